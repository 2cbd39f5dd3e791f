/*
 * Shows the matches of one league as a single section in a sectioned RecyclerView. The section
 * header has its own view type, drawn with an empty layout and never bound, so only the match rows
 * carry content. Each match row is a LeaguesDetailsViewHolder that receives the full match list at
 * creation and the match at its row index when bound.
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
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.LeaguesDetailsViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LeagueListAdapter extends SectionRecyclerViewAdapter {

    /**
     * Shared with the caller and handed whole to each row holder; a null list is treated as zero
     * rows.
     */
    List<MatchObject> matchObjects;
    LeagueObject leagueObject;
    Fragment highestMarketsFragment;
    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;

    public LeagueListAdapter(Fragment highestMarketsFragment, FragmentActivity fragmentActivity,
            List<MatchObject> matches, LeagueObject leagueObject, OnBackFromDetailInterface backInterface) {
        this.leagueObject = leagueObject;
        this.matchObjects = matches;
        this.fragmentActivity = fragmentActivity;
        this.highestMarketsFragment = highestMarketsFragment;
        this.backInterface = backInterface;
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        // Null-safe count; every match sits in the one section.
        if (matchObjects!=null) {
            return matchObjects.size();
        }
        return 0;
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        // The header gets its own type so createViewHolderForParentAndType can map it to the empty
        // placeholder.
        return ViewType.LeagueNameItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        if (ViewType.MatchItemView.value == viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.league_matches_adapter_row_new, parent, false);
            LeaguesDetailsViewHolder viewHolder = new LeaguesDetailsViewHolder(this, highestMarketsFragment,
                    fragmentActivity, itemView, backInterface);
            // The cast requires the list given to the constructor to be an ArrayList; any other
            // List type throws ClassCastException here.
            viewHolder.setMatchesCompleteList((ArrayList<MatchObject>) matchObjects);
            return viewHolder;
        }
        // Any non-match type, here the league name header, gets a blank placeholder holder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty, parent, false);  // use empty layout file
        return new ShowNothingViewHolder(null, itemView, false);  // new viewholder created
    }

    /**
     * Left empty because the header placeholder has nothing to bind.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {


    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(final RecyclerView.ViewHolder holder, IndexPath indexPath) {
        if (holder instanceof LeaguesDetailsViewHolder) {
            if (indexPath.sectionIndex < matchObjects.size()) {
                LeaguesDetailsViewHolder leaguesDetailsViewHolder = ((LeaguesDetailsViewHolder) holder);
                // The row index alone selects the match since there is only one section; the
                // holder also gets its current adapter position.
                leaguesDetailsViewHolder.invalidate(matchObjects.get(
                        indexPath.rowIndex), false,true,holder.getAdapterPosition());
                // Removes any click listener on the contest group label after invalidate,
                // including one invalidate may have set, so tapping the label does nothing in this
                // list.
                leaguesDetailsViewHolder.contestGroupNamelbl.setOnClickListener(null);
            }
        }

    }

    /**
     * Types of Views
     */
    private enum ViewType {

        // Match Item View
        MatchItemView(0),
        /**
         * Distinct values keep header and match rows in separate RecyclerView recycling pools.
         */
        LeagueNameItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getNumberOfSections() {
        // Fixed at one section whatever the data holds.
        return 1;
    }
}
