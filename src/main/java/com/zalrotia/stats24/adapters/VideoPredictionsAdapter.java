/*
 * Fills a list with video prediction rows, each showing a title, a description and a thumbnail
 * loaded with Glide. Thumbnail URLs ending in the default image name are rewritten to a larger
 * variant before loading, and the play button overlay appears only after Glide reports the image
 * ready.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.milevio.zalrotia.models.VideoPrediction;
import com.milevio.zalrotia.R;

import java.util.List;

/**
 * BaseAdapter over a caller-owned list; the activity serves as both the inflater source and the
 * Glide context.
 */
public class VideoPredictionsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    List<VideoPrediction> videosObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;

    public VideoPredictionsAdapter(Fragment fragment, FragmentActivity fragmentActivity, List<VideoPrediction> videosObjects) {
        mInflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videosObjects = videosObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        return videosObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return videosObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoPredictionViewHolder holder;
        // A row is inflated once and its views cached in a holder stored in the view tag.
        if (convertView == null) {
            holder = new VideoPredictionViewHolder();
            convertView = mInflater.inflate(R.layout.videopredictions_adapter_row, parent, false);

            holder.titleTextView = (TextView) convertView.findViewById(R.id.contextLabel);
            holder.videoImageView = (ImageView) convertView.findViewById(R.id.videoImageView);
            holder.detailTextView = (TextView) convertView.findViewById(R.id.descriptionTV);
            holder.playButtonOverlay = (ImageView) convertView.findViewById(R.id.playBtnImageView);


            convertView.setTag(holder);
        } else {
            holder = (VideoPredictionViewHolder) convertView.getTag();
        }

        VideoPrediction videoObject = videosObjects.get(position);

        holder.titleTextView.setText(videoObject.getTitle());
        holder.detailTextView.setText(videoObject.getDescription());

        // For example, "a/b/hqdefault.jpg" becomes "a/b/sddefault.jpg".
        String imagePath = videoObject.getImageUrl();
        // Prefer the larger thumbnail variant
        if (imagePath.endsWith("default.jpg")) {
            // The whole file name after the last '/' is swapped, so any prefix on the default
            // variant is dropped. A null image URL throws at the endsWith check.
            imagePath = imagePath.substring(0, imagePath.lastIndexOf('/') + 1) + "sddefault.jpg";
        }


        final VideoPredictionViewHolder finalHolder = holder;
        // The overlay is hidden on every bind, so a recycled row never shows a play button before
        // its new image arrives.
        holder.playButtonOverlay.setVisibility(View.INVISIBLE);
        Glide.with(fragmentActivity).load(imagePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, and the overlay stays hidden.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                finalHolder.playButtonOverlay.setVisibility(View.VISIBLE);
                // Returning false lets Glide still set the drawable into the image view itself.
                return false;
            }
        }).into(holder.videoImageView);


        return convertView;
    }

    /**
     * Caches a row's four views so rebinding avoids repeated lookups.
     */
    static class VideoPredictionViewHolder {
        private TextView titleTextView;
        private TextView detailTextView;
        private ImageView videoImageView;
        private ImageView playButtonOverlay;
    }

}
