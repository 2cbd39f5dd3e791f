/*
 * Supplies bookmaker sections to SectionRecyclerViewAdapter for the basket details screen, through
 * overrides for section and match counts, view types, holder creation and binding. Section headers
 * are BasketHeaderHolder on an empty layout bound to the BookMakerObject; match rows are
 * BasketDetailsViewHolder on the basket row layout, bound to the match, false and the back
 * interface. setMarketObjects replaces the list and redraws all rows.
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
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.ViewHolder.BasketDetailsViewHolder;
import com.zalrotia.stats24.ViewHolder.BasketFooterHolder;
import com.zalrotia.stats24.ViewHolder.BasketHeaderHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class BasketDetailsAdapter extends SectionRecyclerViewAdapter {

    /**
     * Only MatchItemView and ShowAllItemView are returned by the view type overrides below.
     */
    private enum ViewType {
        MatchItemView(0), ShowAllItemView(1), ShowFooterView(2);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    public static int var_visibility = 0;
    List<BookMakerObject> marketObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;
    OnBackFromDetailInterface back;

    public BasketDetailsAdapter(Fragment fragment, FragmentActivity fragmentActivity, List<BookMakerObject> marketObjects, OnBackFromDetailInterface back) {
        this.marketObjects = marketObjects;
        this.fragmentActivity = fragmentActivity;

        this.fragment = fragment;
        this.back = back;
    }


    /**
     * The swap reaches later bindings, but holders already built still hold the list reference
     * they received at creation.
     */
    public void setMarketObjects(List<BookMakerObject> marketObjects) {
        this.marketObjects = marketObjects;
        notifyDataSetChanged();
    }

    @Override
    protected int getNumberOfSections() {
        return marketObjects.size();
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        // No null check: a section whose match list is null cannot be counted here.
        return marketObjects.get(sectionIndex).getMatchesArray().size();
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return ViewType.ShowAllItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexpath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Types other than the row and header values fall to the last branch and get a
        // BasketFooterHolder.
        if (viewType == ViewType.MatchItemView.value) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_adapter_row, parent, false);
            viewHolder = new BasketDetailsViewHolder(fragment, fragmentActivity, row, this, marketObjects);
        } else if (viewType == ViewType.ShowAllItemView.value) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            viewHolder = new BasketHeaderHolder(fragment, header);
        } else {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_footer, parent, false);
            viewHolder = new BasketFooterHolder(fragment, footer);
        }

        return viewHolder;
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
        // Cast relies on header slots always being created as BasketHeaderHolder by the
        // ShowAllItemView branch.
        BasketHeaderHolder headerHolder = (BasketHeaderHolder) holder;
        headerHolder.invalidate(marketObjects.get(sectionIndex));
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexpath) {
        if (holder instanceof BasketDetailsViewHolder) {
            BasketDetailsViewHolder rowHolder = (BasketDetailsViewHolder) holder;
            // Skips binding when the section index no longer fits the current list, so the row
            // keeps its earlier content.
            if (indexpath.sectionIndex < marketObjects.size()) {
                rowHolder.invalidate( marketObjects.get(indexpath.sectionIndex).getMatchesArray().get(indexpath.rowIndex), false, back);
            }
        }
    }


    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        // Titles come from the bookmaker id of the section.
        return marketObjects.get(sectionIndex).bookmakerId;
    }
}
