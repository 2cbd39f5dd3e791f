/*
 * Drives a bet search settings screen with a pre-match and an in-play mode. On resume it either
 * asks BetHuntService for the current mode's options or redraws from what it already holds. The
 * options callback then loads the user's saved settings through SettingsService, and both paths
 * end in setUpdatedValues, which turns the selections into id strings and rebuilds the three
 * option lists. Selections live in one Bundle shared with the bookmaker, league, market and result
 * screens under TAG_UPDATED_* keys, while the chosen ids sit in string fields that the search
 * button hands to AdvanceResultFragment.
 */
package com.milevio.zalrotia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.OddsAdapter;
import com.milevio.zalrotia.adapters.ProbabilityAdapter;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.enums.BetHuntModeEnum;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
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
import com.milevio.zalrotia.utilities.SingletonDataClass;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener, as the BetHuntService callback and as the back listener passed
 * to the result screen, so all three flows write the same id fields and bundle.
 */
public class BetHuntFragment  extends BaseFragment implements View.OnClickListener, BetHuntService.BetHuntServiceCallback,OnBackFromDetailInterface {

    /**
     * Kept across view recreation so the inflated layout is reused; initViews still runs each time
     * and rebinds every view field and listener.
     */
    View rootView;
    LinearLayout li_totalOddsContainer, li_minOddsContainer,li_marketsContainer,li_leaguesContainer, li_bookmakerContainer, li_probabilityContainer, li_dateContainer, li_betTypeContainer;
    TextView tv_connectionInternet, tv_mainHeading, tv_bookMakers, tv_leagues, tv_markets, btnFromDate, btnToDate, btnTodayDate;
    RecyclerView rcvTotalOdds, rcvMinOdds, rcvProbabilityOdds;
    OddsAdapter adapterTotalOdds, adapterMinOdds;
    ProbabilityAdapter adapterProbability;
    Button btn_cancel, btn_save, btn_preMatch, btn_inPlay, btn_reset, btn_search, btnSingleBets, btnMultiBets;
    /**
     * These lists mirror the TAG_UPDATED_MARKET, TAG_UPDATED_LEAGUES and TAG_UPDATED_BOOKMAKER
     * bundle entries and are reassigned whenever those entries are read or reset.
     */
    ArrayList<ModelBookmakers> selectedBookmakers;
    ArrayList<LeagueContestObject> selectedLeagues;
    ArrayList<MarketObject> selectedMarkets;

