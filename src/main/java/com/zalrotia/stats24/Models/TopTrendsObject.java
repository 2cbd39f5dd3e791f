/*
 * Top level of the top-trends data: one country, sport and contest group with its list of matches,
 * each of which holds its own home and away market lists, all mapped by Gson.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopTrendsObject implements Serializable{
    @SerializedName("CountryId")
    public String countryId;
    @SerializedName("CountryName")
    public String countryName;
    @SerializedName("SportId")
    public String sportId;
    @SerializedName("SportName")
    public String sportName;
    @SerializedName("ContestGroupId")
    public int contestGroupId;
    @SerializedName("ContestGroupName")
    public String contestGroupName;
    @SerializedName("Matches")
    public ArrayList<TopTrendsMatchObject> matchesList;
}
