/*
 * Holds one bookmaker's offer and the matches it covers, filled either by Gson through the
 * serialized names or by the org.json constructor, which reads some different keys. addMatchObject
 * is how matches enter matchesArray, and each call also overwrites matchSingleOdd and totalOfOdds
 * with that match's odd. getTotalOfOdds formats the stored totalOfOdds, rounded to two places and
 * converted when Utils.isUKOddType is set. getTotalOdds instead multiplies the odds of every
 * usable match in the list. getSingleInPlayOdd reads only the first match, and both fall back to
 * parse for fractional "a/b" odd strings.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.services.OddService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMakerObject implements Serializable {

    @SerializedName("BookmakerId")
    public String bookMakerId = "";
    @SerializedName("BookmakerName")
    public String bookmakerName = "";
    @SerializedName("BookmakerLink")
    public String bookmakerLink = "";
    @SerializedName("GeoTargetId")
    public String geoTargetId = "";
    @SerializedName("CountryId")
    public String countryId = "";
    @SerializedName("CountryName")
    public String CountryName = "";

    @SerializedName("MultipleOddsLink")
    public String multipleOddsLink = "";
    @SerializedName("totalOdds")
    public String totalOdds = "";
    /**
     * Gson fills this from the "total" key, while the JSONObject constructor fills it from
     * "TotalOdd".
     */
    @SerializedName("total")
    public String totalAdvance = "";
    public String totalValue = null;
    public String matchSingleOdd = null;
    public boolean isSelected = false;
    /**
     * Has no serialized name, so Gson maps it by field name. It is set from "Odd" in the
     * constructor and replaced on every addMatchObject call.
     */
    private double totalOfOdds = 0.0;

    public List<MatchObject> matchesArray = new ArrayList<>();

    public BookMakerObject() {}

    public BookMakerObject(JSONObject jsonObject) {

        try {
            if (jsonObject.has("BookmakerId")) {
                bookMakerId = jsonObject.getString("BookmakerId");
            }

            bookmakerName = jsonObject.has("BookmakerName") ? jsonObject.getString("BookmakerName") : "";
            bookmakerLink = jsonObject.has("BookmakerLink") ? jsonObject.getString("BookmakerLink") : "";
            totalAdvance = jsonObject.has("TotalOdd") ? jsonObject.getString("TotalOdd") : "";
            matchesArray = new ArrayList<>();
            // A non-numeric "Odd" makes getDouble throw; the catch then skips the MultipleOddsLink
            // read below, while fields set above are kept.
            totalOfOdds = jsonObject.has("Odd") ? jsonObject.getDouble("Odd") : 0;

            // Field initializers have already made multipleOddsLink an empty string, so in this
            // constructor the link is taken whenever the key exists.
            if (multipleOddsLink.isEmpty() && jsonObject.has("MultipleOddsLink")) {
                multipleOddsLink = jsonObject.getString("MultipleOddsLink");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTotalOfOdds() {
        String value = Utils.round(totalOfOdds, 2) + "";
        if (Utils.isUKOddType())
            return OddService.getUkOddType(value);
        else
            return value;
    }

    // Product of the decimal odds of all matches that have a usable odd
    public double getTotalOdds(){
        // Returns 0.0 for a null or empty list; otherwise starts at 1 so the loop can multiply.
        // Matches whose odd is null, empty, "0" or "0.0" contribute no factor, so a list holding
        // only such matches yields 1.0. Example: usable odds 2.5 and 1.8 give 4.5.
        double total = 0.0;
        if (matchesArray != null && matchesArray.size() > 0) {
            total = 1;
            for (int i = 0; i < matchesArray.size(); i++) {
                if (matchesArray.get(i) != null && matchesArray.get(i).odd != null && matchesArray.get(i).odd.length() > 0 && (!matchesArray.get(i).odd.equals("0") && !matchesArray.get(i).odd.equals("0.0"))) {
                    try {
                        // Each factor comes from nonUKOdds. If that conversion throws
                        // NumberFormatException, the displayed odd is parsed instead. Any other
                        // exception is printed and that match adds no factor.
                        total = total * ObjectsConvertorUtils.getDoubleValue(matchesArray.get(i).nonUKOdds);
                    }catch (NumberFormatException e){
                        total = total * parse(matchesArray.get(i).odd);
                    }catch (Exception e){
                    e.printStackTrace();
                }
                }
            }

            return total;
        }

        return 0.0;
    }

    public double getSingleInPlayOdd(){
        // Only the first match counts. It uses nonUKOdds when the UK odd type is on and odd
        // otherwise, and falls back to parse(odd) on NumberFormatException. Every other path
        // returns 0.0.
        if (matchesArray != null && matchesArray.size() > 0 && matchesArray.get(0) != null && matchesArray.get(0).odd != null && matchesArray.get(0).odd.length() > 0 && (!matchesArray.get(0).odd.equals("0") && !matchesArray.get(0).odd.equals("0.0"))) {
            try {
                return ObjectsConvertorUtils.getDoubleValue(Utils.isUKOddType() ? matchesArray.get(0).nonUKOdds : matchesArray.get(0).odd);
            }catch (NumberFormatException e){
                return parse(matchesArray.get(0).odd);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return 0.0;
    }

    /**
     * A value containing "/" is split and returns numerator divided by denominator, so "5/2" gives
     * 2.5; any other value is converted directly.
     */
    double parse(String value) {
        if (value.contains("/")){
            String[] str = value.split("/");

            return ObjectsConvertorUtils.getDoubleValue(str[0])/ObjectsConvertorUtils.getDoubleValue(str[1]);
        }else {
            return ObjectsConvertorUtils.getDoubleValue(value);
        }
    }

    /**
     * Round-trips the JSON through its string form into Gson, then reformats the date and adjusts
     * the match before storing it. After several calls, matchSingleOdd and totalOfOdds reflect
     * only the last match added.
     */
    public void addMatchObject(JSONObject jsonObject) {
        MatchObject matchObject = Utils.getGson().fromJson(jsonObject.toString(), MatchObject.class);
        matchObject.updateMatchDateFormat();
        Utils.alterSocketMatchesForBookmakers(matchObject);
        matchesArray.add(matchObject);
        matchSingleOdd = matchObject.odd;
        totalOfOdds = Utils.getDouble(matchObject.odd);
    }

    public List<MatchObject> getMatchesArray() {
        return matchesArray;
    }

    public String getBookmakerName(){
        // Strips every "-" from the name and returns "" for a null name.
        return bookmakerName != null ? bookmakerName.replaceAll("-", "") : "";
    }
}
