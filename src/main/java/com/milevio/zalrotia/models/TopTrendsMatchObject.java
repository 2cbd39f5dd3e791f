/*
 * Holds one match as mapped from JSON by Gson: sport, country and league identity, teams, status,
 * and two lists of home and away market entries. After deserialisation, callers can reorder both
 * market lists in place, either by descending Odds or by descending TotalVal. They can also turn
 * the raw date and time strings into a Date or into display strings. The two display methods copy
 * MatchDate and MatchTime into blank UnFormatDate and UnFormatTime fields and store the parsed
 * result in actualMatchDateTime. fetchActualMatchDate therefore only sees that fallback after one
 * of them has run.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.utilities.Utils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class TopTrendsMatchObject implements Serializable {
    @SerializedName("SportId")
    public int sportId = 0;
    @SerializedName("SportName")
    public String sportName = "";
    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("CountryName")
    public String countryName = "";
    @SerializedName("LeagueId")
    public int leagueId = 0;
    @SerializedName("LeagueName")
    public String leagueName = "";
    @SerializedName("ContestGroupId")
    public int contestGroupId = 0;
    @SerializedName("ContestGroupName")
    public String contestGroupName = "";
    @SerializedName("SortOrder")
    public int sortOrder = 0;
    @SerializedName("MatchId")
    public int MatchId = 0;
    @SerializedName("MatchDate")
    public String MatchDate = "";
    @SerializedName("MatchTime")
    public String MatchTime = "";
    @SerializedName("UnFormatDate")
    public String UnFormatDate = "";
    @SerializedName("UnFormatTime")
    public String UnFormatTime = "";
    @SerializedName("HomeTeamId")
    public int HomeTeamId = 0;
    /**
     * Gson fills this field from either the "HomeTeamName" key or the "HomeTeam" key, so both
     * payload shapes map to the same field.
     */
    @SerializedName(value = "HomeTeamName", alternate = {"HomeTeam"})
    public String HomeTeamName = "";
    @SerializedName("AwayTeamId")
    public int AwayTeamId = 0;
    @SerializedName(value = "AwayTeamName", alternate = {"AwayTeam"})
    public String AwayTeamName = "";
    @SerializedName("MatchStatus")
    public String matchStatus = "";
    @SerializedName("MatchStatusId")
    public int MatchStatusId = 0;
    /**
     * This field has no initializer, so it stays null when the JSON lacks the key; both sort
     * methods check for that before sorting.
     */
    @SerializedName("AwayMarkets")
    public ArrayList<TopTrendsMarketsObject> awayMarketsList;
    @SerializedName("HomeMarkets")
    public ArrayList<TopTrendsMarketsObject> homeMarketsList;

    /**
     * Defaults to 0 and is read through getPinValue; nothing in this class sets it.
     */
    public int isPinnedLeague = 0;
    public int getPinValue(){
        return isPinnedLeague;
    }
    /**
     * Sorts each non-empty list in place with the highest Odds first, after running each value
     * through Utils.getDouble. For example, odds of 1.5, 3.2 and 2.0 end up ordered 3.2, 2.0, 1.5.
     * A null or empty list is left untouched.
     */
    public void sortMatchesByProbability()
    {
        if (homeMarketsList!=null && homeMarketsList.size()>0)
            Collections.sort(homeMarketsList, new Comparator<TopTrendsMarketsObject>() {
                @Override
                public int compare(TopTrendsMarketsObject o1, TopTrendsMarketsObject o2) {
                    double o1Value = Utils.getDouble(o1.Odds);
                    double o2Value = Utils.getDouble(o2.Odds);
                    // Passing o2 before o1 reverses the natural order, which gives a descending
                    // sort.
                    return Double.compare(o2Value,o1Value);
                }
            });

        if (awayMarketsList!=null && awayMarketsList.size()>0)
            Collections.sort(awayMarketsList, new Comparator<TopTrendsMarketsObject>() {
                @Override
                public int compare(TopTrendsMarketsObject o1, TopTrendsMarketsObject o2) {
                    double o1Value = Utils.getDouble(o1.Odds);
                    double o2Value = Utils.getDouble(o2.Odds);
                    return Double.compare(o2Value,o1Value);
                }
            });
    }

    /**
     * Despite its name, this orders both lists by TotalVal with the largest first, the same way
     * the odds sort does; no time field is read.
     */
    public void sortMatchesByTime()
    {
        if (homeMarketsList!=null && homeMarketsList.size()>0)
            Collections.sort(homeMarketsList, new Comparator<TopTrendsMarketsObject>() {
                @Override
                public int compare(TopTrendsMarketsObject o1, TopTrendsMarketsObject o2) {
                    double o1Value = Utils.getDouble(o1.TotalVal);
                    double o2Value = Utils.getDouble(o2.TotalVal);
                    return Double.compare(o2Value,o1Value);
                }
            });

        if (awayMarketsList!=null && awayMarketsList.size()>0)
            Collections.sort(awayMarketsList, new Comparator<TopTrendsMarketsObject>() {
                @Override
                public int compare(TopTrendsMarketsObject o1, TopTrendsMarketsObject o2) {
                    double o1Value = Utils.getDouble(o1.TotalVal);
                    double o2Value = Utils.getDouble(o2.TotalVal);
                    return Double.compare(o2Value,o1Value);
                }
            });
    }

    /**
     * This dd/MM/yyyy HH:mm pattern is shared by every parse in the class. Locale.ENGLISH keeps
     * parsing independent of the device locale.
     */
    DateFormat actualFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    /**
     * Stays null until one of the two display methods parses successfully; each successful call
     * overwrites it.
     */
    public Date actualMatchDateTime;
    /**
     * Joins UnFormatDate and UnFormatTime with a space and parses the result. If both are empty,
     * the input is " ", which fails to parse. On any failure it logs and returns the current time,
     * so callers cannot tell a failure apart from "now".
     */
    public Date fetchActualMatchDate()
    {

        try {
            return actualFormat.parse(UnFormatDate + " " + UnFormatTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * Parses the raw values into actualMatchDateTime, passes them through
     * Utils.formatDateTimeToTimeZone, re-parses that result with the same pattern, and returns
     * only hours and minutes, for example "18:30". Any parse failure returns the raw MatchTime.
     */
    public String fetchTopTrendMatchTimeForMatchDetailsInFormat() {
        try {
            // The fallback is written back into the field, so later calls and fetchActualMatchDate
            // see MatchDate instead of the empty value.
            if (UnFormatDate == null || UnFormatDate.isEmpty())
                UnFormatDate = MatchDate;
            if (UnFormatTime == null || UnFormatTime.isEmpty())
                UnFormatTime = MatchTime;
            actualMatchDateTime = actualFormat.parse(UnFormatDate + " " + UnFormatTime);

            String formattedDateWithTimeZone = Utils.formatDateTimeToTimeZone(UnFormatDate,UnFormatTime);
            // The string from Utils.formatDateTimeToTimeZone must follow dd/MM/yyyy HH:mm;
            // otherwise this throws and the catch below takes over.
            Date tempDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(formattedDateWithTimeZone);

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String strDate = formatter.format(tempDate);
            return strDate;
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns MatchTime even when the failure came from the date part.
            return MatchTime;
        }
    }

    /**
     * Follows the same steps as the time version but formats as "dd MMM", a two-digit day followed
     * by the English short month name. Note that on failure it returns MatchTime, not MatchDate.
     */
    public String fetchTopTrendMatchDateInFormat() {
        try {
            if (UnFormatDate == null || UnFormatDate.isEmpty())
                UnFormatDate = MatchDate;
            if (UnFormatTime == null || UnFormatTime.isEmpty())
                UnFormatTime = MatchTime;
            actualMatchDateTime = actualFormat.parse(UnFormatDate + " " + UnFormatTime);

            String formattedDateWithTimeZone = Utils.formatDateTimeToTimeZone(UnFormatDate,UnFormatTime);
            Date tempDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(formattedDateWithTimeZone);

            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            String strDate = formatter.format(tempDate);
            return strDate;
        } catch (ParseException e) {
            e.printStackTrace();
            return MatchTime;
        }
    }
}
