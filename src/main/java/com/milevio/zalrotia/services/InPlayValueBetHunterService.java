/*
 * Posts a date together with the stored sport, country and minimum odds, and turns the Data array
 * into InPlayValueBetHunter objects. Each object has updateMatchDateFormat applied before the list
 * goes to the callback. Failures arrive as exceptions: the Utils check result for server or
 * transport errors, "No Match Found" for an empty list, and "Invalid response from server" for
 * parsing problems.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.InPlayValueBetHunter;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InPlayValueBetHunterService {
    public interface InPlayValueBetHunterCallback {
        void OnInPlayValueBetHunterCallback(ArrayList<InPlayValueBetHunter> liveCenterList, Exception error);
    }
    /**
     * The date is sent exactly as given; this method does not check its format.
     */
    public static void fetchInPlayValueBetHunter(String date, InPlayValueBetHunterCallback liveCenterCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("sportId", SharedPrefHandler.getSportID());
            params.put("date", date);
            params.put("countryName", SharedPrefHandler.getCountryLocation());
            params.put("countryCode", SharedPrefHandler.getCountryCode());
            params.put("minOdd", SharedPrefHandler.getMinOddsValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/valuehunter", params, (response, error) -> {
            // A non-null result here is handed to the caller unchanged.
            Exception exception = Utils.checkForErrorsInResponse(response != null ? response.toString(): "", error != null ? error.toString() : null);
            if (exception ==null){
                parseMatchResponse(response != null ? response.toString():"", liveCenterCallback);
            }else{
                liveCenterCallback.OnInPlayValueBetHunterCallback(null, exception);
            }
        });
    }

    private static void parseMatchResponse(String response, InPlayValueBetHunterCallback callback) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.isNull("Data")) {
                JSONArray dataJsonArray = responseJson.getJSONArray("Data");
                ArrayList<InPlayValueBetHunter> matchesList = new ArrayList<>();
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject jsonObject = dataJsonArray.getJSONObject(i);
                    // Gson parses each element separately from its own JSON text, and
                    // updateMatchDateFormat runs before the item is added. An exception on any
                    // single element discards the whole list.
                    InPlayValueBetHunter local_today_object = Utils.getGson().fromJson(jsonObject.toString(), InPlayValueBetHunter.class);
                    local_today_object.updateMatchDateFormat();
                    matchesList.add(local_today_object);
                }
                if (matchesList.size() > 0) {
                    callback.OnInPlayValueBetHunterCallback(matchesList, null);
                } else {

                    callback.OnInPlayValueBetHunterCallback(null, new Exception("No Match Found"));
                }

            }

        } catch (Exception ex) {
            // This also catches exceptions thrown by the caller's success handler, which would
            // then receive a second callback with this error.
            callback.OnInPlayValueBetHunterCallback(null, new Exception("Invalid response from server"));
        }
    }


}
