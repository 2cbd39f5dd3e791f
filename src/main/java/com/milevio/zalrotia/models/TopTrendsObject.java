/*
 * Represents one league group as mapped from JSON by Gson: sport, country, league, contest group
 * and sort order, together with that group's matches as TopTrendsMatchObject entries. Unlike the
 * match class, its string fields have no defaults, so missing keys leave them null.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopTrendsObject implements Serializable {
    @SerializedName("SportId")
    public int sportId = 0;
    @SerializedName("SportName")
    public String sportName;
    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("CountryName")
    public String countryName;
    @SerializedName("LeagueId")
    public int leagueId = 0;
    @SerializedName("LeagueName")
    public String leagueName;
    @SerializedName("ContestGroupId")
    public int contestGroupId = 0;
    @SerializedName("ContestGroupName")
    public String contestGroupName;
    @SerializedName("SortOrder")
    public int sortOrder = 0;
    /**
     * Stays null when the payload has no "Matches" key.
     */
    @SerializedName(value = "Matches")
    public ArrayList<TopTrendsMatchObject> matchesList;

}
