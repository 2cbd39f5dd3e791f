/*
 * Models one match row for a single market and bookmaker, filled by Gson from the annotated API
 * keys, with several fields accepting an alternate key. dateTimeCorrectionFormat turns the API
 * timestamp into dd/MM/yyyy and HH:mm. It must run before updateMatchDateFormat, which parses that
 * form, records actualMatchDateTime, shifts date and time through Utils.formatDateTimeToTimeZone
 * and then calls updateOddsValue. updateOddsValue keeps the decimal price in nonUKOdds, which the
 * minimum-odd check and getOddsVal read in UK mode. equals and hashCode use the same seven
 * identity fields.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.services.OddService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MatchObject implements Serializable {
    /**
     * Static formats shared by every instance; SimpleDateFormat keeps parse state, so all three
     * are used only inside the apiFormat lock in dateTimeCorrectionFormat.
     */
    private static final DateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static final DateFormat originalDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static final DateFormat originalTimeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    @SerializedName("SportId")
    public int sportId = 0;
    @SerializedName("SportName")
    public String sportName = "";
    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("CountryName")
    public String countryName = "";
    @SerializedName("ContestGroupId")
    public int contestGroupId = 0;
    @SerializedName("ContestGroupName")
    public String contestGroupName = "";
    @SerializedName("LeagueId")
    public int leagueId = 0;
    @SerializedName("LeagueName")
    public String leagueName = "";
    @SerializedName("MatchId")
    public int matchId = 0;
    /**
     * Holds the apiFormat timestamp until dateTimeCorrectionFormat rewrites it to dd/MM/yyyy;
     * getMatchDetailDate and updateMatchDateFormat expect the rewritten form.
     */
    @SerializedName(alternate = {"StartDateTime"}, value = "MatchDate")
    public String matchDate = "";
    @SerializedName("MatchTime")
    public String matchTimes = "";
    @SerializedName("MatchStatusId")
    public int matchStatusId = 0;
    @SerializedName("MatchStatus")
    public String matchStatus = "";
    @SerializedName("MatchScore")
    public String matchScore = "";
    @SerializedName("HomeTeamId")
    public int homeTeamId = 0;
    @SerializedName(alternate = {"HomeTeamName"}, value = "HomeTeam")
    public String homeTeamName = "";
    @SerializedName("HomeTeamLogo")
    public String homeTeamLogo = "";
    @SerializedName("HomeVal")
    public String homeValue = "";
    @SerializedName("HomeScore")
    public String homeTeamScore = "";
    @SerializedName("AwayTeamId")
    public int awayTeamId = 0;
    @SerializedName(alternate = {"AwayTeamName"}, value = "AwayTeam")
    public String awayTeamName = "";
    @SerializedName("AwayTeamLogo")
    public String awayTeamLogo = "";
    @SerializedName("AwayVal")
    public String awayValue = "";
    @SerializedName("AwayScore")
    public String awayTeamScore = "";
    @SerializedName("MarketId")
    public int marketId = 0;
    @SerializedName("MarketName")
    public String marketName = "";
    @SerializedName("TotalVal")
    public String totalValue = "";
    @SerializedName(alternate = {"CurrentMinutes"}, value = "CurrentMinute")
    public String currentMinute = "";
    /**
     * Shown price: a two-decimal string in non-UK mode, or the OddService UK form of nonUKOdds
     * once updateOddsValue runs in UK mode.
     */
    @SerializedName("Odd")
    public String odd = "";
    @SerializedName("nonUKOdds")
    public String nonUKOdds = "";
    @SerializedName("BookmakerId")
    public String bookMakerId = "";
    @SerializedName("BookmakerName")
    public String bookmakerName = "";
    @SerializedName("BookmakerLink")
    public String bookmakerLink = "";
    @SerializedName("BookmakerLogo")
    public String bookmakerLogo = "";
    @SerializedName("thumb")
    public String thumbFlag = "";
    @SerializedName("BetSlipId")
    public String BetSlipId = "";
    @SerializedName("BetName")
    public String betName = "";
    @SerializedName(alternate = {"IsOrder"}, value = "SortOrder")
    int sortOrder = 0;
    @SerializedName(alternate = {"WonVal"}, value = "TotalWonVal")
    public String totalWonVal = "";
    @SerializedName(alternate = {"DrawVal"}, value = "TotalDrawVal")
    public String totalDrawVal = "";
    @SerializedName(alternate = {"LoseVal"}, value = "TotalLoseVal")
    public String totalLoseVal = "";
    @SerializedName("IsLeagueTableAvailable")
    public boolean isLeagueTableAvailable = false;
    @SerializedName("Stats")
    public boolean isStatsAvailable = false;
    @SerializedName("News")
    public ArrayList<PreviewObject> newsList = new ArrayList<>();
    /**
     * Set by updateMatchDateFormat from matchDate and matchTimes before the time-zone shift; until
     * then it holds the creation time.
     */
    public Date actualMatchDateTime = new Date();
    public boolean canShowHeader = false;
    public int isPinnedLeague = 0;
    public boolean isBookmakerHidden = false;

    /**
     * A null or empty totalValue is read as "0" before Utils.getDouble.
     */
    public double getTotalValue() {
        String totalVal = (totalValue != null && !totalValue.isEmpty()) ? totalValue : "0";
        return Utils.getDouble(totalVal);
    }

    public String getMatchTime() {
        if (matchTimes != null && !matchTimes.isEmpty()) return matchTimes;
        return "";
    }

    public String getMatchDate() {
        if (matchDate != null && !matchDate.isEmpty()) return matchDate;
        return "";
    }

    /**
     * Reformats a dd/MM/yyyy matchDate to the day and abbreviated English month, e.g. day 05 of
     * month 03 gives "05 Mar". On an unparsable value the exception is printed and "" is returned.
     */
    public String getMatchDetailDate() {
        String matchDetailDate = "";
        try {
            if (matchDate != null && !matchDate.isEmpty()) {
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
                Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(matchDate);
                matchDetailDate = dateTimeFormat.format(date);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
        return matchDetailDate;
    }

    public String getTotalWonVal() {
        return totalWonVal;
    }

    public String getMarketName() {
        if (marketName != null) return marketName;
        return "";
    }

    public String getHomeTeamName() {
        if (homeTeamName != null) return homeTeamName;
        return "";
    }

    public String getAwayTeamName() {
        if (awayTeamName != null) return awayTeamName;
        return "";
    }

    /**
     * Reads the decimal nonUKOdds rather than odd, so the result stays numeric in UK mode; null,
     * empty or "0" give getDouble("0").
     */
    public Double getOddsVal() {
        String matchOddsVal = checkOddIsEmpty() ? "0" : nonUKOdds;
        return Utils.getDouble(matchOddsVal);
    }

    public boolean checkOddIsEmpty() {
        return nonUKOdds == null || nonUKOdds.isEmpty() || nonUKOdds.equalsIgnoreCase("0");
    }

    public String getCountryName() {
        if (countryName != null) return countryName;
        return "";
    }

    public String getContestGroupName() {
        if (contestGroupName != null) return contestGroupName;
        return "";
    }

    public String getLeagueName() {
        return leagueName;
    }

    public int getPinValue() {
        return isPinnedLeague;
    }

    /**
     * Turns the API timestamp in matchDate into matchDate dd/MM/yyyy and matchTimes HH:mm. A
     * matchDate already in dd/MM/yyyy fails to parse and is left as it is, so a second call
     * changes nothing. The shared formats are used by one list parse at a time, since each list
     * is parsed on a thread of its own.
     */
    public void dateTimeCorrectionFormat() {
        synchronized (apiFormat) {
            try {
                Date date = apiFormat.parse(matchDate);
                matchDate = originalDateFormat.format(date);
                matchTimes = originalTimeFormat.format(date);
            } catch (ParseException ignored) {
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    /**
     * actualMatchDateTime is taken from the unshifted dd/MM/yyyy HH:mm values first. Then the
     * result of Utils.formatDateTimeToTimeZone, parsed with the same pattern, overwrites matchDate
     * and matchTimes. A ParseException stops the remaining steps: a failing first parse leaves
     * everything unchanged, and a failing second parse leaves only actualMatchDateTime set.
     * updateOddsValue sits outside the try and runs either way.
     */
    public void updateMatchDateFormat() {
        try {
            SimpleDateFormat inputParser = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            this.actualMatchDateTime = inputParser.parse(this.matchDate + " " + this.matchTimes);
            String testDateTime = Utils.formatDateTimeToTimeZone(this.matchDate, this.matchTimes);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            SimpleDateFormat inputParser1 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            Date date = inputParser1.parse(testDateTime);
            this.matchDate = dateFormat.format(date);
            this.matchTimes = dateTimeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateOddsValue();
    }

    /**
     * In non-UK mode, a non-empty odd other than "0" is rounded to two places, e.g. "2.5" becomes
     * "2.50". nonUKOdds is then filled from odd if empty. In UK mode odd is replaced by
     * OddService.getUkOddType(nonUKOdds), so nonUKOdds keeps the decimal price, and a repeated
     * call recomputes odd from that same value. A null odd in non-UK mode throws inside the try,
     * and the later steps are skipped.
     */
    public void updateOddsValue() {
        try {
            if (!Utils.isUKOddType() && !this.odd.equalsIgnoreCase("") && !this.odd.equalsIgnoreCase("0")) {
                DecimalFormat df = new DecimalFormat("0.00");
                this.odd = df.format(ObjectsConvertorUtils.getDoubleValue(this.odd));
            }
            if (this.nonUKOdds == null || this.nonUKOdds.isEmpty()) {
                this.nonUKOdds = odd;
            }
            if (Utils.isUKOddType()) {
                this.nonUKOdds = this.nonUKOdds != null && this.nonUKOdds.length() > 0 ? this.nonUKOdds : this.odd;
                this.odd = OddService.getUkOddType(this.nonUKOdds);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * A null or empty odd passes. Otherwise the shared minimum is compared with nonUKOdds in UK
     * mode, because odd then holds the UK form, and with odd in other modes. Equality passes, e.g.
     * a minimum of "1.50" against "1.50" gives true.
     */
    public boolean doesSatisfyMinOddRequirement() {
        boolean doesSatisfyMinOdd = true;
        if (this.odd != null && this.odd.length() != 0) {
            if (Utils.isUKOddType()) {
                Double minOddsSharedValue = ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue());
                Double nonUkOddsValue = ObjectsConvertorUtils.getDoubleValue(this.nonUKOdds);
                doesSatisfyMinOdd = minOddsSharedValue.doubleValue() <= nonUkOddsValue.doubleValue();
            } else {
                Double minOddsSharedValue = ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getMinOddsValue());
                Double oddsValue = ObjectsConvertorUtils.getDoubleValue(this.odd);
                doesSatisfyMinOdd = minOddsSharedValue.doubleValue() <= oddsValue.doubleValue();
            }
        }
        return doesSatisfyMinOdd;
    }

    /**
     * A "-1" or null score becomes "", so when matchScore is empty getMatchScore returns "0" for
     * that side.
     */
    public void UpdateTeamScore() {
        if (this.homeTeamScore == null || this.homeTeamScore.equalsIgnoreCase("-1")) {
            this.homeTeamScore = "";
        }
        if (this.awayTeamScore == null || this.awayTeamScore.equalsIgnoreCase("-1")) {
            this.awayTeamScore = "";
        }
    }

    /**
     * Removes every "+", e.g. "90+" gives "90"; null gives "".
     */
    public String getCurrentMinute() {
        if (currentMinute == null) return "";
        if (currentMinute.contains("+")) {
            return currentMinute.replace("+", "");
        }
        return currentMinute;
    }

    /**
     * homeOrAway is an index: 0 for home, 1 for away. A non-empty matchScore is used first and
     * split on "-", e.g. "2-1" gives "2" for 0 and "1" for 1. A score without "-" has one part, so
     * index 1 then throws ArrayIndexOutOfBoundsException.
     */
    public String getMatchScore(int homeOrAway) {
        if (matchScore != null && matchScore.length() > 0) {
            String[] scores = matchScore.split("-");
            return scores[homeOrAway];
        }
        if (homeOrAway == 0 && homeTeamScore != null && homeTeamScore.length() > 0)
            return homeTeamScore;
        if (homeOrAway == 1 && awayTeamScore != null && awayTeamScore.length() > 0)
            return awayTeamScore;
        return "0";
    }

    /**
     * Copies identity, schedule, score, market and bookmaker fields by reference. homeValue,
     * awayValue, totalDrawVal, totalLoseVal, newsList, the two availability flags,
     * actualMatchDateTime, canShowHeader, isPinnedLeague and isBookmakerHidden keep this object's
     * values.
     */
    public void copyMatchObject(MatchObject anotherMatch) {
        this.matchId = anotherMatch.matchId;

        this.sportId = anotherMatch.sportId;
        this.sportName = anotherMatch.sportName;

        this.countryId = anotherMatch.countryId;
        this.countryName = anotherMatch.countryName;

        this.contestGroupId = anotherMatch.contestGroupId;
        this.contestGroupName = anotherMatch.contestGroupName;

        this.leagueId = anotherMatch.leagueId;
        this.leagueName = anotherMatch.leagueName;

        this.matchDate = anotherMatch.matchDate;
        this.matchTimes = anotherMatch.matchTimes;

        this.matchStatusId = anotherMatch.matchStatusId;
        this.matchStatus = anotherMatch.matchStatus;
        this.matchScore = anotherMatch.matchScore;

        this.homeTeamId = anotherMatch.homeTeamId;
        this.homeTeamName = anotherMatch.homeTeamName;
        this.homeTeamLogo = anotherMatch.homeTeamLogo;
        this.homeTeamScore = anotherMatch.homeTeamScore;

        this.awayTeamId = anotherMatch.awayTeamId;
        this.awayTeamName = anotherMatch.awayTeamName;
        this.awayTeamLogo = anotherMatch.awayTeamLogo;
        this.awayTeamScore = anotherMatch.awayTeamScore;

        this.marketId = anotherMatch.marketId;
        this.marketName = anotherMatch.marketName;
        this.totalValue = anotherMatch.totalValue;

        this.currentMinute = anotherMatch.currentMinute;

        this.odd = anotherMatch.odd;
        this.nonUKOdds = anotherMatch.nonUKOdds;
        this.bookMakerId = anotherMatch.bookMakerId;
        this.bookmakerName = anotherMatch.bookmakerName;
        this.bookmakerLink = anotherMatch.bookmakerLink;
        this.bookmakerLogo = anotherMatch.bookmakerLogo;
        this.thumbFlag = anotherMatch.thumbFlag;

        this.BetSlipId = anotherMatch.BetSlipId;
        this.betName = anotherMatch.betName;
        this.sortOrder = anotherMatch.sortOrder;
        this.totalWonVal = anotherMatch.totalWonVal;
    }

    /**
     * Rows are equal when match, market, status, contest group, bookmaker and both team names
     * match; odds, dates and scores are ignored. bookMakerId, homeTeamName and awayTeamName are
     * dereferenced on this side, so they must be non-null here.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MatchObject that = (MatchObject) obj;

        return this.matchId == that.matchId &&
                this.marketId == that.marketId &&
                this.matchStatusId == that.matchStatusId &&
                this.contestGroupId == that.contestGroupId &&
                this.bookMakerId.equals(that.bookMakerId) &&
                this.homeTeamName.equals(that.homeTeamName) &&
                this.awayTeamName.equals(that.awayTeamName);
    }

    /**
     * Combines the same seven fields as equals with a multiplier of 31, with nulls counting as 0,
     * so equal rows hash alike. For example, matchId 1 and marketId 2 give 31*1+2 = 33 after the
     * second step; int overflow wraps.
     */
    @Override
    public int hashCode() {
        int result = matchId;
        result = 31 * result + marketId;
        result = 31 * result + matchStatusId;
        result = 31 * result + contestGroupId;
        result = 31 * result + (bookMakerId != null ? bookMakerId.hashCode() : 0);
        result = 31 * result + (homeTeamName != null ? homeTeamName.hashCode() : 0);
        result = 31 * result + (awayTeamName != null ? awayTeamName.hashCode() : 0);
        return result;
    }
}
