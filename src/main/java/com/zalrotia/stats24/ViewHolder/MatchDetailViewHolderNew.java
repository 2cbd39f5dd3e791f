/*
 * Binds one market row of a match detail list. It shows the market label, the odd, a percentage or
 * pie chart, a bookmaker logo or a finished-match thumb, and a button that adds the row to or
 * removes it from the favorites basket kept by SharedPrefHandler. The constructor looks up the
 * views and wires the click handlers, and invalidate(MatchObject) must run before any click
 * because both handlers read the matchObject it stores. On add, startAnimationToBasket shrinks a
 * snapshot of the row toward a lower-right screen point, and removeImage then drops the snapshot
 * and refreshes the basket counter.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.SectionRecyclerView.SectionRecyclerViewAdapter;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

/**
 * matchObject and bookmarkId change on every invalidate call, while the fragment, activity and
 * matchObjectFromTop stay fixed for the life of the holder.
 */
public class MatchDetailViewHolderNew extends RecyclerView.ViewHolder {

    /**
     * Cached copy of the favorites, read again from SharedPrefHandler on each basket click and on
     * each bind that shows the basket button.
     */
    ArrayList<MatchObject> matches;
    private ImageView add_basket_info;
    FragmentActivity fragmentActivity;
    private Fragment fragment;

    /**
     * Row object given at construction. When its market and bet names match a bound row,
     * invalidate copies its odd, bookmaker id and link onto that row.
     */
    private MatchObject matchObjectFromTop;
    /**
     * Rows whose stored favorites are cleared at the start of each basket click; a null or empty
     * list skips that clearing.
     */
    private ArrayList<MatchObject> matchesCompleteList;

    public void setMatchesCompleteList(ArrayList<MatchObject> matchesCompleteList) {
        this.matchesCompleteList = matchesCompleteList;
    }

    TextView oddtextView;

    private TextView percentagetextView;
    private TextView tv_average_period;

    PieView pieChart;

    View firstrowlayout;
    TextView marketLblName;

    private ImageView thumbImageView;
    private ImageView bookmakerimageView;
    private MatchObject matchObject;
    String bookmarkId;

    /**
     * Views are looked up once here. The click listeners read the matchObject field at click time,
     * so they act on whichever row was bound last.
     */
    public MatchDetailViewHolderNew(final SectionRecyclerViewAdapter adapter, Fragment fragment,
                                    final FragmentActivity fragmentActivity, View itemView, MatchObject matchObjectFromTop) {
        super(itemView);

        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.matchObjectFromTop = matchObjectFromTop;

        add_basket_info = (ImageView) itemView.findViewById(R.id.add_basket_info);
        percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);

        tv_average_period = (TextView) itemView.findViewById(R.id.tv_average_period);

        pieChart = (PieView) itemView.findViewById(R.id.pieChart);

        firstrowlayout = itemView.findViewById(R.id.firstrowlayout);

        marketLblName = (TextView) itemView.findViewById(R.id.marketLblName);
        oddtextView = (TextView) itemView.findViewById(R.id.oddtextView);

        thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);
        bookmakerimageView = (ImageView) itemView.findViewById(R.id.bookmakerimageView);

        bookmakerimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on invalidate having set matchObject and its bookmakerLink.
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        // The pie shows only the orange percentage arc over transparent backgrounds, and its inner
        // text is hidden because percentagetextView carries the number.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));

        pieChart.setInnerTextVisibility(View.GONE);

        matches = SharedPrefHandler.getFavorites();

        add_basket_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Favorites are read again at click time so the check works on the stored list
                // rather than the copy taken at binding.
                matches = SharedPrefHandler.getFavorites();

                if (matchObject != null) {
                    if (matches != null && !matches.isEmpty()) {

                        // Any favorite whose matchId equals, ignoring case, one in
                        // matchesCompleteList is removed from storage. matches still holds the
                        // list read above, so the existence check below still sees those entries.
                        if (matchesCompleteList != null && matchesCompleteList.size() > 0) {
                            for (int complet = 0; complet < matchesCompleteList.size(); complet++) {
                                for (int counter = 0; counter < matches.size(); counter++) {
                                    if (matches.get(counter).matchId.equalsIgnoreCase(matchesCompleteList.get(complet).matchId)) {
                                        SharedPrefHandler.removeFavorite(matchesCompleteList.get(complet));
                                    }
                                }
                            }

                        }

                        // An entry counts as the same bet when matchId and bookMakerId match, then
                        // marketId matches, and betName matches when both are non-null. A stored
                        // entry without a marketId matches on the ids alone. The loop does not
                        // stop early, so the last entry with matching ids decides.
                        boolean isExists = false;
                        for (int counter = 0; counter < matches.size(); counter++) {
                            MatchObject match = matches.get(counter);
                            if (match.matchId.equals(matchObject.matchId) && match.bookMakerId.equals(matchObject.bookMakerId)) {
                                if (match.marketId != null) {
                                    isExists = match.marketId.equals(matchObject.marketId);

                                    if (isExists && match.betName != null && matchObject.betName != null) {
                                        isExists = match.betName.equals(matchObject.betName);
                                    }
                                } else {
                                    isExists = true;
                                }
                            }
                        }
                        if (!isExists) {
                            // Not stored yet: the date format is updated before saving, and the
                            // fly-to-basket animation runs, whose end handler refreshes the basket
                            // counter.
                            matchObject.UpdateMatchDateFormat();
                            SharedPrefHandler.addFavorite(matchObject);
                            startAnimationToBasket();
                            add_basket_info.setImageResource(R.drawable.tick_added);
                        } else {
                            // Already stored: the entry is removed and the counter is refreshed at
                            // once, since no animation runs on this path.
                            SharedPrefHandler.removeFavorite(matchObject);
                            add_basket_info.setImageResource(R.drawable.ic_icon_add_orange_v3);
                            ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                        }
                    } else {
                        // With no stored favorites the row is added directly, without calling
                        // UpdateMatchDateFormat.
                        SharedPrefHandler.addFavorite(matchObject);
                        add_basket_info.setImageResource(R.drawable.tick_added);
                        startAnimationToBasket();
                    }
                }
                // Redraws every row so the tick icons on other rows follow the new favorites.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes a bitmap of the row from its drawing cache and overlays it as an ImageView at the
     * row's position in the fragment's LinearLayout01 container. It then scales the overlay from
     * full size to zero over 400 ms about a fixed screen point. Any exception is printed and the
     * animation is skipped.
     */
    public void startAnimationToBasket() {
        try {
            final RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.parentlayout);
            itemView.setDrawingCacheEnabled(true);
            // Copies the cache into a new bitmap before caching is turned off, so the image
            // outlives the cache.
            Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);

            final ImageView iv = new ImageView(fragmentActivity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setImageBitmap(bm);

            layout.requestLayout();

            // The overlay takes the current size of parentlayout.
            iv.getLayoutParams().height = layout.getHeight();
            iv.getLayoutParams().width = layout.getWidth();

            iv.setX(itemView.getX());
            // Placed below the row's top by the height of firstrowlayout plus 30 pixels.
            iv.setY(itemView.getY() + firstrowlayout.getHeight() + 30);

            final RelativeLayout rv = (RelativeLayout) fragment.getView().findViewById(R.id.LinearLayout01);

            rv.addView(iv);
            rv.requestLayout();
            iv.requestLayout();

            DisplayMetrics metrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // The pivot is in absolute pixels. On a 1080 by 1920 screen it is x = 1080 × 0.9 = 972
            // and y = 1920 − 1920 / 5 = 1536.
            ScaleAnimation scale = new ScaleAnimation(
                    1, 0,
                    1, 0,
                    Animation.ABSOLUTE, ((float) width * 0.90f),
                    Animation.ABSOLUTE, height - (height / 5)
            );

            scale.setDuration(400);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scale);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The overlay is removed and the counter refreshed only after the scale
                    // finishes.
                    removeImage(rv, iv);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv.setAnimation(animationSet);
            animationSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a task that removes the overlay from its container and updates the basket counter,
     * switching to the UI thread through the app activity.
     */
    private void removeImage(final RelativeLayout rv, final ImageView iv) {
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv.removeView(iv);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }
                });
            }
        }, 450);
    }

    /**
     * Binds a row: label, odd, thumb or logo, basket button state, and one of three percentage
     * displays. matchObject must be non-null, and marketId is read whenever marketName is
     * non-empty.
     */
    public void invalidate(MatchObject matchObject) {
        this.matchObject = matchObject;

        if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
            if (matchObjectFromTop != null) {
                // When both market and bet names match ignoring case, the top object's odd,
                // bookmaker id and link are written onto the passed object itself.
                if (this.matchObject.marketName.equalsIgnoreCase(matchObjectFromTop.marketName) &&
                        this.matchObject.betName.equalsIgnoreCase(matchObjectFromTop.betName)) {

                    this.matchObject.odd = matchObjectFromTop.odd;
                    this.matchObject.bookMakerId = matchObjectFromTop.bookMakerId;
                    this.matchObject.bookmakerLink = matchObjectFromTop.bookmakerLink;

                }
            }
            // Markets 51 to 54 append the bet name unless the market name already contains it or
            // the selected sport id is "3"; market 84 always appends it. For example, on market 52
            // marketName "Over" with betName "2.5" shows "Over 2.5".
            if (this.matchObject.marketId.equalsIgnoreCase("51") || this.matchObject.marketId.equalsIgnoreCase("52") || this.matchObject.marketId.equalsIgnoreCase("53") || this.matchObject.marketId.equalsIgnoreCase("54")) {
                // For these markets the bet name is appended unless already part of the market name
                if (this.matchObject.marketName.contains(this.matchObject.betName) || HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("3")) {
                    this.marketLblName.setText(this.matchObject.marketName);
                } else {
                    this.marketLblName.setText(this.matchObject.marketName + " " + this.matchObject.betName);
                }
            } else if (this.matchObject.marketId.equalsIgnoreCase("84")) {
                this.marketLblName.setText(this.matchObject.marketName + " " + this.matchObject.betName);
            } else {
                this.marketLblName.setText(this.matchObject.marketName);
            }
        } else {
            this.marketLblName.setText("");
        }

        this.oddtextView.setText(this.matchObject.odd);

        // Finished matches show the thumb result; other matches show the bookmaker logo and hide
        // the thumb.
        if (Utils.isMatchFinished(this.matchObject)) {
            setThumbImage();
        } else {
            this.bookmakerimageView.setVisibility(View.VISIBLE);
            this.thumbImageView.setVisibility(View.GONE);
        }

        // The logo is loaded whether or not the match is finished.
        setbookmarker();

        // add into basket if have bookmaker
        if (haveBookey()) {

            // The basket button is shown only for unfinished matches that have a non-blank
            // bookmaker id.
            if (Utils.isMatchFinished(matchObject)) {
                add_basket_info.setVisibility(View.GONE);
            } else {
                add_basket_info.setVisibility(View.VISIBLE);
            }
        } else {
            add_basket_info.setVisibility(View.GONE);
        }

        // The icon is set only while the button is visible. With no stored favorites, the icon
        // keeps whatever the previously bound row set.
        if (add_basket_info.getVisibility() == View.VISIBLE) {
            matches = SharedPrefHandler.getFavorites();

            if (matches != null && !matches.isEmpty()) {

                boolean isExists = false;
                for (int counter = 0; counter < matches.size(); counter++) {
                    MatchObject match = matches.get(counter);
                    // Ids are compared as numbers truncated to int, so "123" and "123.0" match.
                    // Unlike the click handler, this check does not compare bookMakerId.
                    if ((int) Double.parseDouble(match.matchId) == (int) Double.parseDouble(this.matchObject.matchId)) {
                        if (match.marketId != null) {
                            isExists = match.marketId.equals(this.matchObject.marketId);

                            if (isExists && match.betName != null && this.matchObject.betName != null) {
                                isExists = match.betName.equals(this.matchObject.betName);
                            }

                        } else {
                            isExists = true;
                        }
                    }
                }
                if (!isExists) {
                    add_basket_info.setImageResource(R.drawable.ic_icon_add_orange_v3);
                } else {
                    add_basket_info.setImageResource(R.drawable.tick_added);
                }
            }
        }

        // Market 84 shows the raw totalValue and the average-period label. Average markets show
        // only the computed percentage. All others show the pie, plus the percentage text when
        // totalValue is non-empty.
        if (matchObject.marketId != null && matchObject.marketId.equalsIgnoreCase("84")) {
            percentagetextView.setText(this.matchObject.totalValue);
            tv_average_period.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
        } else if (Utils.isAverageMarket(matchObject)) {
            percentagetextView.setText(Utils.getProgressPercentage(matchObject));

            tv_average_period.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
        } else {
            tv_average_period.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);

            if (this.matchObject.totalValue != null && this.matchObject.totalValue.length() > 0)
                percentagetextView.setText(Utils.getProgressPercentage(this.matchObject));

            pieChart.setPercentage(Utils.getFloatPieChartValue(this.matchObject));
        }
    }

    /**
     * Stores the bookmaker id and loads its logo. Id "120" uses the bundled drawable ic_120 and
     * returns before any fetch. Other ids fetch a PNG address built from the id into
     * bookmakerimageView through Utils.fetchSvg. A null id leaves the previous logo in place.
     */
    private void setbookmarker() {
        if (matchObject != null && matchObject.bookMakerId != null) {

            bookmarkId = matchObject.bookMakerId;
            if(matchObject.bookMakerId.equalsIgnoreCase("120") )
            {
                Drawable res=Utils.getDrawableFromImageName("ic_"+ matchObject.bookMakerId) ;
                bookmakerimageView.setImageDrawable(res);
                return;
            }

            String url = String.format("http://img.cdn.example/bookmakers/png/%s.png", matchObject.bookMakerId);

            Utils.fetchSvg(MainApplication.context, url, bookmakerimageView);
        }
    }

    /**
     * Maps thumbFlag "1" to thumb_up and "0" to thumb_down. Any other value, an empty flag, or a
     * drawable that cannot be found hides the thumb.
     */
    private void setThumbImage() {

        if (matchObject != null) {
            String thumbFlag = matchObject.thumbFlag;
            if (thumbFlag != null && !thumbFlag.isEmpty()) {
                String imgName = null;
                if (thumbFlag.equals("1")) {
                    imgName = "thumb_up";
                } else if (thumbFlag.equals("0")) {
                    imgName = "thumb_down";
                }

                Drawable res = null;
                if (imgName != null) {
                    res = Utils.getDrawableFromImageName(imgName);
                }
                if (res != null) {
                    thumbImageView.setVisibility(View.VISIBLE);
                    thumbImageView.setImageDrawable(res);
                } else {
                    thumbImageView.setVisibility(View.GONE);
                }

            } else {
                thumbImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True only for a non-null id with at least one non-whitespace character; for example, "  "
     * gives false.
     */
    private boolean haveBookey() {
        if (matchObject != null && matchObject.bookMakerId != null && matchObject.bookMakerId.trim().length() > 0) {
            return true;
        }
        return false;
    }
}
