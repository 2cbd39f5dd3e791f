/*
 * Fetches live match data for the currently selected sport from several endpoints and delivers it
 * through one callback interface per kind of request. Each public fetch method builds a URL from
 * NEW_BASE_URL and HomeActivity's current sport id, posts it with no parameters, and routes the
 * response string to a matching private parser. Most of them first run checkForErrorsInResponse,
 * which turns a null body, unparseable JSON or a null Data field into an exception. The parsers
 * either map each Data element directly with Gson or, for the market sort, group rows into
 * MarketObject entries. Some failure paths hand the callback an empty list together with an
 * exception.
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveNowMatchService {
    /**
     * Every callback here takes a result list and an exception. Callers should check the exception
     * first, because the time and market parsers can send a non-null empty list alongside it.
     */
    public interface LiveFeedMarketListSortCallback {
        void onLiveFeedMarketListSortCallback(List<MarketObject> markets, Exception e);
    }

    public interface LiveMarketListCallback {
        void onLiveMarketListCallback(List<MarketObject> markets, Exception e);
    }

    /**
     * Shared by the probability sort and the single-match refresh, so one listener of this type
     * may receive results from either the inplaystats or the singleinplaystat endpoint.
     */
    public interface LiveFeedProbablilityListSortCallback {
        void onLiveFeedProbablilityListSortCallback(List<MatchObject> matches, Exception e);
    }
    public interface LiveFeedFreezedWonCallback {
        void onLiveFeedFreezedWonCallback(List<MatchObject> matches, Exception e);
    }
    public interface LiveFeedTimeListSortCallback {
        void onLiveFeedTimeListSortCallback(List<MatchObject> matches, Exception e);
    }

    /**
     * Uses the same inplaystats endpoint as the probability and time fetches, with marketName as
     * sortValue. The result is grouped into markets instead of being returned as flat matches.
     */
    public static void fetchLiveMatchListMarket(String marketName, final LiveFeedMarketListSortCallback callback) {
        String url = String.format("%sinplaystats?sportid=%s&sortValue=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId, marketName);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = checkForErrorsInResponse(response, e);
                if (exception == null) {
                    parseLiveMatchesListMarketSort(response, callback);
                } else {
                    callback.onLiveFeedMarketListSortCallback(null, exception);
                }
            }
        });
    }

    /**
     * Lists the available in-play markets. Each Data element maps one-to-one onto a MarketObject,
     * with no grouping by SortOrder.
     */
    public static void fetchLiveMMarketList(final LiveMarketListCallback callback) {
        String url = String.format("%sinplaymarketlist?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = checkForErrorsInResponse(response, e);
                if (exception == null) {
                    parseLiveMarketList(response, callback);
                } else {
                    callback.onLiveMarketListCallback(null, exception);
                }
            }
        });
    }

    /**
     * There is no pre-check here. The parser itself handles a null response by passing the network
     * exception through, and a body without Data by passing on its Message.
     */
    public static void fetchLiveMatchListProbability(String marketName, final LiveFeedProbablilityListSortCallback callback) {

        String url = String.format("%sinplaystats?sportid=%s&sortValue=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId, marketName);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                parseLiveMatchesListProbability(response, e, callback);
            }
        });
    }

    /**
     * Sends the same request as the probability fetch but screens the body first. It then uses the
     * time-sort parser, which treats an empty Data array as a "No Record Found" failure.
     */
    public static void fetchLiveMatchListTime(String marketName, final LiveFeedTimeListSortCallback callback) {
        String url = String.format("%sinplaystats?sportid=%s&sortValue=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId, marketName);
        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = checkForErrorsInResponse(response, e);
                if (exception == null) {
                    parseLiveMatchesListTimeSort(response, callback);
                } else {
                    callback.onLiveFeedTimeListSortCallback(null, exception);
                }
            }
        });
    }

    /**
     * Like the probability fetch, it skips the pre-check and leaves a null body or missing Data to
     * ParseFreezedWonList.
     */
    public static void fetchLiveMatchListFreezedWon(final LiveFeedFreezedWonCallback callback) {
        String url = String.format("%sfreezedwon?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);
        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                ParseFreezedWonList(response, e, callback);
            }
        });
    }

    /**
     * Asks the single-match endpoint for one match id and reuses the probability parser, so the
     * callback again gets a list. Because the pre-check has already passed, Data is non-null when
     * the parser runs, and its Message branch is not reached on this path.
     */
    public static void refreshLiveMatchDetails(String matchId, final LiveFeedProbablilityListSortCallback callback) {

        String url = String.format("%ssingleinplaystat?sportid=%s&matchid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId, matchId);
        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception e) {
                Exception exception = checkForErrorsInResponse(response, e);
                if (exception == null) {
                    parseLiveMatchesListProbability(response, e, callback);
                } else {
                    callback.onLiveFeedProbablilityListSortCallback(null, exception);
                }
            }
        });
    }

    /**
     * A null response forwards e unchanged. If Data is missing or null, the callback gets the
     * body's Message as the exception. An empty Data array counts as success with an empty list,
     * unlike the time and market parsers.
     */
    private static void parseLiveMatchesListProbability(String response, Exception e, final LiveFeedProbablilityListSortCallback callback) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.isNull("Data")) {
                    JSONArray data = object.getJSONArray("Data");
                    ArrayList<MatchObject> matches = new ArrayList<>();
                    for (int i = 0, count = data.length(); i < count; i++) {
                        // The cast throws ClassCastException for an element that is not an object.
                        // The catch below forwards that exception unchanged.
                        JSONObject jsonObject = (JSONObject) data.get(i);
                        MatchObject match = Utils.getGson().fromJson(jsonObject.toString(), MatchObject.class);
                        match.UpdateMatchDateFormat();
                        matches.add(match);
                    }
                    callback.onLiveFeedProbablilityListSortCallback(matches, null);
                } else
                    callback.onLiveFeedProbablilityListSortCallback(null, checkForErrorsInResponse(response, e));
            } catch (Exception e1) {
                e1.printStackTrace();
                // Unlike the market parsers, this one gives the caller the raw parsing exception
                // rather than a generic message.
                callback.onLiveFeedProbablilityListSortCallback(null, e1);
            }
        } else {
            callback.onLiveFeedProbablilityListSortCallback(null, e);
        }
    }

    /**
     * Builds a flat list of matches as the probability parser does. The difference is that an
     * empty Data array yields the empty list together with a "No Record Found" exception, so a
     * caller that only null-checks the list will see a non-null list on that failure.
     */
    private static void parseLiveMatchesListTimeSort(String response, final LiveFeedTimeListSortCallback callback) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.isNull("Data")) {
                JSONArray data = object.getJSONArray("Data");
                ArrayList<MatchObject> matches = new ArrayList<>();
                for (int i = 0, count = data.length(); i < count; i++) {
                    JSONObject jsonObject = (JSONObject) data.get(i);
                    MatchObject match = Utils.getGson().fromJson(jsonObject.toString(), MatchObject.class);
                    match.UpdateMatchDateFormat();
                    matches.add(match);
                }
                if (matches.size() > 0) {
                    callback.onLiveFeedTimeListSortCallback(matches, null);
                } else
                    callback.onLiveFeedTimeListSortCallback(matches, new Exception("No Record Found"));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // The raw exception is passed through, as in the probability parser.
            callback.onLiveFeedTimeListSortCallback(null, e1);
        }
    }

    /**
     * Groups rows by SortOrder into one MarketObject per distinct value. The first row with a
     * given SortOrder both creates the MarketObject and is added as its first match through
     * addMatchObject; later rows with that value are only added. The LinkedHashMap keeps markets
     * in order of first appearance. For example, rows with SortOrder 3, 1, 3 give two markets: 3
     * holding two rows, then 1 holding one.
     */
    private static void parseLiveMatchesListMarketSort(String response, final LiveFeedMarketListSortCallback callback) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.isNull("Data")) {
                JSONArray data = object.getJSONArray("Data");
                LinkedHashMap<Integer, MarketObject> marketMap = new LinkedHashMap<>();
                for (int i = 0, count = data.length(); i < count; i++) {
                    JSONObject jsonObject = (JSONObject) data.get(i);
                    // getInt throws when SortOrder is missing or not numeric, which sends the
                    // whole response to the generic invalid-response callback.
                    int sortOrder = jsonObject.getInt("SortOrder");
                    MarketObject m = marketMap.get(sortOrder);
                    if (m == null) {
                        m = new MarketObject(jsonObject);
                        marketMap.put(sortOrder, m);
                    }
                    m.addMatchObject(jsonObject);
                }
                // Copies the map's values into a list in insertion order, because the callback
                // takes a List.
                ArrayList<MarketObject> markets = new ArrayList<>(marketMap.values());
                if (markets.size() > 0) {
                    callback.onLiveFeedMarketListSortCallback(markets, null);
                } else
                    callback.onLiveFeedMarketListSortCallback(markets, new Exception("No Record Found"));
            }
        } catch (Exception e) {
            // Any failure, including one thrown while building or filling a MarketObject, is
            // reported with the same generic message, and the original cause is not passed on.
            callback.onLiveFeedMarketListSortCallback(null, new Exception("Invalid response from server"));
        }
    }

    private static void parseLiveMarketList(String response, final LiveMarketListCallback callback) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.isNull("Data")) {
                JSONArray data = object.getJSONArray("Data");
                ArrayList<MarketObject> markets = new ArrayList<>();
                for (int i = 0, count = data.length(); i < count; i++) {
                    JSONObject jsonObject = (JSONObject) data.get(i);
                    // Each element is mapped straight to a MarketObject with Gson, unlike the
                    // grouping parser, which builds MarketObject from the JSON row.
                    MarketObject market = Utils.getGson().fromJson(jsonObject.toString(), MarketObject.class);
                    markets.add(market);
                }

                // An empty array sends the empty list along with "No Record Found".
                if (markets.size() > 0) {
                    callback.onLiveMarketListCallback(markets, null);
                } else
                    callback.onLiveMarketListCallback(markets, new Exception("No Record Found"));
            }
        } catch (Exception e) {
            callback.onLiveMarketListCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Follows parseLiveMatchesListProbability for the freezedwon endpoint. A null body forwards
     * error, missing Data becomes the body's Message, and an empty array is a success with an
     * empty list.
     */
    private static void ParseFreezedWonList(String response, Exception error, final LiveFeedFreezedWonCallback callback) {
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.isNull("Data")) {
                    JSONArray data = object.getJSONArray("Data");
                    ArrayList<MatchObject> freezedWonMatches = new ArrayList<>();
                    for (int i = 0, count = data.length(); i < count; i++) {
                        JSONObject jsonObject = (JSONObject) data.get(i);
                        MatchObject match = Utils.getGson().fromJson(jsonObject.toString(), MatchObject.class);
                        match.UpdateMatchDateFormat();
                        freezedWonMatches.add(match);
                    }
                    callback.onLiveFeedFreezedWonCallback(freezedWonMatches, null);
                } else
                    callback.onLiveFeedFreezedWonCallback(null, checkForErrorsInResponse(response, error));
            } catch (Exception e1) {
                e1.printStackTrace();
                callback.onLiveFeedFreezedWonCallback(null, e1);
            }
        } else {
            callback.onLiveFeedFreezedWonCallback(null, error);
        }
    }

    /**
     * Returns null only when the body parses as JSON and has a non-null Data field. A null body
     * passes the transport exception e through as it is. A body that is not JSON yields "Invalid
     * response from server". A null Data yields an exception carrying Message, or an empty message
     * when Message is null or absent.
     */
    private static Exception checkForErrorsInResponse(String response, Exception e) {
        Exception exception;
        if (response != null) {
            try {
                JSONObject object = new JSONObject(response);
                String message = "";
                if (!object.isNull("Message")) {
                    message = object.getString("Message");
                }
                if (object.isNull("Data")) {
                    exception = new Exception(message);
                } else {
                    exception = null;
                }
            } catch (Exception ex) {
                exception = new Exception("Invalid response from server");
            }
        } else {
            exception = e;
        }
        return exception;
    }
}
