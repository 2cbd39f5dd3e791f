/*
 * Supplies bookmaker sections to SectionRecyclerViewAdapter through its overrides: section count,
 * match count per section, view types, holder creation and binding. Each section header is a
 * BasketHeaderHolder on an empty layout bound to the whole BookMakerObject, and each match row is
 * a BasketViewHolder bound to its match, false and the back interface. setMarketObjects swaps the
 * list and redraws everything.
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
import com.zalrotia.stats24.ViewHolder.BasketFooterHolder;
import com.zalrotia.stats24.ViewHolder.BasketHeaderHolder;
import com.zalrotia.stats24.ViewHolder.BasketViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class BasketAdapter extends SectionRecyclerViewAdapter {

    /**
     * Section headers report ShowAllItemView and rows report MatchItemView; no override here
     * returns ShowFooterView.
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

    public BasketAdapter(Fragment fragment, FragmentActivity fragmentActivity, List<BookMakerObject> marketObjects, OnBackFromDetailInterface back) {
        this.marketObjects = marketObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.back = back;

    }

    /**
     * Row holders created earlier keep the list reference they were handed in
     * createViewHolderForParentAndType, not this new one.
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
        // Expects every section to carry a non-null match list.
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
        // Any type other than the row and header values, ShowFooterView included, gets a
        // BasketFooterHolder on the footer layout.
        if (viewType == ViewType.MatchItemView.value) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_adapter_row, parent, false);
            viewHolder = new BasketViewHolder(fragment, fragmentActivity, row, this, marketObjects);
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
        // Unchecked cast: holds because header slots use ShowAllItemView, which creates a
        // BasketHeaderHolder.
        BasketHeaderHolder headerHolder = (BasketHeaderHolder) holder;
        headerHolder.invalidate(marketObjects.get(sectionIndex));
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexpath) {
        if (holder instanceof BasketViewHolder) {
            BasketViewHolder rowHolder = (BasketViewHolder) holder;
            // A section index past the end of the current list leaves the row with whatever it
            // showed before instead of throwing.
            if (indexpath.sectionIndex < marketObjects.size()) {
                rowHolder.invalidate(marketObjects.get(indexpath.sectionIndex).getMatchesArray().get(indexpath.rowIndex), false, back);

            }
        }
    }


    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        // The section title is the bookmaker id.
        return marketObjects.get(sectionIndex).bookmakerId;
    }
}
