/*
 * Static view-binding helpers that push MatchObject fields, odds strings, bet statuses and image
 * URLs onto Android views by choosing text, colours, drawables and visibility. setOdsValue,
 * setAddMatchVisibility and loadBookmakerImage read the same preference flag, PrefHideShowFlag,
 * which defaults to true, and show odds-related content only while it reads true. Every image that
 * is loaded from a URL goes through fetchImage, which hands the URL to Glide. Most methods catch
 * and print any exception, so a failure midway leaves the view in whatever state it had reached.
 */
package com.milevio.zalrotia.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.MatchObject;

import java.util.Objects;

import kotlin.jvm.JvmStatic;

public class DataBindingUtils {

    /**
     * Casting truncates toward zero, so 67.9 shows "67%"; exactly 0 takes the literal "0%" branch,
     * and a value such as -0.4 also casts to 0 and shows "0%".
     */
    @JvmStatic
    public static void setProbabilityValue(TextView textView, double probability) {
        try {
            textView.setText(probability != 0 ? (int) probability + "%" : "0%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The odd is shown only when the flag reads true, which is also the value used when the
     * preference was never stored; a null odd or "0" gives empty text but leaves the view visible.
     */
    @JvmStatic
    public static void setOdsValue(TextView control, String oddValue) {
        try {

            boolean hideOdds = SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true);
            if (hideOdds) {

                control.setText((oddValue != null && !oddValue.equalsIgnoreCase("0")) ? oddValue : "");
            } else {
                control.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Progress is the pie-chart value from Utils truncated to int, or 0 when totalValue is null or
     * empty; start and end colours get the same resource, so the ring is a single colour.
     */
    @JvmStatic
    public static void setProbabilityCircle(CircleProgressBar control, MatchObject matchObject) {
        if (matchObject == null)
            return;
        try {

            int result = 0;
            if (matchObject.totalValue != null && matchObject.totalValue.length() > 0) {
                result = (int) Utils.getFloatPieChartValue(matchObject);
            }

            control.setProgress(result);
            // Colours are resolved through the activity held by MainApplication; if that lookup
            // throws, the progress set above stays but the colours are not updated.
            control.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));
            control.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Order of checks matters: live wins over finished, and within live, half time wins over the
     * sport-based status choice, which in turn wins over the minute.
     */
    @JvmStatic
    public static void setLiveMinutesValue(TextView textView, MatchObject matchObject) {
        if (matchObject == null)
            return;
        try {

            if (Utils.isMatchLive(matchObject)) {
                textView.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
                textView.setVisibility(View.VISIBLE);

                if (Utils.isMatchHalfTime(matchObject)) {
                    textView.setText(R.string.ht);
                } else if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                    // With an empty status the view keeps whatever text it had before, while its
                    // colour and visibility are still updated.
                    if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                        textView.setText(matchObject.matchStatus);
                    }
                } else {
                    // For example currentMinute "67" shows "67'"; a null or empty minute gives
                    // empty text.
                    textView.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");
                }

            } else if (Utils.isMatchFinished(matchObject.matchStatusId)) {

                textView.setVisibility(View.VISIBLE);

                // A finished match with an empty status is made visible but keeps its previous
                // text and colour.
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    textView.setText(matchObject.matchStatus);
                    textView.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                }

            } else {
                // GONE removes the view from the layout for matches that are neither live nor
                // finished.
                textView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string "1" gets the green tick; any other non-empty status, such as "0" or
     * "2", gets the red cross, and null or empty hides the view completely.
     */
    @JvmStatic
    public static void setBetStatusColor(ImageView img, String betStatus) {
        try {

            if (betStatus == null || betStatus.isEmpty()) {
                img.setVisibility(View.GONE);
            } else {

                img.setVisibility(View.VISIBLE);

                if (Objects.equals(betStatus, "1")) {
                    img.setImageResource(R.drawable.ic_tick_white);
                    img.setBackgroundResource(R.drawable.bg_green);
                } else {
                    img.setImageResource(R.drawable.ic_cross_cancel_white_v3);
                    img.setBackgroundResource(R.drawable.bg_red);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each check after the first can only hide the view, so it ends visible only if the odd is set
     * and not "0", the match is not finished, bookmaker id and logo are non-empty with an id other
     * than "0", and the id is not a key of HomeActivity.geoBookmakersMap. INVISIBLE keeps the
     * view's space in the layout.
     */
    @JvmStatic
    public static void setAddMatchVisibility(View view, MatchObject matchObject) {

        if (matchObject == null)
            return;
        try {

            boolean hideOdds = SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true);
            if (hideOdds) {

                if (matchObject.odd != null && matchObject.odd.length() > 0 && !matchObject.odd.equalsIgnoreCase("0")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

                if (Utils.isMatchFinished(matchObject.matchStatusId)) {
                    view.setVisibility(View.INVISIBLE);
                }

                if (matchObject.bookMakerId.equalsIgnoreCase("0") || matchObject.bookMakerId.isEmpty() || matchObject.bookmakerLogo.isEmpty()) {
                    view.setVisibility(View.INVISIBLE);
                }

                if (HomeActivity.geoBookmakersMap != null) {
                    // A non-numeric bookmaker id makes parseLong throw; the catch below then
                    // leaves the visibility decided by the earlier checks.
                    long id = (!matchObject.bookMakerId.isEmpty()) ? Long.parseLong(matchObject.bookMakerId) : 0;
                    if (HomeActivity.geoBookmakersMap.containsKey(id)) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                view.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * setAddMatchBackground and setAddMatchText use the same favourite check, so binding both
     * keeps a button's background and label in step; neither method catches exceptions.
     */
    @JvmStatic
    public static void setAddMatchBackground(View view, MatchObject matchObject) {

        if (matchObject == null)
            return;

        if (!Utils.checkIfMatchIsFavourite(matchObject)) {
            view.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
        } else {
            view.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
        }

    }


    @JvmStatic
    public static void setAddMatchText(TextView textView, MatchObject matchObject) {

        if (matchObject == null)
            return;

        if (!Utils.checkIfMatchIsFavourite(matchObject)) {
            textView.setText(R.string.betslip);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
        } else {
            textView.setText(R.string.in_betslip);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }


    /**
     * On a null or empty URL the fallback drawable is set but visibility is left as it was, unlike
     * loadTeamImage, which makes the view visible first.
     */
    @JvmStatic
    public static void loadImage(ImageView imgView, String imgUrl) {
        try {
            if (imgUrl == null || imgUrl.isEmpty()) {
                imgView.setImageResource(R.drawable.ic_official_logo_soon);
            } else {
                imgView.setVisibility(View.VISIBLE);
                fetchImage(imgView, imgUrl);

                Log.i("SportsApp", "Image URL: " + imgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JvmStatic
    public static void loadTeamImage(ImageView imgView, String imgUrl) {

        imgView.setVisibility(View.VISIBLE);
        try {

            if (imgUrl == null || imgUrl.isEmpty()) {
                imgView.setImageResource(R.drawable.ic_official_logo_soon);
            } else {
                fetchImage(imgView, imgUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the flag false the view becomes INVISIBLE; a null, empty or "0" id makes it GONE and
     * returns before any load; otherwise the URL is built from the id with a fixed size path and a
     * PNG suffix.
     */
    @JvmStatic
    public static void loadBookmakerImage(ImageView imgView, String bookmakerId) {

        try {

            boolean hideOdds = SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true);
            if (hideOdds) {

                if (bookmakerId == null || bookmakerId.length() == 0 || bookmakerId.equalsIgnoreCase("0")) {
                    imgView.setVisibility(View.GONE);
                    return;
                }

                String imgUrl = "https://api.sportsdata.example/images/bookmakers/png-logos/250x113/" + bookmakerId + ".png";
                if (imgUrl.isEmpty()) {
                    imgView.setImageResource(R.drawable.ic_official_logo_soon);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    fetchImage(imgView, imgUrl);

                    Log.i("SportsApp", "Image URL: " + imgUrl);
                }

            } else {
                imgView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide is tied to the view's own context, so the request follows that context's lifecycle;
     * one fallback drawable serves as both loading placeholder and error image, and
     * DiskCacheStrategy.ALL caches source and transformed images on disk.
     */
    private static void fetchImage(ImageView img, String imgUrl) {
        Glide.with(img.getContext()).load(imgUrl).placeholder(R.drawable.ic_official_logo_soon).error(R.drawable.ic_official_logo_soon).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
    }

    /**
     * getIdentifier looks drawables up by name and returns 0 when none exists, for example a
     * "country_" + countryId with no matching resource, which sends the lookup to the fallback
     * below.
     */
    @JvmStatic
    public static void setCountryImageLocally(ImageView imgView, MatchObject matchObject) {
        if (matchObject == null)
            return;

        try {
            Drawable drawable = null;
            Context context = imgView.getContext();
            int resID;

            // Some leagues use a league logo instead of the country flag
            if (matchObject.leagueId == 288 || matchObject.leagueId == 53999) {
                resID = context.getResources().getIdentifier("league_europa", "drawable", context.getPackageName());
            } else if (matchObject.leagueId == 289) {
                resID = context.getResources().getIdentifier("league_champion", "drawable", context.getPackageName());
            } else {
                resID = context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", context.getPackageName());
            }

            // The inner try keeps a failed drawable lookup away from the null check, so when no
            // drawable is found the view keeps its current image.
            try {
                // An esport selection forces country_99 even when a matching country flag exists.
                if (resID <= 0 || Utils.isEsportSelected()) {
                    resID = context.getResources().getIdentifier("country_99", "drawable", context.getPackageName());
                }
                drawable = ContextCompat.getDrawable(context, resID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (drawable != null) {
                imgView.setImageDrawable(drawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pinned leagues get the black pin and others the default pin, both in the right-hand slot,
     * since setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom.
     */
    @JvmStatic
    public static void handlePinImage(TextView tvPin, int leagueId) {
        try {

            if (SharedPrefHandler.isPinnedLeagues("" + leagueId)) {
                tvPin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin_black, 0);
            } else {
                tvPin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
