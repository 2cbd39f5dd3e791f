package com.milevio.zalrotia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.BettingTipsAdapter;
import com.milevio.zalrotia.adapters.NewBettingTipsAccumulatorAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BettingTipsMainObject;
import com.milevio.zalrotia.models.BettingTipsMatchObject;
import com.milevio.zalrotia.models.BettingTipsStatsObject;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four tabs share one screen: Today, Accumulator, Big Accumulator and Stats. Only one view is
 * visible at a time, and one no-record text serves all tabs.
 */
public class BettingTipsFragment extends BaseFragment implements MatchService.BettingTipsAccumulatorCallback, MatchService.BettingTipsStatsCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnBackFromDetailInterface {

    //region Global variables
    SwipeRefreshLayout swipeRefreshLayout;

    //region TextView, RecyclerView, Button properties
    TextView
            tv_noRecordFound
            //region Stats tab text view
            , tv_monthValue, tv_totalPicksValue, tv_seasonalPicksValue, tv_totalOddsValue, tv_seasonalOddsValue, tv_totalHitRateValue, tv_seasonalHitRateValue, tv_totalYieldValue, tv_seasonalYieldValue, tv_totalProfitValue, tv_seasonalProfitsValue;
    //endregion

    //Separate recycler view for different adapters tabs items
    RecyclerView rcv_AccumulatorTipsListView, rcv_bigAccumulatorListView, rcv_matchesListView;
    //endregion

    //region Adapter variables
    NewBettingTipsAccumulatorAdapter adapterAccumulatorTips, adapterBigAccumulatorTips;
    BettingTipsAdapter adapterBettingTips;
    //endregion

    //region Array properties to be used for providing records to adapters
    ArrayList<BettingTipsMatchObject> matchObjectList = new ArrayList<>();
    ArrayList<BettingTipsMainObject> accumulatorTipsList = new ArrayList<>();
    ArrayList<BettingTipsMainObject> bigAccumulatorTipsList = new ArrayList<>();
    //endregion


    //region Stats header buttons, layout and tabs variables
    LinearLayout li_bettingStatsContainer;
    Button btnToday, btnAccumulator, btnBigAccumulator, btnStats;
    //endregion


    //endregion


