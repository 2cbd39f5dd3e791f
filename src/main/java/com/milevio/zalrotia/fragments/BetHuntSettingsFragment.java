/*
 * Shows and edits the user's bet-hunt settings for pre-match and in-play modes, then saves them as
 * one set of ID strings. onResume either fetches the mode's options through BetHuntService or
 * reuses what is already held. The fetch result arrives in onBetHuntCallback, which starts
 * fetchSettings to load the user's saved settings. setUpdatedValues then fills the views from the
 * selections in bundle, falling back to values from the BetHunt object, and
 * showUserSavedValuesOnViews lays the saved settings over them. The ID fields feed
 * saveButtonPressed, and bundle holds the selections under TAG_UPDATED_* keys and is passed to the
 * picker fragments.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.OddsAdapter;
import com.milevio.zalrotia.adapters.ProbabilityAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.enums.BetHuntModeEnum;
import com.milevio.zalrotia.models.BetHunt;
import com.milevio.zalrotia.models.BetHuntSetting;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.ModelBookmakers;
import com.milevio.zalrotia.models.ModelOdds;
import com.milevio.zalrotia.models.ModelProbability;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.services.BetHuntService;
import com.milevio.zalrotia.services.SettingsService;
import com.milevio.zalrotia.utilities.BetHuntUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves as the click listener for every container and button it registers, and as
 * the receiver of both the options fetch result and the save result.
 */
public class BetHuntSettingsFragment extends BaseFragment implements View.OnClickListener, BetHuntService.BetHuntServiceCallback, BetHuntService.BetHuntSaveSettingsCallback {

    View rootView;
    TextView tv_connectionInternet, tv_mainHeading, tv_markets, tv_leagues, tv_bookMakers, btnTodayDate, btnFromDate, btnToDate;
    Button btn_cancel, btn_save, btn_preMatch, btn_inPlay, btnSingleBets, btnMultiBets;
    LinearLayout li_totalOddsContainer, li_minOddsContainer, li_marketsContainer, li_leaguesContainer, li_bookmakerContainer, li_probabilityContainer, li_dateContainer, li_betTypeContainer;
    /**
     * Sent unchanged as the in-play flag when saving; "1" for in-play and "0" for pre-match. Only
     * the two mode buttons change it, together with currentMode.
     */
    String isInPlay = "0";
    /**
     * The ID strings from here to intervalID are the values passed to saveBetHuntSettings;
     * updateClickedIds can replace the odds, min odds and probability IDs by number.
     */
    String oddsID;
    String minOddsID;
    String bettype_id;
    String leagueID;
    String marketsID;
    String probabilityID;
    String bookmakerID;
    /**
     * Length of the date range in days as a string, counting today; "1" means today only.
     */
    String intervalID;
    /**
     * Range ends formatted as MM/dd/yyyy; setUpDateTimeValue sets both, and the to-date picker
     * sets todate only.
     */
    String fromdate, todate;

    /**
     * Shared store of the current selections under TAG_UPDATED_* keys, handed to the picker
     * fragments. It is cleared on a mode switch and on a sport change, and onResume checks it for
     * the "is_value_updated" key.
     */
    Bundle bundle = new Bundle();
    RecyclerView rcvTotalOdds, rcvMinOdds, rcvProbabilityOdds;
    ArrayList<ModelBookmakers> selectedBookmakers;
    ArrayList<LeagueContestObject> selectedLeagues;
    ArrayList<MarketObject> selectedMarkets;
    /**
     * Formatter for the from and to dates written by setUpDateTimeValue.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private NotificationSettings m_settings;

    OddsAdapter adapterTotalOdds, adapterMinOdds;
    ProbabilityAdapter adapterProbability;

    /**
     * Mode whose options and saved settings are on screen; it starts as pre-match.
     */
    private BetHuntModeEnum currentMode = BetHuntModeEnum.PREMATCH;

