/*
 * Hosts a four-page ViewPager of live-match feeds (probability, market, time and odds), driven by
 * a row of filter buttons. A button click writes the static typeFilter and moves the pager. Any
 * page change, by click or swipe, calls changeColor, which gives that page's button the selected
 * background and the other three the default. The won button maps to no page: it opens a
 * WonFragment, and onResume hides it for any known sport other than football. Each time the view
 * is built, the static HomeActivity.fragmentName is pointed at this instance.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrotia.stats24.Common.CommonKeys;
import com.zalrotia.stats24.HomeActivity;
import com.milevio.zalrotia.R;

public class LiveMatchPagerFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager pager;
    /**
     * Static, so every instance shares one value. It starts at FILTER_MARKET, and in this class
     * only onClick changes it; swipes do not.
     */
    public static String typeFilter = CommonKeys.FILTER_MARKET;

    /**
     * Pages 0 to 3 belong to mProbabilityButton, mMarketButton, mTimeButton and oddsFilter in that
     * order; mWonButton has no page.
     */
    private Button mWonButton;
    private Button oddsFilter;
    private Button mMarketButton;
    private Button mProbabilityButton;
    private Button mTimeButton;

    public LiveMatchPagerFragment() {

    }

    /**
     * Opens a fresh instance, not this one, in place of fromFragment. Nothing happens if
     * fromFragment has no parent, and a parent that is not a BaseContainerFragment throws
     * ClassCastException.
     */
    public void show(Fragment fromFragment) {
        LiveMatchPagerFragment fragment = new LiveMatchPagerFragment();
        fragment.setArguments(new Bundle());
        if (fromFragment.getParentFragment() != null) {
            BaseContainerFragment parentFragment = (BaseContainerFragment) fromFragment
                    .getParentFragment();
            parentFragment.replaceFragment(fragment, true);
        }
    }

    @Override
    protected void updateFragment() {
        super.updateFragment();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    /**
     * Acts only on tab 1. There the base behaviour runs first and then the calendar container,
     * icon and date text are hidden again, so this page ends with no calendar. On any other tab
     * even the base call is skipped.
     */
    @Override
    public void showCalendarIcon() {
        if (HomeActivity.selectedTab == 1) {
            super.showCalendarIcon();

            HomeActivity activity = (HomeActivity) getActivity();
            if (activity != null) {
                activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
                activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
                activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HomeActivity.fragmentName = this;
        View view = inflater.inflate(R.layout.live_match_pager_view, container, false);
        oddsFilter = (Button) view.findViewById(R.id.oddsFilter);
        mMarketButton = (Button) view.findViewById(R.id.market);
        mProbabilityButton = (Button) view.findViewById(R.id.probility);
        mTimeButton = (Button) view.findViewById(R.id.time);
        mWonButton = (Button) view.findViewById(R.id.won);
        mWonButton.setOnClickListener(this);
        mMarketButton.setOnClickListener(this);
        oddsFilter.setOnClickListener(this);
        mProbabilityButton.setOnClickListener(this);
        mTimeButton.setOnClickListener(this);
        this.pager = (ViewPager) view.findViewById(R.id.viewPager);
        // Using the child fragment manager makes the four feed pages belong to this fragment
        // rather than to the activity.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // created and kept.
        pager.setOffscreenPageLimit(0);
        addSportsListView(view);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Only recolours the buttons; after a swipe, typeFilter keeps the value from the
                // last button click.
                changeColor(arg0);
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // The won button is hidden only when a sport is known, has a name, and that name is not
        // Football (case ignored). With no sport or no name it stays visible. INVISIBLE keeps its
        // space in the layout.
        if(HomeActivity.currentSelectedSport!=null &&
                HomeActivity.currentSelectedSport.sportName!=null &&
                !HomeActivity.currentSelectedSport.sportName.equalsIgnoreCase("Football")){
           mWonButton.setVisibility(View.INVISIBLE);
        }else{
           mWonButton.setVisibility(View.VISIBLE);
        }

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must stay in step with the page indices used in onClick and the cases in
            // changeColor.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FeedsFragmentProbability();

                case 1:
                    return new FeedsFragmentMarket();

                case 2:
                    return new FeedsFragmentTime();

                case 3:
                    return new FeedsFragmentOdds();

                default:

            }
            // Reached only through the empty default branch; with getCount at 4, positions 0 to 3
            // all return earlier.
            return new FeedsFragmentProbability();
        }
    }

    /**
     * Gives the page's button the selected drawable and the other three the default. mWonButton is
     * never touched, and a position outside 0 to 3 leaves every background as it was.
     */
    public void changeColor(int position) {
        switch (position) {
            case 0:
                mProbabilityButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                mMarketButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                mTimeButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                oddsFilter.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                break;
            case 1:
                mMarketButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                mProbabilityButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                mTimeButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                oddsFilter.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                break;
            case 2:
                mTimeButton.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                mProbabilityButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                mMarketButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                oddsFilter.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                break;
            case 3:
                oddsFilter.setBackgroundResource(R.drawable.selected_button_white_border_v3);
                mProbabilityButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                mMarketButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);
                mTimeButton.setBackgroundResource(R.drawable.othr_btn_black_roundborder);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each page button stores its filter before scrolling, so anything the page change
        // triggers already sees the new value. For example, tapping time stores FILTER_TIME and
        // then smooth-scrolls to page 2.
        switch (v.getId()) {
            case R.id.market:
                typeFilter = CommonKeys.FILTER_MARKET;
                pager.setCurrentItem(1, true);
                break;
            case R.id.probility:
                typeFilter = CommonKeys.FILTER_PROBABILITY;
                pager.setCurrentItem(0, true);
                break;
            case R.id.time:
                typeFilter = CommonKeys.FILTER_TIME;
                pager.setCurrentItem(2, true);
                break;
            case R.id.oddsFilter:
                typeFilter = CommonKeys.FILTER_ODDS;
                pager.setCurrentItem(3, true);
                break;
            // Opens a separate WonFragment through its show method and leaves both the pager and
            // typeFilter as they are.
            case R.id.won:
                (new WonFragment()).show(this);
                break;
        }
    }
}
