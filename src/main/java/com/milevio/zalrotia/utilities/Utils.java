/*
 * Static helpers shared by the app's screens: they merge live match updates from a socket-fed map
 * into list models and refresh adapters, load bookmaker, team and preview images through Glide,
 * classify match status ids and market ids, read the server's JSON envelope with its Data and
 * ErrorMessage fields, and show dialogs, tooltips, keyboards and a basket animation. Live updates
 * go through fetchLiveMatchFromSocketMap, which picks the socket entry by key, and then
 * replaceLiveData, which copies that entry's fields onto the list object in place. Several helpers
 * read shared state: preferences through SharedPrefHandler (hide/show flag, favourites, selected
 * time zone, token expiry), the static geo-hidden bookmaker map on HomeActivity, and the context
 * and current activity held by MainApplication. Methods that touch views expect the UI thread;
 * changeLiveBasketMatchesWithMarketData posts its own work to the main looper.
 */
package com.milevio.zalrotia.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.BaseContainerFragment;
import com.milevio.zalrotia.models.LeagueMatchObject;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TeamColorModel;
import com.milevio.zalrotia.models.TopTrendsMatchObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    /**
     * Lazily created by getGson on first call and then reused, so every caller shares one Gson
     * instance.
     */
    private static Gson gson;
    private static OkHttpClient httpClient;

    /**
     * Durations in seconds: MINUTE is 60, HOUR 3600, DAY 86400, WEEK 604800. MONTH is a fixed 31
     * days (2678400) and YEAR a fixed 365 days (31536000), with no calendar or leap-year handling.
     */
    static int SECOND = 1;
    static int MINUTE = 1 * 60;
    static int HOUR = MINUTE * 60;
    static int DAY = HOUR * 24;
    static int WEEK = DAY * 7;
    static int MONTH = DAY * 31;
    static int YEAR = DAY * 365;

    /**
     * Reads the sport id stored in preferences on every call; any id above 100 counts, so the
     * answer follows the preference as soon as it changes.
     */
    public static boolean isEsportSelected() {
        return SharedPrefHandler.getSportID() > 100;
    }
    /**
     * Same above-100 rule as isEsportSelected, but for a sport id given as text; null or empty
     * text gives false before any conversion is attempted.
     */
    public static boolean isEsportOrOtherSport(String sportId) {
        return sportId != null && sportId.length() > 0 && ObjectsConvertorUtils.getIntegerValue(sportId) > 100;
    }

    /**
     * True only when the match is non-null, its sportId is neither 1 nor 999, and currentMinute is
     * present but empty; a null currentMinute gives false.
     */
    public static boolean showLiveMinuteOrStatusBasedOnSportID(MatchObject matchObject){
        return matchObject != null && matchObject.sportId != 1 && matchObject.sportId != 999 && matchObject.currentMinute != null && matchObject.currentMinute.length() == 0;
    }

    /**
     * fragmentActivity is only a guard: nothing is done unless it is non-null and the list has
     * items. The adapter is notified even when the live map is empty or null, so a non-empty list
     * always triggers a full redraw.
     */
    public static void changeLiveMatchesData(FragmentActivity fragmentActivity, List<MatchObject> matchObjects, HashMap<String, MatchObject> liveMatchesDataMap, RecyclerView.Adapter adapter) {

        if (fragmentActivity != null && matchObjects != null && matchObjects.size() > 0) {

            // Each list item is updated in place by replaceLiveData; the list itself and its order
            // are not changed.
            if (liveMatchesDataMap != null && liveMatchesDataMap.size() > 0) {
                for (MatchObject matchObj : matchObjects) {
                    replaceLiveData(matchObj, liveMatchesDataMap);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

        }

    }

    /**
     * Same flow as changeLiveMatchesData for league rows, which replaceLiveData accepts as
     * MatchObject.
     */
    public static void changeLiveLeaguesMatchesData(FragmentActivity fragmentActivity, List<LeagueMatchObject> matchObjects, HashMap<String, MatchObject> liveMatchesDataMap, RecyclerView.Adapter adapter) {

        if (fragmentActivity != null && matchObjects != null && matchObjects.size() > 0) {

            if (liveMatchesDataMap != null && liveMatchesDataMap.size() > 0) {
                for (LeagueMatchObject matchObj : matchObjects) {
                    replaceLiveData(matchObj, liveMatchesDataMap);
                }
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();

        }

    }

    /**
     * Unlike the two methods above there is no guard here, so matchObjects must be non-null; an
     * empty or null live map is handled inside fetchLiveMatchFromSocketMap, which then finds
     * nothing.
     */
    public static void changeLiveMarketsMatchesData(FragmentActivity fragmentActivity, List<MarketMatchObject> matchObjects, HashMap<String, MatchObject> liveMatchesDataMap, RecyclerView.Adapter adapter) {

        for (MarketMatchObject matchObj : matchObjects) {
            replaceLiveData(matchObj, liveMatchesDataMap);
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    /**
     * Mutates mObj in place. Score, minute and status are copied whenever a socket entry is found;
     * odds and bookmaker fields are copied only when the entry carries a non-zero marketId equal
     * to mObj's, so an update for another market never overwrites this row's odds.
     */
    public static void replaceLiveData(MatchObject mObj, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = fetchLiveMatchFromSocketMap(mObj, liveMatchesDataMap);
        if(liveMatchObject != null) {
            mObj.currentMinute = liveMatchObject.currentMinute;
            mObj.homeTeamScore = liveMatchObject.homeTeamScore;
            mObj.awayTeamScore = liveMatchObject.awayTeamScore;
            mObj.matchScore = liveMatchObject.matchScore;
            mObj.matchStatus = liveMatchObject.matchStatus;
            mObj.matchStatusId = liveMatchObject.matchStatusId;

            // Example: a row on market 7 receiving a socket entry for market 7 takes its odd, and
            // nonUKOdds is recomputed from that odd; an entry with marketId 0 updates only the
            // score and status fields above.
            if(liveMatchObject.marketId != 0 && mObj.marketId == liveMatchObject.marketId){
                mObj.nonUKOdds = ObjectsConvertorUtils.fetchDecimalOddsValue(liveMatchObject.odd);
                mObj.odd = liveMatchObject.odd;
                mObj.bookMakerId = liveMatchObject.bookMakerId;
                mObj.bookmakerLogo = liveMatchObject.bookmakerLogo;
                mObj.bookmakerLink = liveMatchObject.bookmakerLink;
                mObj.isBookmakerHidden = liveMatchObject.isBookmakerHidden;
            }

            Log.i("Sockets", "Match = " + liveMatchObject.matchId + " Minutes = " + liveMatchObject.getCurrentMinute());
        }
    }

    /**
     * Same copying rules as replaceLiveData, but returns mObj (the same instance, changed or not)
     * so callers can use it in an expression.
     */
    public static MatchObject replaceAndFetchLiveData(MatchObject mObj, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = fetchLiveMatchFromSocketMap(mObj, liveMatchesDataMap);
        if(liveMatchObject != null) {
            mObj.currentMinute = liveMatchObject.currentMinute;
            mObj.homeTeamScore = liveMatchObject.homeTeamScore;
            mObj.awayTeamScore = liveMatchObject.awayTeamScore;
            mObj.matchScore = liveMatchObject.matchScore;
            mObj.matchStatus = liveMatchObject.matchStatus;
            mObj.matchStatusId = liveMatchObject.matchStatusId;

            if(liveMatchObject.marketId != 0 && mObj.marketId == liveMatchObject.marketId){
                mObj.nonUKOdds = ObjectsConvertorUtils.fetchDecimalOddsValue(liveMatchObject.odd);
                mObj.odd = liveMatchObject.odd;
                mObj.bookMakerId = liveMatchObject.bookMakerId;
                mObj.bookmakerLogo = liveMatchObject.bookmakerLogo;
                mObj.bookmakerLink = liveMatchObject.bookmakerLink;
                mObj.isBookmakerHidden = liveMatchObject.isBookmakerHidden;
            }

            Log.i("Sockets", "Match = " + liveMatchObject.matchId + " Minutes = " + liveMatchObject.getCurrentMinute());
        }
        return mObj;
    }

    /**
     * Tries four keys in a fixed order and returns the first one present, or null when mObj is
     * null or the map is null or empty. For matchId 501, marketId 7 and betName "Over" the keys
     * are "501-7-Over", then "501-0", then "501-0-", then "501--". A null betName becomes the text
     * "null" through string concatenation, giving "501-7-null".
     */
    public static MatchObject fetchLiveMatchFromSocketMap(MatchObject mObj, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = null;
        if(mObj != null && liveMatchesDataMap != null && liveMatchesDataMap.size() > 0){
            // If Socket data is found for the Match
            String marketKey = mObj.matchId + "-" + mObj.marketId + "-" + mObj.betName;
            String noMarketKey = mObj.matchId + "-" + 0;
            String noBetKey = mObj.matchId + "-" + 0 + "-";
            String oldKey = mObj.matchId + "-" + "-";
            // containsKey is checked before get because the order of these branches sets priority:
            // the most specific market-and-bet key wins over the market-less fallbacks.
            if(liveMatchesDataMap.containsKey(marketKey)) {
                liveMatchObject = liveMatchesDataMap.get(marketKey);
            } else if(liveMatchesDataMap.containsKey(noMarketKey)) {
                liveMatchObject = liveMatchesDataMap.get(noMarketKey);
            } else if(liveMatchesDataMap.containsKey(noBetKey)) {
                liveMatchObject = liveMatchesDataMap.get(noBetKey);
            } else if(liveMatchesDataMap.containsKey(oldKey)) {
                liveMatchObject = liveMatchesDataMap.get(oldKey);
            }
        }
        return liveMatchObject;
    }

    /**
     * The whole update is posted to the main looper, so it runs later on the UI thread and sees
     * the list and map as they are then, not as they were at the call. Only score, minute and
     * status are copied; odds and bookmaker fields are left alone, unlike replaceLiveData.
     */
    public static void changeLiveBasketMatchesWithMarketData(FragmentActivity fragmentActivity, List<MatchObject> matchObjects, HashMap<String, MatchObject> liveMatchesDataMap, RecyclerView.Adapter adapter) {

        new Handler(Looper.getMainLooper())
                .post(() -> {

                    if (fragmentActivity != null && matchObjects != null && matchObjects.size() > 0) {

                        if (liveMatchesDataMap != null && liveMatchesDataMap.size() > 0) {
                            for (MatchObject mObj : matchObjects) {

                                MatchObject liveMatchObject = fetchLiveMatchFromSocketMap(mObj, liveMatchesDataMap);
                                if(liveMatchObject != null) {

                                    mObj.currentMinute = liveMatchObject.currentMinute;
                                    mObj.homeTeamScore = liveMatchObject.homeTeamScore;
                                    mObj.awayTeamScore = liveMatchObject.awayTeamScore;
                                    mObj.matchScore = liveMatchObject.matchScore;
                                    mObj.matchStatus = liveMatchObject.matchStatus;
                                    mObj.matchStatusId = liveMatchObject.matchStatusId;

                                    Log.i("Sockets", "Match = " + liveMatchObject.matchId + " Minutes = " + liveMatchObject.getCurrentMinute());
                                }

                            }
                        }

                        // The adapter is notified once after the loop, even if no item matched a
                        // socket entry.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                    }

                });
    }

    /**
     * Looks up only the exact "matchId-marketId-betName" key, with none of the fallbacks of
     * fetchLiveMatchFromSocketMap; a matchId of 0 gives null without a lookup.
     */
    public static MatchObject fetchLiveMatchWithMarketFromSocketMap(MatchObject mObj, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = null;
        if(mObj != null && mObj.matchId != 0 && liveMatchesDataMap != null && liveMatchesDataMap.size() > 0){
            // If Socket data is found for the Match
            String marketKey = mObj.matchId + "-" + mObj.marketId + "-" + mObj.betName;
            if(liveMatchesDataMap.containsKey(marketKey)) {
                liveMatchObject = liveMatchesDataMap.get(marketKey);
            }
        }
        return liveMatchObject;
    }

    /**
     * Looks up only the "matchId-0" key, for socket entries that carry no market; matchId 0 gives
     * null.
     */
    public static MatchObject fetchLiveMatchWithOutMarketFromSocketMap(MatchObject mObj, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = null;
        if(mObj != null && mObj.matchId != 0 && liveMatchesDataMap != null && liveMatchesDataMap.size() > 0){
            // If Socket data is found for the Match
            String noMarketKey = mObj.matchId + "-" + 0;
            if(liveMatchesDataMap.containsKey(noMarketKey)) {
                liveMatchObject = liveMatchesDataMap.get(noMarketKey);
            }
        }
        return liveMatchObject;
    }

    /**
     * Uses the bare match id as key, so match 501 is looked up as "501"; this key form is not
     * among those tried by the MatchObject overload.
     */
    public static MatchObject fetchLiveMatchFromSocketMap(int matchId, HashMap<String, MatchObject> liveMatchesDataMap) {
        MatchObject liveMatchObject = null;
        if(matchId != 0 && liveMatchesDataMap != null && liveMatchesDataMap.size() > 0){
            String  mKey = "" + matchId;
            liveMatchObject = liveMatchesDataMap.get(mKey);
        }
        return liveMatchObject;
    }

    /**
     * The bar is shown when NetworkHandler reports no connection and set to GONE otherwise;
     * connectivityTV must be non-null.
     */
    public static void showHideInternetConnectivityBar(TextView connectivityTV) {
        connectivityTV.setVisibility(NetworkHandler.isNetworkConnected()? View.GONE: View.VISIBLE);
    }

    /**
     * The expiry is stored as "MM/dd/yyyy HH:mm:ss" and parsed in the device's default time zone
     * and locale. A missing or unparsable value gives false, and so does an expiry equal to the
     * current instant, because after() is strict.
     */
    public static boolean isValidToken() {
        String expiry = SharedPrefHandler.getString(Constants.PrefExpires, null);
        if (expiry != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            try {
                Date expDate = formatter.parse(expiry);
                if (expDate != null) {
                    Date today = Calendar.getInstance().getTime();
                    return expDate.after(today);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The PrefHideShowFlag preference, defaulting to true, gates all bookmaker imagery: when it is
     * false the view becomes INVISIBLE and keeps its space, while the null, empty, "0" and
     * geo-hidden cases below use GONE and collapse it.
     */
    public static void setBookmakerImageView(String bookLogoId, ImageView bookMakerIVContainer) {
        if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
            if (bookLogoId != null && !bookLogoId.isEmpty() && !bookLogoId.equalsIgnoreCase("0")) {
                // HomeActivity.geoBookmakersMap is keyed by Long, so the id text is parsed before
                // the lookup; a null map means no bookmaker is geo-hidden.
                boolean isHiddenBookMaker = HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey(!bookLogoId.isEmpty() ? Long.parseLong(bookLogoId) : 0L);
                if (isHiddenBookMaker) {
                    bookMakerIVContainer.setVisibility(View.GONE);
                } else {
                    // Bookmaker 120 uses a bundled drawable instead of a remote logo
                    if(bookLogoId.equalsIgnoreCase("120")) {
                        bookMakerIVContainer.post(() -> {
                            Drawable icon = Utils.getDrawableFromImageName("ic_" + bookLogoId);
                            bookMakerIVContainer.setImageDrawable(icon);
                        });
                    } else {
                        // Other ids are filled into a fixed logo URL pattern and loaded through
                        // fetchSvg with the application context.
                        String imageLogoUrl = String.format("https://api.oddsfeed.example/images/bookmakers/png-logos/250x113/%s.png", bookLogoId);
                        fetchSvg(MainApplication.context, imageLogoUrl, bookMakerIVContainer);
                    }
                }
            } else {
                bookMakerIVContainer.setVisibility(View.GONE);
            }
        } else {
            bookMakerIVContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Skips the geo-hidden map entirely. A null id leaves the view untouched; the "120" check runs
     * before the empty and "0" check, and an empty or "0" id also returns without changing the
     * view.
     */
    public static void setBookmakerImageViewWithoutGeoHiding(String bookLogoId, ImageView bookMakerIVContainer) {
        if(bookLogoId != null) {
            if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                // Bookmaker 120 uses a bundled drawable instead of a remote logo
                if (bookLogoId.equalsIgnoreCase("120")) {
                    bookMakerIVContainer.post(() -> {
                        Drawable icon = Utils.getDrawableFromImageName("ic_" + bookLogoId);
                        bookMakerIVContainer.setImageDrawable(icon);
                    });
                } else {
                    if(bookLogoId.length() == 0 || bookLogoId.equalsIgnoreCase("0")) {
                        return;
                    }
                    String imageLogoUrl = String.format("https://api.oddsfeed.example/images/bookmakers/png-logos/250x113/%s.png", bookLogoId);
                    fetchSvg(MainApplication.context, imageLogoUrl, bookMakerIVContainer);
                }
            } else {
                bookMakerIVContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes a full logo URL rather than an id. When the flag is off or the URL is null or empty
     * the view is left exactly as it was, unlike the id-based variants, which hide it.
     */
    public static void setBookmakerWithURLImageView(String bookLogoUrl, ImageView bookMakerIVContainer) {
        if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
            if (bookLogoUrl != null && bookLogoUrl.length() > 0) {
                fetchSvg(MainApplication.context, bookLogoUrl, bookMakerIVContainer);
            }
        }
    }

    /**
     * Loads any image URL through Glide with both source and decoded results kept in the disk
     * cache. A null or empty URL makes the target INVISIBLE instead of starting a load.
     */
    public static void fetchSvg(Context ctx, String url, final ImageView target) {
        if(url != null && url.length() > 0) {
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } else {
            target.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scales the preview to fit inside the view and shows the bundled official_logo_soon image if
     * the load fails; a null or empty URL changes nothing, so a recycled view keeps its previous
     * image.
     */
    public static void fetchPreviewImage(String previewURL, ImageView previewIVContainerView) {
        if(previewURL != null && previewURL.length() > 0) {
            Glide.with(MainApplication.context)
                    .load(previewURL)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.official_logo_soon)
                    .into(previewIVContainerView);
        }
    }

    /**
     * A non-empty teamLogoUrl is used as given; otherwise a URL is built from logoTeamId with a
     * fixed 90x90 pattern. A null or empty logoTeamId skips everything and leaves the view's
     * current image.
     */
    public static void setTeamImageLogo(String teamLogoUrl, String logoTeamId, ImageView teamLogoImageView) {
        if (logoTeamId != null && !logoTeamId.isEmpty()) {
            // Use the provided logo or generate fallback URL
            String finalLogoUrl = (teamLogoUrl != null && teamLogoUrl.length() != 0)
                    ? teamLogoUrl
                    : String.format("https://img.logocdn.example/teams/90x90/%s.jpg", logoTeamId);

            if (finalLogoUrl.length() != 0) {
                setTeamImageWithGlide(finalLogoUrl, teamLogoImageView);
            } else {
                // Fallback if everything fails
                teamLogoImageView.setImageResource(R.drawable.official_logo_soon);
            }
        }
    }

    /**
     * Same as setTeamImageLogo but takes the team id as an int, where 0 means no team; %s formats
     * the int in decimal, so id 42 fills the pattern with "42".
     */
    public static void setReducedTeamImageLogo(String teamLogoUrl, int logoTeamId, ImageView teamLogoImageView) {
        if (logoTeamId != 0) {
            // Use the provided logo or generate fallback URL
            String finalLogoUrl = (teamLogoUrl != null && teamLogoUrl.length() != 0)
                    ? teamLogoUrl
                    : String.format("https://img.logocdn.example/teams/90x90/%s.jpg", logoTeamId);

            if (finalLogoUrl.length() != 0) {
                setTeamImageWithGlide(finalLogoUrl, teamLogoImageView);
            } else {
                // Fallback if everything fails
                teamLogoImageView.setImageResource(R.drawable.official_logo_soon);
            }
        }
    }

    /**
     * Uses the ImageView's own context, so the request follows that view's lifecycle. The
     * placeholder shows while loading and the error drawable only if the load fails.
     */
    public static void setTeamImageWithGlide(String logoURL, ImageView teamLogoImageView) {
        Glide.with(teamLogoImageView.getContext())
                .load(logoURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_official_logo_soon)
                .error(R.drawable.official_logo_soon)
                .into(teamLogoImageView);
    }

    /**
     * Mutates and returns the same object: when its bookmaker is in the geo-hidden map the logo is
     * blanked so nothing is drawn, and every other field, including bookMakerId, is kept.
     */
    public static MatchObject alterSocketMatchesForBookmakers(MatchObject matchObj) {
        boolean isHiddenBookMaker = HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey(matchObj.bookMakerId != null && !matchObj.bookMakerId.isEmpty() ? Long.parseLong(matchObj.bookMakerId) : 0L);
        if (isHiddenBookMaker) {
            matchObj.bookmakerLogo = "";
        }
        return matchObj;
    }

    /**
     * False whenever the geo map is null or the id is null. Otherwise an empty id or "0" counts as
     * hidden, as does any id found in the map after parsing it as a Long.
     */
    public static boolean isBookmakerHidden(String bookLogoId) {
        return HomeActivity.geoBookmakersMap != null && bookLogoId != null && (bookLogoId.isEmpty() || bookLogoId.equalsIgnoreCase("0") || HomeActivity.geoBookmakersMap.containsKey(Long.parseLong(bookLogoId)));
    }

    /**
     * Gives the clicked button the selected look (white rounded background, dark bold text) and
     * the other button the plain look (transparent background, grey normal text); both are
     * restyled on every call, so the pair acts as a two-way toggle.
     */
    public static void setBackgroundAndTextStyleForView(Activity activity, Button clickedBtn, Button otherBtn) {
        clickedBtn.setBackgroundResource(R.drawable.container_extra_round_white_bar);
        clickedBtn.setTextColor(activity.getResources().getColor(R.color.stats_black_v3));
        clickedBtn.setTypeface(Typeface.DEFAULT_BOLD);

        otherBtn.setBackgroundResource(R.color.transparent);
        otherBtn.setTextColor(activity.getResources().getColor(R.color.stats_grey_v3));
        otherBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Builds one TeamColorModel per distinct background colour, keeping the first league seen for
     * each colour. Entries with a null bgColor or an empty leagueName are skipped; leagueName must
     * be non-null because equalsIgnoreCase is called on it.
     */
    public static ArrayList<TeamColorModel> addAllColorObjects(List<LeagueResultObject> data) {
        ArrayList<TeamColorModel> list = new ArrayList<TeamColorModel>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            TeamColorModel obj = new TeamColorModel();
            obj.leagueName = data.get(i).leagueName;
            obj.bgColor = data.get(i).bgColor;
            // Example: leagues A "#FF0000", B "#ff0000" and C "#00FF00" produce A and C, since
            // colours are compared without regard to case.
            if(obj.bgColor != null && !obj.leagueName.equalsIgnoreCase("") && !ifTeamExist(obj, list)) {
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * Matching ignores case, so "Upcoming" gives 1 and "FINISHED" gives 2; any other text falls
     * back to 0, the same as "all". filterName must be non-null.
     */
    public static int getFilterValue(String filterName){
        int filterValue = 0;
        switch (filterName.toLowerCase()){
            case "all" :
                filterValue = 0;
                break;
            case "upcoming" :
                filterValue = 1;
                break;
            case "finished" :
                filterValue = 2;
                break;
        }
        return filterValue;
    }

    /**
     * Linear scan comparing colours without regard to case; list entries always have a non-null
     * bgColor because addAllColorObjects only adds those. Calling it once per item makes building
     * the list quadratic in its length.
     */
    public static Boolean ifTeamExist(TeamColorModel obj, ArrayList<TeamColorModel> list) {
        boolean isExist = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).bgColor.equalsIgnoreCase(obj.bgColor)) {
                isExist = true;
                break;

            }
        }
        return isExist;

    }

    /**
     * Snapshots the row into a bitmap, overlays it inside the fragment's RelativeLayout, and
     * shrinks it to nothing over 400 ms toward a point near the lower right of the screen, then
     * removes it through removeImage. Any exception, including missing child views, is caught and
     * printed, so a failed animation never reaches the caller.
     */
    public static void startAnimationToBasket(View viewToAnimate, Fragment fromFragment) {

        try{
            // The fragment must still be attached and have a view, since both its activity and its
            // layout are used below.
            if(fromFragment == null || fromFragment.getActivity() == null || fromFragment.getView() == null){
                return;
            }

            View viewToAnimatingView = viewToAnimate.findViewById(R.id.parentlayout);
            View marketLabel = (View) viewToAnimate.findViewById(R.id.li_countryNameContainer);

            // Get the coordinates of center of the marketBtnView
            float x = viewToAnimate.getX();
            // The snapshot is drawn below the row's country label, with an extra fixed 30 px
            // offset added to the row's own y.
            float y = viewToAnimate.getY() + marketLabel.getHeight() + 30;

            // The drawing cache is enabled only long enough to copy it into a new Bitmap and then
            // disabled, so the copy stays valid after the cache is released.
            viewToAnimate.setDrawingCacheEnabled(true);

            // Get bitmap snapshot of viewToAnimate and make a projectile image
            Bitmap bm = Bitmap.createBitmap(viewToAnimate.getDrawingCache());
            viewToAnimate.setDrawingCacheEnabled(false);

            // Create an imageView with the snapshot
            final ImageView projectileImage = new ImageView(MainApplication.getAppActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            projectileImage.setLayoutParams(layoutParams);
            projectileImage.setImageBitmap(bm);

            viewToAnimatingView.requestLayout();
            // The overlay takes the measured size of the parentlayout child rather than
            // MATCH_PARENT, so the snapshot keeps the row's on-screen size.
            projectileImage.getLayoutParams().height = viewToAnimatingView.getHeight();
            projectileImage.getLayoutParams().width = viewToAnimatingView.getWidth();

            // Add projectile to the fragmentsContainer
            projectileImage.setX(x);
            projectileImage.setY(y);
            final RelativeLayout rv = (RelativeLayout) fromFragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(projectileImage);
            rv.requestLayout();
            projectileImage.requestLayout();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            fromFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;

            // Pivot values are in pixels relative to the overlay's top-left corner, taken from the
            // display size: on a 1080x1920 display the pivot is (972, 1536), that is 90 % of the
            // width and 1920 - 384 of the height.
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1f,                       // ScaleX start value
                    0f,                     // ScaleX end value
                    1f,                      // ScaleY start value
                    0f,                     // ScaleY end value
                    width * 0.90f,      // Pivot point of X scaling
                    height - (height / 5f)); // Pivot point of Y scaling
            scaleAnimation.setDuration(400);
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(scaleAnimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs when the scale finishes, so the overlay stays in the layout until the
                    // shrink is complete.
                    removeImage(rv, projectileImage);
                }
            });

            projectileImage.setAnimation(animation);
            animation.start();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Removes the overlay and refreshes the basket counter on the UI thread. The current app
     * activity must be a HomeActivity, because it is cast to one to call updateBasketCounter.
     */
    private static void removeImage(RelativeLayout rv, final ImageView projectileImage) {
        new Handler().postAtTime(() -> MainApplication.getAppActivity().runOnUiThread(() -> {
            rv.removeView(projectileImage);
            ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
        }), 450);
    }

    /**
     * Returns the "Data" array of a response envelope. A missing or null Data, unparsable text, or
     * a Data value that is not an array all give an empty array, so callers never receive null.
     */
    public static JSONArray fetchJSONArrayFromResponse(String responseString) {
        JSONArray jArray = new JSONArray();
        try {
            JSONObject jObject = new JSONObject(responseString);
            if (!jObject.isNull("Data")) {
                jArray = jObject.getJSONArray("Data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            jArray = new JSONArray();
        }
        return jArray;
    }

    /**
     * Same envelope handling as fetchJSONArrayFromResponse for an object payload; every failure
     * yields an empty JSONObject rather than null.
     */
    public static JSONObject fetchJSONObjectFromResponse(String responseString) {
        JSONObject destObject = new JSONObject();
        try {
            JSONObject jObject = new JSONObject(responseString);
            if (!jObject.isNull("Data")) {
                destObject = jObject.getJSONObject("Data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            destObject = new JSONObject();
        }
        return destObject;
    }

    /**
     * Returns null when the response looks usable, otherwise an Exception carrying the text to
     * show. Order of checks: null or empty text gives the caller's errorMessage; unparsable JSON
     * gives "Invalid response from server"; a missing or null Data gives the server's ErrorMessage
     * or "No Match Found"; an empty Data list gives "No Match Found".
     */
    public static Exception checkForErrorsInResponse(String responseString, String errorMessage) {

        if (responseString != null && responseString.length() > 0) {
            try {
                JSONObject jObject = new JSONObject(responseString);
                String message = !jObject.isNull("ErrorMessage") ? jObject.getString("ErrorMessage") : "No Match Found";
                if (jObject.isNull("Data")) {
                    return new Exception(message);
                } else if (jObject.getString("Data").equalsIgnoreCase("[]")) {
                    return new Exception("No Match Found");
                }
                return null;
            } catch (Exception e) {
                return new Exception("Invalid response from server");
            }
        } else {
            return new Exception(errorMessage);
        }
    }

    public static boolean checkIfMatchIsFavourite(MatchObject matchObject) {

        boolean isFavorite = false;
        // Favourites are read from preferences on every call, so each check sees the latest saved
        // list; getFavorites must return a non-null list.
        ArrayList<MatchObject> favoriteMatchesArrayList = SharedPrefHandler.getFavorites();
        if(!favoriteMatchesArrayList.isEmpty()) {
            for(int i = 0; i < favoriteMatchesArrayList.size(); i++) {
                MatchObject fObj = favoriteMatchesArrayList.get(i);
                // A favourite matches on matchId, countryId and contestGroupId. If the stored
                // favourite has a marketId, the market must also match, and so must betName when
                // both sides have one. The loop stops at the first favourite that matches, so a
                // later entry for another market does not undo it. matchObject must be non-null.
                if(fObj != null && fObj.matchId == matchObject.matchId && fObj.countryId == matchObject.countryId && fObj.contestGroupId == matchObject.contestGroupId) {

                    isFavorite = true;

                    if(fObj.marketId != 0) {
                        isFavorite = fObj.marketId == matchObject.marketId;
                        if(isFavorite && fObj.betName != null && matchObject.betName != null) {
                            isFavorite = fObj.betName.equals(matchObject.betName);
                        }
                    }
                    if (isFavorite) break;

                }
            }
        }

        return isFavorite;
    }

    /**
     * Compares only matchId, countryId and contestGroupId, ignoring market and bet name, so a
     * match saved under any market counts. The loop has no break, but the result is the same once
     * any favourite matches; matchObject must be non-null.
     */
    public static boolean checkIfMatchIsFavouriteOnly2Params(MatchObject matchObject) {

        boolean isFavorite = false;
        ArrayList<MatchObject> favoriteMatchesArrayList = SharedPrefHandler.getFavorites();
        if(!favoriteMatchesArrayList.isEmpty()) {
            for(int i = 0; i < favoriteMatchesArrayList.size(); i++) {
                MatchObject fObj = favoriteMatchesArrayList.get(i);
                if(fObj != null) {
                    if(fObj.matchId == matchObject.matchId && fObj.countryId == matchObject.countryId && fObj.contestGroupId == matchObject.contestGroupId) {
                        isFavorite = true;
                    }
                }
            }
        }

        return isFavorite;
    }

    /**
     * True when the status id is in a fixed set of live ids; a null match gives false.
     * isTopTrendMatchLive tests the same set, so a change to one list must be made in both.
     */
    public static boolean isMatchLive(MatchObject matchObject) {
        if (matchObject == null) {
            return false;
        }
        int matchStatusID = matchObject.matchStatusId;
        return matchStatusID == 2 || matchStatusID == 13 || matchStatusID == 14 || matchStatusID == 15 || matchStatusID == 16 || matchStatusID == 17 || matchStatusID == 26 || matchStatusID == 27 || matchStatusID == 28 ||
                matchStatusID == 29 || matchStatusID == 30 || matchStatusID == 59 || matchStatusID == 60 || matchStatusID == 61 || matchStatusID == 63 || matchStatusID == 66 || matchStatusID == 67 || matchStatusID == 68 ||
                matchStatusID == 69 || matchStatusID == 88 || matchStatusID == 89 || matchStatusID == 90 || matchStatusID == 91 || matchStatusID == 113;
    }

    /**
     * Tests a fixed set of upcoming ids. The live, upcoming and finished sets share no id, so a
     * status is at most one of the three, and an id in none of them makes all three checks false.
     */
    public static boolean isMatchUpComing(MatchObject matchObject) {
        if (matchObject == null) {
            return false;
        }
        int matchStatusID = matchObject.matchStatusId;
        return matchStatusID == 6 || matchStatusID == 8 || matchStatusID == 24 || matchStatusID == 36 || matchStatusID == 45 || matchStatusID == 57 || matchStatusID == 64 ||
                matchStatusID == 93 || matchStatusID == 95 || matchStatusID == 102 || matchStatusID == 128 || matchStatusID == 129 || matchStatusID == 130 || matchStatusID == 131 ||
                matchStatusID == 132 || matchStatusID == 133 || matchStatusID == 179 || matchStatusID == 256 || matchStatusID == 259 || matchStatusID == 1;
    }

    public static boolean isTopTrendMatchLive(TopTrendsMatchObject matchObject) {
        if (matchObject == null) {
            return false;
        }
        int matchStatusID = matchObject.MatchStatusId;
        return matchStatusID == 2 || matchStatusID == 13 || matchStatusID == 14 || matchStatusID == 15 || matchStatusID == 16 || matchStatusID == 17 || matchStatusID == 26 ||
                matchStatusID == 27 || matchStatusID == 28 || matchStatusID == 29 || matchStatusID == 30 || matchStatusID == 59 || matchStatusID == 60 || matchStatusID == 61 ||
                matchStatusID == 63 || matchStatusID == 66 || matchStatusID == 67 || matchStatusID == 68 || matchStatusID == 69 || matchStatusID == 88 || matchStatusID == 89 ||
                matchStatusID == 90 || matchStatusID == 91 || matchStatusID == 113;
    }

    /**
     * Id 14 is also in the live set, so a match at this status counts as both live and half time.
     */
    public static boolean isMatchHalfTime(MatchObject matchObject) {
        if (matchObject == null) {
            return false;
        }
        int matchStatusID = matchObject.matchStatusId;
        return matchStatusID == 14;
    }

    /**
     * Takes the raw status id rather than a match object, so callers must resolve a null match
     * themselves.
     */
    public static boolean isMatchFinished(int matchStatusId) {
        return matchStatusId == 3 || matchStatusId == 5 || matchStatusId == 11 || matchStatusId == 20 || matchStatusId == 21 || matchStatusId == 23 || matchStatusId == 25 || matchStatusId == 32 ||
                matchStatusId == 33 || matchStatusId == 34 || matchStatusId == 35 || matchStatusId == 38 || matchStatusId == 46 || matchStatusId == 58 || matchStatusId == 65 || matchStatusId == 71 ||
                matchStatusId == 72 || matchStatusId == 94 || matchStatusId == 96 || matchStatusId == 103 || matchStatusId == 109 || matchStatusId == 110 || matchStatusId == 112 || matchStatusId == 115 ||
                matchStatusId == 117 || matchStatusId == 123 || matchStatusId == 124 || matchStatusId == 125 || matchStatusId == 126 || matchStatusId == 162 || matchStatusId == 193 || matchStatusId == 194 ||
                matchStatusId == 257;
    }

    /**
     * Rounds totalValue to the nearest integer and maps it to a colour resource: 60 or less is
     * red, 61 to 84 is orange, 85 or more is green. Example: "84.5" rounds to 85 and gives green.
     * A null match or missing value counts as 0, which is red.
     */
    public static int fetchMatchProbabilityCircleColor(MatchObject matchObject) {
        int totalCircleColor;
        int totalValue = matchObject != null && matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? (int) Math.round(ObjectsConvertorUtils.getDoubleValue(matchObject.totalValue)) : 0;

        if (totalValue <= 60) {
            totalCircleColor = R.color.stats_red_v3;
        } else if (totalValue < 85) {
            totalCircleColor = R.color.stats_orange_v3;
        } else {
            totalCircleColor = R.color.stats_green_v3;
        }
        return totalCircleColor;
    }

    /**
     * Returns the rounded referee value itself, not a colour resource: "72,4" becomes 72.4 after
     * the comma swap and rounds to 72. It gives 0 when the object is null, the referee check
     * fails, or the value is empty.
     */
    public static int fetchRefereeMatchProbabilityCircleColor(MarketMatchObject marketObject) {
        int totalCircleColor;
        int totalValue = marketObject != null && Utils.isRefereeMarket(marketObject) && marketObject.RefereeVal != null && marketObject.RefereeVal.length() > 0 ? (int) Math.round(ObjectsConvertorUtils.getDoubleValue(marketObject.RefereeVal.replace(",","."))) : 0;

        totalCircleColor = totalValue;
        return totalCircleColor;
    }

    /**
     * Same thresholds as fetchMatchProbabilityCircleColor, on a raw value that may use a decimal
     * comma: "60,4" becomes 60.4, rounds to 60 and gives red. Null or empty input is also red.
     */
    public static int fetchProbabilityCircleColorByValueOnly(String marketObjectValue) {
        int totalCircleColor;
        if(marketObjectValue != null && marketObjectValue.length() > 0) {
            int totalValue = (int) Math.round(ObjectsConvertorUtils.getDoubleValue(marketObjectValue.replace(",",".")));

            if (totalValue <= 60) {
                totalCircleColor = R.color.stats_red_v3;
            } else if (totalValue < 85) {
                totalCircleColor = R.color.stats_orange_v3;
            } else {
                totalCircleColor = R.color.stats_green_v3;
            }
        } else {
            totalCircleColor = R.color.stats_red_v3;
        }
        return totalCircleColor;
    }

    /**
     * Empty or null input is rejected before the platform email pattern runs.
     */
    public static boolean isEmailValid(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // get valid score for accuracy, as sometimes blank score is sent
    public static String getValidScoreValue(String scoreValue) {
        String validValue = "0"; // default value

        if(scoreValue != null && scoreValue.length() > 0) {
            validValue = scoreValue;
        }

        return validValue;
    }

    /**
     * Average and highest-scoring-period markets return totalValue unchanged, which may be null.
     * Every other market is rounded to a whole percent: "67.6" gives "68%". A null match gives
     * "0".
     */
    public static String getProgressPercentage(MatchObject matchObject) {
        String progressText = "0";
        if (matchObject != null) {
            if (Utils.isAverageMarket(matchObject.marketId) ||
                    Utils.isHighestScoringPeriodMarket(matchObject.marketId)) {
                // these markets show the raw value, not a percentage
                progressText = matchObject.totalValue;
            } else {
                progressText = (int) round(ObjectsConvertorUtils.getDoubleValue(matchObject.totalValue), 0) + "%" ;
            }
        }
        return progressText;
    }

    /**
     * Does nothing when the hide/show flag is off or the URL is empty. The URL is trimmed and
     * opened in Chrome first; if no matching activity exists, the package is cleared and a chooser
     * is shown. Any other failure is printed and swallowed.
     */
    public static void openLinkInBrowser(String bookmakerUrl) {
        if(SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)){
            if (bookmakerUrl != null && bookmakerUrl.length() > 0) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookmakerUrl.trim()));
                    // NEW_TASK lets the intent start from an activity reference held by
                    // MainApplication, whatever task it runs in.
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setPackage("com.android.chrome");
                    try {
                        Log.i(VolleyLog.TAG, "onClick: inTryBrowser");
                        MainApplication.getAppActivity().startActivity(browserIntent);
                    } catch (ActivityNotFoundException ex) {
                        Log.e(VolleyLog.TAG, "onClick: in inCatchBrowser", ex);
                        // Chrome browser presumably not installed so allow user to choose instead
                        browserIntent.setPackage(null);
                        MainApplication.getAppActivity().startActivity(Intent.createChooser(browserIntent, "Select Browser"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty or null totalValue becomes "0" before conversion, so the result is 0 for missing
     * data and for a null match.
     */
    public static float getFloatPieChartValue(MatchObject matchObject) {
        float chartValue = 0;
        if(matchObject != null) {
            chartValue = ObjectsConvertorUtils.getFloatValue(matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? matchObject.totalValue : "0");
        }
        return chartValue;
    }

    /**
     * Returns 0 unless a referee id is set and is not "0"; only then is RefereeVal converted, with
     * an empty or null value also giving 0.
     */
    public static float getRefereePieChartValue(MarketMatchObject marketMatchObject) {
        float chartValue = 0;
        if(marketMatchObject != null && marketMatchObject.RefereeId != null && !marketMatchObject.RefereeId.equals("") && !marketMatchObject.RefereeId.equals("0")) {
            chartValue = ObjectsConvertorUtils.getFloatValue(marketMatchObject.RefereeVal != null && marketMatchObject.RefereeVal.length() > 0 ? marketMatchObject.RefereeVal : "0");
        }
        return chartValue;
    }

    /**
     * Each of these market checks builds a fresh array on every call and tests membership; a
     * marketID matches only if it equals one listed constant.
     */
    public static boolean isAverageMarket(int marketID) {
        return ArrayUtils.contains(new int[]{CommonKeys.MARKET_ID_TOTAL_GOALS, CommonKeys.MARKET_ID_TOTAL_CONCEDED_GOALS, CommonKeys.MARKET_ID_COMBINED_GOALS, CommonKeys.MARKET_ID_YELLOW_CARDS, CommonKeys.MARKET_ID_RED_CARDS}, marketID);
    }

    public static boolean isSetWiseMarket(int marketID) {
        return ArrayUtils.contains(new int[]{CommonKeys.MARKET_ID_FIRST_SET_WINNER, CommonKeys.MARKET_ID_TEAM_TO_SCORE_IN_BOTH_HALVES_YES, CommonKeys.MARKET_ID_TEAM_TO_SCORE_IN_BOTH_HALVES_NO}, marketID);
    }

    public static boolean isPointsMarket(int marketID) {
        return ArrayUtils.contains(new int[]{CommonKeys.MARKET_ID_HOME_POINTS_SPREAD, CommonKeys.MARKET_ID_AWAY_POINTS_SPREAD, CommonKeys.MARKET_ID_OVER_POINTS, CommonKeys.MARKET_ID_UNDER_POINTS}, marketID);
    }

    public static boolean isOverUnderSetsMarket(int marketID) {
        return ArrayUtils.contains(new int[]{CommonKeys.MARKET_ID_OVER_1ST_SET_GAMES, CommonKeys.MARKET_ID_UNDER_1ST_SET_GAMES}, marketID);
    }

    public static boolean isFootballWinMarkets(int marketID) {
        return ArrayUtils.contains(new int[]{CommonKeys.MARKET_ID_HOME_WIN_AFTER_LEADING, CommonKeys.MARKET_ID_HOME_WIN_FROM_BEHIND, CommonKeys.MARKET_ID_AWAY_WIN_AFTER_LEADING, CommonKeys.MARKET_ID_AWAY_WIN_FROM_BEHIND}, marketID);
    }

    /**
     * A referee market is one whose RefereeId converts to a number above 0, so "0", empty text and
     * null give false. marketObject must be non-null.
     */
    public static boolean isRefereeMarket(MarketMatchObject marketObject) {
        return marketObject.RefereeId != null && marketObject.RefereeId.length() > 0 && ObjectsConvertorUtils.getDoubleValue(marketObject.RefereeId) > 0;
    }

    /**
     * A null or empty exception message is replaced with a generic retry message before the dialog
     * is shown with the title "Error"; the exception must be non-null.
     */
    public static void showError(Activity activity, Exception exception) {

        String message = exception.getMessage();
        if (message == null || message.isEmpty()) {
            message = "Some error occurred while performing your request. Please try again.";
        }

        showAlert(activity, message, "Error");

    }

    /**
     * Same message fallback as showError, with a caller-chosen title.
     */
    public static void showPopupMessage(Activity activity, Exception exception, String title) {

        String message = exception.getMessage();
        if (message == null || message.isEmpty()) {
            message = "Some error occurred while performing your request. Please try again.";
        }

        showAlert(activity, message, title);

    }

    /**
     * A null context shows nothing. A null title or message simply leaves that part out, and the
     * single "Ok" button has no listener, so it only dismisses the dialog.
     */
    public static void showAlert(Context context, String message, String title) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomOrange);
            // 2. Chain together various setter methods to set the dialog characteristics
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }

            builder.setPositiveButton("Ok", null)
                    .show();
        }
    }

    /**
     * Same as showAlert, but the "Ok" button runs the caller's listener.
     */
    public static void showAlertWithPositiveButton(Context context, String message, String title, DialogInterface.OnClickListener positiveButton) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomOrange);
            // 2. Chain together various setter methods to set the dialog characteristics
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }

            builder.setPositiveButton("Ok", positiveButton)
                    .show();
        }
    }

    /**
     * Both button labels come from the caller; the negative button's listener is empty, so
     * pressing it only dismisses the dialog.
     */
    public static void showAlertWithNegativeButton(Context context, String message, String title, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener positiveButton) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomOrange);
            // 2. Chain together various setter methods to set the dialog characteristics
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }

            builder.setPositiveButton(positiveBtn, positiveButton);
            builder.setNegativeButton(negativeBtn, (dialogInterface, i) -> {
            })
                    .show();
        }
    }

    /**
     * Looks up a drawable by resource name in the app's package. An unknown name yields id 0,
     * which makes getDrawable throw; that is caught, so the method returns null instead of
     * failing.
     */
    public static Drawable getDrawableFromImageName(final String itemImage) {
        final int resourceId = MainApplication.context.getResources().getIdentifier(itemImage, "drawable", MainApplication.context.getPackageName());

        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }

        return drawable;
    }

    // Gson data handler
    public static Gson getGson() {
        // The check-then-create is not synchronized, so callers on different threads may each
        // create an instance before one is kept.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Shows a fixed probability hint above the view, styled with app colours and text size, which
     * hides on tap or after 3 seconds; it is bound to MainApplication's current activity rather
     * than the view's own.
     */
    public static void showToolTip(View view) {
        ViewTooltip.on(MainApplication.getAppActivity(), view)
                .autoHide(true, 3000)
                .corner(50)
                .position(ViewTooltip.Position.TOP)
                .text("Probability is based on season statistics for both teams")
                .clickToHide(true)
                .color(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3))
                .textSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppActivity().getResources().getDimension(R.dimen.default_text_top_trends_size_v3))
                .setTextGravity(Gravity.CENTER)
                .textColor(MainApplication.getAppActivity().getResources().getColor(R.color.white))
                .show();
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor that is a BaseContainerFragment;
     * the fragment passed in is never returned itself. A null fragment or reaching the top without
     * a match gives null.
     */
    public static BaseContainerFragment getBaseContainerFragment(Fragment fragment){
        if(fragment == null){
            return null;
        }
        Fragment parentFragment = fragment.getParentFragment();
        if(parentFragment == null){
            return null;
        }else if(parentFragment instanceof BaseContainerFragment){
            return (BaseContainerFragment) parentFragment;
        }else {
            return getBaseContainerFragment(parentFragment);
        }
    }

    /**
     * Pops every entry on the support back stack, including the bottom one. An
     * IllegalStateException, such as a call after the activity has saved its state, is ignored and
     * leaves the stack as it was.
     */
    public static void cleanUpBeforeNext(AppCompatActivity activity) {
        try {
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException exception) {
        }
    }

    /**
     * Any exception is swallowed, so a failure leaves the keyboard as it was.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                // A new View has no window token yet, so in this case the hide request may not
                // close anything.
                view = new View(activity);
            }

            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    /**
     * Uses toggleSoftInput with SHOW_FORCED, so the result depends on the keyboard's current
     * state; errors are only logged.
     */
    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            Log.i("Stats", "Keyboard Error: " + e.getMessage());
        }
    }

    /**
     * Returns the first available zone whose raw offset, truncated to whole hours, equals the
     * selected hour offset; daylight saving is ignored because only the raw offset is compared. An
     * offset of +5:30 truncates to 5, so it matches a selection of 5. When nothing matches, the
     * device default zone is used.
     */
    public static TimeZone getTimeZone() {
        String[] TimeZones = TimeZone.getAvailableIDs();
        for (String TimeZoneString : TimeZones) {
            TimeZone zone = TimeZone.getTimeZone(TimeZoneString);
            int OffSet = (int) TimeUnit.HOURS.convert(zone.getRawOffset(), TimeUnit.MILLISECONDS);
            if (OffSet == SharedPrefHandler.getSelectedTimeZone()) {
                return zone;
            }
        }
        return TimeZone.getDefault();
    }

    /**
     * Parses "dd/MM/yyyy HH:mm" as GMT and formats it in the selected whole-hour offset. Example:
     * with offset 2, "18:30" becomes "20:30" on the same date and "23:30" becomes "01:30" on the
     * next date. Unparsable input returns an empty string.
     */
    public static String formatDateTimeToTimeZone(String date, String time) {
        String matchTime = "";
        try {
            SimpleDateFormat formatterUTC = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            formatterUTC.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dateUTC = formatterUTC.parse(date + " " + time);

            SimpleDateFormat formatterLocalTime = null;
            // A positive offset needs an explicit plus sign in the zone id ("GMT+2"); a negative
            // offset already carries its minus sign ("GMT-3").
            if (SharedPrefHandler.getSelectedTimeZone() > 0) {
                formatterLocalTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
                formatterLocalTime.setTimeZone(TimeZone.getTimeZone("GMT+" + SharedPrefHandler.getSelectedTimeZone()));
            } else {
                formatterLocalTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
                formatterLocalTime.setTimeZone(TimeZone.getTimeZone("GMT" + SharedPrefHandler.getSelectedTimeZone()));
            }

            if (dateUTC != null) {
                String localTime = formatterLocalTime.format(dateUTC);
                matchTime = localTime;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return matchTime;
    }

    /**
     * The odds type preference defaults to "EU", so UK odds are used only when "UK" has been
     * stored exactly.
     */
    public static boolean isUKOddType() {
        return SharedPrefHandler.getString("Stats_oddType", "EU").equals("UK");
    }

    /**
     * Null or empty text gives 0.0, and any exception thrown during conversion is swallowed and
     * also gives 0.0.
     */
    public static double getDouble(String value) {
        double d = 0.0;
        try {
            if (value != null && value.length() > 0) {
                d = ObjectsConvertorUtils.getDoubleValue(value);
            }
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Scales by 10^places, rounds half up, and scales back. Example: round(67.6, 0) uses factor 1,
     * giving 68.0; round(2.25, 1) gives 22.5, rounded to 23, so 2.3. Negative places throw
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    // Google analytics: main screens visiting analytics
    public static void sendAnalyticsEvent(String fragName) {
        Log.i("FragName",fragName);
        Tracker mTracker = HomeActivity.mTracker;
        mTracker.setScreenName(fragName);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(fragName + " Visited")
                .setAction(fragName + " Visited")
                .setLabel(fragName + " Visited")
                .build());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragName);
        MainApplication.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Returns the display height when the given orientation is portrait and the width otherwise;
     * the caller's orientation value is trusted and not compared with the display's actual
     * orientation.
     */
    public static int getScreenResolution(Activity activity, int orientation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return height;
        } else {
            return width;
        }

    }

    /**
     * The same market id is also listed in isSetWiseMarket.
     */
    public static boolean isFirstSetWinnerMarket(int marketID) {
        return CommonKeys.MARKET_ID_FIRST_SET_WINNER == marketID;
    }

    /**
     * Together with isAverageMarket, this check makes getProgressPercentage show the raw value
     * without a percent sign.
     */
    public static boolean isHighestScoringPeriodMarket(int marketID) {
        return CommonKeys.MARKET_ID_HIGHEST_SCORING_PERIOD == marketID;
    }

}
