package com.milevio.zalrotia.services;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.BettingTipsStatsObject;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.HeadToHeadResult;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueMatchObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.ModelSearchString;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.models.PreviewObject;
import com.milevio.zalrotia.models.TopTrendsMatchObject;
import com.milevio.zalrotia.models.TopTrendsObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there are no fields, so calls can be made in any order; each request
 * is independent and each result reaches only the callback passed to that call.
 */
public class MatchService {
    /**
     * Receives matches flattened out of the top-trend groups by parseTopTrendsResponse, each
     * carrying its group's sport, country and league fields; on failure the list is null and the
     * Pagination is a freshly constructed one.
     */
    public interface TopTrendsListCallback {
        void onTopTrendsListCallback(List<TopTrendsMatchObject> matchList, Pagination pagination, String errorMsg);
    }

    /**
     * Filled by fetchMatchesByMarketList through parseOtherMarketResponse; an empty but present
     * Matches array arrives as an empty list together with "No Match Found".
     */
    public interface OtherMarketListCallback {
        void onOtherMarketListCallback(List<MarketMatchObject> matchList, Pagination pagination, String errorMsg);
    }

    /**
     * The first list holds favourite leagues, each with one contest group, followed by the
     * countries from the response; the second list holds one entry per contest group built from
     * the first. A successful parse reports "" rather than null as the message.
     */
    public interface LeagueListCallback {
        void onLeagueListCallback(List<LeagueObject> countryList, List<LeagueObject> contestList, String errorMsg);
    }

    /**
     * Filled by fetchMarketGroupsList; an empty Data array is reported as a null list with "No
     * Match Found".
     */
    public interface MarketGroupListCallback {
        void onMarketGroupListCallback(List<MarketGroupObject> marketGroupList, String errorMsg);
    }

    /**
     * Carries only the first element of the match detail response, with its date format already
     * updated.
     */
    public interface MatchForNotificationsCallback {
        void onMatchForNotificationsCallback(MatchObject matchObject, String errorMsg);
    }

    /**
     * Filled by fetchAllMarketList; the list is the Gson mapping of the Data array and is never
     * passed empty with a null message.
     */
    public interface MarketListCallback {
        void onMarketListCallback(List<MarketObject> marketList, String errorMsg);
    }

    /**
     * Receives the SortedBookmakers array nested under Data.GeoTargetBookmakers, in the order the
     * server sent it.
     */
    public interface AllBookmakersListCallback {
        void onBookmakersListCallback(List<BookMakerObject> bookmakerObjList, String errorMsg);
    }

    /**
     * Results are produced on a worker thread; a successful list is handed back on the UI thread
     * through MainApplication.getAppActivity().runOnUiThread.
     */
    public interface AllMatchesListCallback {
        void onAllMatchesListCallback(ArrayList<MatchObject> matchList, Pagination pagination, String errorMsg);
    }

    /**
     * Filled by parseNotificationsResponse, which requires a PaginationInfo object; notifications
     * are parsed as MatchObject items.
     */
    public interface NotificationsReceivedCallback {
        void onNotificationsListReceived(List<MatchObject> matchList, Pagination pagination, String errorMsg);
    }

    /**
     * Shared by fetchTopTodayPrediction, fetchMatchStatsDetail and parseMatchResponse; an empty
     * list is delivered with "No Match Found" instead of being replaced by null.
     */
    public interface MatchListCallback {
        void onMatchListCallback(ArrayList<MatchObject> matchList, String errorMsg);
    }

    /**
     * Receives bookmakers built by grouping basket rows on BookmakerId, in order of first
     * appearance, after the geo bookmaker filter in parseBasketResponse.
     */
    public interface BasketListCallback {
        void onBasketListCallback(List<BookMakerObject> bookmakerList, String errorMsg);
    }

    /**
     * Receives bet hunt results, either grouped by bookmaker or one BookMakerObject per row,
     * depending on the betting type passed to parseBetHuntResponse.
     */
    public interface BookMakerListCallback {
        void onBookMakerListCallback(List<BookMakerObject> bookmakerList, String errorMsg);
    }

    /**
     * Filled by fetchMatchesByLeaguesList; items are LeagueMatchObject values, which the code also
     * treats as MatchObject.
     */
    public interface LeagueMatchListCallback {
        void onLeagueMatchListCallback(ArrayList<LeagueMatchObject> matchObjects, String errorMsg);
    }

    /**
     * roundNo is the round of the first returned match, the requested round as text when the list
     * is empty, or "0" when there is no data or an error.
     */
    public interface LeagueRoundsCallback {
        void onLeagueRoundsCallback(ArrayList<LeagueMatchObject> matchObjects, String roundNo, String errorMsg);
    }

    /**
     * An empty table is delivered as an empty list together with "No Match Found", so callers must
     * check the message as well as null.
     */
    public interface SingleLeagueTableCallback {
        void onSingleLeagueTableCallback(ArrayList<LeagueResultObject> singleTableObjectList, String errorMsg);
    }

    /**
     * Argument order is head-to-head list, then home team list, then away team list; on success
     * each is non-null, empty when its key is missing.
     */
    public interface MatchDetailsH2HCallback {
        void onMatchH2HDataCallback(ArrayList<HeadToHeadResult> commonResultsList, ArrayList<HeadToHeadResult> homeTeamResultList, ArrayList<HeadToHeadResult> awayTeamResultList, String errorMsg);
    }

    /**
     * Only the first element of the Data array is mapped into the TopTrendsMatchObject.
     */
    public interface MatchDetailsTopTrendCallback {
        void onMatchTopTrendDataCallback(TopTrendsMatchObject trendsMatchObject, String errorMsg);
    }

    /**
     * Filled from the Data object of the betting tips stats endpoint, which is sent an empty
     * request body.
     */
    public interface BettingTipsStatsCallback {
        void onBettingTipsStatsCallback(BettingTipsStatsObject bettingTipsStats, String errorMsg);
    }

    /**
     * Passes the three raw JSONArrays unparsed, so callers do their own mapping of each tip entry.
     */
    public interface BettingTipsAccumulatorCallback {
        void onBettingTipsListCallback(JSONArray todaysTipsList, JSONArray accumulatorTipsList, JSONArray bigAccumulatorTipsList, String errorMsg);
    }

    /**
     * The list is the Gson mapping of the Data array returned for the typed search text.
     */
    public interface GeneralSearchCallback {
        void onGeneralSearchListCallback(ArrayList<ModelSearchString> searchStrList, String errorMsg);
    }

    /**
     * Filled by GetSearchMatchesResultList; unlike most list callbacks here, an empty Matches
     * array arrives as a null list.
     */
    public interface SearchMatchesResultCallback {
        void onSearchMatchesResultCallback(ArrayList<MatchObject> matchObjectArrayList, Pagination pagination, String errorMsg);
    }

