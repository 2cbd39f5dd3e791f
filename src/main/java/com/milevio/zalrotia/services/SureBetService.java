/*
 * Fetches sure bets for the current sport and a date the caller gives, then returns them through
 * SureBetCallback. fetchSureBets builds the request and screens the response with
 * Utils.checkForErrorsInResponse. parseMatchResponse then parses the Data array into SureBet
 * objects with Gson and adjusts each object's date format and odds.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.SureBet;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SureBetService {

    public static void fetchSureBets(String selectedDate, SureBetCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            jsonObject.put("date", selectedDate);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/app/surebets", jsonObject, (responseObject, requestError) -> {
            String errorMsg = requestError != null ? requestError.toString() : null;
            String responseString = responseObject != null ? responseObject.toString() : "";
            Exception error = Utils.checkForErrorsInResponse(responseString, errorMsg);
            if (error == null) {
                // The response is turned back into a string and parsed again into a new
                // JSONObject. A null response becomes an empty string, which fails to parse and is
                // reported as "Invalid response from server".
                parseMatchResponse(responseObject != null ? responseObject.toString() : "", callback);
            } else {
                callback.onSureBetsCallback(null, error);
            }
        });
    }

    private static void parseMatchResponse(String s, SureBetCallback callback) {
        try {
            JSONObject responseObject = new JSONObject(s);
            if (!responseObject.isNull("Data")) {
                JSONArray matchesArray = responseObject.getJSONArray("Data");
                ArrayList<SureBet> matches = new ArrayList<>();
                for (int i = 0; i < matchesArray.length(); i++) {
                    JSONObject object = matchesArray.getJSONObject(i);
                    SureBet match = Utils.getGson().fromJson(object.toString(), SureBet.class);
                    // Both adjustments run on each entry before it is added, and an exception from
                    // either one drops the whole list in favour of the generic error.
                    match.updateMatchDateFormat();
                    match.updateBetsOddValue();
                    matches.add(match);
                }
                // An empty Data array is reported as "No Match Found" rather than as an empty
                // list.
                if (matches.size() > 0) {
                    callback.onSureBetsCallback(matches, null);
                } else {
                    callback.onSureBetsCallback(null, new Exception("No Match Found"));
                }
            }
        } catch (Exception e) {
            callback.onSureBetsCallback(null,new Exception("Invalid response from server"));
        }
    }

    public interface SureBetCallback {
        void onSureBetsCallback(ArrayList<SureBet> matches, Exception exception);
    }
}
