/*
 * Shows one league's detail screen, with a fixture tab listing one round's matches and a table tab
 * listing the league standings with a team colour key. The static show methods pack the league
 * into fragment arguments and add the fragment to the base container; onCreateView reads them
 * back, wires the views and adapters, and starts the first load through onRefresh. onRefresh and
 * the tab and round clicks call MatchService, and its two callbacks refill the shared lists,
 * notify the adapters and hide the loader. The current round number and name are kept on
 * HomeActivity, so onResume restores them after the view is rebuilt. A local broadcast receiver,
 * registered in onResume and unregistered in onPause, applies live match updates to the loaded
 * fixtures.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.ColorCodeViewAdapter;
import com.milevio.zalrotia.adapters.MatchDetailLeaguesTableAdapter;
import com.milevio.zalrotia.adapters.NewLeagueListAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueMatchObject;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TeamColorModel;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own refresh, click and MatchService listener, so each response returns to one of the
 * two callback methods below.
 */
public class LeagueDetailFragment extends BaseFragment
        implements
        OnBackFromDetailInterface,
        SwipeRefreshLayout.OnRefreshListener,
        MatchService.SingleLeagueTableCallback,
        View.OnClickListener,
        MatchService.LeagueRoundsCallback
{
    /**
     * Inflated root view, kept so onCreateView can look up every child view from it.
     */
    View view;
    TextView tv_contestName,tv_countryName,tv_fixtureHeading,tv_tableHeading;
    TextView  tv_roundNext,tv_roundPrevious,tv_roundCurrent, tvInfoHeading;
    TextView tv_noRecordFound;
    LinearLayout mainContainerLayout , li_countryNameContainer, li_fixtureDataContainer, li_tableContainer;
    ImageView img_countryFlag, img_pin, img_swipeRight , img_swipeLeft;
    RecyclerView  rcv_leagueFixture, rcv_leagueTable, rcv_leagueColors;
    LeagueContestObject m_leagueContestObject;
    NewLeagueListAdapter leaguesListAdapter;
    MatchDetailLeaguesTableAdapter matchDetailLeaguesTableAdapter;
    ColorCodeViewAdapter colorCodeViewAdapter;
    LinearLayoutManager horizontalHeaderFixtureLayoutManager;
    List<LeagueResultObject> leagueResultObjectList;
    List<LeagueMatchObject> matchObjectList;
    ArrayList<TeamColorModel> teamColorModels;
    OnBackFromDetailInterface backInterface;
    int selectedContestIndex = 0;
    /**
     * Round number sent with fixture requests; it is restored from HomeActivity in onResume and
     * replaced by each round response.
     */
    int selectedHeaderRound = 0;
    String selectedHeaderRoundName="";
    boolean isTableResultReceived = false;
    boolean isLeagueResultReceived = false;
    /**
     * Chooses which container is shown and which request onRefresh sends; the tab clicks always
     * set it together with isFixtureOpen.
     */
    boolean isFixtureVisible = true;
    /**
     * Chooses which list decides the no-record message in showNoRecordFound.
     */
    boolean isFixtureOpen = true;
    String country = "";

    /**
     * Copies the match's group id, group name, league id and country id into a new
     * LeagueContestObject, then opens it at contest index 0 with the match's country name.
     */
    public static LeagueDetailFragment show (Fragment fragment, MatchObject selectedObject , OnBackFromDetailInterface leaguesContestsDetailsFragmentInterface) {
        LeagueContestObject leagueContestObject = new LeagueContestObject();
        leagueContestObject.contestGroupId = selectedObject.contestGroupId;
        leagueContestObject.contestGroupName = selectedObject.contestGroupName;
        leagueContestObject.leagueId = selectedObject.leagueId;
        leagueContestObject.countryId = selectedObject.countryId;
        return show(fragment, leagueContestObject, 0,selectedObject.countryName,leaguesContestsDetailsFragmentInterface);
    }

    /**
     * The bundle keys here must match the ones read in onCreateView; the back interface lives only
     * on this instance and is not stored in the arguments.
     */
    public static LeagueDetailFragment show (Fragment fragment, LeagueContestObject leagueContestObject, int selectedContestIndex, String country, OnBackFromDetailInterface leaguesContestsDetailsFragmentInterface) {
        LeagueDetailFragment leaguesContestsDetailsFragment = new LeagueDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("leagueContestObject", leagueContestObject);
        bundle.putInt("SelectedIndex", selectedContestIndex);
        bundle.putString("country", country);
        leaguesContestsDetailsFragment.setArguments(bundle);
        leaguesContestsDetailsFragment.setBackInterface(leaguesContestsDetailsFragmentInterface);

        Utils.getBaseContainerFragment(fragment).addFragment(leaguesContestsDetailsFragment,true);
        return leaguesContestsDetailsFragment;
    }

    public void setBackInterface(OnBackFromDetailInterface backInterface) {
        this.backInterface = backInterface;
    }

    @Override
    public void onDestroy() {
        // Tells the screen that opened this one that the detail is closing, before the base class
        // finishes destruction.
        if (backInterface != null ) {
            backInterface.onBack();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is cast to HomeActivity, so this fragment works only inside that activity; the
        // drawer stays off while the detail is shown.
        view = inflater.inflate(R.layout.fragment_leagues_contests_details, container, false);
        if (getActivity() != null) {
            ((HomeActivity)getActivity()).setDrawerEnabled(false);
        }

        // Without arguments the league object stays null, and the header setup below is skipped.
        if (getArguments() != null) {
            m_leagueContestObject = (LeagueContestObject) getArguments().getSerializable("leagueContestObject");
            country = getArguments().getString("country");
            selectedContestIndex = getArguments().getInt("SelectedIndex");
        }

        leagueResultObjectList = new ArrayList<>();
        matchObjectList = new ArrayList<>();
        teamColorModels = new ArrayList<>();
        tv_roundCurrent = view.findViewById(R.id.tv_roundCurrent);
        tv_roundNext = view.findViewById(R.id.tv_roundNext);
        tv_roundPrevious = view.findViewById(R.id.tv_roundPrevious);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        mainContainerLayout=view.findViewById(R.id.LinearLayout01);
        li_countryNameContainer=view.findViewById(R.id.li_countryNameContainer);
        li_fixtureDataContainer=view.findViewById(R.id.li_fixtureDataContainer);
        li_tableContainer=view.findViewById(R.id.li_tableContainer);
        img_countryFlag=view.findViewById(R.id.img_countryFlag);
        img_pin=view.findViewById(R.id.img_pin);
        img_swipeLeft=view.findViewById(R.id.img_swipeLeft);
        img_swipeRight=view.findViewById(R.id.img_swipeRight);
        tv_countryName=view.findViewById(R.id.tv_countryName);
        tv_contestName=view.findViewById(R.id.tv_contestName);
        tv_fixtureHeading=view.findViewById(R.id.tv_fixtureHeading);
        tv_tableHeading=view.findViewById(R.id.tv_tableHeading);
        tvInfoHeading=view.findViewById(R.id.tvInfoHeading);
        tv_noRecordFound=view.findViewById(R.id.tv_noRecordFound);
        rcv_leagueFixture=view.findViewById(R.id.rcv_leagueFixture);
        rcv_leagueTable=view.findViewById(R.id.rcv_leagueTable);
        rcv_leagueColors =view.findViewById(R.id.rcv_leageColors);


        // Horizontal manager created here but not attached to any list in this fragment.
        horizontalHeaderFixtureLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        rcv_leagueFixture.setLayoutManager(layoutManager);

        RecyclerView.LayoutManager layoutManager1=new LinearLayoutManager(getActivity());
        rcv_leagueTable.setLayoutManager(layoutManager1);

        RecyclerView.LayoutManager layoutManager2=new LinearLayoutManager(getActivity());
        rcv_leagueColors.setLayoutManager(layoutManager2);

        leaguesListAdapter = new NewLeagueListAdapter(this, matchObjectList);
        // The adapters hold these same list instances, so later clear and addAll calls followed by
        // notifyDataSetChanged are enough to redraw them.
        matchDetailLeaguesTableAdapter = new MatchDetailLeaguesTableAdapter(this, null, leagueResultObjectList);
        colorCodeViewAdapter = new ColorCodeViewAdapter(teamColorModels);

        rcv_leagueFixture.setAdapter(leaguesListAdapter);
        rcv_leagueTable.setAdapter(matchDetailLeaguesTableAdapter);
        rcv_leagueColors.setAdapter(colorCodeViewAdapter);

        tv_fixtureHeading.setOnClickListener(this);
        tv_tableHeading.setOnClickListener(this);
        img_swipeLeft.setOnClickListener(this);
        img_pin.setOnClickListener(this);
        img_swipeRight.setOnClickListener(this);
        tv_roundNext.setOnClickListener(this);
        tv_roundPrevious.setOnClickListener(this);
        li_countryNameContainer.setOnClickListener(this);

        if (m_leagueContestObject != null) {
            String contestName = "";
            if (m_leagueContestObject.contestGroupName != null && m_leagueContestObject.contestGroupName.length() > 0) {
                contestName = m_leagueContestObject.contestGroupName;
            }
            tv_contestName.setText(contestName);

            String countryName = "";
            if (country != null && country.length() > 0) {
                countryName = country;
            }
            tv_countryName.setText(countryName);

            // Flag lookup uses both the country id and the league id.
            CountryUtils.setReducedCountryImage(getActivity(), img_countryFlag, m_leagueContestObject.countryId, m_leagueContestObject.leagueId);

            // Black pin icon means the league id is already in the saved pinned list.
            if (SharedPrefHandler.isPinnedLeagues(m_leagueContestObject.contestGroupId+"")) {
                img_pin.setImageResource(R.drawable.ic_thumb_pin_black);
            } else {
                img_pin.setImageResource(R.drawable.ic_thumb_pin);
            }
        }

        // Hands the table list and the shimmer row layout to the base class loader before the
        // first request starts.
        setUpLoaderListView(view, rcv_leagueTable, R.layout.shimmer_loader_home, 15);

        // The list was reassigned just above, so this first fetch runs each time the view is
        // created.
        if (matchObjectList.isEmpty()) onRefresh();

        return view;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
            // Registered on resume and removed in onPause, so live updates reach the list only
            // while the screen is in the foreground.
            LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));
            // Round state comes from HomeActivity, where onLeagueRoundsCallback stores it, so a
            // rebuilt view reopens on the last viewed round.
            selectedHeaderRound = ((HomeActivity)requireActivity()).getCurrentLeagueRoundCounter();
            selectedHeaderRoundName = ((HomeActivity)requireActivity()).getCurrentLeagueRoundName();
            setRoundBtnValues();
            if (isVisible()) {
                showCalendarIcon();
                if (getActivity() != null) {
                    ((HomeActivity)getActivity()).setDrawerEnabled(false);
                }
            }
            // Analytics text joins the sport name, the league group name and the group id.
            if (isAdded()){
                      Utils.sendAnalyticsEvent( HomeActivity.currentSelectedSport.sportName + " -> League Details ->  " + m_leagueContestObject.contestGroupName +  " -> " +m_leagueContestObject.contestGroupId );

                  }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    private void setRoundBtnValues (){
        // Previous is enabled only when the round is above 1 and its name is not "Round 1"; for
        // example round 2 named "Round 2" enables it, while round 1 or a round named "Round 1"
        // greys it out.
        if (selectedHeaderRound > 1 && !selectedHeaderRoundName.equalsIgnoreCase("Round 1")) {
            tv_roundPrevious.setEnabled(true);
            tv_roundPrevious.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
        } else {
            tv_roundPrevious.setEnabled(false);
            tv_roundPrevious.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_grey_v3));
        }
    }

    @Override
    public void onRefresh() {
        // Clears any old message and hides content; the matching callback later hides the loader
        // and the swipe spinner.
        tv_noRecordFound.setVisibility(View.GONE);
        showLoaderAndHideViews();
        if (isFixtureVisible){
            // The fixture tab reloads the current round; the table tab reloads the standings for
            // the saved sport id.
            MatchService.GetLeagueRoundMatches(m_leagueContestObject.contestGroupId + "", selectedHeaderRound, LeagueDetailFragment.this);
        }else
            MatchService.GetSingleLeagueTable(m_leagueContestObject.contestGroupId + "", SharedPrefHandler.getSportID(), this);
    }

    @Override
    public void onSingleLeagueTableCallback(ArrayList<LeagueResultObject> LeagueResultObjects, String errorMessage) {
        // An error message is shown right away, and the lists are still cleared below so old rows
        // do not stay on screen.
        if (errorMessage != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound,errorMessage);
        }
        leagueResultObjectList.clear();
        teamColorModels.clear();
        if (errorMessage == null) {
            tv_noRecordFound.setVisibility(View.INVISIBLE);
            tv_noRecordFound.setText(R.string.no_match_found);
        }
        // Rows are added only while the fragment is attached and visible; otherwise the lists stay
        // empty after the clear above.
        if (isAdded() && isVisible()) {
            if (LeagueResultObjects != null && LeagueResultObjects.size() > 0) {
                leagueResultObjectList.addAll(LeagueResultObjects);
                // Colour key entries are built from the same result rows as the table.
                teamColorModels.addAll(Utils.addAllColorObjects(LeagueResultObjects));
                if (leagueResultObjectList.size() <= 0) {
                    tv_noRecordFound.setVisibility(View.VISIBLE);
                }
            } else {
                tv_noRecordFound.setVisibility(View.VISIBLE);
            }
        }
        matchDetailLeaguesTableAdapter.notifyDataSetChanged();
        colorCodeViewAdapter.notifyDataSetChanged();
        // Hides the colour key heading when no colours came back.
        tvInfoHeading.setVisibility(teamColorModels.isEmpty() ? View.GONE : View.VISIBLE);
        isTableResultReceived = true;
        // Runs even on error or when detached, so the loader and swipe spinner never stay on after
        // a response.
        hideLoaderFromBothResponse();
        showNoRecordFound();

    }

    @Override
    public void onBack() {
        leaguesListAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_pin:
                String pinnedLeagues = SharedPrefHandler.getPinnedLeagues();
                if (pinnedLeagues != null) {
                    // Pinned leagues are one string of ids, each followed by a comma. For example,
                    // pinning 34 onto "12," gives "12,34,", and unpinning 34 from "12,34," gives
                    // "12,-". The membership check matches the whole id between separators.
                    String pinnedEntry = "(?<![^,\\-])" + Pattern.quote(m_leagueContestObject.contestGroupId + "") + ",";
                    // The lookbehind lets the id start the string or follow a comma or hyphen, so
                    // id 4 does not match inside "34,", but id 5 does match in "12,-5,".
                    if (Pattern.compile(pinnedEntry).matcher(pinnedLeagues).find()) {
                        img_pin.setImageResource(R.drawable.ic_thumb_pin);
                        // replaceAll swaps every match for a hyphen, so an id stored more than
                        // once is removed in full.
                        pinnedLeagues = pinnedLeagues.replaceAll(pinnedEntry, "-");
                        ((HomeActivity) getActivity()).setLeagueUnPinned(true);
                    } else {
                        img_pin.setImageResource(R.drawable.ic_thumb_pin_black);
                        pinnedLeagues += m_leagueContestObject.contestGroupId + ",";
                    }
                } else {
                    img_pin.setImageResource(R.drawable.ic_thumb_pin_black);
                    pinnedLeagues = m_leagueContestObject.contestGroupId + ",";
                }
                // Saved in every branch, so the icon and the stored list change together.
                SharedPrefHandler.savePinnedLeagues(pinnedLeagues);

                break;

            case R.id.img_swipeLeft:
                // Steps back one round, but never below 0.
                callNextRoundsData(selectedHeaderRound>0?selectedHeaderRound-1:0, true);

                break;

            case R.id.img_swipeRight:
                // No upper bound is applied here; the response supplies the round state that
                // follows.
                callNextRoundsData(selectedHeaderRound + 1, true);

                break;

            case R.id.tv_fixtureHeading:
                // Switches tabs without a new request; the fixtures already loaded are shown
                // again.
                isFixtureVisible = true;
                setDefaultButtonView();
                isFixtureOpen = true;
                setButtonSelectedView(tv_fixtureHeading);
                tv_noRecordFound.setVisibility(matchObjectList != null && matchObjectList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                break;

            case R.id.tv_roundNext:
                // Round labels reuse the arrow handlers so both paths issue the same request.
                img_swipeRight.performClick();
                break;

            case R.id.tv_roundPrevious:
                img_swipeLeft.performClick();
                break;


            case R.id.tv_tableHeading:
                // The table is fetched only the first time it is opened; later visits show the
                // rows already loaded.
                if (leagueResultObjectList != null && leagueResultObjectList.size() <= 0) {
                    showLoaderAndHideViews();
                    MatchService.GetSingleLeagueTable(m_leagueContestObject.contestGroupId + "", SharedPrefHandler.getSportID(), this);
                }
                // The flag must be set before setButtonSelectedView, which reads it to choose the
                // visible container.
                isFixtureVisible = false;
                setDefaultButtonView();
                setButtonSelectedView(tv_tableHeading);
                isFixtureOpen = false;
                break;
        }
    }

    //Default Button View
    public void setDefaultButtonView(){
        {
            // Resets both tabs so the selected style can then be applied to one of them.
            tv_fixtureHeading.setBackgroundResource(R.color.transparent);
            tv_tableHeading.setBackgroundResource(R.color.transparent);

            tv_fixtureHeading.setTextColor(requireActivity().getResources().getColor(R.color.stats_grey_v3));
            tv_tableHeading.setTextColor(requireActivity().getResources().getColor(R.color.stats_grey_v3));

            tv_fixtureHeading.setTypeface(tv_fixtureHeading.getTypeface(), Typeface.NORMAL);
            tv_tableHeading.setTypeface(tv_tableHeading.getTypeface(), Typeface.NORMAL);

        }

    }

    //Selected Button View
    public void setButtonSelectedView(TextView leagueObjectButtonType) {
        leagueObjectButtonType.setBackgroundResource(R.drawable.container_extra_round_white_bar);
        leagueObjectButtonType.setTextColor(getActivity().getResources().getColor(R.color.stats_black_v3));
        leagueObjectButtonType.setTypeface(leagueObjectButtonType.getTypeface(), Typeface.BOLD);
        // The table container appears only on the table tab and only when it has rows; an empty
        // table leaves just the no-record message.
        li_fixtureDataContainer.setVisibility(isFixtureVisible?View.VISIBLE: View.GONE);
        if (!isFixtureVisible){
            li_tableContainer.setVisibility(leagueResultObjectList!=null && leagueResultObjectList.size()>0? View.VISIBLE: View.GONE);
        }else {
            li_tableContainer.setVisibility(View.GONE);
        }
    }

    //Round next and round back click functionality
    private void callNextRoundsData(final int roundCounter, boolean showLoader){
        // Only the showLoader path sends a request; a call with false has no effect.
        if (showLoader){
            isTableResultReceived = true;
            showLoaderAndHideViews();
            // Arrows are disabled until onLeagueRoundsCallback re-enables them, so taps on them
            // cannot start a second round request while one is loading.
            img_swipeLeft.setEnabled(false);
            img_swipeRight.setEnabled(false);
            MatchService.GetLeagueRoundMatches(m_leagueContestObject.contestGroupId + "",roundCounter, this);
        }
    }

    @Override
    public void onLeagueRoundsCallback(ArrayList<LeagueMatchObject> arrListLeagueMacthes, String totalRounds, String errorMessage) {
        if (errorMessage != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound,errorMessage);
        }

        // Fixtures are rebuilt only while the fragment is attached and visible; a late response
        // just redraws and releases the loader.
        if (isAdded() && isVisible()) {
            matchObjectList.clear();
            if (errorMessage == null) {
                tv_noRecordFound.setVisibility(View.INVISIBLE);
                tv_noRecordFound.setText(getString(R.string.no_match_found));
            }
            // The string is converted to a double and rounded to the nearest int, so a converted
            // 7.6 becomes 8; null or empty gives 0. The value is also stored on HomeActivity for
            // onResume.
            selectedHeaderRound = totalRounds!=null && totalRounds.length()>0? (int) Math.round((ObjectsConvertorUtils.getDoubleValue(totalRounds))) : 0;
            ((HomeActivity)requireActivity()).setCurrentLeagueRoundCounter(selectedHeaderRound);
            if (arrListLeagueMacthes != null && arrListLeagueMacthes.size() > 0) {
                // Round name is taken from the first match, so all matches in one response are
                // treated as the same round.
                selectedHeaderRoundName = arrListLeagueMacthes.get(0).roundName;
                ((HomeActivity)requireActivity()).setCurrentLeagueRoundName(selectedHeaderRoundName);
                setRoundBtnValues();
                // Next stays on while the round is below the first match's total and its name is
                // not "Round <total>"; with 38 rounds, round 37 named "Round 37" enables it, while
                // a name of "Round 38" disables it.
                if (selectedHeaderRound < arrListLeagueMacthes.get(0).totalRounds && !arrListLeagueMacthes.get(0).roundName.equalsIgnoreCase("Round "+arrListLeagueMacthes.get(0).totalRounds)) {
                    tv_roundNext.setEnabled(true);
                    tv_roundNext.setTextColor(requireActivity().getResources().getColor(R.color.stats_black_v3));
                } else {
                    tv_roundNext.setEnabled(false);
                    tv_roundNext.setTextColor(requireActivity().getResources().getColor(R.color.stats_grey_v3));
                }
                matchObjectList.addAll(arrListLeagueMacthes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Sorts by date, then time, only on API 24 and above, where
                    // Comparator.comparing exists; older devices keep the order received.
                    Collections.sort(matchObjectList, Comparator.comparing(LeagueMatchObject::fetchMatchDate).thenComparing(MatchObject::getMatchTime));
                }


                String previousDate = "";

                // Mark the first match of each date so the adapter shows a date header
                for (int k = 0; k < matchObjectList.size(); k++) {
                    if (matchObjectList.get(k).matchDate.equalsIgnoreCase("")) {
                        // Matches with an empty date never get a header and leave previousDate
                        // unchanged.
                        continue;
                    } else if (k != 0 && previousDate.equalsIgnoreCase(matchObjectList.get(k).matchDate)) {
                    } else {
                        previousDate = matchObjectList.get(k).matchDate;
                        matchObjectList.get(k).canShowHeader = true;
                    }
                }
            }else {
                tv_noRecordFound.setVisibility(View.VISIBLE);
            }
        }

        leaguesListAdapter.notifyDataSetChanged();

        if (selectedHeaderRound!= 0){
            callNextRoundsData(selectedHeaderRound, false);
        }
        // Loader, messages and arrows are reset after every response, including errors.
        isLeagueResultReceived = true;
        hideLoaderFromBothResponse();
        showNoRecordFound();
        img_swipeLeft.setEnabled(true);
        img_swipeRight.setEnabled(true);
    }

    private void showLoaderAndHideViews(){
        // Hides fixtures and the colour key while a request runs; hideLoaderFromBothResponse
        // restores them.
        li_fixtureDataContainer.setVisibility(View.GONE);
        rcv_leagueColors.setVisibility(View.GONE);
        showHideLoader(true);
    }

    private void hideLoaderFromBothResponse(){
        // Fixtures come back only on the fixture tab, while the colour key list is always made
        // visible again.
        li_fixtureDataContainer.setVisibility(isFixtureVisible?View.VISIBLE: View.GONE);
        rcv_leagueColors.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
    }

    private void showNoRecordFound(){
        // On the fixture tab the message follows the match list, and on the table tab it follows
        // the standings list.
        if (isFixtureOpen){
            tv_noRecordFound.setVisibility(matchObjectList == null || matchObjectList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
        }else {
            tv_noRecordFound.setVisibility(leagueResultObjectList == null || leagueResultObjectList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (!isFixtureVisible){
            li_tableContainer.setVisibility(leagueResultObjectList!=null && leagueResultObjectList.size()>0?View.VISIBLE: View.GONE);
        }


        leaguesListAdapter.notifyDataSetChanged();
        matchDetailLeaguesTableAdapter.notifyDataSetChanged();
    }

    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Updates are applied only when the host activity exists and matches are already
            // loaded.
            if (getActivity() != null && matchObjectList!=null && matchObjectList.size()>0) {
                HashMap<String, MatchObject> matchObjectHashMap = ((HomeActivity)getActivity()).getSignalRMatchesList();
                // Hands the activity's live match map, the loaded fixtures and their adapter to
                // Utils.changeLiveLeaguesMatchesData.
                Utils.changeLiveLeaguesMatchesData(getActivity(), matchObjectList, matchObjectHashMap, leaguesListAdapter);
            }
        }
    };
}
