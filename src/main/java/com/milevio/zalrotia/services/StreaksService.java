/*
 * Requests the streak match list for the current sport, the date in HomeActivity.selectedDate and
 * the given streakFor value, then maps the Data array to StreaksObject entries with Gson. Each
 * entry has its date fields reformatted before the list reaches StreaksResultCallback. The
 * callback receives either the list or an error message string.
 */
package com.milevio.zalrotia.services;

import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.StreaksObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StreaksService {

    public static void FetchStreaksResultList(String streakFor, StreaksResultCallback callback){
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            // The date is read from HomeActivity's static field when the request is built, not
            // passed in by the caller.
            jsonObject.put("matchDate", HomeActivity.selectedDate);
            jsonObject.put("streakFor", streakFor);
            jsonObject.put("liveCenter", "Stats24");
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/streaks-matches/list", jsonObject, (responseObject, requestError) -> {

            String errorMsg=requestError != null ? requestError.toString() : null;
            String responseString=responseObject != null ? responseObject.toString() : "";
            // The response is screened on every call, passing the request error's toString (or
            // null) and an empty string when no response arrived.
            Exception error=Utils.checkForErrorsInResponse(responseString, errorMsg);

            if(error == null){
                try {
                    if (responseObject != null && !responseObject.isNull("Data")) {
                        ArrayList<StreaksObject> streaksObject= Utils.getGson().fromJson(responseObject.getJSONArray("Data").toString(),
                                new TypeToken<ArrayList<StreaksObject>>(){}.getType());

                        // Both formatting calls run on every entry before the list is returned.
                        for(int i=0; i<streaksObject.size(); i++) {
                            streaksObject.get(i).dateTimeCorrectionFormat();
                            streaksObject.get(i).updateMatchDateFormat();
                        }
                        if(streaksObject.size() > 0) {
                                callback.onStreaksResultCallback(streaksObject, null);
                        } else {
                            callback.onStreaksResultCallback(null, "No Match Found");
                        }
                    } else {
                        callback.onStreaksResultCallback(null, "No Match Found");
                    }
                } catch (Exception e){
                    // JSON or Gson failures, such as Data not being an array, end here with a
                    // fixed message.
                    callback.onStreaksResultCallback(null,  "Invalid response from server");
                }
            } else {
                callback.onStreaksResultCallback(null,  error.getMessage());
            }
        });
    }

    public interface StreaksResultCallback {
        /**
         * Exactly one argument is non-null, and errors arrive as message strings rather than
         * exceptions.
         */
        void onStreaksResultCallback(ArrayList<StreaksObject> streaksObject, String errorMsg);
    }
}
