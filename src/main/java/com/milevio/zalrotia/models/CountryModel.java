/*
 * Describes one country-and-bookmaker mapping row, readable by Gson or by the org.json
 * constructor. The constructor fills each field from its key, with 0 or "" when the key is absent.
 * A value of the wrong type throws, and the catch leaves every later field at its initial default.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryModel {

    @SerializedName("GeoTargetId")
    public long GeoTargetId = 0;
    @SerializedName("BookmakerId")
    public long BookmakerId = 0;
    @SerializedName("BookmakerName")
    public String BookmakerName = "";
    @SerializedName("CountryId")
    public long CountryId = 0;
    @SerializedName("CountryName")
    public String CountryName = "";
    @SerializedName(value = "CountryCode", alternate = {"Code1"})
    public String CountryCode = "";

    public CountryModel(JSONObject object) {
        try {
            GeoTargetId = object.has("GeoTargetId") ? object.getLong("GeoTargetId") : 0;
            BookmakerId = object.has("BookmakerId") ? object.getLong("BookmakerId") : 0;
            BookmakerName = object.has("BookmakerName") ? object.getString("BookmakerName") : "";
            CountryId = object.has("CountryId") ? object.getLong("CountryId") : 0;
            CountryName = object.has("CountryName") ? object.getString("CountryName") : "";
            // Prefers "CountryCode" and falls back to "Code1", the same pair the Gson alternate
            // name on the field accepts.
            if (object.has("CountryCode")) {
                CountryCode = object.getString("CountryCode");
            } else if (object.has("Code1")) {
                CountryCode = object.getString("Code1");
            } else {
                CountryCode = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
