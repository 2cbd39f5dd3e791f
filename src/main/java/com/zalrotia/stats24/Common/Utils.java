/*
 * Static helpers shared across the app for match classification, value formatting, persisted
 * session and refresh state, and small UI tasks. Status and market checks compare a match's
 * numeric status or string market id against fixed sets, and the formatting helpers turn raw match
 * values into display text. Session flags, the sign-in method and the refresh timestamps are all
 * kept in one private preferences file, opened through the context captured once when the class
 * loads. The time helpers work in whole seconds: the refresh setters store the current epoch
 * second and isDataOld and timeAgo compare against such values.
 */
package com.zalrotia.stats24.Common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.fragments.BaseContainerFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Utils {

    /**
     * Taken from the application once at class load; every preference helper below goes through
     * this context, so it must be available before Utils is first touched.
     */
    static Context uContext = MainApplication.getAppContext();

    /**
     * Durations in seconds, used by timeAgo and its formatters; MONTH is a flat 31 days (2678400
     * s) and YEAR a flat 365 days (31536000 s).
     */
    static int SECOND = 1;
    static int MINUTE = 60 * SECOND;
    static int HOUR = 60 * MINUTE;
    static int DAY = 24 * HOUR;
    static int WEEK = 7 * DAY;
    static int MONTH = 31*DAY;
    static int YEAR = 365*DAY;

    private static OkHttpClient httpClient;
    private static Gson gson;

    public Utils()
    {

    }

    /**
     * Glide loads the URL asynchronously and places the result into the view; nothing is returned
     * to the caller.
     */
    public static void fetchSvg(Context context, String url, final ImageView target) {
        Glide.with(context).load(url).into(target);
    }

    /**
     * True when the status id is in a fixed set of ids; the overload below checks the same set
     * against the other model's capitalised field.
     */
    public static boolean isMatchFinished(MatchObject matchObject) {
        return matchObject.matchStatusId == 58  || matchObject.matchStatusId == 94 || matchObject.matchStatusId == 65 || matchObject.matchStatusId == 5 || matchObject.matchStatusId == 20 || matchObject.matchStatusId == 110 || matchObject.matchStatusId == 72 || matchObject.matchStatusId == 109
                || matchObject.matchStatusId == 112 || matchObject.matchStatusId == 23 || matchObject.matchStatusId == 25  || matchObject.matchStatusId == 21  || matchObject.matchStatusId == 71 || matchObject.matchStatusId == 11 || matchObject.matchStatusId == 38 || matchObject.matchStatusId == 123 || matchObject.matchStatusId == 193 || matchObject.matchStatusId == 194 || matchObject.matchStatusId == 126 || matchObject.matchStatusId == 124 || matchObject.matchStatusId == 125;
    }

    public static boolean isMatchFinished(TopTrendsMatchObject matchObject) {
        return matchObject.MatchStatusId == 58 || matchObject.MatchStatusId == 94 || matchObject.MatchStatusId == 65 || matchObject.MatchStatusId == 5 || matchObject.MatchStatusId == 20 || matchObject.MatchStatusId == 110 || matchObject.MatchStatusId == 72 || matchObject.MatchStatusId == 109
                || matchObject.MatchStatusId == 112 || matchObject.MatchStatusId == 23 || matchObject.MatchStatusId == 25 || matchObject.MatchStatusId == 21 || matchObject.MatchStatusId == 71 || matchObject.MatchStatusId == 11 || matchObject.MatchStatusId == 38 || matchObject.MatchStatusId == 123 || matchObject.MatchStatusId == 193 || matchObject.MatchStatusId == 194 || matchObject.MatchStatusId == 126 || matchObject.MatchStatusId == 124 || matchObject.MatchStatusId == 125;
    }

    /**
     * Id 14 is in this set as well, so a match for which isMatchHalfTime is true also counts as
     * live.
     */
    public static boolean isMatchLive(MatchObject matchObject) {
        return matchObject.matchStatusId == 2 || matchObject.matchStatusId == 13 || matchObject.matchStatusId == 14 || matchObject.matchStatusId == 15 || matchObject.matchStatusId == 16
                || matchObject.matchStatusId == 17 || matchObject.matchStatusId == 26 || matchObject.matchStatusId == 27 || matchObject.matchStatusId == 28 || matchObject.matchStatusId == 29
                || matchObject.matchStatusId == 30 || matchObject.matchStatusId == 59 || matchObject.matchStatusId == 60 || matchObject.matchStatusId == 61 || matchObject.matchStatusId == 63
                || matchObject.matchStatusId == 66 || matchObject.matchStatusId == 67 || matchObject.matchStatusId == 68 || matchObject.matchStatusId == 69
                || matchObject.matchStatusId == 88 || matchObject.matchStatusId == 89 || matchObject.matchStatusId == 90 || matchObject.matchStatusId == 91 || matchObject.matchStatusId == 113;
    }

    public static boolean isMatchHalfTime(MatchObject matchObject) {
        return matchObject.matchStatusId == 14;
    }

    public static boolean isEmailValid(CharSequence email) {
        // Null or empty input returns false before the platform email pattern is tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Null or empty scores are shown as "0" so the views never display blank text.
     */
    public static String getValidScoreValue(String scoreValue) {
        if (scoreValue != null && scoreValue.length() > 0) {
            return scoreValue;
        }
        return "0";
    }

    /**
     * Average markets return totalValue unchanged with no percent sign; otherwise a referee value
     * wins when RefereeId is set and not "0", else totalValue is rounded to a whole number, e.g.
     * "66.6" becomes round(66.6, 0) = 67.0, then (int) 67, then "67%". A null match gives "0" with
     * no percent sign.
     */
    public static String getProgressPercentage(MatchObject matchObject) {
        if (matchObject != null) {
            if (isAverageMarket(matchObject)) {
                return matchObject.totalValue;
            }
            else if (matchObject.RefereeId != null && !matchObject.RefereeId.equals("") && !matchObject.RefereeId.equals("0")) {
                return matchObject.RefereeVal + "%";
            }
            // Double.parseDouble throws NumberFormatException for non-numeric text and
            // NullPointerException for null, and neither is caught here.
            return (int)round(Double.parseDouble(matchObject.totalValue),0)+"%";
        }
        return "0";
    }

    public static void openLinkInBrowser(String url) {

        if (url != null && url.length() > 0) {
            try {
                // NEW_TASK is added because the intent is started through the activity held by
                // MainApplication rather than a caller-supplied one.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setPackage("com.android.chrome");
                try {
                    Log.d(VolleyLog.TAG, "onClick: inTryBrowser");
                    MainApplication.getAppActivity().startActivity(browserIntent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    Log.e(VolleyLog.TAG, "onClick: in inCatchBrowser", ex);
                    // Clearing the package lets any app that handles ACTION_VIEW receive the link
                    // through the chooser.
                    browserIntent.setPackage(null);
                    MainApplication.getAppActivity().startActivity(Intent.createChooser(browserIntent, "Select Browser"));

                }
            } catch (Exception e) {
                // Any other failure, including one from the chooser start, is only printed, so the
                // tap does nothing visible.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(MainApplication.getAppActivity(), "Unable to open this link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same referee test as getProgressPercentage but returns the raw float for the chart;
     * non-numeric text throws NumberFormatException, and a null match gives 0.
     */
    public static float getFloatPieChartValue(MatchObject matchObject) {
        if (matchObject != null) {
            if (matchObject.RefereeId != null && !matchObject.RefereeId.equals("") && !matchObject.RefereeId.equals("0")) {
                return Float.parseFloat(matchObject.RefereeVal);
            }
            return Float.parseFloat(matchObject.totalValue);
        }
        return 0;
    }

    /**
     * Membership test of the match's string market id against a fixed list; comparison is by
     * string equality, so "017" would not match "17".
     */
    public static boolean isAverageMarket(MatchObject matchObject) {

        String[] marketsArray = new String[]{"17", "18", "19", "33", "34", "84"};

        ArrayList<String> al = new ArrayList<>(Arrays.asList(marketsArray));

        return al.contains(matchObject.marketId);
    }

    /**
     * Same string membership test as isAverageMarket, but against a different list and taking the
     * id directly.
     */
    public static boolean isFootballWinMarkets(String marketId) {

        String[] marketsArray = new String[]{"31", "32", "1005", "1006"};

        ArrayList<String> al = new ArrayList<>(Arrays.asList(marketsArray));

        return al.contains(marketId);
    }

    public static boolean isRefereeMarket(MatchObject matchObject) {

        // Parses RefereeId as a number, so "0" or a negative value is false, while null or
        // non-numeric text throws instead of returning false.
        return Double.parseDouble(matchObject.RefereeId) > 0 ? true : false;
    }

    public static boolean isFirstTime() {
        // Defaults to true, so a fresh install reports first run until setFirstTime(false) is
        // stored.
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE);
        boolean result = preferences.getBoolean(Constants.FIRST_TIME, true);
        if (MainApplication.isDebug())
            Log.d("ddw", "first time? " + result);
        return result;
    }

    public static void setFirstTime(boolean val) {
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE).edit();
        editor.putBoolean(Constants.FIRST_TIME, val);
        editor.apply();
    }

    public static boolean isSignedIn() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);
        // Defaults to false when nothing has been saved yet.
        return preferences.getBoolean(Constants.SIGNED_IN, false);
    }

    public static String getSignedInProvider() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);
        return preferences.getString(Constants.authMethod, "");
    }

    /**
     * Writes the flag, method and token in one editor; apply() commits them together to memory and
     * saves to disk in the background.
     */
    public static void setSignedIn(boolean val, String authMethod, String accessToken) {
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(Constants.SIGNED_IN, val);
        editor.putString(Constants.authMethod, authMethod);
        editor.putString(Constants.accessToken, accessToken);

        editor.apply();
    }

    public static String getSignedInUserId() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);

        // Reads the value stored under the access-token key by setSignedIn, or "" when none was
        // saved.
        return preferences.getString(Constants.accessToken, "");

    }

    public static long getLastRefreshTime() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);

        // Zero when no refresh has been recorded, which makes isDataOld treat the data as old for
        // any expiry shorter than the current epoch second.
        long val = preferences.getLong(Constants.lastRefreshTime, 0);
        return val;
    }

    public static void updateLastRefreshTime() {
        // Stored as whole epoch seconds so it can be compared directly in isDataOld.
        long newTime = (Calendar.getInstance().getTimeInMillis()) / 1000L;
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE).edit();
        editor.putLong(Constants.lastRefreshTime, newTime);
        editor.apply();
    }

    public static void updateLastRefreshTimeNewIdeaCase() {
        long newTime = (Calendar.getInstance().getTimeInMillis()) / 1000L;
        // Backdating by 100 seconds makes the saved time look older, so an isDataOld check with an
        // expiry under 100 s reports the data as old straight away.
        newTime = newTime - 100;
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE).edit();
        editor.putLong(Constants.lastRefreshTime, newTime);
        editor.apply();
    }

    public static long getLastRefreshStatsTime() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);

        long val = preferences.getLong(Constants.lastRefreshStatsTime, 0);
        return val;
    }

    public static void updateLastRefreshStatsTime() {
        long newTime = (Calendar.getInstance().getTimeInMillis()) / 1000L;
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE).edit();
        editor.putLong(Constants.lastRefreshStatsTime, newTime);
        editor.apply();
    }

    public static long getLastLoadMoreTime() {
        SharedPreferences preferences = uContext.getSharedPreferences("com.geek.netsol.geek",
                Context.MODE_PRIVATE);

        long val = preferences.getLong(Constants.lastLoadMoreTime, 0);
        return val;
    }

    public static void updateLastLoadMoreTime() {
        long newTime = (Calendar.getInstance().getTimeInMillis()) / 1000L;
        SharedPreferences.Editor editor = uContext.getSharedPreferences("com.geek.netsol.geek", Context.MODE_PRIVATE).edit();
        editor.putLong(Constants.lastLoadMoreTime, newTime);
        editor.apply();
    }

    /**
     * Both times are epoch seconds; the check is strict, e.g. a value saved 300 s ago with
     * expireTime 300 is still fresh and only becomes old at 301 s.
     */
    public static boolean isDataOld(long oldTime, long expireTime) {
        long newTime = (Calendar.getInstance().getTimeInMillis()) / 1000L;
        long diff = newTime - oldTime;
        if (diff > expireTime) {
            return true;
        }
        return false;
    }

    // Times are in seconds
    public static String timeAgo(long newT, long oldT) {
        // Branches are tried in order, so each bucket holds the range between the previous limit
        // and its own, e.g. 40 days (3456000 s) passes the month test, fails the 31-day one, is
        // under a year, and gives 3456000 / 2678400 = 1, "1mo".
        long diff = newT - oldT;


        if (diff < MINUTE) {
            return "Now";
        } else if (diff < HOUR) {
            return formatMinutesAgo(diff);
        } else if (isDay(diff)) {
            return formatAsToday(diff);
        } else if (isLastMonth(diff)) {
            return formatAsMonthDays(diff);
        } else if (isLastYear(diff)) {
            return formatAsMonths(diff);
        } else if (isYear(diff)) {
            return formatAsYears(diff);
        } else {
            return "";
        }
    }

    /**
     * Thresholds are strict upper bounds in seconds, used by timeAgo in increasing order.
     */
    public static Boolean isDay(long current) {
        return current < DAY;
    }

    public static Boolean isLastMonth(long current) {
        return current < MONTH;
    }

    public static Boolean isLastYear(long current) {
        return current < YEAR;
    }

    /**
     * Strictly greater than YEAR, unlike the other three checks, which use less-than.
     */
    public static Boolean isYear(long current) {
        return current > YEAR;
    }

    public static String formatMinutesAgo(long difference) {
        // The long is cast to int before dividing, and integer division truncates, e.g. 179 s
        // gives 2, "2m".
        int minutes = (int) difference / MINUTE;
        return minutes + "m";

    }

    public static String formatAsToday(long difference) {
        // Truncating division, e.g. 7199 s gives 1, "1h".
        int hours = (int) difference / HOUR;
        return hours + "h";

    }

    public static String formatAsMonthDays(long difference) {
        // Counts whole 24-hour days, e.g. 172800 s gives 2, "2d".
        int days = (int) difference / DAY;
        return days + "d";
    }

    public static String formatAsMonths(long difference) {
        // Months are counted as 31-day blocks, so 62 days gives 2, "2mo".
        int months = (int) difference / MONTH;
        return months + "mo";
    }

    public static String formatAsYears(long difference) {
        // Years are flat 365-day blocks with no leap-year adjustment.
        int years = (int) difference / YEAR;
        return years + "y";
    }

    public static void showError(Activity a, Exception ex) {

        // Exceptions without a message fall back to a generic text so the dialog body is never
        // empty.
        String msg = ex.getMessage();
        if (msg == null || msg.isEmpty()) {
            msg = "Some error occurred while performing your request. Please try again.";
        }
        showAlert(a, msg, "Error");
    }

    public static void showAlert(Context context, String message, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title bar text; the OK button has no listener
        // and just dismisses.
        if (title != null)
            dialog.setTitle(title);
        dialog.setMessage(message)
                .setPositiveButton("Ok", null)
                .show();
    }

    public static Drawable getDrawableFromImageName(String name) {
        Drawable result = null;
        // getIdentifier returns 0 when no drawable has that name; getDrawable then throws, the
        // catch prints it and null is returned.
        int nameId = MainApplication.context.getResources().getIdentifier(name, "drawable", MainApplication.context.getPackageName());
        try {
            result = ContextCompat.getDrawable(MainApplication.context, nameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Gson getGson()
    {
        // One Gson instance is created lazily on first call and reused afterwards.
        if(gson==null)
        {
            gson = new Gson();
        }
        return gson;
    }

    public static BaseContainerFragment getBaseContainerFragment(Fragment currentFragment) {
        if (currentFragment == null)
            return null;

        // Walks up the parent chain one level per call until a BaseContainerFragment is found,
        // returning null once a fragment has no parent.
        Fragment fragment = currentFragment.getParentFragment();
        if (fragment == null)
            return null;
        if (fragment instanceof BaseContainerFragment) {
            return (BaseContainerFragment) fragment;
        } else {
            // Recursive call
            // If current fragment's parent is not a ContainerFragment
            // get the parent of parent fragment
            return getBaseContainerFragment(fragment);
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            // With nothing focused a throwaway View is used so there is still an object to ask for
            // a window token.
            if (v == null) {
                v = new View(activity);
            }
            // Any exception, such as a null activity, is swallowed so hiding the keyboard never
            // crashes the caller.
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static TimeZone getTimeZone()
    {
        // Returns the first zone, in getAvailableIDs order, whose raw offset converted to whole
        // hours equals the stored selection; TimeUnit truncates, so a +5:30 zone counts as 5.
        // Falls back to the device default when none matches.
        String[] availableIDs = TimeZone.getAvailableIDs();
        for (String id : availableIDs) {
            TimeZone tmpTimeZone = TimeZone.getTimeZone(id);
            long offsetHours = TimeUnit.HOURS.convert(tmpTimeZone.getRawOffset(), TimeUnit.MILLISECONDS);
            if(offsetHours == SharedPrefHandler.getSelectedTimeZone())
            {
                return tmpTimeZone;
            }
        }
        return TimeZone.getDefault();
    }

    public static String formatDateTimeToTimeZone(String date, String time)
    {
        Date mDate;
        try {
            // Input is read as GMT in the fixed "dd/MM/yyyy HH:mm" pattern, with the two arguments
            // joined by a space.
            DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            originalFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            mDate = originalFormat.parse(date + " " + time);

            getTimeZone();

            // A positive selection needs an explicit plus sign; a negative number supplies its own
            // minus, e.g. -3 gives "GMT-3", and zero gives "GMT0".
            if(SharedPrefHandler.getSelectedTimeZone() > 0)
                originalFormat.setTimeZone(TimeZone.getTimeZone("GMT+" + SharedPrefHandler.getSelectedTimeZone()));
            else
                originalFormat.setTimeZone(TimeZone.getTimeZone("GMT"+ SharedPrefHandler.getSelectedTimeZone()));

            // Output keeps the input pattern but in the chosen offset, e.g. time "22:30" with
            // selection 3 becomes "01:30" on the following day.
            return originalFormat.format(mDate);

        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns an empty string rather than throwing.
            return "";
        }
    }

    public static boolean isUKOddType(){

        // Treats anything except a stored "UK" as not UK; the default when unset is "EU".
        return SharedPrefHandler.getString("oddType","EU").equals("UK");

    }

    public static double getDouble(String text)
    {
        try
        {
            // Null or non-numeric text lands in the catch and yields 0.0, so callers cannot tell a
            // bad value from a real zero.
            return Double.valueOf(text);
        }
        catch (Exception ex)
        {
            return 0.0;
        }
    }

    /**
     * Scales by 10^places, rounds half up with Math.round, then scales back, e.g. round(1.256, 1)
     * gives 12.56, then 13, then 1.3; a negative places throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
