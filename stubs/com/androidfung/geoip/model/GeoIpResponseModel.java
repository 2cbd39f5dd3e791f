// Stand-in for the GeoIP API client library (not served on Maven Central): only the members this app calls.
package com.androidfung.geoip.model;

import com.google.gson.annotations.SerializedName;

/** The fields of a geo-IP lookup reply that the app reads. */
public class GeoIpResponseModel {

    @SerializedName("country_name")
    private String country;

    @SerializedName("country_code")
    private String countryCode;

    /** The country name, e.g. "Germany"; null when the reply had none. */
    public String getCountry() {
        return country;
    }

    /** The two-letter ISO country code, e.g. "DE"; null when the reply had none. */
    public String getCountryCode() {
        return countryCode;
    }
}
