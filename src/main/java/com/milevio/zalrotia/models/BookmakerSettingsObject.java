/*
 * Holds a bookmaker's id and name read from an org.json object. The geo-target and country fields
 * carry Gson names, but this constructor never sets them, so they stay null here.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmakerSettingsObject implements Serializable {

    @SerializedName("BookmakerId")
    public String bookmakerId;
    @SerializedName("BookmakerName")
    public String bookmakerName;
    @SerializedName("GeoTargetId")
    public String geoTargetId;
    @SerializedName("CountryId")
    public String countryId;
    @SerializedName("CountryName")
    public String CountryName;

    public BookmakerSettingsObject(JSONObject jsonObject) {

        try {

            // A missing "BookmakerId" throws before the name is read; the exception is printed and
            // both fields can stay null.
            bookmakerId = jsonObject.getString("BookmakerId");
            bookmakerName = jsonObject.getString("BookmakerName");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
