/*
 * Collects endpoint addresses, preference key names, format templates and a few mutable globals in
 * one class with no methods. Most fields are final strings, but the Pref* keys, delayTime,
 * LIVE_SELECTED_MARKET and FILTERED_CATEGORIES_ARRAY are non-final statics that any code can
 * reassign, so they act as shared process-wide state. The templates contain %s placeholders and
 * are meant to be filled with String.format, passing the arguments in placeholder order. Most REST
 * endpoints are written as full absolute addresses on the same host rather than built from
 * NEW_BASE_URL, so changing the host means editing each of them.
 */
package com.milevio.zalrotia.common;

import com.milevio.zalrotia.models.MarketObject;

public class Constants {


    public static final String ApiPassword = "API_PASSWORD_PLACEHOLDER";
    public static final String ApiUserName = "API_USERNAME_PLACEHOLDER";

    /**
     * The live-update hub address is on the same host as the REST endpoints but uses its own path
     * outside the api tree.
     */
    public static final String SignalRUrl = "https://api.sportfeed.example/liveUpdateCoreApiHub";
    /**
     * The value is a plain action name, so senders and receivers of the in-play update broadcast
     * must use this exact string.
     */
    public static final String BROADCAST_INPLAY_DATA_UPDATED = "inplay_updated";
    /**
     * These storage key names share a "Stats_" prefix; changing a value strands anything already
     * saved under the old name.
     */
    public static final String PINNED_LEAGUES = "Stats_pinned_leagues";
    public static final String FAVORITES_LEAGUES = "Stats_Favorite_Leagues";
    public static final String IGNORE_FAVORITE_CHILDS = "Stats_Ignore";
    public static final String FAVORITES_SETTINGS = "Stats_Favorite_Settings";
    public static final String DUMMY_CHAMPION_LEAGUE_ID = "league_champion";
    public static final String DUMMY_EUROPA_LEAGUE_ID = "league_europa";
    public static final String DUMMY_INTERNATIONAL_COUNTRY_ID = "country_99";
    public static final String DISABLED_COUNTRIES_LIST = "Stats_countries_list";


    public static final String SELECTED_SPORT = "Stats_SportID";
    public static final String SPORT_ID = "Stats_sport_id";
    public static final String KEY_RECYCLER_STATE = "stats_recycler_key";
    public static final String ODD_TYPE = "Stats_oddType";
    public static final String MIN_ODDS_ID = "Stats_min_odds_id";
    public static final String COUNTRY_NAME = "Stats_country_name";
    public static final String COUNTRY_CODE = "Stats_country_code";
    public static final String RATINGS_COUNTER = "Stats_rating_counter";
    public static final String FAVORITES = "Stats_Product_Favorite";//product
    public static final String TAG_FAV_ODD_VALUE = "STATS_TAG_FAV_Odd_VALUE";
    public static final String TAG_FAV_PROBABILITY_RANGE = "STATS_TAG_FAV_PROBABILITY_RANGE";
    /**
     * Pref* names are passed as keys to SharedPrefHandler (DrawerDataSource reads
     * PrefIsUserHaveSeenNotificationTutorial this way), so renaming or reassigning one makes
     * previously stored entries unreachable.
     */
    public static String PrefAccessToken = "stats_PrefAccessToken";
    public static String PrefExpires = "stats_PrefExpires";
    public static String PrefHideShowFlag = "stats_PrefHideShowFlag";
    public static String PrefIsRegistrationTokenUploaded = "stats_IsRegistrationTokenUploaded";
    public static String PrefIsUserHaveSeenTutorial = "stats_IsUserHaveSeenTutorial";
    public static String PrefIsUserHaveSeenNotificationTutorial = "stats_PrefIsUserHaveSeenNotificationTutorial";
    public static String PrefIsFirstTutorialScreenOpenedOnce = "stats_IsFirstTutorialScreenOpenedOnce";
    public static String FirebaseToken = "stats_FirebaseToken";
    public static String OneSignalUserID = "stats_OneSignalUserID";
    public static String OddConversionData = "stats_OddConversionData";
    /**
     * Unlike its neighbours, this key has no "stats_" prefix, so it lives in a different key
     * namespace.
     */
    public static String sportUpdated = "sportUpdated";
    public static String selectedOddType = "stats_selectedOddType";
    public static String selectedMinOddType = "stats_selectedMinOddType";
    public static String selectedTimeZone = "stats_selectedTimeZone";
    public static String matchListUpdated = "stats_matchListUpdated";
    /**
     * The template has one %s, so String.format must receive exactly one argument to produce a
     * complete image address.
     */
    public static final String TEAM_IMAGE_LOGO_LINK = "https://img.teamlogos.example/teams/90x90/%s.jpg";


    public static final String GET_CORE_INPLAY_MATCHES_LIST = "https://api.sportfeed.example/api/core/inplaymatches";

