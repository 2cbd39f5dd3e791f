/*
 * Persists user choices in one private SharedPreferences file. Plain values go through the typed
 * put and get helpers. Favorite matches, ignored matches, favorite leagues and a StatsSettings
 * object are stored as Gson JSON strings under fixed keys. Each list feature follows one cycle:
 * the getter parses the whole stored JSON array into a new ArrayList, the caller edits that copy,
 * and the saver writes the complete list back under its key with apply(). An absent key makes the
 * list and settings getters return null and the count getters return 0, so the add methods start
 * from an empty list. MainApplication.context must be set before any method runs, because every
 * path opens the file through it.
 */
package com.zalrotia.stats24.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.classes.StatsSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SharedPrefHandler {
    /**
     * Name of the preferences file; every method here opens this same file, so all keys below
     * share one namespace.
     */
    static String UserDefaults = "UserDefaults";
    /**
     * Cached handle, set lazily by getInstance; most other methods overwrite it with a fresh
     * lookup of the same file, so it always points at that file.
     */
    static SharedPreferences preferences;
    /**
     * FAVORITES, FAVORITES_LEAGUES, IGNORE_FAVORITE_CHILDS and FAVORITES_SETTINGS hold JSON
     * written by the save methods below, and SELECTED_SPORT holds a plain string; changing a key's
     * value leaves data already stored under the old value unreachable.
     */
    public static final String FAVORITES = "Product_Favorite";
    public static final String IS_STARTED_FROM_PUSH_NOTIFICATION = "is_started_from_push_notification";
    public static final String FAVORITES_LEAGUES = "Favorite_Leagues";
    public static final String FAVORITES_SETTINGS = "Favorite_Settings";
    public static final String IGNORE_FAVORITE_CHILDS = "Ignore";
    public static final String SELECTED_SPORT = "SportID";

    /**
     * Opens the file on first use and reuses the handle afterwards; the put, getBoolean, getString
     * and getInt helpers all go through here.
     */
    public static SharedPreferences getInstance() {
        if (preferences == null) {
            preferences = MainApplication.context.
                    getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void put(String key, String value) {
        preferences = getInstance();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        editor.apply();
    }

    public static void put(String key, long value) {
        preferences = getInstance();
        SharedPreferences.Editor editor = preferences
                .edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void put(String key, int value) {
        preferences = getInstance();
        SharedPreferences.Editor editor = preferences
                .edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void put(String key, boolean value) {
        preferences = getInstance();
        SharedPreferences.Editor editor = preferences
                .edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        return getInstance().getBoolean(key, defaultBoolean);
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getInstance().getInt(key, defaultValue);
    }

    /**
     * Besides the given key, the same edit also drops the favorite matches and favorite leagues,
     * so getFavorites and getFavoritesLeagues return null until something is saved again.
     */
    public static void delete(String key) {
        preferences = getInstance();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.remove(SharedPrefHandler.FAVORITES);
        editor.remove(SharedPrefHandler.FAVORITES_LEAGUES);
        editor.apply();
    }


    /**
     * Replaces the whole stored ignored list with the JSON form of matches, so callers must pass
     * the full updated list, not just the change.
     */
    public static void saveIgnoredFavorites(List<MatchObject> matches) {

        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(matches);
        editor.putString(IGNORE_FAVORITE_CHILDS, json);
        editor.apply();
    }

    public static void addIgnoredFavorite(MatchObject match) {

        // A null result means nothing was stored yet, and the new list then creates the key; there
        // is no duplicate check, so adding the same match twice stores it twice.
        List<MatchObject> favorites = getIgnoredtFavorites();
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(match);
        saveIgnoredFavorites(favorites);
    }

    public static void removeIgnoredFavorite(MatchObject match) {
        List<MatchObject> favorites = getIgnoredtFavorites();
        if (favorites != null) {
            // Removes every entry with the same matchId, not just the first; the i-- keeps the
            // index on the element that shifted into the gap. For stored [A, B, A] and A: i=0
            // removes to give [B, A], i returns to 0, B stays, then i=1 removes to give [B].
            for (int i = 0; i < favorites.size(); i++) {
                MatchObject savedMatch = favorites.get(i);
                if (match.matchId.equals(savedMatch.matchId)) {
                    favorites.remove(i);
                    i--;
                }
            }
            // Saving is skipped when nothing was stored, so removing from an empty store never
            // creates the key.
            saveIgnoredFavorites(favorites);
        }
    }

    /**
     * Arrays.asList returns a fixed-size view, so it is copied into a new ArrayList that the add
     * and remove callers can resize.
     */
    public static ArrayList<MatchObject> getIgnoredtFavorites() {
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(IGNORE_FAVORITE_CHILDS)) {
            String json = preferences.getString(IGNORE_FAVORITE_CHILDS, null);
            Gson gson = new Gson();
            MatchObject[] favoriteItems = gson.fromJson(json, MatchObject[].class);
            List<MatchObject> favorites = Arrays.asList(favoriteItems);
            return new ArrayList<>(favorites);
        } else {
            return null;
        }
    }

    /**
     * Returns the stored sport string, or an empty string when none was saved yet.
     */
    public static String getPreviousSelectedSports(){
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(SELECTED_SPORT)) {
            return preferences.getString(SELECTED_SPORT, null);
        }else{
            return "";
        }
    }
    public static void savePreviousSelectedSports(String previousSport){
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_SPORT, previousSport);
        editor.apply();
    }

    /**
     * Leaves the key present with an empty JSON array, so a later getIgnoredtFavorites returns an
     * empty list rather than null; after removeAll, the clear() finds nothing left to remove.
     */
    public static void removeAllIgnoredFavorite() {
        List<MatchObject> favorites = getIgnoredtFavorites();
        if (favorites != null) {
            favorites.removeAll(favorites);
            favorites.clear();
            saveIgnoredFavorites(favorites);
        }
    }

    /**
     * Despite the name, filters by matchId alone, exactly like removeIgnoredFavorite.
     */
    public static void removeAllIgnoredFavoriteOfProviedCategory(MatchObject match) {
        List<MatchObject> favorites = getIgnoredtFavorites();
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                MatchObject savedMatch = favorites.get(i);
                if (match.matchId.equals(savedMatch.matchId)) {
                    favorites.remove(i);
                    i--;
                }
            }
            saveIgnoredFavorites(favorites);
        }
    }


    //----------------------------Favorite Matches

    public static void saveFavorites(List<MatchObject> matches) {

        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(matches);
        editor.putString(FAVORITES, json);
        editor.apply();
    }

    public static void addFavorite(MatchObject match) {

        // Uses the same start-from-empty rule as addIgnoredFavorite, also without a duplicate
        // check.
        List<MatchObject> favorites = getFavorites();
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(match);
        saveFavorites(favorites);
    }

    /**
     * Removes all favorites sharing the match's matchId, whatever their bookmaker or market, with
     * the same index-backstep loop as removeIgnoredFavorite.
     */
    public static void removeFavorite(MatchObject match) {
        List<MatchObject> favorites = getFavorites();
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                MatchObject savedMatch = favorites.get(i);
                if (match.matchId.equals(savedMatch.matchId)) {
                    favorites.remove(i);
                    i--;
                }
            }
            saveFavorites(favorites);
        }
    }

    /**
     * Like removeAllIgnoredFavorite, this stores an empty array, so getFavorites afterwards
     * returns an empty list, not null.
     */
    public static void removeAllFavorite() {
        List<MatchObject> favorites = getFavorites();
        if (favorites != null) {
            favorites.removeAll(favorites);
            favorites.clear();
            saveFavorites(favorites);
        }
    }

    /**
     * Counts as a favorite only if matchId and bookMakerId both match and, when the stored entry
     * has a marketId, that matches too; a stored null marketId accepts any market. The first
     * stored entry with the same match and bookmaker decides the answer: for stored
     * [(m1,b1,k1),(m1,b1,k2)] and query (m1,b1,k2), the first entry returns false. A null list or
     * a null field throws inside the try, and the method then returns false.
     */
    public static boolean isFavoriteMatch(MatchObject match) {
        try {
            ArrayList<MatchObject> favorites = getFavorites();
            for (int i = 0; i < favorites.size(); i++) {
                MatchObject savedMatch = favorites.get(i);
                if (savedMatch.matchId.equals(match.matchId)) {
                    if (savedMatch.bookMakerId.equals(match.bookMakerId)) {
                        if (savedMatch.marketId != null) {
                            return savedMatch.marketId.equals(match.marketId);
                        } else
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Matches on matchId alone, so an entry for any bookmaker or market counts; returns false when
     * nothing is stored or the read fails.
     */
    public static boolean isFavoriteMatchIDCompareOnly(MatchObject match) {
        try {
            ArrayList<MatchObject> favorites = getFavorites();
            if (favorites != null) {
                for (int i = 0; i < favorites.size(); i++) {
                    MatchObject savedMatch = favorites.get(i);
                    if (savedMatch.matchId.equals(match.matchId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Gives the same answer as isFavoriteMatchIDCompareOnly; the size check only skips a loop that
     * would not run anyway.
     */
    public static boolean isFavoriteTopTrendMatch(MatchObject match) {
        try {
            ArrayList<MatchObject> favorites = getFavorites();
            if (favorites != null && favorites.size() > 0) {
                for (int i = 0; i < favorites.size(); i++) {
                    MatchObject savedMatch = favorites.get(i);
                    if (savedMatch.matchId.equals(match.matchId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the key is absent, and also when parsing throws, because favorites is
     * still null when the catch falls through to the return.
     */
    public static ArrayList<MatchObject> getFavorites() {
        List<MatchObject> favorites = null;
        try {
            preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
            if (preferences.contains(FAVORITES)) {
                String json = preferences.getString(FAVORITES, null);
                Gson gson = new Gson();
                MatchObject[] favoriteItems = gson.fromJson(json, MatchObject[].class);
                favorites = Arrays.asList(favoriteItems);
                // Copies into a mutable ArrayList, which the cast on return depends on.
                favorites = new ArrayList<>(favorites);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<MatchObject>) favorites;
    }

    /**
     * Parses the full array just to count it; there is no try here, so malformed JSON reaches the
     * caller, unlike in getFavorites.
     */
    public static int getFavoritesCount() {
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(FAVORITES)) {
            String json = preferences.getString(FAVORITES, null);
            Gson gson = new Gson();
            MatchObject[] favoriteItems = gson.fromJson(json, MatchObject[].class);
            List<MatchObject> favorites = Arrays.asList(favoriteItems);
            return favorites.size();
        } else {
            return 0;
        }
    }

    //----------------------------Favorite Leagues

    public static void saveFavoritesLeagues(List<String> leagues) {

        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(leagues);
        editor.putString(FAVORITES_LEAGUES, json);
        editor.apply();
    }

    public static void addFavoriteLeague(String league) {

        List<String> favorites = getFavoritesLeagues();
        if (favorites == null)
            favorites = new ArrayList<>();
        favorites.add(league);
        saveFavoritesLeagues(favorites);
    }

    public static void removeFavoriteLeague(String league) {
        List<String> favorites = getFavoritesLeagues();
        if (favorites != null) {
            // Removes every equal league string, with the same i-- backstep so that adjacent
            // duplicates are not skipped.
            for (int i = 0; i < favorites.size(); i++) {
                String savedLeague = favorites.get(i);
                if (savedLeague.equals(league)) {
                    favorites.remove(i);
                    i--;
                }
            }
            saveFavoritesLeagues(favorites);
        }
    }

    /**
     * Stores an empty array rather than deleting the key, so getFavoritesLeaguesCount then returns
     * 0 through the parsed list.
     */
    public static void removeAllFavoriteLeague() {
        ArrayList<String> favorites = getFavoritesLeagues();
        if (favorites != null) {
            favorites.clear();
            saveFavoritesLeagues(favorites);
        }
    }

    /**
     * Uses the same read-and-copy pattern as getIgnoredtFavorites, but for league strings.
     */
    public static ArrayList<String> getFavoritesLeagues() {
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(FAVORITES_LEAGUES)) {
            String json = preferences.getString(FAVORITES_LEAGUES, null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(json, String[].class);
            List<String> favorites = Arrays.asList(favoriteItems);
            return new ArrayList<>(favorites);
        } else {
            return null;
        }
    }

    public static int getFavoritesLeaguesCount() {
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(FAVORITES_LEAGUES)) {
            String json = preferences.getString(FAVORITES_LEAGUES, null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(json, String[].class);
            List<String> favorites = Arrays.asList(favoriteItems);
            return favorites.size();
        } else {
            return 0;
        }
    }


    public static int getSelectedTimeZone() {
        // Defaults to the device's raw UTC offset in whole hours
        long hours = TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
        // The conversion truncates toward zero: a +5:30 offset (19800000 ms) gives 5, and a -3:30
        // offset (-12600000 ms) gives -3. The raw offset excludes daylight saving. A value saved
        // under Constants.selectedTimeZone takes priority over this default.
        return getInt(Constants.selectedTimeZone, (int) hours);
    }

    /**
     * Stores the whole StatsSettings object as one JSON string, so every field Gson serializes is
     * rewritten on each save.
     */
    public static void saveSettings(StatsSettings settings) {

        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(settings);
        editor.putString(FAVORITES_SETTINGS, json);
        editor.apply();
    }

    /**
     * Returns null until saveSettings has run once, so callers must supply their own defaults.
     */
    public static StatsSettings getSettings() {
        preferences = MainApplication.context.getSharedPreferences(UserDefaults, Context.MODE_PRIVATE);
        if (preferences.contains(FAVORITES_SETTINGS)) {
            String json = preferences.getString(FAVORITES_SETTINGS, "");
            Gson gson = new Gson();
            StatsSettings settings = gson.fromJson(json, StatsSettings.class);
            return settings;
        } else {
            return null;
        }


    }
}
