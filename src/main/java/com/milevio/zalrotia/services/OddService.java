/*
 * Keeps a chart that converts decimal odds into UK odds strings. fetchOddConversionChart downloads
 * the chart and saves its Data array as JSON text under Constants.OddConversionData. It then
 * reloads the static cache from that saved text. getUkOddType reads the cache through
 * getOddConversions, which fills it from preferences whenever it is empty. After one successful
 * fetch, conversions therefore work from stored data without a new request.
 */
package com.milevio.zalrotia.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.OddConversion;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OddService {

    /**
     * This cache is shared by every caller; an empty list means "not loaded yet" and triggers a
     * reload from preferences.
     */
    private static List<OddConversion> oddConversions = new ArrayList<>();

    public static void fetchOddConversionChart() {

        JSONObject parameters = new JSONObject();
        try {
            // The chart is always requested for sport id "1", whatever sport is stored.
            parameters.put("sportid", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/conversionchart", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                if (e != null) {
                    e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", e.getMessage());
                }
                if (e == null) {
                    // store the conversion chart and reload it
                    try {
                        if (!response.isNull("Data")) {

                            JSONArray oddConversionsArray = response.getJSONArray("Data");
                            SharedPrefHandler.put(Constants.OddConversionData, oddConversionsArray.toString());
                            // Emptying the cache first makes getOddConversions re-read the text
                            // just stored.
                            oddConversions = new ArrayList<>();
                            oddConversions = getOddConversions();
                        }

                    } catch (Exception parseException) {
                        parseException.printStackTrace();
                    }

                } else {
                    // Failures are only printed; the existing cache and stored chart stay
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getUkOddType(String eurOdd) {
        if (TextUtils.isEmpty(eurOdd)) {
            return "";
        }
        double oddToConvert = Utils.getDouble(eurOdd);

        for (OddConversion oddConversion : getOddConversions()) {
            // Both bounds are inclusive, and the first matching range in stored order wins; with
            // ranges 1.5–2.0 and 2.0–2.5, an odd of 2.0 takes the first.
            if (oddToConvert >= oddConversion.fromValue && oddToConvert <= oddConversion.toValue) {
                return oddConversion.UKOdd;
            }
        }

        // Returned when no range contains the value, including when no chart has been stored.
        return "";
    }

    private static List<OddConversion> getOddConversions() {
        if (oddConversions.isEmpty()) {
            try {
                // With nothing stored, "[]" yields an empty list, so the cache stays empty and
                // preferences are re-read on every call.
                JSONArray oddConversionsArray = new JSONArray(SharedPrefHandler.getString(Constants.OddConversionData, "[]"));
                oddConversions = new Gson().fromJson(oddConversionsArray.toString(), new TypeToken<ArrayList<OddConversion>>() {
                }.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return oddConversions;
    }
}
