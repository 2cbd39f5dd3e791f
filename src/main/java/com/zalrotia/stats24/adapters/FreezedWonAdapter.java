/*
 * Drives a single-section sectioned RecyclerView whose rows are the entries of a match list owned
 * by the caller. Each row becomes a FreezedWonRowViewHolder built with the host fragment,
 * activity, back callback and isOtherFragment flag, and is filled through invalidate(match, true).
 * Header positions use view type 1, which inflates the freezed_won_header layout into a
 * FreezedWonHeader. No per-section data is bound into that header.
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
import com.zalrotia.stats24.ViewHolder.FreezedWonHeader;
import com.zalrotia.stats24.ViewHolder.FreezedWonRowViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class FreezedWonAdapter extends SectionRecyclerViewAdapter{



    List<MatchObject> matchObjects;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    Boolean isOtherFragment = false;
    OnBackFromDetailInterface backInterface;

    public FreezedWonAdapter(Fragment fragment, Boolean isOtherFragment, FragmentActivity fragmentActivity, List<MatchObject> mObjects, OnBackFromDetailInterface backInterface) {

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
     * Numeric view types: 0 for match rows and 1 for the section header.
     * createViewHolderForParentAndType only tests for 0, so any other type number also falls into
     * the header branch.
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
        // Returns the same title for any section index.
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freezed_won_adapter_row, parent, false);
            FreezedWonRowViewHolder freezedWonRowViewHolder = new FreezedWonRowViewHolder(isOtherFragment, fragment, fragmentActivity, view, backInterface);

            return freezedWonRowViewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freezed_won_header, parent, false);
            FreezedWonHeader freezedWonHeader = new FreezedWonHeader(view);
            return freezedWonHeader;
        }
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // Guards against a row index past the end of the list, for example a list cut from 5 to 3
        // entries while row 4 is still being bound. Such a holder is left untouched.
        if (holder instanceof FreezedWonRowViewHolder && matchObjects.size() > indexPath.rowIndex) {
            final FreezedWonRowViewHolder homeMatchViewHolder = (FreezedWonRowViewHolder) holder;
            MatchObject object = matchObjects.get(indexPath.rowIndex);

            homeMatchViewHolder.invalidate(object,true);

        }


    }

    /**
     * Left empty, so the FreezedWonHeader gets nothing from this adapter.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int section) {

    }


}
