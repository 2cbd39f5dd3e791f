/*
 * Holds one standings row as Gson maps it: team id and name, place, points, and the played, won,
 * draw, lost, scored, conceded and difference counts, all ints except the name.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

public class LeagueResultObject {

	@SerializedName("TeamId")
	public int teamId;
	@SerializedName("TeamName")
	public String teamName;
	@SerializedName("Place")
	public int place;
	@SerializedName("Points")
	public int points;
	@SerializedName("Played")
	public int played;
	@SerializedName("Won")
	public int won;
	@SerializedName("Draw")
	public int draw;
	@SerializedName("Lost")
	public int lost;
	@SerializedName("Scored")
	public int scored;
	@SerializedName("Conceded")
	public int conceded;
	@SerializedName("Difference")
	public int difference;

}
