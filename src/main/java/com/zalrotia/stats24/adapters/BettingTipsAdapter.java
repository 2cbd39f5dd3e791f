/*
 * Shows markets in a sectioned RecyclerView, where each section is one MarketObject and its rows
 * are the matches in that market's matches array. Section headers get the ShowAllItemView type and
 * are built as ShowNothingViewHolder from the empty layout. Rows get MatchItemView and are built
 * as BettingTipsViewHolder. The isOtherFragment flag, fragment, activity and back callback are
 * handed to each view holder when it is created, so they are fixed per holder from that point on.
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
import com.zalrotia.stats24.ViewHolder.BettingTipsViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class BettingTipsAdapter extends SectionRecyclerViewAdapter {

    OnBackFromDetailInterface backInterface;
    List<MarketObject> marketObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;
    /**
     * A boxed Boolean that is passed into both view holder types at creation.
     */
    Boolean isOtherFragment;

    public BettingTipsAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<MarketObject> marketObjects,OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
        this.marketObjects = marketObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment = isOtherFragment;
    }

    public Boolean getOtherFragment() {
        return isOtherFragment;
    }

    /**
     * Only view holders created after this call get the new value; holders that already exist keep
     * the flag they were built with.
     */
    public void setOtherFragment(Boolean otherFragment) {
        isOtherFragment = otherFragment;
    }

    @Override
    protected int getNumberOfSections() {
        // Each market is one section, so an empty market list gives no sections and no rows.
        return this.marketObjects.size();
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        // Row count is the size of that market's matches array; for example, a market with 3
        // matches gives rows 0 to 2.
        return this.marketObjects.get(sectionIndex).getMatchesArray().size();
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return ViewType.ShowAllItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int type) {

        // Any type other than MatchItemView, which here can only be the header type, falls to the
        // empty-layout holder.
        if(type == ViewType.MatchItemView.value){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.betting_tips_adapter_row, parent, false);
            return new BettingTipsViewHolder(this.isOtherFragment,fragment,fragmentActivity,view, backInterface);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            return new ShowNothingViewHolder(fragment,view,this.isOtherFragment);
        }
    }

    /**
     * The cast holds because headers always use ShowAllItemView, which
     * createViewHolderForParentAndType maps to ShowNothingViewHolder.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder viewHolder, int sectionIndex) {
        ((ShowNothingViewHolder)viewHolder).invalidate(this.marketObjects.get(sectionIndex));
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder viewHolder, IndexPath indexPath) {

        // Only match rows are bound here; any other holder type is left untouched.
        if(viewHolder instanceof BettingTipsViewHolder) {

            // Only the section index is bounds-checked here. rowIndex must lie within that
            // market's matches array.
            if(this.marketObjects.size() > indexPath.sectionIndex){
                ((BettingTipsViewHolder) viewHolder).invalidate(this.marketObjects.get(indexPath.sectionIndex).getMatchesArray().get(indexPath.rowIndex),false);
            }

        }
    }

    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        // The header title is the market name of that section.
        return this.marketObjects.get(sectionIndex).marketName;
    }


    /**
     * Numeric view type codes. The two values must differ so that the base adapter can tell
     * headers from rows.
     */
    private enum ViewType {
        MatchItemView(0),
        ShowAllItemView(1);
        public final int value;
        private ViewType(int value) {
            this.value = value;
        }
    }
}
