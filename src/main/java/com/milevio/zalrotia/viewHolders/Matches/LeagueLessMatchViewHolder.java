/*
 * Fills a match row by looking up each child view once in the constructor and writing the match
 * values into those views directly, without data binding. invalidate stores the match, writes the
 * texts through setValuesOnView, and resets visibility to the upcoming-match state. It then
 * overrides that state for live or finished matches, sets the betslip button look from the
 * favourites state, and defers logo loading. onClick reads the stored match, so invalidate must
 * run before any tap. Taps open detail screens, show a tooltip, or toggle the favourite and then
 * refresh the basket counter and the adapter.
 */
package com.milevio.zalrotia.viewHolders.Matches;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewTodayMatchesSeperateViewHolderAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.Objects;

public class LeagueLessMatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	/**
	 * Fragment the detail screens are shown from.
	 */
	Fragment referenceFragment ;

	MatchObject matchObject ;

	/**
	 * Adapter notified after each favourite toggle so the other rows redraw.
	 */
	NewTodayMatchesSeperateViewHolderAdapter adapter ;

	OnBackFromDetailInterface backFromDetailInterface ;

	/**
	 * Child views are cached once in the constructor. Each id must exist in the inflated row
	 * layout; otherwise findViewById returns null for that field and its first use below throws.
	 */
	LinearLayout liMatchInfoContainer, liScoreContainer, liProbabilityContainer, liOddsContainer, liMarketContainer, liAddContainer ;

	TextView tvLiveMinutes, tvHomeTeam, tvAwayTeam, tvHomeScores, tvAwayScores, tvMatchTime, tvProbabilityValue, tvOddsValue, tvMarketName, tvAdd ;

	ImageView imgHome, imgAway, imgBookmaker, imgBetStatus ;

	CircleProgressBar barProbability ;

	public LeagueLessMatchViewHolder(@NonNull View itemView, Fragment referenceFragment, NewTodayMatchesSeperateViewHolderAdapter adapter, OnBackFromDetailInterface backFromDetailInterface)
	{
		super(itemView);

		this.referenceFragment = referenceFragment;

		this.adapter = adapter;

		this.backFromDetailInterface = backFromDetailInterface;

		liMatchInfoContainer = itemView.findViewById(R.id.liMatchInfoContainer);

		liScoreContainer = itemView.findViewById(R.id.liScoreContainer);

		liProbabilityContainer = itemView.findViewById(R.id.liProbabilityContainer);

		liOddsContainer = itemView.findViewById(R.id.liOddsContainer);

		liMarketContainer = itemView.findViewById(R.id.liMarketContainer);

		liAddContainer = itemView.findViewById(R.id.liAddContainer);

		tvLiveMinutes = itemView.findViewById(R.id.tvLiveMinutes);

		tvHomeTeam = itemView.findViewById(R.id.tvHomeTeam);

		tvAwayTeam = itemView.findViewById(R.id.tvAwayTeam);

		tvHomeScores = itemView.findViewById(R.id.tvHomeScores);

		tvAwayScores = itemView.findViewById(R.id.tvAwayScores);

		tvMatchTime = itemView.findViewById(R.id.tvMatchTime);

		tvProbabilityValue = itemView.findViewById(R.id.tvProbabilityValue);

		tvOddsValue = itemView.findViewById(R.id.tvOddsValue);

		tvMarketName = itemView.findViewById(R.id.tvMarketName);

		tvAdd = itemView.findViewById(R.id.tvAdd);

		imgHome = itemView.findViewById(R.id.imgHome) ;

		imgAway = itemView.findViewById(R.id.imgAway) ;

		imgBookmaker = itemView.findViewById(R.id.imgBookmaker) ;

		imgBetStatus = itemView.findViewById(R.id.imgBetStatus) ;

		barProbability = itemView.findViewById(R.id.barProbability) ;

		// Listeners are attached only after every lookup above, because setClickHandlers
		// dereferences the cached views.
		setClickHandlers();
	}

	public void setClickHandlers()
	{
		liMatchInfoContainer.setOnClickListener(this);
		liMarketContainer.setOnClickListener(this);

		// The probability text and the bar both get listeners and share one tooltip case in
		// onClick.
		tvProbabilityValue.setOnClickListener(this);
		barProbability.setOnClickListener(this);

		imgBookmaker.setOnClickListener(this);

		liAddContainer.setOnClickListener(this);
	}

	public void invalidate(MatchObject matchObject)
	{
		this.matchObject = matchObject;

		setValuesOnView(this.matchObject);

		// Starts from the upcoming-match state: time shown, while score, live minutes and result
		// icon are hidden. A recycled row thereby drops whatever the previous match turned on, and
		// the branches below override this state.
		imgBetStatus.setVisibility(View.GONE);
		tvLiveMinutes.setVisibility(View.GONE);
		liScoreContainer.setVisibility(View.GONE);
		tvMatchTime.setVisibility(View.VISIBLE);

		// The odds and the add button are shown only for a usable odd. For example, "1.85" shows
		// them, while null, "" or "0" makes them INVISIBLE, which keeps their space in the row.
		if (null != this.matchObject.odd && this.matchObject.odd.length() > 0 && !this.matchObject.odd.equalsIgnoreCase("0"))
		{
			liAddContainer.setVisibility(View.VISIBLE);
			liOddsContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			liAddContainer.setVisibility(View.INVISIBLE);
			liOddsContainer.setVisibility(View.INVISIBLE);
		}

		// Live matches replace the kick-off time with the live minutes in orange and show the
		// score.
		if (Utils.isMatchLive(this.matchObject))
		{
			ViewUtils.setLiveMinuetsOnView(this.matchObject, tvLiveMinutes);

			tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));

			tvLiveMinutes.setVisibility(View.VISIBLE);

			liScoreContainer.setVisibility(View.VISIBLE);

			tvMatchTime.setVisibility(View.GONE);
		}
		else if (Utils.isMatchFinished(this.matchObject.matchStatusId))
		{
			// Finished matches show the status text in grey in place of the live minutes. The text
			// is replaced only when matchStatus is non-empty.
			if (null != this.matchObject.matchStatus && this.matchObject.matchStatus.length() > 0)
			{
				tvLiveMinutes.setText(this.matchObject.matchStatus);

				tvLiveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
			}


			tvMatchTime.setVisibility(View.GONE);

			// A finished match hides the add button with GONE, overriding the odd check above even
			// when an odd exists.
			liAddContainer.setVisibility(View.GONE);

			liScoreContainer.setVisibility(View.VISIBLE);

			tvLiveMinutes.setVisibility(View.VISIBLE);

			imgBetStatus.setVisibility(View.VISIBLE);
			// Result icon: a thumbFlag of "1" gives a green tick; null, "" or any other value,
			// such as "0", gives a red cross.
			if (this.matchObject.thumbFlag == null || this.matchObject.thumbFlag.isEmpty()) {
				// Set default resources for the cross view
				imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
				imgBetStatus.setBackgroundResource(R.drawable.bg_red);
			} else {
				if (Objects.equals(this.matchObject.thumbFlag, "1")) {
					// Set resources for the tick view
					imgBetStatus.setImageResource(R.drawable.ic_tick_white);
					imgBetStatus.setBackgroundResource(R.drawable.bg_green);
				} else {
					// Set resources for the cross view
					imgBetStatus.setImageResource(R.drawable.ic_cross_cancel_white_v3);
					imgBetStatus.setBackgroundResource(R.drawable.bg_red);
				}
			}
		}

		// The button look follows the stored favourites state on every bind, so a recycled row
		// never keeps the previous match's selection.
		if (Utils.checkIfMatchIsFavourite(this.matchObject))
		{
			liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);

			tvAdd.setText(R.string.in_betslip);

			tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		else
		{
			liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);

			tvAdd.setText(R.string.betslip);

			tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
		}

		// Logo and bookmaker images are set in a task posted to the current thread's looper, so
		// they load after this bind returns. The task reads the matchObject field when it runs, so
		// if the holder is rebound first, the newer match's images are used.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Utils.setReducedTeamImageLogo(LeagueLessMatchViewHolder.this.matchObject.homeTeamLogo, LeagueLessMatchViewHolder.this.matchObject.homeTeamId, imgHome);
				Utils.setReducedTeamImageLogo(LeagueLessMatchViewHolder.this.matchObject.awayTeamLogo, LeagueLessMatchViewHolder.this.matchObject.awayTeamId, imgAway);
				Utils.setBookmakerImageView(LeagueLessMatchViewHolder.this.matchObject.bookMakerId, imgBookmaker);
			}
		});
	}

	private void setValuesOnView(MatchObject matchObject)
	{
		// For over/under-sets markets, the bet name is appended in parentheses unless the market
		// name already contains it. For example, marketName "Sets" with betName "Over 2.5" gives
		// "Sets (Over 2.5) " with a trailing space. Other markets show marketName alone, and a
		// null or empty name clears the text so a recycled row shows none.
		if (null != matchObject.marketName && matchObject.marketName.length() > 0)
		{
			if (Utils.isOverUnderSetsMarket(matchObject.marketId))
			{
				if (matchObject.marketName.contains(matchObject.betName))
				{
					tvMarketName.setText(matchObject.marketName);
				}
				else
				{
					tvMarketName.setText(matchObject.marketName + " (" + matchObject.betName + ") ");
				}
			}
			else
			{
				tvMarketName.setText(matchObject.marketName);
			}
		}
		else
		{
			tvMarketName.setText("");
		}

		tvMatchTime.setText(matchObject.getMatchTime());

		// Index 0 feeds the home score view and index 1 the away score view.
		tvHomeScores.setText(matchObject.getMatchScore(0));

		tvAwayScores.setText(matchObject.getMatchScore(1));

		tvHomeTeam.setText(matchObject.homeTeamName);

		tvAwayTeam.setText(matchObject.awayTeamName);

		// Odd format: when isUKOddType holds, nonUKOdds is converted through fetchOddsValue;
		// otherwise odd is shown as stored. In both cases a null value or "0" clears the text.
		if (Utils.isUKOddType())
		{
			if (null != matchObject.nonUKOdds && !matchObject.nonUKOdds.equalsIgnoreCase("0"))
			{
				tvOddsValue.setText(ObjectsConvertorUtils.fetchOddsValue(matchObject.nonUKOdds));
			}
			else
			{
				tvOddsValue.setText("");
			}
		}
		else
		{
			if (null != matchObject.odd && !matchObject.odd.equalsIgnoreCase("0"))
			{
				tvOddsValue.setText(matchObject.odd);
			}
			else
			{
				tvOddsValue.setText("");
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// One listener serves every registered view, and the view id picks the action.
		switch (view.getId())
		{
			case R.id.liMatchInfoContainer :

				MatchDetailsViewPagerFragment.show(referenceFragment, matchObject, backFromDetailInterface);

				break ;

			case R.id.liMarketContainer:

				MarketsDetailFragment.show(referenceFragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), matchObject.betName, backFromDetailInterface) ;

				break ;

			case R.id.tvProbabilityValue:
			case R.id.barProbability:
				Utils.showToolTip(view);
				break ;

			case R.id.liAddContainer:

				if (null != matchObject)
				{
					// Toggle: an existing favourite is removed and the add look returns; otherwise
					// the match is added and the in-betslip look is shown without an icon.
					if (Utils.checkIfMatchIsFavourite(matchObject))
					{
						SharedPrefHandler.removeFavorite(matchObject) ;

						liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);

						tvAdd.setText(R.string.betslip);

						tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
					}
					else
					{
						// If this check matches, the stored entry is removed before addFavorite
						// writes the current match.
						if (Utils.checkIfMatchIsFavouriteOnly2Params(matchObject))
						{
							SharedPrefHandler.removeFavorite(matchObject) ;
						}

						SharedPrefHandler.addFavorite(matchObject);

						liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_black_border_v3);

						tvAdd.setText(R.string.in_betslip);

						tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

					}

					// Requires the current application activity to be a HomeActivity, or a
					// ClassCastException is thrown. The counter and the adapter refresh after
					// either branch.
					HomeActivity activity = (HomeActivity) MainApplication.getAppActivity();

					activity.updateBasketCounter();

					adapter.notifyChangesInAdapter();
				}
				break ;
		}
	}
}
