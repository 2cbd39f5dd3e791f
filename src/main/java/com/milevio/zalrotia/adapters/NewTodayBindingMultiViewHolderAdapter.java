/*
 * Shows matches in a RecyclerView using three row layouts, chosen per match from its market data
 * and the sort value. getItemViewType sorts each match into full, no-market or header-less.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts back by
 * the same type numbers and calls that holder's invalidate. Click handling lives in the holder
 * classes, which get the host fragment and callback, and for two of them this adapter.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.databinding.HomeAdapterFullMatchRowBinding;
import com.milevio.zalrotia.databinding.HomeAdapterNonLeagueRowBinding;
import com.milevio.zalrotia.databinding.HomeAdapterNonMarketRowBinding;
import com.milevio.zalrotia.enums.MatchViewTypeEnum;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.viewHolders.Matches.FullMatchBindingViewHolder;
import com.milevio.zalrotia.viewHolders.Matches.LeagueLessMatchBindingViewHolder;
import com.milevio.zalrotia.viewHolders.Matches.NonMarketMatchBindingViewHolder;

import java.util.List;

public class NewTodayBindingMultiViewHolderAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor; a null list yields zero items.
     */
    List<MatchObject> matchObjects;

    int sortValue;

    private final Fragment referenceFragment;

    OnBackFromDetailInterface backFromDetailInterface;

    public NewTodayBindingMultiViewHolderAdapter(List<MatchObject> matchObjects, Fragment referenceFragment, int sortValue, OnBackFromDetailInterface backFromDetailInterface) {
        this.referenceFragment = referenceFragment;
        this.sortValue = sortValue;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = matchObjects;
    }

    @Override
    public long getItemId(int position) {
        // Adds position to the match id; for example, match 100 at position 2 gives id 102.
        return this.matchObjects.get(position).matchId + position;
    }

    @Override
    public int getItemViewType(int position) {
        MatchObject matchObject = this.matchObjects.get(position);

        // The market check comes first, so a match with no market name or market id 0 is always
        // NON_MARKET, even when sortValue is 3 and its header is hidden.
        if ((matchObject.marketName == null || matchObject.marketName.length() == 0) || matchObject.marketId == 0) {
            return MatchViewTypeEnum.NON_MARKET_MATCH.getValue();
        } else if ((this.sortValue == 3 && !matchObject.canShowHeader)) {
            return MatchViewTypeEnum.LEAGUE_HEADER_LESS_MATCH.getValue();
        } else {
            return MatchViewTypeEnum.FULL_MATCH.getValue();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type numbers 0, 1 and 2 select the full, no-market and header-less layouts; any other
        // value returns null.
        switch (viewType) {

            case 0:

                HomeAdapterFullMatchRowBinding homeAdapterFullMatchRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_full_match_row, parent, false);
                // The full and header-less holders also get this adapter; the no-market holder
                // does not.
                return new FullMatchBindingViewHolder(homeAdapterFullMatchRowBinding, referenceFragment, this, backFromDetailInterface);

            case 1:
                HomeAdapterNonMarketRowBinding homeAdapterNonMarketRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_non_market_row, parent, false);
                return new NonMarketMatchBindingViewHolder(homeAdapterNonMarketRowBinding, referenceFragment, backFromDetailInterface);

            case 2:
                HomeAdapterNonLeagueRowBinding homeAdapterNonLeagueRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_non_league_row, parent, false);
                return new LeagueLessMatchBindingViewHolder(homeAdapterNonLeagueRowBinding, referenceFragment, this, backFromDetailInterface);

            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which must match the cases in
        // onCreateViewHolder or the cast fails.
        switch (holder.getItemViewType()) {
            case 0:
                ((FullMatchBindingViewHolder) holder).invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
                break;
            case 1:
                ((NonMarketMatchBindingViewHolder) holder).invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()), sortValue);
                break;
            case 2:
                ((LeagueLessMatchBindingViewHolder) holder).invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));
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


}
