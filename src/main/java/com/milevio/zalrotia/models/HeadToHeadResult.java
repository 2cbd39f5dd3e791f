/*
 * Holds one past meeting between two teams, mapped by Gson, with helpers that reshape its date
 * text. UpdateMatchDateFormat rewrites macthdate from the API's "yyyy-MM-dd'T'HH:mm:ss" form into
 * "dd/MM/yyyy". getUpdateDateFormat and fetchMatchDayOnly parse only that "dd/MM/yyyy" form, so
 * UpdateMatchDateFormat must run first. The date formatters are static and shared by every
 * instance. SimpleDateFormat is not thread-safe, so these methods must not run concurrently.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeadToHeadResult {

    private static DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static DateFormat desiredFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
    private static DateFormat desiredFormat2 = new SimpleDateFormat("MMM", Locale.ENGLISH);

    private static DateFormat desiredFormat3 = new SimpleDateFormat("dd", Locale.ENGLISH);

    public Date actualMatchDateTime;

    @SerializedName("ContestGroupId")
    public String ContestGroupId = "";
    @SerializedName("ContestGroupName")
    public String ContestGroupName = "";
    @SerializedName("SeasonId")
    public String SeasonId = "";
    @SerializedName("SeasonName")
    public String SeasonName = "";

    @SerializedName("MatchId")
    public String matchId = "";
    @SerializedName("MatchDate")
    public String macthdate = "";
    public String unFormatedmacthdate = "";
    @SerializedName("MatchTime")
    public String macthTime = "";

    @SerializedName("HomeTeamId")
    public String homeTeamId = "";
    @SerializedName("AwayTeamId")
    public String awayTeamId = "";

    @SerializedName(value = "HomeTeam", alternate = {"HomeTeamName"})
    public String homeTeam = "";
    @SerializedName(value = "AwayTeam", alternate = {"AwayTeamName"})
    public String awayTeam = "";
    @SerializedName("HomeScore")
    public String homeScore = "";
    @SerializedName("AwayScore")
    public String awayScore = "";

    @SerializedName("Type")
    public String type = "";
    @SerializedName("Result")
    public String result = "";

    public HeadToHeadResult() {
    }

    /**
     * On a parse failure the exception is printed and macthdate keeps its old text. A second call
     * therefore leaves an already converted date unchanged, because the day/month/year text no
     * longer matches the API pattern.
     */
    public void UpdateMatchDateFormat() {
        Date date = null;

        try {
            date = apiFormat.parse(this.macthdate);
            this.macthdate = originalFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the three-letter English month abbreviation, or "" when macthdate is not in
     * day/month/year form.
     */
    public String getUpdateDateFormat() {
        String desiredDate = "";
        Date date = null;
        try {
            date = originalFormat.parse(this.macthdate);
            desiredDate = desiredFormat2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDate;
    }

    /**
     * Returns the two-digit day of the month, or "" when macthdate cannot be parsed as
     * day/month/year.
     */
    public String fetchMatchDayOnly() {
        String desiredDate = "";
        Date date = null;
        try {
            date = originalFormat.parse(this.macthdate);
            desiredDate = desiredFormat3.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDate;
    }


}
