/*
 * Carries one market entry inside a top-trends match, mapped by Gson from the annotated JSON keys.
 * Every field is kept as a String, including the home, away and total figures and the odds, so
 * callers must parse them before doing arithmetic. Being Serializable lets the whole nested
 * top-trends tree travel between components.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopTrendsMarketsObject implements Serializable {

    @SerializedName("MatchId")
    public String matchID;
    @SerializedName("MarketId")
    public String MarketId;
    @SerializedName("BookmakerId")
    public String BookmakerId;
    @SerializedName("BookmakerName")
    public String BookmakerName;
    @SerializedName("MarketName")
    public String MarketName;
    @SerializedName("BetName")
    public String BetName;
    @SerializedName("BookmakerLink")
    public String BookmakerLink;
    @SerializedName("MatchScore")
    public String MatchScore;
    @SerializedName("HomeVal")
    public String HomeVal;
    @SerializedName("AwayVal")
    public String AwayVal;
    @SerializedName("TotalVal")
    public String TotalVal;
    @SerializedName("Thumb")
    public String Thumb;
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("Odds")
    public String Odds;
    @SerializedName("ResultStatus")
    public String ResultStatus;
}
