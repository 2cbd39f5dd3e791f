/*
 * Shows match preview articles in a RecyclerView. Each PreviewObject fills a "Last Updated" date,
 * a headline, an HTML-rendered body and a banner image loaded with Glide. The caller supplies the
 * row layout id, and that layout must contain the four view ids the ViewHolder looks up.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrotia.stats24.Models.PreviewObject;
import com.milevio.zalrotia.R;

import java.util.List;

public class MatchPreviewAdapter extends RecyclerView.Adapter<MatchPreviewAdapter.ViewHolder> {

    private List<PreviewObject> mDataList;
    private int itemLayout;
    private Context mContext;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTextView;
        public TextView headineTextView;
        public ImageView mBannerImageView;
        public TextView detailText;


        /**
         * If the supplied layout lacks one of these ids, findViewById returns null and binding
         * throws NullPointerException.
         */
        public ViewHolder(View view ) {
            super(view);

            this.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            this.headineTextView = (TextView)view.findViewById(R.id.headineTextView);
            this.mBannerImageView = (ImageView)view.findViewById(R.id.bannerImage);
            this.detailText = (TextView)view.findViewById(R.id.detailText);
        }

    }

    public MatchPreviewAdapter(Context context, List<PreviewObject> data,int resource ) {
        mDataList = data;
        itemLayout = resource;
        mContext = context;
    }

    /**
     * This only swaps the reference. The RecyclerView shows the new list after one of the notify
     * methods is called.
     */
    public void setmDataList(List<PreviewObject> data) {
        this.mDataList = data;
    }



    @Override
    public MatchPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        ViewHolder vh = new ViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PreviewObject datum =mDataList.get(position);
        // The date is reformatted on the datum itself before dateTime is read.
        datum.UpdateMatchDateFormat();
        holder.dateTextView.setText("Last Updated : " + datum.dateTime);
        holder.headineTextView.setText(datum.titleHeader);
        // bodyText is parsed as HTML, so its markup shows as styled text rather than raw tags.
        holder.detailText.setText(Html.fromHtml(datum.bodyText));


        // Glide ties the load to mContext and loads asynchronously. Loading into a recycled
        // ImageView replaces that view's earlier request, so a banner from a previous row is not
        // left behind.
        Glide.with(mContext)
                .load(datum.previewImageUrl)
                .into(holder.mBannerImageView);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
 }
