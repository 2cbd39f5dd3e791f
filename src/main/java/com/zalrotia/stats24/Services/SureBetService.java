/*
 * Fetches sure bets for a date and the currently selected sport, reusing MatchService's reply
 * check. It converts each "Data" item into a SureBet with Gson and reformats that item's match
 * date. A non-empty list is delivered with a null error, an empty array is reported as "No Record
 * Found", and any parse failure as "Invalid response from server".
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.classes.SureBet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SureBetService {
    public interface SureBetCallback {
        void onSureBetsCallback(ArrayList<SureBet> sureBets, Exception error);
    }

    public static void fetchSureBets(String preDefinedDate,final SureBetCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        // The sport id comes from the static HomeActivity.currentSelectedSport, which must be set
        // before this call or building the URL throws a NullPointerException. For example, date D
        // and sport id 3 give NEW_BASE_URL followed by "surebets?date=D&sportid=3", with the date
        // inserted as given.
        String url = String.format("%ssurebets?date=%s&sportid=%s", Constants.NEW_BASE_URL, preDefinedDate, HomeActivity.currentSelectedSport.sportId);

        // The query lives in the URL, and the POST body map is empty.
        NetworkHandler.getInstance().postForUpdatedAPIs(url, params, new NetworkStringCallback() {

            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception error_in = MatchService.checkForErrorsInResponse(response, error);

                if (error_in == null) {
                    SureBetService.parseMatchResponse(response,  callback);
                }
                else {
                    callback.onSureBetsCallback(null, error_in);
                }

            }
        });

    }

    private static void parseMatchResponse(String response, SureBetCallback callback) {
        try {
            JSONObject responseObject = new JSONObject(response);

            if (!responseObject.isNull("Data")) {
                JSONArray dataArray = responseObject.getJSONArray("Data");
                ArrayList<SureBet> sureBets = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject matchObject = dataArray.getJSONObject(i);
                    SureBet sureBet = Utils.getGson().fromJson(matchObject.toString(), SureBet.class);
                    // Each item is reformatted as it is added, so a failure in
                    // UpdateMatchDateFormat on any one item sends control to the catch and
                    // discards the whole list.
                    sureBet.UpdateMatchDateFormat();
                    sureBets.add(sureBet);
                }

                if (sureBets.size() > 0) {
                    callback.onSureBetsCallback(sureBets, null);
                } else {
                    callback.onSureBetsCallback(null, new Exception("No Record Found"));
                }
            }
        }catch (Exception e){
            callback.onSureBetsCallback(null, new Exception("Invalid response from server"));
        }

    }

    /**
     * Returns 0 for null or empty text. Any other non-numeric text throws NumberFormatException.
     */
    private static double getDouble(String str){
        if(str != null && str.length() > 0){
            return Double.parseDouble(str);
        }
        return 0;
    }
}
