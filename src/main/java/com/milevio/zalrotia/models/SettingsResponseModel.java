/*
 * Carries a device's notification settings exchanged as JSON: identity and token, id lists,
 * probability and odds limits, sport ids, time zone and odds type. All are strings except the
 * toggle, which defaults to true, and every string starts empty.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingsResponseModel implements Serializable {

    @SerializedName("DeviceId")
    public String DeviceId = "";
    @SerializedName("DeviceIdentifier")
    public String DeviceIdentifier = "";
    @SerializedName("DeviceToken")
    public String DeviceToken = "";
    @SerializedName("DeviceTypeId")
    public String DeviceTypeId = "";
    @SerializedName("ContestGroupIds")
    public String ContestGroupIds = "";
    @SerializedName("NotificationToggle")
    public boolean NotificationToggle = true;
    @SerializedName("FromProbability")
    public String FromProbability = "";
    @SerializedName("ToProbability")
    public String ToProbability = "";
    @SerializedName("MaxOdds")
    public String MaxOdds = "";
    @SerializedName("MarketIds")
    public String MarketIds = "";
    @SerializedName("BookmakerIds")
    public String BookmakerIds = "";
    @SerializedName("RegisterationToken")
    public String RegisterationToken = "";
    @SerializedName("SportIds")
    public String SportIds = "";
    @SerializedName("TimeZone")
    public String TimeZone = "";
    @SerializedName("MinOdds")
    public String MinOdds = "";
    @SerializedName("OddsType")
    public String OddsType = "";

    @SerializedName("SportName")
    public String sportName = "";

    /**
     * Shares the SportName key with sportName, but because it is transient, Gson's default
     * settings skip it. Only sportName is read or written.
     */
    @SerializedName("SportName")
    public transient String sport = "";


    public SettingsResponseModel() {

    }
}
