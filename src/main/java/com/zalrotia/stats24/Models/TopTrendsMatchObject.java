/*
 * Describes one match in the top-trends data: its teams, date, time, country, sport and contest
 * group, plus separate market lists for the home and away sides. Gson fills it from the annotated
 * keys; most ids are strings, but contest group and match status are ints.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopTrendsMatchObject implements Serializable  {

    @SerializedName("MatchId")
    public String MatchId;
    @SerializedName("HomeTeamId")
    public String HomeTeamId;
    @SerializedName("HomeTeamName")
    public String HomeTeamName;
    @SerializedName("AwayTeamId")
    public String AwayTeamId;
    @SerializedName("AwayTeamName")
    public String AwayTeamName;
    @SerializedName("MatchDate")
    public String MatchDate;
    @SerializedName("MatchTime")
    public String MatchTime;
    @SerializedName("CountryId")
    public String countryId;
    @SerializedName("CountryName")
    public String countryName;
    @SerializedName("SportId")
    public String sportId;
    @SerializedName("SportName")
    public String sportName;
    @SerializedName("ContestGroupId")
    public int contestGroupId;
    @SerializedName("ContestGroupName")
    public String contestGroupName;
    @SerializedName("MatchStatusId")
    public int MatchStatusId;
    /**
     * Both lists stay null when the JSON leaves out their key, so check before iterating.
     */
    @SerializedName("HomeMarkets")
    public ArrayList<TopTrendsMarketsObject> homeMarketsList;
    @SerializedName("AwayMarkets")
    public ArrayList<TopTrendsMarketsObject> awayMarketsList;
}