    //region  onCreate/ onResume/ onStart method
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.fragmentName = this;
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Predictions -> Tips");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
        if (isVisible()) {
            if (isCalendarVisible()) {
                showCalendarIcon();
            }
        }
    }

    //endregion


    //region  Override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_betting_tips_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        //region Initialising the variables/views
        tv_noRecordFound = view.findViewById(R.id.tv_noRecordFound);
        rcv_matchesListView = view.findViewById(R.id.rcv_matchesListView);
        rcv_AccumulatorTipsListView = view.findViewById(R.id.rcv_AccumulatorTipsListView);
        rcv_bigAccumulatorListView = view.findViewById(R.id.rcv_bigAccumulatorListView);
        rcv_matchesListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_AccumulatorTipsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_bigAccumulatorListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Initialising adapters with array list item
        adapterBettingTips = new BettingTipsAdapter(this, matchObjectList, this);
        adapterAccumulatorTips = new NewBettingTipsAccumulatorAdapter(accumulatorTipsList, this, this);
        adapterBigAccumulatorTips = new NewBettingTipsAccumulatorAdapter(bigAccumulatorTipsList, this, this);
        rcv_matchesListView.setAdapter(adapterBettingTips);
        rcv_AccumulatorTipsListView.setAdapter(adapterAccumulatorTips);
        rcv_bigAccumulatorListView.setAdapter(adapterBigAccumulatorTips);

        //region stats tab
        tv_monthValue = view.findViewById(R.id.tv_monthValue);
        tv_totalPicksValue = view.findViewById(R.id.tv_totalPicksValue);
        tv_seasonalPicksValue = view.findViewById(R.id.tv_seasonalPicksValue);
        tv_totalOddsValue = view.findViewById(R.id.tv_totalOddsValue);
        tv_seasonalOddsValue = view.findViewById(R.id.tv_seasonalOddsValue);
        tv_totalHitRateValue = view.findViewById(R.id.tv_totalHitRateValue);
        tv_seasonalHitRateValue = view.findViewById(R.id.tv_seasonalHitRateValue);
        tv_totalYieldValue = view.findViewById(R.id.tv_totalYieldValue);
        tv_seasonalYieldValue = view.findViewById(R.id.tv_seasonalYieldValue);
        tv_totalProfitValue = view.findViewById(R.id.tv_totalProfitValue);
        tv_seasonalProfitsValue = view.findViewById(R.id.tv_seasonalProfitsValue);

        li_bettingStatsContainer = view.findViewById(R.id.li_bettingStatsContainer);
        btnToday = view.findViewById(R.id.btnToday);
        btnAccumulator = view.findViewById(R.id.btnAccumulator);
        btnBigAccumulator = view.findViewById(R.id.btnBigAccumulator);
        btnStats = view.findViewById(R.id.btnStats);

        btnToday.setOnClickListener(this);
        btnAccumulator.setOnClickListener(this);
        btnBigAccumulator.setOnClickListener(this);
        btnStats.setOnClickListener(this);
        //endregion

        //Setting up the shimmer loader for the matches list
        setUpLoaderListView(view, rcv_matchesListView, R.layout.shimmer_loader_home, 15);

        //Adding sports list view on top header
        addSportsListView(view);

        // An empty list means nothing was loaded yet, so the full fetch runs. Otherwise the view
        // was only rebuilt, so only the stats are refreshed and the cached tips are kept.
        if (matchObjectList.isEmpty()) {
            fetchEditorPredictions();
        } else {
            MatchService.GetBettingTipsStatsValues(this);   //Only calling API to show stats values if there is already any records in list
        }
        return view;
    }

    @Override
    public void onRefresh() {
        tv_noRecordFound.setVisibility(View.GONE);
        // Cleared first so the Today tab cannot show old rows while the new request is running.
        matchObjectList.clear();
        fetchEditorPredictions();
    }

    @Override
    public void onClick(View v) {
        // Every tab view is hidden first, and the switch below reveals just the one for the
        // clicked button.
        tv_noRecordFound.setVisibility(View.GONE);
        rcv_AccumulatorTipsListView.setVisibility(View.GONE);
        rcv_bigAccumulatorListView.setVisibility(View.GONE);
        li_bettingStatsContainer.setVisibility(View.GONE);
        rcv_matchesListView.setVisibility(View.GONE);
        String clickedEventName = HomeActivity.currentSelectedSport.sportName;
        switch (v.getId()) {
            case R.id.btnToday:
                clickedEventName += " -> Betting Tips -> Tips";
                rcv_matchesListView.setVisibility(View.VISIBLE);
                break;

            case R.id.btnAccumulator:
                clickedEventName += " -> Betting Tips -> Accumulator";
                rcv_AccumulatorTipsListView.setVisibility(View.VISIBLE);
                break;

            case R.id.btnBigAccumulator:
                clickedEventName += " -> Betting Tips -> Big Accumulator";
                rcv_bigAccumulatorListView.setVisibility(View.VISIBLE);
                break;

            case R.id.btnStats:
                clickedEventName += " -> Betting Tips -> Stats";
                li_bettingStatsContainer.setVisibility(View.VISIBLE);
                break;

            default:
                // Only the four tab buttons use this listener; any other view id fails loudly.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
        if (isAdded()) {
            Utils.sendAnalyticsEvent(clickedEventName);
        }
        // Passes false so an empty tab shows the no-record text. This also stops the automatic
        // jump to Accumulator from chaining again, since that jump arrives here through
        // performClick.
        showNoRecordFound(false);
        setButtonTextColor((Button) v);
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
    //endregion


    //region Method to call api to refresh modal UI, Show/hide views of tabs, update text value of buttons stats values
    //Method for making API call to get Betting tips Stats values and all tabs records
    private void fetchEditorPredictions() {
        // Results arrive asynchronously through the callbacks below. The loader and the Today tab
        // are reset now so the screen looks consistent until they do.
        showHideLoader(true);
        tv_noRecordFound.setVisibility(View.GONE);
        onCallRefreshUI();
        MatchService.GetBettingTipsStatsValues(this);
        MatchService.GetCoreBettingTipsStatsValues(this);
    }

    //Method to refresh UI by hiding all tab views
    private void onCallRefreshUI() {
        //By default first tab will be show on screen and rest of them will be hide
        rcv_AccumulatorTipsListView.setVisibility(View.GONE);
        rcv_bigAccumulatorListView.setVisibility(View.GONE);
        li_bettingStatsContainer.setVisibility(View.GONE);
        rcv_matchesListView.setVisibility(View.VISIBLE);
        setButtonTextColor(btnToday);
    }


    //Override method called when date is changed using calendar
    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        matchObjectList.clear();
        fetchEditorPredictions();
    }

    //endregion


    //region Callbacks, Parser and properties listener (Call backs for Stats header tabs, date changed and go back from match data)
    @Override
    public void onBack() {
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
        showCalendarIcon();
    }

    //region Stats tab layout view
    //region callBack for Betting tips Stats API call
    @Override
    public void onBettingTipsStatsCallback(BettingTipsStatsObject statsObject, String errorMessage) {
        // The toast goes through the application activity, so it appears even when this fragment
        // is no longer attached.
        if (errorMessage != null) {
            Toast.makeText(MainApplication.getAppActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Results arriving after the fragment is detached or hidden are dropped. The views keep
        // their earlier values.
        if (isAdded() && isVisible() && statsObject != null) {
            // Unlike the numeric fields, which default to "0", an empty month is shown blank.
            tv_monthValue.setText((statsObject.currentMonth != null && statsObject.currentMonth.length() > 0) ? statsObject.currentMonth : "");
            tv_totalPicksValue.setText((statsObject.total_Picks != null && statsObject.total_Picks.length() > 0) ? statsObject.total_Picks : "0");
            tv_totalOddsValue.setText((statsObject.total_AverageOdds != null && statsObject.total_AverageOdds.length() > 0) ? (Utils.isUKOddType() ? ObjectsConvertorUtils.fetchOddsValue(statsObject.total_AverageOdds) : statsObject.total_AverageOdds) : "0"); //converting odds to UK format as per user preference
            tv_totalYieldValue.setText((statsObject.total_Yield != null && statsObject.total_Yield.length() > 0) ? statsObject.total_Yield : "0");
            tv_totalProfitValue.setText((statsObject.total_Profit != null && statsObject.total_Profit.length() > 0) ? statsObject.total_Profit : "0");
            tv_seasonalPicksValue.setText((statsObject.seasonal_Picks != null && statsObject.seasonal_Picks.length() > 0) ? statsObject.seasonal_Picks : "0");
            tv_seasonalOddsValue.setText((statsObject.seasonal_AverageOdds != null && statsObject.seasonal_AverageOdds.length() > 0) ? (Utils.isUKOddType() ? ObjectsConvertorUtils.fetchOddsValue(statsObject.seasonal_AverageOdds) : statsObject.seasonal_AverageOdds) : "0");    //converting odds to UK format as per user preference
            tv_seasonalYieldValue.setText((statsObject.seasonal_Yield != null && statsObject.seasonal_Yield.length() > 0) ? statsObject.seasonal_Yield : "0");
            tv_seasonalProfitsValue.setText((statsObject.seasonal_Profit != null && statsObject.seasonal_Profit.length() > 0) ? statsObject.seasonal_Profit : "0");
            setSpanningStringToView(statsObject.total_HitRate, tv_totalHitRateValue);
            setSpanningStringToView(statsObject.seasonal_HitRate, tv_seasonalHitRateValue);
        }
    }

    //Method to apply spanning text to text view for displaying Hit Rate values
    private void setSpanningStringToView(String rateValue, TextView viewToAddText) {
        if (rateValue != null && rateValue.length() > 0) {
            // Splits the rate onto two lines at the first "% ". For example, "55% 12/20" becomes
            // "55%\n(12/20)".
            String finalValue = rateValue.replace("% ", "%\n(") + ")";
            Spannable spannable = new SpannableString(finalValue); //apllying spannable string on the root message
            float scaleProportion = (float) 0.85;   //setting font scale size of value text
            // The span runs from just after the first "%" to the end. In the example, "\n(12/20)"
            // is shrunk to 0.85 and greyed, while "55%" keeps the normal style.
            spannable.setSpan(new RelativeSizeSpan(scaleProportion), finalValue.indexOf("%") + 1, finalValue.length(), 0);   //marking the 2nd part of value message with smaller font size starting from % sign to end of the message string
            spannable.setSpan(new ForegroundColorSpan(requireActivity().getResources().getColor(R.color.stats_grey_v3)), finalValue.indexOf("%") + 1, finalValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //marking the 2nd part of value message with grey color starting from % sign to end of the message string
            viewToAddText.setText(spannable);
        } else {
            viewToAddText.setText("0"); //using this text view to display 0 if required
        }
    }
    //endregion

    private void showNoRecordFound(boolean shouldShowFirstTabOnNRC) {
        //region If list is empty, we will show that on screen as well, and will apply other click events
        if (matchObjectList.size() == 0 && rcv_matchesListView.getVisibility() == View.VISIBLE) {
            //region Handling logic if no record was available for first tab Today
            if (shouldShowFirstTabOnNRC) {    //If there are no tips for today, the Accumulator tab is selected automatically
                btnAccumulator.performClick();
            } else {
                tv_noRecordFound.setVisibility(View.VISIBLE);
            }
            //endregion
        }
        // Each tab has its own check, and only the visible tab can turn the shared message on.
        if (accumulatorTipsList.size() <= 0 && rcv_AccumulatorTipsListView.getVisibility() == View.VISIBLE) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
        }
        if (bigAccumulatorTipsList.size() <= 0 && rcv_bigAccumulatorListView.getVisibility() == View.VISIBLE) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
        }
        //endregion
    }


    //region Callback for Betting tips and Accumulator tips API call
    @Override
    public void onBettingTipsListCallback(JSONArray bettingTipsMainMatchesArray, JSONArray bettingTipsAccumulatorArray, JSONArray bettingTipsBigAccumulatorArray, String errorMessage) {
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);
        // When the fragment is visible and there is no error, the block below hides this message
        // and restores the default text. showNoRecordFound then decides whether it reappears.
        if (errorMessage != null) {
            tv_noRecordFound.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(tv_noRecordFound, errorMessage);
        }
        if (this.isAdded() && isVisible()) {
            // All three lists are cleared before parsing, so a response replaces the previous data
            // rather than adding to it.
            matchObjectList.clear();
            accumulatorTipsList.clear();
            bigAccumulatorTipsList.clear();
            if (errorMessage == null) {
                tv_noRecordFound.setVisibility(View.GONE);
                tv_noRecordFound.setText(R.string.no_betting_tips_for_today);
            }

            //region Callback Response and Json parser for Main Match List
            if (bettingTipsMainMatchesArray != null && bettingTipsMainMatchesArray.length() > 0) {
                for (int i = 0; i < bettingTipsMainMatchesArray.length(); i++) {
                    try {
                        // A JSONException skips only that item. The remaining matches are still
                        // parsed.
                        BettingTipsMatchObject matchObject = Utils.getGson().fromJson(bettingTipsMainMatchesArray.get(i).toString(),
                                new TypeToken<BettingTipsMatchObject>() {
                                }.getType());
                        matchObject.updateMatchDateFormat();
                        Utils.alterSocketMatchesForBookmakers(matchObject);
                        matchObjectList.add(matchObject);   //Adding Parsed Match object in Array List
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reorders by pin. Any later sorting change must keep returning an ArrayList
                // because of this cast.
                matchObjectList = (ArrayList<BettingTipsMatchObject>) ObjectsConvertorUtils.sortBettingMatchesByPin(matchObjectList); //Sorting the Array List
            }
            //endregion

            //region Callback Response and Json parser for Accumulator Array List
            parseJSONArrayDataList(bettingTipsAccumulatorArray, accumulatorTipsList);
            //endregion

            //region Callback Response and Json parser for Big Accumulator Array List
            parseJSONArrayDataList(bettingTipsBigAccumulatorArray, bigAccumulatorTipsList);
            //endregion

            showNoRecordFound(true);
        }
        // Adapters are notified even when the block above was skipped, so they redraw whatever the
        // lists hold now.
        adapterBettingTips.notifyDataSetChanged();
        adapterAccumulatorTips.notifyDataSetChanged();
        adapterBigAccumulatorTips.notifyDataSetChanged();

    }

    //JSON Parser for Accumulator and Big Accumulator Tabs
    private void parseJSONArrayDataList(JSONArray arrayResponse, ArrayList<BettingTipsMainObject> targetArrayList) {
        if (arrayResponse != null && arrayResponse.length() > 0) {
            // Gson builds the tips first, and the loop then matches them to the raw JSON by index.
            // This only lines up because the target list was cleared before the call; leftover
            // items would shift every index.
            targetArrayList.addAll(Utils.getGson().fromJson(arrayResponse.toString(),
                    new TypeToken<ArrayList<BettingTipsMainObject>>() {
                    }.getType()));

            for (int j = 0; j < targetArrayList.size(); j++) {
                try {
                    // A tip without a "Matches" array throws, keeps no matches, and the loop moves
                    // on to the next tip.
                    JSONArray matchesArrayJSON = arrayResponse.getJSONObject(j).getJSONArray("Matches");
                    for (int x = 0; x < matchesArrayJSON.length(); x++) {
                        targetArrayList.get(j).addMatchObject((JSONObject) matchesArrayJSON.get(x));  //Adding Parsed Match object in Accumulator Array List
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //endregion

    private void setButtonTextColor(Button selectedButton) {
        // Resource lookups need an attached activity. When detached, no button styling changes at
        // all.
        if (getActivity() != null) {
            btnToday.setBackgroundResource(R.color.transparent);
            btnAccumulator.setBackgroundResource(R.color.transparent);
            btnBigAccumulator.setBackgroundResource(R.color.transparent);
            btnStats.setBackgroundResource(R.color.transparent);
            btnToday.setTextColor(getResources().getColor(R.color.stats_grey_v3));
            btnAccumulator.setTextColor(getResources().getColor(R.color.stats_grey_v3));
            btnBigAccumulator.setTextColor(getResources().getColor(R.color.stats_grey_v3));
            btnStats.setTextColor(getResources().getColor(R.color.stats_grey_v3));
            btnToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            btnAccumulator.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            btnBigAccumulator.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            btnStats.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            // The reset above runs first so exactly one button looks selected.
            selectedButton.setBackgroundResource(R.drawable.container_extra_round_white_bar);
            selectedButton.setTextColor(getActivity().getResources().getColor(R.color.stats_black_v3));
            selectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
