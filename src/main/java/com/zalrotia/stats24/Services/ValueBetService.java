/*
 * Fetches value bets for a date and turns each item of the reply's "Data" array into a ValueBet
 * with Gson, adjusting its match date before adding it. Replies are screened with MatchService's
 * shared check, and results follow the same rules as the sure-bet fetch. A non-empty list comes
 * with a null error, an empty array gives "No Record Found", and any parse failure gives "Invalid
 * response from server".
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.classes.ValueBet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValueBetService {
    public interface ValueBetsCallback {
        void onValueBetsCallback(ArrayList<ValueBet> valueBets, Exception error);
    }

    public static void fetchValueBets(String preDefinedDate,final ValueBetsCallback callback) {

        HashMap<String, String> params = new HashMap<>();

        // No sport id is added, so the request is filtered by date alone. For example, date D
        // gives NEW_BASE_URL followed by "valuebets?date=D".
        String url = String.format("%svaluebets?date=%s", Constants.NEW_BASE_URL, preDefinedDate);
        NetworkHandler.getInstance().postForUpdatedAPIs(url, params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                // Reply errors are judged by MatchService's rules, not by the separate check in
                // SportsListService.
                Exception error_in = MatchService.checkForErrorsInResponse(response, error);

                if (error_in == null)
                    ValueBetService.parseMatchResponse(response, callback);
                else
                    callback.onValueBetsCallback(null, error_in);
            }
        });

    }

    private static void parseMatchResponse(String response, ValueBetsCallback callback) {

        try {

            JSONObject responseObject = new JSONObject(response);

            if (!responseObject.isNull("Data")) {
                JSONArray dataArray = responseObject.getJSONArray("Data");
                ArrayList<ValueBet> valueBets = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject matchObject = dataArray.getJSONObject(i);
                    ValueBet valueBet = Utils.getGson().fromJson(matchObject.toString(), ValueBet.class);
                    // If date formatting fails on any one item, the whole reply goes to the catch,
                    // so no partial list is delivered.
                    valueBet.UpdateMatchDateFormat();
                    valueBets.add(valueBet);
                }

                if (valueBets.size() > 0) {
                    callback.onValueBetsCallback(valueBets,null);
                } else {
                    callback.onValueBetsCallback(null, new Exception("No Record Found"));
                }
            }

        }catch (Exception e){
            callback.onValueBetsCallback(null, new Exception("Invalid response from server"));
        }

    }
}
