/*
 * Builds a bet-hunt setting from one JSON response and wraps each part in its model: one
 * bookmaker, league and market lists, a probability, an odd and an optional bet type. Every key
 * but SelectedBet is required, and a missing one makes the org.json getter throw a JSONException
 * that reaches the caller.
 */
package com.zalrotia.stats24.Models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BetHuntSetting {

	public ModelBookmakers		selectedBookmaker;
	public List<ModelContestGroups>	selectedLeagues;
	public List<ModelMarkets>	selectedMarkets;
	public ModelProbability		selectedProbability;
	public ModelOdds			selectedOdd;
	public ModelOdds			selectedBetType;

	public BetHuntSetting (JSONObject response) throws JSONException {
		selectedBookmaker = new ModelBookmakers(response.getJSONObject("SelectedBookmaker"));

		selectedLeagues = new ArrayList<>();
		JSONArray arrLeagues = response.getJSONArray("SelectedLeaguesList");
		for (int i = 0; i < arrLeagues.length(); i++) {
			selectedLeagues.add(new ModelContestGroups(arrLeagues.getJSONObject(i)));
		}

		selectedMarkets = new ArrayList<>();
		JSONArray arrMarkets = response.getJSONArray("SelectedMarketsList");
		for (int i = 0; i < arrMarkets.length(); i++) {
			selectedMarkets.add(new ModelMarkets(arrMarkets.getJSONObject(i)));
		}

		selectedProbability = new ModelProbability(response.getJSONObject("SelectedProbability"));

		selectedOdd = new ModelOdds(response.getJSONObject("SelectedOdds"));

		// isNull is true for an absent key or a JSON null, and in either case selectedBetType
		// stays null.
		if (!response.isNull("SelectedBet"))
			selectedBetType = new ModelOdds(response.getJSONObject("SelectedBet"));
	}

}
