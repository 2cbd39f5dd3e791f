/*
 * Holds one probability entry, an id and a value kept as strings, filled from a JSON object or
 * through setters; it reads the same Id and Value keys as ModelOdds.
 */
package com.zalrotia.stats24.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelProbability implements Serializable {


    public String P_ID;
    public String P_VALUE;
    public final static String serializeableKey="TAG_MODEL_PROBABILITY";

    public ModelProbability() {
    }



    /**
     * Throws JSONException if either key is absent.
     */
    public ModelProbability(JSONObject data) throws JSONException {
        P_ID=data.getString("Id");
        P_VALUE=data.getString("Value");
    }

    public String getP_ID() {
        return P_ID;
    }

    public void setP_ID(String p_ID) {
        this.P_ID = p_ID;
    }

    public String getP_VALUE() {
        return P_VALUE;
    }

    public void setP_VALUE(String p_VALUE) {
        this.P_VALUE = p_VALUE;
    }
}
