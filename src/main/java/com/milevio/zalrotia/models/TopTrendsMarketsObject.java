/*
 * Describes one trending market for a match, read by Gson. It holds the market id and name, bet
 * name, home, away and total values, score, result status, bookmaker name, link, logo and id,
 * odds, a comment and a thumb. Only MarketId, BookmakerId and Thumb have defaults, so other absent
 * keys stay null.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopTrendsMarketsObject implements Serializable {

    @SerializedName("MatchId")
    public String matchID;
    @SerializedName("MarketId")
    public int MarketId = 0;
    @SerializedName("MarketName")
    public String MarketName;
    @SerializedName("BetName")
    public String BetName;
    @SerializedName("AwayVal")
    public String AwayVal;
    @SerializedName("MatchScore")
    public String MatchScore;
    @SerializedName("HomeVal")
    public String HomeVal;
    @SerializedName("TotalVal")
    public String TotalVal;
    @SerializedName("ResultStatus")
    public String ResultStatus;
    @SerializedName("BookmakerName")
    public String BookmakerName;
    @SerializedName("BookmakerLink")
    public String BookmakerLink;
    @SerializedName("Odds")
    public String Odds;
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("BookmakerId")
    public String BookmakerId = "";
    @SerializedName("Thumb")
    public String Thumb = "";
    @SerializedName("BookmakerLogo")
    public String BookmakerLogo;

}
