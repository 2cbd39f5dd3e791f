/*
 * Describes one market for a bookmaker, country and contest group, built by Gson from the
 * annotated keys, from a MatchObject, or from a JSONObject. It also carries list-screen state:
 * visibility as a View constant, isSelected, and the matches held in matchesArray. Both
 * non-default constructors start matchesArray empty, and matches are attached through
 * setMatchesArray.
 */
package com.milevio.zalrotia.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketObject implements Serializable {

    @SerializedName("MarketName")
    public String marketName = "";
    @SerializedName("MarketId")
    public int marketId = 0;
    /**
     * Gson accepts SortOrder or IsOrder; the JSON constructor tries IsOrder first.
     */
    @SerializedName(alternate = {"IsOrder"}, value = "SortOrder")
    public int sortOrder = 0;
    @SerializedName("BookmakerId")
    public String bookmakerId = "";
    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("CountryName")
    public String countryName = "";
    @SerializedName("ContestGroupId")
    public int contestGroupId = 0;
    @SerializedName("ContestGroupName")
    public String contestGroupName = "";
    public int visibility = View.GONE;
    public String selectedBetName = "";
    public boolean isSelected = false;
    public static final String selectedValues = "SELECTED_VALUES";
    public static final String serializeableKey = "TAG_MODEL_MARKETS";
    private List<MarketMatchObject> matchesArray = new ArrayList<>();
    private List<MarketMatchObject> upComingMatchesArray = new ArrayList<>();
    private List<MarketMatchObject> finishedMatchesArray = new ArrayList<>();

    public MarketObject() {

    }

    /**
     * Exceptions are printed and fields already copied are kept; a null matchObject throws on the
     * first read, leaving every field at its default. sortOrder can be read because MatchObject's
     * field is package-private and both classes share a package.
     */
    public MarketObject(MatchObject matchObject) {
        try {
            this.marketName = matchObject.marketName;
            this.marketId = matchObject.marketId;
            this.bookmakerId = matchObject.bookMakerId;
            this.countryId = matchObject.countryId;
            this.contestGroupId = matchObject.contestGroupId;
            this.countryName = matchObject.countryName;
            this.contestGroupName = matchObject.contestGroupName;
            this.matchesArray = new ArrayList<>();

            try {
                this.sortOrder = matchObject.sortOrder;
            } catch (Exception x) {
                x.printStackTrace();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return this.marketName;
    }

    /**
     * MarketName, MarketId, ContestGroupId, CountryName and ContestGroupName are required: a
     * missing one throws, the error is printed and later fields keep their defaults. A missing
     * BookmakerId becomes "0" rather than the field's "", and a missing CountryId becomes 0.
     */
    public MarketObject(JSONObject jsonObject) {
        try {
            this.marketName = jsonObject.getString("MarketName");
            this.marketId = jsonObject.getInt("MarketId");
            this.bookmakerId = jsonObject.has("BookmakerId") ? jsonObject.getString("BookmakerId") : "0";
            this.countryId = jsonObject.has("CountryId") ? jsonObject.getInt("CountryId") : 0;
            this.contestGroupId = jsonObject.getInt("ContestGroupId");
            this.countryName = jsonObject.getString("CountryName");
            this.contestGroupName = jsonObject.getString("ContestGroupName");
            this.matchesArray = new ArrayList<>();
            // IsOrder is read as an int first; if that fails, SortOrder is parsed from its string,
            // e.g. "SortOrder":"3" gives 3. If both fail, the outer catch leaves sortOrder at 0.
            try {
                this.sortOrder = jsonObject.getInt("IsOrder");
            } catch (JSONException e) {
                e.printStackTrace();
                this.sortOrder = Integer.parseInt(jsonObject.getString("SortOrder"));
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Any value other than GONE, such as View.INVISIBLE, becomes GONE.
     */
    public void toggleVisibility() {
        if (this.visibility == View.GONE) {
            this.visibility = View.VISIBLE;
        } else if (this.visibility == View.VISIBLE) {
            this.visibility = View.GONE;
        } else {
            this.visibility = View.GONE;
        }
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public List<MarketMatchObject> getMatchesArray() {
        return matchesArray;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMatchesArray.
     */
    public void setMatchesArray(List<MarketMatchObject> matchesArray) {
        this.matchesArray = matchesArray;
    }

    public String getMarketName() {
        if (marketName != null && marketName.length() > 0) return marketName;
        return "";
    }

    public int getMarketID() {
        return marketId;
    }

    public String getCountryName() {
        if (countryName != null && countryName.length() > 0) return countryName;
        return "";
    }

    public void toggleSelection() {
        this.isSelected = !this.isSelected;
    }
}
