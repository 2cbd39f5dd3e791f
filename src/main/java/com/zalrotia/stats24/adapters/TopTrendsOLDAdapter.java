/*
 * Lays out a sectioned list on top of SectionRecyclerViewAdapter: each MarketObject is one
 * section, and its matches are the rows. The overridden hooks give the section and row counts, one
 * view type for headers and another for rows, the holders to create, and how to bind them. Headers
 * use an empty layout with ShowNothingViewHolder, and rows use TopTrendsViewHolder fed with a
 * single match. The header title comes from the market name.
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
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.zalrotia.stats24.ViewHolder.TopTrendsViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class TopTrendsOLDAdapter extends SectionRecyclerViewAdapter {

    List<MarketObject> marketObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;
    Boolean isOtherFragment;
    OnBackFromDetailInterface backInterface;


    public TopTrendsOLDAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<MarketObject> topTrendsObjects, OnBackFromDetailInterface backInterface) {
        this.marketObjects = topTrendsObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment = isOtherFragment;
        this.backInterface = backInterface;

    }

    public Boolean getOtherFragment() {
        return isOtherFragment;
    }

    /**
     * Holders built earlier keep the value they got at construction; only holders created
     * afterwards see the new flag.
     */
    public void setOtherFragment(Boolean otherFragment) {
        isOtherFragment = otherFragment;
    }

    @Override
    protected int getNumberOfSections() {
        // One section per market, so an empty list gives no sections.
        return marketObjects.size();
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {

        // The row count is the size of that market's matches array, e.g. a market with 3 matches
        // gives rows 0 to 2.
        return marketObjects.get(sectionIndex).getMatchesArray().size();


    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        // Every header shares type 1, so they all map to the empty-layout holder.
        return ViewType.ShowAllItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        // Every row shares type 0, which selects the TopTrendsViewHolder branch below.
        return ViewType.MatchItemView.value;


    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Any type other than MatchItemView, in practice the header type 1, falls through to the
        // empty layout.
        if (viewType == ViewType.MatchItemView.value) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_trends_adapter_row, parent, false);
            holder = new TopTrendsViewHolder(isOtherFragment, fragment, fragmentActivity, view, backInterface);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty, parent, false);
            holder = new ShowNothingViewHolder(fragment, view, isOtherFragment);
        }
        return holder;
    }

    /**
     * The cast in the body relies on headers always getting ShowNothingViewHolder from
     * createViewHolderForParentAndType.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
        ((ShowNothingViewHolder) holder).invalidate(marketObjects.get(sectionIndex));
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        // Rows whose section index is past the end of the list are left unbound.
        if (holder instanceof TopTrendsViewHolder) {
            if (indexPath.sectionIndex < marketObjects.size()) {
                ((TopTrendsViewHolder) holder).invalidate(marketObjects.get(indexPath.sectionIndex).getMatchesArray().get(indexPath.rowIndex), false);
            }

        }


    }

    /**
     * The title is taken from the section's market name.
     */
    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {

        return marketObjects.get(sectionIndex).marketName;
    }

    /**
     * The numeric values must be distinct, because createViewHolderForParentAndType tells headers
     * from rows by comparing them.
     */
    private enum ViewType {
        MatchItemView(0), ShowAllItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }
}
