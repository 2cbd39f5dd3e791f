/*
 * Shows one match's details: a header with teams, scores, status and country, above a row of tab
 * labels and a swipeable pager of per-topic child pages. show() puts the match and a sport id into
 * the arguments and pushes the screen onto a container. onCreateView copies the match, draws the
 * header and asks LiveNowMatchService for fresh details. The callback merges in the latest live
 * values from the activity's map, rebuilds the tab row and the pager, and redraws the header.
 * While resumed, a local broadcast re-merges live data and redraws only the header. Tab taps,
 * swipes and switchTab keep the highlight in step with the page through fragmentList, which the
 * adapter fills and the lookup helpers search.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.ToggleSwipeViewPager;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.services.LiveNowMatchService;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for all five tab labels, the back hook for screens opened from
 * here, and the receiver of the match-details request.
 */
public class MatchDetailsViewPagerFragment extends BaseFragment implements View.OnClickListener, OnBackFromDetailInterface, LiveNowMatchService.LiveFeedMatchListCallback {

    /**
     * Header views, bound once in initView; invalidate and the tab-highlight methods read them, so
     * those methods must run after initView.
     */
    TextView tv_nsyTime, tv_nsyDate, tv_finishedMatchStatus, tv_liveMinutes;
    TextView tv_contestLeagueGroup;
    LinearLayout li_nsyTimeContainer, li_liveMinutesContainer, li_finishedMatchContainer, li_countryNameContainer;
    TextView tv_homeTeamNames, tv_awayTeamNames, tv_homeTeamScore, tv_awayTeamScore;
    TextView tv_countryName;
    ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_loader;
    TextView tv_topTrendsTab, tv_statsTab, tv_leagueTableTab, tv_h2hTab, tv_previewTab;
    private ViewPager pager;
    /**
     * Replaced by a new adapter each time handleUpdatedData is asked to rebuild the pager.
     */
    public MyPagerAdapter myPagerAdapter;
    /**
     * Overwritten in onCreateView from the arguments; updateMatchData falls back to the match's
     * own sport id when it is null.
     */
    private String sportID = "";
    /**
     * This fragment's own match; invalidate and the broadcast receiver replace it, and onDestroy
     * clears it.
     */
    private MatchObject matchObject;
    /**
     * Page fragments in pager order, created by MyPagerAdapter's constructor; it stays null until
     * the first details callback builds an adapter.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Set by show to the fragment that opened this screen.
     */
    Fragment fragment;
    /**
     * Handed to the trends page, and called from onDestroy when this screen is removed.
     */
    OnBackFromDetailInterface backInterface;



    /**
     * Uses the match's own sport id as the string, e.g. sportId 1 becomes "1".
     */
    public static void show(Fragment fragment, MatchObject matchObject, OnBackFromDetailInterface backInterface) {
        show(fragment, matchObject, matchObject.sportId + "", backInterface);
    }

    /**
     * The back hook and the opener are set as fields rather than put in the bundle, so only the
     * match and sport id travel as arguments.
     */
    public static void show(Fragment fragment, MatchObject matchObject, String sportID, OnBackFromDetailInterface backInterface) {

        MatchDetailsViewPagerFragment detailFragment = new MatchDetailsViewPagerFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("matchObject", matchObject);
        bundle.putString("sportID", sportID);

        detailFragment.setArguments(bundle);
        detailFragment.setBackInterface(backInterface);
        detailFragment.setFragment(fragment);
        Utils.getBaseContainerFragment(fragment).addFragment(detailFragment, true);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.match_detail_pager_view, container, false);

        // Turns the side drawer off while the detail screen is up; onResume does the same again
        // when the screen becomes visible.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }


        // matchObject is a copy of the argument. sportID is the one show was given (a
        // notification's sport id), else the match's own.
        if (getArguments() != null) {
            matchObject = new MatchObject();
            matchObject.copyMatchObject((MatchObject) getArguments().getSerializable("matchObject"));
            // Bundle.getString returns the default when the key is absent or mapped to null, so a
            // null sport id passed to show falls back to the match's own id.
            sportID = getArguments().getString("sportID", matchObject.sportId + "");
        }

