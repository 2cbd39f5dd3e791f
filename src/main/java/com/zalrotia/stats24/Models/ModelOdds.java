/*
 * Holds one odds entry as an id and a value, both kept as strings, built from a JSON object with
 * keys Id and Value or through setters.
 */
package com.zalrotia.stats24.Models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelOdds implements Serializable {


    public String ID;
    public final static String serializeableKey="TAG_MODEL_ODDS";
    public final static String serializeableKey_Bettype="TAG_MODEL_BETTYPE";
    public ModelOdds() {
    }



    /**
     * getString throws JSONException when either key is missing.
     */
    public ModelOdds(JSONObject data) throws JSONException {
        ID=data.getString("Id");
        VALUE=data.getString("Value");
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    public String VALUE;
}
