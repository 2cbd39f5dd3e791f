/*
 * Binds a match row whose layout has no market section, passing the match and the sort value to
 * the layout as variables. Taps on the row open league or match detail screens. invalidate must
 * run before any tap, because onClick uses the stored match.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.BR;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.databinding.HomeAdapterNonMarketRowBinding;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.Utils;

public class NonMarketMatchBindingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	Fragment referenceFragment ;

	HomeAdapterNonMarketRowBinding binding ;

	MatchObject matchObject ;

	OnBackFromDetailInterface backFromDetailInterface ;

	public NonMarketMatchBindingViewHolder(@NonNull HomeAdapterNonMarketRowBinding binding, Fragment referenceFragment, OnBackFromDetailInterface backFromDetailInterface)
	{
		super(binding.getRoot());

		this.referenceFragment = referenceFragment;

		this.backFromDetailInterface = backFromDetailInterface;

		this.binding = binding ;

		// Only the country header and the match info containers are clickable, and onClick tells
		// them apart by id.
		binding.liCountryContainer.setOnClickListener(this);

		this.binding.liMatchInfoContainer.setOnClickListener(this);
	}

	/**
	 * sortValue reaches the layout as a string, because it is concatenated onto "".
	 */
	public void invalidate(MatchObject matchObject, int sortValue)
	{
		this.matchObject = matchObject;

		binding.setVariable(BR.sortValue, "" + sortValue) ;

		binding.setVariable(BR.match, this.matchObject) ;

		// The country header is hidden only for sort value 3 when canShowHeader is false; every
		// other sort value always shows it.
		binding.liCountryContainer.setVisibility((sortValue == 3 && !matchObject.canShowHeader) ? View.GONE : View.VISIBLE);

		// Applies the variables and the header visibility at once, so a recycled row does not
		// briefly show the previous match.
		binding.executePendingBindings();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.liCountryContainer:

				// When esports is selected, the esports league screen also receives the match's
				// country name and id. Otherwise the standard league detail screen opens with the
				// match alone.
				if (Utils.isEsportSelected())
				{
					LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
				}
				else
				{
					LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
				}

				break ;

			case R.id.liMatchInfoContainer:

				MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);

				break ;
		}
	}
}
