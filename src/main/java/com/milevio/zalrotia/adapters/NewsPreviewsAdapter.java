/*
 * Shows a list of news previews. Each row displays either two team logos, for a preview tied to a
 * match, or a single news thumbnail. The adapter passes its fragment to every holder, and a tap on
 * a row opens NewsDetailFragment.show with that fragment and the row's preview. A null entry in
 * the list is drawn as a loading row with empty text and hidden images.
 */
package com.milevio.zalrotia.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.NewsDetailFragment;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class NewsPreviewsAdapter extends RecyclerView.Adapter {

    Fragment fragment;
    /**
     * Stored, not copied; a null list counts as empty, and individual entries may be null.
     */
    List<PreviewObject> previewObjects;

    public NewsPreviewsAdapter(Fragment fragment, List<PreviewObject> previewObjects) {
        this.fragment = fragment;
        this.previewObjects = previewObjects;
    }

    @NonNull
    @Override
    public NewsPreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_previews, parent, false);
        return new NewsPreviewViewHolder(fragment, rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NewsPreviewViewHolder newsPreviewViewHolder = (NewsPreviewViewHolder) holder;
        newsPreviewViewHolder.invalidate(previewObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return previewObjects != null ? previewObjects.size() : 0;
    }


    public class NewsPreviewViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fragment that the detail screen is opened from; taps do nothing when it is null.
         */
        Fragment fragment;
        View itemLayout;
        TextView updatedAt, title, body, tv_homeTeamName, tv_awayTeamName;
        ImageView loader, img_homeTeamLogo, img_awayTeamLogo, img_news;
        RelativeLayout rlTeamLogos;
        PreviewObject previewObject;

        public NewsPreviewViewHolder(Fragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            itemLayout = itemView;
            updatedAt = itemLayout.findViewById(R.id.updatedAt);
            title = itemLayout.findViewById(R.id.title);
            body = itemLayout.findViewById(R.id.body);
            tv_homeTeamName = itemLayout.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = itemLayout.findViewById(R.id.tv_awayTeamName);
            loader = itemLayout.findViewById(R.id.loader);
            img_homeTeamLogo = itemLayout.findViewById(R.id.img_homeTeamLogo);
            img_awayTeamLogo = itemLayout.findViewById(R.id.img_awayTeamLogo);
            img_news = itemLayout.findViewById(R.id.img_news);
            rlTeamLogos = itemLayout.findViewById(R.id.rlTeamLogos);
        }

        public void invalidate(PreviewObject previewObject) {
            this.previewObject = previewObject;

            // For a null preview only the loader is shown. The text is cleared and the images are
            // hidden.
            if (previewObject == null) {
                loader.setVisibility(View.VISIBLE);
                updatedAt.setText("");
                title.setText("");
                body.setText("");
                tv_homeTeamName.setText("");
                tv_awayTeamName.setText("");
                rlTeamLogos.setVisibility(View.GONE);
                img_news.setVisibility(View.GONE);
            } else {
                loader.setVisibility(View.GONE);
                updatedAt.setText((this.previewObject.dateDiff != null) ? this.previewObject.dateDiff : "");
                title.setText((this.previewObject.headline != null) ? this.previewObject.headline : "");
                // The strapline is parsed as HTML, so its markup is rendered rather than shown as
                // raw tags.
                body.setText(Html.fromHtml((this.previewObject.strapline != null) ? this.previewObject.strapline : ""));
                tv_homeTeamName.setText((this.previewObject.homeTeamName != null) ? this.previewObject.homeTeamName : "");
                tv_awayTeamName.setText((this.previewObject.awayTeamName != null) ? this.previewObject.awayTeamName : "");

                // Any matchId other than null, "0" or "0.0" is treated as a match preview and
                // shows the team logos. For example, "0.0" takes the thumbnail branch and shows
                // img_news.
                if (this.previewObject.matchId != null && !this.previewObject.matchId.equalsIgnoreCase("0") && !this.previewObject.matchId.equalsIgnoreCase("0.0")) {
                    Utils.fetchPreviewImage(this.previewObject.homeTeamLogo, img_homeTeamLogo);
                    Utils.fetchPreviewImage(this.previewObject.awayTeamLogo, img_awayTeamLogo);
                    rlTeamLogos.setVisibility(View.VISIBLE);
                    img_news.setVisibility(View.GONE);
                } else {
                    Utils.fetchPreviewImage(this.previewObject.thumbnailURL, img_news);
                    rlTeamLogos.setVisibility(View.GONE);
                    img_news.setVisibility(View.VISIBLE);
                }
            }

            // A new listener is set on each bind. It reads the previewObject field at click time,
            // so a tap always opens the preview bound most recently, and a tap on a loading row
            // does nothing.
            itemLayout.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment != null && NewsPreviewViewHolder.this.previewObject != null) {
                        NewsDetailFragment.show(fragment, NewsPreviewViewHolder.this.previewObject);
                    }
                }
            });
        }
    }
}
