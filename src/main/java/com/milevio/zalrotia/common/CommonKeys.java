/*
 * Holds app-wide key names, market identifiers and a few mutable static values in one class with
 * no methods, so every field is read or written directly by other code. The final int market ids
 * and final string tags are fixed at compile time. The non-final fields act as process-wide shared
 * state: any code can overwrite them, and every later reader sees the new value.
 */
package com.milevio.zalrotia.common;

public class CommonKeys {

    /**
     * Non-final and starting false, so it stays false until some code sets it; because it is
     * static, the value is shared by the whole process.
     */
    public static boolean FLAG_IS_STARTED_FROM_NOTIFICATIONS = false;

    /**
     * Each SPECIAL_* key name pairs with a matching *_NOTIFICATION field, which starts empty or
     * false and is non-final so a value can be stored in it at runtime.
     */
    public static String SPECIAL_LAUNCH_URL = "url";
    public static String SPECIAL_MATCH_ID = "matchId";
    /**
     * Non-final int starting at 1; reassigning it changes the value seen by every reader.
     */
    public static int IS_MOBILE_API = 1;

    public static String SPECIAL_LAUNCH_URL_NOTIFICATION = "";
    public static String SPECIAL_MATCH_ID_NOTIFICATION = "";
    public static String SPECIAL_NEWS_ID = "newsId";
    public static String SPECIAL_NEWS_ID_NOTIFICATION = "";
    public static String SPECIAL_SPORT_ID = "sportId";
    public static String SPECIAL_SPORT_ID_NOTIFICATION = "";

    public static String SPECIAL_TIPS_FLAG = "openTips";
    public static boolean SPECIAL_TIPS_FLAG_NOTIFICATION = false;
    public static String SPECIAL_VALUE_HUNTER_FLAG = "openValueHunter";
    public static boolean SPECIAL_VALUE_HUNTER_FLAG_NOTIFICATION = false;
    public static String SPECIAL_VALUE_PRICES_FLAG = "openValuePrices";
    public static boolean SPECIAL_VALUE_PRICES_FLAG_NOTIFICATION = false;

    /**
     * TopTrends Market Id keys
     */
    public static final int MARKET_ID_HOME_POINTS_SPREAD = 51;
    public static final int MARKET_ID_AWAY_POINTS_SPREAD = 52;
    public static final int MARKET_ID_OVER_POINTS = 53;
    public static final int MARKET_ID_UNDER_POINTS = 54;
    public static final int MARKET_ID_WINNING_MARGIN = 55;
    public static final int MARKET_ID_FIRST_SET_WINNER = 72;
    public static final int MARKET_ID_OVER_1ST_SET_GAMES = 70;
    public static final int MARKET_ID_UNDER_1ST_SET_GAMES = 71;
    public static final int MARKET_ID_HIGHEST_SCORING_PERIOD = 84;

    /**
     * These ids are not contiguous, and the away-side counterparts use 1005 and 1006, so compare
     * against the named constants rather than against a numeric range.
     */
    public static final int MARKET_ID_HOME_WIN_AFTER_LEADING = 31;
    public static final int MARKET_ID_HOME_WIN_FROM_BEHIND = 32;

    public static final int MARKET_ID_YELLOW_CARDS = 33;
    public static final int MARKET_ID_RED_CARDS = 34;

    public static final int MARKET_ID_AWAY_WIN_AFTER_LEADING = 1005;
    public static final int MARKET_ID_AWAY_WIN_FROM_BEHIND = 1006;

    public static final int MARKET_ID_COMBINED_GOALS = 19;
    public static final int MARKET_ID_TOTAL_GOALS = 17;
    public static final int MARKET_ID_TOTAL_CONCEDED_GOALS = 18;
    public static final int MARKET_ID_TEAM_TO_SCORE_IN_BOTH_HALVES_YES = 91;
    public static final int MARKET_ID_TEAM_TO_SCORE_IN_BOTH_HALVES_NO = 92;

    /**
     * A literal message including the trailing period, so any comparison against it only succeeds
     * on exactly this text.
     */
    public static final String AUTHORIZATION_ERROR = "Authorization has been denied for this request.";
    public static final String TAG_LOG = "stats_log";

    /**
     * Final tag names grouped together; renaming a value changes the key that readers and writers
     * of that tag share.
     */
    public static final String TAG_LEAGUE_ID = "league_id";
    public static final String TAG_MIN_ODD_ID = "min_odds_id";
    public static final String TAG_BET_HUNT_MODE = "mode";
    public static final String TAG_BET_TYPE = "betType";
    public static final String TAG_ODD_ID = "odds_id";
    public static final String TAG_PROBABILITY_ID = "probability_id";
    public static final String TAG_INTERVAL_ID = "interval_id";
    public static final String TAG_FROM_DATE = "from_date";
    public static final String TAG_TO_DATE = "to_date";
    public static final String TAG_MARKET_ID = "market_id";

    public static final String TAG_BET_ID = "bet_id";
}
