/*
 * Feeds a single-section sectioned RecyclerView with a flat list of matches. The row count comes
 * straight from the list size. Each row is a HomeMatchViewHolder that receives the adapter, the
 * host fragment and activity, the back callback and the whole match list, and is bound by position
 * with invalidate(match, true). The header view type maps to a ShowNothingViewHolder inflated from
 * the empty layout, and the custom-header bind hook does nothing. The list reference is shared
 * with the caller, so later changes to it show up on the next count or bind.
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
import com.zalrotia.stats24.ViewHolder.HomeMatchViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FeedsTimeAdapter extends SectionRecyclerViewAdapter{



    List<MatchObject> matchObjects;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    /**
     * Defaults to false, but the constructor overwrites it with its argument; the value is handed
     * to every view holder this adapter creates.
     */
    Boolean isOtherFragment = false;
    OnBackFromDetailInterface backInterface;


    public FeedsTimeAdapter(Fragment fragment,Boolean isOtherFragment, FragmentActivity fragmentActivity, List<MatchObject> mObjects,OnBackFromDetailInterface backInterface) {

        matchObjects = mObjects;
        this.fragmentActivity = fragmentActivity;
        this.isOtherFragment =  isOtherFragment;
        this.fragment = fragment;
        this.backInterface = backInterface;

    }
    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int section) {
        // A null list counts as zero rows instead of throwing.
        if (matchObjects!=null){
            return matchObjects.size();
        }else{
            return 0;
        }
    }


    /**
     * Integer codes returned to the base adapter as view types; createViewHolderForParentAndType
     * compares against these same numbers, so they must stay distinct.
     */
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_adapter_row, parent, false);
            HomeMatchViewHolder homeMatchViewHolder = new HomeMatchViewHolder(FeedsTimeAdapter.this,isOtherFragment,fragment,fragmentActivity,view,backInterface);
            // The cast requires the list to be an ArrayList; any other List implementation throws
            // ClassCastException here when a row holder is created.
            homeMatchViewHolder.setMatchesCompleteList((ArrayList<MatchObject>) matchObjects);
            return homeMatchViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            ShowNothingViewHolder homeMatchViewHolder = new ShowNothingViewHolder(fragment,view,isOtherFragment);
            return homeMatchViewHolder;
        }
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // The bounds check skips binding if the list shrank after the row count was taken, for
        // example from 5 entries to 3 while row 4 is bound; the holder then keeps its previous
        // content instead of throwing.
        if (holder instanceof HomeMatchViewHolder && indexPath.rowIndex < matchObjects.size()) {

            final HomeMatchViewHolder homeMatchViewHolder = (HomeMatchViewHolder) holder;
            MatchObject object = matchObjects.get(indexPath.rowIndex);
            homeMatchViewHolder.invalidate(object,true);

        }
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int section) {

    }


}
