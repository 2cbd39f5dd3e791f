/*
 * Extends MatchObject with streak data for a match. For each of home, draw and away it keeps a
 * bookmaker id, link, logo and current value. It also has a detail link, status, bet type, team,
 * and the streak value with its subject. Fields default to empty strings and teamId to 0, so
 * absent JSON keys do not leave nulls.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class StreaksObject extends MatchObject {
    @SerializedName("HomeBookmakerId")
    public String homeBookmakerId = "";
    @SerializedName("HomeBookmakerLink")
    public String homeBookmakerLink = "";
    @SerializedName("HomeBookmakerLogo")
    public String homeBookmakerLogo = "";
    @SerializedName("CurrentHome")
    public String currentHome = "";
    // Draw
    @SerializedName("DrawBookmakerId")
    public String drawBookmakerId = "";
    @SerializedName("DrawBookmakerLink")
    public String drawBookmakerLink = "";
    @SerializedName("DrawBookmakerLogo")
    public String drawBookmakerLogo = "";
    @SerializedName("CurrentDraw")
    public String currentDraw = "";
    // Away
    @SerializedName("AwayBookmakerId")
    public String awayBookmakerId = "";
    @SerializedName("AwayBookmakerLink")
    public String awayBookmakerLink = "";
    @SerializedName("AwayBookmakerLogo")
    public String awayBookmakerLogo = "";
    @SerializedName("CurrentAway")
    public String currentAway = "";
    @SerializedName("OCMatchDetailLink")
    public String OCMatchDetailLink = "";
    @SerializedName("Status")
    public String status = "";
    @SerializedName("BetTypeId")
    public String betTypeId = "";
    @SerializedName("BetType")
    public String betType = "";
    /**
     * Unlike the other ids here, this is an int, so a non-numeric TeamId in the JSON makes Gson
     * fail.
     */
    @SerializedName("TeamId")
    public int teamId = 0;
    @SerializedName("TeamName")
    public String teamName = "";
    @SerializedName("StreakVal")
    public String streakVal = "";
    @SerializedName("StreakFor")
    public String streakFor = "";

}
