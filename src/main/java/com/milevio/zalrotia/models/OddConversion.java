/*
 * Maps an odds range from fromValue to toValue onto a UK odd string and a numeric EU odd, tagged
 * with an id.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

public class OddConversion {
    @SerializedName("FromValue")
    public double fromValue;
    @SerializedName("ToValue")
    public double toValue;

    @SerializedName("UKOdd")
    public String UKOdd;

    @SerializedName("EUOdd")
    public double EUOdd;

    @SerializedName("Id")
    public int oddId;

}
