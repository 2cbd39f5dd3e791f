/*
 * Fetches the in-play value-bet list for one date and the currently selected sport and returns it
 * through a single callback. fetchInPlayValueBetHunter builds the URL and posts it. It screens the
 * raw response with MatchService's error check, and only then does parseMatchResponse turn each
 * element of the Data array into an InPlayValueBetHunter. A delivered list always comes with a
 * null exception, and each failure comes with a null list.
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.classes.InPlayValueBetHunter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InPlayValueBetHunterService {

    public interface InPlayValueBetHunterCallback {
        void OnInPlayValueBetHunterCallback(ArrayList<InPlayValueBetHunter> predictionObjects, Exception e);
    }

    public static void fetchInPlayValueBetHunter(String selectedDate, final InPlayValueBetHunterCallback callback){
        HashMap<String, String> params = new HashMap<>();
        // The sport id is read from HomeActivity at call time, so switching sport between calls
        // changes the query. The params map is sent empty.
        String url = String.format("%sinplayfavoritebethunter?date=%s&sportid=%s", Constants.NEW_BASE_URL, selectedDate, HomeActivity.currentSelectedSport.sportId);
        NetworkHandler.getInstance().postForUpdatedAPIs(url, params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = MatchService.checkForErrorsInResponse(response, e);
                if (exception == null) {
                    // Reached only after the error check has returned null, so the parser can
                    // assume the body is JSON.
                    parseMatchResponse(response, callback);
                } else {
                    callback.OnInPlayValueBetHunterCallback(null, exception);
                }
            }
        });
    }

    /**
     * Each element is mapped through Gson, and its match date is reformatted in place before it is
     * collected. An empty Data array is reported as a "No Record Found" exception, not as an empty
     * list.
     */
    private static void parseMatchResponse(String response, InPlayValueBetHunterCallback callback){
        try {
            JSONObject object = new JSONObject(response);
            if (!object.isNull("Data")) {
                JSONArray data = object.getJSONArray("Data");
                ArrayList<InPlayValueBetHunter> inPlayValueBetHunters = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    InPlayValueBetHunter inPlayValueBetHunter = Utils.getGson().fromJson(jsonObject.toString(), InPlayValueBetHunter.class);
                    inPlayValueBetHunter.UpdateMatchDateFormat();
                    inPlayValueBetHunters.add(inPlayValueBetHunter);
                }
                if (inPlayValueBetHunters.size() > 0) {
                    callback.OnInPlayValueBetHunterCallback(inPlayValueBetHunters, null);
                } else
                    callback.OnInPlayValueBetHunterCallback(null, new Exception("No Record Found"));

            }
        } catch (Exception e){
            // Any JSON or mapping failure, including an element that is not an object, replaces
            // the original exception with the generic "Invalid response from server" message.
            callback.OnInPlayValueBetHunterCallback(null, new Exception("Invalid response from server"));
        }
    }
}