        // initView must run first, because updateMatchData and invalidate write to the views it
        // binds.
        initView(view);

        // Starts the request for fresh details, whose answer arrives later in
        // onLiveMatchesListCallback.
        updateMatchData();

        if (matchObject != null) {
            // Draws the header from the passed match at once, so it is filled in while the request
            // is still running.
            invalidate(matchObject);
        }


        return view;
    }

    /**
     * Shows the loader and requests details for this match; onLiveMatchesListCallback hides the
     * loader again whether or not data came back.
     */
    public void updateMatchData() {

        img_loader.setVisibility(View.VISIBLE);

        String matchID = matchObject.matchId + "";
        String sportID = this.sportID == null ? matchObject.sportId + "" : this.sportID;


        LiveNowMatchService.refreshLiveMatchDetails(matchID, sportID, this);
    }


    /**
     * Only the first element of the list is used. Before it is applied, it is overlaid with the
     * activity's live entry for the same match, if there is one.
     */
    @Override
    public void onLiveMatchesListCallback(List<MatchObject> list, String sportId) {

        // An empty list, a null list or a null first element skips the update entirely, and only
        // the loader is hidden.
        if (list != null && list.size() > 0 && list.get(0) != null) {

            if (getActivity() != null) {
                HashMap<String, MatchObject> signalRMatchesList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                if (signalRMatchesList != null && signalRMatchesList.size() > 0) {
                    // Key format matchId, marketId and betName joined by the dash string resource;
                    // e.g. match 10, market 3, bet "X" gives "10", dash, "3", dash, "X". It must
                    // match the keys the activity's map uses.
                    String matchID = matchObject.matchId + getString(R.string.dash) + matchObject.marketId + getString(R.string.dash) + matchObject.betName;

                    if (signalRMatchesList.containsKey(matchID)) {
                        MatchObject object = signalRMatchesList.get(matchID); // getting match from signalR List to get latest data of match
                        if (object != null) {


                            // Status, minute and scores always come from the live entry, which
                            // overrides the values in the fetched details.
                            list.get(0).matchStatusId = object.matchStatusId;
                            list.get(0).matchStatus = object.matchStatus;

                            list.get(0).currentMinute = object.currentMinute;
                            list.get(0).homeTeamScore = object.homeTeamScore;
                            list.get(0).awayTeamScore = object.awayTeamScore;
                            list.get(0).matchScore = object.matchScore;

                            // Bookmaker and odds fields are copied only when the live entry is for
                            // the same market as the fetched match.
                            if (object.marketId == list.get(0).marketId) {
                                list.get(0).bookMakerId = object.bookMakerId;
                                list.get(0).bookmakerLink = object.bookmakerLink;
                                list.get(0).bookmakerLogo = object.bookmakerLogo;

                                list.get(0).odd = object.odd;
                                list.get(0).nonUKOdds = object.nonUKOdds;
                            }
                        }
                    }
                }
            }

            // Passing true rebuilds the tab row and the pager from the merged availability flags
            // and news list.
            handleUpdatedData(list.get(0), true);
        }

        // Runs on every callback, including ones that carried no usable data.
        img_loader.setVisibility(View.GONE);

    }

    /**
     * Copies status and scores from match into the screen's match. When shouldGenerateViewPager is
     * true it also copies tab availability and rebuilds the pager. The broadcast receiver calls
     * this with the screen's own match and false, so only the header changes.
     */
    private void handleUpdatedData(MatchObject match, boolean shouldGenerateViewPager) {
        if (match != null) {
            matchObject.matchStatusId = match.matchStatusId;
            matchObject.matchStatus = match.matchStatus;
            matchObject.homeTeamScore = match.homeTeamScore;
            matchObject.awayTeamScore = match.awayTeamScore;

            // Availability is copied only when the pager is rebuilt, so the flags always describe
            // the pages currently in the pager.
            if (shouldGenerateViewPager) {
                matchObject.isStatsAvailable = match.isStatsAvailable;
                matchObject.isLeagueTableAvailable = match.isLeagueTableAvailable;
                matchObject.newsList = match.newsList;
            }

            // Sports 1 and 999 show the real minute, except that a live match at half-time gets
            // the status text in its place.
            if (matchObject.sportId == 1 || matchObject.sportId == 999) {
                matchObject.currentMinute = match.currentMinute;

                if(Utils.isMatchLive(matchObject)&&Utils.isMatchHalfTime(matchObject)){
                    matchObject.currentMinute = match.matchStatus;
                }

            } else if (Utils.isEsportSelected() && matchObject.sportId != 999) {
                // E-sport matches other than sport 999 get the fixed text "running" as their
                // minute.
                matchObject.currentMinute = "running";

            } else {
                // Other sports show the minute only when the match is not live and a minute is
                // present. Otherwise they show the status, so a live match in sport 3 shows its
                // status text.
                if (!Utils.isMatchLive(matchObject) && !match.currentMinute.isEmpty()) {
                    matchObject.currentMinute = match.currentMinute;
                } else {
                    matchObject.currentMinute = match.matchStatus;
                }
            }
        }

        if (shouldGenerateViewPager) {
            // Tabs are set first, then the adapter fills fragmentList, then the tab for page 0 is
            // highlighted. findTabWithPosition reads fragmentList, so it must come after the
            // adapter is created.
            handleViewPagerTabs();
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            pager.setAdapter(myPagerAdapter);
            pager.invalidate();
            setSelectedView(findTabWithPosition(0)); //finding selected tab position
        }

        // The header is redrawn on every call, rebuild or not.
        invalidate(matchObject);

    }

    /**
     * Shows the tab labels that match the pages populateFragments will add for this sport. Stats
     * and trends are only ever turned on here, while league table and preview are set either way.
     * H2H is shown for every sport.
     */
    private void handleViewPagerTabs() {
        tv_h2hTab.setVisibility(View.VISIBLE); // for all sports Default H2H will be Enable
        if (matchObject.sportId == 1 || matchObject.sportId == 999) {
            if (matchObject.isStatsAvailable) {
                tv_topTrendsTab.setVisibility(View.VISIBLE);
                tv_statsTab.setVisibility(View.VISIBLE);
            }

            tv_leagueTableTab.setVisibility(matchObject.isLeagueTableAvailable ? View.VISIBLE : View.GONE);
            tv_previewTab.setVisibility(matchObject.newsList != null && matchObject.newsList.size() > 0 ? View.VISIBLE : View.GONE);

        } else if (matchObject.sportId == 2) {
            if (matchObject.isStatsAvailable) {
                tv_statsTab.setVisibility(View.VISIBLE);
            }
            tv_previewTab.setVisibility(matchObject.newsList != null && matchObject.newsList.size() > 0 ? View.VISIBLE : View.GONE);
        } else if (matchObject.sportId == 3 || matchObject.sportId == 4 || matchObject.sportId == 5) {

            if (matchObject.isStatsAvailable) {
                tv_statsTab.setVisibility(View.VISIBLE);
            }

            tv_leagueTableTab.setVisibility(matchObject.isLeagueTableAvailable ? View.VISIBLE : View.GONE);
            tv_previewTab.setVisibility(matchObject.newsList != null && matchObject.newsList.size() > 0 ? View.VISIBLE : View.GONE);
        }   else if(Utils.isEsportSelected() && matchObject.sportId!=999) {
            if (matchObject.isStatsAvailable) {
                tv_statsTab.setVisibility(View.VISIBLE);
            }
            ((ToggleSwipeViewPager)pager).disableScroll(true);
        }
    }

    /**
     * Takes the given object as the screen's match, then hides all three status containers and
     * both scores. It then shows exactly one container: live shows the minutes and scores,
     * finished shows the final status and scores, and anything else shows the start time and date.
     */
    public void invalidate(MatchObject matchObject) {
        if (matchObject == null) return;

        this.matchObject = matchObject;

        tv_nsyTime.setText(this.matchObject.getMatchTime());
        tv_nsyDate.setText(this.matchObject.getMatchDetailDate());

        // An empty or null status falls back to the label "FT".
        tv_finishedMatchStatus.setText(this.matchObject.matchStatus != null && this.matchObject.matchStatus.length() > 0 ? this.matchObject.matchStatus : "FT");

        li_nsyTimeContainer.setVisibility(View.GONE);
        li_liveMinutesContainer.setVisibility(View.GONE);
        li_finishedMatchContainer.setVisibility(View.GONE);
        tv_homeTeamScore.setVisibility(View.GONE);
        tv_awayTeamScore.setVisibility(View.GONE);

        if (Utils.isMatchLive(matchObject)) {
            li_liveMinutesContainer.setVisibility(View.VISIBLE);
            // Falls back to the status text when no minute is known; half-time then overrides
            // either value with the ht string.
            tv_liveMinutes.setText(this.matchObject.currentMinute != null && !this.matchObject.currentMinute.isEmpty() ? this.matchObject.currentMinute : this.matchObject.matchStatus);
            tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));

            if (Utils.isMatchHalfTime(matchObject)) {
                tv_liveMinutes.setText(R.string.ht);
            }

            tv_homeTeamScore.setVisibility(View.VISIBLE);
            tv_awayTeamScore.setVisibility(View.VISIBLE);
        } else {
            li_liveMinutesContainer.setVisibility(View.GONE);

            if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                li_finishedMatchContainer.setVisibility(View.VISIBLE);
                tv_homeTeamScore.setVisibility(View.VISIBLE);
                tv_awayTeamScore.setVisibility(View.VISIBLE);
            } else {
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
            }

        }

        tv_countryName.setText(this.matchObject.countryName != null && this.matchObject.countryName.length() > 0 ? this.matchObject.countryName : "");
        tv_contestLeagueGroup.setText(this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0 ? this.matchObject.contestGroupName : "");

        // The flag is chosen from both the country id and the league id.
        CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId, this.matchObject.leagueId);

        tv_homeTeamNames.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
        tv_awayTeamNames.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");

        Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, this.matchObject.homeTeamId, img_homeTeam);
        Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, this.matchObject.awayTeamId, img_awayTeam);

        // Index 0 is the home score and index 1 the away score.
        tv_homeTeamScore.setText(this.matchObject.getMatchScore(0));
        tv_awayTeamScore.setText(this.matchObject.getMatchScore(1));
    }


    private void initView(View view) {

        // Most views sit inside the header view; the loader and the pager are looked up in the
        // outer layout.
        View headerView = view.findViewById(R.id.headerview);

        li_countryNameContainer = headerView.findViewById(R.id.li_countryNameContainer);

        li_nsyTimeContainer = headerView.findViewById(R.id.li_nsyTimeContainer);
        li_liveMinutesContainer = headerView.findViewById(R.id.li_liveMinutesContainer);
        li_finishedMatchContainer = headerView.findViewById(R.id.li_finishedMatchContainer);

        tv_countryName = headerView.findViewById(R.id.tv_countryName);
        tv_contestLeagueGroup = headerView.findViewById(R.id.tv_contestLeagueGroup);

        tv_nsyTime = headerView.findViewById(R.id.tv_nsyTime);
        tv_nsyDate = headerView.findViewById(R.id.tv_nsyDate);

        tv_liveMinutes = headerView.findViewById(R.id.tv_liveMinutes);
        tv_finishedMatchStatus = headerView.findViewById(R.id.tv_finishedMatchStatus);

        tv_homeTeamNames = headerView.findViewById(R.id.tv_homeTeamNames);
        tv_homeTeamScore = headerView.findViewById(R.id.tv_homeTeamScore);

        tv_awayTeamNames = headerView.findViewById(R.id.tv_awayTeamNames);
        tv_awayTeamScore = headerView.findViewById(R.id.tv_awayTeamScore);

        img_countryFlag = headerView.findViewById(R.id.img_countryFlag);
        img_homeTeam = headerView.findViewById(R.id.img_homeTeam);
        img_awayTeam = headerView.findViewById(R.id.img_awayTeam);
        img_loader = view.findViewById(R.id.img_loader);

        tv_statsTab = headerView.findViewById(R.id.tv_statsTab);
        tv_leagueTableTab = headerView.findViewById(R.id.tv_leagueTableTab);
        tv_h2hTab = headerView.findViewById(R.id.tv_h2hTab);
        tv_topTrendsTab = headerView.findViewById(R.id.tv_topTrendsTab);

        tv_previewTab = headerView.findViewById(R.id.tv_previewTab);

        pager = view.findViewById(R.id.viewPager);

        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or by setCurrentItem, resets all tabs and highlights
                // the tab for the new page. It also calls the page fragment's onResume directly so
                // the page can refresh.
                setDefaultView();
                setSelectedView(findTabWithPosition(position));
                fragmentList.get(position).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tapping the country row opens the league screen, using the e-sports variant when
        // e-sports are selected.
        li_countryNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(MatchDetailsViewPagerFragment.this, matchObject, matchObject.countryName, matchObject.countryId, null);
                } else {
                    LeagueDetailFragment.show(MatchDetailsViewPagerFragment.this, matchObject, null);
                }
            }
        });

        tv_statsTab.setOnClickListener(this);
        tv_leagueTableTab.setOnClickListener(this);
        tv_h2hTab.setOnClickListener(this);
        tv_topTrendsTab.setOnClickListener(this);
        tv_previewTab.setOnClickListener(this);
        ((ToggleSwipeViewPager)pager).disableScroll(false); //enabling view pager scroll


    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so live updates only reach a resumed
        // screen.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));
        if (this.isVisible()) {
            showCalendarIcon();

            if (getActivity() != null) {
                ((HomeActivity) getActivity()).setDrawerEnabled(false);
            }
        }

        // Sport 2 labels this tab "Draw"; every other sport labels it "League Table".
        tv_leagueTableTab.setText(matchObject.sportId == 2 ? "Draw" : "League Table");

        if (this.isAdded()) {
            // Event text has the form sport, "Match Details", home "VS" away and match id, joined
            // by " -> ".
            Utils.sendAnalyticsEvent(matchObject.sportName + " -> Match Details -> " + matchObject.homeTeamName + " VS " + matchObject.awayTeamName + " -> " + matchObject.matchId);
        }
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring the registration in onResume.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    @Override
    public void onClick(View view) {

        setDefaultView();

        // Stays 0 for any view id not listed below.
        int position = 0;

        switch (view.getId()) {

            case R.id.tv_statsTab:

                position = findPosition(MatchDetailInfoStatsFragment.class.getName());

                setSelectedView(tv_statsTab);

                break;

            case R.id.tv_leagueTableTab:

                position = findPosition(MatchDetailLeaguesFragment.class.getName());

                setSelectedView(tv_leagueTableTab);
                break;

            case R.id.tv_h2hTab:

                position = findPosition(MatchDetailH2HFragmentV3.class.getName());

                setSelectedView(tv_h2hTab);
                break;

            case R.id.tv_topTrendsTab:

                position = findPosition(MatchDetailTrendsFragment.class.getName());

                setSelectedView(tv_topTrendsTab);
                break;

            case R.id.tv_previewTab:

                position = findPosition(MatchDetailPreviewFragment.class.getName());

                setSelectedView(tv_previewTab);
                break;


        }

        pager.setCurrentItem(position, true);
    }


    /**
     * Linear search by class name that returns the first match. A class not in the list gives 0,
     * so a missing page sends the pager to its first page.
     */
    private int findPosition(String fragmentName) {
        int position = 0;
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i).getClass().getName().equals(fragmentName)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Reverse of findPosition: maps a page's class back to its tab label, and falls back to the
     * H2H tab for any other class.
     */
    private TextView findTabWithPosition(int position) {
        Class fragmentClass = fragmentList.get(position).getClass();

        if (MatchDetailTrendsFragment.class.equals(fragmentClass)) {
            return tv_topTrendsTab;
        } else if (MatchDetailInfoStatsFragment.class.equals(fragmentClass)) {
            return tv_statsTab;
        } else if (MatchDetailLeaguesFragment.class.equals(fragmentClass)) {
            return tv_leagueTableTab;
        } else if (MatchDetailH2HFragmentV3.class.equals(fragmentClass)) {
            return tv_h2hTab;
        } else if (MatchDetailPreviewFragment.class.equals(fragmentClass)) {
            return tv_previewTab;
        }

        return tv_h2hTab;
    }

    /**
     * Runs when a screen opened from here comes back, restoring the calendar icon.
     */
    @Override
    public void onBack() {
        showCalendarIcon();
    }

    /**
     * Called by the stats page when it has nothing to show. If that page is the one on screen,
     * the H2H page, which every match has, is shown instead.
     */
    public void switchTab() {
        // The null check covers calls made before the first details response has built the pager;
        // onClick then finds the H2H page through findPosition.
        if (fragmentList != null && fragmentList.get(pager.getCurrentItem()) instanceof MatchDetailInfoStatsFragment) {
            onClick(tv_h2hTab);
        }
    }

    /**
     * Highlights a tab for a page index using a fixed per-sport order rather than fragmentList.
     * For example, sport 3 with value 1 gives the league table tab, and sport 2 with value 2 gives
     * preview. A value outside 0 to 4 leaves every tab unhighlighted.
     */
    public void changeColor(int value) {

        setDefaultView();

        TextView tv_selectedTab = null;

        switch (value) {
            case 0:

                // Sports 1 and 999 start with trends, then stats, league table, H2H and preview;
                // other sports start with stats.
                if (matchObject.sportId == 1 || matchObject.sportId == 999) {

                    tv_selectedTab = tv_topTrendsTab;

                } else {
                    tv_selectedTab = tv_statsTab;
                }
                break;

            case 1:

                if (matchObject.sportId == 1 || matchObject.sportId == 999) {
                    tv_selectedTab = tv_statsTab;

                } else if (matchObject.sportId == 2 || Utils.isEsportSelected()) {
                    tv_selectedTab = tv_h2hTab;
                } else {
                    tv_selectedTab = tv_leagueTableTab;
                }

                break;

            case 2:

                if (matchObject.sportId == 1 || matchObject.sportId == 999) {
                    tv_selectedTab = tv_leagueTableTab;
                } else {

                    if (matchObject.sportId == 2) {
                        tv_selectedTab = tv_previewTab;
                    } else {
                        tv_selectedTab = tv_h2hTab;
                    }

                }
                break;

            case 3:

                if (matchObject.sportId == 1 || matchObject.sportId == 999) {

                    tv_selectedTab = tv_h2hTab;
                } else {
                    tv_selectedTab = tv_previewTab;
                }

                break;

            case 4:

                tv_selectedTab = tv_previewTab;
                break;
        }

        if (tv_selectedTab != null) {
            setSelectedView(tv_selectedTab);
        }

    }

    /**
     * Resets all five tabs to a white background and grey text; callers do this before
     * setSelectedView so that only one tab stays highlighted.
     */
    public void setDefaultView() {
        tv_statsTab.setBackgroundResource(R.color.white);
        tv_leagueTableTab.setBackgroundResource(R.color.white);
        tv_h2hTab.setBackgroundResource(R.color.white);
        tv_topTrendsTab.setBackgroundResource(R.color.white);
        tv_previewTab.setBackgroundResource(R.color.white);


        tv_statsTab.setTextColor(getResources().getColor(R.color.stats_grey_v3));
        tv_leagueTableTab.setTextColor(getResources().getColor(R.color.stats_grey_v3));
        tv_h2hTab.setTextColor(getResources().getColor(R.color.stats_grey_v3));
        tv_topTrendsTab.setTextColor(getResources().getColor(R.color.stats_grey_v3));
        tv_previewTab.setTextColor(getResources().getColor(R.color.stats_grey_v3));


    }

    /**
     * Marks one tab with the orange bottom-shadow background and black text, without touching the
     * others.
     */
    public void setSelectedView(TextView view) {
        view.setBackgroundResource(R.drawable.shadow_only_bottom_orange_bg);
        view.setTextColor(getResources().getColor(R.color.stats_black_v3));
    }


    @Override
    public void onDestroy() {
        // Clears the match, then notifies the back hook only when the fragment is actually being
        // removed, not when it is destroyed for another reason.
        this.matchObject = null;
        if (backInterface != null && this.isRemoving()) {
            backInterface.onBack();
        }

        super.onDestroy();
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }


    /**
     * Creates all page fragments up front. Its constructor replaces fragmentList, so each rebuild
     * discards the previous list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentList = new ArrayList<>();

            populateFragments();
        }

        /**
         * Page order is trends (sports 1 and 999 only, with stats), stats, league table, H2H, then
         * preview. For example, sport 1 with stats, no league table and no news gives Trends,
         * Stats and H2H at pages 0 to 2.
         */
        private void populateFragments() {
            //filling viewpager item according to sports
            if (matchObject.isStatsAvailable) {
                if(matchObject.sportId == 1 || matchObject.sportId == 999) {
                    fragmentList.add(MatchDetailTrendsFragment.newInstance(matchObject, backInterface));
                }
                fragmentList.add(MatchDetailInfoStatsFragment.newInstance(matchObject));
            }

            if (matchObject.isLeagueTableAvailable) {
                fragmentList.add(MatchDetailLeaguesFragment.newInstance(matchObject));
            }

            // H2H is added unconditionally, so the list always has at least one page.
            fragmentList.add(MatchDetailH2HFragmentV3.newInstance(matchObject));

            if(matchObject.newsList != null && !matchObject.newsList.isEmpty()) {
                fragmentList.add(MatchDetailPreviewFragment.newInstance(matchObject));
            }
        }

        @Override
        public Fragment getItem(int position) {

            if (fragmentList != null && fragmentList.size() > 0 && fragmentList.size() > position) {
                return fragmentList.get(position);
            } else {
                // Out-of-range positions get a fresh H2H page rather than failing.
                return MatchDetailH2HFragmentV3.newInstance(matchObject);
            }

        }

        @Override
        public int getCount() {
            // Reports at least one page even if the list is empty, in step with the getItem
            // fallback.
            if (fragmentList != null && fragmentList.size() > 0) {
                return fragmentList.size();
            } else {
                return 1;
            }
        }
    }

    /**
     * Ignores broadcasts unless the screen is visible, resumed, added and not hidden. Otherwise it
     * replaces the match with its live version from the activity's map and redraws the header
     * without rebuilding the pager.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isVisible() || !isResumed() || !isAdded() || isHidden()) {
                return;
            }

            if (getActivity() != null) {
                HashMap<String, MatchObject> signalRMatchesList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                if (signalRMatchesList != null && signalRMatchesList.size() > 0) {
                    matchObject = Utils.replaceAndFetchLiveData(matchObject, signalRMatchesList);
                    handleUpdatedData(matchObject, false);
                }
            }

        }
    };

}
