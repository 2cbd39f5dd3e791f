/*
 * Groups markets under a name with a selection flag that starts true and is flipped by
 * toggleSelected. Gson fills groupName and marketsList from "GroupName" and "Markets". The
 * JSONObject constructor reads only GroupName and leaves marketsList empty. A missing GroupName is
 * printed and the name stays the empty default.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class MarketGroupObject implements Serializable {

    @SerializedName("GroupName")
    public String groupName = "";
    @SerializedName("Markets")
    public ArrayList<MarketObject> marketsList = new ArrayList();
    public boolean isSelected = true;

    public MarketGroupObject() {
        try {
            this.groupName = "";
            this.marketsList = new ArrayList();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public MarketGroupObject(JSONObject jsonObject) {
        try {
            this.groupName = jsonObject.getString("GroupName");
            this.marketsList = new ArrayList();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void toggleSelected() {
        this.isSelected = !this.isSelected;
    }
}
