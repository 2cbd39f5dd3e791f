/*
 * Shows the list of matches using three row layouts, each with its own holder class.
 * getItemViewType sorts each match into a type, onCreateViewHolder maps that type to a layout and
 * holder, and onBindViewHolder casts the holder by its type and calls its invalidate. The literal
 * cases 0, 1 and 2 must agree with the values MatchViewTypeEnum.getValue returns for FULL_MATCH,
 * NON_MARKET_MATCH and LEAGUE_HEADER_LESS_MATCH. The caller's list is stored, not copied, so
 * changes are shown after notifyChangesInAdapter.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.enums.MatchViewTypeEnum;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.viewHolders.Matches.FullMatchViewHolder;
import com.milevio.zalrotia.viewHolders.Matches.LeagueLessMatchViewHolder;
import com.milevio.zalrotia.viewHolders.Matches.NonMarketMatchViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewTodayMatchesSeperateViewHolderAdapter extends RecyclerView.Adapter {

    List<MatchObject> matchObjects = new ArrayList<>();
    List<MatchObject> originalList = new ArrayList<>();
    private final Fragment referenceFragment;
    int sortValue;
    OnBackFromDetailInterface backFromDetailInterface;

    public NewTodayMatchesSeperateViewHolderAdapter(List<MatchObject> matchObjects, Fragment reference, int sortValue, OnBackFromDetailInterface backFromDetailInterface) {
        this.referenceFragment = reference;
        this.sortValue = sortValue;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = matchObjects;
    }

    /**
     * A missing market is tested first, so it overrides the header rule. For example, sortValue 3
     * with canShowHeader false but marketId 0 yields NON_MARKET_MATCH. A market name of "" or a
     * marketId of 0 each counts as missing.
     */
    @Override
    public int getItemViewType(int position) {

        MatchObject matchObject = matchObjects.get(position);

        if (matchObject.marketName == null || matchObject.marketName.length() == 0 || matchObject.marketId == 0) {
            return MatchViewTypeEnum.NON_MARKET_MATCH.getValue();
        }else if(sortValue == 3 && !matchObject.canShowHeader) {
            return MatchViewTypeEnum.LEAGUE_HEADER_LESS_MATCH.getValue();
        } else {
            return MatchViewTypeEnum.FULL_MATCH.getValue();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView;
        RecyclerView.ViewHolder viewHolder;

        switch(viewType) {
            case 0:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_full_match_row, parent, false);
                // The full and league-less holders receive this adapter, so they can call back
                // into it; the non-market holder does not.
                viewHolder = new FullMatchViewHolder(rootView, referenceFragment, this, backFromDetailInterface );
                    break;
            case 1:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_non_market_row, parent, false);
                viewHolder = new NonMarketMatchViewHolder(rootView, referenceFragment, backFromDetailInterface);
                break;

            case 2:
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_non_league_row, parent, false);
                viewHolder = new LeagueLessMatchViewHolder(rootView, referenceFragment,this, backFromDetailInterface);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created for, so each cast below matches the class that
        // onCreateViewHolder built.
        int viewType = holder.getItemViewType();

        switch(viewType) {
            case 0:
                FullMatchViewHolder fullMatchViewHolder = (FullMatchViewHolder) holder;
                fullMatchViewHolder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
                break;
            case 1:
                NonMarketMatchViewHolder nonMarketMatchViewHolder = (NonMarketMatchViewHolder) holder;
                // Only this holder receives sortValue as an argument on each bind.
                nonMarketMatchViewHolder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()), sortValue);
                break;
            case 2:
                LeagueLessMatchViewHolder leagueLessMatchViewHolder = (LeagueLessMatchViewHolder) holder;
                leagueLessMatchViewHolder.invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
                break;
        }
    }

    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return matchObjects != null ? matchObjects.size() : 0;
    }

    /**
     * Ids equal positions, so they shift when items are inserted or removed ahead of them.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
