/*
 * Extends a match row with referee fields and three market lists that Gson fills from HomeMarkets,
 * AwayMarkets and OUMarkets. The list getters return the field itself, so a null field comes back
 * as null.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MarketMatchObject extends MatchObject {

    @SerializedName("RefereeId")
    public String RefereeId = "";
    @SerializedName("RefereeName")
    public String RefereeName = "";
    @SerializedName("RefereeVal")
    public String RefereeVal = "";
    @SerializedName("HomeMarkets")
    public ArrayList<MarketWinningMarginObject> homeMarkets = new ArrayList<>();
    @SerializedName("AwayMarkets")
    public ArrayList<MarketWinningMarginObject> awayMarkets = new ArrayList<>();
    @SerializedName("OUMarkets")
    public ArrayList<MarketOverUnderObject> ouMarkets = new ArrayList<>();

    /**
     * A null or empty RefereeVal is read as "0" before Utils.getDouble, so a missing value gives
     * getDouble's result for "0".
     */
    public Double getRefereeVal() {
        String refereeValue = (RefereeVal != null && !RefereeVal.isEmpty()) ? RefereeVal : "0";
        return Utils.getDouble(refereeValue);
    }

    public ArrayList<MarketWinningMarginObject> getHomeMarkets() {
        if (homeMarkets != null) return homeMarkets;
        return null;
    }

    public ArrayList<MarketWinningMarginObject> getAwayMarkets() {
        if (awayMarkets != null) return awayMarkets;
        return null;
    }

    public ArrayList<MarketOverUnderObject> getouMarkets() {
        if (ouMarkets != null) return ouMarkets;
        return null;
    }
}
