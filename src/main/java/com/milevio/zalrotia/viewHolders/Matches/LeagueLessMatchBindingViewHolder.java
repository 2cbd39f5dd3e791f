/*
 * Binds one match row through a generated data binding, whose layout reads the match from its
 * match variable, and handles taps on the row. An adapter creates the holder with a host fragment,
 * the adapter itself and a back-from-detail callback. invalidate must be called with a match
 * before any tap, because onClick reads the stored match. Taps open match or market detail
 * screens, show a tooltip, or toggle the match in the stored favourites, after which the
 * activity's basket counter and the adapter are refreshed.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewTodayBindingMultiViewHolderAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.databinding.HomeAdapterNonLeagueRowBinding;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class LeagueLessMatchBindingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	/**
	 * Host fragment passed to the detail screens' show methods so they open from it.
	 */
	Fragment referenceFragment ;

	HomeAdapterNonLeagueRowBinding binding ;

	MatchObject matchObject ;

	NewTodayBindingMultiViewHolderAdapter adapter ;

	OnBackFromDetailInterface backFromDetailInterface ;

	public LeagueLessMatchBindingViewHolder(@NonNull HomeAdapterNonLeagueRowBinding binding, Fragment referenceFragment, NewTodayBindingMultiViewHolderAdapter adapter, OnBackFromDetailInterface backFromDetailInterface)
	{
		super(binding.getRoot());

		this.referenceFragment = referenceFragment;

		this.adapter = adapter;

		this.backFromDetailInterface = backFromDetailInterface;

		this.binding = binding ;

		// The four containers share this holder as their listener, and onClick tells them apart by
		// view id.
		binding.liMarketContainer.setOnClickListener(this);

		this.binding.liMatchInfoContainer.setOnClickListener(this);

		this.binding.liProbabilityContainer.setOnClickListener(this);

		this.binding.liAddContainer.setOnClickListener(this);
	}

	public void invalidate(MatchObject matchObject)
	{
		this.matchObject = matchObject;

		binding.setVariable(BR.match, matchObject) ;

		{
			// The market section, probability bar and probability value appear only when
			// marketName is non-null and non-empty. A null or empty name hides all three with
			// GONE, so the row collapses instead of keeping blank space.
			if (null != this.matchObject.marketName
					&& this.matchObject.marketName.length() > 0){

				binding.liMarketContainer.setVisibility(View.VISIBLE);
				binding.barProbability.setVisibility(View.VISIBLE);
				binding.tvProbabilityValue.setVisibility(View.VISIBLE);

			} else {

				binding.liMarketContainer.setVisibility(View.GONE);
				binding.barProbability.setVisibility(View.GONE);
				binding.tvProbabilityValue.setVisibility(View.GONE);
			}
		}

		// Applies the bound values at once rather than on the next frame, so a recycled row does
		// not briefly show the previous match.
		binding.executePendingBindings();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.liMatchInfoContainer :

				MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);

				break ;

			case R.id.liMarketContainer:

				MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface) ;

				break ;

			case R.id.liProbabilityContainer:
				Utils.showToolTip(view);
				break;
			case R.id.liAddContainer:

				if (null != matchObject)
				{
					// Toggle: a match already in favourites is removed and the button returns to
					// its add look with the plus icon. Otherwise the match is added and the button
					// switches to the in-betslip look with no icon.
					if (Utils.checkIfMatchIsFavourite(matchObject))
					{
						SharedPrefHandler.removeFavorite(matchObject) ;

						binding.liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);

						binding.tvAdd.setText(R.string.betslip);

						binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
					}
					else
					{
						// When this check matches, the stored entry is removed before addFavorite
						// writes the current match.
						if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject))
						{
							SharedPrefHandler.removeFavorite(matchObject) ;
						}

						SharedPrefHandler.addFavorite(matchObject);

						binding.liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);

						binding.tvAdd.setText(R.string.in_betslip);

						binding.tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

					}

					// Requires the application's current activity to be a HomeActivity; any other
					// type throws ClassCastException here. Both refreshes run after either branch,
					// so the counter and the rows reflect the new favourites state.
					HomeActivity activity = (HomeActivity) MainApplication.getAppActivity();

					activity.updateBasketCounter();

					adapter.notifyChangesInAdapter();
				}
				break ;
		}
	}
}
