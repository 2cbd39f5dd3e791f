/*
 * Converts decimal odds to UK fractional form using a conversion chart downloaded from the server.
 * fetchOddConversionChart stores the chart's Data array in shared preferences as a JSON string and
 * then loads it into the static list. getOddConversions fills that list from preferences only
 * while it is empty, and getUkOddType scans it for the range that contains a given odd.
 */
package com.zalrotia.stats24.Services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Models.OddConversion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OddService {
    private static List<OddConversion> oddConversions = new ArrayList<>();

    public static void fetchOddConversionChart() {
        String url = String.format("%sconversionchart", Constants.NEW_BASE_URL);
        NetworkHandler.getInstance().postForUpdatedAPIs(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                // A null response, a missing Data array or any other failure leaves both
                // preferences and the cached list untouched, and e is not reported anywhere.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray data = jsonObject.getJSONArray("Data");
                        SharedPrefHandler.put("OddConversionData", data.toString());
                        // getOddConversions reads preferences only when the cached list is empty,
                        // so this line loads the newly stored chart only if nothing was cached
                        // before.
                        oddConversions = getOddConversions();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    public static String getUkOddType(String oddValue) {
        if (TextUtils.isEmpty(oddValue)) return "";
        // Returned when no range contains the odd, which includes the case where no chart has ever
        // been stored.
        String oddType = "1/1";
        double odd = Utils.getDouble(oddValue);
        List<OddConversion> conversions = getOddConversions();
        for (OddConversion object : conversions) {
            // Both bounds are inclusive, and the first matching range in list order wins. For
            // example, with ranges 1.5–2.0 and 2.0–2.5, an odd of 2.0 takes the first entry's
            // UKOdd.
            if (odd >= object.fromValue && odd <= object.toValue) {
                oddType = object.UKOdd;
                break;
            }
        }
        return oddType;
    }

    private static List<OddConversion> getOddConversions() {
        if (oddConversions.isEmpty()) {
            try {
                // With nothing stored, the default "[]" gives an empty list, so getUkOddType
                // returns "1/1" on every call until a chart is saved.
                JSONArray array = new JSONArray(SharedPrefHandler.getString("OddConversionData", "[]"));
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<OddConversion>>() {
                }.getType();
                oddConversions = gson.fromJson(array.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return oddConversions;
    }
}
