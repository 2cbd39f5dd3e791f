/*
 * Extends MatchObject with a return value and a percentage, both kept as raw JSON strings.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class ValueBet extends MatchObject {
    @SerializedName("ReturnValue")
    public String returnValue;
    @SerializedName("Percentage")
    public String percentage;
}
