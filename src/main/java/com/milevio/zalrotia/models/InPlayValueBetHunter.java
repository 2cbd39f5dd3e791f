/*
 * Extends a match with in-play value-bet figures mapped by Gson. The fetch methods turn those
 * fields into display values. The outcome code in calculationFor becomes a side label. The
 * pay-back rate is derived from percentage and preOdd, and the numeric fields are passed through.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;

public class InPlayValueBetHunter extends MatchObject {

    @SerializedName("Percentage")
    public String percentage = "";
    @SerializedName("CalculationFor")
    public String calculationFor = "";
    @SerializedName("ScoreDiff")
    public String scoreDiff = "";
    @SerializedName("PreOdd")
    public String preOdd = "";
    @SerializedName("WinningOdd")
    public String winningOdd = "";
    @SerializedName("HighestOdd")
    public double highestOdd = 0;
    @SerializedName("WinningMinute")
    public String winningMinute = "";
    @SerializedName("IsLive")
    public String isLive = "";
    @SerializedName("BookiesProbability")
    public String bookiesProbability = "";
    @SerializedName("FavoriteTeam")
    public String favoriteTeam = "";
   @SerializedName("Value")
    public int _value = 0;
    @SerializedName("BookiesPayBackRatePreMatch")
    public String bookiesPayBackRatePreMatch = "";
    @SerializedName("WhenToBet")
    public String whenToBet = "";
    @SerializedName("IsActive")
    public String isActive = "";

    /**
     * "1" maps to Home and "2" to Draw. Any other non-empty code, such as "3" or "X", maps to
     * Away, and a null or empty code gives "".
     */
    public String fetchFavouriteTeamValue() {
        String favouriteTeam = "";
        if (calculationFor != null && calculationFor.length() > 0) {
            if (calculationFor.equalsIgnoreCase("1"))
                favouriteTeam = "Home";
            else if (calculationFor.equalsIgnoreCase("2"))
                favouriteTeam = "Draw";
            else
                favouriteTeam = "Away";
        }
        return favouriteTeam;
    }

    public String fetchValueObjectValue(){
        return _value+"";
    }

    /**
     * The zero check returns the same 0.0 either way, so this is highestOdd boxed.
     */
    public Double fetchHighestOddsValueInDouble(){
        return highestOdd == 0 ? 0.0 : highestOdd;
    }

    /**
     * The zero check changes nothing; _value is returned as is.
     */
    public int fetchValueInDouble(){
        return _value == 0 ? 0 : _value;
    }

    /**
     * Requires both percentage and preOdd to be non-empty, otherwise returns "". The float product
     * is cut toward zero to an int, so "50" and "1.5" give "75", and a product of 7.5 gives "7".
     */
    public String fetchBookiesPayBackRatePreMatchValue() {
        String result = "";
        if (percentage != null && percentage.length() != 0 && preOdd != null && preOdd.length() != 0) {
            float per = ObjectsConvertorUtils.getFloatValue(percentage);
            float pre = ObjectsConvertorUtils.getFloatValue(preOdd);
            result = (int) (per * pre) + "";
        }
        return result;
    }
}
