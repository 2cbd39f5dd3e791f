/*
 * Loads the list of sports and keeps the first non-empty result in a static field, so later calls
 * answer from memory without a network request. fetchSportsList sends the request and hands the
 * response to parseSportsListResponse. That method maps each element of the Data array to a
 * SportObj through Gson and reports either the list or an error.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.interfaces.SportsListCallback;
import com.milevio.zalrotia.models.SportObj;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsListService {

    /**
     * Set only after a non-empty list is parsed; an empty or failed response leaves it null, so
     * the next call tries the network again.
     */
    private static ArrayList<SportObj> sportsObjects;

    public static void fetchSportsList(SportsListCallback callback) {
        if (sportsObjects != null) {
            callback.onSportsListCallback(sportsObjects, null);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/app/sportslist", jsonObject, (responseObject, requestError) -> {
            Exception error = null;
            if (requestError != null) {
                // The response is screened only when the request itself reported an error;
                // otherwise it goes straight to parsing.
                error = Utils.checkForErrorsInResponse(responseObject != null ? responseObject.toString() : "", requestError.getMessage());
            }
            if (error == null) {
                parseSportsListResponse(responseObject, callback);
            } else {
                callback.onSportsListCallback(null, error);
            }
        });
    }

    private static void parseSportsListResponse(JSONObject responseObject, SportsListCallback callback) {
        try {
            if (!responseObject.isNull("Data")) {
                JSONArray jsonArray = responseObject.getJSONArray("Data");
                ArrayList<SportObj> sportsObjects = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    SportObj sportObj = Utils.getGson().fromJson(object.toString(), SportObj.class);
                    sportsObjects.add(sportObj);
                }
                if (sportsObjects.size() > 0) {
                    // The cached list is the same instance given to the callback, so a caller that
                    // changes it changes what later calls receive.
                    SportsListService.sportsObjects = sportsObjects;
                    callback.onSportsListCallback(sportsObjects, null);
                } else {
                    callback.onSportsListCallback(null, new Exception("No Match Found"));
                }
            } else {
                callback.onSportsListCallback(null, new Exception("No Match Found"));
            }
        } catch (Exception e) {
            // Catches every exception, including a null responseObject or a Gson mapping failure,
            // and reports one generic message.
            callback.onSportsListCallback(null, new Exception("Invalid response from server"));
        }
    }
}
