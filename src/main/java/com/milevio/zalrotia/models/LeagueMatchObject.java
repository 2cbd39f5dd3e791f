/*
 * Extends a match with round data from Gson and date helpers that read the inherited matchDate as
 * "dd/MM/yyyy" text. Each helper builds fresh SimpleDateFormat instances per call, so no formatter
 * state is shared. Null, empty or unparseable dates give "" or null rather than an exception.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LeagueMatchObject extends MatchObject {

    @SerializedName("RoundName")
    public String roundName = "";

    @SerializedName("RoundNumber")
    public String roundNumber = "";

    @SerializedName("TotalRounds")
    public int totalRounds = 0;

    /**
     * Returns "" for a null or empty round number.
     */
    public String getRoundNumber() {
        return roundNumber != null && !roundNumber.isEmpty() ? roundNumber : "";
    }

    /**
     * Rewrites the date with the full English month name, day first and year last, or returns ""
     * when matchDate is missing or unparseable.
     */
    public String fetchMatchDateHeaderFormat() {

        String formatedDate = "";

        try {

            if (matchDate != null && !matchDate.isEmpty()) {
                Date date1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(matchDate);
                formatedDate = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(date1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatedDate;
    }

    /**
     * Same long date text with roundNumber appended directly, with no separator. It needs both the
     * date and the round number, otherwise it returns "".
     */
    public String fetchDateRoundNumber(){
        String formatedDate = "";

        try {
            if (matchDate != null && !matchDate.isEmpty() && roundNumber != null && !roundNumber.isEmpty()) {
                Date date1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(matchDate);
                formatedDate = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(date1)+roundNumber;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return formatedDate;
    }

    /**
     * Returns the parsed Date, or null when matchDate is empty or cannot be parsed.
     */
    public Date fetchMatchDate() {
        Date journalDate = null;

        try {

            if (matchDate != null && !matchDate.isEmpty()) {
                journalDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(matchDate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return journalDate;
    }
}
