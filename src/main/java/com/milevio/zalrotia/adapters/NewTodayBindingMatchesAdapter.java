/*
 * Shows a list of matches in a RecyclerView, one data-bound row layout per match, and handles taps
 * on each row's parts. The adapter keeps the list, the sort value, the host fragment and the
 * back-from-detail callback, and hands them to each inner ViewHolder. On bind, the holder stores
 * its match and sets which sections are visible. On click, it either opens a detail fragment on
 * the host fragment, or changes the stored favourites and then refreshes the basket counter and
 * the rows.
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
import com.milevio.zalrotia.databinding.HomeAdapterRowV3Binding;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewTodayBindingMatchesAdapter extends RecyclerView.Adapter {

    List<MatchObject> matchObjects = new ArrayList<>();
    private final Fragment referenceFragment;

    /**
     * Drives layout choices: with value 3, the country header appears only for matches flagged
     * canShowHeader.
     */
    int sortValue;
    List<MatchObject> originalList = new ArrayList<>();
    OnBackFromDetailInterface backFromDetailInterface;


    /**
     * The list is kept by reference, not copied, so later changes to it show up after
     * notifyChangesInAdapter.
     */
    public NewTodayBindingMatchesAdapter(List<MatchObject> matchObjects, Fragment fragment, int sortValue, OnBackFromDetailInterface backFromDetailInterface) {

        this.referenceFragment = fragment;
        this.sortValue = sortValue;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObjects = matchObjects;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an item's id is tied to where it sits in the list, not
        // to which match it is.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one layout is ever inflated; the per-position view type affects recycling only.
        HomeAdapterRowV3Binding homeAdapterRowV3Binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_row_v3, parent, false);
        return new ViewHolder(homeAdapterRowV3Binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(holder.getAbsoluteAdapterPosition()));

    }

    /**
     * Rebinds every visible row; the favourite toggle calls it so all rows reflect the new stored
     * state.
     */
    public void notifyChangesInAdapter() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return matchObjects != null ? matchObjects.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HomeAdapterRowV3Binding binding;
        MatchObject matchObject;
        /**
         * Root view of the row, used as the start point of the basket animation.
         */
        View referenceView;

        public ViewHolder(@NonNull HomeAdapterRowV3Binding binding) {
            super(binding.getRoot());

            this.binding = binding;
            referenceView = binding.getRoot();
            // All six tappable sections share this holder as listener, and onClick tells them
            // apart by view id.
            this.binding.liMarketContainer.setOnClickListener(this);

            this.binding.liCountryNameContainer.setOnClickListener(this);
            this.binding.liMatchInfoLayout.setOnClickListener(this);
            this.binding.liProbabilityContainer.setOnClickListener(this);

            this.binding.rlAddMatchContainer.setOnClickListener(this);
            this.binding.rlRemoveMatchContainer.setOnClickListener(this);
        }

        /**
         * Called on every bind; it must reset each visibility it touches, because the holder may
         * show a different match than before.
         */
        public void invalidate(MatchObject matchObject) {

            this.matchObject = matchObject;
            // The binding variable takes the sort value as a string, so 3 becomes "3".
            binding.setVariable(BR.sortValue, "" + sortValue);
            binding.setVariable(BR.match, this.matchObject);

            {
                // Hidden only when both sortValue is 3 and the match has canShowHeader false; for
                // example, sortValue 1 always shows the header.
                binding.liCountryNameContainer.setVisibility((sortValue != 3 || matchObject.canShowHeader) ? View.VISIBLE : View.GONE);

                // A non-empty market name shows the market block and probability; otherwise the
                // detail icon takes their place.
                if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                    binding.liMarketContainer.setVisibility(View.VISIBLE);
                    binding.tvProbabilityValue.setVisibility(View.VISIBLE);
                    binding.imgMatchDetailIcon.setVisibility(View.GONE);
                } else {
                    binding.liMarketContainer.setVisibility(View.GONE);
                    binding.tvProbabilityValue.setVisibility(View.GONE);
                    binding.imgMatchDetailIcon.setVisibility(View.VISIBLE);
                }

            }

            // Applies the variables set above at once, instead of waiting for the next frame.
            binding.executePendingBindings();
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.li_countryNameContainer:
                    // The league header opens the e-sports league screen, with country name and
                    // id, when e-sports is selected, and the general league screen otherwise.
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    } else {
                        LeagueDetailFragment.show((referenceFragment), matchObject, backFromDetailInterface);
                    }
                    break;
                case R.id.li_matchInfoLayout:

                    MatchDetailsViewPagerFragment.show((referenceFragment), matchObject, backFromDetailInterface);
                    break;
                case R.id.li_probabilityContainer:
                case R.id.tv_probabilityValue:
                case R.id.bar_probabilityProgressBar:
                    Utils.showToolTip(v);
                    break;

                case R.id.li_marketContainer:

                    MarketsDetailFragment.show((referenceFragment), ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface);

                    break;
                case R.id.rl_addMatchContainer:
                    if (matchObject != null) {
                        // If the match is not yet a favourite, it is added and the label switches
                        // to the in-betslip text with no icon.
                        if (!Utils.checkIfMatchIsFavourite(matchObject)) {

                            // A match that matches an existing entry on the two-parameter check is
                            // removed first, so the old entry is replaced rather than kept
                            // alongside the new one.
                            if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                                SharedPrefHandler.removeFavorite(matchObject);
                            }

                            SharedPrefHandler.addFavorite(matchObject);

                            Utils.startAnimationToBasket(referenceView, (referenceFragment));

                            binding.tvDummyAdd.setText(R.string.in_betslip);
                            binding.tvDummyAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {

                            // If the match is already a favourite, it is removed and the label and
                            // plus icon are restored.
                            SharedPrefHandler.removeFavorite(matchObject);

                            binding.tvDummyAdd.setText(R.string.betslip);
                            binding.tvDummyAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);

                        }
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        notifyChangesInAdapter();
                    }
                    break;
                case R.id.rl_removeMatchContainer:
                    // Marks the match ignored, drops it from favourites, then runs the
                    // category-wide ignored cleanup, in that order.
                    SharedPrefHandler.addIgnoredFavorite(matchObject);
                    SharedPrefHandler.removeFavorite(matchObject);
                    SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(matchObject);

                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    (referenceFragment).onResume();

                    break;
            }

        }
    }


}
