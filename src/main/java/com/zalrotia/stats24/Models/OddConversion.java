/*
 * Gson fills each field from the key in its annotation, so Java field names can change freely but
 * the key strings cannot.
 */
package com.zalrotia.stats24.Models;

import com.google.gson.annotations.SerializedName;

public class OddConversion {
    @SerializedName("UKOdd")
    public String UKOdd;
    @SerializedName("FromValue")
    public double fromValue;
    @SerializedName("ToValue")
    public double toValue;
    @SerializedName("EUOdd")
    public double EUOdd;
    @SerializedName("Id")
    public int oddId;
}
