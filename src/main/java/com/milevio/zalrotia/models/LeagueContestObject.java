/*
 * Holds one contest group within a country, filled by Gson or by the strict org.json constructor.
 * It also carries an isSelected flag and a visibility value that is not in the response. The
 * visibility value uses Android View constants and is flipped by toggleVisibility. toString yields
 * the contest group id, so string forms of these objects show ids only.
 */
package com.milevio.zalrotia.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LeagueContestObject implements Serializable {

    public static final String serializeableKey = "TAG_MODEL_CONTEST_GROUPS";
    public static final String selectedValues = "SELECTED_VALUES";

    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("LeagueId")
    public int leagueId = 0;
    @SerializedName("LeagueName")
    public String leagueName = "";

    @SerializedName("ContestGroupId")
    public int contestGroupId = 0;
    @SerializedName("ContestGroupName")
    public String contestGroupName = "";
    @SerializedName("Season")
    public String season = "";

    /**
     * Accepts either "SortOrder" or "IsOrder" from the JSON.
     */
    @SerializedName(value = "SortOrder", alternate = {"IsOrder"})
    public int sortOrder = 0;

    @SerializedName(value = "IsSelected")
    public boolean isSelected = false;
    public String countryName = "";

    // NOT from the response
    // VISIBILITY if 8 then invisible else visible
    public int visibility = View.GONE;

    public LeagueContestObject(){

    }

    /**
     * Needs CountryId, ContestGroupId and ContestGroupName. A missing or mistyped key throws
     * JSONException to the caller instead of being caught here.
     */
    public LeagueContestObject(JSONObject contestgroup) throws JSONException {
        countryId = contestgroup.getInt("CountryId");
        contestGroupId = contestgroup.getInt("ContestGroupId");
        contestGroupName = contestgroup.getString("ContestGroupName");
    }



    public String getContestID() {
        return String.valueOf(contestGroupId);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getContestName() {
        return contestGroupName;
    }

    /**
     * Contest group id 42 prints as "42".
     */
    @Override
    public String toString() {

        return getContestID();

    }

    /**
     * Flips GONE to VISIBLE and VISIBLE to GONE. Any other value, such as View.INVISIBLE, becomes
     * GONE.
     */
    public void toggleVisibility() {
        if (this.visibility == View.GONE)
            this.visibility = View.VISIBLE;
        else if (this.visibility == View.VISIBLE)
            this.visibility = View.GONE;
        else
            this.visibility = View.GONE;
    }

    public void setVisibility(int visibility){
        this.visibility = visibility;
    }
}
