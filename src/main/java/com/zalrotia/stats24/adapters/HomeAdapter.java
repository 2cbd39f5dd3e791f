/*
 * Lays out a sectioned RecyclerView with one section per market. Each section's header is a
 * ShowAllViewHolder bound with the whole market object. Its rows are HomeMatchViewHolders filled
 * from that market's match array via invalidate(match, false). For example, market A with 3
 * matches and market B with 2 give two sections holding 3 and 2 rows. The fragment, activity, flag
 * and back callback given to the constructor are passed on to every holder the adapter creates.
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
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.HomeMatchViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowAllViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public  class HomeAdapter extends SectionRecyclerViewAdapter{



    List<MarketObject> marketObjects;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    /**
     * Read only when a holder is created, so a change through setOtherFragment affects only
     * holders created afterwards. Existing recycled holders keep the value they were given.
     */
    Boolean isOtherFragment = false;
    OnBackFromDetailInterface backInterface;

    public HomeAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<MarketObject> mObjects,OnBackFromDetailInterface backInterface) {

        marketObjects = mObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment =  isOtherFragment;
        this.backInterface = backInterface;

    }

    public Boolean getOtherFragment() {
        return isOtherFragment;
    }

    public void setOtherFragment(Boolean otherFragment) {
        isOtherFragment = otherFragment;
    }

    /**
     * The market list must not be null here; a null list throws NullPointerException, whereas the
     * match adapters count a null list as empty.
     */
    @Override
    protected int getNumberOfSections() {
        return marketObjects.size();
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int section) {
        if (section < marketObjects.size()) {
            return marketObjects.get(section).getMatchesArray().size();
        }
        return  marketObjects.size();
    }


    private enum ViewType{
        MatchItemView(0),ShowAllItemView(1);
        public final int value;
        ViewType(int value) {
            this.value = value;
        }

    }

    @Override
    protected String getTitleForSectionHeaderAtIndex(int section) {

        // The header title is the market's name; an index past the list returns an empty string
        // instead of throwing.
        if (section < marketObjects.size()) {
            return marketObjects.get(section).marketName;
        }
        return "";
    }

    /**
     * Every header gets view type 1, which createViewHolderForParentAndType turns into a
     * ShowAllViewHolder inflated from item_show_all.
     */
    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int section) {
        return ViewType.ShowAllItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        if (viewType == ViewType.MatchItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_row, parent, false);
            HomeMatchViewHolder homeMatchViewHolder = new HomeMatchViewHolder(this,isOtherFragment,fragment,fragmentActivity, view,backInterface);
            return homeMatchViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_all, parent, false);
            ShowAllViewHolder showAllViewHolder = new ShowAllViewHolder(fragment,view,isOtherFragment,backInterface);
            return showAllViewHolder;
        }
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int section) {
        if ( section < marketObjects.size()){
            // The cast relies on header holders coming from view type 1; any other holder type
            // reaching this point throws ClassCastException.
            ShowAllViewHolder showAllViewHolder = (ShowAllViewHolder) holder;
            showAllViewHolder.invalidate(marketObjects.get(section));
        }
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        if (holder instanceof HomeMatchViewHolder && indexPath.sectionIndex < marketObjects.size()) {


            if (indexPath.sectionIndex < marketObjects.size()) {

                final HomeMatchViewHolder homeMatchViewHolder = (HomeMatchViewHolder) holder;
                // Only the section index is checked, so the row index must lie within this
                // market's match array. A row past its end throws IndexOutOfBoundsException.
                MatchObject object = marketObjects.get(indexPath.sectionIndex).getMatchesArray().get(indexPath.rowIndex);
                // Passes false as the second argument, where the single-list match adapters pass
                // true.
                homeMatchViewHolder.invalidate(object,false);

            }

        }
    }


}
