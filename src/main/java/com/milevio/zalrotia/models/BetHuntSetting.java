/*
 * Builds a saved bet-hunt selection from JSON: one or more bookmakers, the chosen leagues and
 * markets, a probability, an odds and a minimum-odds choice, and an optional bet type. A missing
 * required key makes the constructor throw JSONException.
 */
package com.milevio.zalrotia.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BetHuntSetting {
    public List<ModelBookmakers> selectedBookmaker = new ArrayList<>();
    public List<LeagueContestObject> selectedLeagues;
    public List<MarketObject> selectedMarkets;
    public ModelProbability selectedProbability;
    public ModelOdds selectedOdd;
    public ModelOdds selectedMinOdd;
    public ModelOdds selectedBetType;

    public BetHuntSetting(JSONObject jsonObject) throws JSONException {
        // "SelectedBookmaker" may be either an array or a single object
        try {
            // getJSONArray throws JSONException when the value is an object, which sends control
            // to the single-object branch below; if that lookup also fails, its JSONException
            // leaves the constructor.
            JSONArray SelectedBookmaker = jsonObject.getJSONArray("SelectedBookmaker");
            for (int i = 0; i < SelectedBookmaker.length(); i++)
                selectedBookmaker.add(new ModelBookmakers(SelectedBookmaker.getJSONObject(i)));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Exceptions of any other type are printed and swallowed, keeping whatever bookmakers
            // were added before the failure.
            if (ex instanceof JSONException) {
                JSONObject SelectedBookmaker = jsonObject.getJSONObject("SelectedBookmaker");
                selectedBookmaker.add(new ModelBookmakers(SelectedBookmaker));
            }
        }
        selectedLeagues = new ArrayList<>();
        // Required key: a missing key or a value that is not an array throws JSONException.
        JSONArray SelectedLeaguesList = jsonObject.getJSONArray("SelectedLeaguesList");
        for (int i = 0; i < SelectedLeaguesList.length(); i++)
            selectedLeagues.add(new LeagueContestObject(SelectedLeaguesList.getJSONObject(i)));
        selectedMarkets = new ArrayList<>();
        JSONArray SelectedMarketsList = jsonObject.getJSONArray("SelectedMarketsList");
        for (int i = 0; i < SelectedMarketsList.length(); i++)
            selectedMarkets.add(new MarketObject(SelectedMarketsList.getJSONObject(i)));
        selectedProbability = new ModelProbability(jsonObject.getJSONObject("SelectedProbability"));
        selectedOdd = new ModelOdds(jsonObject.getJSONObject("SelectedOdds"));
        selectedMinOdd = new ModelOdds(jsonObject.getJSONObject("SelectedMinOdds"));
        // isNull is true both for an absent key and for JSON null, so in either case
        // selectedBetType stays null.
        if (!jsonObject.isNull("SelectedBet"))
            selectedBetType = new ModelOdds(jsonObject.getJSONObject("SelectedBet"));
    }
}
