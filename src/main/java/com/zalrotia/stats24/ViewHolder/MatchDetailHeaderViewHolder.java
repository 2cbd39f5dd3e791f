/*
 * Wraps a header row's item view so a RecyclerView adapter can hold it. The constructor takes a
 * Fragment alongside the view but passes only the view to RecyclerView.ViewHolder.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.models.MatchObject;

public class MatchDetailHeaderViewHolder extends RecyclerView.ViewHolder{
    TextView marketName;
    TextView dateTime;
    TextView teamName;
    LinearLayout image_views;
    ImageView h2h,leagueTable,matches_Info,matchInfo;
    private FragmentTabHost mTabHost;
    Fragment fragment;
    ImageView flagImageView;

    private MatchObject matchObject;
    /**
     * The fragment argument is not stored here, and the view fields keep their default values
     * after construction.
     */
    public MatchDetailHeaderViewHolder(Fragment fragment, View itemView) {
        super(itemView);
    }


}
