/*
 * Binds one news preview row: invalidate shows a loading image when given null, and otherwise
 * fills the date, title, HTML strapline and a larger variant of the preview image. The preview
 * passed in is kept so a tap on the row opens its news detail.
 */
package com.zalrotia.stats24.ViewHolder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.PreviewObject;
import com.zalrotia.stats24.fragments.NewsDetailFragment;
import com.milevio.zalrotia.R;

public class NewsPreviewViewHolder extends RecyclerView.ViewHolder {
    TextView title, updatedAt, body;
    ImageView loader, imageView;
    Fragment fragment;
    PreviewObject previewObject;

    public NewsPreviewViewHolder(final Fragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        updatedAt = (TextView) view.findViewById(R.id.updatedAt);
        title = (TextView) view.findViewById(R.id.title);
        body = (TextView) view.findViewById(R.id.body);
        imageView = (ImageView) view.findViewById(R.id.image);
        loader = (ImageView) view.findViewById(R.id.loader);

        View viewIt = view.findViewById(R.id.view);
        viewIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a preview is bound, or while it is null, do nothing.
                if (fragment != null && previewObject != null) {
                    NewsDetailFragment.show(fragment, previewObject);
                }
            }
        });
    }

    public void invalidate(PreviewObject preview) {
        this.previewObject = preview;
        if (preview == null) {
            // With a null preview only the loader changes, so the texts and image from an earlier
            // bind stay in the row.
            loader.setVisibility(View.VISIBLE);
        } else {
            loader.setVisibility(View.GONE);
            updatedAt.setText(preview.dateFiff);
            title.setText(preview.titleHeader);
            body.setText(Html.fromHtml(preview.Strapline));
            if (preview.previewImageUrl != null) {
                // The rewritten URL is stored back on the model; repeating it is harmless since
                // "-detail.jpg" is gone after the first pass, e.g. "a-detail.jpg" becomes
                // "a-big.jpg".
                preview.previewImageUrl = preview.previewImageUrl.replace("-detail.jpg", "-big.jpg");
                Glide.with(MainApplication.context).load(preview.previewImageUrl).into(imageView);
            } else {
                // Clearing the image stops a reused row from showing the previous item's picture.
                imageView.setImageDrawable(null);
            }
        }
    }
}
