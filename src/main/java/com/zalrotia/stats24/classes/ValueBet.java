/*
 * A Gson-mapped value bet that adds a percentage and a return value, both as strings, to the
 * MatchObject fields.
 */
package com.zalrotia.stats24.classes;

import com.google.gson.annotations.SerializedName;
import com.zalrotia.stats24.Models.MatchObject;

public class ValueBet extends MatchObject {
    @SerializedName("Percentage") public String percentage;
    @SerializedName("ReturnValue") public String returnValue;
}
