/*
 * Holds a single name read by Gson from the Name key, empty by default.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelSearchString implements Serializable {
    @SerializedName("Name")
    public String name;

    public ModelSearchString() {
        name = "";

    }


}
