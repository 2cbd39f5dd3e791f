/*
 * Pairs a numeric sport id with its name. Gson maps them to SportId and SportName, and the
 * constructor sets both directly.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportObj implements Serializable {
    @SerializedName("SportId")
    public int sportId;
    @SerializedName("SportName")
    public String sportName;

    public SportObj(int sportId, String sportName) {
        this.sportId = sportId;
        this.sportName = sportName;
    }
}
