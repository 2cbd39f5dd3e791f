/*
 * Adapts a caller-owned list of MatchObject items into live-match rows that use data binding, with
 * every row sharing one layout and one view type. Each bind hands the match to the row's binding
 * as the match variable and applies it at once. Taps on a row either open a detail fragment
 * through referenceFragment, passing along the back callback, or show a tooltip. A tap on the add
 * area toggles the match in the favourites kept by SharedPrefHandler, refreshes the basket counter
 * in HomeActivity and then rebinds the whole list.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.databinding.HomeAdapterLiveMatchRowBinding;
import com.milevio.zalrotia.enums.MatchViewTypeEnum;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class NewLiveBindingMultiViewHolderAdapter extends RecyclerView.Adapter {

    private final Fragment referenceFragment;
    /**
     * Read directly on every bind and count, so any change to this list needs a following
     * notifyChangesInAdapter to keep rows and item count in step.
     */
    List<MatchObject> matchObjects;

    int sortValue;

    OnBackFromDetailInterface backFromDetailInterface;


    public NewLiveBindingMultiViewHolderAdapter(List<MatchObject> matchObjects, Fragment referenceFragment, int sortValue, OnBackFromDetailInterface backFromDetailInterface) {
        this.referenceFragment = referenceFragment;
        this.sortValue = sortValue;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = matchObjects;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports FULL_MATCH, so all holders share one recycle pool and any holder
        // can be rebound to any match.
        return MatchViewTypeEnum.FULL_MATCH.getValue();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself; a true here would
        // add the view twice.
        HomeAdapterLiveMatchRowBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_live_match_row, parent, false);
        // The adapter is handed in so a favourite toggle inside the holder can force a rebind of
        // every row.
        return new LiveMatchBindingViewHolder(binding, referenceFragment, this,backFromDetailInterface);

    }

    /**
     * The index comes from getAbsoluteAdapterPosition on the holder rather than the position
     * argument; it must still fall inside matchObjects, or get throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LiveMatchBindingViewHolder)holder).invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));

    }

    /**
     * Rebinds every visible row, which re-runs each row's bindings so the betslip labels follow
     * the stored favourites.
     */
    public void notifyChangesInAdapter() {
        this.notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the index, so it changes whenever items shift position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        if (matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }

    public class LiveMatchBindingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        HomeAdapterLiveMatchRowBinding binding;
        Fragment referenceFragment;
        MatchObject matchObject;
        NewLiveBindingMultiViewHolderAdapter adapter;
        OnBackFromDetailInterface backFromDetailInterface;

        public LiveMatchBindingViewHolder(HomeAdapterLiveMatchRowBinding binding, Fragment referenceFragment, NewLiveBindingMultiViewHolderAdapter adapter, OnBackFromDetailInterface backFromDetailInterface) {
            super(binding.getRoot());
            this.referenceFragment = referenceFragment;
            this.adapter = adapter;
            this.backFromDetailInterface =backFromDetailInterface;
            this.binding = binding;

            binding.liMarketContainer.setOnClickListener(this);
            binding.liCountryContainer.setOnClickListener(this);
            binding.liMatchInfo.setOnClickListener(this);
            binding.liProbabilityContainer.setOnClickListener(this);
            binding.liAddContainer.setOnClickListener(this);
            binding.imgBookmaker.setOnClickListener(this);
        }

        /**
         * Keeps the match for onClick, which uses whatever this holder was last bound to;
         * executePendingBindings applies the new values now, so a recycled row does not briefly
         * show its previous match.
         */
        public void invalidate(MatchObject matchObject) {
            this.matchObject = matchObject;
            binding.setVariable(BR.match, matchObject);
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.liMarketContainer:
                    // The market detail receives a market object converted from this match,
                    // together with the match's bet name.
                    MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName,this.backFromDetailInterface);
                    break;
                case R.id.liProbabilityContainer:
                    Utils.showToolTip(view);
                    break;
                case R.id.liCountryContainer:
                    // When esports is selected the league screen gets the country name and id as
                    // well; otherwise the plain league detail fragment opens with the match alone.
                    if (Utils.isEsportSelected()){
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId,this.backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show(referenceFragment, matchObject,this.backFromDetailInterface);
                    }
                    break;
                case R.id.liMatchInfo:
                    MatchDetailsViewPagerFragment.show(referenceFragment, matchObject,this.backFromDetailInterface);
                    break;

                case R.id.liAddContainer:
                    // Toggles favourite state: a full match removes it and restores the orange
                    // betslip button; otherwise any entry found by the two-parameter check is
                    // removed first, then the match is added and the button turns black.
                    if (matchObject != null) {
                        if (Utils.checkIfMatchIsFavourite(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                            binding.liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                            binding.tvAdd.setText(R.string.betslip);
                            binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                        } else {
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)){
                                SharedPrefHandler.removeFavorite(matchObject);
                            }
                            SharedPrefHandler.addFavorite(matchObject);
                            binding.liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                            binding.tvAdd.setText(R.string.in_betslip);
                            binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }

                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        // The row styling set above is written directly to views; this full rebind
                        // then re-runs every row's bindings from the current list.
                        adapter.notifyChangesInAdapter();
                    }
                    break;

            }
        }
    }
}
