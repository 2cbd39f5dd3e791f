/*
 * Extends MatchObject with a sure-bet entry: stakes, bookmakers, bet slips and links for home,
 * draw and away, plus the outcome odds one, x and two. In UK mode, calculateProfitP copies those
 * odds into the NonUk fields once, then converts one, x and two through OddService. It then
 * computes the ratio from the NonUk values. updateBetsOddValue only fills empty NonUk fields.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.services.OddService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class SureBet extends MatchObject {

    @SerializedName("Status")
    public String status;
    @SerializedName("ProfitPercentage")
    public String profitPercentage;
    @SerializedName("HomeStake")
    public String homeStake;
    @SerializedName("HomeBookmaker")
    public String homeBookmaker;
    @SerializedName("HomeBookmakerId")
    public String homeBookmakerId;
    @SerializedName("HomeBetSlipId")
    public String homeBetSlipId;
    @SerializedName("One")
    public String one;
    @SerializedName("X")
    public String x;

    /**
     * These initializers run while the object is built, before one, x and two hold values, so they
     * start null until JSON or the methods below fill them.
     */
    @SerializedName("NonUkOne")
    public String NonUkone = one;
    @SerializedName("NonUkX")
    public String NonUkx = x;
    @SerializedName("NonUkTwo")
    public String NonUktwo = this.two;

    @SerializedName("DrawStake")
    public String drawStake;
    @SerializedName("DrawBookmaker")
    public String drawBookmaker;
    @SerializedName("DrawBookmakerId")
    public String drawBookmakerId;
    @SerializedName("DrawBetSlipId")
    public String drawBetSlipId;
    @SerializedName("Two")
    public String two;
    @SerializedName("AwayStake")
    public String awayStake;
    @SerializedName("AwayBookmaker")
    public String awayBookmaker;
    @SerializedName("AwayBookmakerId")
    public String awayBookmakerId;
    @SerializedName("AwayBetSlipId")
    public String awayBetSlipId;
    @SerializedName("EventName")
    public String eventName;
    @SerializedName("EventId")
    public String eventId;

    @SerializedName("HomeBookmakerLink")
    public String homeBookmakerLink;
    @SerializedName("DrawBookmakerLink")
    public String drawBookmakerLink;
    @SerializedName("AwayBookmakerLink")
    public String awayBookmakerLink;

    /**
     * Acts only when Utils reports UK odds. It copies one, x or two into each NonUk field that is
     * null or empty and leaves filled ones as they are.
     */
    public void updateBetsOddValue() {
        try {
            if (Utils.isUKOddType()) {
                if (NonUkone == null || NonUkone.isEmpty()) {
                    NonUkone = one;
                }
                if (NonUkx == null || NonUkx.isEmpty()) {
                    NonUkx = x;
                }
                if (NonUktwo == null || NonUktwo.isEmpty()) {
                    NonUktwo = two;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double calculateProfitP() {

        // A slash in one marks the conversion as already done, so later calls do not convert
        // again. one must be non-null, since this check runs outside the try.
        if (Utils.isUKOddType() && !one.contains("/")) {

            NonUkone = one;
            NonUkx = x;
            NonUktwo = two;

            one = OddService.getUkOddType(one);
            x = OddService.getUkOddType(x);
            two = OddService.getUkOddType(two);
        }

        double oddValue_1, oddValue_2, oddValue_3;
        try {


            // In UK mode the NonUk copies are read because one, x and two may now hold slash text.
            if (Utils.isUKOddType()) {

                oddValue_1 = ObjectsConvertorUtils.getDoubleValue(NonUkone);
                oddValue_2 = ObjectsConvertorUtils.getDoubleValue(NonUkx);
                oddValue_3 = ObjectsConvertorUtils.getDoubleValue(NonUktwo);
            }
            else {
                oddValue_1 = ObjectsConvertorUtils.getDoubleValue(one);
                oddValue_2 = ObjectsConvertorUtils.getDoubleValue(x);
                oddValue_3 = ObjectsConvertorUtils.getDoubleValue(two);
            }


            // For example, odds 2.0, 3.0 and 4.0 give 1/(0.5+0.333+0.25), about 0.923. A zero odd
            // makes its term infinite, so the result is 0.0 rather than an exception.
            double profitPr =  1 / ((1 / oddValue_1) + (1 / oddValue_2) + (1 / oddValue_3));
            return profitPr;
        }catch (Exception e){
            return 0.0;
        }
    }
}
