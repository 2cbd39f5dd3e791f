/*
 * Holds one contest group, with Gson mapping its id, sort order and name; countryId has no
 * @SerializedName, so Gson matches it by its field name.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueContestObject implements Serializable {

	@SerializedName("ContestGroupId")
	public int    contestGroupId;
	@SerializedName("SortOrder")
	public int    sortOrder;
	@SerializedName("ContestGroupName")
	public String contestGroupName;
	public String countryId;

}