    String bookmakerID,oddsID,minOddsID,probabilityID,marketsID,leagueID,intervalID;
    /**
     * Above fields hold the selected ids (if any value is selected by the user on the views); if there is no input by the user, the ids for those fields are taken from the current options
     */
    String   todate, fromdate,bettype_id = "2",isInPlay = "0";
    /**
     * Shared with the child selection screens and the result screen, so what they write here is
     * read back by setUpdatedValues on the next resume; the is_value_updated key decides whether
     * saved user settings may overwrite those picks.
     */
    Bundle bundle = new Bundle();
    /**
     * Built with the default locale, unlike the Locale.US formatter used by the date picker
     * callback, so both the from and to strings come out as month/day/year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private BetHuntModeEnum currentMode = BetHuntModeEnum.PREMATCH;
    /**
     * The pre-match slot starts as an empty BetHunt, so currentBetHuntObj is never null before the
     * first fetch; the in-play slot stays null until its options arrive.
     */
    BetHunt preMatchBetHunt = new BetHunt();
    BetHunt inPlayBetHunt;
    BetHunt currentBetHuntObj = preMatchBetHunt;
    /**
     * Null until a settings fetch succeeds; resetValues clears it, which stops
     * showUserSavedValuesOnViews from applying saved choices.
     */
    private NotificationSettings m_settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_bet_hunt_settings, container, false);
        }
        initViews(rootView);

        // The loader view wraps the scroll view so showHideLoader can swap the form for a shimmer
        // while requests run.
        setUpLoaderListView(rootView,rootView.findViewById(R.id.scrollView),R.layout.shimmer_loader_bet_hunt,1);
        addSportsListView(rootView);
        return rootView;

    }

    public void initViews(View v) {

        li_totalOddsContainer = (LinearLayout) v.findViewById(R.id.li_totalOddsContainer);
        li_minOddsContainer = (LinearLayout) v.findViewById(R.id.li_minOddsContainer);
        li_marketsContainer = (LinearLayout) v.findViewById(R.id.li_marketsContainer);
        li_leaguesContainer = (LinearLayout) v.findViewById(R.id.li_leaguesContainer);
        li_bookmakerContainer = (LinearLayout) v.findViewById(R.id.li_bookmakerContainer);
        li_probabilityContainer = (LinearLayout) v.findViewById(R.id.li_probabilityContainer);
        li_dateContainer = (LinearLayout) v.findViewById(R.id.li_dateContainer);
        li_betTypeContainer = (LinearLayout) v.findViewById(R.id.li_betTypeContainer);
        tv_connectionInternet = (TextView)v.findViewById(R.id.tv_connectionInternet);
        tv_mainHeading = (TextView)v.findViewById(R.id.tv_mainHeading);
        tv_markets = (TextView)v.findViewById(R.id.tv_markets);
        tv_leagues = (TextView)v.findViewById(R.id.tv_leagues);
        tv_bookMakers = (TextView)v.findViewById(R.id.tv_bookMakers);
        btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_save = v.findViewById(R.id.btn_save);
        btn_preMatch = v.findViewById(R.id.btn_preMatch);
        btn_inPlay = v.findViewById(R.id.btn_inPlay);
        btn_reset = v.findViewById(R.id.btn_reset);
        btn_search = v.findViewById(R.id.btn_search);
        btnTodayDate = v.findViewById(R.id.btnTodayDate);
        btnFromDate = v.findViewById(R.id.btnFromDate);
        btnToDate = v.findViewById(R.id.btnToDate);
        btnSingleBets = v.findViewById(R.id.btnSingleBets);
        btnMultiBets = v.findViewById(R.id.btnMultiBets);
        rcvTotalOdds = v.findViewById(R.id.rcvTotalOdds);
        rcvMinOdds = v.findViewById(R.id.rcvMinOdds);
        rcvProbabilityOdds = v.findViewById(R.id.rcvProbabilityOdds);

        li_totalOddsContainer.setOnClickListener(this);
        li_minOddsContainer.setOnClickListener(this);
        li_marketsContainer.setOnClickListener(this);
        li_leaguesContainer.setOnClickListener(this);
        li_bookmakerContainer.setOnClickListener(this);
        li_probabilityContainer.setOnClickListener(this);
        li_dateContainer.setOnClickListener(this);
        li_betTypeContainer.setOnClickListener(this);

        btn_cancel.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
        btn_reset.setVisibility(View.VISIBLE);
        btn_search.setVisibility(View.VISIBLE);

        btn_reset.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_preMatch.setOnClickListener(this);
        btn_inPlay.setOnClickListener(this);
        btnTodayDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSingleBets.setOnClickListener(this);
        btnMultiBets.setOnClickListener(this);

        rcvTotalOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));
        rcvMinOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));
        rcvProbabilityOdds.setLayoutManager(ViewUtils.getFlexLayoutManager(getActivity()));
        tv_mainHeading.setVisibility(View.GONE);
        // Must be set before setUpDateTimeValue parses it; "1" makes the range a single day, today
        // to today.
        intervalID = "1";

        setUpDateTimeValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.fragmentName = this;
        // Same sport as the last successful fetch: reuse the cached options when present.
        // Otherwise, for a changed or first sport, only a bundle marked is_value_updated skips the
        // network and redraws from the returned picks.
        if(!SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase("") && SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(SharedPrefHandler.getSportID() + "")) {
            if(!currentBetHuntObj.isDataFetched())
                fetchOptionsForCurrentMode();
            else
                setUpdatedValues();
        } else {
            if(bundle.containsKey("is_value_updated") && bundle.getBoolean("is_value_updated", false))
                setUpdatedValues();
            else
                fetchOptionsForCurrentMode();
        }

        // The analytics call is skipped when the fragment has been detached by the time it
        // resumes.
        if(isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Accumulator Hunt -> " + currentMode.name());
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() != null)
            ((HomeActivity)getActivity()).setDrawerEnabled(true);
    }

    private void fetchOptionsForCurrentMode() {

         // Search stays disabled until onBetHuntCallback re-enables it, so no search can start
         // with half-loaded options.
         showHideLoader(true);
        btn_search.setEnabled(false);
        BetHuntService.fetchBetHuntSettings(currentMode, this);
    }

    @Override
    public void onBetHuntCallback(BetHunt betHuntObj, Exception e) {
        showHideLoader(false);
        tv_connectionInternet.setVisibility(View.GONE);
        if(e == null) {
            try {
                // The result is stored both as the active object and in the slot for the mode that
                // was current when the request completed.
                currentBetHuntObj = betHuntObj;

                if (currentMode == BetHuntModeEnum.PREMATCH) {
                    preMatchBetHunt = betHuntObj;
                } else
                    inPlayBetHunt = betHuntObj;

                // Starts the saved-settings request before the sport check below, so the views may
                // be reset first and then redrawn when that request answers.
                fetchSettings();
                // Compares against the sport saved by the previous fetch; the new sport is saved
                // only afterwards, so a sport change clears all selections exactly once.
                if(!SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(SharedPrefHandler.getSportID() + "") && currentBetHuntObj != null) {
                    bundle.clear();
                    resetValues();
                }
                SharedPrefHandler.savePreviousSelectedSports(SharedPrefHandler.getSportID() + "");
            } catch (Exception ex) {
                ex.printStackTrace();
                tv_connectionInternet.setVisibility(View.VISIBLE);
                tv_connectionInternet.setText(ex.getMessage());
            }
        } else {
            tv_connectionInternet.setVisibility(View.VISIBLE);
            tv_connectionInternet.setText(R.string.please_connect_to_internet);
        }

        btn_search.setEnabled(true);
    }

    /**
     * Fetches the user's saved settings and then refreshes the views.
     */
    private void fetchSettings() {
        showHideLoader(true);
            // The loader is hidden even if the fragment has left the screen; when the request
            // fails, the last settings are kept and the views are refreshed anyway.
            SettingsService.fetchUserSettingsAndToken((notificationSettings, e) -> {
                showHideLoader(false);
                tv_mainHeading.setVisibility(View.GONE);
                if(!isAdded())
                    return;

                if(e == null)
                    m_settings = notificationSettings;

                setUpdatedValues();
            });

    }
    /**
     * Called back by the adapters, which are built with this fragment: type 1 sets the total odds
     * id, 2 the minimum odds per match id, 3 the probability id; any other type is ignored.
     */
    public void updateClickedIds(int type,String id){

        switch (type){
            case 1:
                this.oddsID = id;
                break;
            case 2:
                this.minOddsID = id;
                break;
            case 3:
                this.probabilityID = id;
                break;
        }
    }

    /**
     * Returns the screen to the defaults of currentBetHuntObj. It empties the three selection
     * lists, stores the empty lists in the bundle so child screens open with nothing chosen,
     * clears the market group selection held in SingletonDataClass, and recomputes every id from
     * the options with a null selection.
     */
    private void resetValues() {
        m_settings = null;
        SingletonDataClass.getInstance().clearAllMarketGroupObjectSelection();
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
        BetHuntUtils.setMarketValueToView(null, currentBetHuntObj, tv_markets, marketsID, "BetHunt");
        BetHuntUtils.setLeagueValueToView(null, currentBetHuntObj, tv_leagues, leagueID);

        bookmakerID = BetHuntUtils.getBookmakerID(null,currentBetHuntObj);
        oddsID = BetHuntUtils.getOddsID(null,currentBetHuntObj);
        minOddsID = BetHuntUtils.getMinOddsID(null,currentBetHuntObj);
        probabilityID = BetHuntUtils.getProbabilityID(null,currentBetHuntObj);
        marketsID = BetHuntUtils.getMarketID(null,currentBetHuntObj);
        leagueID = BetHuntUtils.getLeagueID(null,currentBetHuntObj);
        bettype_id = BetHuntUtils.getBetTypeID(null,currentBetHuntObj);

        // Pre-match shows the date range row and resets it to today; in-play shows the bet type
        // row instead.
        if(currentMode == BetHuntModeEnum.PREMATCH) {
            li_dateContainer.setVisibility(View.VISIBLE);
            li_betTypeContainer.setVisibility(View.GONE);
            intervalID = "1";
            setUpDateTimeValue();
        }
        else {
            li_betTypeContainer.setVisibility(View.VISIBLE);
            li_dateContainer.setVisibility(View.GONE);
            // performClick goes through onClick, which does nothing when there is no parent
            // fragment, so the multi-bet default is only applied while hosted in one.
            btnMultiBets.performClick();
        }
    }

    /**
     * Reads the current picks from the bundle; a missing key yields null, which the BetHuntUtils
     * getters turn into the default for currentBetHuntObj. It then rebuilds all three adapters so
     * their highlighted item matches the new ids.
     */
    private void setUpdatedValues() {

        ModelOdds oddsObj = (ModelOdds) bundle.getSerializable("TAG_UPDATED_ODD");
        ModelOdds minOddsObj = (ModelOdds) bundle.getSerializable("TAG_UPDATED_MIN_ODD");
        ModelProbability probabilityObj = (ModelProbability) bundle.getSerializable("TAG_UPDATED_PROBABILITY");
        ModelOdds betTypeObj = (ModelOdds) bundle.getSerializable("TAG_UPDATED_BETTYPE");

        selectedMarkets = (ArrayList<MarketObject>) bundle.getSerializable("TAG_UPDATED_MARKET");
        selectedLeagues = (ArrayList<LeagueContestObject>) bundle.getSerializable("TAG_UPDATED_LEAGUES");
        selectedBookmakers = (ArrayList<ModelBookmakers>) bundle.getSerializable("TAG_UPDATED_BOOKMAKER");
        oddsID = BetHuntUtils.getOddsID(oddsObj,currentBetHuntObj);
        minOddsID = BetHuntUtils.getMinOddsID(minOddsObj,currentBetHuntObj);
        probabilityID = BetHuntUtils.getProbabilityID(probabilityObj,currentBetHuntObj);
        // The market id comes from the group market selection rather than from selectedMarkets, so
        // it reflects whatever MarketsGroupFragment last stored.
        marketsID = BetHuntUtils.getGroupMarketID();
        leagueID = BetHuntUtils.getLeagueID(selectedLeagues,currentBetHuntObj);
        bookmakerID = BetHuntUtils.getBookmakerID(selectedBookmakers,currentBetHuntObj);
        bettype_id = BetHuntUtils.getBetTypeID(betTypeObj,currentBetHuntObj);

        // Null option lists become empty lists so each RecyclerView still gets an adapter.
        adapterTotalOdds = new OddsAdapter(BetHuntFragment.this, oddsID, currentBetHuntObj.odds != null ? currentBetHuntObj.odds : new ArrayList<>(), false);
        adapterMinOdds = new OddsAdapter(BetHuntFragment.this, minOddsID, currentBetHuntObj.minOddsPerMatch != null ? currentBetHuntObj.minOddsPerMatch : new ArrayList<>(), true);
        adapterProbability = new ProbabilityAdapter(BetHuntFragment.this, probabilityID, currentBetHuntObj.probabilities != null ? currentBetHuntObj.probabilities : new ArrayList<>());

        rcvTotalOdds.setAdapter(adapterTotalOdds);
        rcvMinOdds.setAdapter(adapterMinOdds);
        rcvProbabilityOdds.setAdapter(adapterProbability);

        BetHuntUtils.setMarketValueToView(selectedMarkets,currentBetHuntObj,tv_markets,marketsID, "BetHunt");
        BetHuntUtils.setLeagueValueToView(selectedLeagues,currentBetHuntObj,tv_leagues,leagueID);
        BetHuntUtils.setBookmakerValueToView(selectedBookmakers,currentBetHuntObj,tv_bookMakers,bookmakerID);

        if(currentMode == BetHuntModeEnum.PREMATCH) {
            li_dateContainer.setVisibility(View.VISIBLE);
            li_betTypeContainer.setVisibility(View.GONE);
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(),btn_preMatch,btn_inPlay);
            // The today click repeats the date setup with interval "1", so any range picked
            // earlier is replaced by today on every redraw in pre-match mode.
            setUpDateTimeValue();
            btnTodayDate.performClick();
        } else {
            li_dateContainer.setVisibility(View.GONE);
            li_betTypeContainer.setVisibility(View.VISIBLE);
            Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(),btn_inPlay,btn_preMatch);
            // Through onClick this sets the bet type id to "2", replacing the value just read from
            // the bundle, unless the saved settings below set it again.
            btnMultiBets.performClick();
        }

        // Saved user settings are applied only when no child screen has marked the bundle as
        // updated, so picks returned from those screens are not overwritten.
        if(!bundle.containsKey("is_value_updated"))
            showUserSavedValuesOnViews();
    }

    /**
     * Applies the saved setting for the current mode, in-play or pre-match, to the labels, the
     * ids, the adapters and the bundle. With no settings or no setting for that mode it returns
     * before touching anything.
     */
    private void showUserSavedValuesOnViews() {
        BetHuntSetting betHuntSetting = null;
        if(m_settings != null) {
            if(currentMode == BetHuntModeEnum.INPLAY)
                betHuntSetting = m_settings.inPlayBetHuntSetting;
            else
                betHuntSetting = m_settings.betHuntSetting;
        }

        if(betHuntSetting == null)
            return;

        tv_markets.setText(BetHuntUtils.getSingleOrMultiSelectMarketButtonText(betHuntSetting.selectedMarkets));
        tv_leagues.setText(BetHuntUtils.getSingleOrMultiSelectLeagueButtonText(betHuntSetting.selectedLeagues,null));
        tv_bookMakers.setText(BetHuntUtils.getSingleOrMultiSelectBookmakerButtonText(betHuntSetting.selectedBookmaker,null));
        oddsID = betHuntSetting.selectedOdd.getOddsID();
        minOddsID = betHuntSetting.selectedMinOdd.getOddsID();
        probabilityID = betHuntSetting.selectedProbability.probabilityID;
        marketsID = BetHuntUtils.getGroupMarketID();
        leagueID = BetHuntUtils.getLeaguesIds(betHuntSetting.selectedLeagues);
        bookmakerID = BetHuntUtils.getBookmakerID((ArrayList<ModelBookmakers>) betHuntSetting.selectedBookmaker,currentBetHuntObj);

        // Writing the saved picks into the bundle lets the selection screens open with them
        // checked and lets a later setUpdatedValues rebuild the same ids.
        bundle.putSerializable("TAG_UPDATED_BOOKMAKER", (Serializable) betHuntSetting.selectedBookmaker);
        bundle.putSerializable("TAG_UPDATED_ODD", betHuntSetting.selectedOdd);
        bundle.putSerializable("TAG_UPDATED_MIN_ODD", betHuntSetting.selectedMinOdd);
        bundle.putSerializable("TAG_UPDATED_PROBABILITY", betHuntSetting.selectedProbability);
        bundle.putSerializable("TAG_UPDATED_MARKET", (Serializable) betHuntSetting.selectedMarkets);
        bundle.putSerializable("TAG_UPDATED_LEAGUES", (Serializable) betHuntSetting.selectedLeagues);

        adapterTotalOdds = new OddsAdapter(BetHuntFragment.this, oddsID, currentBetHuntObj.odds != null ? currentBetHuntObj.odds : new ArrayList<>(), false);
        adapterMinOdds = new OddsAdapter(BetHuntFragment.this, minOddsID, currentBetHuntObj.minOddsPerMatch != null ? currentBetHuntObj.minOddsPerMatch : new ArrayList<>(), true);
        adapterProbability = new ProbabilityAdapter(BetHuntFragment.this, probabilityID, currentBetHuntObj.probabilities != null ? currentBetHuntObj.probabilities : new ArrayList<>());

        rcvTotalOdds.setAdapter(adapterTotalOdds);
        rcvMinOdds.setAdapter(adapterMinOdds);
        rcvProbabilityOdds.setAdapter(adapterProbability);
        selectedMarkets = (ArrayList<MarketObject>) betHuntSetting.selectedMarkets;
        selectedLeagues = (ArrayList<LeagueContestObject>) betHuntSetting.selectedLeagues;
        selectedBookmakers = (ArrayList<ModelBookmakers>) betHuntSetting.selectedBookmaker;

        if(currentMode == BetHuntModeEnum.INPLAY) {

            // A saved bet type wins; otherwise the first bet type of the current options is used
            // and stored. Bet type "1" highlights single bets, any other id highlights multi bets.
            if(betHuntSetting.selectedBetType != null) {
                bettype_id = betHuntSetting.selectedBetType.getOddsID();
                bundle.putSerializable("TAG_UPDATED_BETTYPE", betHuntSetting.selectedBetType);
            } else {
                bettype_id = BetHuntUtils.getBetTypeID(null,currentBetHuntObj);
                bundle.putSerializable("TAG_UPDATED_BETTYPE",currentBetHuntObj.getFirstBetType());
            }
            if (bettype_id.equalsIgnoreCase("1"))
                updateBtnBackground(3);
            else
                updateBtnBackground(4);
        } else {
            intervalID = "1";
            setUpDateTimeValue();
            updateBtnBackground(1);
        }
    }

    /**
     * Computes the range from today to today plus interval minus one days. For example, interval
     * "1" makes both dates today and "3" makes the to-date two days ahead. The labels are left
     * blank when the fragment has no activity.
     */
    private void setUpDateTimeValue() {

        int days =  ObjectsConvertorUtils.getIntegerValue(intervalID);

        Calendar cal = getCalenderInstance(0);//current date
        fromdate = sdf.format(cal.getTime());
        btnFromDate.setText(getActivity() != null ? getActivity().getResources().getString(R.string.from_colon) + fromdate : "");

        cal = getCalenderInstance(days - 1);
        todate = sdf.format(cal.getTime());
        btnToDate.setText(getActivity() != null ? getActivity().getResources().getString(R.string.to_colon) + todate : "");
    }

    /**
     * Returns the current time shifted by whole calendar days; negative values move into the past.
     */
    private Calendar getCalenderInstance(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal;
    }

    @Override
    public void onClick(View v) {
        // Clicks, including those raised by performClick, are ignored unless the fragment is
        // hosted inside a parent fragment.
        if(getParentFragment() == null)
            return;

        switch (v.getId()) {


            case R.id.btnTodayDate: {
                intervalID = "1";
                setUpDateTimeValue();
                updateBtnBackground(1);
                break;
            }

            case R.id.btnFromDate: {
                break;
            }

            case R.id.btnToDate: {

                // Only the to-date can be picked; the from-date stays today. Picking a day two
                // days ahead keeps the current time of day, so the gap is a few milliseconds short
                // of two days, which rounds to 2 and gives interval "3", matching what
                // setUpDateTimeValue would build.
                BetHuntUtils.showDatePicker(getActivity(), (view, year, month, dayOfMonth) -> {

                    final Calendar cal = Calendar.getInstance();
                    cal.set(year, month, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    todate = sdf.format(cal.getTime());

                    btnToDate.setText( getActivity().getResources().getString(R.string.to_colon) + todate);

                    // The gap is rounded to the nearest whole day, then increased by one to
                    // give an interval count. Picking today gives a gap just under zero, which
                    // rounds to 0, so the interval is "1".
                    long days = cal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                    System.out.println("Days: " + TimeUnit.DAYS.convert(days, TimeUnit.MILLISECONDS));
                    long noOfDays = Math.round((double) days / TimeUnit.DAYS.toMillis(1));
                    intervalID = "" + (noOfDays + 1L);
                    updateBtnBackground(2);
                });
                break;
            }

            case R.id.btn_search: {

                // Hands every current id, both dates, the bet type and the shared bundle to the
                // result screen, with this fragment as its back listener.
                AdvanceResultFragment.show(this,currentMode, oddsID,minOddsID, marketsID,leagueID,bookmakerID, probabilityID, intervalID,todate,fromdate,bettype_id,bundle ,this);
                break;
            }

            case R.id.btnMultiBets: {
                bettype_id = "2";
                updateBtnBackground(4);
                break;
            }

            case R.id.btnSingleBets: {
                bettype_id = "1";
                updateBtnBackground(3);
                break;
            }

            case R.id.btn_inPlay: {
                // Switching mode clears the bundle, then applies the saved settings for the new
                // mode. Options are refetched when the new mode has none yet or they have no bet type.
                isInPlay = "1";
                changeButtonOperation(BetHuntModeEnum.INPLAY,btn_inPlay,btn_preMatch);
                break;
            }

            // Mirrors the in-play case: the saved pre-match settings are applied, and the options
            // are refetched when the pre-match slot has none cached or they carry no bet type.
            case R.id.btn_preMatch: {
                isInPlay = "0";
                changeButtonOperation(BetHuntModeEnum.PREMATCH,btn_preMatch,btn_inPlay);
                break;
            }

            case R.id.btn_reset: {
                // Clearing first drops the odds, probability, bet type and is_value_updated
                // entries, which resetValues does not write back; only the three empty selection
                // lists are re-added.
                bundle.clear();
                resetValues();
                break;
            }

            case R.id.li_bookmakerContainer:
                // The bookmaker and league screens receive the full option list, the current
                // selection and id, and the shared bundle to write their result into.
                BookmakerFragment.show(this, currentBetHuntObj.bookmakers, selectedBookmakers, bookmakerID, bundle);
                break;

            case R.id.li_leaguesContainer:
                LeaguesAdvFragment.show(this, currentBetHuntObj.leagues, selectedLeagues, leagueID, bundle);
                break;
            case R.id.li_marketsContainer:
                // The market list is passed through SingletonDataClass rather than as an argument,
                // so it must be stored before the market screen opens.
                SingletonDataClass.getInstance().setBetHuntMarketsArrayList(currentBetHuntObj.markets);
                MarketsGroupFragment.show(this,"BetHunt",bundle);
                break;
            // These rows take no action on click; their values are chosen in the adapters, which
            // report back through updateClickedIds.
            case R.id.li_totalOddsContainer:
                break;
            case R.id.li_minOddsContainer:
                break;
            case R.id.li_probabilityContainer:
                break;
        }
    }

    /**
     * Position 1 highlights today and greys the range buttons, 2 highlights the range, 3
     * highlights single bets and 4 highlights multi bets; other values change nothing. When
     * detached, fixed colour literals replace the resource colours.
     */
    private void updateBtnBackground(int position) {
        switch (position) {
            case 1:
                btnTodayDate.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnFromDate.setBackgroundResource(R.drawable.container_round_white_grey_border);
                btnToDate.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnTodayDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_orange_v3) : Color.parseColor("#F37022"));
                btnFromDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
                btnToDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
                break;
            case 2:
                btnTodayDate.setBackgroundResource(R.drawable.container_round_white_grey_border);
                btnFromDate.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnToDate.setBackgroundResource(R.drawable.container_round_white_orange_border);

                btnTodayDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
                btnFromDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_orange_v3) : Color.parseColor("#F37022"));
                btnToDate.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_orange_v3) : Color.parseColor("#F37022"));
                break;
            case 3:
                btnSingleBets.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnMultiBets.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnSingleBets.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_orange_v3) : Color.parseColor("#F37022"));
                btnMultiBets.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
                break;
            case 4:
                btnMultiBets.setBackgroundResource(R.drawable.container_round_white_orange_border);
                btnSingleBets.setBackgroundResource(R.drawable.container_round_white_grey_border);

                btnMultiBets.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_orange_v3) : Color.parseColor("#F37022"));
                btnSingleBets.setTextColor(getActivity() != null ? getActivity().getResources().getColor(R.color.stats_grey_v3) : Color.parseColor("#ABABAB"));
                break;
        }
    }

    /**
     * Switches mode and picks that mode's cached options. If the new mode has none yet,
     * currentBetHuntObj keeps the other mode's options until the fetch returns. The bundle is
     * cleared before saved settings are applied, so no pick carries over from the other mode.
     */
    private void changeButtonOperation(BetHuntModeEnum selectedMode, Button btn1, Button btn2) {
        currentMode = selectedMode;
        BetHunt modeBetHunt = selectedMode == BetHuntModeEnum.PREMATCH ? preMatchBetHunt : inPlayBetHunt;
        if(modeBetHunt != null)
            currentBetHuntObj = modeBetHunt;
        bundle.clear();
        showUserSavedValuesOnViews();
        Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(),btn1,btn2);

        if(modeBetHunt == null || currentBetHuntObj.getFirstBetType() == null)
            fetchOptionsForCurrentMode();
        else
            setUpdatedValues();
    }

    @Override
    public void onBack() {
        if(getActivity() != null)
            ((HomeActivity)getActivity()).setDrawerEnabled(true);

        showCalendarIcon();
    }

    @Override
    protected boolean isCalendarVisible() {
        // This screen never shows the calendar icon of BaseFragment.
        return false;
    }
}
