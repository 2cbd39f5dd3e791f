/*
 * Gson-mapped, serializable parameters for a basket entry. The match and market ids stay 0 and the
 * text fields stay empty strings when their keys are absent from the JSON.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketParamsObject implements Serializable {
    @SerializedName("matchId")
    public long matchId = 0;
    @SerializedName("marketId")
    public long marketId = 0;
    @SerializedName("betName")
    public String betName = "";
    @SerializedName("countryName")
    public String countryName = "";
    @SerializedName("countryCode")
    public String countryCode = "";
}
