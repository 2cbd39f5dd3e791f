/*
 * Fetches in-play match lists, frozen-won matches, one match's refreshed details and the in-play
 * market list from the core API. Each public method builds a JSON body from stored preferences and
 * sends it with NetworkHandler.sendCoreRequestJson. The outcome is then passed through
 * Utils.checkForErrorsInResponse, and a non-null result becomes the callback's error message. The
 * three match requests share parseLiveMatchesListProbability, which maps each entry with Gson,
 * normalises it and filters it by the minimum odd. The market request maps its entries inline
 * without filtering.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveNowMatchService {

    /**
     * On error, matches is null and errorMessage holds the reason; a successful parse delivers a
     * list, possibly empty, with a null message.
     */
    public interface LiveFeedMatchListCallback {
        void onLiveMatchesListCallback(List<MatchObject> matches, String errorMessage);
    }

    public interface LiveMarketListCallback {
        void onLiveMarketListCallback(List<MarketObject> markets, String errorMessage);
    }

    /**
     * Posts the stored sport, country and minimum odd, then delivers the parsed, odd-filtered
     * matches.
     */
    public static void fetchLiveMatchListFreezedWon(final LiveFeedMatchListCallback callback) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportid", SharedPrefHandler.getSportID());
            parameters.put("countryName", SharedPrefHandler.getCountryLocation());
            parameters.put("countryCode", SharedPrefHandler.getCountryCode());
            parameters.put("minOdd", SharedPrefHandler.getMinOddsValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/freezed-won", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                // The response text and the transport error's toString form go to
                // Utils.checkForErrorsInResponse; its return replaces e, and null means parsing
                // proceeds.
                e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", (e != null)?e.toString():null);
                if (e == null) {
                    // parse match list
                    parseLiveMatchesListProbability((response != null)?response.toString():"", null, callback);
                } else {
                    callback.onLiveMatchesListCallback(null, e.getMessage());
                }
            }
        });
    }
    /**
     * Uses the sport and match ids given by the caller rather than the stored sport id, and
     * delivers the result through the same list callback.
     */
    public static void refreshLiveMatchDetails(final String matchId, final String sportId, final LiveFeedMatchListCallback callback) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportId", sportId);
            parameters.put("matchId", matchId);
            parameters.put("countryName", SharedPrefHandler.getCountryLocation());
            parameters.put("countryCode",SharedPrefHandler.getCountryCode());
            parameters.put("minOdd", SharedPrefHandler.getMinOddsValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/matchdetailbyid", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                // Runs the response check even when the transport succeeded.
                e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", (e != null)?e.getMessage():null);
                if (e == null) {
                    // parse match list
                    parseLiveMatchesListProbability((response != null)?response.toString():"", null, callback);
                } else {
                    callback.onLiveMatchesListCallback(null, e.getMessage());
                }
            }
        });
    }

    public static void fetchLiveMatchesList(final LiveFeedMatchListCallback callback) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportid", SharedPrefHandler.getSportID());
            parameters.put("countryName", SharedPrefHandler.getCountryLocation());
            parameters.put("countryCode", SharedPrefHandler.getCountryCode());
            parameters.put("minOdd", SharedPrefHandler.getMinOddsValue());
            // Among these requests, only this one adds isMobile.
            parameters.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/inplaymatches", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {

                e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", (e != null)?e.toString():null);
                if (e == null) {
                    // parse match list
                    parseLiveMatchesListProbability((response != null)?response.toString():"", null, callback);
                }
                else {
                    callback.onLiveMatchesListCallback(null, e.getMessage());
                }
            }
        });
    }

    public static void fetchLiveMMarketList(final LiveMarketListCallback callback) {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sportId", SharedPrefHandler.getSportID());
            parameters.put("countryName", SharedPrefHandler.getCountryLocation());
            parameters.put("countryCode",SharedPrefHandler.getCountryCode());
            parameters.put("minOdd", SharedPrefHandler.getMinOddsValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/inplaymarketlist", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {

                e = Utils.checkForErrorsInResponse((response != null)?response.toString():"", (e != null)?e.toString():null);
                if (e == null) {

                    try {
                        // Any failure here or in the Gson mapping below lands in the catch and is
                        // reported as "Invalid response from server".
                        JSONArray matchListResponse = Utils.fetchJSONArrayFromResponse((response != null)?response.toString():"");
                        ArrayList<MarketObject> marketsList = new ArrayList<>();
                        int matchesCount = matchListResponse.length();

                        for (int matchIndex = 0; matchIndex < matchesCount; ++matchIndex) {
                            JSONObject matchObject = (JSONObject) matchListResponse.get(matchIndex);
                            // Markets are mapped with the shared Gson instance and kept without
                            // any minimum-odd filtering.
                            MarketObject market = Utils.getGson().fromJson(matchObject.toString(), MarketObject.class);
                            marketsList.add(market);
                        }

                        if (marketsList.size() > 0) {
                            // directly call back
                            callback.onLiveMarketListCallback(marketsList, null);
                        }
                        else {
                            // An empty but non-null list comes with "No Match Found", so callers
                            // must check the message, not just null.
                            callback.onLiveMarketListCallback(marketsList, "No Match Found");
                        }
                    } catch (Exception e1) {
                        callback.onLiveMarketListCallback(null, "Invalid response from server");
                    }
                } else {
                    callback.onLiveMarketListCallback(null, e.getMessage());
                }
            }
        });
    }

    /**
     * The parse step for all three match requests turns the response text into an odd-filtered
     * list of MatchObject.
     */
    private static void parseLiveMatchesListProbability(String response, String errorMessage, LiveFeedMatchListCallback callback) {
        // convert to JSON object
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When Data is absent or JSON null, the method returns without invoking the
                // callback at all.
                if (!jsonObject.isNull("Data")) {
                    JSONArray matchListResponse = jsonObject.getJSONArray("Data");
                    ArrayList<MatchObject> matchesList = new ArrayList<>();
                    int matchesCount = matchListResponse.length();

                    for (int matchIndex = 0; matchIndex < matchesCount; ++matchIndex) {
                        JSONObject matchObject = (JSONObject) matchListResponse.get(matchIndex);
                        MatchObject match = Utils.getGson().fromJson(matchObject.toString(), MatchObject.class);
                        // Each match is normalised in place by these three calls before the
                        // minimum-odd check decides whether it is kept.
                        match.dateTimeCorrectionFormat();
                        match.updateMatchDateFormat();
                        Utils.alterSocketMatchesForBookmakers(match);
                        // Matches failing the check are dropped; if all are dropped, the callback
                        // gets an empty list with a null message, unlike the market request.
                        if (match.doesSatisfyMinOddRequirement()) {
                            matchesList.add(match);
                        }
                    }

                    callback.onLiveMatchesListCallback(matchesList, null);
                }

            } catch (Exception e) {
                // The catch takes any Exception, so the message passed on may be null, for example
                // for a NullPointerException.
                e.printStackTrace();
                callback.onLiveMatchesListCallback(null, e.getMessage());
            }
        } else {
            callback.onLiveMatchesListCallback(null, errorMessage);
        }
    }
}
