/*
 * Holds one bookmaker entry with its matches: the constructor reads id, link and a starting odd,
 * addMatchObject appends Gson-built matches, getTotalOdds multiplies their odds, and
 * getTotalOfOdds formats the stored odd for display.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Services.OddService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMakerObject {

	@SerializedName("BookmakerId")
	public String      bookmakerId;
	@SerializedName("MultipleOddsLink")
	public String      multipleOddsLink;
	@SerializedName("totalOdds")
	public String      totalOdds = "";
	private double     totalOfOdds;
	private List<MatchObject>	matchesArray;
	@SerializedName("total")
	public String      totalAdvance;
	public String      totalValue = null;
	public String      matchSingleOdd = null;

	/**
	 * A JSONException stops reading at the missing key, so later fields keep their defaults; a
	 * missing MultipleOddsLink leaves matchesArray null.
	 */
	public BookMakerObject(JSONObject obj) {
		try {
			bookmakerId = obj.getString("BookmakerId");
			multipleOddsLink = obj.getString("MultipleOddsLink");
			matchesArray = new ArrayList<>();
			totalOfOdds = obj.getDouble("Odd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTotalOfOdds() {
		String value = Utils.round(totalOfOdds, 2) + "";
		if (Utils.isUKOddType()) value = OddService.getUkOddType(value);
		return value;
	}

	/**
	 * Odds of "1.5" and "2" give 3.0; null, empty, "0" and "0.0" odds are skipped, and an empty or
	 * null list gives 0, not 1.
	 */
	public double getTotalOdds () {
		if (matchesArray != null && matchesArray.size() > 0) {
			double totalOdd = 1;

			for (int i = 0; i < matchesArray.size(); i++) {
				MatchObject match = matchesArray.get(i);
				if (match != null && match.odd != null && match.odd.length() > 0 && !match.odd.equals("0") && !match.odd.equals("0.0")) {
					try {
						totalOdd *= Double.parseDouble(matchesArray.get(i).odd);
					} catch (NumberFormatException e) {
						totalOdd *= parse(matchesArray.get(i).odd);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return totalOdd;
		} else {
			return 0;
		}
	}

	double parse(String d) {
		if (d.contains("/")) {
			String [] temp = d.split("/");
			return Double.parseDouble(temp[0]) / Double.parseDouble(temp[1]);
		} else {
			return Double.parseDouble(d);
		}

	}

	/**
	 * Each call overwrites totalValue, matchSingleOdd and totalOfOdds, so they end up holding the
	 * last match's values; odd is read after UpdateMatchDateFormat may have rewritten it.
	 */
	public void addMatchObject(JSONObject obj) {
		MatchObject matchObject = Utils.getGson().fromJson(obj.toString(), MatchObject.class);
		matchObject.UpdateMatchDateFormat();
		matchesArray.add(matchObject);

		totalValue = matchObject.totalAdvance;
		matchSingleOdd = matchObject.odd;
		totalOfOdds = Utils.getDouble(matchObject.odd);
	}

	public List<MatchObject> getMatchesArray() {
		return matchesArray;
	}

	private double getDouble(String s) {
		if (s != null && s.length() > 0)
			return Double.parseDouble(s);
		return 0;
	}
}
