/*
 * Holds a probability entry as an id and value pair of strings. It is filled from a JSON object,
 * by Gson through the Id and Value keys, or through setters. The no-argument constructor leaves
 * both empty.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelProbability implements Serializable {

    public static final String serializeableKey = "TAG_MODEL_PROBABILITY";

    @SerializedName("Id")
    public String probabilityID;
    @SerializedName("Value")
    public String probabilityValue;

    /**
     * Reads Id and Value with getString. A missing key throws JSONException out of the
     * constructor, so no partial object results.
     */
    public ModelProbability(JSONObject _data) throws JSONException {
        probabilityID = "";
        probabilityValue = "";
        this.probabilityID = _data.getString("Id");
        this.probabilityValue = _data.getString("Value");
    }

    public ModelProbability() {
        probabilityID = "";
        probabilityValue = "";
    }

    public String getProbabilityID() {
        return probabilityID;
    }

    public void setProbabilityID(String _probabilityID) {
        probabilityID = _probabilityID;
    }

    public String getProbabilityValue() {
        return probabilityValue;
    }

    public void setProbabilityValue(String _probabilityValue) {
        probabilityValue = _probabilityValue;
    }
}
