/*
 * One row of a league standings table, mapped by Gson. It holds the team, its place and points,
 * games played, won, drawn and lost, goals scored and conceded, goal difference and a background
 * colour. Integer fields stay 0 when their key is absent.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class LeagueResultObject {

    @SerializedName("LeagueName")
    public String leagueName;
    @SerializedName("ContestGroupId")
    public String contestGroupId;
    @SerializedName("ContestGroupName")
    public String contestGroupName;

    @SerializedName("TeamId")
    public int teamId;
    @SerializedName("TeamName")
    public String teamName;

    @SerializedName("Place")
    public int place ;
    @SerializedName("Points")
    public int points;

    @SerializedName("Played")
    public int played ;
    @SerializedName("Won")
    public int won;
    /**
     * Accepts either "Draw" or "Draws" from the JSON.
     */
    @SerializedName(value = "Draw", alternate = {"Draws"})
    public int draw;
    @SerializedName("Lost")
    public int lost;

    @SerializedName("Scored") // Score
    public int scored;
    @SerializedName("Conceded") // Concede
    public int conceded;
    @SerializedName("Difference") // Goal difference
    public int difference;

    @SerializedName("BgColor")
    public String bgColor;

}
