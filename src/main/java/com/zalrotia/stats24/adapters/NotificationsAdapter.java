/*
 * Supplies a sectioned RecyclerView with one headerless section of notification match rows. Every
 * row uses the match item type and gets a HomeMatchViewHolder. That holder receives this adapter,
 * the fragment flag, fragment, activity and back callback when created, and one MatchObject on
 * each bind. setMatchObjects replaces the list that later binds and row counts read.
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

import java.util.List;

public class NotificationsAdapter extends SectionRecyclerViewAdapter {

    Boolean isOtherFragment;
    Fragment highestMarketsFragment;
    FragmentActivity fragmentActivity;

    /**
     * Only the reference is replaced and no notify call happens here. A null list yields zero
     * rows.
     */
    public void setMatchObjects(List<MatchObject> matchObjects) {
        this.matchObjects = matchObjects;
    }

    List<MatchObject> matchObjects;
    OnBackFromDetailInterface backInterface;

    public NotificationsAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<MatchObject> matchObjects, OnBackFromDetailInterface backInterface) {
        this.matchObjects = matchObjects;
        this.fragmentActivity = fragmentActivity;
        this.highestMarketsFragment = fragment;
        this.isOtherFragment = isOtherFragment;
        this.backInterface = backInterface;
    }

    @Override
    protected int getNumberOfSections() {
        return 1;
    }



    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        if (matchObjects != null)
            return matchObjects.size();
        return 0;
    }


    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        // Returning the no-header type keeps the single section without a visible header.
        return SRVNoSectionHeaderViewType;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder viewHolder;

        if (viewType == ViewType.MatchItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_adapter, parent, false);
            // Every row gets the same fragment, activity, flag and back callback that were given
            // to this adapter's constructor.
            viewHolder = new HomeMatchViewHolder(this, isOtherFragment, highestMarketsFragment, fragmentActivity, view, backInterface);
        } else {
            // View types other than MatchItemView fall back to the empty layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            viewHolder = new ShowNothingViewHolder(highestMarketsFragment, view,false);
        }

        return viewHolder;
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {


        if (holder instanceof HomeMatchViewHolder) {

            // The guard tests the section index against the list size while the entry is read by
            // rowIndex. true is passed on every bind.
            if (indexPath.sectionIndex < matchObjects.size()) {
                ((HomeMatchViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex), true);
            }


        }

    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        // The same title is returned for every section index.
        return "Highest Markets";
    }


    /**
     * Value 0 is the row type returned for every row of this adapter.
     */
    private enum ViewType {
        MatchItemView(0), HighestMarketItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

    }
}