    public static final String GET_CORE_SEARCH_STRINGS_LIST_URL = "https://api.sportfeed.example/api/core/search-results";
    public static final String GET_CORE_SEARCH_MATCHES_RESULT_LIST_URL = "https://api.sportfeed.example/api/core/search-results-data";

    /**
     * Non-final, so code may change it at runtime and every later reader sees the new value.
     */
    public static int delayTime = 15;
    public static final String GET_CORE_ALL_TODAY_MATCHES_LIST = "https://api.sportfeed.example/api/core/todayspredictions";
    public static final String GET_CORE_MATCH_DETAIL_SINGLE_MATCH_DATA = "https://api.sportfeed.example/api/core/matchdetailbyid";
    public static final String GET_CORE_MATCH_DETAIL_STATS_DATA = "https://api.sportfeed.example/api/core/matchmarketsbyid";
    public static final String GET_CORE_MATCH_DETAIL_H2H_ALL_TAB_DATA = "https://api.sportfeed.example/api/core/lastresult";
    public static final String GET_CORE_MATCH_DETAIL_PREVIEWS_DATA = "https://api.sportfeed.example/api/core/matchpreviews";


    //VIDEO
    public static final String FETCH_VIDEO_PREDICTIONS = "https://api.sportfeed.example/api/core/videopredictions";



    public static final String GET_BOOKMAKERS_URL =  "https://api.sportfeed.example/api/core/bookmakerlist";
    /**
     * Ends with a slash, so a path segment appended directly after it forms a valid address.
     */
    public static final String NEW_BASE_URL = "https://api.sportfeed.example/api/core/";
    /**
     * The registration endpoint is on a different host from every other endpoint in this class.
     */
    public static final String ST_METHOD_REGISTER = "https://api.example/v2/api/stats24users/register";
    /**
     * Final and without the "stats_" prefix, unlike the other Pref* key names.
     */
    public static final String PrefIsUserSignedUpForNewsLetter = "PrefIsUserSignedUpForNewsLetter";

    /**
     * These two sit directly under /api/ rather than under /api/core/ like most other endpoints.
     */
    public static final String GET_CORE_BOOKMAKER_FREE_BETS_LIST = "https://api.sportfeed.example/api/freebets-list";
    public static final String GET_CORE_BOOKMAKER_REVIEWS_LIST = "https://api.sportfeed.example/api/bookmaker-review/list";

    public static final String GET_COUNTRIES_LIST = "https://api.sportfeed.example/api/core/bookmakerlist";
    public static final String GET_CORE_LIVE_HEADER_MARKETS_LIST = "https://api.sportfeed.example/api/core/inplaymarketlist";

    public static final String GET_CORE_MARKETS_LIST_DATA = "https://api.sportfeed.example/api/core/marketlist";
    public static final String GET_CORE_MARKETS_GROUPS_DATA = "https://api.sportfeed.example/api/core/marketlistbygroup";
    public static final String GET_CORE_SPORTS_LIST = "https://api.sportfeed.example/api/core/sportslist";
    public static final String GET_CORE_LEAGUES_LIST_DATA = "https://api.sportfeed.example/api/core/leaguelist";
    public static final String GET_CORE_NEWS_LIST_DATA = "https://api.sportfeed.example/api/core/newslist";
    public static final String GET_CORE_NEWS_DETAILS_DATA = "https://api.sportfeed.example/api/core/newsdetail";
    public static final String GET_SINGLE_MATCH_DETAIL_FOR_NOTIFICATION_URL = "https://api.sportfeed.example/api/core/singlematchdetailfornotification";
    public static final String SAVE_CORE_DEVICE_SETTINGS = "https://api.sportfeed.example/api/core/save-device-token";
    public static final String GET_CORE_DEVICE_SETTINGS = "https://api.sportfeed.example/api/core/user-device-settings";
    public static final String GET_CORE_SINGLE_LEAGUE_TABLE = "https://api.sportfeed.example/api/core/leaguetable";


    //InPlay
    public static final String GET_CORE_LIVE_FREEZED_WON_LIST = "https://api.sportfeed.example/api/core/freezed-won";

    //InPlay BetHunter
    public static final String GET_CORE_BET_HUNT_INPLAY_PRE_DATA = "https://api.sportfeed.example/api/core/inplay-advance-search";
    /**
     * Each hunter mode has a pair of endpoints, one for pre-data and one for result data; the
     * in-play pair and the pre-match pair differ only by the "inplay-" path prefix.
     */
    public static final String GET_CORE_BET_HUNT_INPLAY_RESULT_DATA = "https://api.sportfeed.example/api/core/inplay-advance-search-result";

    //Pre-match BetHunter
    public static final String GET_CORE_BET_HUNT_PREMATCH_PRE_DATA = "https://api.sportfeed.example/api/core/advance-search";
    public static final String GET_CORE_BET_HUNT_PREMATCH_RESULT_DATA = "https://api.sportfeed.example/api/core/advance-search-result";

