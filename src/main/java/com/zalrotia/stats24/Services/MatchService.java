/*
 * Wraps the app's stats HTTP endpoints. Each public static fetch method builds a query URL from
 * its arguments, usually adding the sport id from HomeActivity.currentSelectedSport, and posts it
 * through the NetworkHandler singleton. The reply goes to a private parser that turns the JSON
 * "Data" field into model objects. Most fetchers first run checkForErrorsInResponse, which turns a
 * missing reply, a null Data or an empty Data array into an Exception, so the parser sees only
 * replies with content. Results come back through the nested callback interfaces: some report
 * failure as a String message, others as an Exception. HomeActivity's selected sport, and for
 * three fetchers HomeActivity.selectedDate, must be set before calling, and several parsers also
 * switch the preview tab through static calls on MatchDetailsViewPagerFragment.
 */
package com.zalrotia.stats24.Services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.BookmakerSettingsObject;
import com.zalrotia.stats24.Models.HeadToHeadResult;
import com.zalrotia.stats24.Models.LeagueObject;
import com.zalrotia.stats24.Models.LeagueResultObject;
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.MatchPreview;
import com.zalrotia.stats24.Models.PreviewObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.Models.TopTrendsObject;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, and every request and parser is static, so callers use the class name directly
 * and nothing carries over between requests.
 */
public class MatchService
{
    /**
     * Reports market groups with a String message instead of an Exception. The message is null
     * when the list has items; otherwise it carries the failure text or "No Record Found", and the
     * list may be null or empty.
     */
    public interface MarketListCallback
    {
        public void onMarketListCallback(List<MarketObject> marketList, String message);
    }

    /**
     * Receives one page of notifications parsed as MatchObject items. A null list means the
     * request or parsing failed, while an empty list arrives with a "No Record Found" exception.
     */
    public interface NotificationsReceivedCallback
    {
        public void onNotificationsListReceived(List<MatchObject> matchList, Exception error);
    }

    /**
     * Used for markets whose rows are shown as a flat list of matches instead of being grouped by
     * market name; fetchMatchesByMarketList decides which market ids take this route.
     */
    public interface OtherMarketListCallback
    {
        public void onOtherMarketListCallback(List<MatchObject> matchList, String message);
    }

    /**
     * The list passed here is already flat: parseTopTrendsResponse unpacks league groups into
     * single matches before calling it.
     */
    public interface TopTrendsListCallback
    {
        public void onTopTrendsListCallback(List<TopTrendsMatchObject> matchList, String message);
    }

    /**
     * Shared by fetchers that yield plain MatchObject lists. On their parse paths the error is
     * null only when at least one match was parsed.
     */
    public interface MatchListCallback
    {
        public void onMatchListCallback(List<MatchObject> matchList, Exception error);
    }

    public interface MatchListHeadToHeadCallback
    {
        public void onMatchListHeadToHeadCallback(List<HeadToHeadResult> matchList, Exception error);
    }

    /**
     * Carries a home-team list and an away-team list. fetchMatches fills only the first and passes
     * null for the second.
     */
    public interface MatchesTeamToTeamCallback
    {
        public void onMatchesCallback(List<HeadToHeadResult> homematchList, List<HeadToHeadResult> AwayList, Exception error);
    }

    public interface MatchDetailPreviewCallBack
    {
        public void onMacthDetailPreview(List<MatchPreview> previewList, Exception error);
    }

    public interface LeagueResultCallback
    {
        public void onLeagueResultCallback(List<LeagueResultObject> leagueResultList, Exception error);
    }

    /**
     * Used both for the league list and for updateMatchDetails. The success path delivers a
     * non-null Exception with an empty message, so receivers have to test the list, not the error,
     * to tell success from failure.
     */
    public interface LeagueListCallback
    {
        public void onLeagueListCallback(List<LeagueObject> leagueList, Exception error);
    }

    /**
     * Advanced-search results, either one entry per row or rows grouped per bookmaker, depending
     * on the bet type given to parseBookMakerResponse.
     */
    public interface BookMakerListCallback
    {
        public void onBookMakerListCallback(List<BookMakerObject> bookMakerList, Exception error);
    }

    /**
     * Basket rows grouped per bookmaker after rows in the stored ignore list are dropped.
     */
    public interface BasketListCallback
    {
        public void onBasketListCallback(List<BookMakerObject> bookMakerList, Exception error);
    }

    public interface AllBookmakersListCallback
    {
        public void onBookmakersListCallback(List<BookmakerSettingsObject> bookmakersList, Exception error);
    }

    public MatchService()
    {

    }

