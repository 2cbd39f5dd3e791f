/*
 * Hosts the in-play screen: a five-page ViewPager with one filter button per page, where tapping a
 * button selects its page and swiping to a page restyles its button. Pages 0 to 4 are the
 * probability, market, time, odds and won fragments made by the inner adapter, and changeColor and
 * onClick rely on the same order. Choosing any page except the market page clears
 * Constants.LIVE_SELECTED_MARKET, so LiveMarketFragment shows all markets. The market button also
 * opens a market picker, and isMarketOpenedOnce carries that toggle across resume so the market
 * page is selected again on return.
 */
package com.milevio.zalrotia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;

public class LiveMatchPagerFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager pager;
    private Button btn_probabilityFilter, btn_timeFilter, btn_oddsFilter, btn_marketFilter, btn_wonFilter;
    /**
     * True from the click on the market button that opens the picker until the next click on that
     * button, including the click that onResume performs.
     */
    private boolean isMarketOpenedOnce = false;

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    /**
     * Builds a new pager with empty arguments and asks the given fragment's parent container to
     * swap it in, passing true. Nothing happens if the given fragment has no parent, and a parent
     * that is not a BaseContainerFragment makes the cast throw.
     */
    public void show(Fragment fragment) {

        LiveMatchPagerFragment liveMatchPagerFragment = new LiveMatchPagerFragment();
        Bundle bundle = new Bundle();
        liveMatchPagerFragment.setArguments(bundle);
        if (fragment.getParentFragment() != null) {
            ((BaseContainerFragment) fragment.getParentFragment()).replaceFragment(liveMatchPagerFragment, true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A static reference to the current fragment; onResume sets it again so it points here
        // after returning from another screen.
        HomeActivity.fragmentName = this;
        View view = inflater.inflate(R.layout.live_match_pager_view, container, false);

        // Every filter button goes to onClick, which maps its view id to a page index.
        btn_oddsFilter = view.findViewById(R.id.btn_oddsFilter);
        btn_marketFilter = view.findViewById(R.id.btn_marketOrLeagueFilter);

        btn_probabilityFilter = view.findViewById(R.id.btn_probabilityFilter);
        btn_timeFilter = view.findViewById(R.id.btn_timeFilter);
        btn_wonFilter = view.findViewById(R.id.btn_wonFilter);
        btn_wonFilter.setOnClickListener(this);

        btn_marketFilter.setOnClickListener(this);
        btn_oddsFilter.setOnClickListener(this);
        btn_probabilityFilter.setOnClickListener(this);
        btn_timeFilter.setOnClickListener(this);

        pager = view.findViewById(R.id.viewPager);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still created and kept.
        pager.setOffscreenPageLimit(0);
        addSportsListView(view);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Both swipes and setCurrentItem calls from onClick reach onPageSelected, so the
                // highlight is set only in changeColor.
                changeColor(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The won filter shows for football, and also when no sport or sport name is known;
        // INVISIBLE keeps its space in the button row.
        if (HomeActivity.currentSelectedSport == null || HomeActivity.currentSelectedSport.sportName == null || HomeActivity.currentSelectedSport.sportName.equalsIgnoreCase("Football")) {
            btn_wonFilter.setVisibility(View.VISIBLE);
        } else {
            btn_wonFilter.setVisibility(View.INVISIBLE);
        }
        HomeActivity.fragmentName = this;
        // On return from the picker, this simulated click selects page 1 again and, since the flag
        // is true, resets it to false, so the next real tap opens the picker again. Trace: tap
        // (false, picker shown, flag true), back, resume click (true to false).
        if (isMarketOpenedOnce) {
            btn_marketFilter.performClick();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // The calendar icon is shown only when this fragment is visible, and the drawer is enabled
        // on every start.
        if (isVisible()) {

            showCalendarIcon();
        }
        if (getActivity() != null && getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
    }

      /**
       * Resets all five buttons to a transparent background, grey text and normal weight, then
       * gives only the button for position the white bar, black text and bold type. An unknown
       * position leaves all of them plain, and the positions must match MyPagerAdapter's page
       * order.
       */
      public void changeColor(int position) {
        btn_probabilityFilter.setBackgroundResource(R.color.transparent);
        btn_marketFilter.setBackgroundResource(R.color.transparent);
        btn_timeFilter.setBackgroundResource(R.color.transparent);
        btn_oddsFilter.setBackgroundResource(R.color.transparent);
        btn_wonFilter.setBackgroundResource(R.color.transparent);

        btn_probabilityFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        btn_marketFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        btn_timeFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        btn_oddsFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        btn_wonFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));

        btn_probabilityFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_marketFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_timeFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_oddsFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_wonFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        switch (position) {
            case 0:
                btn_probabilityFilter.setBackgroundResource(R.drawable.container_extra_round_white_bar);
                btn_probabilityFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                btn_probabilityFilter.setTypeface(Typeface.DEFAULT_BOLD);

                break;
            case 1:
                btn_marketFilter.setBackgroundResource(R.drawable.container_extra_round_white_bar);
                btn_marketFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                btn_marketFilter.setTypeface(Typeface.DEFAULT_BOLD);

                break;
            case 2:
                btn_timeFilter.setBackgroundResource(R.drawable.container_extra_round_white_bar);
                btn_timeFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                btn_timeFilter.setTypeface(Typeface.DEFAULT_BOLD);

                break;
            case 3:
                btn_oddsFilter.setBackgroundResource(R.drawable.container_extra_round_white_bar);
                btn_oddsFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                btn_oddsFilter.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 4:
                btn_wonFilter.setBackgroundResource(R.drawable.container_extra_round_white_bar);
                btn_wonFilter.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                btn_wonFilter.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
                break;
        }


    }


    @Override
    public void onClick(View view) {


        // Each button selects its page with animation. Every page except page 1 clears the
        // selected market, so LiveMarketFragment lists all markets on its next data load.
        switch (view.getId()) {

            case R.id.btn_probabilityFilter:
                pager.setCurrentItem(0, true);
                Constants.LIVE_SELECTED_MARKET = null;
                break;
            case R.id.btn_marketOrLeagueFilter:
                pager.setCurrentItem(1, true);
                // The market button alternates: one click opens MarketsGroupFragment for "InPlay"
                // and sets the flag, and the next click only clears it. The selected market is
                // kept in both cases.
                if (!isMarketOpenedOnce) {
                    MarketsGroupFragment.show(this, "InPlay", null);
                    isMarketOpenedOnce=true;
                }else isMarketOpenedOnce=false;
                break;
            case R.id.btn_timeFilter:
                pager.setCurrentItem(2, true);
                Constants.LIVE_SELECTED_MARKET = null;
                break;
            case R.id.btn_oddsFilter:
                pager.setCurrentItem(3, true);
                Constants.LIVE_SELECTED_MARKET = null;
                break;
            case R.id.btn_wonFilter:
                pager.setCurrentItem(4, true);
                Constants.LIVE_SELECTED_MARKET = null;
                break;
            default:
                break;
        }

    }

    /**
     * Five pages in button order. getItem returns a new instance, which FragmentPagerAdapter asks
     * for only when the child manager has no fragment for that position yet; an unknown position
     * falls back to the probability page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LiveProbabilityFragment();
                case 1:
                    return new LiveMarketFragment();

                case 2:
                    return new LiveTimeFragment();
                case 3:
                    return new LiveOddsFragment();
                case 4:
                    return new WonFragment();
                default:
                    return new LiveProbabilityFragment();


            }
        }
    }
}