    /**
     * Api to Get Search Matches Result
     */
    public static void GetSearchMatchesResultList(String inputString, int pageNo, SearchMatchesResultCallback callback) {
        // A JSONException while filling the body is only printed; the request is still sent with
        // whatever keys were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("inputString", inputString);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            // isEqual is always sent as 0, and pageNo is passed through unchanged so the caller
            // controls paging.
            jsonObject.put("isEqual", 0);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda receives the parsed JSON response and a separate error value; either may be
        // null.
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/search-results-data", jsonObject, (response, error) -> {
            Exception exception = null;
            // Turning a null response into "" gives the error helper a non-null string to inspect.
            String responseStr = response != null ? response.toString() : "";
            // Here the helper runs only when the network layer reports an error, so a response
            // arriving without an error is always parsed, whatever its body holds.
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        // Data must be an object holding Matches and optionally PaginationInfo; a
                        // missing or JSON-null Data key is reported as no match.
                        if (!response.isNull("Data")) {
                            JSONObject dataObj = response.getJSONObject("Data");
                            if (!dataObj.isNull("Matches")) {
                                // Gson maps the whole Matches array in one call; any element that
                                // does not fit MatchObject throws and is reported by the catch
                                // below as an invalid response.
                                ArrayList<MatchObject> matchArrayList = Utils.getGson().fromJson(dataObj.getJSONArray("Matches").toString(), new TypeToken<ArrayList<MatchObject>>() {
                                }.getType());
                                // ======* Update Date Format *====== //
                                if (matchArrayList.size() > 0) {
                                    // Each match is changed in place: its date format is updated
                                    // and it is passed to Utils.alterSocketMatchesForBookmakers
                                    // before the list is handed on.
                                    for (int i = 0; i < matchArrayList.size(); i++){
                                        MatchObject matchObject = matchArrayList.get(i);
                                        matchObject.updateMatchDateFormat();
                                        Utils.alterSocketMatchesForBookmakers(matchObject);
                                    }
                                    // ======* Get Pagination Data *====== //
                                    if (!dataObj.isNull("PaginationInfo")) {
                                        // Paging info is mapped only when present; otherwise the
                                        // fallback below supplies a default Pagination so the
                                        // callback never receives null for it.
                                        Pagination pagination = Utils.getGson().fromJson(dataObj.getJSONObject("PaginationInfo").toString(), Pagination.class);
                                        // ======* Pass Data Callback *====== //
                                        callback.onSearchMatchesResultCallback(matchArrayList, pagination, null);
                                    } else {
                                        callback.onSearchMatchesResultCallback(matchArrayList, new Pagination(), null);
                                    }
                                } else {
                                    // An empty Matches array is turned into a null list here, so
                                    // callers cannot tell it apart from a missing Matches key
                                    // except by the shared message.
                                    callback.onSearchMatchesResultCallback(null, new Pagination(), "No Match Found");
                                }
                            } else {
                                callback.onSearchMatchesResultCallback(null, new Pagination(), "No Match Found");
                            }
                        } else {
                            callback.onSearchMatchesResultCallback(null, new Pagination(), "No Match Found");
                        }
                    } else {
                        // A null response with no reported error still produces a callback, so the
                        // caller always hears back from this method.
                        callback.onSearchMatchesResultCallback(null, new Pagination(), "Invalid response from server");
                    }
                } catch (Exception e) {
                    // Covers getJSONObject or getJSONArray on a wrong type and Gson mapping
                    // failures; all of these share one message.
                    callback.onSearchMatchesResultCallback(null, new Pagination(), "Invalid response from server");
                }
            } else {
                // The message shown to the user is whatever exception text the helper built from
                // the response and error.
                String errorMsg = exception.getMessage();
                callback.onSearchMatchesResultCallback(null, new Pagination(), errorMsg);
            }
        });
    }

    /**
     * Api to Get General Search String List
     */
    public static void GetCoreGeneralSearchStrings(String inputString, GeneralSearchCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same locale and odds keys as the match search, but without paging or isEqual, since
            // this endpoint returns only suggestion strings.
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("inputString", inputString);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/search-results", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            // Data must be a JSON array here; an object or string under Data makes
                            // getJSONArray throw and the catch reports an invalid response.
                            ArrayList<ModelSearchString> searchStringArrayList = Utils.getGson().fromJson(response.getJSONArray("Data").toString(), new TypeToken<ArrayList<ModelSearchString>>() {
                            }.getType());
                            callback.onGeneralSearchListCallback(searchStringArrayList, null);
                        } else {
                            // A JSON-null or missing Data key counts as no result; an empty array
                            // instead gives an empty list with a null message.
                            callback.onGeneralSearchListCallback(null, "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onGeneralSearchListCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onGeneralSearchListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Core Betting Tips Stats Values
     */
    public static void GetCoreBettingTipsStatsValues(BettingTipsAccumulatorCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            // The date comes from the static HomeActivity.selectedDate as it is when this method
            // runs, not from an argument.
            jsonObject.put("date", HomeActivity.selectedDate);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/bettingtips", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            JSONObject dataObj = response.getJSONObject("Data");
                            // All three arrays must exist under Data; if any key is missing,
                            // getJSONArray throws and no partial result is delivered.
                            callback.onBettingTipsListCallback(dataObj.getJSONArray("TipOfTheDay"), dataObj.getJSONArray("AccumulatorTip"), dataObj.getJSONArray("BigAccumulatorTip"), null);
                        } else {
                            callback.onBettingTipsListCallback(null, null, null, "No Match Found");
                        }
                    }
                } catch (JSONException exx) {
                    // The JSONException branch prints a stack trace and then sends the same
                    // message as the general catch below.
                    exx.printStackTrace();
                    callback.onBettingTipsListCallback(null, null, null, "Invalid response from server");
                } catch (Exception e) {
                    callback.onBettingTipsListCallback(null, null, null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onBettingTipsListCallback(null, null, null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Betting Tips Stats Values
     */
    public static void GetBettingTipsStatsValues(BettingTipsStatsCallback callback) {
        // The request body is an empty JSON object, so no sport, country or odds preference
        // affects this result.
        JSONObject jsonObject = new JSONObject();
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/bettingtips-stats", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            // Data is mapped as one BettingTipsStatsObject; the null check below
                            // covers a mapping that yields nothing.
                            BettingTipsStatsObject tipsStatsObject = Utils.getGson().fromJson(response.getJSONObject("Data").toString(), BettingTipsStatsObject.class);
                            if (tipsStatsObject != null) {
                                callback.onBettingTipsStatsCallback(tipsStatsObject, null);
                            } else {
                                callback.onBettingTipsStatsCallback(null, "No Match Found");
                            }
                        } else {
                            callback.onBettingTipsStatsCallback(null, "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onBettingTipsStatsCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onBettingTipsStatsCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Single League Table
     */
    public static void GetSingleLeagueTable(String contestGroupId, int sportId, SingleLeagueTableCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sport id comes from the argument rather than stored preferences, so a table for a
            // sport other than the selected one can be requested.
            jsonObject.put("sportId", sportId);
            jsonObject.put("contestGroupId", contestGroupId);
            // typeId is sent as the fixed string "3" on every call.
            jsonObject.put("typeId", "3");
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/leaguetable", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            ArrayList<LeagueResultObject> leagueResultObjectArrayList = Utils.getGson().fromJson(response.getJSONArray("Data").toString(), new TypeToken<ArrayList<LeagueResultObject>>() {
                            }.getType());
                            // An empty table is passed on as the empty list together with "No
                            // Match Found", not as null.
                            if (leagueResultObjectArrayList.size() > 0) {
                                callback.onSingleLeagueTableCallback(leagueResultObjectArrayList, null);
                            } else {
                                callback.onSingleLeagueTableCallback(leagueResultObjectArrayList, "No Match Found");
                            }
                        } else {
                            callback.onSingleLeagueTableCallback(null, "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onSingleLeagueTableCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onSingleLeagueTableCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get League Detail Rounds
     */
    public static void GetLeagueRoundMatches(String contestGroupId, int roundNo, LeagueRoundsCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            jsonObject.put("contestGroupId", contestGroupId);
            // roundNumber selects which round's matches the server returns; prevMaxround and
            // nextMaxround below are always sent as 0.
            jsonObject.put("roundNumber", roundNo);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            jsonObject.put("prevMaxround", 0);
            jsonObject.put("nextMaxround", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/league-round-stats", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            // Data is mapped straight to LeagueMatchObject items; because each is
                            // also used as a MatchObject below, LeagueMatchObject must stay
                            // assignable to MatchObject.
                            ArrayList<LeagueMatchObject> matchObjects = Utils.getGson().fromJson(response.getJSONArray("Data").toString(), new TypeToken<ArrayList<LeagueMatchObject>>() {
                            }.getType());
                            if (matchObjects.size() > 0) {
                                // ======* Update Date Format *====== //
                                for (int i = 0; i < matchObjects.size(); i++) {
                                    // Dates are updated and bookmaker data adjusted in place
                                    // before the list is handed on; the reported round is then
                                    // read from the first match.
                                    MatchObject matchObject = matchObjects.get(i);
                                    matchObject.updateMatchDateFormat();
                                    Utils.alterSocketMatchesForBookmakers(matchObject);
                                }
                                // ======* Pass Data Callback *====== //
                                callback.onLeagueRoundsCallback(matchObjects, matchObjects.get(0).roundNumber, null);
                            } else {
                                // With no matches the requested round is echoed back as text, for
                                // example roundNo 5 gives "5".
                                callback.onLeagueRoundsCallback(matchObjects, roundNo + "", "No Match Found");
                            }
                        } else {
                            // Missing data and every error path report round "0".
                            callback.onLeagueRoundsCallback(null, "0", "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onLeagueRoundsCallback(null, "0", "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onLeagueRoundsCallback(null, "0", errorMsg);
            }
        });
    }

    /**
     * Api to Get Top Todays Prediction Data against sport selected
     */
    public static void fetchTopTodayPrediction(String fromDate, String setSelectedSortingValue, MatchListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("date", fromDate);
            // The sorting label is turned into the server's filter value by Utils.getFilterValue
            // before sending.
            jsonObject.put("filter", Utils.getFilterValue(setSelectedSortingValue));
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/toptodayspredictions", jsonObject, (response, error) -> {
            Exception exception = null;
            String responseStr = response != null ? response.toString() : "";
            if (error != null) {
                exception = Utils.checkForErrorsInResponse(responseStr, error.getMessage());
            }
            if (exception == null) {
                // Parse Data Here
                try {
                    // The response is turned back into text and the data array is pulled out by
                    // Utils.fetchJSONArrayFromResponse, which decides where in the response that
                    // array sits.
                    JSONArray dataArray = Utils.fetchJSONArrayFromResponse(response != null ? response.toString() : "");
                    // parseMatchesArrayList stops at the first element it cannot parse and returns
                    // the items before it, so this list may be shorter than the server array.
                    ArrayList<MatchObject> matchArrayList = new ArrayList<>(parseMatchesArrayList(dataArray));
                    if (matchArrayList.size() > 0) {
                        callback.onMatchListCallback(matchArrayList, null);
                    } else {
                        callback.onMatchListCallback(matchArrayList, "No Match Found");
                    }
                } catch (Exception e) {
                    callback.onMatchListCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception.getMessage();
                callback.onMatchListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Match Stats Detail By Match Id
     */
    public static void fetchMatchStatsDetail(String matchId, int sportId, MatchListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // sportId and matchId come from the arguments, while country and odds preferences are
            // still read from storage.
            jsonObject.put("sportId", sportId);
            jsonObject.put("matchId", matchId);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/matchmarketsbyid", jsonObject, (response, errorInitial) -> {
            String rsStr = response != null ? response.toString() : "";
            // In this style the helper always runs, receiving the body text and the error's
            // toString() text or null, so it can flag a problem even when the network layer
            // reports none.
            Exception error = Utils.checkForErrorsInResponse(rsStr, errorInitial != null ? errorInitial.toString() : null);
            if (error == null) {
                // When an e-sport is selected and the stored sport id is not 999, Data is treated
                // as a plain array of matches; otherwise it is an object with Markets and
                // InFrontBehindMarkets.
                if (Utils.isEsportSelected() && SharedPrefHandler.getSportID() != 999) {
                    parseMatchResponse(rsStr, callback);
                } else {
                    // Parse Data Here
                    try {
                        if (response != null) {
                            if (!response.isNull("Data")) {
                                JSONObject dataObj = response.getJSONObject("Data");
                                // The result list always starts empty and is filled from the two
                                // market groups, so a Data object with neither key gives an empty
                                // list and "No Match Found".
                                ArrayList<MatchObject> matchArrayList = new ArrayList<>();
                                // ======* Add Regular Markets *====== //
                                if (!dataObj.isNull("Markets")) {
                                    // Regular markets are added first and sorted in place;
                                    // in-front/behind markets are appended afterwards, so they
                                    // always follow all regular ones.
                                    matchArrayList.addAll(parseMatchesArrayList(dataObj.getJSONArray("Markets")));

                                    // Comparator.comparing with thenComparing needs API level 24,
                                    // so older devices take the hand-written comparator instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // On API 24 and above the order is getTotalValue in
                                        // reverse natural order, with ties broken by getMarketName
                                        // in natural order.
                                        Collections.sort(matchArrayList, Comparator.comparing(MatchObject::getTotalValue, Comparator.reverseOrder())
                                                .thenComparing(MatchObject::getMarketName));
                                    } else {
                                        // On older devices only the numeric totalValue is
                                        // compared, highest first, with no tie-breaker; for values
                                        // 2.5, 10 and 3 the order becomes 10, 3, 2.5.
                                        Collections.sort(matchArrayList, (lhs, rhs) -> {
                                            double value1 = Utils.getDouble(lhs.totalValue);
                                            double value2 = Utils.getDouble(rhs.totalValue);
                                            return Double.compare(value2, value1);
                                        });
                                    }
                                }
                                // ======* Add In Front / Behind Markets *====== //
                                if (!dataObj.isNull("InFrontBehindMarkets")) {
                                    // In-front/behind markets are parsed into their own list so
                                    // they can be sorted by totalWonVal without mixing with the
                                    // regular markets.
                                    ArrayList<MatchObject> matchArrayListFBE = parseMatchesArrayList(dataObj.getJSONArray("InFrontBehindMarkets"));

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Collections.sort(matchArrayListFBE, Comparator.comparing(MatchObject::getTotalWonVal, Comparator.reverseOrder())
                                                .thenComparing(MatchObject::getMarketName));
                                    } else {
                                        // The same pre-API-24 fallback as above, comparing
                                        // Utils.getDouble of totalWonVal, highest first, with no
                                        // tie-breaker.
                                        Collections.sort(matchArrayListFBE, (lhs, rhs) -> {
                                            double value1 = Utils.getDouble(lhs.totalWonVal);
                                            double value2 = Utils.getDouble(rhs.totalWonVal);
                                            return Double.compare(value2, value1);
                                        });
                                    }
                                    matchArrayList.addAll(matchArrayListFBE);
                                }

                                // An empty combined list is still passed on, paired with "No Match
                                // Found".
                                if (matchArrayList.size() > 0) {
                                    callback.onMatchListCallback(matchArrayList, null);
                                } else {
                                    callback.onMatchListCallback(matchArrayList, "No Match Found");
                                }
                            } else {
                                callback.onMatchListCallback(null, "No Match Found");
                            }
                        }
                    } catch (Exception e) {
                        callback.onMatchListCallback(null, "Invalid response from server");
                    }
                }
            } else {
                String errorMsg = error.getMessage();
                callback.onMatchListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Match Detail Head To Head tab All Data By Match Id
     */
    public static void fetchMatchDetailH2HAllTabData(String matchId, int sportId, MatchDetailsH2HCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", sportId);
            jsonObject.put("matchId", matchId);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/lastresult", jsonObject, (response, errorInitial) -> {
            String rsStr = response != null ? response.toString() : "";
            // Like the method above, the helper sees every response, not only those with a
            // transport error.
            Exception error = Utils.checkForErrorsInResponse(rsStr, errorInitial != null ? errorInitial.toString() : null);
            if (error == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            JSONObject dataObj = response.getJSONObject("Data");
                            // The three lists start empty, so a missing key gives the caller an
                            // empty list rather than null.
                            ArrayList<HeadToHeadResult> commonMatchesList = new ArrayList<>();
                            ArrayList<HeadToHeadResult> homeMatchesList = new ArrayList<>();
                            ArrayList<HeadToHeadResult> awayMatchesList = new ArrayList<>();
                            // ======* Get Home Team Matches List *====== //
                            if (!dataObj.isNull("HomeTeamMatches")) {
                                // Each present list is mapped by Gson and then reformatted in
                                // place by updateH2HTimeFormat before being reported.
                                homeMatchesList = Utils.getGson().fromJson(dataObj.getJSONArray("HomeTeamMatches").toString(), new TypeToken<ArrayList<HeadToHeadResult>>() {
                                }.getType());
                                updateH2HTimeFormat(homeMatchesList);
                            }
                            // ======* Get Away Team Matches List *====== //
                            if (!dataObj.isNull("AwayTeamMatches")) {
                                awayMatchesList = Utils.getGson().fromJson(dataObj.getJSONArray("AwayTeamMatches").toString(), new TypeToken<ArrayList<HeadToHeadResult>>() {
                                }.getType());
                                updateH2HTimeFormat(awayMatchesList);
                            }
                            // ======* Get Head To Head Matches List *====== //
                            if (!dataObj.isNull("HeadToHeadMatches")) {
                                commonMatchesList = Utils.getGson().fromJson(dataObj.getJSONArray("HeadToHeadMatches").toString(), new TypeToken<ArrayList<HeadToHeadResult>>() {
                                }.getType());
                                updateH2HTimeFormat(commonMatchesList);
                            }
                            // The callback order differs from parse order: head-to-head first,
                            // then home, then away.
                            callback.onMatchH2HDataCallback(commonMatchesList, homeMatchesList, awayMatchesList, null);
                        } else {
                            callback.onMatchH2HDataCallback(null, null, null, "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onMatchH2HDataCallback(null, null, null, "Invalid response from server");
                }
            } else {
                String errorMsg = error.getMessage();
                callback.onMatchH2HDataCallback(null, null, null, errorMsg);
            }
        });
    }

    /**
     * Changes each result in place by calling UpdateMatchDateFormat; a null or empty list is left
     * alone, so it can be called on any of the three head-to-head lists.
     */
    public static void updateH2HTimeFormat(ArrayList<HeadToHeadResult> resultArrayList) {
        // ======* Update Date Format *====== //
        if (resultArrayList != null && resultArrayList.size() > 0) {
            for (HeadToHeadResult resultItem : resultArrayList) {
                resultItem.UpdateMatchDateFormat();
            }
        }
    }

    /**
     * Api to Get Match Detail Top Trends tab All Data By Match Id
     */
    public static void fetchMatchDetailTopTrendsData(String matchId, String sportId, MatchDetailsTopTrendCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // sportId is a String in this method but an int in the neighbouring match detail
            // methods; both are put into the body as given.
            jsonObject.put("sportId", sportId);
            jsonObject.put("matchId", matchId);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/toptrendsbyid", jsonObject, (response, errorInitial) -> {
            String rsStr = response != null ? response.toString() : "";
            Exception error = Utils.checkForErrorsInResponse(rsStr, errorInitial != null ? errorInitial.toString() : null);
            if (error == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            JSONArray dataArray = response.getJSONArray("Data");
                            if (dataArray.length() > 0) {
                                // Only the first element of Data is used; any further elements are
                                // ignored.
                                TopTrendsMatchObject matchObject = Utils.getGson().fromJson(dataArray.get(0).toString(), TopTrendsMatchObject.class);
                                if (matchObject != null) {
                                    callback.onMatchTopTrendDataCallback(matchObject, null);
                                } else {
                                    callback.onMatchTopTrendDataCallback(null, "No Match Found");
                                }
                            } else {
                                callback.onMatchTopTrendDataCallback(null, "No Match Found");
                            }
                        } else {
                            callback.onMatchTopTrendDataCallback(null, "No Match Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onMatchTopTrendDataCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = error.getMessage();
                callback.onMatchTopTrendDataCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Match Detail Previews tab All Data By Match Id
     */
    public static void fetchMatchDetailPreviewsData(String matchId, int sportId, NewsPreviewsService.NewsPreviewsCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This endpoint uses the lowercase keys sportid and matchid, and also sends the stored
            // time zone, which the other match detail requests do not.
            jsonObject.put("sportid", sportId);
            jsonObject.put("matchid", matchId);
            jsonObject.put("timezone", SharedPrefHandler.getSelectedTimeZone());
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/matchpreviews", jsonObject, (response, errorInitial) -> {
            String rsStr = response != null ? response.toString() : "";
            Exception error = Utils.checkForErrorsInResponse(rsStr, errorInitial != null ? errorInitial.toString() : null);
            if (error == null) {
                // Parse Data Here
                try {
                    if (response != null) {
                        if (!response.isNull("Data")) {
                            // Data must be an array; the null check below guards against Gson
                            // yielding nothing from the mapping.
                            ArrayList<PreviewObject> previewObjectArrayList = Utils.getGson().fromJson(response.getJSONArray("Data").toString(), new TypeToken<ArrayList<PreviewObject>>() {
                            }.getType());
                            if (previewObjectArrayList != null) {
                                callback.onNewsPreviewsCallback(previewObjectArrayList, null);
                            } else {
                                callback.onNewsPreviewsCallback(null, "No Feature Found");
                            }
                        } else {
                            callback.onNewsPreviewsCallback(null, "No Feature Found");
                        }
                    }
                } catch (Exception e) {
                    callback.onNewsPreviewsCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = error.getMessage();
                callback.onNewsPreviewsCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Basket List data
     */
    public static void fetchBasketList(String jsonObject, BasketListCallback callback) {
        // The request body is a prebuilt string supplied by the caller and sent through
        // sendCoreRequestJsonArray, so no preference keys are added here.
        NetworkHandler.getInstance().sendCoreRequestJsonArray("https://api.sportsdata.example/api/core/fav-stats-basket", jsonObject, (response, errorInitial) -> {
            Log.i("Stats", "Basket Response : Response Received");
            // The response here is already text, so it goes to the helper directly, with "" in
            // place of null.
            Exception error = Utils.checkForErrorsInResponse(response != null ? response : "", errorInitial);
            if (error == null) {
                Log.i("Stats", "Basket Response : Response No Error Message");
                // Because null is replaced by "", parseBasketResponse always gets a string from
                // this call.
                parseBasketResponse(response != null ? response : "", callback);
            } else {
                Log.i("Stats", "Basket Response : Response Error with Message " + error.getMessage());
                callback.onBasketListCallback(null, error.getMessage());
            }
        });
    }

    /**
     * Api to Get Top Trends List Data with pagination
     */
    public static void fetchTopTrendsMatchList(String selectedDate, int sortingVal, int pageNo, TopTrendsListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            // The date key is capitalised here as "Date", while most other requests use "date";
            // keys are sent exactly as written.
            jsonObject.put("Date", selectedDate);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            // sortVal comes from the caller, and filterValue is always 0.
            jsonObject.put("sortVal", sortingVal);
            jsonObject.put("filterValue", 0);
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/toptrends", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // The response text is handed to parseTopTrendsResponse, which both parses it and
                // calls the callback.
                parseTopTrendsResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onTopTrendsListCallback(null, new Pagination(), errorMsg);
            }
        });
    }

    /**
     * Api to Get Notifications List Data with pagination
     */
    public static void fetchUserNotificationsList(NotificationsReceivedCallback callback, int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The device token is read from preferences under Constants.OneSignalUserID, falling
            // back to "" when none is stored.
            jsonObject.put("deviceToken", SharedPrefHandler.getString(Constants.OneSignalUserID, ""));
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/user-notification-list", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                parseNotificationsResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onNotificationsListReceived(null, new Pagination(), errorMsg);
            }
        });
    }

    /**
     * Api to Get All Markets List
     */
    public static void fetchAllMarketList(MarketListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the selected sport and the locale and odds preferences are sent; the server
            // returns the whole market list for them.
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/marketlist", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // Parsing and the callback are handled by parseMarketNamesListResponse.
                parseMarketNamesListResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onMarketListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Market Group List
     */
    public static void fetchMarketGroupsList(MarketGroupListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/marketlistbygroup", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // Parsing and the callback are handled by parseMarketGroupResponse.
                parseMarketGroupResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onMarketGroupListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Matches List for the selected Market Id from Market List tab & selected Date
     */
    public static void fetchMatchesByMarketList(String marketId, String fromDate, int pageNo, int sortingVal, OtherMarketListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("date", fromDate);
            jsonObject.put("marketid", marketId);
            // contestgroupid is sent as 0 and marketid carries the chosen market;
            // fetchMatchesByLeaguesList calls the same endpoint with these roles swapped.
            jsonObject.put("contestgroupid", 0);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            jsonObject.put("pageNo", pageNo);
            // pageNo and sortingVal come from the caller, so the list order and page are chosen by
            // the screen, not stored preferences.
            jsonObject.put("sortingVal", sortingVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/databymarket", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                parseOtherMarketResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onOtherMarketListCallback(null, new Pagination(), errorMsg);
            }
        });
    }

    /**
     * Api to Get All Leagues List
     */
    public static void fetchAllLeagueList(LeagueListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/leaguelist", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // The last argument false keeps the favourite leagues; the notification settings
                // variant below passes true to leave them out.
                parseLeaguesListResponse(response != null ? response.toString() : "", callback, false);
            } else {
                String errorMsg = exception.getMessage();
                callback.onLeagueListCallback(null, null, errorMsg);
            }
        });
    }

    /**
     * Api to Get League List Data For Notifications
     */
    public static void fetchNotificationSettingsLeagueList(LeagueListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint and body as fetchAllLeagueList; only the parse flag differs.
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/leaguelist", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                parseLeaguesListResponse(response != null ? response.toString() : "", callback, true);
            } else {
                String errorMsg = exception.getMessage();
                callback.onLeagueListCallback(null, null, errorMsg);
            }
        });
    }

    /**
     * Api to Get Matches List for the selected League Id from Leagues List tab & selected date
     */
    public static void fetchMatchesByLeaguesList(int leagueId, LeagueMatchListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", SharedPrefHandler.getSportID());
            // The date comes from the static HomeActivity.selectedDate, and marketid 0 with
            // contestgroupid set to the league asks databymarket for that league's matches.
            jsonObject.put("date", HomeActivity.selectedDate);
            jsonObject.put("marketid", 0);
            jsonObject.put("contestgroupid", leagueId);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/databymarket", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // The response is parsed as LeagueMatchObject items by
                // parseLeagueDetailMatchesResponse.
                parseLeagueDetailMatchesResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onLeagueMatchListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Api to Get All Bookmakers List
     */
    public static void fetchAllBookmakersList(AllBookmakersListCallback callback) {
        //======* Add params *======//
        JSONObject jsonObject = new JSONObject();
        try {
            // Only country and isMobile are sent: no sport or odds, so the bookmaker list depends
            // on location alone.
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/bookmakerlist", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                // The geo-targeted list is extracted and reported by parseGeoBookMakersResponse.
                parseGeoBookMakersResponse(response != null ? response.toString() : "", callback);
            } else {
                String errorMsg = exception.getMessage();
                callback.onBookmakersListCallback(null, errorMsg);
            }
        });
    }

    /**
     * Parse Bookmakers list response data
     */
    private static void parseGeoBookMakersResponse(String response, AllBookmakersListCallback callback) {
        // Parse Data Here
        try {
            // Parse the entire response string into a JSONObject
            JSONObject jsonObject = new JSONObject(response);
            // Initialize the list of bookmakers from the "SortedBookmakers" key
            if (!jsonObject.isNull("Data")) {
                JSONObject dataObj = jsonObject.getJSONObject("Data");
                // The list sits two levels down, at Data.GeoTargetBookmakers.SortedBookmakers; if
                // either level is missing, getJSONObject or getJSONArray throws and the catch
                // reports an invalid response.
                JSONArray bookmakersArray = dataObj.getJSONObject("GeoTargetBookmakers").getJSONArray("SortedBookmakers");
                List<BookMakerObject> bookMakerObjects = Utils.getGson().fromJson(String.valueOf(bookmakersArray), new TypeToken<ArrayList<BookMakerObject>>() {
                }.getType());
                // An empty bookmaker array is reported as null with "No Match Found".
                if (bookMakerObjects.size() > 0) {
                    callback.onBookmakersListCallback(bookMakerObjects, null);
                } else {
                    callback.onBookmakersListCallback(null, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onBookmakersListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Parse League Detail Matches list response data
     */
    private static void parseLeagueDetailMatchesResponse(String response, LeagueMatchListCallback callback) {
        // Parse Data Here
        try {
            // Data must be a JSON array of league matches; an object under Data makes getJSONArray
            // throw.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONArray tempArray = jsonObject.getJSONArray("Data");
                // The copy is built from parseLeagueMatchesArrayList, which keeps only the items
                // parsed before any element that fails.
                ArrayList<LeagueMatchObject> matchArrayList = new ArrayList<>(parseLeagueMatchesArrayList(tempArray));
                if (matchArrayList.size() > 0) {
                    callback.onLeagueMatchListCallback(matchArrayList, null);
                } else {
                    callback.onLeagueMatchListCallback(matchArrayList, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onLeagueMatchListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Parse Leagues List list response data
     */
    private static void parseLeaguesListResponse(String response, LeagueListCallback callback, boolean isForNotifications) {
        // Parse Data Here
        try {
            // The text is parsed again into a JSONObject here, because the fetch methods pass the
            // response as a string.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONObject dataObj = jsonObject.getJSONObject("Data");
                // tempLeagueList becomes the first callback list and tempLList the flattened
                // second list.
                ArrayList<LeagueObject> tempLeagueList = new ArrayList<>();
                ArrayList<LeagueObject> tempLList = new ArrayList<>();
                // ======* Check if required for NotifySettings *====== //
                if (!isForNotifications) {
                    // ======* Add Favorite Leagues List *====== //
                    JSONArray favLeaguesArray = jsonObject.getJSONObject("Data").getJSONArray("FavLeagues");
                    // Favourites are read field by field rather than through Gson, because each
                    // favourite row describes one league and its single contest group.
                    if (favLeaguesArray.length() > 0) {
                        for (int i = 0; i < favLeaguesArray.length(); i++) {
                            JSONObject object = (JSONObject) favLeaguesArray.get(i);
                            LeagueObject leagueObject = new LeagueObject();
                            // SportId and CountryId are read as text and converted with
                            // Integer.parseInt, so a non-integer value such as "12.5" throws and
                            // the whole league list fails as an invalid response.
                            leagueObject.sportId = Integer.parseInt(object.getString("SportId"));
                            leagueObject.sportName = object.getString("SportName");
                            leagueObject.countryId = Integer.parseInt(object.getString("CountryId"));
                            leagueObject.countryName = object.getString("CountryName");
                            // Favourite rows are marked with isFavorite "1" so they can be told
                            // apart from country entries.
                            leagueObject.isFavorite = "1";
                            // ======* Get Contest Group Details *====== //
                            LeagueContestObject contestObject = new LeagueContestObject();
                            contestObject.leagueId = object.getInt("LeagueId");
                            contestObject.leagueName = object.getString("LeagueName");
                            contestObject.contestGroupId = object.getInt("ContestGroupId");
                            contestObject.contestGroupName = object.getString("ContestGroupName");
                            contestObject.season = object.getString("SeasonName");
                            // The server's IsOrder field is stored as the contest group's
                            // sortOrder.
                            contestObject.sortOrder = object.getInt("IsOrder");
                            leagueObject.contestGroups.add(contestObject);
                            tempLeagueList.add(leagueObject);
                            // Each favourite is put into tempLeagueList here and expanded into
                            // tempLList by the loop below.
                        }
                    }
                }
                // ======* Add Countries with All Leagues *====== //
                tempLeagueList.addAll(Utils.getGson().fromJson(dataObj.get("Countries").toString(), new TypeToken<ArrayList<LeagueObject>>() {
                }.getType()));
                // ======* Copy values to temp league list *====== //
                if (tempLeagueList.size() > 0) {
                    // Favourites were added to tempLeagueList above, so they are flattened here
                    // with the countries. With one favourite and one country holding three contest
                    // groups, tempLeagueList ends with 2 entries and tempLList with 1 + 3 = 4.
                    for (int i = 0; i < tempLeagueList.size(); i++) {
                        // Entries that are null or have no contest groups contribute nothing to
                        // the flattened list but remain in tempLeagueList.
                        if (tempLeagueList.get(i) != null && tempLeagueList.get(i).contestGroups != null && tempLeagueList.get(i).contestGroups.size() > 0) {
                            for (int j = 0; j < tempLeagueList.get(i).contestGroups.size(); j++) {
                                LeagueObject leagueObject = new LeagueObject();
                                // Only the country id and name are copied onto each flattened
                                // entry; sport fields are not carried over.
                                leagueObject.countryId = tempLeagueList.get(i).countryId;
                                leagueObject.countryName = tempLeagueList.get(i).countryName;
                                // Every flattened entry is marked isFavorite "1", whether it came
                                // from a favourite or from a country.
                                leagueObject.isFavorite = "1";
                                leagueObject.contestGroups.add(tempLeagueList.get(i).contestGroups.get(j));
                                tempLList.add(leagueObject);
                            }
                        }
                    }
                }
                if (tempLeagueList.size() > 0) {
                    // On success the message is "" rather than null, so callers checking for null
                    // will read this as an error message.
                    callback.onLeagueListCallback(tempLeagueList, tempLList, "");
                } else {
                    callback.onLeagueListCallback(null, null, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onLeagueListCallback(null, null, "Invalid response from server");
        }
    }

    /**
     * Parse Basket list response data
     */
    private static void parseBasketResponse(String response, BasketListCallback callback) {
        // fetchBasketList never passes null, so the null branch below is reached only by other
        // callers.
        if (response != null) {
            // ======* Check if data found in response *====== //
            if (!response.equals("[]")) {
                // A body of exactly "[]" is handled in the else branch; any other text is parsed
                // as a JSON object.
                Log.i("Stats", "Basket Response : Response Not Empty");
                // Parse Data Here
                try {
                    // A LinkedHashMap keyed by bookmaker id keeps bookmakers in order of first
                    // appearance; rows for ids 7, 3, 7 give bookmaker 7 with two matches, then
                    // bookmaker 3 with one.
                    LinkedHashMap<String, BookMakerObject> bookMakerHM = new LinkedHashMap<>();
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        if (!jsonObject.isNull("Data")) {
                            // Data is read as text and re-parsed as a JSON array.
                            JSONArray tempArray = new JSONArray(jsonObject.getString("Data"));
                            int count = tempArray.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject object = (JSONObject) tempArray.get(i);
                                // The id is kept as a string for grouping, and converted to a long
                                // only for the geo map lookup.
                                String bookmakerId = object.getString("BookmakerId");
                                // Handle Matches according to Geo Bookmakers
                                if (HomeActivity.geoBookmakersMap != null && !HomeActivity.geoBookmakersMap.containsKey(!bookmakerId.isEmpty() ? Long.parseLong(bookmakerId) : 0L)) {
                                    BookMakerObject bookMakerObject = bookMakerHM.get(bookmakerId);
                                    if (bookMakerObject == null) {
                                        // The first row seen for a bookmaker builds its
                                        // BookMakerObject; that row and every later one with the
                                        // same id are then added as matches.
                                        bookMakerObject = new BookMakerObject(object);
                                        bookMakerHM.put(bookmakerId, bookMakerObject);
                                    }
                                    bookMakerObject.addMatchObject(object);
                                }
                            }
                            Log.i("Stats", "Basket Response : Response Parsing");
                            // Values are copied into a new ArrayList in insertion order; if every
                            // row was filtered out, the list is empty and the message is null.
                            callback.onBasketListCallback(new ArrayList<>(bookMakerHM.values()), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("BasketTag", e.getMessage());
                        Log.i("Stats", "Basket Response : Response Parsing Error");
                        callback.onBasketListCallback(null, "Invalid response from server");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("BasketTag", e.getMessage());
                    Log.i("Stats", "Basket Response : Response Error");
                    callback.onBasketListCallback(null, "Invalid response from server");
                }
            } else {
                Log.i("Stats", "Basket Response : Response Empty");
                // An empty array body is reported as no match.
                callback.onBasketListCallback(null, "No Match Found");
            }
        } else {
            Log.i("Stats", "Basket Response : Response null");
            // A null response gives null for both the list and the message.
            callback.onBasketListCallback(null, null);
        }
    }

    /**
     * Parse Notifications list response data
     */
    private static void parseNotificationsResponse(String response, NotificationsReceivedCallback callback) {
        // Parse Data Here
        try {
            // Data must be an object with both PaginationInfo and Notifications; if either is
            // missing, a getter throws and the catch reports an invalid response.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONObject mainObject = jsonObject.getJSONObject("Data");
                // ======* Get Pagination Data *====== //
                JSONObject paginationObj = mainObject.getJSONObject("PaginationInfo");
                // Paging is mapped before the list, so the callback receives it even when the
                // notifications array is empty.
                Pagination pagination = Utils.getGson().fromJson(paginationObj.toString(), Pagination.class);
                JSONArray tempArray = jsonObject.getJSONObject("Data").getJSONArray("Notifications");
                ArrayList<MatchObject> matchArrayList = new ArrayList<>(parseMatchesArrayList(tempArray));
                // An empty notifications array still arrives as an empty list with the parsed
                // pagination and "No Match Found".
                if (matchArrayList.size() > 0) {
                    callback.onNotificationsListReceived(matchArrayList, pagination, null);
                } else {
                    callback.onNotificationsListReceived(matchArrayList, pagination, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onNotificationsListReceived(null, new Pagination(), "Invalid response from server");
        }
    }

    /**
     * Parse Reduced Match Object JSON Array to get ArrayObjects
     */
    public static ArrayList<MatchObject> parseReducedMatchesArrayList(JSONArray arrayList) {
        // The reduced parser is used for the paged all-matches list; it adds
        // dateTimeCorrectionFormat before updateMatchDateFormat and leaves out UpdateTeamScore.
        ArrayList<MatchObject> objArrayList = new ArrayList<>();
        try {
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                // Every element must be a JSON object; anything else throws ClassCastException,
                // which ends the loop through the catch below.
                JSONObject object = (JSONObject) arrayList.get(i);
                MatchObject newObjTemp = Utils.getGson().fromJson(object.toString(), MatchObject.class);
                newObjTemp.dateTimeCorrectionFormat();
                newObjTemp.updateMatchDateFormat();
                Utils.alterSocketMatchesForBookmakers(newObjTemp);
                objArrayList.add(newObjTemp);
            }
        } catch (Exception e) {
            // On any failure the items parsed so far are returned, so a bad element at index k
            // yields a list of k matches and only a printed stack trace.
            e.printStackTrace();
        }
        return objArrayList;
    }

    /**
     * Parse Match Object JSON Array to get ArrayObjects
     */
    public static ArrayList<MatchObject> parseMatchesArrayList(JSONArray arrayList) {
        // The full parser used by most match lists; each item gets updateMatchDateFormat,
        // Utils.alterSocketMatchesForBookmakers and UpdateTeamScore in that order.
        ArrayList<MatchObject> objArrayList = new ArrayList<>();
        try {
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                // A non-object element throws ClassCastException, caught below, which stops
                // parsing at that point.
                JSONObject object = (JSONObject) arrayList.get(i);
                MatchObject newObjTemp = Utils.getGson().fromJson(object.toString(), MatchObject.class);
                newObjTemp.updateMatchDateFormat();
                Utils.alterSocketMatchesForBookmakers(newObjTemp);
                newObjTemp.UpdateTeamScore();
                objArrayList.add(newObjTemp);
            }
        } catch (Exception e) {
            // As with the reduced parser, a failure returns the items already parsed instead of
            // throwing.
            e.printStackTrace();
        }
        return objArrayList;
    }

    /**
     * Parse Other Market Match Object JSON Array to get ArrayObjects
     */
    public static ArrayList<MarketMatchObject> parseMarketMatchesArrayList(JSONArray arrayList) {
        // Same steps as parseMatchesArrayList but mapped to MarketMatchObject, which must also be
        // accepted by Utils.alterSocketMatchesForBookmakers.
        ArrayList<MarketMatchObject> objArrayList = new ArrayList<>();
        try {
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) arrayList.get(i);
                MarketMatchObject newObjTemp = Utils.getGson().fromJson(object.toString(), MarketMatchObject.class);
                newObjTemp.updateMatchDateFormat();
                Utils.alterSocketMatchesForBookmakers(newObjTemp);
                newObjTemp.UpdateTeamScore();
                objArrayList.add(newObjTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objArrayList;
    }

    /**
     * Parse League Detail Match Object JSON Array to get ArrayObjects
     */
    public static ArrayList<LeagueMatchObject> parseLeagueMatchesArrayList(JSONArray arrayList) {
        // Same steps again for LeagueMatchObject; on a failure the items parsed before it are
        // returned.
        ArrayList<LeagueMatchObject> objArrayList = new ArrayList<>();
        try {
            int length = arrayList.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) arrayList.get(i);
                LeagueMatchObject newObjTemp = Utils.getGson().fromJson(object.toString(), LeagueMatchObject.class);
                newObjTemp.updateMatchDateFormat();
                Utils.alterSocketMatchesForBookmakers(newObjTemp);
                newObjTemp.UpdateTeamScore();
                objArrayList.add(newObjTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objArrayList;
    }

    /**
     * Parse Market Name list response data
     */
    private static void parseMarketNamesListResponse(String response, MarketListCallback callback) {
        // Parse Data Here
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                // Data is read as a string and handed to Gson, which maps it as a list of
                // MarketObject items.
                List<MarketObject> modelMarketList = Utils.getGson().fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<MarketObject>>() {
                }.getType());
                // An empty market list is reported as null with "No Match Found".
                if (modelMarketList.size() > 0) {
                    callback.onMarketListCallback(modelMarketList, null);
                } else {
                    callback.onMarketListCallback(null, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onMarketListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Parse Market Group list response data
     */
    private static void parseMarketGroupResponse(String response, MarketGroupListCallback callback) {
        // Parse Data Here
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                // Data is read as a string and handed to Gson, which maps it as a list of
                // MarketGroupObject items.
                List<MarketGroupObject> modelMarketGroupList = Utils.getGson().fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<MarketGroupObject>>() {
                }.getType());
                if (modelMarketGroupList.size() > 0) {
                    callback.onMarketGroupListCallback(modelMarketGroupList, null);
                } else {
                    callback.onMarketGroupListCallback(null, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onMarketGroupListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Api to Bet Hunt Response from odds to minOdds
     */
    public static void fetchMatchAdvList(String oddsFrom, String oddsTo, String marketId, String leagueId, String bookmakerId, String probability, String bettingType, String interval, String fromDate, String toDate, String matchType, BookMakerListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This body uses the capitalised key SportId, and sends oddsFrom as odds and oddsTo as
            // minOdds.
            jsonObject.put("SportId", SharedPrefHandler.getSportID());
            jsonObject.put("odds", oddsFrom);
            jsonObject.put("marketid", marketId);
            jsonObject.put("leagueid", leagueId);
            jsonObject.put("bookmakerid", bookmakerId);
            jsonObject.put("probability", probability);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdds", oddsTo);
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);

            // Pre-match searches send the interval and date range; in-play searches send only the
            // betting type id instead.
            if (matchType.equalsIgnoreCase("PREMATCH")) {
                jsonObject.put("interval", interval);
                jsonObject.put("fromdate", fromDate);
                jsonObject.put("todate", toDate);
            } else {
                jsonObject.put("bettypeid", bettingType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint depends on matchType; the lambda ignores the error value and always parses
        // the response, passing "" as the betting type for pre-match and bettingType otherwise.
        NetworkHandler.getInstance().sendCoreRequestJson(matchType.equalsIgnoreCase("PREMATCH") ? "https://api.sportsdata.example/api/core/advance-search-result" : "https://api.sportsdata.example/api/core/inplay-advance-search-result", jsonObject, (response, error) -> parseBetHuntResponse(response != null ? response.toString() : "", callback, matchType.equalsIgnoreCase("PREMATCH") ? "" : bettingType));
    }

    /**
     * Parse Bet Hunt Matches list response data
     */
    private static void parseBetHuntResponse(String response, BookMakerListCallback callback, String bettingTypeId) {
        // Parse Data Here
        try {
            // The response text is parsed as a JSON object whose Data must be an array of match
            // rows.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONArray dataArray = jsonObject.getJSONArray("Data");
                ArrayList<BookMakerObject> bookmakerList = new ArrayList<>();
                // ====== Check if Single Bet *====== //
                if (!bettingTypeId.equalsIgnoreCase("1")) {
                    // For any betting type other than "1", including the "" passed for pre-match,
                    // rows are grouped by BookmakerId in order of first appearance.
                    LinkedHashMap<String, BookMakerObject> bookMakerHM = new LinkedHashMap<>();
                    int count = dataArray.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = (JSONObject) dataArray.get(i);
                        String bookmakerId = object.getString("BookmakerId");
                        BookMakerObject bookMakerObject = bookMakerHM.get(bookmakerId);
                        if (bookMakerObject == null) {
                            bookMakerObject = new BookMakerObject(object);
                            bookMakerHM.put(bookmakerId, bookMakerObject);
                        }
                        bookMakerObject.addMatchObject(object);
                    }
                    // Grouped bookmakers are added in the order the LinkedHashMap keeps, which is
                    // first appearance in the response.
                    bookmakerList.addAll(new ArrayList<>(bookMakerHM.values()));
                } else {
                    // For betting type "1" every row becomes its own BookMakerObject holding one
                    // match.
                    int count = dataArray.length();
                    for (int i = 0; i < count; i++) {
                        BookMakerObject bookMakerObject = new BookMakerObject((JSONObject) dataArray.get(i));
                        bookMakerObject.addMatchObject((JSONObject) dataArray.get(i));
                        // The row is also mapped as a MatchObject so its odd can be stored as the
                        // bookmaker's totalOdds.
                        bookMakerObject.totalOdds = Utils.getGson().fromJson(dataArray.get(i).toString(), MatchObject.class).odd;
                        bookmakerList.add(bookMakerObject);
                    }
                }
                // ====== Return Data to Callback *====== //
                callback.onBookMakerListCallback(bookmakerList, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onBookMakerListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Api to Get all Matches Data with Pagination
     */
    public static void fetchAllMatchesWithLeaguesFilter(String filterName, int sortingVal, int pageNo, AllMatchesListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The date comes from the static HomeActivity.selectedDate rather than from an
            // argument.
            jsonObject.put("sportid", SharedPrefHandler.getSportID());
            jsonObject.put("date", HomeActivity.selectedDate);
            // sortingVal and pageNo come from the caller, and the filter name is converted by
            // Utils.getFilterValue.
            jsonObject.put("sortingVal", sortingVal);
            // The filter name is turned into the filter value by Utils.getFilterValue before
            // sending.
            jsonObject.put("filter", Utils.getFilterValue(filterName));
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes to todayspredictions and parsing continues on a worker thread inside
        // parseAllMatchesListResponse.
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/todayspredictions", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            if (exception == null) {
                parseAllMatchesListResponse(response != null ? response.toString() : "", callback);
            } else {
                // The error text is exception.toString(), so it starts with the exception class
                // name, unlike the getMessage() text used by the other methods.
                String errorMsg = exception.toString();
                callback.onAllMatchesListCallback(null, new Pagination(), errorMsg);
            }
        });
    }

    /**
     * Api to Get Single Match Data for Notifications
     */
    public static void fetchCoreSingleMatchDetailForNotifications(String matchID, String sportId, MatchForNotificationsCallback callback) {
        // sportId is a String here and is put into the body as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId", sportId);
            jsonObject.put("matchId", matchID);
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("minOdd", SharedPrefHandler.getMinOddsValue());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/matchdetailbyid", jsonObject, (response, error) -> {
            String responseStr = response != null ? response.toString() : "";
            Exception exception = Utils.checkForErrorsInResponse(responseStr, error != null ? error.toString() : null);
            // Parsing happens only when the helper finds nothing and a response exists; a null
            // response with no error reaches the else branch with "" as the message.
            if (exception == null && response != null) {
                try {
                    // Utils.fetchJSONArrayFromResponse locates the data array in the response
                    // text.
                    JSONArray dataArray = Utils.fetchJSONArrayFromResponse(response.toString());
                    // Only the first element is used; an empty array makes get(0) throw, which is
                    // reported as an invalid response.
                    JSONObject obj = (JSONObject) dataArray.get(0);
                    final MatchObject matchObject = Utils.getGson().fromJson(obj.toString(), MatchObject.class);
                    // ======* Update Date Format *====== //
                    matchObject.updateMatchDateFormat();
                    Utils.alterSocketMatchesForBookmakers(matchObject);
                    callback.onMatchForNotificationsCallback(matchObject, null);
                } catch (Exception e) {
                    callback.onMatchForNotificationsCallback(null, "Invalid response from server");
                }
            } else {
                String errorMsg = exception != null ? exception.getMessage() : "";
                callback.onMatchForNotificationsCallback(null, errorMsg);
            }
        });
    }

    // Parse All Matches List Data on a background thread, delivering results on the UI thread
    private static void parseAllMatchesListResponse(String response, AllMatchesListCallback callback) {
        // Parsing runs on a new thread started for each call, so overlapping calls parse in
        // parallel and may finish in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parse Data Here
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.isNull("Data")) {
                        final JSONObject matchesJsonObject = jsonObject.getJSONObject("Data");
                        if (!matchesJsonObject.isNull("Matches")) {
                            JSONArray tempArray = matchesJsonObject.getJSONArray("Matches");
                            // ======* Get Pagination Data *====== //
                            final Pagination pagination = matchesJsonObject.isNull("PaginationInfo") ? new Pagination() : Utils.getGson().fromJson(matchesJsonObject.getJSONObject("PaginationInfo").toString(), Pagination.class);
                            // The reduced parser is used here; a bad element cuts the list short
                            // instead of failing the call.
                            final ArrayList<MatchObject> matchArrayList = parseReducedMatchesArrayList(tempArray);
                            // Only this path posts to the UI thread; the no-match and
                            // invalid-response callbacks further down are called on the worker
                            // thread.
                            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both pagination branches pass the same value, since
                                    // pagination is already a new Pagination when PaginationInfo
                                    // is missing.
                                    if (matchArrayList.size() > 0) {
                                        // ======* Get Pagination Data *====== //
                                        if (!matchesJsonObject.isNull("PaginationInfo")) {
                                            // ======* Pass Data Callback *====== //
                                            callback.onAllMatchesListCallback(matchArrayList, pagination, null);
                                        } else {
                                            callback.onAllMatchesListCallback(matchArrayList, new Pagination(), null);
                                        }
                                    } else {
                                        callback.onAllMatchesListCallback(null, new Pagination(), "No Match Found");
                                    }
                                }
                            });
                        } else {
                            // A missing Matches key or Data key is reported as no match, directly
                            // on the worker thread.
                            callback.onAllMatchesListCallback(null, new Pagination(), "No Match Found");
                        }
                    } else {
                        callback.onAllMatchesListCallback(null, new Pagination(), "No Match Found");
                    }
                } catch (Exception e) {
                    callback.onAllMatchesListCallback(null, new Pagination(), "Invalid response from server");
                }
            }
        }).start();
    }

    /**
     * Parse top matches response data
     */
    private static void parseMatchResponse(String response, MatchListCallback callback) {
        // Parse Data Here
        try {
            // Used for the e-sport branch of fetchMatchStatsDetail, where Data is a plain array of
            // matches.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                // Data must be an array here; an object makes getJSONArray throw, and the catch
                // reports an invalid response.
                JSONArray dataArray = jsonObject.getJSONArray("Data");
                ArrayList<MatchObject> matchArrayList = new ArrayList<>(parseMatchesArrayList(dataArray));
                if (matchArrayList.size() > 0) {
                    callback.onMatchListCallback(matchArrayList, null);
                } else {
                    callback.onMatchListCallback(matchArrayList, "No Match Found");
                }
            }
        } catch (Exception e) {
            callback.onMatchListCallback(null, "Invalid response from server");
        }
    }

    // Parse Top Trends Data
    private static void parseTopTrendsResponse(String response, TopTrendsListCallback callback) {
        // Parse Data Here
        try {
            // Data must be an object holding Matches, an array of trend groups, and optionally
            // PaginationInfo.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONObject mainDataObject = jsonObject.getJSONObject("Data");
                if (!mainDataObject.isNull("Matches")) {
                    JSONArray tempArray = mainDataObject.getJSONArray("Matches");
                    ArrayList<TopTrendsMatchObject> matchArrayList = new ArrayList<>();
                    // This mapping uses a default new Gson() rather than Utils.getGson(), so any
                    // settings on the shared instance do not apply to it.
                    List<TopTrendsObject> topTrendsArrayList = new Gson().fromJson(tempArray.toString(), new TypeToken<List<TopTrendsObject>>() {
                    }.getType());
                    // ======* Parse Top Trend Object *====== //
                    for (int i = 0; i < topTrendsArrayList.size(); i++) {
                        // Groups with a null matchesList are skipped; every match in the other
                        // groups is added to one flat list.
                        if (topTrendsArrayList.get(i).matchesList != null) {
                            for (int j = 0; j < topTrendsArrayList.get(i).matchesList.size(); j++) {
                                // Each match takes its group's sport, country, league and contest
                                // group fields, so the flat list can be shown without the groups.
                                topTrendsArrayList.get(i).matchesList.get(j).sportId = topTrendsArrayList.get(i).sportId;
                                topTrendsArrayList.get(i).matchesList.get(j).sportName = topTrendsArrayList.get(i).sportName;
                                topTrendsArrayList.get(i).matchesList.get(j).countryId = topTrendsArrayList.get(i).countryId;
                                topTrendsArrayList.get(i).matchesList.get(j).countryName = topTrendsArrayList.get(i).countryName;
                                topTrendsArrayList.get(i).matchesList.get(j).leagueId = topTrendsArrayList.get(i).leagueId;
                                topTrendsArrayList.get(i).matchesList.get(j).leagueName = topTrendsArrayList.get(i).leagueName;
                                topTrendsArrayList.get(i).matchesList.get(j).contestGroupId = topTrendsArrayList.get(i).contestGroupId;
                                topTrendsArrayList.get(i).matchesList.get(j).contestGroupName = topTrendsArrayList.get(i).contestGroupName;
                                // The raw MatchDate and MatchTime are kept in UnFormatDate and
                                // UnFormatTime.
                                topTrendsArrayList.get(i).matchesList.get(j).UnFormatDate = topTrendsArrayList.get(i).matchesList.get(j).MatchDate;
                                topTrendsArrayList.get(i).matchesList.get(j).UnFormatTime = topTrendsArrayList.get(i).matchesList.get(j).MatchTime;

                                matchArrayList.add(topTrendsArrayList.get(i).matchesList.get(j));
                            }
                        }
                    }
                    // The empty check counts groups, not matches: one group whose matchesList is
                    // null gives an empty list with a null message.
                    if (topTrendsArrayList.size() > 0) {
                        // ======* Get Pagination Data *====== //
                        if (!mainDataObject.isNull("PaginationInfo")) {
                            // Paging info is mapped when present; otherwise a default Pagination
                            // is passed.
                            callback.onTopTrendsListCallback(matchArrayList, Utils.getGson().fromJson(mainDataObject.getJSONObject("PaginationInfo").toString(), Pagination.class), null);
                        } else {
                            callback.onTopTrendsListCallback(matchArrayList, new Pagination(), null);
                        }
                    } else {
                        callback.onTopTrendsListCallback(matchArrayList, new Pagination(), "No Match Found");
                    }
                }
            }
        } catch (Exception e) {
            callback.onTopTrendsListCallback(null, new Pagination(), "Invalid response from server");
        }
    }

    // Parse Other All Markets Data
    private static void parseOtherMarketResponse(String response, OtherMarketListCallback callback) {
        // Parse Data Here
        try {
            // Data must be an object with Matches and optionally PaginationInfo; each path below
            // ends in exactly one callback.
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("Data")) {
                JSONObject mainDataObject = jsonObject.getJSONObject("Data");
                if (!mainDataObject.isNull("Matches")) {
                    JSONArray dataArray = mainDataObject.getJSONArray("Matches");
                    // Items are parsed as MarketMatchObject; a bad element cuts the list short
                    // rather than failing the call.
                    ArrayList<MarketMatchObject> matchArrayList = parseMarketMatchesArrayList(dataArray);
                    // An empty but present Matches array gives an empty list with "No Match
                    // Found", while a missing key gives null.
                    if (matchArrayList.size() > 0) {
                        // ======* Get Pagination Data *====== //
                        if (!mainDataObject.isNull("PaginationInfo")) {
                            callback.onOtherMarketListCallback(matchArrayList, Utils.getGson().fromJson(mainDataObject.getJSONObject("PaginationInfo").toString(), Pagination.class), null);
                        } else {
                            callback.onOtherMarketListCallback(matchArrayList, new Pagination(), null);
                        }
                    } else {
                        callback.onOtherMarketListCallback(matchArrayList, new Pagination(), "No Match Found");
                    }
                } else {
                    // A missing or JSON-null Matches key is reported as no match with a null list.
                    callback.onOtherMarketListCallback(null, new Pagination(), "No Match Found");
                }
            } else {
                callback.onOtherMarketListCallback(null, new Pagination(), "No Match Found");
            }
        } catch (Exception e) {
            callback.onOtherMarketListCallback(null, new Pagination(), "Invalid response from server");
        }
    }
}
