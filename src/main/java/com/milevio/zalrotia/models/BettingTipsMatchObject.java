/*
 * Match object with extra Gson-mapped tip fields: comment text, a "total" string, a tipster name
 * and an integer stake defaulting to 0.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class BettingTipsMatchObject extends MatchObject {
    @SerializedName("Comment")
    public String editorPick = "";
    @SerializedName("total")
    public String totalAdvance = "";
    @SerializedName("Tipster")
    public String tipster = "";
    @SerializedName("Stake")
    public int stake = 0;
}
