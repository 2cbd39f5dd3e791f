/*
 * Holds a background color string and a league name read by Gson, both empty by default.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class TeamColorModel {

    @SerializedName("BgColor")
    public String bgColor = "";

    @SerializedName("LeagueName")
    public String leagueName = "";
}
