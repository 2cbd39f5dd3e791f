/*
 * Holds one three-way sure bet as deserialized by Gson, with the event, the bookmaker for each
 * outcome, the three odds, stakes and bet-slip ids, all kept as strings. calculateProfitP turns
 * the three odds into a single ratio. In UK odd mode it first rewrites one/x/two for display,
 * keeps the original values in the NonUk fields, and then computes from those saved originals.
 */
package com.zalrotia.stats24.classes;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.OddService;

public class SureBet extends MatchObject {
    @SerializedName("EventId") public String eventId;
    @SerializedName("EventName") public String eventName;
    @SerializedName("LeagueId") public int leagueId;
    @SerializedName("LeagueName") public String leagueName;

    @SerializedName("HomeBookmaker") public String homeBookmaker;
    @SerializedName("HomeBookmakerId") public String homeBookmakerId;
    @SerializedName("HomeBookmakerLink") public String homeBookmakerLink;
    @SerializedName("DrawBookmaker") public String drawBookmaker;
    @SerializedName("DrawBookmakerId") public String drawBookmakerId;
    @SerializedName("DrawBookmakerLink") public String drawBookmakerLink;
    @SerializedName("AwayBookmaker") public String awayBookmaker;
    @SerializedName("AwayBookmakerId") public String awayBookmakerId;
    @SerializedName("AwayBookmakerLink") public String awayBookmakerLink;

    @SerializedName("One") public String one;
    @SerializedName("X") public String x;
    @SerializedName("Two") public String two;

    /**
     * Copies of one/x/two taken just before they are rewritten for UK display. In UK mode these
     * copies, not one/x/two, are what calculateProfitP parses.
     */
    @SerializedName("NonUkOne") public String NonUkone;
    @SerializedName("NonUkX") public String NonUkx;
    @SerializedName("NonUkTwo") public String NonUktwo;

    /** Set once one/x/two have been rewritten for UK display, so they are not rewritten again. */
    private transient boolean ukConverted;

    @SerializedName("Status") public String status;
    @SerializedName("HomeStake") public String homeStake;
    @SerializedName("DrawStake") public String drawStake;
    @SerializedName("AwayStake") public String awayStake;
    @SerializedName("ProfitPercentage") public String profitPercentage;

    @SerializedName("HomeBetSlipId") public String homeBetSlipId;
    @SerializedName("DrawBetSlipId") public String drawBetSlipId;
    @SerializedName("AwayBetSlipId") public String awayBetSlipId;

    /**
     * Returns 1 / (1/one + 1/x + 1/two). A result below 1 means the three implied probabilities
     * add up to more than 100%. The method returns 0 when any odd fails to parse.
     */
    public double calculateProfitP() {

        // The conversion runs at most once per object because of ukConverted, so calling this
        // method again does not convert values that were already converted. Being transient, the
        // flag is not written or read by Gson.
        if (Utils.isUKOddType() && !ukConverted) {
            ukConverted = true;
            NonUkone = one;
            NonUkx = x;
            NonUktwo = two;

            one = OddService.getUkOddType(one);
            x = OddService.getUkOddType(x);
            two = OddService.getUkOddType(two);
        }

        double one_o, x_o, two_o;
        try {
            // In UK mode one/x/two now hold whatever OddService.getUkOddType returned, so the
            // saved originals are parsed instead.
            if (Utils.isUKOddType()) {
                one_o = Double.parseDouble(NonUkone);
                x_o = Double.parseDouble(NonUkx);
                two_o = Double.parseDouble(NonUktwo);
            } else {
                one_o = Double.parseDouble(one);
                x_o = Double.parseDouble(x);
                two_o = Double.parseDouble(two);
            }

        } catch (Exception ex) {
            return 0;
        }

        // Double division never throws. An odd of 0 gives an infinite reciprocal, and the final
        // 1/Infinity then yields 0.
        double one_o_r = 1 / one_o;
        double x_o_r = 1 / x_o;
        double two_o_r = 1 / two_o;

        // Example: odds 2.1, 3.5 and 4.0 give reciprocals 0.4762 + 0.2857 + 0.25 = 1.0119, so the
        // result is 1 / 1.0119 ≈ 0.988.
        return 1 / (one_o_r + x_o_r + two_o_r);
    }

}
