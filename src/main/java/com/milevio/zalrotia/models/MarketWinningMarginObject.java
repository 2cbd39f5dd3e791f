/*
 * Holds one winning-margin price as Gson-filled strings, used for MarketMatchObject's home and
 * away lists: odds, bookmaker details, result status, bet slip, total value, prediction and match
 * counts. odds reads "Odds" or the alternate "Odd", and every field defaults to the empty string.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketWinningMarginObject implements Serializable {
    @SerializedName(alternate = {"Odd"}, value = "Odds")
    public String odds = "";
    @SerializedName("BookmakerId")
    public String bookmakerId = "";
    @SerializedName("BookmakerLink")
    public String bookmakerLink = "";
    @SerializedName("BookmakerLogo")
    public String bookmakerLogo = "";
    @SerializedName("thumb")
    public String thumb = "";
    @SerializedName("ResultStatus")
    public String resultStatus = "";
    @SerializedName("BetName")
    public String betName = "";
    @SerializedName("BetSlipId")
    public String betSlipId = "";
    @SerializedName("TotalVal")
    public String totalVal = "";
    @SerializedName("Prediction")
    public String prediction = "";
    @SerializedName("TotalMatches")
    public String totalMatches = "";
    @SerializedName("TotalPlayedMatches")
    public String totalPlayedMatches = "";

}
