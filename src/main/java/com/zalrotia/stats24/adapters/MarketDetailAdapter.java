/*
 * Shows a sectioned list in which each MarketObject is one section whose rows are the entries of
 * its getMatchesArray(), built on SectionRecyclerViewAdapter. Section counts, row counts and
 * header titles are read directly from marketObjects, so that list and every section's matches
 * array must be non-null. Rows use MarketsDetailsViewHolder on the market detail row layout.
 * Headers inflate the empty layout with a ShowNothingViewHolder, and each header's title is its
 * market's name.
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
import com.zalrotia.stats24.ViewHolder.MarketsDetailsViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class MarketDetailAdapter extends SectionRecyclerViewAdapter {
    List<MarketObject> marketObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;
    Boolean isOtherFragent;
    OnBackFromDetailInterface backInterface;
    String marketName = "";

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    /**
     * The header gets type 1 and every row type 0, and createViewHolderForParentAndType branches
     * on these numbers.
     */
    private enum ViewType {
        MatchItemView(0), MarketNameItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    public MarketDetailAdapter(Boolean isOtherFragent, Fragment fragment,
                               FragmentActivity fragmentActivity,
                               List<MarketObject> marketObjects,
                               OnBackFromDetailInterface backInterface) {
        this.marketObjects = marketObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragent = isOtherFragent;
        this.backInterface = backInterface;
    }

    @Override
    protected int getNumberOfSections() {
        // Example: two markets holding 3 and 0 matches give two sections, and the second has no
        // rows.
        return marketObjects.size();
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        return marketObjects.get(sectionIndex).getMatchesArray().size();
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return ViewType.MarketNameItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    /**
     * Row holders receive isOtherFragent, while header holders always receive false.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ViewType.MatchItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_detail_adapter_row, parent, false);
            viewHolder = new MarketsDetailsViewHolder(isOtherFragent, fragment, fragmentActivity, itemView, backInterface);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            viewHolder = new ShowNothingViewHolder(fragment, itemView, false);
        }

        return viewHolder;
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // Example: sectionIndex 1 with rowIndex 2 binds the third match of the second market.
        if (holder instanceof MarketsDetailsViewHolder) {
            // Binding is skipped when either index lies past the current lists, and the holder
            // then keeps its previous content.
            if (indexPath.sectionIndex < marketObjects.size() && marketObjects.get(indexPath.sectionIndex).getMatchesArray().size() > indexPath.rowIndex) {
                ((MarketsDetailsViewHolder) holder).invalidate(marketObjects.get(indexPath.sectionIndex).getMatchesArray().get(indexPath.rowIndex), false);
            }
        }
    }

    /**
     * The header holder carries no data, so nothing is bound to it.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * The title comes from each MarketObject's own marketName, not from the adapter's marketName
     * field.
     */
    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        return marketObjects.get(sectionIndex).marketName;
    }
}
