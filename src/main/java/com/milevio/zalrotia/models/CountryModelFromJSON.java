/*
 * Holds one country entry: code, emoji flag, unicode text, name, title, dial code and ISO code.
 */
package com.milevio.zalrotia.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryModelFromJSON {

    @SerializedName("code")
    public String code = "";
    @SerializedName("emoji")
    public String emoji = "";
    @SerializedName("unicode")
    public String unicode = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("dialCode")
    public String dialCode = "";
    @SerializedName("isoCode")
    public String isoCode = "";

    public CountryModelFromJSON(JSONObject object) {
        try {
            // Every key is required. The first missing one throws, the exception is printed, and
            // that field and every field after it keep their "" defaults.
            code = object.getString("code");
            emoji = object.getString("emoji");
            unicode = object.getString("unicode");
            name = object.getString("name");
            title = object.getString("title");
            dialCode = object.getString("dialCode");
            isoCode = object.getString("isoCode");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
