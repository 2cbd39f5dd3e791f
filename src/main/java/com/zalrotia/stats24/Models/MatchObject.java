/*
 * Carries one match as Gson maps it from differently shaped responses, so only some fields are
 * filled at a time, mostly as strings. Callers in these models run one Update method right after
 * deserializing. It records the raw kick-off as actualMatchDateTime and replaces matchDate and
 * matchTime with display text passed through Utils.formatDateTimeToTimeZone. When
 * Utils.isUKOddType holds, it also rewrites odd.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Services.OddService;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MatchObject implements Serializable {

	@SerializedName("MatchId")
	public String matchId;
	@SerializedName("MatchStatus")
	public String matchStatus;
	@SerializedName("MatchScore")
	public String MatchScore;
	@SerializedName("MatchStatusId")
	public int matchStatusId;
	@SerializedName("CurrentMinute")
	public String liveMinutes;

	@SerializedName("Comment")
	public String editorPick;
	@SerializedName("BetName")
	public String betName;
	@SerializedName("Prediction")
	public String Prediction;
	@SerializedName("BookmakerName")
	public String BookmakerName;
	@SerializedName("BookmakerLink")
	public String bookmakerLink;
	@SerializedName("BookmakerId")
	public String bookMakerId;

	@SerializedName("HomeAway")
	public String HomeAway;

	@SerializedName("SportName")
	public String sportName;
	@SerializedName("SportId")
	public String sportId;
	@SerializedName("CountryId")
	public String countryId;
	@SerializedName("CountryName")
	public String countryName;
	@SerializedName("ContestGroupName")
	public String contestGroupName;
	@SerializedName("ContestGroupId")
	public int contestGroupId;

	@SerializedName("AwayTeam")
	public String awayTeamName;
	/**
	 * The defaults, "" for odds and "0" for scores, remain when the key is absent, because Gson
	 * runs this class's no-argument constructor.
	 */
	@SerializedName("HomeOdd")
	public String homeOdd = "";
	@SerializedName("AwayOdd")
	public String awayOdd = "";
	@SerializedName("AwayTeamId")
	public String awayTeamId;
	@SerializedName("HomeTeam")
	public String homeTeamName;
	@SerializedName("HomeTeamId")
	public String homeTeamId;
	@SerializedName("MarketId")
	public String marketId;
	/**
	 * After an Update method this may hold the value returned by OddService.getUkOddType instead
	 * of the raw one.
	 */
	@SerializedName("Odd")
	public String odd = "";
	@SerializedName("total")
	public String totalAdvance;
	@SerializedName("MatchDate")
	public String matchDate;
	@SerializedName("MatchTime")
	public String matchTime;
	@SerializedName("HomeScore")
	public String homeTeamScore = "0";
	@SerializedName("AwayScore")
	public String awayTeamScore = "0";
	@SerializedName("MarketName")
	public String marketName;
	@SerializedName("HomeMarkets")
	public ArrayList<MarketWinningMarginObject> homeMarkets;
	@SerializedName("AwayMarkets")
	public ArrayList<MarketWinningMarginObject> awayMarkets;
	@SerializedName("AwayTeamName")
	public String awayTeamNameWinningMargin;
	@SerializedName("HomeTeamName")
	public String homeTeamNameWinningMargin;
	@SerializedName("RefereeVal")
	public String RefereeVal;
	@SerializedName("RefereeName")
	public String RefereeName;
	@SerializedName("RefereeId")
	public String RefereeId;
	@SerializedName("HTTotal")
	public String hTTotal;
	@SerializedName("ATTotal")
	public String aTTotal;
	@SerializedName("HomeVal")
	public String homeValue;
	@SerializedName("HomeWonVal")
	public String homeWonValue;
	@SerializedName("HomeLoseVal")
	public String homeLostValue;
	@SerializedName("HomeDrawVal")
	public String homeDrawValue;
	@SerializedName("AwayVal")
	public String awayValue;
	@SerializedName("AwayWonVal")
	public String awayWonValue;
	@SerializedName("AwayLoseVal")
	public String awayLostValue;
	@SerializedName("AwayDrawVal")
	public String awayDrawValue;
	@SerializedName("TotalVal")
	public String totalValue;
	@SerializedName("TotalWonVal")
	public String totalWonVal;
	@SerializedName("TotalLoseVal")
	public String totalLoseVal;
	@SerializedName("TotalDrawVal")
	public String totalDrawVal;
	@SerializedName("thumb")
	public String thumbFlag;
	@SerializedName("UnformatTime")
	public String UnformatTime;
	@SerializedName("UnformatDate")
	public String UnformatDate;
	/**
	 * The Update methods set this from the unconverted date and time, parsed in the default time
	 * zone.
	 */
	public Date   actualMatchDateTime;

	@SerializedName("ResultStatus")
	public String ResultStatus;
	@SerializedName("BetWayEventId")
	public String BetWayEventId;
	@SerializedName("IsOrder")
	public String IsOrder;
	@SerializedName("BetSlipId")
	public String BetSlipId;

	public MatchObject () {
	}

	/**
	 * Expects matchDate like "dd/MM/yyyy" and matchTime like "HH:mm", and parses the string
	 * returned by Utils.formatDateTimeToTimeZone with that same pattern. It writes the result back
	 * as, for example, "05 Mar" and "18:30". Because the fields are overwritten, a second call
	 * fails to parse and prints the exception.
	 */
	public void UpdateMatchDateFormat() {
		try {
			actualMatchDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(matchDate + " " + matchTime);
			String fullDateTime = Utils.formatDateTimeToTimeZone(matchDate, matchTime);
			DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			DateFormat desiredFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
			Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(fullDateTime);
			matchDate = desiredFormat.format(date);
			matchTime = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// This line sits outside the try, so odd is rewritten even when parsing failed, and again
		// on every call.
		if (Utils.isUKOddType()) odd = OddService.getUkOddType(odd);
	}

	/**
	 * Follows the same steps as UpdateMatchDateFormat, but reads both the raw fields and the
	 * returned string month-first (MM/dd/yyyy).
	 */
	public void UpdateMatchBettingTipsDateFormat() {
		try {
			actualMatchDateTime = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH).parse(matchDate + " " + matchTime);
			String fullDateTime = Utils.formatDateTimeToTimeZone(matchDate, matchTime);
			DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			DateFormat desiredFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
			Date date = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.ENGLISH).parse(fullDateTime);
			matchDate = desiredFormat.format(date);
			matchTime = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (Utils.isUKOddType()) odd = OddService.getUkOddType(odd);
	}

	/**
	 * Converts the given date and time, not the fields, into text such as "05. March 18:30". As
	 * side effects it sets actualMatchDateTime and matchTime but leaves matchDate alone. On a
	 * parse failure it returns the current matchDate and matchTime fields instead.
	 */
	public String UpdateLeagueDetailsMatchDateFullFormat(String dateStr,String time) {
		try {
			actualMatchDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(dateStr + " " + time);
			String fullDateTime = Utils.formatDateTimeToTimeZone(dateStr, time);
			DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			DateFormat desiredFormat = new SimpleDateFormat("dd. MMMM", Locale.ENGLISH);
			Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).parse(fullDateTime);
			dateStr = desiredFormat.format(date);
			matchTime = dateFormat.format(date);
			return dateStr + " " + matchTime;
		} catch (ParseException e) {
			e.printStackTrace();
			return matchDate + " " + matchTime;
		}
	}

	/**
	 * Removes every "+", so "90+" gives "90"; liveMinutes must be non-null, or contains throws.
	 */
	public String getLiveMinutes() {
		if (liveMinutes.contains("+")) {
			return liveMinutes.replace("+", "");
		}
		return liveMinutes;
	}

	/**
	 * Returns the field as it is, which is null when Gson found no HomeMarkets; getAwayMarkets
	 * does the same for away markets.
	 */
	public ArrayList<MarketWinningMarginObject> getHomeMarkets() {
		if (homeMarkets != null) {
			return homeMarkets;
		}
		return null;
	}

	public ArrayList<MarketWinningMarginObject> getAwayMarkets() {
		if (awayMarkets != null) {
			return awayMarkets;
		}
		return null;
	}

}
