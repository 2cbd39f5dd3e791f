/*
 * Shows one match's detail screen: a header with league, teams, scores, date or live minute and a
 * country flag, above a five-page ViewPager of detail fragments that are all built from the same
 * MatchObject. show() creates the fragment with the match in its arguments and pushes it onto the
 * base container. onCreateView binds the header views, calls invalidate to fill them and wires the
 * header icons and labels to pager pages. For a live match, invalidate starts two repeating
 * runnables on one main-thread Handler, a blinking indicator and a 30-second refresh through
 * updateMatchData, and onDestroyView cancels both. showCalendarIcon and onPause swap the host
 * activity's calendar controls for a back icon and restore them afterwards.
 */
package com.zalrotia.stats24.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.LiveNowMatchService;
import com.milevio.zalrotia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchDetailsViewPagerFragment extends BaseFragment implements OnBackFromDetailInterface {

    /**
     * Static, so it is shared by every instance; each onCreateView replaces it, and onDestroyView
     * clears it only if it still belongs to this instance's pager.
     */
    public static MyPagerAdapter myPagerAdapter;
    private MatchObject matchObject;
    private HorizontalScrollView horizontalScroll;
    /**
     * Page count read by MyPagerAdapter.getCount; it stays 0 until onCreateView sets it to 5, one
     * page per header tab that the click listener maps.
     */
    public static int pagerCount = 0;
    /**
     * Whether the activity's calendar container was visible when showCalendarIcon hid it, so
     * onPause knows whether to show it again.
     */
    boolean isCalVisible = false;
    RelativeLayout rl_timeContainer;
    LinearLayout inplayLiveMatchTime;
    public ImageView iv_live, preview;
    TextView tv_liveTime, tv_time;
    LinearLayout image_views;
    /**
     * Set by show() directly on the instance rather than through the arguments bundle; it is
     * passed to the trends page and called on back navigation.
     */
    OnBackFromDetailInterface backInterface;
    /**
     * The fragment that opened this screen; invalidate checks it to keep the live-time strip
     * hidden when the opener is an InPlayValueHunterFragment.
     */
    Fragment fragment;

    ImageView matchInfo, leagueTable, h2h, matches_Info, topTrends;
    TextView matchInfoText, leagueTableText, h2hText, matches_InfoText, topTrendsText, previewText;

    TextView marketName, dateTime;
    TextView teamName, teamNameAway;
    TextView teamHomeScore, teamAwayScore;
    ImageView flagImageView;

    private ViewPager pager;
    /**
     * One main-thread handler carries both the blink and the refresh runnables, so a single
     * removeCallbacksAndMessages(null) cancels both.
     */
    private final Handler liveHandler = new Handler(Looper.getMainLooper());

    /**
     * Puts the match in the arguments under the "matchObject" key, which onCreateView reads back,
     * then adds the new fragment to the container that holds the calling fragment.
     */
    public static void show(Fragment fragment, MatchObject matchObject, OnBackFromDetailInterface backInterface) {
        MatchDetailsViewPagerFragment f = new MatchDetailsViewPagerFragment();
        Bundle b = new Bundle();
        b.putSerializable("matchObject", matchObject);
        f.setArguments(b);
        f.setBackInterface(backInterface);
        f.setFragment(fragment);
        Utils.getBaseContainerFragment(fragment).addFragment(f, true);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.match_detail_pager_view,
                container, false);

        // The arguments must hold the match put there by show(); an instance created any other way
        // has no arguments to read.
        matchObject = (MatchObject) getArguments().getSerializable("matchObject");
        View headerView = rootView.findViewById(R.id.headerview);
        pagerCount = 5;
        horizontalScroll = headerView.findViewById(R.id.horizontalScroll);
        horizontalScroll = headerView.findViewById(R.id.horizontalScroll);
        rl_timeContainer = headerView.findViewById(R.id.rl_timeContainer);
        inplayLiveMatchTime = headerView.findViewById(R.id.inplayLiveMatchTime);
        iv_live = headerView.findViewById(R.id.iv_live);
        tv_liveTime = headerView.findViewById(R.id.tv_liveTime);
        image_views = headerView.findViewById(R.id.image_views);
        matchInfo = headerView.findViewById(R.id.matchInfo);
        matchInfoText = headerView.findViewById(R.id.matchInfoText);
        leagueTable = headerView.findViewById(R.id.leagueTable);
        leagueTableText = headerView.findViewById(R.id.leagueTableText);
        h2h = headerView.findViewById(R.id.h2h);
        h2hText = headerView.findViewById(R.id.h2hText);
        matches_Info = headerView.findViewById(R.id.matches_Info);
        matches_InfoText = headerView.findViewById(R.id.matches_InfoText);
        topTrends = headerView.findViewById(R.id.topTrends);
        topTrendsText = headerView.findViewById(R.id.topTrendsText);
        preview = headerView.findViewById(R.id.preview);
        previewText = headerView.findViewById(R.id.previewText);
        marketName = headerView.findViewById(R.id.marketName);
        teamName = headerView.findViewById(R.id.teamName);
        teamNameAway = headerView.findViewById(R.id.teamNameAway);
        teamHomeScore = headerView.findViewById(R.id.teamHomeScore);
        teamAwayScore = headerView.findViewById(R.id.teamAwayScore);
        dateTime = headerView.findViewById(R.id.dateTime);
        tv_time = headerView.findViewById(R.id.tv_time);
        flagImageView = headerView.findViewById(R.id.flagImageView);

        // Each tab has an icon and a label, and both route to the same listener, which turns the
        // view id into a page index.
        matchInfo.setOnClickListener(listener);
        matchInfoText.setOnClickListener(listener);
        leagueTable.setOnClickListener(listener);
        leagueTableText.setOnClickListener(listener);
        h2h.setOnClickListener(listener);
        h2hText.setOnClickListener(listener);
        matches_Info.setOnClickListener(listener);
        matches_InfoText.setOnClickListener(listener);
        preview.setOnClickListener(listener);
        previewText.setOnClickListener(listener);
        topTrends.setOnClickListener(listener);
        topTrendsText.setOnClickListener(listener);

        // Passing null still marks the container clickable, so taps on it are consumed instead of
        // reaching views behind it.
        rl_timeContainer.setOnClickListener(null);

        // Fills the header before the pager exists; invalidate only touches header views, the
        // handler and setcountry.
        invalidate(matchObject);

        // Dims the first tab by hand because the page shown on first display arrives without an
        // onPageSelected call.
        matchInfo.setAlpha((float) .5);
        matchInfoText.setAlpha((float) .5);

        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        pager = rootView.findViewById(R.id.viewPager);
        pager.setAdapter(myPagerAdapter);
        pager.setOffscreenPageLimit(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Example: selecting page 4 scrolls the tab strip fully right and dims the preview tab
            // through changeColor; selecting page 1 scrolls it fully left.
            @Override
            public void onPageSelected(int position) {
                // keep the selected tab header visible in the scrolling tab strip
                if (position >= 3)
                    horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                else
                    horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                changeColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        disableSportsRecyclerView(rootView);
        return rootView;
    }

    /**
     * Maps each tab icon or label to its pager page: matchInfo 0, leagueTable 1, matches_Info 2,
     * topTrends 3, preview 4; any other id leaves the page unchanged.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.matchInfoText:
                case R.id.matchInfo:
                    pager.setCurrentItem(0, true);
                    break;
                case R.id.leagueTableText:
                case R.id.leagueTable:
                    pager.setCurrentItem(1, true);
                    break;
                case R.id.matches_InfoText:
                case R.id.matches_Info:
                    pager.setCurrentItem(2, true);
                    break;
                case R.id.topTrendsText:
                case R.id.topTrends:
                    pager.setCurrentItem(3, true);
                    break;
                case R.id.previewText:
                case R.id.preview:
                    pager.setCurrentItem(4, true);
                    break;
            }
        }
    };

    /**
     * Builds the page fragments from the matchObject field; only the trends page also receives
     * backInterface.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return MatchDetailInfoFragment.newInstance(matchObject);
                case 1:
                    return MatchDetailLeaguesFragment.newInstance(matchObject);
                case 2:
                    return MatchDetailStatsFragment.newInstance(matchObject);
                case 3:
                    return MatchDetailTrendsFragment.newInstance(matchObject, backInterface);
                case 4:
                    return MatchDetailPreviewFragment.newInstance(matchObject);
                // Positions outside 0 to 4 fall back to the info page.
                default:
                    return MatchDetailInfoFragment.newInstance(matchObject);
            }
        }

        @Override
        public int getCount() {
            return pagerCount;
        }
    }

    /**
     * Rebinds the header to the given match. Every call with a live match replaces any running loops
     * with two new repeating Handler loops: a blink and a data refresh.
     */
    public void invalidate(final MatchObject matchObject) {
        // Stored so that updateMatchData, setcountry and pages created later use this match.
        this.matchObject = matchObject;

        marketName.setText(matchObject.countryName + " - " + matchObject.contestGroupName);
        marketName.setTextColor(Color.BLACK);
        marketName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(MatchDetailsViewPagerFragment.this, matchObject, MatchDetailsViewPagerFragment.this);
            }
        });

        teamName.setText(matchObject.homeTeamName);
        teamNameAway.setText(matchObject.awayTeamName);

        // Null, empty or "-1" scores show as "0": "-1" gives "0", while "2" is shown as "2".
        if (matchObject.homeTeamScore == null || matchObject.homeTeamScore.length() == 0 || matchObject.homeTeamScore.equalsIgnoreCase("-1"))
            teamHomeScore.setText("0");
        else
            teamHomeScore.setText(matchObject.homeTeamScore);

        if (matchObject.awayTeamScore == null || matchObject.awayTeamScore.length() == 0 || matchObject.awayTeamScore.equalsIgnoreCase("-1"))
            teamAwayScore.setText("0");
        else
            teamAwayScore.setText(matchObject.awayTeamScore);

        teamName.setTextColor(Color.BLACK);
        // Reformats the stored "dd/MM/yyyy" string for display; an unparseable value is shown as
        // it is.
        dateTime.setText(formatDate(matchObject.matchDate));
        // A finished match shows "Finished" in place of its kick-off time.
        if (Utils.isMatchFinished(matchObject))
            this.tv_time.setText("Finished");
        else
            this.tv_time.setText(matchObject.matchTime);
        // Null, empty or "0" minutes mean the match is not live, so the date and time show and the
        // live strip is hidden.
        if (matchObject.liveMinutes == null || matchObject.liveMinutes.equalsIgnoreCase("") || matchObject.liveMinutes.equalsIgnoreCase("0")) {
            inplayLiveMatchTime.setVisibility(View.GONE);
            dateTime.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        } else {
            inplayLiveMatchTime.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of date and time in the layout while the
            // live strip is shown.
            dateTime.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            // A "45'" minute is shown as " HT' "; any other value gets a space and an apostrophe,
            // so "67" becomes " 67'".
            if (matchObject.liveMinutes.equalsIgnoreCase("45'"))
                tv_liveTime.setText(" HT' ");
            else
                tv_liveTime.setText(" " + matchObject.liveMinutes + "'");
            // blink the live indicator every 500 ms
            liveHandler.removeCallbacksAndMessages(null);
            final Handler handler = liveHandler;
            handler.postDelayed(new Runnable() {
                // Index into imageArray that cycles 0, 1, 0, … so the two drawables alternate
                // every 500 ms.
                int i = 0;

                @Override
                public void run() {
                    iv_live.setImageResource(imageArray[i]);
                    i++;
                    if (i > imageArray.length - 1) {
                        i = 0;
                    }
                    handler.postDelayed(this, 500);
                }
            }, 500);

            // refresh live match data every 30 seconds
            final Handler handlerRefreshData = liveHandler;
            // post runs the first refresh at once, then the runnable reschedules itself every 30
            // seconds until the handler is cleared.
            handlerRefreshData.post(new Runnable() {
                int i = 0;

                @Override
                public void run() {
                    updateMatchData();
                    handlerRefreshData.postDelayed(this, 30000);
                }
            });
        }
        // Overrides the layout for screens opened from InPlayValueHunterFragment; any loops
        // started above are still posted and keep updating the hidden live views.
        if (fragment instanceof InPlayValueHunterFragment) {
            inplayLiveMatchTime.setVisibility(View.GONE);
            dateTime.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        }
        setcountry();
    }

    /**
     * Parses "dd/MM/yyyy" and returns day plus short month name, such as "05 Mar" for day 5 of
     * month 3 in an English locale; the output format takes the device default locale. Null or
     * unparseable input throws inside the try, and the input is returned unchanged after the stack
     * trace prints.
     */
    public String formatDate(String strDate) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date date = dateFormat.parse(strDate);
            strDate = new SimpleDateFormat("dd MMM").format(date);
            return strDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * The two drawables the blink runnable alternates between; its counter wraps at
     * imageArray.length, so adding entries lengthens the cycle.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3,
            R.drawable.round_live_match_light_orange_solid_v3};

    /**
     * Requests fresh details for matchObject.matchId and rewrites the header from the first
     * returned match; a null list, an empty list or a null first entry leaves the header as it is,
     * and ex is not inspected.
     */
    public void updateMatchData() {
        LiveNowMatchService.refreshLiveMatchDetails(matchObject.matchId,
                new LiveNowMatchService.LiveFeedProbablilityListSortCallback() {
                    @Override
                    public void onLiveFeedProbablilityListSortCallback(List<MatchObject> matches, Exception ex) {
                        if (matches != null && matches.size() > 0 && matches.get(0) != null) {
                            // A finished match swaps the live strip back for date and time,
                            // showing the raw matchDate without formatDate.
                            if (Utils.isMatchFinished(matches.get(0))) {
                                inplayLiveMatchTime.setVisibility(View.GONE);
                                dateTime.setVisibility(View.VISIBLE);
                                tv_time.setVisibility(View.VISIBLE);
                                dateTime.setText(matches.get(0).matchDate);
                                tv_time.setText("Finished");
                            } else if (matches.get(0).liveMinutes != null) {
                                if (matches.get(0).liveMinutes.equalsIgnoreCase("45'"))
                                    tv_liveTime.setText(" HT' ");
                                else
                                    tv_liveTime.setText(" " + matches.get(0).liveMinutes + "'");
                            }
                            // Same score rule as invalidate: null, empty or "-1" shows "0".
                            if (matches.get(0).homeTeamScore == null || matches.get(0).homeTeamScore.length() == 0 || matches.get(0).homeTeamScore.equalsIgnoreCase("-1"))
                                teamHomeScore.setText("0");
                            else
                                teamHomeScore.setText(matches.get(0).homeTeamScore);

                            if (matches.get(0).awayTeamScore == null || matches.get(0).awayTeamScore.length() == 0 || matches.get(0).awayTeamScore.equalsIgnoreCase("-1"))
                                teamAwayScore.setText("0");
                            else
                                teamAwayScore.setText(matches.get(0).awayTeamScore);
                        }
                    }
                });
    }

    public void setcountry() {
        // Looks up a drawable named "country_" plus countryId, so countryId 12 gives "country_12";
        // getIdentifier returns 0 when no such drawable exists.
        int flagResId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId,
                "drawable", MainApplication.context.getPackageName());
        Drawable flagDrawable = null;
        try {
            if (flagResId > 0) {
                flagDrawable = ContextCompat.getDrawable(MainApplication.context, flagResId);
            } else {
                // fall back to the default flag when the country has none
                int defaultFlagResId = MainApplication.context.getResources().getIdentifier("country_235",
                        "drawable", MainApplication.context.getPackageName());
                flagDrawable = ContextCompat.getDrawable(MainApplication.context, defaultFlagResId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flagDrawable != null) {
            flagImageView.setImageDrawable(flagDrawable);
            // Tapping the flag opens the league detail just as the market name does, with this
            // fragment as its back interface.
            flagImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(MatchDetailsViewPagerFragment.this, matchObject, MatchDetailsViewPagerFragment.this);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume from the activity's current sport: sportId "2" labels the tab
        // "Draw", and any other id labels it "League Table".
        leagueTableText.setText(HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2") ? "Draw" : "League Table");
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();

        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // Records the calendar's visibility before hiding it so onPause can put it back; the
            // back icon takes the place of the calendar controls.
            isCalVisible = activity.findViewById(R.id.calContainer).getVisibility() == View.VISIBLE;
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notifies the opener first, then pops this fragment from its container if one
                    // is found.
                    if (backInterface != null) {
                        backInterface.onback();
                    }
                    if (Utils.getBaseContainerFragment(MatchDetailsViewPagerFragment.this) != null)
                        Utils.getBaseContainerFragment(MatchDetailsViewPagerFragment.this).popFragment();
                }
            });
        }
    }

    public static void DisablePreview() {
    }

    public static void EnablePreview() {
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
            // The back icon is always hidden; the calendar controls come back only if they were
            // visible when showCalendarIcon ran.
            if (isCalVisible) {
                activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onback() {
        // Runs when a screen opened with this fragment as its back interface goes back, and
        // applies this screen's toolbar state again: back icon shown, calendar hidden.
        showCalendarIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both live loops so they no longer run against this fragment's views once they are
        // destroyed.
        liveHandler.removeCallbacksAndMessages(null);
        // Clears the static adapter only if it is still this instance's, since another instance
        // may have replaced it.
        if (pager != null && myPagerAdapter == pager.getAdapter()) {
            myPagerAdapter = null;
        }
        // isRemoving limits the callback to the fragment actually leaving, not to a case where
        // only its view is destroyed.
        if (backInterface != null && isRemoving()) {
            backInterface.onback();
        }
    }

    public void switchTab(int pos) {
        // Needs onCreateView to have run; pager is null before then.
        pager.setCurrentItem(pos, true);
    }


    public void setDefaultAlpha() {
        // Resets all six tabs to full opacity so changeColor can dim just the selected one.
        matchInfo.setAlpha(1f);
        matchInfoText.setAlpha(1f);
        leagueTable.setAlpha(1f);
        leagueTableText.setAlpha(1f);
        h2h.setAlpha(1f);
        h2hText.setAlpha(1f);
        matches_Info.setAlpha(1f);
        matches_InfoText.setAlpha(1f);
        preview.setAlpha(1f);
        previewText.setAlpha(1f);
        topTrends.setAlpha(1f);
        topTrendsText.setAlpha(1f);
    }

    public void changeColor(int position) {
        // Half alpha marks the selected page's tab; positions outside 0 to 4 leave every tab at
        // full opacity.
        setDefaultAlpha();
        switch (position) {
            case 0:
                    matchInfo.setAlpha((float) .5);
                    matchInfoText.setAlpha((float) .5);
                break;
            case 1:
                leagueTable.setAlpha((float) .5);
                leagueTableText.setAlpha((float) .5);
                break;
            case 2:
                matches_Info.setAlpha((float) .5);
                matches_InfoText.setAlpha((float) .5);
                break;
            case 3:
                topTrends.setAlpha((float) .5);
                topTrendsText.setAlpha((float) .5);
                break;
            case 4:
                    preview.setAlpha((float) .5);
                    previewText.setAlpha((float) .5);
                    break;
        }
    }
}