    // Keeping both pre match and inplay  betHunt object seperately
    BetHunt preMatchBetHunt = new BetHunt(), inPlayBetHunt;

    /**
     * Field initializers run in order, so this starts as the same empty object as preMatchBetHunt,
     * and isDataFetched can be asked before any fetch. onBetHuntCallback replaces it with the
     * fetched object, and inPlayBetHunt stays null until the first in-play fetch.
     */
    BetHunt currentBetHuntObj = preMatchBetHunt; // assign default value

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation so it is inflated once. initViews still
        // runs each time, which rebinds the listeners and resets intervalID to "1".
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bet_hunt_settings, container, false);
        }
        initViews(rootView);

        // Hands the scroll view and a shimmer layout to the base fragment's loader setup.
        setUpLoaderListView(rootView, rootView.findViewById(R.id.scrollView), R.layout.shimmer_loader_bet_hunt, 1);

        return rootView;
    }

    /**
     * Finds every view, sends all clicks to onClick and gives the three odds lists a flex layout.
     * It ends by showing a one-day range starting today before any data arrives.
     */
    public void initViews(View view) {
        // Parent layout containers
        li_totalOddsContainer = view.findViewById(R.id.li_totalOddsContainer);
        li_minOddsContainer = view.findViewById(R.id.li_minOddsContainer);
        li_marketsContainer = view.findViewById(R.id.li_marketsContainer);
        li_leaguesContainer = view.findViewById(R.id.li_leaguesContainer);
        li_bookmakerContainer = view.findViewById(R.id.li_bookmakerContainer);
        li_probabilityContainer = view.findViewById(R.id.li_probabilityContainer);
        li_dateContainer = view.findViewById(R.id.li_dateContainer);
        li_betTypeContainer = view.findViewById(R.id.li_betTypeContainer);

        // Views
        tv_connectionInternet = view.findViewById(R.id.tv_connectionInternet);
        tv_mainHeading = view.findViewById(R.id.tv_mainHeading);
        tv_markets = view.findViewById(R.id.tv_markets);
        tv_leagues = view.findViewById(R.id.tv_leagues);
        tv_bookMakers = view.findViewById(R.id.tv_bookMakers);


        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_save = view.findViewById(R.id.btn_save);
        btn_preMatch = view.findViewById(R.id.btn_preMatch);
        btn_inPlay = view.findViewById(R.id.btn_inPlay);
        btnTodayDate = view.findViewById(R.id.btnTodayDate);
        btnFromDate = view.findViewById(R.id.btnFromDate);
        btnToDate = view.findViewById(R.id.btnToDate);

        btnSingleBets = view.findViewById(R.id.btnSingleBets);
        btnMultiBets = view.findViewById(R.id.btnMultiBets);

        rcvTotalOdds = view.findViewById(R.id.rcvTotalOdds);
        rcvMinOdds = view.findViewById(R.id.rcvMinOdds);
        rcvProbabilityOdds = view.findViewById(R.id.rcvProbabilityOdds);


        li_totalOddsContainer.setOnClickListener(this);
        li_minOddsContainer.setOnClickListener(this);
        li_marketsContainer.setOnClickListener(this);
        li_leaguesContainer.setOnClickListener(this);
        li_bookmakerContainer.setOnClickListener(this);
        li_probabilityContainer.setOnClickListener(this);
        li_dateContainer.setOnClickListener(this);
        li_betTypeContainer.setOnClickListener(this);

        btn_cancel.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
        btn_preMatch.setOnClickListener(this);
        btn_inPlay.setOnClickListener(this);
        btnTodayDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSingleBets.setOnClickListener(this);
        btnMultiBets.setOnClickListener(this);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Flex layout managers let the odds and probability chips wrap across rows.
        rcvTotalOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));
        rcvMinOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));
        rcvProbabilityOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));


        // The default range is today only, so from and to are both today's date.
        intervalID = "1";
        setUpDateTimeValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is a HomeActivity; the drawer stays disabled while this screen is
        // shown.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        // Check if Sports is changed or not
        if (!SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase("") && SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(SharedPrefHandler.getSportID() + "")) {

            // In this case if app is launched for the very first time, we will not have any data in bethunt object, so fetch from server else use earlier data and manipulate
            if (!currentBetHuntObj.isDataFetched()) {
                // APP is opened for the very first time, fetch values from server
                fetchOptionsForCurrentMode();
            } else {
                // Use earlier obtained values
                setUpdatedValues();
            }
        } else {
            // With the key present the selections in bundle are shown again without a new fetch;
            // without it the options for the new sport are fetched.
            if (bundle.containsKey("is_value_updated")) {
                // Sports is changed and fetched again from Search Icon or Dialog
                setUpdatedValues();
            } else {
                // Sports is change, fetched options from server
                fetchOptionsForCurrentMode();
            }
        }

        // The analytics event names the sport, the screen path and the mode, and is skipped when
        // the fragment is detached.
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Accumulator Hunt Settings -> " + currentMode.name());

    }


    /**
     * Shows the loader and hides the heading; fetchSettings shows the heading again when the saved
     * settings come back.
     */
    private void fetchOptionsForCurrentMode() {

        showHideLoader(true);

        tv_mainHeading.setVisibility(View.GONE);
        BetHuntService.fetchBetHuntSettings(currentMode, this);

    }

    /**
     * On success, stores the fetched object as the current one and as the object for its mode,
     * then loads the saved settings. If the sport differs from the recorded one, it clears bundle
     * and resets the selections before recording the current sport.
     */
    @Override
    public void onBetHuntCallback(BetHunt betHuntObj, Exception exception) {

        showHideLoader(false);

        if (exception == null) {
            try {
                currentBetHuntObj = betHuntObj;
                if (currentMode == BetHuntModeEnum.PREMATCH)
                    preMatchBetHunt = betHuntObj;
                else
                    inPlayBetHunt = betHuntObj;

                fetchSettings();

                // Because the sport is recorded only after this check, the reset happens once for
                // each sport change and not on later fetches for the same sport.
                if (!SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(SharedPrefHandler.getSportID() + "") && currentBetHuntObj != null) {
                    bundle.clear();
                    resetValues();
                }

                // Recording the sport here is what sends later onResume calls down the same-sport
                // path.
                SharedPrefHandler.savePreviousSelectedSports(SharedPrefHandler.getSportID() + "");
            } catch (Exception e) {
                // An exception thrown while applying the result is shown as text in the same
                // banner as a service error.
                e.printStackTrace();
                tv_connectionInternet.setVisibility(View.VISIBLE);
                tv_connectionInternet.setText(e.getMessage());
            }

        } else {
            tv_connectionInternet.setVisibility(View.VISIBLE);
            tv_connectionInternet.setText(exception.getMessage());
        }
    }

    /**
     * Loads the saved settings. Either way the views are rebuilt from bundle and the defaults, and
     * only on success are the saved settings laid over them.
     */
    private void fetchSettings() {
        showHideLoader(true);
        SettingsService.fetchUserSettingsAndToken(((settings, exception) -> {

            showHideLoader(false);
            tv_mainHeading.setVisibility(View.VISIBLE);

            // Returns once the fragment is detached, because the view updates below call
            // getResources, which needs an attached fragment.
            if (!isAdded())
                return;

            if (exception == null) {
                m_settings = settings;
                setUpdatedValues();
                showUserSavedValuesOnViews();
            } else {
                setUpdatedValues();
            }

        }));
    }

    //region Call backs
    public void updateClickedIds(int number, String id) {
        // 1 sets the total odds ID, 2 the min odds ID and 3 the probability ID. Any other number
        // changes nothing, and the bet type is not set here.
        switch (number) {
            case 1:
                oddsID = id;
                break;
            case 2:
                minOddsID = id;
                break;
            case 3:
                probabilityID = id;
                break;

        }
    }

    /**
     * Reads the seven selections from bundle, and any of them may be null. For each one
     * BetHuntUtils gives an ID from the selection or from currentBetHuntObj, so currentBetHuntObj
     * must be non-null here. It then rebuilds the three adapters and refreshes the market, league
     * and bookmaker labels.
     */
    private void setUpdatedValues() {

        ModelOdds totalOdd = (ModelOdds) bundle.getSerializable("TAG_UPDATED_ODD");
        ModelOdds minOdd = (ModelOdds) bundle.getSerializable("TAG_UPDATED_MIN_ODD");
        ModelProbability probability = (ModelProbability) bundle.getSerializable("TAG_UPDATED_PROBABILITY");
        selectedMarkets = (ArrayList<MarketObject>) bundle.getSerializable("TAG_UPDATED_MARKET");
        selectedLeagues = (ArrayList<LeagueContestObject>) bundle.getSerializable("TAG_UPDATED_LEAGUES");
        selectedBookmakers = (ArrayList<ModelBookmakers>) bundle.getSerializable("TAG_UPDATED_BOOKMAKER");
        ModelOdds betType = (ModelOdds) bundle.getSerializable("TAG_UPDATED_BETTYPE");

        // Each ID is taken from the user's selection when there is one, otherwise from the fetched
        // options.
        oddsID = BetHuntUtils.getOddsID(totalOdd, currentBetHuntObj);
        minOddsID = BetHuntUtils.getMinOddsID(minOdd, currentBetHuntObj);
        probabilityID = BetHuntUtils.getProbabilityID(probability, currentBetHuntObj);
        marketsID = BetHuntUtils.getMarketID(selectedMarkets, currentBetHuntObj);
        leagueID = BetHuntUtils.getLeagueID(selectedLeagues, currentBetHuntObj);
        bookmakerID = BetHuntUtils.getBookmakerID(selectedBookmakers, currentBetHuntObj);
        bettype_id = BetHuntUtils.getBetTypeID(betType, currentBetHuntObj);

        // Assign values to adapter
        adapterTotalOdds = new OddsAdapter(this, oddsID, currentBetHuntObj.odds != null ? currentBetHuntObj.odds : new ArrayList<>(), false);
        adapterMinOdds = new OddsAdapter(this, minOddsID, currentBetHuntObj.minOddsPerMatch != null ? currentBetHuntObj.minOddsPerMatch : new ArrayList<>(), true);
        adapterProbability = new ProbabilityAdapter(this, probabilityID, currentBetHuntObj.probabilities != null ? currentBetHuntObj.probabilities : new ArrayList<>());

        // New adapters replace the lists outright, and each one gets the selected ID to mark. A
        // null option list is shown as empty, and OddsAdapter serves both total and minimum odds,
        // told apart by its last argument.
        rcvTotalOdds.setAdapter(adapterTotalOdds);
        rcvMinOdds.setAdapter(adapterMinOdds);
        rcvProbabilityOdds.setAdapter(adapterProbability);


        BetHuntUtils.setMarketValueToView(selectedMarkets, currentBetHuntObj, tv_markets, marketsID, "Settings");
        BetHuntUtils.setLeagueValueToView(selectedLeagues, currentBetHuntObj, tv_leagues, leagueID);
        BetHuntUtils.setBookmakerValueToView(selectedBookmakers, currentBetHuntObj, tv_bookMakers, bookmakerID);

        // After All above then assign default values if no market is selected by user
        if (marketsID.isEmpty()) {
            // When no market ID was found but the user's list holds markets, the IDs come from the
            // favourites in that list. getMarketID must not return null, since isEmpty is called
            // on its result.
            if (selectedMarkets != null && selectedMarkets.size() > 0)
                marketsID = BetHuntUtils.getFavMarketIDsFromList(selectedMarkets);
        }

        // Pre-match shows the date range and recomputes it from intervalID starting today. In-play
        // hides the dates and shows the single and multi bet-type choice.
        if (currentMode == BetHuntModeEnum.PREMATCH) {
            li_dateContainer.setVisibility(View.VISIBLE);
            li_betTypeContainer.setVisibility(View.GONE);
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_preMatch, btn_inPlay);
            setUpDateTimeValue();

        } else {
            li_dateContainer.setVisibility(View.GONE);
            li_betTypeContainer.setVisibility(View.VISIBLE);
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_inPlay, btn_preMatch);
        }

    }

    /**
     * Picks the saved setting for the current mode and returns if there is none, which leaves the
     * defaults in place. Otherwise it overwrites the labels, IDs, bundle entries, adapters and
     * selection lists. The saved odd, min odd and probability are dereferenced, so they must be
     * present.
     */
    private void showUserSavedValuesOnViews() {
        BetHuntSetting betHuntSetting = null;

        if (m_settings != null) {
            if (currentMode == BetHuntModeEnum.INPLAY)
                betHuntSetting = m_settings.inPlayBetHuntSetting;
            else
                betHuntSetting = m_settings.betHuntSetting;
        }

        if (betHuntSetting == null)
            return;

        tv_markets.setText(BetHuntUtils.getSingleOrMultiSelectMarketButtonText(betHuntSetting.selectedMarkets));
        tv_leagues.setText(BetHuntUtils.getSingleOrMultiSelectLeagueButtonText(betHuntSetting.selectedLeagues, null));
        tv_bookMakers.setText(BetHuntUtils.getSingleOrMultiSelectBookmakerButtonText(betHuntSetting.selectedBookmaker, null));

        oddsID = betHuntSetting.selectedOdd.getOddsID();
        minOddsID = betHuntSetting.selectedMinOdd.getOddsID();
        probabilityID = betHuntSetting.selectedProbability.probabilityID;
        marketsID = BetHuntUtils.getMarketIds(betHuntSetting.selectedMarkets);
        leagueID = BetHuntUtils.getLeaguesIds(betHuntSetting.selectedLeagues);
        // The bookmaker ID goes through getBookmakerID with currentBetHuntObj, while the market
        // and league IDs are built from the saved lists alone.
        bookmakerID = BetHuntUtils.getBookmakerID((ArrayList<ModelBookmakers>) betHuntSetting.selectedBookmaker, currentBetHuntObj);

        // Writing the saved values into bundle means a later setUpdatedValues, for example on
        // resume, shows them as the current selection.
        bundle.putSerializable("TAG_UPDATED_BOOKMAKER", (Serializable) betHuntSetting.selectedBookmaker);
        bundle.putSerializable("TAG_UPDATED_ODD", betHuntSetting.selectedOdd);
        bundle.putSerializable("TAG_UPDATED_MIN_ODD", betHuntSetting.selectedMinOdd);
        bundle.putSerializable("TAG_UPDATED_PROBABILITY", betHuntSetting.selectedProbability);
        bundle.putSerializable("TAG_UPDATED_MARKET", (Serializable) betHuntSetting.selectedMarkets);
        bundle.putSerializable("TAG_UPDATED_LEAGUES", (Serializable) betHuntSetting.selectedLeagues);

        // Assign values to adapter
        adapterTotalOdds = new OddsAdapter(this, oddsID, currentBetHuntObj.odds != null ? currentBetHuntObj.odds : new ArrayList<>(), false);
        adapterMinOdds = new OddsAdapter(this, minOddsID, currentBetHuntObj.minOddsPerMatch != null ? currentBetHuntObj.minOddsPerMatch : new ArrayList<>(), true);
        adapterProbability = new ProbabilityAdapter(this, probabilityID, currentBetHuntObj.probabilities != null ? currentBetHuntObj.probabilities : new ArrayList<>());

        rcvTotalOdds.setAdapter(adapterTotalOdds);
        rcvMinOdds.setAdapter(adapterMinOdds);
        rcvProbabilityOdds.setAdapter(adapterProbability);


        // These lists are what the pickers in onClick receive as the current selection.
        selectedMarkets = (ArrayList<MarketObject>) betHuntSetting.selectedMarkets;
        selectedLeagues = (ArrayList<LeagueContestObject>) betHuntSetting.selectedLeagues;
        selectedBookmakers = (ArrayList<ModelBookmakers>) betHuntSetting.selectedBookmaker;


        if (currentMode == BetHuntModeEnum.INPLAY) {
            if (betHuntSetting.selectedBetType != null) {
                bettype_id = betHuntSetting.selectedBetType.getOddsID();
                bundle.putSerializable("TAG_UPDATED_BETTYPE", betHuntSetting.selectedBetType);
            } else {
                bettype_id = BetHuntUtils.getBetTypeID(null, currentBetHuntObj);
                bundle.putSerializable("TAG_UPDATED_BETTYPE", currentBetHuntObj.getFirstBetType());
            }
            // performClick goes through onClick, which sets bettype_id to "1" or "2" and
            // highlights the chosen button. Any ID other than "1" becomes multi bets.
            if (bettype_id.equalsIgnoreCase("1"))
                btnSingleBets.performClick();
            else
                btnMultiBets.performClick();
        } else {

            // In pre-match the range restarts at today only and the Today button is highlighted.
            intervalID = "1";
            setUpDateTimeValue();
            updateBtnBackground(1);
        }


    }

    /**
     * Closes the screen through the activity's back handling, and does nothing when the fragment
     * is detached.
     */
    private void popCurrentFragment() {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity != null)
            currentActivity.onBackPressed();
    }

    /**
     * Sends whatever the fields hold at that moment, including the date range in in-play mode and
     * the bet type in pre-match. The result arrives in onBetHuntSettingsSavedCallback.
     */
    private void saveButtonPressed() {
        BetHuntService.saveBetHuntSettings(SharedPrefHandler.getSportID() + "", oddsID, minOddsID, isInPlay, marketsID, leagueID, bookmakerID, probabilityID, bettype_id, intervalID, fromdate, todate, this);
    }

    @Override
    public void onBetHuntSettingsSavedCallback(Exception exception) {
        // On success the alert's positive button closes the screen; on failure the error is shown
        // and the screen stays open.
        if (exception == null)
            Utils.showAlertWithPositiveButton(MainApplication.getAppActivity(), "Your settings has been updated.", "Success!", (dialogInterface, i) -> popCurrentFragment());
        else
            Utils.showError(MainApplication.getAppActivity(), exception);
    }

    /**
     * Empties the three selection lists, resets the visibility flags on the current BetHunt and
     * writes the empty lists to bundle. The labels are refreshed while the IDs still hold their
     * earlier values, and only then are all IDs recomputed from the defaults.
     */
    private void resetValues() {

        selectedBookmakers = new ArrayList<>();
        selectedLeagues = new ArrayList<>();
        selectedMarkets = new ArrayList<>();

        currentBetHuntObj.resetAllMarketsVisibility();
        currentBetHuntObj.resetAllLeaguesVisibility();
        currentBetHuntObj.resetAllBookmakersVisibility();

        bundle.putSerializable("TAG_UPDATED_MARKET", selectedMarkets);
        bundle.putSerializable("TAG_UPDATED_LEAGUES", selectedLeagues);
        bundle.putSerializable("TAG_UPDATED_BOOKMAKER", selectedBookmakers);

        BetHuntUtils.setBookmakerValueToView(null, currentBetHuntObj, tv_bookMakers, bookmakerID);
        BetHuntUtils.setMarketValueToView(null, currentBetHuntObj, tv_markets, marketsID, "settings");
        BetHuntUtils.setLeagueValueToView(null, currentBetHuntObj, tv_leagues, leagueID);

        bookmakerID = BetHuntUtils.getBookmakerID(null, currentBetHuntObj);
        oddsID = BetHuntUtils.getOddsID(null, currentBetHuntObj);
        minOddsID = BetHuntUtils.getMinOddsID(null, currentBetHuntObj);
        probabilityID = BetHuntUtils.getProbabilityID(null, currentBetHuntObj);
        marketsID = BetHuntUtils.getMarketID(null, currentBetHuntObj);
        leagueID = BetHuntUtils.getLeagueID(null, currentBetHuntObj);
        bettype_id = BetHuntUtils.getBetTypeID(null, currentBetHuntObj);

        // In in-play, performClick on single bets sets bettype_id to "1", which replaces the
        // default computed just above.
        if (currentMode == BetHuntModeEnum.PREMATCH) {
            li_dateContainer.setVisibility(View.VISIBLE);
            li_betTypeContainer.setVisibility(View.GONE);
            intervalID = "1";
            setUpDateTimeValue();
        } else {
            li_betTypeContainer.setVisibility(View.VISIBLE);
            li_dateContainer.setVisibility(View.GONE);
            btnSingleBets.performClick();
        }

    }

    /**
     * Worked example: intervalID "7" gives today as the from date and today plus 6 days as the to
     * date, while "1" makes both today. Dates are always counted from the current day, so a to
     * date picked earlier is rebuilt from the day count.
     */
    private void setUpDateTimeValue() {
        int intervalID_int = ObjectsConvertorUtils.getIntegerValue(intervalID);
        fromdate = sdf.format(getCalenderInstance(0).getTime());
        btnFromDate.setText("From: " + fromdate);
        todate = sdf.format(getCalenderInstance(intervalID_int - 1).getTime());
        btnToDate.setText("To: " + todate);
    }

    /**
     * Returns the current date and time moved by the given number of days, keeping the time of
     * day.
     */
    private Calendar getCalenderInstance(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal;
    }

    //endregion

    //region On Listener
    @Override
    public void onClick(View v) {
        // Routes each click by view ID; the bet-type, bookmaker, league and market containers open
        // their picker fragments.
        switch (v.getId()) {
            case R.id.btnMultiBets:
                bettype_id = "2";
                updateBtnBackground(4);
                break;
            case R.id.btnSingleBets:
                bettype_id = "1";
                updateBtnBackground(3);
                break;
            case R.id.btnToDate:

                // Only the end of the range is picked; fromdate keeps the value setUpDateTimeValue
                // gave it.
                BetHuntUtils.showDatePicker(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {

                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);

                    todate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(newDate.getTime());
                    btnToDate.setText("To: " + todate);

                    // newDate keeps the current time of day, so the difference is close to a whole
                    // number of days. It is rounded to whole days, and 1 is added so
                    // the picked day itself counts. Picking today gives about 0, so intervalID is
                    // "1", the same as the Today button.
                    long diff_in_time = newDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                    System.out.println("Days: " + TimeUnit.DAYS.convert(diff_in_time, TimeUnit.MILLISECONDS));
                    // Picking the day three days ahead gives a difference a few milliseconds under
                    // three days. Rounding gives 3 and adding 1 gives intervalID "4", matching the
                    // to date setUpDateTimeValue would compute.
                    long days = Math.round((double) diff_in_time / TimeUnit.DAYS.toMillis(1)) + 1;

                    intervalID = days + "";
                    // Highlights the from and to pair and removes the highlight from Today.
                    updateBtnBackground(2);

                });
                break;
            case R.id.btnTodayDate:
                // Today only: the range resets to a single day and the Today button is
                // highlighted.
                intervalID = "1";
                setUpDateTimeValue();
                updateBtnBackground(1);
                break;
            case R.id.btn_cancel:
                popCurrentFragment();
                break;
            case R.id.btn_inPlay:
                // Switching mode also clears bundle and refetches, as changeButtonOperation shows.
                isInPlay = "1";
                changeButtonOperation(BetHuntModeEnum.INPLAY, btn_inPlay, btn_preMatch);
                break;

            case R.id.btn_preMatch:
                isInPlay = "0";
                changeButtonOperation(BetHuntModeEnum.PREMATCH, btn_preMatch, btn_inPlay);
                break;

            case R.id.btn_save:
                // The save runs only after the user confirms in the dialog.
                Utils.showAlertWithNegativeButton(requireActivity(), "Do you want to save your changes?", "Accumulator Hunt Settings", "Yes", "No", (dialog, which) -> saveButtonPressed());
                break;
            case R.id.li_betTypeContainer:
                // Each picker receives this fragment, the current option list, the current
                // selection and the shared bundle.
                BetTypesAdvFragment.show(this, currentBetHuntObj.betTypes, bettype_id, bundle);
                break;

            case R.id.li_bookmakerContainer:
                BookmakerFragment.show(this, currentBetHuntObj.bookmakers, selectedBookmakers, bookmakerID, bundle);
                break;

            case R.id.li_leaguesContainer:
                LeaguesAdvFragment.show(this, currentBetHuntObj.leagues, selectedLeagues, leagueID, bundle);
                break;

            case R.id.li_marketsContainer:
                MarketsAdvFragment.show(this, currentBetHuntObj.markets, selectedMarkets, marketsID, bundle);
                break;

            default:
                break;
        }
    }

    private void updateBtnBackground(int position) {
        // 1 and 2 style only the date buttons (Today, or the from and to pair). 3 and 4 style only
        // the bet-type buttons (single or multi). Any other value changes nothing.
        switch (position) {
            case 1:
                btnTodayDate.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnFromDate.setBackgroundResource(R.drawable.container_round_white_grey_border);
                btnToDate.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnTodayDate.setTextColor(getResources().getColor(R.color.stats_orange_v3));
                btnFromDate.setTextColor(getResources().getColor(R.color.stats_grey_v3));
                btnToDate.setTextColor(getResources().getColor(R.color.stats_grey_v3));
                break;
            case 2:
                btnTodayDate.setBackgroundResource(R.drawable.container_round_white_grey_border);
                btnFromDate.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnToDate.setBackgroundResource(R.drawable.container_round_white_orange_border);

                btnTodayDate.setTextColor(getResources().getColor(R.color.stats_grey_v3));
                btnFromDate.setTextColor(getResources().getColor(R.color.stats_orange_v3));
                btnToDate.setTextColor(getResources().getColor(R.color.stats_orange_v3));
                break;
            case 3:
                btnSingleBets.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnMultiBets.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnSingleBets.setTextColor(getResources().getColor(R.color.stats_orange_v3));
                btnMultiBets.setTextColor(getResources().getColor(R.color.stats_grey_v3));

                break;
            case 4:
                btnMultiBets.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnSingleBets.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnMultiBets.setTextColor(getResources().getColor(R.color.stats_orange_v3));
                btnSingleBets.setTextColor(getResources().getColor(R.color.stats_grey_v3));
                break;
        }
    }

    //endregion

    private void changeButtonOperation(BetHuntModeEnum option, Button selected, Button nonSelected) {
        // Sets the new mode, then clears bundle, including the "is_value_updated" key, and resets
        // the selections. resetValues still works on the previous mode's BetHunt here, since the
        // fetch that replaces it starts only at the end.
        currentMode = option;

        // Clear bundle values when Pre Match and InPlay Buttons are presed. so that it further check again for either fetching from server or already fetched
        bundle.clear();
        resetValues();

        Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), selected, nonSelected);
        // Always fetches the options again, even if this mode was fetched before;
        // onBetHuntCallback then replaces that mode's stored object.
        fetchOptionsForCurrentMode();
    }



    //region Edge case rules
    @Override
    protected boolean isCalendarVisible() {
        // Answers the base fragment's calendar hook with false for this screen.
        return false;
    }
    //endregion
}
