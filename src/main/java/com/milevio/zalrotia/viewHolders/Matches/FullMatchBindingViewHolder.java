/*
 * RecyclerView row for a full match that draws through data binding: the generated binding
 * supplies the views, invalidate hands the match to the layout's match variable, and onClick turns
 * taps into navigation or a betslip toggle. The holder registers itself as the click listener in
 * its constructor and acts on the match stored by the last invalidate, so a row must be bound
 * before its clicks are handled.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewTodayBindingMultiViewHolderAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.databinding.HomeAdapterFullMatchRowBinding;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class FullMatchBindingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Generated from the row layout. onClick restyles its betslip views directly rather than
     * through the bound variable.
     */
    HomeAdapterFullMatchRowBinding binding;

    Fragment referenceFragment;
    OnBackFromDetailInterface backFromDetailInterface;
    NewTodayBindingMultiViewHolderAdapter adapter;
    MatchObject matchObject;

    public FullMatchBindingViewHolder(HomeAdapterFullMatchRowBinding homeAdapterFullMatchRowBinding, Fragment referenceFragment,
                                      NewTodayBindingMultiViewHolderAdapter adapter,
                                      OnBackFromDetailInterface backFromDetailInterface) {
        super(homeAdapterFullMatchRowBinding.getRoot());
        this.referenceFragment = referenceFragment;
        this.adapter = adapter;
        this.backFromDetailInterface = backFromDetailInterface;
        this.binding = homeAdapterFullMatchRowBinding;

        // All six views share this holder as listener; onClick tells them apart by view id.
        binding.liMarketContainer.setOnClickListener(this);
        binding.liCountryContainer.setOnClickListener(this);
        binding.liMatchInfo.setOnClickListener(this);
        binding.liProbabilityContainer.setOnClickListener(this);
        binding.liAddContainer.setOnClickListener(this);
        binding.imgBookmaker.setOnClickListener(this);
    }

    /**
     * The field is set before binding so later clicks act on this row's match.
     * executePendingBindings applies the values now rather than on the next frame, so a recycled
     * row does not briefly show the previous match.
     */
    public void invalidate(MatchObject object) {
        this.matchObject = object;
        binding.setVariable(BR.match, object);
        binding.executePendingBindings();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liCountryContainer:
                // Esports leagues open a different detail screen, which also takes the country
                // name and id.
                if (Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                } else {
                    LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                }

                break;
            case R.id.liMatchInfo:
                MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                break;
            case R.id.liMarketContainer:
                // The market screen receives a market object derived from the match, plus the bet
                // name.
                MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface);
                break;
            case R.id.liAddContainer:

                // Toggles betslip membership. A stored match is removed and the button returns to
                // the orange add look. Otherwise any entry found by the two-parameter check is
                // removed before adding, so the add replaces it. The selected drawable here has a
                // black border and differs from the one ViewUtils applies when binding.
                if (matchObject != null) {
                    if (Utils.checkIfMatchIsFavourite(matchObject)) {
                        SharedPrefHandler.removeFavorite(matchObject);

                        binding.liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                        binding.tvAdd.setText(R.string.betslip);
                        binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
                    } else {
                        if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject)) {
                            SharedPrefHandler.removeFavorite(matchObject);
                        }
                        SharedPrefHandler.addFavorite(matchObject);

                        binding.liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);
                        binding.tvAdd.setText(R.string.in_betslip);
                        binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    // Runs after either branch and after the basket-counter refresh above, which
                    // casts the app activity to HomeActivity. The adapter is then asked to refresh
                    // its rows.
                    adapter.notifyChangesInAdapter();
                }

                break;
            case R.id.liProbabilityContainer:
                // Probability taps only show a tooltip anchored to the tapped view.
                Utils.showToolTip(v);
                break;
        }
    }

}
