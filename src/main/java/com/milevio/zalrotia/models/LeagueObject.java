/*
 * Holds a country, or a favourite entry, together with its contest groups. It can be treated as a
 * country group or as a single contest. Several getters read only the first contest group. equals
 * and hashCode both key on countryName and that first group's id, so objects sharing them collapse
 * in hash sets.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class LeagueObject implements Serializable {

    @SerializedName("SportId")
    public int sportId = 0;
    @SerializedName("SportName")
    public String sportName = "";
    @SerializedName("CountryId")
    public int countryId = 0;
    @SerializedName("CountryName")
    public String countryName = "";
    @SerializedName("ContestGroups")
    public ArrayList<LeagueContestObject> contestGroups = new ArrayList<>();

  @SerializedName("IsFavorite")
    public String isFavorite = "0";

    /**
     * With zero or several contest groups it always counts as a country object. isFavorite must be
     * non-null on the single-group path.
     */
    public boolean isCountryObject() {
        // With a single contest group it counts as a country object only when it isn't a favourite
        if(contestGroups.size() == 1)
            return isFavorite.equalsIgnoreCase("0");

        else
            return true;

    }

    /**
     * Only "1", in any case, counts; null, empty or other text is false.
     */
    public boolean isFavourite(){
        return isFavorite != null && !isFavorite.isEmpty() && isFavorite.equalsIgnoreCase("1");
    }

    /**
     * Name of the first contest group, or "" when there are none.
     */
    public String getContestGroupName() {
        if(contestGroups.size() > 0)
        return contestGroups.get(0).contestGroupName;
        else return "";
    }

    /**
     * Id of the first contest group, or 0 when there are none.
     */
    public int getContestGroupId() {
        if(contestGroups.size() > 0)
            return contestGroups.get(0).contestGroupId;
        else return 0;
    }

    /**
     * True as soon as any contest group is marked selected.
     */
    public boolean isLeagueContestSelected(){
        if(contestGroups.size() > 0){
            for(LeagueContestObject leagueContestObject : contestGroups){
                if(leagueContestObject.isSelected)
                    return true;
            }
        }

        return false;
    }

    /**
     * Needs the exact same class, equal country names (null-safe), and at least one contest group
     * on each side with matching first ids. Objects with no contest groups never compare equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj != null && obj.getClass() == this.getClass()) {
            LeagueObject countryObject = (LeagueObject)obj;
            return (Objects.equals(countryName, countryObject.countryName)

                    && (countryObject.contestGroups.size() > 0)

                    && (contestGroups.size() > 0)

                    && (contestGroups.get(0).contestGroupId == countryObject.contestGroups.get(0).contestGroupId));

        } else
            return false;

    }

    @Override
    public int hashCode() {
        // countryName must be non-null here. hash = 7 * (21 + countryName.hashCode()) + first contest group id.
        int hash = 21 + countryName.hashCode();
        hash = 7 * hash + getContestGroupId();
        return hash;

    }




}
