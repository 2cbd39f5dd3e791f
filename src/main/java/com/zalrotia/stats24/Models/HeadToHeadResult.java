/*
 * Describes one past meeting between two teams as Gson maps it, with every field kept as a string;
 * UpdateMatchDateFormat then rewrites the date in place into a short display form.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HeadToHeadResult {

	@SerializedName("MatchId")
	public String        matchId;
	@SerializedName("Type")
	public String        type;
	@SerializedName("HomeTeam")
	public String        homeTeam;
	@SerializedName("AwayTeam")
	public String        awayTeam;
	@SerializedName("HomeTeamId")
	public String        homeTeamId;
	@SerializedName("AwayTeamId")
	public String        awayTeamId;
	@SerializedName("MatchDate")
	public String        macthdate;
	@SerializedName("MatchTime")
	public String        macthTime;
	@SerializedName("HomeScore")
	public String        homeScore;
	@SerializedName("AwayScore")
	public String        awayScore;
	@SerializedName("Result")
	public String        result;
	@SerializedName("ContestGroupName")
	public String        ContestGroupName;
	@SerializedName("ContestGroupId")
	public String        ContestGroupId;
	@SerializedName("SeasonId")
	public String        SeasonId;
	@SerializedName("SeasonName")
	public String        SeasonName;

	/**
	 * These formatters are static, so every instance shares them; the parse side expects day,
	 * month and year separated by slashes.
	 */
	private static DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
	private static DateFormat desiredFormat  = new SimpleDateFormat("dd MMM", Locale.ENGLISH);

	/**
	 * Turns a macthdate like "05/03/yyyy" into "05 Mar"; after one call the value no longer
	 * matches the input pattern, so a second call prints a ParseException and leaves it unchanged.
	 */
	public void UpdateMatchDateFormat() {
		try {
			Date date = originalFormat.parse(macthdate);
			macthdate = desiredFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