    /**
     * Top stats for one date, grouped by market name through parseMarketResponse. The body passed
     * to post is null because every parameter rides in the query string. The sport id is read from
     * HomeActivity's static selected sport, which must be set before the call.
     */
    public static void fetchMatchList(final String selectedDate, final MarketListCallback callback)
    {
        String url = String.format("%stopstats?date=%s&acctype=%s&sportid=%s", Constants.NEW_BASE_URL, selectedDate, 4, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                // A reply that is present but has no usable Data is turned into an Exception here,
                // so parseMarketResponse runs only on a reply whose Data has content. A missing
                // reply passes the network error through.
                Exception err = checkForErrorsInResponse(response, error);

                if (err == null) {

                    parseMarketResponse(response, callback);

                } else {
                    // Only the message text is passed on, because this callback type takes a
                    // String rather than an Exception.
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Today's predictions, with marketIds passed verbatim as the filter parameter. Unlike
     * fetchMatchList, the reply goes to parseHomeMarketResponse, which makes one MarketObject per
     * row instead of grouping rows by market name.
     */
    public static void fetchTopTodayPrediction(final String selectedDate, final String marketIds, final MarketListCallback callback)
    {
        String url = String.format("%stoptodayspredictions?date=%s&acctype=%s&sportid=%s&filter=%s",
                Constants.NEW_BASE_URL, selectedDate, 3, HomeActivity.currentSelectedSport.sportId,marketIds);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseHomeMarketResponse(response, callback);
                }
                else {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Top trends for a date, delivered in the same market-grouped shape as fetchMatchList, so one
     * MarketListCallback receiver can handle either.
     */
    public static void fetchEditorMatchList(final String selectedDate, final MarketListCallback callback)
    {
        String url = String.format("%stoptrends?date=%s&sportid=%s", Constants.NEW_BASE_URL, selectedDate, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null) {

                    parseMarketResponse(response, callback);

                } else {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Sort and filter values are placed into the query string exactly as passed. The reply is a
     * set of league groups that parseTopTrendsResponse flattens into single matches.
     */
    public static void fetchTopTrendsMatchList(final String selectedDate, String strSortValue, String strFilterValue, final TopTrendsListCallback callback)
    {
        String url = String.format("%stoptrendsmatches?sportid=%s&date=%s&sortValue=%s&filterValue=%s",Constants.NEW_BASE_URL,HomeActivity.currentSelectedSport.sportId,selectedDate,strSortValue,strFilterValue);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {
                Exception err = checkForErrorsInResponse(response, error);

                if (err == null) {

                    parseTopTrendsResponse(response, callback);

                } else {
                    callback.onTopTrendsListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Editor picks for a date, grouped by market name like fetchMatchList, but each row is added
     * through addBettingTipsMatchObject instead of addMatchObject.
     */
    public static void fetchBettingTips(final String selectedDate, final MarketListCallback callback)
    {
        String url = String.format("%seditorpick?date=%s&sportid=%s", Constants.NEW_BASE_URL, selectedDate, HomeActivity.currentSelectedSport.sportId);


        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null) {

                    parseBettingTipsResponse(response, callback);

                } else {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Advanced search with every filter argument inserted into the query string as given. The
     * reply skips checkForErrorsInResponse and goes straight to parseBookMakerResponse with an
     * empty bet type, which selects its group-by-bookmaker branch.
     */
    public static void fetchMatchAdvList(String Odds, String MarketIds, String LeagueIds, String BookMakerIds,
                                         String Percentage, String Inverval, final BookMakerListCallback callback)
    {
        String url = String.format("%sadvance-search-result?odds=%s&marketid=%s&leagueid=%s&bookmakerid=%s&probability=%s&interval=%s&sportid=%s",Constants.NEW_BASE_URL,
                Odds, MarketIds, LeagueIds, BookMakerIds, Percentage, Inverval,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                parseBookMakerResponse(response, error, callback,"");
            }
        });
    }

    /**
     * In-play variant of fetchMatchAdvList. BetTypeId is both sent to the server and passed to the
     * parser, where "1" makes one BookMakerObject per row with its own odds and any other value
     * groups rows by bookmaker.
     */
    public static void fetchMatchInPlayAdvList(String Odds, String MarketIds, String LeagueIds, String BookMakerIds,
                                               String Percentage, String BetTypeId, final BookMakerListCallback callback)
    {
        String url = String.format("%sinplay-advance-search-result?odds=%s&marketid=%s&leagueid=%s&bookmakerid=%s&probability=%s&bettypeid=%s&sportid=%s",Constants.NEW_BASE_URL,
                Odds, MarketIds, LeagueIds, BookMakerIds, Percentage, BetTypeId,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                parseBookMakerResponse(response, error, callback,BetTypeId);
            }
        });

    }

    /**
     * Posts param as a raw JSON body to the fixed basket URL, so the caller must build that JSON.
     * The reply is grouped and filtered by parseBasketResponse.
     */
    public static void fetchBasketList(String param, final BasketListCallback callback)
    {
        String url = Constants.ADD_TO_BASKET;

        NetworkHandler.getInstance().postJsonString(url, param, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                parseBasketResponse(response, error, callback);
            }
        });
    }

    /**
     * Requests one page of notifications for the OneSignal user id saved in shared preferences, or
     * an empty string if none is stored. Only a network error is checked here, not
     * checkForErrorsInResponse, so a reply whose Data is null reaches parseNotificationsResponse,
     * which makes no callback in that case.
     */
    public static void fetchUserNotificationsList(final NotificationsReceivedCallback callback,int index)
    {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("RegisterationToken", SharedPrefHandler.getString(Constants.OneSignalUserID,""));
        param.put("DeviceToken", "android-device-token");
        param.put("DeviceTypeId", "2");
        param.put("PageIndex", String.valueOf(index));

        NetworkHandler.getInstance().postForUpdatedAPIs(Constants.FETCH_NOTIFICATIONS_TOKEN, param, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error)
            {
                if (error == null)
                {
                    // Reached whenever the network layer reports no error, even if the reply
                    // carries a server-side failure message.
                    parseNotificationsResponse(response, callback);

                }
                else
                {
                    callback.onNotificationsListReceived(null, error);
                }
            }
        });
    }

    /**
     * Reads the date from HomeActivity.selectedDate rather than taking it as an argument, so that
     * static must be set first. Sort and filter values go into the URL unchanged.
     */
    public static void fetchMatchesForHighestMarket(String strSortValue, String strFilterValue, final MatchListCallback callback)
    {
        String url = String.format("%stodayspredictions?acctype=%s&sportid=%s&date=%s&sortValue=%s&filterValue=%s",
                Constants.NEW_BASE_URL, 4, HomeActivity.currentSelectedSport.sportId,
                HomeActivity.selectedDate,strSortValue,strFilterValue);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMatchResponse(response, callback);
                }
                else
                {
                    callback.onMatchListCallback(null, err);
                }
            }
        });
    }

    /**
     * Lists the selectable markets for the current sport. An empty list is reported as a null list
     * with "No Record Found".
     */
    public static void fetchAllMarketList(final MarketListCallback callback)
    {
        String url = String.format("%smarketlist?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMarketNamesListResponse(response, callback);
                }
                else
                {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Fetches bookmaker settings. GET_BOOKMAKERS_URL is used as a format string with the base URL
     * as its argument. Only a null response is checked, so a reply without a Data array throws
     * inside the try, and the raw exception, not a generic message, goes to the callback.
     */
    public static void fetchAllBookmakersList(final AllBookmakersListCallback callback)
    {
        String url = String.format(Constants.GET_BOOKMAKERS_URL, Constants.NEW_BASE_URL);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error)
            {
                if (response != null)
                {
                    try
                    {
                        JSONObject homeObject = new JSONObject(response);
                        JSONArray bookmakersObject = homeObject.getJSONArray("Data");

                        List<BookmakerSettingsObject> bookmakers = Utils.getGson()
                                .fromJson(bookmakersObject.toString(),new TypeToken<ArrayList<BookmakerSettingsObject>>(){}.getType());

                        callback.onBookmakersListCallback(bookmakers, null);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        callback.onBookmakersListCallback(null, e);
                    }
                }
                else {
                    callback.onBookmakersListCallback(null, error);
                }
            }
        });
    }

    /**
     * League list for the current sport, read by parseLeaguesListResponse from a Data object
     * holding a Countries array.
     */
    public static void fetchAllLeagueList(final LeagueListCallback callback)
    {
        String url = String.format("%sleaguelist?sportid=%s", Constants.NEW_BASE_URL, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseLeaguesListResponse(response, callback);
                }
                else
                {
                    callback.onLeagueListCallback(null, err);
                }
            }
        });
    }

    /**
     * Requests in-play stats for one match but reuses the league-list parser and callback. The
     * reply is therefore read as a Data object holding a Countries array of LeagueObject.
     */
    public static void updateMatchDetails(String matchId, final LeagueListCallback callback)
    {
        String url = String.format("%ssingleinplaystat?sportid=%s&matchid=%s",Constants.NEW_BASE_URL,HomeActivity.currentSelectedSport.sportId,matchId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseLeaguesListResponse(response, callback);
                }
                else
                {
                    callback.onLeagueListCallback(null, err);
                }
            }
        });
    }

    /**
     * A single match's details come back through the list callback; parseMatchResponse yields one
     * MatchObject per Data row.
     */
    public static void fetchMatchDetail(String matchId, final MatchListCallback callback)
    {
        String url = String.format("%smatchdetailbyid?matchid=%s&acctype=%s&sportid=%s",
                Constants.NEW_BASE_URL, matchId, 4, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error)
            {
                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMatchResponse(response, callback);

                }
                else
                {
                    callback.onMatchListCallback(null, err);
                }
            }
        });
    }

    /**
     * The reply is a plain array of TopTrendsMatchObject with no league grouping, unlike
     * fetchTopTrendsMatchList, so it uses a different parser.
     */
    public static void fetchMatchDetailTopTrends(String matchId, final TopTrendsListCallback callback)
    {
        String url = String.format("%stoptrendsformatch?matchid=%s&sportid=%s&devicetype=%s", Constants.NEW_BASE_URL, matchId, HomeActivity.currentSelectedSport.sportId,2);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMatchDetailsTopTrendsResponse(response, callback);

                }
                else
                {
                    callback.onTopTrendsListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Past meetings of the two teams. The parser removes rows without a played home score and
     * disables the preview tab.
     */
    public static void fetchMatchDetailHeadToHead(String Hometeamid, String AwayTeamId, final MatchListHeadToHeadCallback callback, final String matchId)
    {
        String url = String.format("%sheadtohead?hometeamid=%s&awayteamid=%s&sportid=%s",Constants.NEW_BASE_URL,Hometeamid,AwayTeamId,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error)
            {
                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseHeadToHeadMatchesResponse(response, callback);
                }
                else
                {
                    callback.onMatchListHeadToHeadCallback(null, err);
                }
            }
        });
    }

    /**
     * Calls the league-table endpoint but reads the array named by ResultType from the root
     * object, not from Data, and does not run checkForErrorsInResponse. The preview tab is enabled
     * or disabled from the size of MatchPreviews before the match list is parsed. A reply lacking
     * either array ends in the catch before the tab is touched.
     */
    public static void fetchMatches(String selectedDate, final String ResultType, int contestGroupId, String homeTeamIds, String AwayTeamIds, final MatchesTeamToTeamCallback callback)
    {
        String url = String.format("%sleaguetable?contestgroupid=%s&sportid=%s",Constants.NEW_BASE_URL,contestGroupId,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                if (response != null)
                {
                    try
                    {
                        JSONObject homeObject = new JSONObject(response);

                        JSONArray previousMatchesObject = null;

                        // ResultType names the root key holding the match array. A missing key
                        // throws JSONException, which is reported through the catch below.
                        previousMatchesObject = homeObject.getJSONArray(ResultType);

                        JSONArray matchPreviewArray = homeObject.getJSONArray("MatchPreviews");

                        if (matchPreviewArray.length() > 0)
                        {
                            MatchDetailsViewPagerFragment.EnablePreview();
                        }
                        else {
                            MatchDetailsViewPagerFragment.DisablePreview();
                        }
                        // Two independent copies are parsed from the same JSON. The loop reads the
                        // second copy while removing from the first, so removals don't shift the
                        // index the loop uses.
                        List<HeadToHeadResult> previousMatches = Utils.getGson().fromJson(previousMatchesObject.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                        List<HeadToHeadResult> previousMatch = Utils.getGson().fromJson(previousMatchesObject.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                        // Drop matches without a played score
                        for(int i = 0; i < previousMatch.size(); i++)
                        {
                            // Both an empty score and "-1" count as not played. A null homeScore
                            // throws and sends the whole result to the error callback.
                            if (previousMatch.get(i).homeScore.trim().length() == 0 || previousMatch.get(i).homeScore.trim().equals("-1"))
                            {
                                previousMatches.remove(previousMatch.get(i));
                            }
                        }
                        // Only the first list is filled; the away list is null on this path.
                        callback.onMatchesCallback(previousMatches, null, null);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        callback.onMatchesCallback(null, null, e);
                    }
                }
                else {
                   callback.onMatchesCallback(null, null, error);
                }
            }
        });
    }

    /**
     * Previews for one match use NewsPreviewsService's callback type. Only a null response is
     * checked before parsing, so server error messages are replaced by the parser's own texts.
     */
    public static void fetchPreviewMatches(String MatchId, final NewsPreviewsService.NewsPreviewsCallback callback)
    {

        String url = String.format("%smatchpreviews?matchid=%s",Constants.NEW_BASE_URL,MatchId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                if (response != null) {

                    parseNewsAndPreviews(response, callback);

                } else {
                    callback.onNewsPreviewsCallback(null, error);
                }
            }
        });
    }

    /**
     * Turns Data into PreviewObject items. An empty Data array gives "No Preview Found". Any parse
     * failure, including a missing Data key, is reported as "Invalid response from server" instead
     * of the underlying exception.
     */
    private static void parseNewsAndPreviews(String response, final NewsPreviewsService.NewsPreviewsCallback callback) {
        try {

            JSONObject root = new JSONObject(response);

            JSONArray arrHeadline = root.getJSONArray("Data");
            if (arrHeadline != null) {
                if (arrHeadline.length() > 0)
                {
                    List<PreviewObject> previewList = new ArrayList<>();

                    PreviewObject preview;


                    for (int i = 0; i < arrHeadline.length(); i++) {

                        // Each element is written back to text and reparsed before Gson reads it,
                        // so an element that is not an object throws and lands in the catch.
                        JSONObject object1 = new JSONObject(String.valueOf(arrHeadline.get(i)));

                        preview = Utils.getGson().fromJson(object1.toString(), PreviewObject.class);

                        previewList.add(preview);

                    }
                    if (previewList.isEmpty()) {
                        callback.onNewsPreviewsCallback(previewList, new Exception("No Record Found"));

                    } else {
                        callback.onNewsPreviewsCallback(previewList, null);
                    }
                }
                else
                {
                    callback.onNewsPreviewsCallback(null, new Exception("No Preview Found"));
                }

            } else {
                callback.onNewsPreviewsCallback(null, new Exception("No Preview Found"));
            }

        } catch (Exception e) {

            callback.onNewsPreviewsCallback(null, new Exception("Invalid response from server"));

        }
    }

    /**
     * Same league-table endpoint as fetchMatches, but here Data itself is read as the league
     * table, through parseMatchDetailStatsResponse.
     */
    public static void fetchLeagueResult(String matchId,int contestGroupId, String homeTeamIds, String AwayTeamIds, final LeagueResultCallback leagueResultCallback)
    {
        String url = String.format("%sleaguetable?contestgroupid=%s&sportid=%s", Constants.NEW_BASE_URL, contestGroupId, HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMatchDetailStatsResponse(response, leagueResultCallback);

                }
                else
                {
                    leagueResultCallback.onLeagueResultCallback(null, err);
                }
            }
        });
    }

    /**
     * Last matches for each team in the contest group. The parser needs Data to be an object
     * holding HomeTeamMatches and AwayTeamMatches arrays.
     */
    public static void fetchTeamToTeamMatchesResult(int contestGroupId, String homeTeamIds, String AwayTeamIds, final MatchesTeamToTeamCallback teamToTeamCallback)
    {
        String url = String.format("%steamslastmatches?contestgroupid=%s&hometeamid=%s&awayteamid=%s&sportid=%s",Constants.NEW_BASE_URL,contestGroupId,
                homeTeamIds,AwayTeamIds,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error)
            {
                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMatchDetailTeamToTeamResponse(response, teamToTeamCallback);

                }
                else
                {
                    teamToTeamCallback.onMatchesCallback(null, null, err);
                }
            }
        });
    }

    /**
     * Picks a parser by market id: ids accepted by Utils.isFootballWinMarkets, plus "72", "84" and
     * "55", are answered as flat match lists through otherCallback, and every other id as market
     * groups through callback. Supply both callbacks, because which one fires depends only on
     * marketId. When no sport is selected, the answer goes to callback even for ids that would
     * otherwise use otherCallback.
     */
    public static void fetchMatchesByMarketList(final String marketId, final String date, final OtherMarketListCallback otherCallback, final MarketListCallback callback)
    {
        if(HomeActivity.currentSelectedSport != null && HomeActivity.currentSelectedSport.sportId != null) {

            String url = String.format("%sdatabymarket?marketid=%s&date=%s&acctype=%s&sportid=%s", Constants.NEW_BASE_URL, marketId, date, 4, HomeActivity.currentSelectedSport.sportId);

            NetworkHandler.getInstance().post(url, null, new NetworkStringCallback() {
                @Override
                public void onServiceCallback(String response, Exception error) {

                    // The error check runs before the branch, so both routes report the same error
                    // for the same reply.
                    Exception err = checkForErrorsInResponse(response, error);

                    if(Utils.isFootballWinMarkets(marketId) || marketId.equalsIgnoreCase("72")
                            || marketId.equalsIgnoreCase("84") || marketId.equalsIgnoreCase("55")) {
                        if (err == null)
                            parseOtherMarketResponse(response, otherCallback);
                        else
                            otherCallback.onOtherMarketListCallback(null, err.getMessage());
                    } else {
                        if (err == null)
                            parseMarketResponse(response, callback);
                        else
                            callback.onMarketListCallback(null, err.getMessage());
                    }
                }
            });
        } else {
            callback.onMarketListCallback(null, "Please select a sport");
        }
    }

    /**
     * All matches of one league. parseLeagueDetailsResponse keeps the raw date and time alongside
     * the reformatted ones.
     */
    public static void fetchAllMatchesByLeague(int mLeagueId, final MatchListCallback callback)
    {
        String url = String.format("%stopstatsbycontestgroupid?contestgroupid=%s&acctype=%s&sportid=%s",Constants.NEW_BASE_URL,mLeagueId,4,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseLeagueDetailsResponse(response, callback);
                }
                else
                {
                    callback.onMatchListCallback(null, err);
                }
            }
        });
    }

    /**
     * Uses HomeActivity.selectedDate for the date, and rows come back grouped by market name.
     */
    public static void upComingMatches(final MarketListCallback callback)
    {
        String url = String.format("%supcomingstatsbelowhundred?date=%s&sportid=%s",Constants.NEW_BASE_URL,HomeActivity.selectedDate,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMarketResponse(response, callback);
                }
                else
                {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Counterpart of upComingMatches for finished matches, with the same date source and grouping.
     */
    public static void finishedMatches(final MarketListCallback callback)
    {
        String url = String.format("%sfinishedstatsbelowhundred?date=%s&sportid=%s",Constants.NEW_BASE_URL,HomeActivity.selectedDate,HomeActivity.currentSelectedSport.sportId);

        NetworkHandler.getInstance().post(url, null, new NetworkStringCallback()
        {
            @Override
            public void onServiceCallback(String response, Exception error) {

                Exception err = checkForErrorsInResponse(response, error);

                if (err == null)
                {
                    parseMarketResponse(response, callback);
                }
                else
                {
                    callback.onMarketListCallback(null, err.getMessage());
                }
            }
        });
    }

    /**
     * Groups basket rows by BookmakerId in first-seen order and drops rows that match an entry
     * from SharedPrefHandler.getIgnoredtFavorites. A literal "[]" reply short-circuits with an
     * Exception whose message is "123", distinct from the other messages here. Parse errors become
     * "Invalid response from server", and a null response passes the network error through.
     */
    private static void parseBasketResponse(String response, Exception error, BasketListCallback callback) {

        if (response != null) {

            if(response.equals("[]")) {
                callback.onBasketListCallback(null, new Exception("123"));

                return;
            }
            try
            {

                // LinkedHashMap keeps bookmakers in first-appearance order, and the final list
                // keeps that order.
                Map<String, BookMakerObject> map = new LinkedHashMap<>();
                JSONArray dataObject = new JSONArray(response);

                int length = dataObject.length();

                for(int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    String bookMakerId = object.getString("BookmakerId");

                    BookMakerObject obj = map.get(bookMakerId);

                    if(obj == null) {
                        // The bookmaker entry is created before the ignore check, so it may be
                        // removed again below if its first row is ignored.
                        obj = new BookMakerObject(object);
                        map.put(bookMakerId, obj);
                    }

                    // Parsed only for the id comparison against ignored entries; the row itself is
                    // added to the bookmaker as raw JSON.
                    MatchObject matchObject = Utils.getGson().fromJson(object.toString(), MatchObject.class);

                    // The ignored list is read from preferences again for every row.
                    ArrayList<MatchObject> listIgnore = SharedPrefHandler.getIgnoredtFavorites();

                    Boolean foundIgnore = false;
                    if(listIgnore != null) {

                        for (int j = 0; j < listIgnore.size(); j++) {

                            MatchObject iObj = listIgnore.get(j);

                            // A row is ignored when matchId and bookMakerId both match a stored
                            // entry. If that entry also stores a marketId, it must match too;
                            // otherwise the entry covers every market of that match at that
                            // bookmaker. The break means only the first entry with matching ids
                            // decides.
                            if ((iObj.matchId.equals(matchObject.matchId)) &&
                                    (iObj.bookMakerId.equals(matchObject.bookMakerId))) {

                                if(iObj.marketId != null)
                                    foundIgnore = iObj.marketId.equals(matchObject.marketId);
                                else
                                    foundIgnore = true;

                                break;

                            }
                        }

                    }

                    if (!foundIgnore) {
                        obj.addMatchObject(object);
                    } else {
                        // Removes a bookmaker left with no kept rows. Example: rows (B1 ignored)
                        // then (B1 kept) first create and remove B1, then the second row creates a
                        // fresh B1 holding one match. A bookmaker that already has kept rows stays
                        // when a later row is ignored.
                        if (obj.getMatchesArray().size() <= 0)
                            map.remove(bookMakerId);
                    }

                }

                List<BookMakerObject> bookMakersList = new ArrayList<>(map.values());
                callback.onBasketListCallback(bookMakersList, null);

            }
            catch (Exception e) {
                e.printStackTrace();

                callback.onBasketListCallback(null, new Exception("Invalid response from server"));
            }
        }
        else {
            callback.onBasketListCallback(null, error);
        }
    }

    /**
     * Builds bookmaker objects from search results. A null or missing Data gives the server's
     * Message, or "No Record Found" if there is none. Any throw, including one from a malformed
     * reply, gives "Invalid response from server".
     */
    private static void parseBookMakerResponse(String response, Exception error, BookMakerListCallback callback,String betTypeId)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Message"))
            {
                 object.getString("Message");
            }

            if (!object.isNull("Data"))
            {
                JSONArray Data = object.getJSONArray("Data");
                List<BookMakerObject> bookMakersList = new ArrayList<>();

                // Bet type "1" keeps one BookMakerObject per row, even when rows share a
                // bookmaker, and sets totalOdds from that row's odd. For example, three rows from
                // the same bookmaker give three entries here, but one entry with three matches in
                // the grouping branch.
                if(betTypeId.equalsIgnoreCase("1"))
                {
                    for (int i = 0; i < Data.length(); i++)
                    {
                        BookMakerObject bookMaker = new BookMakerObject((JSONObject)Data.get(i));
                        bookMaker.addMatchObject((JSONObject)Data.get(i));
                        // The row is parsed a second time as a MatchObject only to read its odd.
                        bookMaker.totalOdds = Utils.getGson().fromJson(Data.get(i).toString(), MatchObject.class).odd;
                        bookMakersList.add(bookMaker);
                    }
                }
                else
                {
                    // Same first-seen grouping by BookmakerId as parseBasketResponse, but with no
                    // ignore filtering.
                    Map<String, BookMakerObject> map = new LinkedHashMap<>();

                    int length = Data.length();

                    for(int i = 0; i < length; i++) {

                        JSONObject dataObject = (JSONObject) Data.get(i);

                        String bookMakerId = dataObject.getString("BookmakerId");

                        BookMakerObject obj = map.get(bookMakerId);

                        if(obj == null) {
                            obj = new BookMakerObject(dataObject);
                            map.put(bookMakerId, obj);
                        }

                        obj.addMatchObject(dataObject);
                    }

                    List<BookMakerObject> bookMakers = new ArrayList<>(map.values());
                    bookMakersList.addAll(bookMakers);
                }

                callback.onBookMakerListCallback(bookMakersList, null);
            }
            else
            {
                callback.onBookMakerListCallback(null, new Exception(object.isNull("Message") ? "No Record Found" : object.getString("Message")));
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            callback.onBookMakerListCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Data is read as a string and fed to Gson as a list of MarketObject. A null Data makes no
     * callback; callers get here only after checkForErrorsInResponse, which already rules that
     * out.
     */
    private static void parseMarketNamesListResponse(String response, final MarketListCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                String Data = object.getString("Data");
                List<MarketObject> marketList = Utils.getGson().fromJson(Data,new TypeToken<ArrayList<MarketObject>>(){}.getType());

                if(marketList.size() > 0)
                    callback.onMarketListCallback(marketList, null);
                else
                    callback.onMarketListCallback(null, "No Record Found");
            }

        } catch (Exception e) {
            callback.onMarketListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Uses a fresh Gson instead of Utils.getGson, so only Gson's default settings apply. An empty
     * array still returns the empty list together with "No Record Found".
     */
    private static void parseMatchDetailsTopTrendsResponse(String response, final TopTrendsListCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONArray Data = object.getJSONArray("Data");

                List<TopTrendsMatchObject> topTrendsArray = new ArrayList<>();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<TopTrendsMatchObject>>(){}.getType();

                topTrendsArray = gson.fromJson(Data.toString(), listType);

                if(topTrendsArray.size() > 0)
                    callback.onTopTrendsListCallback(topTrendsArray, null);
                else
                    callback.onTopTrendsListCallback(topTrendsArray, "No Record Found");
            }

        } catch (Exception e) {
            callback.onTopTrendsListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Data holds league groups, each with a matchesList. Every match is stamped with its group's
     * sport, country and contest group ids and names, then copied into one flat list in group
     * order.
     */
    private static void parseTopTrendsResponse(String response, final TopTrendsListCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONArray Data = object.getJSONArray("Data");

                List<TopTrendsMatchObject> topTrendsArray = new ArrayList<TopTrendsMatchObject>();
                List<TopTrendsObject> ObjectArray = new ArrayList<TopTrendsObject>();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<TopTrendsObject>>(){}.getType();

                ObjectArray = gson.fromJson(Data.toString(), listType);

                // Copy the group's sport, country and league onto each of its matches
                for (int i = 0; i < ObjectArray.size(); i++)
                {
                    // Groups without a matchesList add nothing.
                    if (ObjectArray.get(i).matchesList != null)
                    {
                        for (int j = 0; j < ObjectArray.get(i).matchesList.size(); j++)
                        {
                            ObjectArray.get(i).matchesList.get(j).sportId = ObjectArray.get(i).sportId;
                            ObjectArray.get(i).matchesList.get(j).sportName = ObjectArray.get(i).sportName;

                            ObjectArray.get(i).matchesList.get(j).countryId = ObjectArray.get(i).countryId;
                            ObjectArray.get(i).matchesList.get(j).countryName = ObjectArray.get(i).countryName;

                            ObjectArray.get(i).matchesList.get(j).contestGroupId = ObjectArray.get(i).contestGroupId;
                            ObjectArray.get(i).matchesList.get(j).contestGroupName = ObjectArray.get(i).contestGroupName;

                            topTrendsArray.add(ObjectArray.get(i).matchesList.get(j));
                        }
                    }
                }

                // The empty test is on the groups, not on the flattened matches. Two groups
                // holding 3 and 0 matches give a 3-item list, and groups that all lack matches
                // give an empty list with a null message.
                if(ObjectArray.size() > 0)
                    callback.onTopTrendsListCallback(topTrendsArray, null);
                else
                    callback.onTopTrendsListCallback(topTrendsArray, "No Record Found");
            }

        } catch (Exception e) {
            callback.onTopTrendsListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Flat variant used for the market ids routed here by fetchMatchesByMarketList: one
     * MatchObject per row, each with its date reformatted by UpdateMatchDateFormat, and no
     * grouping.
     */
    private static void parseOtherMarketResponse(String response, final OtherMarketListCallback callback) {
        try {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data")) {

                JSONArray dataObject = root.getJSONArray("Data");

                List<MatchObject> matchesList = new ArrayList<>();

                int length = dataObject.length();

                for (int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    MatchObject matchObj = Utils.getGson().fromJson(object.toString(), MatchObject.class);
                    matchObj.UpdateMatchDateFormat();

                    matchesList.add(matchObj);
                }

                if(matchesList.size() > 0)
                    callback.onOtherMarketListCallback(matchesList, null);
                else
                    callback.onOtherMarketListCallback(matchesList, "No Record Found");

            }
        } catch (Exception e) {
            callback.onOtherMarketListCallback(null, "Invalid response from server");
        }
    }

    /**
     * One MarketObject per row, each built from and then holding that single row, so repeated
     * market names produce repeated entries.
     */
    private static void parseHomeMarketResponse(String response, final MarketListCallback callback) {
        try {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data")) {

                JSONArray dataObject = root.getJSONArray("Data");

                List<MarketObject> marketsList = new ArrayList<>();

                int length = dataObject.length();

                for (int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    MarketObject marketObj = new MarketObject(object);
                    marketObj.addMatchObject(object);

                    marketsList.add(marketObj);

                }

                if(marketsList.size() > 0)
                    callback.onMarketListCallback(marketsList, null);
                else
                    callback.onMarketListCallback(marketsList, "No Record Found");
            }
        } catch (Exception e) {
            callback.onMarketListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Groups rows by MarketName in first-seen order. Example: rows named A, B, A give two
     * MarketObjects, A holding two matches and B one. The name is read with getString, so a row
     * without MarketName throws, and the whole reply becomes "Invalid response from server".
     */
    private static void parseMarketResponse(String response, final MarketListCallback callback) {
        try {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data")) {

                JSONArray dataObject = root.getJSONArray("Data");

                Map<String, MarketObject> map = new LinkedHashMap<>();

                int length = dataObject.length();

                for(int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    String marketName = object.getString("MarketName");

                    MarketObject obj = map.get(marketName);

                    if(obj == null) {
                        obj = new MarketObject(object);
                        map.put(marketName, obj);
                    }

                    obj.addMatchObject(object);
                }

                List<MarketObject> marketsList = new ArrayList<>(map.values());

                if(marketsList.size() > 0)
                    callback.onMarketListCallback(marketsList, null);
                else
                    callback.onMarketListCallback(marketsList, "No Record Found");
            }
        } catch (Exception e) {
            callback.onMarketListCallback(null, "Invalid response from server");
        }
    }

    /**
     * Same grouping as parseMarketResponse; only the call that adds each row to its market
     * differs.
     */
    private static void parseBettingTipsResponse(String response, final MarketListCallback callback) {
        try {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data")) {

                JSONArray dataObject = root.getJSONArray("Data");

                Map<String, MarketObject> map = new LinkedHashMap<>();

                int length = dataObject.length();

                for(int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    String marketName = object.getString("MarketName");

                    MarketObject obj = map.get(marketName);

                    if(obj == null) {
                        obj = new MarketObject(object);
                        map.put(marketName, obj);
                    }

                    obj.addBettingTipsMatchObject(object);
                }

                List<MarketObject> marketsList = new ArrayList<>(map.values());

                if(marketsList.size() > 0)
                    callback.onMarketListCallback(marketsList, null);
                else
                    callback.onMarketListCallback(marketsList, "No Record Found");
            }
        } catch (Exception e) {
            callback.onMarketListCallback(null, "Invalid response from server");
        }
    }

    private static void parseLeagueDetailsResponse(String response, final MatchListCallback callback)
    {
        try
        {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data")) {

                JSONArray dataObject = root.getJSONArray("Data");

                List<MatchObject> matchesList = new ArrayList<>();

                int length = dataObject.length();

                for (int i = 0; i < length; i++) {

                    JSONObject object = (JSONObject) dataObject.get(i);

                    MatchObject matchObj = Utils.getGson().fromJson(object.toString(), MatchObject.class);

                    // Taken before UpdateMatchDateFormat is called, so they are read from the
                    // fields as Gson filled them. These two assignments have to stay ahead of that
                    // call for this to hold.
                    matchObj.UnformatDate = matchObj.matchDate;
                    matchObj.UnformatTime = matchObj.matchTime;

                    matchObj.UpdateMatchDateFormat();

                    matchesList.add(matchObj);
                }

                if(matchesList.size() > 0)
                    callback.onMatchListCallback(matchesList, null);
                else
                    callback.onMatchListCallback(matchesList, new Exception("No Record Found"));
            }
        }
        catch (Exception e)
        {
            callback.onMatchListCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Flat MatchObject list with dates reformatted. An empty Data array yields an empty list plus
     * a "No Record Found" exception, and any throw replaces the list with null.
     */
    private static void parseMatchResponse(String response, final MatchListCallback callback)
    {
        try
        {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data"))
            {
                JSONArray dataObject = root.getJSONArray("Data");

                List<MatchObject> matchesList = new ArrayList<>();

                int length = dataObject.length();

                for (int i = 0; i < length; i++)
                {
                    JSONObject object = (JSONObject) dataObject.get(i);

                    MatchObject matchObj = Utils.getGson().fromJson(object.toString(), MatchObject.class);
                    matchObj.UpdateMatchDateFormat();

                    matchesList.add(matchObj);
                }

                if (matchesList.size() > 0)
                    callback.onMatchListCallback(matchesList, null);
                else
                    callback.onMatchListCallback(matchesList, new Exception("No Record Found"));
            }
        }
        catch (Exception e) {
            callback.onMatchListCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Here Data is an object whose Notifications array holds the items. A null Data makes no
     * callback at all, which matters because fetchUserNotificationsList does not screen replies
     * with checkForErrorsInResponse first.
     */
    private static void parseNotificationsResponse(String response, final NotificationsReceivedCallback callback)
    {
        try
        {
            JSONObject root = new JSONObject(response);

            if (!root.isNull("Data"))
            {
                JSONObject dataObj = root.getJSONObject("Data");

                JSONArray dataObject = dataObj.getJSONArray("Notifications");

                List<MatchObject> matchesList = new ArrayList<>();

                int length = dataObject.length();

                for (int i = 0; i < length; i++)
                {
                    JSONObject object = (JSONObject) dataObject.get(i);

                    MatchObject matchObj = Utils.getGson().fromJson(object.toString(), MatchObject.class);
                    matchObj.UpdateMatchDateFormat();

                    matchesList.add(matchObj);
                }

                if (matchesList.size() > 0)
                    callback.onNotificationsListReceived(matchesList, null);
                else
                    callback.onNotificationsListReceived(matchesList, new Exception("No Record Found"));
            }
        }
        catch (Exception e)
        {
            callback.onNotificationsListReceived(null, new Exception("Invalid response from server"));
        }
    }

    private static void parseMatchDetailStatsResponse(String response, final LeagueResultCallback leagueResultCallback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONArray Data = object.getJSONArray("Data");
                // Runs as soon as Data is found, before deserializing, so the tab is disabled even
                // if reading the rows then fails.
                MatchDetailsViewPagerFragment.DisablePreview();
                List<LeagueResultObject> Result = Utils.getGson().fromJson(Data.toString(),new TypeToken<ArrayList<LeagueResultObject>>(){}.getType());

                if (Result.size() > 0)
                    leagueResultCallback.onLeagueResultCallback(Result, null);
                else
                    leagueResultCallback.onLeagueResultCallback(Result, new Exception("No Record Found"));
            }

        } catch (Exception e) {
            leagueResultCallback.onLeagueResultCallback(null, new Exception("Invalid response from server"));
        }
    }

    private static void parseHeadToHeadMatchesResponse(String response, final MatchListHeadToHeadCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONArray Data = object.getJSONArray("Data");

                MatchDetailsViewPagerFragment.DisablePreview();

                List<HeadToHeadResult> HeadToHeadResultArray = Utils.getGson().fromJson(Data.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                // A second copy is parsed so the loop can read it while removing from the first,
                // keeping its indexes stable. If every row is unplayed, the empty list comes with
                // "No Record Found".
                List<HeadToHeadResult> HeadToHeadResultArray1 = Utils.getGson().fromJson(Data.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                // Drop matches without a played score
                for(int i = 0; i < HeadToHeadResultArray1.size(); i++)
                {
                    // An empty or "-1" home score means the match was not played. A null homeScore
                    // throws and turns the whole reply into "Invalid response from server".
                    if(HeadToHeadResultArray1.get(i).homeScore.trim().length() == 0 || HeadToHeadResultArray1.get(i).homeScore.trim().equals("-1"))
                    {
                        HeadToHeadResultArray.remove(HeadToHeadResultArray1.get(i));
                    }
                }

                if (HeadToHeadResultArray.size() > 0)
                    callback.onMatchListHeadToHeadCallback(HeadToHeadResultArray, null);
                else
                    callback.onMatchListHeadToHeadCallback(HeadToHeadResultArray, new Exception("No Record Found"));
            }

        } catch (Exception e) {
            callback.onMatchListHeadToHeadCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Fails only when both team lists are empty. For example, 5 home and 0 away matches is a
     * success with an empty away list. A Data object missing either array throws into the catch
     * before the preview tab is disabled.
     */
    private static void parseMatchDetailTeamToTeamResponse(String response, final MatchesTeamToTeamCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONObject Data = object.getJSONObject("Data");

                JSONArray HomeTeamMatches = Data.getJSONArray("HomeTeamMatches");

                JSONArray AwayTeamMatches = Data.getJSONArray("AwayTeamMatches");

                MatchDetailsViewPagerFragment.DisablePreview();

                List<HeadToHeadResult> HomeTeamArray = Utils.getGson().fromJson(HomeTeamMatches.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                List<HeadToHeadResult> AwayTeamArray = Utils.getGson().fromJson(AwayTeamMatches.toString(),new TypeToken<ArrayList<HeadToHeadResult>>(){}.getType());

                if (HomeTeamArray.size() > 0 || AwayTeamArray.size() > 0)
                    callback.onMatchesCallback(HomeTeamArray, AwayTeamArray, null);
                else
                    callback.onMatchesCallback(null, null, new Exception("No Record Found"));
            }

        } catch (Exception e) {
            callback.onMatchesCallback(null, null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Reads Data.Countries into LeagueObject items, parsing the whole response again to reach
     * Data. On success the callback gets a new Exception with an empty message rather than null,
     * and an empty list is reported as null with "No Record Found".
     */
    private static void parseLeaguesListResponse(String response, final LeagueListCallback callback)
    {
        try
        {
            JSONObject object = new JSONObject(response);

            if (!object.isNull("Data"))
            {
                JSONObject newObject = new JSONObject(response).getJSONObject("Data");

                Type listTypes = new TypeToken<ArrayList<LeagueObject>>(){}.getType();

                ArrayList<LeagueObject> countriesList = Utils.getGson().fromJson(newObject.get("Countries").toString(), listTypes);

                if (countriesList.size() > 0)
                    callback.onLeagueListCallback(countriesList, new Exception(""));
                else
                    callback.onLeagueListCallback(null, new Exception("No Record Found"));
            }

        } catch (Exception e) {
            callback.onLeagueListCallback(null, new Exception("Invalid response from server"));
        }
    }

    /**
     * Screens a reply before parsing and returns null when it can be parsed. A null response
     * returns the given network error unchanged. Otherwise, unreadable JSON gives "Invalid
     * response from server", a null or missing Data gives the server's Message or "No Record
     * Found", and Data equal to "[]" gives "No Record Found". For example, {"Message":"Bad
     * date","Data":null} yields "Bad date", {"Data":[]} yields "No Record Found", and
     * {"Data":[{}]} yields null.
     */
    public static Exception checkForErrorsInResponse(String response, Exception error)
    {
        if (response != null)
        {
            try
            {
                JSONObject root = new JSONObject(response);

                String message;

                // The message is chosen up front but used only when Data turns out to be null; an
                // empty Data array always reports "No Record Found" whatever the server's Message
                // says.
                if (!root.isNull("Message"))
                    message = root.getString("Message");
                else
                    message = "No Record Found";

                if (!root.isNull("Data")) {

                    String data = root.getString("Data");

                    if (data.equalsIgnoreCase("[]"))
                        return new Exception("No Record Found");
                }
                else
                {

                    return new Exception(message);
                }

            } catch (Exception e) {
                return new Exception("Invalid response from server");
            }
        } else {
            return error;
        }

        return null;
    }
}
