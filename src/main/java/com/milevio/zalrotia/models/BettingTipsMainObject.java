/*
 * Holds a betting-tip slip: a bookmaker id, a multi-bookmaker link, the total odds as text and a
 * list of matches added one at a time from JSON.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BettingTipsMainObject implements Serializable {
    @SerializedName("BookmakerId")
    public String bookMakerId = "";
    @SerializedName("MultiBookmakerLink")
    public String multiBookmakerLink = "";
    @SerializedName("TotalOdds")
    public String totalOdds = "";
    public List<MatchObject> matchesArray = new ArrayList<>();

    public BettingTipsMainObject(JSONObject jsonObject) {
        try {
            bookMakerId = jsonObject.getString("BookmakerId");
            multiBookmakerLink = jsonObject.getString("MultiBookmakerLink");
            // TotalOdds is read as a number and turned into text, e.g. 2.5 gives "2.5" and 3 gives
            // "3.0". A JSONException on any key skips the steps after it, so earlier values stay
            // set and later ones keep their defaults.
            totalOdds = jsonObject.getDouble("TotalOdds") + "";
            matchesArray = new ArrayList<>();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addMatchObject(JSONObject jsonObject) {
        // Gson parses the object's string form; the match's date format and bookmaker data are
        // then adjusted before it is stored.
        MatchObject matchObject = Utils.getGson().fromJson(jsonObject.toString(), MatchObject.class);
        matchObject.updateMatchDateFormat();
        Utils.alterSocketMatchesForBookmakers(matchObject);
        // Recreates the list if it was set to null.
        if (matchesArray == null)
            matchesArray = new ArrayList<>();
        matchesArray.add(matchObject);
    }

    public List<MatchObject> getMatchesArray() {
        return matchesArray;
    }
}
