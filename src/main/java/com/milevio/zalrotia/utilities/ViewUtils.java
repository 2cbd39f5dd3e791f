/*
 * Static helpers that style match-row widgets from a MatchObject: the betslip button, the live
 * minute or status text, the probability ring and the pin icon beside the contest name. Betslip
 * and pinned state are read through Utils and SharedPrefHandler. The betslip helpers act only on
 * the visibility they find, so callers set visibility first.
 */
package com.milevio.zalrotia.utilities;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TopTrendsMatchObject;

public class ViewUtils {


    /**
     * Restyles only when the container is VISIBLE and a match is given. A match not yet stored
     * gets the orange outline, the betslip label and a left plus icon. A stored one gets the solid
     * black look and the in-betslip label with its icon removed. In any other case nothing
     * changes.
     */
    public static void handleAddMatchContainer(RelativeLayout liAddContainer, TextView tvAdd, MatchObject matchObject) {


        if (liAddContainer.getVisibility() == View.VISIBLE && matchObject != null) {
            if (!Utils.checkIfMatchIsFavourite(matchObject)) {
                liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                tvAdd.setText(R.string.betslip);
                tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
            } else {

                liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                tvAdd.setText(R.string.in_betslip);
                tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }


        }
    }

    /**
     * Same styling as the RelativeLayout overload. In addition, an INVISIBLE container loses its
     * click listener here, while a GONE one is left as it is.
     */
    public static void handleAddMatchContainer(LinearLayout liAddContainer, TextView tvAdd, MatchObject matchObject) {


        if (liAddContainer.getVisibility() == View.VISIBLE && matchObject != null) {
            if (!Utils.checkIfMatchIsFavourite(matchObject)) {
                liAddContainer.setBackgroundResource(R.drawable.btn_round_border_orange_v3);
                tvAdd.setText(R.string.betslip);
                tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_white, 0, 0, 0);
            } else {

                liAddContainer.setBackgroundResource(R.drawable.selected_button_black_solid_round_v3);
                tvAdd.setText(R.string.in_betslip);
                tvAdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }


        } else if (liAddContainer.getVisibility() == View.INVISIBLE) {
            liAddContainer.setOnClickListener(null);
        }
    }

    /**
     * Returns a new manager on each call that lays children in rows from the start edge, packed to
     * the start and wrapping to a new line when a row is full.
     */
    public static FlexboxLayoutManager getFlexLayoutManager(Activity activity) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        return flexboxLayoutManager;
    }

    /**
     * Half time takes priority. Otherwise Utils decides per sport whether to show the status text
     * or the running minute.
     */
    public static void setLiveMinuetsOnView(MatchObject matchObject, TextView tvLiveMinutes) {

        if (Utils.isMatchHalfTime(matchObject)) {
            tvLiveMinutes.setText(R.string.ht);
        } else {

            if (Utils.showLiveMinuteOrStatusBasedOnSportID(matchObject)) {
                // A null or empty status leaves the view's current text unchanged.
                if (matchObject.matchStatus != null && matchObject.matchStatus.length() > 0) {
                    tvLiveMinutes.setText(matchObject.matchStatus);
                }
            } else {
                // A minute of "67" is shown as 67'; a null or empty minute clears the text.
                tvLiveMinutes.setText(matchObject.currentMinute != null && matchObject.currentMinute.length() > 0 ? matchObject.currentMinute + "'" : "");

            }
        }
    }

    /**
     * Text and ring both fall back to 0 when totalValue is null or empty. Otherwise the int cast
     * drops any fraction, so 72.9 shows as 72%. Start and end colours are equal, so the ring is
     * drawn in one colour, and a current app activity is needed for its resources.
     */
    public static void handleProbabilityContainer(CircleProgressBar barProbability, TextView tvProbability, MatchObject matchObject) {
        tvProbability.setText(matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? (int) matchObject.getTotalValue() + "%" : "0%");
        barProbability.setProgress(matchObject.totalValue != null && matchObject.totalValue.length() > 0 ? (int) Utils.getFloatPieChartValue(matchObject) : 0);
        barProbability.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));
        barProbability.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchMatchProbabilityCircleColor(matchObject)));
    }

    /**
     * Pinned state is looked up by the contest group id as a string, e.g. 123 becomes "123". The
     * black pin marks a pinned league and fills only the right-hand drawable slot.
     */
    public static void handlePinImage(TextView tvContest, MatchObject matchObject) {
        if (SharedPrefHandler.isPinnedLeagues("" + matchObject.contestGroupId)) {
            tvContest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin_black, 0);
        } else {
            tvContest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin, 0);
        }
    }

    /**
     * Same pin lookup and icons as handlePinImage, for top-trend rows.
     */
    public static void handlePinImageOfTopTrends(TextView tvContest, TopTrendsMatchObject matchObject) {
        if (SharedPrefHandler.isPinnedLeagues("" + matchObject.contestGroupId)) {
            tvContest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin_black, 0);
        } else {
            tvContest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thumb_pin, 0);
        }
    }


}
