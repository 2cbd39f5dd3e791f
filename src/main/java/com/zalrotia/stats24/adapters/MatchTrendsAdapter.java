/*
 * Feeds a sectioned RecyclerView with one untitled section of match rows, one row per MatchObject
 * in the list. Each row's view type comes from its marketName: the two result markets get a
 * percentage row, and every other market gets a trend detail row. The header type gets an empty
 * layout. createViewHolderForParentAndType inflates a layout by type, and
 * bindViewHolderForRowAtIndexPath picks the invalidate call by the holder's class, so view type,
 * layout and holder class must stay matched.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.SectionRecyclerView.IndexPath;
import com.zalrotia.stats24.Common.SectionRecyclerView.SectionRecyclerViewAdapter;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.MatchDetailHeaderViewHolder;
import com.zalrotia.stats24.ViewHolder.MatchDetailPercentageViewHolder;
import com.zalrotia.stats24.ViewHolder.MatchTrendDetailViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchTrendsAdapter extends SectionRecyclerViewAdapter {

    /**
     * The fragment and activity are only passed on to the holders: both go to the trend detail
     * rows, and the fragment also goes to the header holder.
     */
    Fragment fragment;
    FragmentActivity fragmentActivity;
    List<MatchObject> matchObjects;

    public MatchTrendsAdapter(FragmentActivity fragmentActivity, Fragment fragment,
                              List<MatchObject> matchObjects) {
        this.matchObjects = matchObjects;
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {

        // A null list counts as zero rows instead of throwing.
        if (matchObjects != null){
            return matchObjects.size();
        }
        else {
            return 0;
        }
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {

        return ViewType.Header.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {

        // marketName must be non-null for every row, since equals is called on it. A row with
        // market "Behind Result" maps to view type 1, and one with "Over 2.5" maps to type 0.
        if (matchObjects.get(indexPath.rowIndex).marketName.equals("InFront Result") || matchObjects.get(indexPath.rowIndex).marketName.equals("Behind Result")) {
            return ViewType.MatchPercentage.value;
        } else {
            return ViewType.MatchItemView.value;
        }

    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        if (viewType == ViewType.MatchItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_detail_info_trends, parent, false);
            MatchTrendDetailViewHolder viewHolder = new MatchTrendDetailViewHolder(this, fragment, fragmentActivity, view);
            // The cast needs the constructor's list to be an ArrayList. Any other List type throws
            // ClassCastException here when the first trend row is created.
            viewHolder.setMatchesCompleteList((ArrayList<MatchObject>) matchObjects);
            return viewHolder;
        } else if (viewType == ViewType.MatchPercentage.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_detail_percentage, parent, false);
            return new MatchDetailPercentageViewHolder(view);
        } else {
            // Any type other than 0 or 1, including the header type 3, lands here.
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            return new MatchDetailHeaderViewHolder(fragment, emptyView);
        }
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        if (holder instanceof MatchTrendDetailViewHolder) {
            // The guard tests the section index against the list size, while the entry itself is
            // read by rowIndex.
            if (indexPath.sectionIndex < matchObjects.size()) {
                ((MatchTrendDetailViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex));
            }
        } else if (holder instanceof MatchDetailPercentageViewHolder) {
            if (indexPath.sectionIndex < matchObjects.size()) {
                ((MatchDetailPercentageViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex));
            }
        } else if (holder instanceof MatchDetailHeaderViewHolder) {

        }

    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * These values are the integer view types handed to the base adapter. They are 0, 1 and 3, so
     * the header type never equals a row type.
     */
    private enum ViewType {
        MatchItemView(0), MatchPercentage(1), Header(3);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

    }

}
