/*
 * Holds a country and its contest groups as Gson maps them, with helpers that read the first
 * group.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeagueObject implements Serializable {

	@SerializedName("CountryName")
	public String                        countryName;
	@SerializedName("CountryId")
	public String                        countryId;
	@SerializedName("ContestGroups")
	public ArrayList<LeagueContestObject> contestGroups;


	public LeagueObject() {
		contestGroups = new ArrayList<LeagueContestObject>();
	}

	/**
	 * Returns true for zero or several groups, or for one group with sortOrder 1000; one group
	 * with any other sortOrder gives false.
	 */
	public boolean isCountryObject() {
		if(contestGroups.size() == 1) {
			if(contestGroups.get(0).sortOrder == 1000) return true;
			else return false;
		} else return true;
	}

	/**
	 * Both getters read only the first group and return "" when the list is empty.
	 */
	public String getContestGroupName() {
		if(contestGroups.size() > 0)
			return contestGroups.get(0).contestGroupName;
		return "";
	}

	public String getContestGroupId() {
		if(contestGroups.size() > 0)
			return String.valueOf(contestGroups.get(0).contestGroupId);
		return "";
	}
}
