/*
 * Holds one market and its matches, built from JSON or by copying another market with a new list.
 * The add methods then fill it, deserializing each match with Gson and reformatting its date. The
 * two add methods differ only in the date order used to read the match's fields.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Common.Utils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketObject implements Serializable {

	@SerializedName("MarketName") public String marketName;
	@SerializedName("MarketId") public String marketId;
	@SerializedName("BookmakerId") public String bookmakerId;
	public boolean isSelected = false;
	private List<MatchObject> matchesArray;

	/**
	 * Leaves matchesArray null, so setMatchesArray must run before any add method or
	 * getMatchesArray is used.
	 */
	public MarketObject() {

	}

	public MarketObject(JSONObject obj) {
		try {
			marketName = obj.getString("MarketName");
			marketId = obj.getString("MarketId");
			bookmakerId = obj.getString("BookmakerId");
			matchesArray = new ArrayList<MatchObject>();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes id and name from obj and uses the given list itself, not a copy; bookmakerId and
	 * isSelected keep their defaults.
	 */
	public MarketObject(MarketObject obj, List<MatchObject> array) {
		marketId = obj.marketId;
		marketName = obj.marketName;
		matchesArray = array;
	}

	public void addMatchObject(JSONObject obj) {
		MatchObject matchObject = Utils.getGson().fromJson(obj.toString(), MatchObject.class);
		matchObject.UpdateMatchDateFormat();
		matchesArray.add(matchObject);
	}

	/**
	 * Works like addMatchObject except that the match's date fields are parsed month-first
	 * (MM/dd/yyyy).
	 */
	public void addBettingTipsMatchObject(JSONObject obj) {
		MatchObject matchObject = Utils.getGson().fromJson(obj.toString(), MatchObject.class);
		matchObject.UpdateMatchBettingTipsDateFormat();
		matchesArray.add(matchObject);
	}

	public List<MatchObject> getMatchesArray() {
		return matchesArray;
	}

	DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	DateFormat desiredFormat  = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

	private double getDouble(String s) {
		if (s != null && s.length() > 0)
			return Double.parseDouble(s);
		return 0;
	}

	public void setMatchesArray(List<MatchObject> matchesArray) {
		this.matchesArray = matchesArray;
	}
}
