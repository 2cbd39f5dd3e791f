/*
 * Shows a bet-hunt search form in two modes, pre-match and in-play, and lets the user pick odds,
 * markets, leagues, bookmaker, probability and a date or bet type before searching or saving them
 * as settings. fetchOptionsForCurrentMode loads the option lists from the server into the BetHunt
 * object for the current mode. setUpdatedValues then fills the labels and ids from picks kept in
 * the shared bundle, falling back to each list's first entry. The same bundle is handed to every
 * picker fragment and to the result screen. When opened from settings, the saved user settings are
 * loaded after the options, and Save posts the ids back instead of searching.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BetHuntSetting;
import com.zalrotia.stats24.Models.ModelBookmakers;
import com.zalrotia.stats24.Models.ModelContestGroups;
import com.zalrotia.stats24.Models.ModelMarkets;
import com.zalrotia.stats24.Models.ModelOdds;
import com.zalrotia.stats24.Models.ModelProbability;
import com.zalrotia.stats24.Services.SettingsService;
import com.zalrotia.stats24.classes.BetHunt;
import com.zalrotia.stats24.classes.StatsSettings;
import com.milevio.zalrotia.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BetHuntFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys under which the Search button passes the chosen odd, market, league, bookmaker
     * and probability ids to AdvanceResultFragment.
     */
    public static final String TAG_ODD_ID = "o_id";
    public static final String TAG_MARKET_ID = "m_id";
    public static final String TAG_LEAGUE_ID = "l_id";
    public static final String TAG_BET_ID = "b_id";
    public static final String TAG_PROBABILITY_ID = "p_id";

    /**
     * Static, so the selected mode outlives this fragment instance; a new instance starts in the
     * mode the user last chose, and onResume syncs the radio buttons to it.
     */
    private static BetHuntMode currentMode = BetHuntMode.PREMATCH;

    TextView tv_odds, tv1, tv_markets, tv_leagues, tv_betwith, tv_probability, tv_connectionInternet, tv_day, staticDateTv;
    /**
     * Selected ids sent to the server. M_ID and L_ID may hold several ids joined by commas, and
     * bettype_id is only sent in in-play mode.
     */
    String O_ID, M_ID, L_ID, B_ID, P_ID, bettype_id;
    /**
     * INTERVAL starts as the picked interval code, and SetUpDateValue may replace it with a code
     * followed by fromdate and todate query parameters; todate and date are filled in by that
     * method too.
     */
    String date, INTERVAL, todate, fromdate;
    /**
     * Volley queue, created on the first options fetch and stopped and dropped in onDestroy.
     */
    RequestQueue queue;
    Button bt_search, bt_reset;
    RelativeLayout bt_odds, bt_market, bt_leagues, bt_betwith, bt_probabilty, bt_date;
    LinearLayout linearLayout;
    View rootView;
    RadioButton preMatchBtn, inPlayBtn;

    /**
     * One BetHunt per mode caches that mode's option lists and its fetched flag, so switching back
     * to a mode already loaded skips the network call.
     */
    BetHunt preMatchBetHunt = new BetHunt();
    BetHunt inPlayhBetHunt = new BetHunt();
    /**
     * Picked from the static mode when the fragment is constructed, and reassigned whenever the
     * user taps a mode radio button.
     */
    BetHunt currentBetHuntObj = currentMode == BetHuntMode.INPLAY ? inPlayhBetHunt : preMatchBetHunt;

    /**
     * True only between view creation and the first successful options response, so a fetch
     * started later by a mode switch shows no loader.
     */
    private boolean canShowLoader = false;

    /**
     * Shared state for the screen: picker fragments receive it, setUserSettingValues and
     * resetValues write the TAG_UPDATED_* entries, and setUpdatedValues reads them back to restore
     * the user's choices.
     */
    Bundle bundle = new Bundle();

    /**
     * Current multi-selections, filled by setUpdatedValues and passed to the league and market
     * pickers as SELECTED_VALUES so they can mark what is already chosen.
     */
    ArrayList<ModelContestGroups> selectedLeagues;
    ArrayList<ModelMarkets> selectedMarkets;
    /**
     * Builds a new instance with the isFromSetting flag in its arguments and swaps it into the
     * container of the given fragment; the flag switches the screen between search mode and
     * settings mode.
     */
    public static void show(Fragment fragment, boolean isFromSetting) {
        BetHuntFragment fragmentObj = new BetHuntFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSetting", isFromSetting);
        fragmentObj.setArguments(bundle);
        Utils.getBaseContainerFragment(fragment).replaceFragment(fragmentObj, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is created again, so
        // labels already set on it survive a return from a picker.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        }

        canShowLoader = true;

        // Views must be bound before any branch below, since each of them writes to the TextViews.
        initViews(rootView);
        setUpLoaderListView(rootView, rootView.findViewById(R.id.scrollView), R.drawable.advance_search_loader, 1);

        // The cached branch runs only when the stored previous sport is empty and also equals the
        // current sport id ignoring case. Otherwise, a bundle that already holds is_value_updated
        // only redraws the labels, and any other case reloads options from the server.
        if (SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase("") &&
                SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(HomeActivity.currentSelectedSport.sportId)) {
            if (!currentBetHuntObj.isDataFetched())
                fetchOptionsForCurrentMode();
            else
                setUpdatedValues();
        } else if (bundle.containsKey("is_value_updated")) {
            setUpdatedValues();
        } else {
            fetchOptionsForCurrentMode();
        }
        return rootView;
    }

    /**
     * Runs only in settings mode, after the options have loaded. It shows the loader until the
     * callback arrives, and ignores the result if the fragment has been detached by then.
     */
    private void fetchSettings(){
        showHideLoader(true);
        SettingsService.fetchUserSettingsAndToken(new SettingsService.GetUserSettingsCallback() {
            @Override
            public void onUserSettingsCallback(StatsSettings settings, Exception error) {
                showHideLoader(false);
                if (!isAdded()){
                    return;
                }
                if (error == null){
                    // The settings are stored before setUpdatedValues runs, so the labels first
                    // show the default picks and are then overwritten by the saved values in
                    // setUserSettingValues.
                    m_settings = settings;
                    setUpdatedValues();
                    setUserSettingValues();
                }else {
                    Utils.showError(MainApplication.getAppActivity(), error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each picker receives the shared bundle with the full option list for the current mode
        // added, so its contents depend on which mode object is current.
        switch (v.getId()) {
            case R.id.btn_betwith:
                // The bookmaker list is added to the bundle before the bookmaker picker replaces
                // this fragment in the parent container.
                bundle.putSerializable("", currentBetHuntObj.getBookmakers());
                BaseContainerFragment parentFrag = (BaseContainerFragment) getParentFragment();
                parentFrag.replaceFragment(new BetFragment(), true, bundle);
                break;
            case R.id.btn_leagues:
                // Leagues and markets also pass the current multi-selection so the picker opens
                // with it; selectedLeagues may be null if setUpdatedValues has not run yet.
                bundle.putSerializable("TAG_MODEL_CONTEST_GROUPS", currentBetHuntObj.getLeagues());
                bundle.putSerializable("SELECTED_VALUES", selectedLeagues);
                parentFrag = (BaseContainerFragment) getParentFragment();
                parentFrag.replaceFragment(new LeaguesAdvFragment(), true, bundle);
                break;
            case R.id.btn_markets:
                bundle.putSerializable("TAG_MODEL_MARKETS", currentBetHuntObj.getMarkets());
                bundle.putSerializable("SELECTED_VALUES", selectedMarkets);
                parentFrag = (BaseContainerFragment) getParentFragment();
                parentFrag.replaceFragment(new MarketsAdvFragment(), true, bundle);
                break;

            case R.id.btn_odds:
                bundle.putSerializable("TAG_MODEL_ODDS", currentBetHuntObj.getOdds());
                parentFrag = (BaseContainerFragment) getParentFragment();
                parentFrag.replaceFragment(new OddsAdvFragment(), true, bundle);
                break;

            case R.id.btn_probability:

                bundle.putSerializable("TAG_MODEL_PROBABILITY", currentBetHuntObj.getProbabilities());
                parentFrag = (BaseContainerFragment) getParentFragment();
                parentFrag.replaceFragment(new ProbabilityFragment(), true, bundle);
                break;

            // This row has two roles: in pre-match mode it opens the day picker, and in in-play
            // mode it opens the bet-type picker with the cached bet types.
            case R.id.btn_day:
                if (currentMode == BetHuntMode.PREMATCH) {
                    parentFrag = (BaseContainerFragment) getParentFragment();
                    parentFrag.replaceFragment(new DayAdvFragment(), true, bundle);
                } else {
                    bundle.putSerializable("TAG_MODEL_BETTYPE", currentBetHuntObj.getBetTypes());
                    parentFrag = (BaseContainerFragment) getParentFragment();
                    parentFrag.replaceFragment(new BetTypesAdvFragment(), true, bundle);
                }
                break;
            case R.id.btn_reset:
                // Clearing the bundle first drops every stored pick, so resetValues then falls
                // back to the first option of each list.
                bundle.clear();
                resetValues();

                break;
            // Switching mode clears picks made in the other mode before resetting labels. Options
            // are fetched only if this mode's object has not loaded yet; otherwise resetValues
            // uses the cached lists directly.
            case R.id.preMatchBtn:
                currentMode = BetHuntMode.PREMATCH;
                currentBetHuntObj = preMatchBetHunt;
                bundle.clear();
                resetValues();
                if (!currentBetHuntObj.isDataFetched())
                    fetchOptionsForCurrentMode();
                break;
            case R.id.inPlayBtn:
                currentMode = BetHuntMode.INPLAY;
                currentBetHuntObj = inPlayhBetHunt;
                bundle.clear();
                resetValues();
                if (!currentBetHuntObj.isDataFetched())
                    fetchOptionsForCurrentMode();
                break;
            // The ids come from the last label update. In pre-match mode INTERVAL may already
            // carry the fromdate and todate parameters built by SetUpDateValue, and in in-play
            // mode the bet type id is sent instead.
            case R.id.btn_search:
                bundle.putString(TAG_ODD_ID, O_ID);
                bundle.putString(TAG_MARKET_ID, M_ID);
                bundle.putString(TAG_LEAGUE_ID, L_ID);
                bundle.putString(TAG_BET_ID, B_ID);
                bundle.putString(TAG_PROBABILITY_ID, P_ID);

                if (currentMode == BetHuntMode.PREMATCH) {
                    bundle.putString("mode", "PREMATCH");
                    bundle.putString("interval", INTERVAL);
                } else if (currentMode == BetHuntMode.INPLAY) {
                    bundle.putString("mode", "INPLAY");
                    bundle.putString("betType", bettype_id);
                }
                Utils.getBaseContainerFragment(BetHuntFragment.this)
                        .replaceFragment(new AdvanceResultFragment(), true, bundle);
                break;
            // Save and Cancel are only made visible in settings mode by initViews.
            case R.id.btn_save:
                saveButtonPressed();
                break;
            case R.id.btn_cancel:
                popCurrentFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Goes back through the activity's back handling; it does nothing if the fragment is no longer
     * attached.
     */
    private void popCurrentFragment(){
        FragmentActivity activity = getActivity();
        if (activity != null){
            activity.onBackPressed();
        }
    }

    /**
     * Posts the current ids along with the token stored under Constants.OneSignalUserID. An empty
     * string is sent if no token is stored. The pre-match or in-play endpoint is chosen by the
     * current mode, and only in-play adds the bet type. On success the screen closes; otherwise
     * the error is shown.
     */
    private void saveButtonPressed(){
        String token = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("Odds", O_ID);
        params.put("MarketIds", M_ID);
        params.put("LeagueIds", L_ID);
        params.put("BookmakerIds", B_ID);
        params.put("Probability", P_ID);
        params.put("RegisterationToken",token);
        params.put("DeviceToken", "android-device-token");
        params.put("DeviceTypeId", "2");

        String requestUrl = Constants.SavePreMatchBetHuntSettings;
        if (currentMode == BetHuntMode.INPLAY) {
            requestUrl = Constants.SaveInPlayBetHuntSettings;
            params.put("BetType", bettype_id);
        }
        NetworkHandler.getInstance().postForUpdatedAPIs(requestUrl, params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {
                Exception err = checkForErrorsInResponse(response, error);
                if (err == null){
                    popCurrentFragment();
                }else {
                    Utils.showError(getActivity(), err);
                }
            }
        });
    }

    /**
     * Returns the request error when there is one; otherwise an exception carrying the server's
     * Message only when Status is exactly "failed". A
     * null, empty or non-JSON response, or one without a Status key, yields null.
     */
    private Exception checkForErrorsInResponse(String response, Exception error){
        if (error != null){
            return error;
        }
        if (response != null  && response.length() > 0){
            JSONObject resObj = null;
            try {
                resObj = new JSONObject(response);
                // If Status is "failed" but Message is missing, getString throws, the catch below
                // swallows it and the method returns null, so the failure is not reported.
                return (resObj.getString("Status").equals("failed") == true) ? new Exception(resObj.getString("Message")) :
                        null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Holds the settings from the last successful fetchSettings call and stays null until then, in
     * which case setUserSettingValues does nothing.
     */
    private StatsSettings m_settings;
    /**
     * Applies the saved setting for the current mode to labels and ids, and also stores each value
     * in the bundle under its TAG_UPDATED_* key, so a later setUpdatedValues, for example after
     * returning from a picker, keeps showing the saved picks.
     */
    private void setUserSettingValues(){
        BetHuntSetting currentSetting = null;
        if (m_settings != null) {
            currentSetting = (currentMode == BetHuntMode.INPLAY) ? m_settings.inPlayBetHuntSetting : m_settings.betHuntSetting;
        }
        if (currentSetting == null){
            return;
        }
        // The bookmaker, odd, probability, market list and league list are used without null
        // checks, so a setting object must carry all of them; only the bet type is checked.
        tv_betwith.setText(currentSetting.selectedBookmaker.B_NAME);
        B_ID = currentSetting.selectedBookmaker.B_ID;
        bundle.putSerializable("TAG_UPDATED_BOOKMAKER", currentSetting.selectedBookmaker);

        tv_odds.setText(currentSetting.selectedOdd.getVALUE());
        O_ID = currentSetting.selectedOdd.getID();
        bundle.putSerializable("TAG_UPDATED_ODD", currentSetting.selectedOdd);


        tv_probability.setText(currentSetting.selectedProbability.getP_VALUE());
        P_ID = currentSetting.selectedProbability.P_ID;
        bundle.putSerializable("TAG_UPDATED_PROBABILITY", currentSetting.selectedProbability);


        tv_markets.setText(getMarketButtontext(currentSetting.selectedMarkets));
        M_ID = getMarketIds(currentSetting.selectedMarkets);
        // The market and league lists are cast to Serializable for the bundle, so the runtime
        // lists must be serializable, for example ArrayList.
        bundle.putSerializable("TAG_UPDATED_MARKET", (Serializable) currentSetting.selectedMarkets);


        tv_leagues.setText(getLeagueButtontext(currentSetting.selectedLeagues));
        L_ID = getLeaguesIds(currentSetting.selectedLeagues);
        bundle.putSerializable("TAG_UPDATED_LEAGUES", (Serializable) currentSetting.selectedLeagues);

        // The bet type applies only to in-play mode and is skipped when absent, leaving tv_day and
        // bettype_id as they were.
        if (currentMode == BetHuntMode.INPLAY && currentSetting.selectedBetType != null){
            tv_day.setText(currentSetting.selectedBetType.getVALUE());
            bettype_id = currentSetting.selectedBetType.getID();
            bundle.putSerializable("TAG_UPDATED_BETTYPE", currentSetting.selectedBetType);
        }
    }

    /**
     * Shows the first option of each list. Where a getFirst call returns null, the previous label
     * and id stay. Callers clear the bundle first, so only the two empty lists put here remain in
     * it.
     */
    private void resetValues() {
        // With these empty lists in the bundle, the next setUpdatedValues shows "Any" for markets
        // and leagues and sets M_ID and L_ID to empty strings, even though this method shows the
        // first market and league.
        ArrayList<ModelMarkets> marketList = new ArrayList<>();
        bundle.putSerializable("TAG_UPDATED_MARKET", marketList);
        ArrayList<ModelContestGroups> leaguesList = new ArrayList<>();
        bundle.putSerializable("TAG_UPDATED_LEAGUES", leaguesList);


        ModelBookmakers bookmaker = currentBetHuntObj.getFirstBookmaker();
        if (bookmaker != null) {
            tv_betwith.setText(bookmaker.B_NAME);
            B_ID = bookmaker.getB_ID();
        }
        ModelOdds odd = currentBetHuntObj.getFirstOdd();
        if (odd != null) {
            tv_odds.setText(odd.getVALUE());
            O_ID = odd.getID();
        }

        ModelProbability probability = currentBetHuntObj.getFirstProbability();
        if (probability != null) {
            tv_probability.setText(probability.getP_VALUE());
            P_ID = probability.getP_ID();
        }

        ModelMarkets market = currentBetHuntObj.getFirstMarket();
        if (market != null) {
            tv_markets.setText(market.getM_NAME());
            M_ID = market.getM_ID();
        }

        ModelContestGroups league = currentBetHuntObj.getFirstContestGroup();
        if (league != null) {
            tv_leagues.setText(league.getG_NAME());
            L_ID = league.getG_ID();
        }

        // In pre-match mode the row is a date. It is hidden in settings mode because saved
        // settings have no date, and it is labeled "Today" without touching INTERVAL. In in-play
        // mode the same row becomes the bet type and is always shown.
        if (currentMode == BetHuntMode.PREMATCH) {
            if (isFromSetting()) {
                bt_date.setVisibility(View.GONE);
            }
            staticDateTv.setText("Date : ");
            tv_day.setText("Today");
        } else {
            bt_date.setVisibility(View.VISIBLE);
            staticDateTv.setText("Bet Type : ");
            ModelOdds betType = currentBetHuntObj.getFirstBetType();
            if (betType != null) {
                tv_day.setText(betType.getVALUE());
                bettype_id = betType.getID();
            }
        }
    }

    /**
     * For each field, a value stored in the bundle wins; otherwise the first cached option is
     * used. In this way picks returned through the bundle, saved settings, and defaults are all
     * shown on screen the same way.
     */
    private void setUpdatedValues() {
        ModelBookmakers bookmaker = (ModelBookmakers) bundle.getSerializable("TAG_UPDATED_BOOKMAKER");
        if (bookmaker != null) {
            tv_betwith.setText(bookmaker.B_NAME);
            B_ID = bookmaker.getB_ID();
        } else {
            bookmaker = currentBetHuntObj.getFirstBookmaker();
            if (bookmaker != null) {
                tv_betwith.setText(bookmaker.B_NAME);
                B_ID = bookmaker.getB_ID();
            }
        }
        ModelOdds odd = (ModelOdds) bundle.getSerializable("TAG_UPDATED_ODD");
        if (odd != null) {
            tv_odds.setText(odd.getVALUE());
            O_ID = odd.getID();
        } else {
            odd = currentBetHuntObj.getFirstOdd();
            if (odd != null) {
                tv_odds.setText(odd.getVALUE());
                O_ID = odd.getID();
            }
        }


        ModelProbability probability = (ModelProbability) bundle.getSerializable("TAG_UPDATED_PROBABILITY");
        if (probability != null) {
            tv_probability.setText(probability.getP_VALUE());
            P_ID = probability.getP_ID();
        } else {
            probability = currentBetHuntObj.getFirstProbability();
            if (probability != null) {
                tv_probability.setText(probability.getP_VALUE());
                P_ID = probability.getP_ID();
            }
        }

        // The unchecked casts assume the bundle holds ArrayLists under these keys. resetValues and
        // setUserSettingValues store lists there; when a key is absent, the field becomes null and
        // the first option is shown.
        selectedMarkets = (ArrayList<ModelMarkets>) bundle.getSerializable("TAG_UPDATED_MARKET");
        if (selectedMarkets != null) {
            tv_markets.setText(getMarketButtontext(selectedMarkets));
            M_ID = getMarketIds(selectedMarkets);
        } else {
            ModelMarkets m = currentBetHuntObj.getFirstMarket();
            if (m != null) {
                tv_markets.setText(m.getM_NAME());
                M_ID = m.getM_ID();
            }
        }

        selectedLeagues  = (ArrayList<ModelContestGroups>) bundle.getSerializable("TAG_UPDATED_LEAGUES");
        if (selectedLeagues != null) {
            tv_leagues.setText(getLeagueButtontext(selectedLeagues));
            L_ID = getLeaguesIds(selectedLeagues);
        } else {
            ModelContestGroups group = currentBetHuntObj.getFirstContestGroup();
            if (group != null) {
                tv_leagues.setText(group.getG_NAME());
                L_ID = group.getG_ID();
            }
        }

        // Pre-match recalculates the date range on every call, so the range always starts today;
        // in-play restores the picked bet type or falls back to the first one.
        if (currentMode == BetHuntMode.PREMATCH) {
            if (isFromSetting()) {
                bt_date.setVisibility(View.GONE);
            }
            staticDateTv.setText("Date : ");
            SetUpDateValue();
        } else {
            bt_date.setVisibility(View.VISIBLE);
            staticDateTv.setText("Bet Type : ");
            ModelOdds betType = (ModelOdds) bundle.getSerializable("TAG_UPDATED_BETTYPE");
            if (betType != null) {
                tv_day.setText(betType.getVALUE());
                bettype_id = betType.getID();
            } else {
                betType = currentBetHuntObj.getFirstBetType();
                if (betType != null) {
                    tv_day.setText(betType.getVALUE());
                    bettype_id = betType.getID();
                }
            }
        }
    }


    // Turns the selected interval into the label and the interval/date-range query value.
    private void SetUpDateValue() {

        // Reads the interval code from the bundle, defaulting to "1". Codes "3" to "7" become code
        // "2" plus a range from today to today plus code minus one days, formatted MM/dd/yyyy. For
        // example, "4" sets tv_day to "Next 3 day(s)" and INTERVAL to
        // "2&fromdate=<today>&todate=<today+3>".
        INTERVAL = bundle.getString("interval", "1");
        Calendar calender = Calendar.getInstance();
        SimpleDateFormat toFormat = new SimpleDateFormat("MM/dd/yyyy");

        fromdate = toFormat.format(calender.getTime());

        // Code "2" keeps its own code and adds one day. The "Tomorrow" text is replaced right away
        // by the formatted end date. Code "1" and unknown codes show "Today" and leave INTERVAL as
        // read, with no date parameters.
        if ("2".equals(INTERVAL)) {
            tv_day.setText("Tomorrow");

            calender.add(Calendar.DAY_OF_MONTH, 1);
            todate = toFormat.format(calender.getTime());
            tv_day.setText(todate);

            date = "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = INTERVAL + date;
        } else if ("3".equals(INTERVAL)) {
            tv_day.setText("Next 2 day(s)");
            calender.add(Calendar.DAY_OF_MONTH, 2);
            todate = toFormat.format(calender.getTime());

            date = "2" + "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = date;
        } else if ("4".equals(INTERVAL)) {
            tv_day.setText("Next 3 day(s)");
            calender.add(Calendar.DAY_OF_MONTH, 3);
            todate = toFormat.format(calender.getTime());

            date = "2" + "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = date;
        } else if ("5".equals(INTERVAL)) {
            tv_day.setText("Next 4 day(s)");
            calender.add(Calendar.DAY_OF_MONTH, 4);
            todate = toFormat.format(calender.getTime());

            date = "2" + "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = date;
        } else if ("6".equals(INTERVAL)) {
            tv_day.setText("Next 5 day(s)");
            calender.add(Calendar.DAY_OF_MONTH, 5);
            todate = toFormat.format(calender.getTime());

            date = "2" + "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = date;
        } else if ("7".equals(INTERVAL)) {
            tv_day.setText("Next 6 day(s)");
            calender.add(Calendar.DAY_OF_MONTH, 6);
            todate = toFormat.format(calender.getTime());

            date = "2" + "&fromdate=" + fromdate + "&todate=" + todate;
            INTERVAL = date;
        } else {
            tv_day.setText("Today");
        }
    }

    /**
     * Joins league ids with commas and no spaces, for example ids 5, 9 and 12 give "5,9,12". An
     * empty list gives an empty string, and a null list throws.
     */
    private String getLeaguesIds(List<ModelContestGroups> list) {
        String id = "";
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                id += ",";
            }
            id += list.get(i).getG_ID();
        }
        return id;
    }

    /**
     * Same joining as getLeaguesIds, applied to market ids; this result is what M_ID holds and
     * what the search and save requests send.
     */
    private String getMarketIds(List<ModelMarkets> list) {
        String id = "";
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                id += ",";
            }
            id += list.get(i).getM_ID();
        }
        return id;
    }

    /**
     * Label for the markets row: more than one pick gives a count such as "3 markets selected",
     * one pick gives its name, and none gives "Any".
     */
    private String getMarketButtontext(List<ModelMarkets> list) {
        if (list.size() > 1)
            return list.size() + " markets selected";
        else if (list.size() > 0)
            return list.get(0).getM_NAME();
        else
        return "Any";
    }

    
    /**
     * Same rule as getMarketButtontext for leagues, for example two picks give "2 leagues
     * selected".
     */
    private String getLeagueButtontext(List<ModelContestGroups> list) {
        if (list.size() > 1)
            return list.size() + " leagues selected";
        else if (list.size() > 0)
            return list.get(0).getG_NAME();
        else
            return "Any";
    }

    /**
     * Binds every view and routes all clicks to onClick. In settings mode it swaps Reset and
     * Search for Cancel and Save, shows the title, hides the activity's calendar views and shows a
     * back icon that triggers back navigation.
     */
    public void initViews(View rootView) {

        linearLayout = (LinearLayout) rootView.findViewById(R.id.container_btns);

        tv_connectionInternet = (TextView) rootView.findViewById(R.id.tv_connectionInternet);

        bt_odds = (RelativeLayout) rootView.findViewById(R.id.btn_odds);

        bt_odds = (RelativeLayout) rootView.findViewById(R.id.btn_odds);
        bt_market = (RelativeLayout) rootView.findViewById(R.id.btn_markets);
        bt_leagues = (RelativeLayout) rootView.findViewById(R.id.btn_leagues);
        bt_betwith = (RelativeLayout) rootView.findViewById(R.id.btn_betwith);
        bt_probabilty = (RelativeLayout) rootView.findViewById(R.id.btn_probability);
        bt_reset = (Button) rootView.findViewById(R.id.btn_reset);
        bt_search = (Button) rootView.findViewById(R.id.btn_search);
        bt_date = (RelativeLayout) rootView.findViewById(R.id.btn_day);
        tv1 = (TextView) rootView.findViewById(R.id.tv1);
        tv_odds = (TextView) rootView.findViewById(R.id.tv_odds);
        tv_markets = (TextView) rootView.findViewById(R.id.tv_markets);
        tv_leagues = (TextView) rootView.findViewById(R.id.tv_leagues);
        tv_betwith = (TextView) rootView.findViewById(R.id.tv_betwith);
        tv_probability = (TextView) rootView.findViewById(R.id.tv_probability);
        tv_day = (TextView) rootView.findViewById(R.id.tv_day);
        staticDateTv = (TextView) rootView.findViewById(R.id.staticDateTv);
        preMatchBtn = (RadioButton) rootView.findViewById(R.id.preMatchBtn);
        inPlayBtn = (RadioButton) rootView.findViewById(R.id.inPlayBtn);

        bt_odds.setOnClickListener(this);

        bt_market.setOnClickListener(this);
        bt_leagues.setOnClickListener(this);
        bt_betwith.setOnClickListener(this);
        bt_probabilty.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        bt_search.setOnClickListener(this);
        bt_date.setOnClickListener(this);
        preMatchBtn.setOnClickListener(this);
        inPlayBtn.setOnClickListener(this);

        View cancelBtn = rootView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);

        View saveBtn = rootView.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);

        if (isFromSetting()) {
            bt_reset.setVisibility(View.GONE);
            bt_search.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.VISIBLE);
            tv1.setText("Bet Hunt Settings");
            tv1.setVisibility(View.VISIBLE);

            // The cast requires the host activity to be HomeActivity. The back icon made visible
            // here is hidden again in onPause.
            HomeActivity activity =  (HomeActivity) getActivity();
            if (activity != null) {
                activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
                activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
                activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
                activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
            }

        } else {
            tv1.setVisibility(View.GONE);
        }


    }

    /**
     * Hides the back icon that settings mode shows, so it does not stay visible on the next
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity =  (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }

    /**
     * Stopping the queue keeps Volley from running further requests for this fragment; the field
     * is nulled so a later fetch would create a fresh queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    /**
     * Loads the option lists for the current mode from the advance-search or inplay-advance-search
     * endpoint for the selected sport. The loader is shown only if canShowLoader is still true.
     */
    private void fetchOptionsForCurrentMode() {
        showHideLoader(canShowLoader);
        if (queue == null)
            queue = Volley.newRequestQueue(MainApplication.getAppActivity());

        String url = "";
        if (currentMode == BetHuntMode.PREMATCH) {
            // The URL is built from the base URL and the current sport id, so both must be set
            // before this call.
            url = String.format("%sadvance-search?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);
        } else {
            url = String.format("%sinplay-advance-search?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Every list is written into whichever object currentBetHuntObj refers to
                        // when the response arrives, not when the request was sent.
                        canShowLoader = false;
                        tv_connectionInternet.setVisibility(View.GONE);
                        try {
                            // Data must contain all five arrays; if any one is missing,
                            // getJSONArray throws, the catch below shows the error, and the mode
                            // stays unfetched so it is requested again later.
                            JSONObject jData = new JSONObject(response);
                            JSONObject jData1 = jData.getJSONObject("Data");
                            JSONArray jOdds = jData1.getJSONArray("Odds");
                            JSONArray jMarkets = jData1.getJSONArray("Markets");
                            JSONArray jContestGroups = jData1.getJSONArray("ContestGroups");
                            JSONArray jBMaker = jData1.getJSONArray("Bookmakers");
                            JSONArray jProb = jData1.getJSONArray("Probability");

                            ArrayList<ModelOdds> mlistOdds = new ArrayList<ModelOdds>();

                            for (int i = 0; i < jOdds.length(); i++) {
                                JSONObject odds = jOdds.getJSONObject(i);
                                ModelOdds modelOdds = new ModelOdds();
                                modelOdds.setID(odds.getString("Id"));
                                modelOdds.setVALUE(odds.getString("Value"));
                                mlistOdds.add(modelOdds);

                            }
                            currentBetHuntObj.setOdds(mlistOdds);


                            ArrayList<ModelBookmakers> mlistBookmakers = new ArrayList<ModelBookmakers>();

                            for (int j = 0; j < jBMaker.length(); j++) {
                                JSONObject bookMaker = jBMaker.getJSONObject(j);
                                ModelBookmakers modelBms = new ModelBookmakers();
                                modelBms.B_ID = bookMaker.getString("BookmakerId");
                                modelBms.B_NAME = bookMaker.getString("BookmakerName");
                                mlistBookmakers.add(modelBms);
                            }
                            currentBetHuntObj.setBookmakers(mlistBookmakers);


                            ArrayList<ModelMarkets> markets = new ArrayList<ModelMarkets>();

                            for (int j = 0; j < jMarkets.length(); j++) {
                                JSONObject market = jMarkets.getJSONObject(j);
                                ModelMarkets modelM = new ModelMarkets();
                                modelM.setM_ID(market.getString("MarketId"));
                                modelM.setM_NAME(market.getString("MarketName"));
                                markets.add(modelM);

                            }
                            currentBetHuntObj.setMarkets(markets);


                            ArrayList<ModelContestGroups> contestGroups = new ArrayList<ModelContestGroups>();

                            for (int j = 0; j < jContestGroups.length(); j++) {
                                JSONObject contestGroup = jContestGroups.getJSONObject(j);
                                ModelContestGroups modelC = new ModelContestGroups();
                                modelC.setG_ID(contestGroup.getString("ContestGroupId"));
                                modelC.setG_NAME(contestGroup.getString("ContestGroupName"));
                                contestGroups.add(modelC);
                            }
                            currentBetHuntObj.setLeagues(contestGroups);

                            ArrayList<ModelProbability> modelProbabilities = new ArrayList<ModelProbability>();
                            for (int j = 0; j < jProb.length(); j++) {
                                JSONObject probability = jProb.getJSONObject(j);
                                ModelProbability modelProb = new ModelProbability();
                                modelProb.setP_ID(probability.getString("Id"));
                                modelProb.setP_VALUE(probability.getString("Value"));
                                modelProbabilities.add(modelProb);
                            }

                            currentBetHuntObj.setProbabilities(modelProbabilities);

                            if (currentMode == BetHuntMode.INPLAY) {
                                JSONArray jBetTypes = jData1.getJSONArray("BetTypes");
                                ArrayList<ModelOdds> moBetTypes = new ArrayList<ModelOdds>();

                                for (int i = 0; i < jBetTypes.length(); i++) {
                                    JSONObject bettypes = jBetTypes.getJSONObject(i);
                                    ModelOdds modelBetTypes = new ModelOdds();
                                    modelBetTypes.setID(bettypes.getString("Id"));
                                    modelBetTypes.setVALUE(bettypes.getString("Value"));
                                    moBetTypes.add(modelBetTypes);
                                }
                                currentBetHuntObj.setBetTypes(moBetTypes);
                            } else if (currentMode == BetHuntMode.PREMATCH) {
                                // Pre-match has no server bet types, so a fixed two-entry list is
                                // stored with ids "1" and "2"; in-play reads BetTypes from the
                                // response and throws if it is absent.
                                ArrayList<ModelOdds> moBetTypes = new ArrayList<ModelOdds>();
                                ModelOdds singleBet = new ModelOdds();
                                singleBet.setID("1");
                                singleBet.setVALUE("Single Bets");
                                moBetTypes.add(singleBet);

                                ModelOdds multiBet = new ModelOdds();
                                multiBet.setID("2");
                                multiBet.setVALUE("Multi Bets");
                                moBetTypes.add(multiBet);
                                currentBetHuntObj.setBetTypes(moBetTypes);
                            }

                            // Marked fetched only after every list was parsed, so a partial parse
                            // never counts as cached.
                            currentBetHuntObj.setDataFetched(true);

                            // In settings mode the loader stays up until fetchSettings returns and
                            // applies the saved values; otherwise the defaults or bundle picks are
                            // drawn now.
                            if (isFromSetting()){
                                fetchSettings();
                            }else {
                                showHideLoader(false);
                                setUpdatedValues();
                            }

                            // If the sport changed since the last successful load, stored picks
                            // from the old sport are dropped and the first options shown. The
                            // current sport is then saved so the next load compares against it.
                            if (!SharedPrefHandler.getPreviousSelectedSports().equalsIgnoreCase(HomeActivity.currentSelectedSport.sportId) &&
                                    currentBetHuntObj != null) {
                                bundle.clear();
                                resetValues();
                            }
                            SharedPrefHandler.savePreviousSelectedSports(HomeActivity.currentSelectedSport.sportId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showHideLoader(false);
                            Utils.showError(MainApplication.getAppActivity(), e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only reveals the connection message; the mode stays unfetched,
                // so a later mode switch or view creation retries.
                showHideLoader(false);
                tv_connectionInternet.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final String auth_key = SharedPrefHandler.getString(Constants.PrefAccessToken, null);
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", String.format("Bearer %s", auth_key));
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = " ";
                return requestBody.getBytes();
            }
        };
        queue.add(stringRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragment();
        if (currentMode == BetHuntMode.INPLAY) {
            inPlayBtn.setChecked(true);
            preMatchBtn.setChecked(false);
        } else {
            inPlayBtn.setChecked(false);
            preMatchBtn.setChecked(true);
        }
    }

    /**
     * The two search modes; each has its own BetHunt cache, endpoint, save URL and meaning for the
     * date or bet-type row.
     */
    enum BetHuntMode {
        PREMATCH,
        INPLAY
    }

    @Override
    protected void updateFragment() {
        super.updateFragment();
        if (MainApplication.getAppActivity() != null) {
            ((HomeActivity) MainApplication.getAppActivity()).showBackButton(false);
        }
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity =  (HomeActivity) MainApplication.getAppActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            if (isFromSetting()) {
                activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * False when the fragment has no arguments, so an instance not created by show behaves as the
     * search screen.
     */
    private boolean isFromSetting(){
        Bundle args = getArguments();
        return (args!=null && args.getBoolean("isFromSetting"));
    }
}
