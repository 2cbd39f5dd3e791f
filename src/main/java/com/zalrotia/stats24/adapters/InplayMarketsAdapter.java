/*
 * Feeds a sectioned RecyclerView where each MarketObject in the list is one section and each match
 * in that market's matches array is one row. Counts and bindings are read from the stored list on
 * every call, and that list is the caller's own object, not a copy. Every row uses the match view
 * type and is drawn by a HomeMatchViewHolder, which gets this adapter, the fragment, the activity
 * and the back callback when it is created.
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
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.ViewHolder.HomeMatchViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowAllViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class InplayMarketsAdapter extends SectionRecyclerViewAdapter {

    /**
     * One entry per section; a market's matches array supplies that section's rows, so its size is
     * the row count.
     */
    List<MarketObject> marketObjects;
    Fragment fragment;
    Boolean isOtherFragment;

    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;

    public InplayMarketsAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity,
            List<MarketObject> matches, OnBackFromDetailInterface backInterface) {
        this.marketObjects = matches;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment = isOtherFragment;
        this.backInterface = backInterface;
    }

    public Boolean getOtherFragment() {
        return isOtherFragment;
    }

    /**
     * isOtherFragment is read only when a holder is created, so this setter affects holders made
     * after the call; existing holders keep the value they were built with.
     */
    public void setOtherFragment(Boolean otherFragment) {
        isOtherFragment = otherFragment;
    }

    @Override
    protected int getNumberOfSections() {
        return marketObjects.size();
    }


    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        return marketObjects.get(sectionIndex).getMatchesArray().size();
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        // Every section reports the base class's no-header view type.
        return SectionRecyclerViewAdapter.SRVNoSectionHeaderViewType;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only the match type gets the row layout; any other requested type gets a show-all holder
        // built from item_show_all.
        if (viewType == ViewType.MatchItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_today_adapter_row, parent, false);
            holder = new HomeMatchViewHolder(this, isOtherFragment, fragment, fragmentActivity, itemView, backInterface);
            ((HomeMatchViewHolder)holder).setMatchesCompleteList(new ArrayList<>());
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_show_all, parent, false);
            holder = new ShowAllViewHolder(fragment, itemView, isOtherFragment, backInterface);
        }
        return holder;
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
        ((ShowAllViewHolder) holder).invalidate(marketObjects.get(sectionIndex));
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        if (holder instanceof HomeMatchViewHolder) {
            // Guards against a section index past the end of the market list, for example when a
            // bind arrives after the list shrank; rowIndex is taken as given, and false is passed
            // straight to the holder.
            if (indexPath.sectionIndex < marketObjects.size()) {
                ((HomeMatchViewHolder) holder).invalidate(marketObjects.get(
                        indexPath.sectionIndex).getMatchesArray().get(indexPath.rowIndex), false);
            }
        }
    }

    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        // Reads the marketName field directly, so a null name is returned as is.
        return marketObjects.get(sectionIndex).marketName;
    }

    /**
     * Ints handed to RecyclerView as view types; the numbers only need to be distinct.
     */
    private enum ViewType {
        MatchItemView(0),
        ShowAllItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
