/*
 * Requests promotional ads for the currently stored sport and country and hands them to a callback
 * as a list of AdsModel. GetCoreWebAds builds a JSON body from SharedPrefHandler values and posts
 * it through a Volley JsonObjectRequest with a bearer token read from preferences. It then adds
 * the request to the application's shared request queue. The response listener keeps only ads
 * whose SportId is "0" or equals the stored sport id. Every callback call shown passes either a
 * list or an exception, with the other argument null.
 */
package com.milevio.zalrotia.services;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.AdsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveAdsService {

    /**
     * In every call made here exactly one argument is null; the list can be empty when Data has
     * entries but none match the stored sport.
     */
    public interface AdsCallback {
        void onAdsCallback(ArrayList<AdsModel> ads, Exception e);
    }

    public static void GetCoreWebAds(final AdsCallback callback) {

        // Because this body is non-null, Volley's JsonObjectRequest constructor used below sends
        // the request as a POST.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("liveCenter", "ScoreCenter");
            parameters.put("liveCenterType", "MobileApp");
            // The date has a zero-padded month and day and a four-digit year, formatted in the
            // device's default time zone.
            parameters.put("promotionDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
            parameters.put("sportId", SharedPrefHandler.getSportID());
            parameters.put("countryName", SharedPrefHandler.getCountryLocation());
            parameters.put("countryCode",SharedPrefHandler.getCountryCode());
            parameters.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Make request for JSONObject
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest("https://api.scorecenter.example/api/livecenter/promotions", parameters, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {

                Log.d("Core response", (response != null)?response.toString():"");

                boolean success = false;
                try {
                    // A missing or non-boolean "Success" throws JSONException, which ends in the
                    // "Parsing Error" callback.
                    success = response.getBoolean("Success");
                    if (success) {
                        JSONArray jsonArray = response.getJSONArray("Data");
                        ArrayList<AdsModel> adsModels = new ArrayList<>();

                        if (jsonArray != null) {
                            // An empty Data array falls through to "No Data Found" instead of
                            // returning an empty list.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject adResponse = (JSONObject) jsonArray.get(i);
                                    if (adResponse != null && adResponse.length() > 0) {
                                        // SportId "0" marks an ad shown for every sport
                                        boolean sportSpecific = !adResponse.get("SportId").toString().equals("0");
                                        // Both sides are compared as text, so a numeric SportId 5
                                        // matches a stored sport id of 5.
                                        boolean validAd = adResponse.get("SportId").toString().equals("" + SharedPrefHandler.getSportID());
                                        // Example with stored sport 2: SportId "0" gives
                                        // sportSpecific false and is kept, SportId "2" is kept,
                                        // and SportId "3" is dropped.
                                        if (!sportSpecific || validAd) {
                                            String adDescription = (String) adResponse.get("Description");
                                            String adTrackingLink = (String) adResponse.get("TrackingLink");
                                            // The raw value is cast straight to int, so
                                            // CyclePeriod must arrive as a JSON integer.
                                            int cyclePeriod = (int) adResponse.get("CyclePeriod");
                                            adsModels.add(new AdsModel(adDescription, adTrackingLink, cyclePeriod));
                                        }
                                    }
                                }

                                // The return skips the "No Data Found" callback below.
                                callback.onAdsCallback(adsModels, null);
                                return;
                            }
                        }
                    }
                    // Reached when Success is false or Data is empty.
                    callback.onAdsCallback(null, new Exception("No Data Found"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onAdsCallback(null, new Exception("Parsing Error"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message
                Log.d("Stat", "error => " + error.toString());
                // Every Volley failure, including a timeout after retries, is reported as the same
                // generic exception.
                callback.onAdsCallback(null, new Exception("Invalid response"));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token stored by SessionService.GetCoreToken is read each time headers are
                // built, so fetch it before calling; with none stored, String.format renders the
                // header as "Bearer null".
                headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };

        // The initial timeout is 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MainApplication.getInstance().getRequestQueue().add(jsonObjectReq);
    }

}
