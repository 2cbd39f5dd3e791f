/*
 * Persists app settings and user lists in one private SharedPreferences file, mixing plain values
 * with Gson-encoded JSON text. Favorites and ignored favorites are kept as JSON arrays of
 * MatchObject. Each add or remove reads the whole array, changes it in memory and writes the full
 * array back. Several string settings are stored JSON-encoded, so they must be read back through
 * their paired getter. Most methods catch their own exceptions and fall back to a default. Every
 * write uses apply, which updates the in-memory values at once and saves to disk in the
 * background. MainApplication.context must be set before any call.
 */
package com.milevio.zalrotia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.CountryModel;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SharedPrefHandler {

    /**
     * Name of the preferences file; every read and write in the class goes to this one file.
     */
    static String UserDefaults = "UserDefaults";
    /**
     * Static cache, set lazily by getInstance and overwritten by the methods that open the file
     * directly; it carries no state between calls beyond the handle itself.
     */
    static SharedPreferences preferences;

    /**
     * Creates the handle lazily on first use, so MainApplication.context must already be set. The
     * other methods open the same file by the same name.
     */
    public static SharedPreferences getInstance() {
        if (preferences == null) {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void put(String key, String value) {
        try {
            preferences = getInstance();
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString(key, value);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void put(String key, long value) {
        try {

            preferences = getInstance();
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putLong(key, value);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void put(String key, int value) {
        try {
            preferences = getInstance();
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putInt(key, value);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stored with putFloat, so the double is narrowed: 0.1 reads back as about 0.10000000149, and
     * the value must be read with getFloat under the same key.
     */
    public static void put(String key, double value) {
        try {
            preferences = getInstance();
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putFloat(key, (float) value);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void put(String key, boolean value) {
        try {
            preferences = getInstance();
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putBoolean(key, value);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            return getInstance().getBoolean(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static String getString(String key, String defaultValue) {
        try {
            return getInstance().getString(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return getInstance().getInt(key, defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Besides the given key, this always removes the favorites and favorite-leagues keys in the
     * same apply, so after delete("x") getFavorites returns an empty list.
     */
    public static void delete(String key) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.remove("Stats_Product_Favorite");
            editor.remove("Stats_Favorite_Leagues");
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the whole stored array with the JSON of the given list; a null list is written as
     * the text null, which getIgnoredtFavorites later fails to turn into a list and reports as
     * null.
     */
    public static void saveIgnoredFavorites(List<MatchObject> trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(trMatch);
            prefsEditor.putString("Stats_Ignore", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites the countries key with the JSON array of the given list, with no merge with
     * earlier contents.
     */
    public static void saveDisabledCountries(ArrayList<CountryModel> trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(trMatch);
            prefsEditor.putString("Stats_countries_list", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends without checking matchId, so adding the same match twice stores two entries; an
     * absent key starts a new list.
     */
    public static void addIgnoredFavorite(MatchObject trMatch) {

        try {
            List<MatchObject> matches = getIgnoredtFavorites();
            if (matches == null) {
                matches = new ArrayList<>();
            }
            matches.add(trMatch);
            saveIgnoredFavorites(matches);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null both when the key is absent and when parsing fails, unlike getFavorites, which
     * returns an empty list, so callers must null-check the result.
     */
    public static ArrayList<MatchObject> getIgnoredtFavorites() {
        ArrayList<MatchObject> logos = null;
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_Ignore")) {
                String _logos = preferences.getString("Stats_Ignore", null);
                MatchObject[] favlogoItems = new Gson().fromJson(_logos, MatchObject[].class);
                // The fixed-size Arrays.asList view is copied into an ArrayList so that callers
                // can add and remove entries.
                logos = new ArrayList<>(Arrays.asList(favlogoItems));
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return logos;
    }

    /**
     * Writes an empty array rather than removing the key, so later reads return an empty list
     * instead of null; if nothing was ever stored, nothing is written.
     */
    public static void removeAllIgnoredFavorite() {

        try {
            ArrayList<MatchObject> matches = getIgnoredtFavorites();
            if (matches != null) {
                matches.clear();
                saveIgnoredFavorites(matches);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes every ignored entry whose matchId equals the given match's, ignoring bookmaker and
     * market, and saves even when nothing matched.
     */
    public static void removeAllIgnoredFavoriteOfProviedCategory(MatchObject trTopTrendMatch) {
        try {
            ArrayList<MatchObject> matches = getIgnoredtFavorites();
            if (matches != null) {
                // Stepping i back after a removal keeps the next entry from being skipped: for ids
                // [7,7,9], removing 7 deletes index 0, i returns to 0, deletes the second 7, then
                // checks 9.
                for (int i = 0; i < matches.size(); ++i) {
                    MatchObject currentMatch = matches.get(i);
                    if (trTopTrendMatch.matchId == currentMatch.matchId) {
                        matches.remove(i);
                        i--;
                    }
                }
                saveIgnoredFavorites(matches);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives an empty string when the sport key was never saved; otherwise it gives the stored text
     * as it is.
     */
    public static String getPreviousSelectedSports() {
        String logos = "";
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_SportID")) {
                logos = preferences.getString("Stats_SportID", null);
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return logos;
    }

    public static void savePreviousSelectedSports(String trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("Stats_SportID", trMatch);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same scheme as the ignore list: the whole list is encoded to one JSON array and replaces the
     * previous value.
     */
    public static void saveFavorites(List<MatchObject> trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(trMatch);
            prefsEditor.putString("Stats_Product_Favorite", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends without a duplicate check, so the same match can appear more than once and count
     * twice in getFavoritesCount.
     */
    public static void addFavorite(MatchObject trMatch) {
        try {
            List<MatchObject> matches = getFavorites();
            if (matches == null) {
                matches = new ArrayList<>();
            }
            matches.add(trMatch);
            saveFavorites(matches);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches on matchId alone, so every favorite for that match is dropped whatever its bookmaker
     * or market.
     */
    public static void removeFavorite(MatchObject trTopTrendMatch) {
        try {
            ArrayList<MatchObject> matches = getFavorites();
            // i-- after remove re-examines the index the next entry shifted into; without it, two
            // adjacent entries with the same matchId would leave the second one behind.
            for (int i = 0; i < matches.size(); ++i) {
                MatchObject currentMatch = matches.get(i);
                if (trTopTrendMatch.matchId == currentMatch.matchId) {
                    matches.remove(i);
                    i--;
                }
            }
            saveFavorites(matches);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves the key present with an empty array, so getFavoritesCount then parses the array and
     * returns 0.
     */
    public static void removeAllFavorite() {
        try {
            ArrayList<MatchObject> matches = getFavorites();
            matches.clear();
            saveFavorites(matches);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A stored entry matches when matchId and bookmakerId are equal and either its marketId is 0
     * or it equals the given one. The first entry with equal match and bookmaker decides the
     * result, so later entries with another market are not examined.
     */
    public static boolean isFavoriteMatch(MatchObject trTopTrendMatch) {
        try {
            ArrayList<MatchObject> matches = getFavorites();
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); ++i) {
                    MatchObject currentMatch = matches.get(i);
                    if (currentMatch.matchId == trTopTrendMatch.matchId) {
                        // Objects.equals treats two null bookmaker ids as equal and never throws
                        // on null.
                        if (Objects.equals(currentMatch.bookMakerId, trTopTrendMatch.bookMakerId)) {
                            // A stored marketId of 0 acts as a wildcard: stored (match 5, market
                            // 0) matches a query for match 5 with any market, while stored market
                            // 3 matches only market 3.
                            if (currentMatch.marketId != 0) {
                                return (currentMatch.marketId == trTopTrendMatch.marketId) ? true : false;
                            } else {
                                return true;
                            }
                        }

                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Looser test than isFavoriteMatch: any favorite with the same matchId counts, whatever its
     * bookmaker or market.
     */
    public static boolean isFavoriteTopTrendMatch(MatchObject trTopTrendMatch) {
        try {

            ArrayList<MatchObject> matches = getFavorites();
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); ++i) {
                    MatchObject currentMatch = matches.get(i);
                    if (currentMatch.matchId == trTopTrendMatch.matchId) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Never returns null: an absent key or a parse failure both yield a new empty list.
     */
    public static ArrayList<MatchObject> getFavorites() {
        ArrayList<MatchObject> logos = null;
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_Product_Favorite")) {
                String _logos = preferences.getString("Stats_Product_Favorite", null);
                // Writes the full stored JSON to the info log on every read.
                Log.i("Stats", "Basket Response : Fav Matches " + _logos);
                MatchObject[] favlogoItems = new Gson().fromJson(_logos, MatchObject[].class);
                logos = new ArrayList<>(Arrays.asList(favlogoItems));
                return logos != null ? logos : new ArrayList<>();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return logos != null ? logos : new ArrayList<>();
    }

    /**
     * Parses the array itself instead of calling getFavorites, and returns 0 when the key is
     * absent or the text cannot be parsed.
     */
    public static int getFavoritesCount() {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_Product_Favorite")) {
                String _logos = preferences.getString("Stats_Product_Favorite", null);
                Log.i("Stats", "Basket Response : Fav Matches " + _logos);
                MatchObject[] favlogoItems = new Gson().fromJson(_logos, MatchObject[].class);
                ArrayList<MatchObject> items = new ArrayList<>(Arrays.asList(favlogoItems));
                return items.size();
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The default is the device's standard offset in whole hours, used when no zone was saved; the
     * raw offset leaves out daylight saving.
     */
    public static int getSelectedTimeZone() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            long offset = timeZone.getRawOffset();
            // The conversion truncates toward zero, so a +5:30 zone (19,800,000 ms) gives 5 and a
            // -3:30 zone gives -3.
            long offsetHours = TimeUnit.HOURS.convert(offset, TimeUnit.MILLISECONDS);
            int sTimeZone = SharedPrefHandler.getInt(Constants.selectedTimeZone, (int) offsetHours);
            return sTimeZone;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static void saveSettings(NotificationSettings trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(trMatch);
            prefsEditor.putString("Stats_Favorite_Settings", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when no settings were saved or the stored JSON cannot be parsed, so callers
     * must supply their own defaults.
     */
    public static NotificationSettings getSettings() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_Favorite_Settings")) {
                String json = preferences.getString("Stats_Favorite_Settings", "");
                NotificationSettings trMatch = new Gson().fromJson(json, NotificationSettings.class);
                return trMatch;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The string is JSON-encoded before storing, so "1.5" is saved with its quotes; only
     * getMinOddsValue, which decodes with Gson, reads it back as plain text.
     */
    public static void saveMinOdds(String countryName) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(countryName);
            prefsEditor.putString("Stats_min_odds_id", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Falls back to the text "0" when nothing was saved or decoding fails.
     */
    public static String getMinOddsValue() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_min_odds_id")) {
                String json = preferences.getString("Stats_min_odds_id", "");
                String trMatch = new Gson().fromJson(json, String.class);
                return trMatch;
            } else {
                return "0";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "0";
    }

    /**
     * Stored JSON-encoded like the min-odds value, so it must be read through getCountryLocation,
     * which decodes it and returns an empty string when it is absent.
     */
    public static void saveCountryLocation(String countryName) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(countryName);
            prefsEditor.putString("Stats_country_name", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getCountryLocation() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_country_name")) {
                String json = preferences.getString("Stats_country_name", "");
                String location = new Gson().fromJson(json, String.class);
                return location;
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same JSON-encoded storage as the country name; getCountryCode decodes it and returns an
     * empty string when nothing was saved.
     */
    public static void saveCountryCode(String countryCode) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            String json = new Gson().toJson(countryCode);
            prefsEditor.putString("Stats_country_code", json);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getCountryCode() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_country_code")) {
                String json = preferences.getString("Stats_country_code", "");
                String location = new Gson().fromJson(json, String.class);
                return location;
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * The cleanup runs before the try, so a null argument throws to the caller instead of being
     * caught.
     */
    public static void savePinnedLeagues(String countryName) {
        String toRemove = "-";
        String toRemove2 = "\"";
        // replaceAll takes a regex, but both patterns are literal here: every hyphen and double
        // quote is stripped, so ["12","7"] is stored as [12,7].
        countryName = countryName.replaceAll(toRemove, "");
        countryName = countryName.replaceAll(toRemove2, "");
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("Stats_pinned_leagues", countryName);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the stored text unchanged, or null when no pinned leagues were saved or the read
     * fails.
     */
    public static String getPinnedLeagues() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_pinned_leagues")) {
                String localPinnedLeagues = preferences.getString("Stats_pinned_leagues", null);
                return localPinnedLeagues;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Whole-id test on the stored text, so "12" does not match a stored "112". A null leagueid
     * throws inside the try and yields false.
     */
    public static boolean isPinnedLeagues(String leagueid) {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_pinned_leagues")) {
                String localPinnedLeagues = preferences.getString("Stats_pinned_leagues", "");
                if (ObjectsConvertorUtils.isLeaguePinned(localPinnedLeagues, leagueid)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * A null Integer fails when it is unboxed for putInt; the exception is caught and nothing is
     * stored.
     */
    public static void saveRatingCounter(Integer trMatch) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putInt("Stats_rating_counter", trMatch);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives 0 both when no counter was saved and when the read fails.
     */
    public static Integer getRatingCounter() {
        try {

            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_rating_counter")) {
                int counter = preferences.getInt("Stats_rating_counter", 0);
                return counter;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static void saveSportID(int sport_id) {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putInt("Stats_sport_id", sport_id);
            prefsEditor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sport id 1 is the fallback both when no id was saved and when the read fails.
     */
    public static Integer getSportID() {
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains("Stats_sport_id")) {
                int counter = preferences.getInt("Stats_sport_id", 1);
                return counter;
            } else {
                return 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

}
