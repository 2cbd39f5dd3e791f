/*
 * A Gson-mapped bookmaker review and bonus record with no logic of its own. String fields start as
 * empty text, bookmakerId and rating start as "0", and the booleans start as false, so keys
 * missing from the JSON keep these defaults.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookmakerBonusModel implements Serializable {

    @SerializedName("BookmakerId")
    public String bookmakerId = "0";
    @SerializedName("BookmakerName")
    public String bookmakerName = "";
    @SerializedName("bookmakerBgColor")
    public String bookmakerBgColor = "";
    @SerializedName("BookmakerLogo")
    public String bookmakerLogo = "";
    @SerializedName("Rating")
    public String rating = "0";
    /**
     * URL and Email are matched under either a capitalised or a lower-case key.
     */
    @SerializedName(value = "URL", alternate = {"url"})
    public String url = "";
    @SerializedName(value = "Email", alternate = {"email"})
    public String email = "";
    @SerializedName("Description")
    public String description = "";
    @SerializedName("TrackingCode")
    public String trackingCode = "";

    @SerializedName("Bonus")
    public String bonus = "";
    @SerializedName("Background")
    public String background = "";
    @SerializedName("OddsAndMarkets")
    public String oddsAndMarkets = "";
    @SerializedName("BonusOffersAndFreeBets")
    public String bonusOffersAndFreeBets = "";
    @SerializedName("InPlayAndMobileBetting")
    public String inPlayAndMobileBetting = "";
    @SerializedName("CustomerServices")
    public String customerServices = "";
    @SerializedName("Conclusion")
    public String conclusion = "";

    @SerializedName("Promotion")
    public boolean promotion = false;
    @SerializedName("IsDisabled")
    public boolean isDisabled = false;
    @SerializedName("Terms")
    public String terms = "";
}
