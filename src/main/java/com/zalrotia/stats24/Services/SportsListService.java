/*
 * Loads the list of sports and keeps it in a static cache for the rest of the process.
 * fetchSportsList answers from the cache when it is filled. Otherwise it posts an empty parameter
 * map, screens the reply with checkForErrorsInResponse, and passes a usable reply to
 * parseSportsListResponse. That method builds SportObj items with Gson and caches them only when
 * the list is non-empty.
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.classes.SportObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsListService {
    /**
     * This stays null until a non-empty list has been parsed. Failed or empty replies leave it
     * null, so the next call asks the server again.
     */
    private static ArrayList<SportObj> sportsObjects;
    public interface SportsListCallback{
        void onSportsListCallback(ArrayList<SportObj> sportObjs , Exception error);
    }


    public static void fetchSportsList(final SportsListCallback callback) {

        // The cached list is handed out as the same instance every time, so a change made by one
        // caller is seen by every later caller.
        if (sportsObjects != null) {
            callback.onSportsListCallback(sportsObjects, null);
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        String url = String.format("%ssportslist", Constants.NEW_BASE_URL);

        NetworkHandler.getInstance().postForUpdatedAPIs(url, params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception error_in = SportsListService.checkForErrorsInResponse(response, error);

                if (error_in == null)
                    SportsListService.parseSportsListResponse(response, callback);
                else
                    callback.onSportsListCallback(null, error_in);
            }
        });

    }

    /**
     * Returns null when the reply is usable. A null response returns the caller's error unchanged.
     * A reply whose "Data" is null or missing returns an exception carrying the server's
     * "Message", or an empty message when that key is absent. Text that cannot be parsed returns
     * "Invalid response from server".
     */
    private static Exception checkForErrorsInResponse(String response, Exception error) {
        if (response != null) {
            try {
                JSONObject responseObject = new JSONObject(response);
                String msg = "";
                if (!responseObject.isNull("Message")) {
                    msg = responseObject.getString("Message");
                }
                if (responseObject.isNull("Data")) {
                    return new Exception(msg);
                }
            } catch (Exception e) {
                return new Exception("Invalid response from server");
            }
        } else {
            return error;
        }

        return null;
    }

    private static void parseSportsListResponse(String response, SportsListCallback callback) {
        try {
            JSONObject responseObject = new JSONObject(response);

            if (!responseObject.isNull("Data")) {
                JSONArray dataArray = responseObject.getJSONArray("Data");
                ArrayList<SportObj> sportsResponseObjs = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject sportJson = dataArray.getJSONObject(i);
                    SportObj sportObj = Utils.getGson().fromJson(sportJson.toString(), SportObj.class);
                    sportsResponseObjs.add(sportObj);
                }

                if (sportsResponseObjs.size() > 0) {

                    // When exactly five sports come back, the second and fourth swap places, so
                    // A,B,C,D,E becomes A,D,C,B,E. Any other count keeps the server's order.
                    if (sportsResponseObjs.size() == 5) {
                        Collections.swap(sportsResponseObjs, 1, 3);
                    }

                    sportsObjects = sportsResponseObjs;
                    callback.onSportsListCallback(sportsResponseObjs , null);
                } else {
                    callback.onSportsListCallback(null, new Exception("No Record Found"));
                }
            }
        }catch (Exception e){
            // A failure here, such as "Data" not being an array or Gson rejecting an item, is
            // reported with a generic message and leaves the cache untouched.
            callback.onSportsListCallback(null, new Exception("Invalid response from server"));
        }

    }

}
