/*
 * Binds match preview articles to cards. Each card shows an update date, headline, strapline, two
 * team names and logos, and an HTML body rendered in a WebView. Every text field falls back to an
 * empty string when its source is null. Logos go through Utils.fetchPreviewImage.
 */
package com.milevio.zalrotia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

/**
 * Rows all use one layout, so holders are reused freely across positions.
 */
public class MatchPreviewAdapter extends RecyclerView.Adapter<MatchPreviewAdapter.ViewHolder>{

    private List<PreviewObject> mDataList;
    private Context mContext;

    public MatchPreviewAdapter(Context mContext, List<PreviewObject> mDataList) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public MatchPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_preview_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MatchPreviewAdapter.ViewHolder holder, int position) {

        // The list must be non-null whenever getItemCount reports items, since get is called
        // directly.
        PreviewObject feed = mDataList.get(position);

        // This is called before previewDate is read, so whatever it does to the feed object is
        // reflected in the date label. It runs again each time the row is rebound.
        feed.UpdateMatchDateFormat();
        // A null date still shows the "Last Updated : " prefix with nothing after it.
        holder.dateTextView.setText("Last Updated : " + ((feed.previewDate != null) ? feed.previewDate : ""));

        holder.headineTextView.setText((feed.title != null) ? feed.title : "");


        holder.strapLineText.setText((feed.strapline != null) ? feed.strapline : "");

        // The body is loaded as inline HTML with a null base URL, so relative links and images
        // resolve against about:blank. A null body loads an empty page.
        holder.ww_detail.loadDataWithBaseURL(null, (feed.bodyText != null) ? feed.bodyText : "", "text/html", "UTF-8", null);
        holder.ww_detail.getSettings().setLoadsImagesAutomatically(true);
        holder.ww_detail.getSettings().setJavaScriptEnabled(true);
        holder.ww_detail.setHorizontalScrollBarEnabled(true);


        Utils.fetchPreviewImage(feed.homeTeamLogo, holder.img_homeTeamLogo);
        Utils.fetchPreviewImage(feed.awayTeamLogo, holder.img_awayTeamLogo);
        holder.tv_homeTeamName.setText( (feed.homeTeamName != null) ? feed.homeTeamName : "" );
        holder.tv_awayTeamName.setText( (feed.awayTeamName  != null) ? feed.awayTeamName : "" );
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * It is static because it needs nothing from the adapter. The fields are public so
     * onBindViewHolder can set them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView headineTextView;
        public WebView ww_detail;
        public TextView strapLineText;
        public TextView tv_homeTeamName;
        public TextView tv_awayTeamName;
        public ImageView img_homeTeamLogo;
        public ImageView img_awayTeamLogo;

        public ViewHolder(View v) {

            super(v);

            dateTextView = (TextView) v.findViewById(R.id.tv_date);
            headineTextView = (TextView) v.findViewById(R.id.tv_headline);
            ww_detail = (WebView)v.findViewById(R.id.ww_detail);
            strapLineText = (TextView) v.findViewById(R.id.tv_strapLine);
            tv_homeTeamName = (TextView) v.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = (TextView) v.findViewById(R.id.tv_awayTeamName);
            img_homeTeamLogo = (ImageView) v.findViewById(R.id.img_homeTeamLogo);
            img_awayTeamLogo = (ImageView) v.findViewById(R.id.img_awayTeamLogo);
        }
    }



}
