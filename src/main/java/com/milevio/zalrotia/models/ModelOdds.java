/*
 * Holds an odds entry as an id and value pair of strings. It is filled from a JSON object, by Gson
 * through the Id and Value keys, or through setters. The no-argument constructor leaves both
 * empty.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelOdds implements Serializable {

    public static final String serializeableKey = "TAG_MODEL_ODDS";
    public static final String serializeableKey_Bettype = "TAG_MODEL_BETTYPE";
    public static final String serializeableKey_MinOdds = "TAG_MODEL_MINODDS";
    @SerializedName("Id")
    public String oddsID;
    @SerializedName("Value")
    public String oddsValue;

    /**
     * Reads Id and Value with getString. A missing key throws JSONException out of the
     * constructor, so no partial object results.
     */
    public ModelOdds(JSONObject _data) throws JSONException {
        oddsID = "";
        oddsValue = "";
        this.oddsID = _data.getString("Id");
        this.oddsValue = _data.getString("Value");
    }

    public ModelOdds() {
        oddsID = "";
        oddsValue = "";
    }

    public String getOddsID() {
        return oddsID;
    }

    public void setOddsID(String _oddsID) {
        oddsID = _oddsID;
    }

    public String getOddsValue() {
        return oddsValue;
    }

    public void setOddsValue(String _oddsValue) {
        oddsValue = _oddsValue;
    }
}
