/*
 * Fetches one page of value bets for the current sport and a given date. It parses Data.Matches
 * into ValueBet objects with Gson and returns them with the page details from Data.PaginationInfo.
 * Every outcome, errors included, passes a Pagination to ValueBetsCallback, using a
 * default-constructed one when the server sent none, so callers never get a null pagination.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.ValueBet;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueBetService {

    /**
     * pageNo is placed in the request as given; nothing here checks its range.
     */
    public static void fetchValueBets(String selectedDate, int pageNo, ValueBetsCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            jsonObject.put("date", selectedDate);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/app/valuebets", jsonObject, (responseObject, requestError) -> {
            String errorMsg = requestError != null ? requestError.toString() : null;
            String responseString = responseObject != null ? responseObject.toString() : "";
            Exception error = Utils.checkForErrorsInResponse(responseString, errorMsg);
            if (error == null) {
                // The response is reparsed from its string form. A null response becomes an empty
                // string, whose parse throws and ends in "Invalid response from server".
                parseMatchResponse(responseObject != null ? responseObject.toString() : "", callback);
            } else {
                callback.onValueBetsCallback(null, new Pagination(), error);
            }
        });
    }

    private static void parseMatchResponse(String s, ValueBetsCallback callback) {
        try {
            JSONObject responseObject = new JSONObject(s);
            if (!responseObject.isNull("Data")) {
                JSONObject dataObject = responseObject.getJSONObject("Data");
                // Data must be an object holding Matches and PaginationInfo, unlike the sure-bet
                // response where Data is the array itself. A Data array throws here and is caught
                // below.
                if (!dataObject.isNull("Matches")) {
                    JSONArray matchesArray = dataObject.getJSONArray("Matches");
                    ArrayList<ValueBet> matches = new ArrayList<>();
                    for (int i = 0; i < matchesArray.length(); i++) {
                        JSONObject object = matchesArray.getJSONObject(i);
                        ValueBet match = Utils.getGson().fromJson(object.toString(), ValueBet.class);
                        match.updateMatchDateFormat();
                        matches.add(match);
                    }
                    // PaginationInfo is read only when at least one match was parsed. An empty
                    // page reports "No Match Found" together with a default Pagination.
                    if (matches.size() > 0) {
                        if (!dataObject.isNull("PaginationInfo")) {
                            Pagination pagination = Utils.getGson().fromJson(dataObject.getJSONObject("PaginationInfo").toString(), Pagination.class);
                            callback.onValueBetsCallback(matches, pagination, null);
                        } else {
                            callback.onValueBetsCallback(matches, new Pagination(), null);
                        }
                    } else {
                        callback.onValueBetsCallback(null, new Pagination(), new Exception("No Match Found"));
                    }
                } else {
                    callback.onValueBetsCallback(null, new Pagination(), new Exception("No Match Found"));
                }
            } else {
                callback.onValueBetsCallback(null, new Pagination(), new Exception("No Match Found"));
            }
        } catch (Exception e) {
            callback.onValueBetsCallback(null, new Pagination(), new Exception("Invalid response from server"));
        }
    }

    public interface ValueBetsCallback {
        /**
         * pagination is never null, and matches is null exactly when exception is set.
         */
        void onValueBetsCallback(ArrayList<ValueBet> matches, Pagination pagination, Exception exception);
    }
}
