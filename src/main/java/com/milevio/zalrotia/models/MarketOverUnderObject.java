/*
 * Holds one over/under price from Gson: home, away and total values, the odd, bookmaker id, link
 * and logo, result status and bet slip details, all as strings. Defaults are "0" for the numeric
 * fields and "" for text, and those stay when a key is absent.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketOverUnderObject implements Serializable {
    @SerializedName("HomeVal")
    public String homeVal = "0";
    @SerializedName("AwayVal")
    public String awayVal = "0";
    @SerializedName("TotalVal")
    public String totalVal = "0";
    @SerializedName("Odd")
    public String odds = "0";
    @SerializedName("BookmakerId")
    public String bookmakerId = "0";
    @SerializedName("BookmakerLink")
    public String BookmakerLink = "";
    @SerializedName("BookmakerLogo")
    public String BookmakerLogo = "";
    @SerializedName("thumb")
    public String thumb = "";
    @SerializedName("ResultStatus")
    public String resultStatus = "";
    @SerializedName("BetName")
    public String betName = "";
    @SerializedName("BetSlipId")
    public String betSlipId = "";

}
