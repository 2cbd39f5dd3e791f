/*
 * Holds a sport's id and name, mapped by Gson from SportId and SportName; the constructor stores
 * the numeric id as a decimal string.
 */
package com.zalrotia.stats24.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportObj implements Serializable
{

    @SerializedName("SportId")
    public String sportId;

    @SerializedName("SportName")
    public String sportName;

    public SportObj(int id, String name)
    {
        sportId = String.valueOf(id);
        sportName = name;
    }


}