    //InPlay ValueHunter
    public static final String GET_CORE_INPLAY_VALUE_HUNTER_LIST_DATA = "https://api.sportfeed.example/api/core/valuehunter";

    //ValueBets
    public static final String GET_CORE_VALUE_BETS_LIST_DATA = "https://api.sportfeed.example/api/core/valuebets";
    public static final String SaveInPlayBetHuntSettings = "https://api.sportfeed.example/api/core/save-inplay-bet-hunt-settings"; // menu -> bet hunt (live)
    public static final String SavePreMatchBetHuntSettings = "https://api.sportfeed.example/api/core/save-pre-bet-hunt-settings"; //menu -> bet hunt (pre)

    //Streak
    public static final String GET_CORE_STREAKS_LIST = "https://api.sportfeed.example/api/streaks-matches/list";


    /**
     * A general save endpoint, separate from the in-play and pre-match save endpoints above.
     */
    public static final String SAVE_CORE_BET_HUNT_SETTINGS = "https://api.sportfeed.example/api/core/save-bet-hunt-settings";

    //sureBets
    public static final String GET_CORE_SURE_BETS_LIST_DATA = "https://api.sportfeed.example/api/core/surebets";


    //Promotions
    public static final String GET_CORE_ADS_PROMOTION = "https://api.sportfeed.example/api/livecenter/promotions";


    //BetTips
    public static final String GET_CORE_BETTING_TIPS_ALL_LIST_URL = "https://api.sportfeed.example/api/core/bettingtips";
    /**
     * The stats endpoint is a sibling of the all-tips list endpoint; the two share the bettingtips
     * path stem.
     */
    public static final String GET_CORE_BETTING_TIPS_STATS_URL = "https://api.sportfeed.example/api/core/bettingtips-stats";


    public static final String GET_CORE_LEAGUE_ROUND_MATCHES_URL = "https://api.sportfeed.example/api/core/league-round-stats";
    public static final String GET_CORE_TOP_TODAYS_PREDICTION = "https://api.sportfeed.example/api/core/toptodayspredictions";
    public static final String GET_CORE_TOKEN_LOGIN = "https://api.sportfeed.example/api/account/login";
    public static final String GET_CORE_BASKET_DATA = "https://api.sportfeed.example/api/core/fav-stats-basket";
    public static final String GET_CORE_ODD_CONVERSION_CHART = "https://api.sportfeed.example/api/core/conversionchart";

    /**
     * Five %s slots are filled in order: base, date, acctype, sportid, filter. The first slot is
     * joined straight onto "toptodayspredictions" with no slash, so passing NEW_BASE_URL, which
     * ends in "/", yields its address followed by toptodayspredictions?date=...
     */
    public static final String GET_TOP_TODAY_PREDICTION_URL = "%stoptodayspredictions?date=%s&acctype=%s&sportid=%s&filter=%s";

    //Core API
    public static final String GET_CORE_TOP_TRENDS_MAIN_LIST_DATA = "https://api.sportfeed.example/api/core/toptrends";
    public static final String GET_CORE_MATCH_DETAIL_TOP_TRENDS_DATA = "https://api.sportfeed.example/api/core/toptrendsbyid";
    public static final String GET_CORE_MARKETS_BY_ID_DATA = "https://api.sportfeed.example/api/core/databymarket";


    private static final String BaseCoreAPI = "https://api.sportfeed.example";

    public static final String GET_HIDE_SHOW_FLAG = "https://api.sportfeed.example/api/core/changes-for-approve-app";
    /**
     * One %s slot is filled by String.format, like the _TEMP variant below, which uses a
     * fixed-size png-logos path on the API host.
     */
    public static final String GET_BOOKMAKER_IMAGE_URL = "http://img.teamlogos.example/bookmakers/png/%s.png";
    public static final String GET_BOOKMAKER_IMAGE_URL_TEMP = "https://api.sportfeed.example/images/bookmakers/png-logos/250x113/%s.png";


    //Geo Locate Section
    public static final String GET_GEO_BOOKMAKERS_LIST = "https://api.sportfeed.example/api/livecenter/settings";


    /**
     * Starts as null and is non-final, so readers must handle null until some code assigns a
     * market; the assignment is shared across the process.
     */
    public static MarketObject LIVE_SELECTED_MARKET = null;


    public static final String GET_CORE_NOTIFICATIONS_LIST_DATA = "https://api.sportfeed.example/api/core/user-notification-list";

    /**
     * A non-final array whose elements can also be replaced in place, so its contents are shared
     * mutable state. Any match against these entries needs the exact, case-sensitive text.
     */
    public static String[] FILTERED_CATEGORIES_ARRAY={
            "Total Conceded Goals",
            "Total Goals",
            "Conceded Goals",
            "Combined Goals",
            "Yellow Cards",
            "Red Cards"
    };
}
