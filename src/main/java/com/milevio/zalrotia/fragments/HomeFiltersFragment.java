/*
 * Lets the user pick one of four sort orders (league, probability, time, odds) and then returns to
 * the previous screen. show passes the current sort code in the arguments, and onCreate reads it
 * before onCreateView builds the labels, so the saved choice is highlighted first. A tap
 * highlights the chosen label, records its code in whichSortType and pops the back stack.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.utilities.Utils;

public class HomeFiltersFragment extends BaseFragment implements View.OnClickListener {

    TextView tvLeague, tvProbability, tvTime, tvOdds;
    Bundle bundle;

    /**
     * Sort codes compared against the incoming SORT_VALUE and written to whichSortType; a label is
     * highlighted only when its code matches exactly.
     */
    int LEAGUE_SORT_VALUE = 3;
    int PROBABILITY_SORT_VALUE = 7;
    int TIME_SORT_VALUE = 5;
    int ODDS_SORT_VALUE = 8;

    /**
     * Stays at the league code until onCreate reads the arguments.
     */
    int sortValue = LEAGUE_SORT_VALUE;
    public static HomeFiltersFragment show(Fragment fragment, int sortFilter) {
        HomeFiltersFragment filter = new HomeFiltersFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("SORT_VALUE", sortFilter);
        filter.setArguments(bundle);

        // The container comes from this Utils lookup and is used with no null check, so show
        // relies on the lookup finding one.
        BaseContainerFragment homeContainer = Utils.getBaseContainerFragment(fragment);
        homeContainer.replaceFragment(filter, true);
        return filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, and initViews maps 0 to league.
        if (bundle != null)
            sortValue = bundle.getInt("SORT_VALUE");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        // Analytics fire only while attached; the event path starts with the current sport's name,
        // e.g. a sport named X gives "X -> Home -> Home Filters".
        if(isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Home -> Home Filters");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_filters, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tvLeague = (TextView) view.findViewById(R.id.tvLeague);
        tvProbability = (TextView) view.findViewById(R.id.tvProbability);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvOdds = (TextView) view.findViewById(R.id.tvOdds);

        tvLeague.setOnClickListener(this);
        tvProbability.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvOdds.setOnClickListener(this);

        // A code of 0 falls back to league so that an empty choice still ticks a label.
        hideAllSelectedStatus(sortValue == 0 ? LEAGUE_SORT_VALUE : sortValue);
    }

    /**
     * Colours setval's label orange with a tick on its right side and resets the other three to
     * black with no drawable; a code that matches none leaves all four plain.
     */
    private void hideAllSelectedStatus(int setval) {

        tvLeague.setTextColor(getActivity().getResources().getColor(
                setval == LEAGUE_SORT_VALUE ? R.color.stats_orange_v3 : R.color.stats_black_v3));
        tvProbability.setTextColor(getActivity().getResources().getColor(
                setval == PROBABILITY_SORT_VALUE ? R.color.stats_orange_v3 : R.color.stats_black_v3));
        tvTime.setTextColor(getActivity().getResources().getColor(
                setval == TIME_SORT_VALUE ? R.color.stats_orange_v3 : R.color.stats_black_v3));
        tvOdds.setTextColor(getActivity().getResources().getColor(
                setval == ODDS_SORT_VALUE ? R.color.stats_orange_v3 : R.color.stats_black_v3));


        tvLeague.setCompoundDrawablesWithIntrinsicBounds(0, 0,setval == LEAGUE_SORT_VALUE ? R.drawable.ic_tick_orange_v3 : 0, 0);
        tvProbability.setCompoundDrawablesWithIntrinsicBounds(0, 0, setval == PROBABILITY_SORT_VALUE ? R.drawable.ic_tick_orange_v3 : 0, 0);
        tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, setval == TIME_SORT_VALUE ? R.drawable.ic_tick_orange_v3 : 0, 0);
        tvOdds.setCompoundDrawablesWithIntrinsicBounds(0, 0, setval == ODDS_SORT_VALUE ? R.drawable.ic_tick_orange_v3 : 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeague:
                hideAllSelectedStatus(LEAGUE_SORT_VALUE);
                whichSortType = LEAGUE_SORT_VALUE;
                break;

            case R.id.tvProbability:
                hideAllSelectedStatus(PROBABILITY_SORT_VALUE);
                whichSortType = PROBABILITY_SORT_VALUE;
                break;

            case R.id.tvTime:
                hideAllSelectedStatus(TIME_SORT_VALUE);
                whichSortType = TIME_SORT_VALUE;
                break;


            case R.id.tvOdds:
                hideAllSelectedStatus(ODDS_SORT_VALUE);
                whichSortType = ODDS_SORT_VALUE;
                break;

        }
        // popBackStackImmediate throws IllegalStateException once the fragment manager has saved
        // its state; catching it lets a late tap keep its new sort code without crashing.
        try {
            getFragmentManager().popBackStackImmediate();
        } catch (IllegalStateException e) {
        }
    }
}
