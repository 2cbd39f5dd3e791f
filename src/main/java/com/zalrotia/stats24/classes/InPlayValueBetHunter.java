/*
 * Extends MatchObject with in-play value-bet fields, all kept as strings and filled by Gson from
 * the JSON keys named in the annotations. Its date-format hook also converts highestOdd to UK
 * format when UK odds are selected.
 */
package com.zalrotia.stats24.classes;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.OddService;

public class InPlayValueBetHunter extends MatchObject
{

    @SerializedName("Value")
    public String _value;

    @SerializedName("WinningOdd")
    public String winningOdd;

    @SerializedName("HighestOdd")
    public String highestOdd;

    @SerializedName("WinningMinute")
    public String winningMinute;

    @SerializedName("BookiesProbability")
    public String bookiesProbability;

    @SerializedName("BookiesPayBackRatePreMatch")
    public String bookiesPayBackRatePreMatch;

    @SerializedName("FavoriteTeam")
    public String favoriteTeam;

    @SerializedName("WhenToBet")
    public String whenToBet;


    @SerializedName("IsLive")
    public String isLive;

    @SerializedName("IsActive")
    public String isActive;

    /**
     * Parent formatting runs first; only highestOdd is converted, and winningOdd keeps the format
     * it arrived in.
     */
    @Override
    public void UpdateMatchDateFormat()
    {
        super.UpdateMatchDateFormat();
        if (Utils.isUKOddType())
            highestOdd = OddService.getUkOddType(highestOdd);
    }
}
