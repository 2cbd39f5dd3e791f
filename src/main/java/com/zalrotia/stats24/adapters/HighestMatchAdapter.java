/*
 * Shows a list of matches as one section of a sectioned RecyclerView, with the row layout chosen
 * by sortType. Every row holder is a TodayMatchesViewHolder. It is inflated from the league-style
 * row layout when sortType is 3 and from the standard today row otherwise, and is bound with
 * invalidate(match, true, sortType). The header type yields an empty ShowNothingViewHolder. The
 * match list can be replaced through setMatchObjects, while sortType is set only at construction.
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
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.zalrotia.stats24.ViewHolder.TodayMatchesViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public  class HighestMatchAdapter extends SectionRecyclerViewAdapter{



    List<MatchObject> matchObjects;
    Fragment highestMarketsFragment;
    FragmentActivity fragmentActivity;
    Boolean isOtherFragment = false;
    /**
     * The -1 default is replaced by the constructor argument; the value picks the row layout and
     * is passed to each bind.
     */
    int sortType = -1;
    OnBackFromDetailInterface backInterface;


    public HighestMatchAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<MatchObject> mObjects, int sortType, OnBackFromDetailInterface backInterface) {

        matchObjects = mObjects;
        this.fragmentActivity = fragmentActivity;
        this.highestMarketsFragment = fragment;
        this.isOtherFragment =  isOtherFragment;
        this.sortType = sortType;
        this.backInterface = backInterface;

    }

    /**
     * Swaps the list reference without notifying RecyclerView, so rows on screen change only after
     * the caller triggers a notify call. Counts and binds read the new list immediately.
     */
    public void setMatchObjects(List<MatchObject> mObjects){

        matchObjects = mObjects;

    }
    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int section) {

        if (matchObjects!=null){
            return matchObjects.size();
        }else{
            return 0;
        }
    }


    private enum ViewType{
        MatchItemView(0),HighestMarketItemView(1);
        public final int value;
        ViewType(int value) {
            this.value = value;
        }

    }

    @Override
    protected String getTitleForSectionHeaderAtIndex(int section) {
        return "Highest Markets";
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int section) {
        return ViewType.HighestMarketItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {


        if (viewType == ViewType.MatchItemView.value) {

            View view;
            // The layout is picked when a holder is created, and sortType is only set in the
            // constructor, so all rows of one adapter share one layout. For example, 3 gives
            // league rows, while 0 or -1 give standard rows.
            if (sortType == 3){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_matches_leagues_adapter_row,parent,false);

            }else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_adapter_row, parent, false);
            }

            TodayMatchesViewHolder homeMatchViewHolder = new TodayMatchesViewHolder(isOtherFragment, highestMarketsFragment, fragmentActivity, view, backInterface);
            return homeMatchViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            // This empty holder receives a null fragment and false, not the adapter's fragment and
            // flag.
            ShowNothingViewHolder homeMatchViewHolder = new ShowNothingViewHolder(null,view,false);
            return homeMatchViewHolder;
        }
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        // The null and bounds checks cover a list replaced through setMatchObjects with null, or
        // with fewer entries, after the row count was taken. The holder is then left as it was.
        if (holder instanceof TodayMatchesViewHolder && matchObjects!=null && indexPath.rowIndex < matchObjects.size()) {

            final TodayMatchesViewHolder homeMatchViewHolder = (TodayMatchesViewHolder)holder;
            MatchObject object = matchObjects.get(indexPath.rowIndex);
            homeMatchViewHolder.invalidate(object,true,sortType);

        }

    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int section) {

    }


}
