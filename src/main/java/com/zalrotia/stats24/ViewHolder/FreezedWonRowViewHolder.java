/*
 * Binds one MatchObject to a RecyclerView row and sends taps on its parts to detail screens.
 * invalidate fills team names, times, odds, the percentage pie, the country flag, the bookmaker
 * logo and the favorite-league icon. The click listeners read the matchObject field when a tap
 * happens, so invalidate must run before any tap or helper that uses it. The favorite leagues are
 * read from SharedPrefHandler once, in the constructor. startAnimationToBasket takes a snapshot of
 * the row, shrinks it toward the lower right of the screen, then updates the basket counter in
 * HomeActivity.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class FreezedWonRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ArrayList<MatchObject> matches = new ArrayList<MatchObject>();
    int[] imageArray = new int[]{
            R.drawable.livematch_1,
            R.drawable.livematch_2
    };
    Fragment fragment;

    FragmentActivity fragmentActivity;

    TextView homeTeamlbl;
    TextView awayTeamlbl;
    TextView matchTimelbl;

    TextView contextTime;
    TextView contestGroupNamelbl;
    TextView _marketNamelbl;

    TextView oddValuelbl;
    View firstrowlayout;
    ImageView bookmakerImage;

    ImageView counrtyflagimageView;
    ImageView thumbArrowImage;
    ImageView addtoBasket;

    TextView percentagetextView;
    TextView editortextView;
    LinearLayout editorLayout;
    ImageView iv_live;
    TextView countryName;
    PieView pieChart;
    ImageView favoriteImageView;

    /**
     * Set on every invalidate call. Each listener reads this field at tap time rather than holding
     * its own copy, so a recycled holder always opens the match that is currently bound.
     */
    private MatchObject matchObject;
    /**
     * A snapshot taken once in the constructor. It may be null, and isLeaguePresentInFavLeague
     * handles that case.
     */
    private ArrayList<String> savedFavLeagues;
    OnBackFromDetailInterface backInterface;
    /**
     * Mirrors matchObject.bookMakerId. setBookmarkerImageView sets it or clears it to null.
     */
    String bookmarkId;

    //constructor
    public FreezedWonRowViewHolder(Boolean freezed, Fragment fragment, FragmentActivity fragmentActivity, View itemLayoutView, OnBackFromDetailInterface backInterface) {
        super(itemLayoutView);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        // Views are looked up once per holder and reused for every later bind, so invalidate only
        // changes their content and visibility.
        homeTeamlbl = (TextView) itemLayoutView.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) itemLayoutView.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) itemLayoutView.findViewById(R.id.timetextView);

        contextTime = (TextView) itemLayoutView.findViewById(R.id.contextTime);
        contestGroupNamelbl = (TextView) itemLayoutView.findViewById(R.id.contextLabel);
        _marketNamelbl = (TextView) itemLayoutView.findViewById(R.id.leaguetextView);


        oddValuelbl = (TextView) itemLayoutView.findViewById(R.id.oddtextView);
        firstrowlayout = (View) itemLayoutView.findViewById(R.id.firstrowlayout);
        bookmakerImage = (ImageView) itemLayoutView.findViewById(R.id.bookmakerimageView);
        counrtyflagimageView = (ImageView) itemLayoutView.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = (ImageView) itemLayoutView.findViewById(R.id.thumbImageView);
        addtoBasket = (ImageView) itemLayoutView.findViewById(R.id.add_basket);
        percentagetextView = (TextView) itemLayoutView.findViewById(R.id.percentagetextView);
        editortextView = (TextView) itemLayoutView.findViewById(R.id.tv_editorspick);
        editorLayout = (LinearLayout) itemLayoutView.findViewById(R.id.linear_editorspick);
        iv_live = (ImageView) itemLayoutView.findViewById(R.id.iv_live);
        countryName = (TextView) itemLayoutView.findViewById(R.id.countryName);

        pieChart = (PieView) itemLayoutView.findViewById(R.id.pieChart);
        favoriteImageView = (ImageView) itemLayoutView.findViewById(R.id.favoriteImageView);

        // Both favorite lists are read here only. Favorites changed later are not seen by this
        // holder until a new holder is built.
        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();
        percentagetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens the bookmaker link of whichever match is bound when the tap happens. This needs
        // invalidate to have set matchObject first.
        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });
        // The pie colors and the hidden inner text are set once per holder. Each invalidate only
        // changes the percentage.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);
        // A tap on any part of the row without its own listener goes to onClick, which opens the
        // match detail pager.
        itemLayoutView.setOnClickListener(this);

    }

    /**
     * Shows a short "fly to basket" effect. An ImageView holding a snapshot of the row is added to
     * the fragment's LinearLayout01 layout, scaled down to nothing, then removed.
     */
    public void startAnimationToBasket() {
        try {
            RelativeLayout vg = (RelativeLayout) itemView.findViewById(R.id.parentlayout);
            // The snapshot is taken while the drawing cache is on, and caching is turned off again
            // right after.
            itemView.setDrawingCacheEnabled(true);
            Bitmap bi = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);
            ImageView ivShadow = new ImageView(fragmentActivity);
            ivShadow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ivShadow.setImageBitmap(bi);
            vg.requestLayout();
            // The overlay takes the current measured size of parentlayout, not the MATCH_PARENT
            // size set just above.
            ivShadow.getLayoutParams().height = vg.getHeight();
            ivShadow.getLayoutParams().width = vg.getWidth();
            ivShadow.setX(itemView.getX());
            // The overlay is shifted down past the first row plus 30 pixels. For example, an item
            // at y=200 with a 48-pixel first row puts the overlay at y=278.
            ivShadow.setY(itemView.getY() + firstrowlayout.getHeight() + 30);

            final RelativeLayout rv = (RelativeLayout) fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(ivShadow);
            rv.requestLayout();
            ivShadow.requestLayout();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            double width = displaymetrics.widthPixels;
            // shrink the row snapshot towards the basket area near the bottom right
            ScaleAnimation animation1 = new ScaleAnimation(1f, 0, 1f, 0, (float) width * 0.9f, height - height / 5);

            animation1.setDuration(400);
            // False means each child animation keeps its own interpolator. The set exists so that
            // the end listener can be attached.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(animation1);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is removed first so that no copy stays on screen. The cast
                    // assumes the app activity is a HomeActivity.
                    rv.removeView(ivShadow);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ivShadow.setAnimation(set);
            set.start();
        } catch (Exception e) {
            // Any failure, such as a missing view, is printed and the effect is skipped. The
            // basket counter is then not updated by this path.
            e.printStackTrace();
        }
    }

    /**
     * Returns false when no list was stored. Otherwise it checks for an exact string match with a
     * saved league id.
     */
    private boolean isLeaguePresentInFavLeague(String contestGroupId) {
        if (savedFavLeagues == null) return false;
        return savedFavLeagues.contains(contestGroupId);
    }


    /**
     * Does the full bind first. For today's or yesterday's predictions it then hides the league
     * name and the flag but keeps their space (INVISIBLE), and removes the first row completely
     * (GONE).
     */
    public void invalidate(MatchObject matchObject, boolean showMarket, boolean isTodayOfYesterdayPrediction) {
        invalidate(matchObject, showMarket);
        if (isTodayOfYesterdayPrediction) {
            contestGroupNamelbl.setVisibility(View.INVISIBLE);
            counrtyflagimageView.setVisibility(View.INVISIBLE);
            firstrowlayout.setVisibility(View.GONE);
        }
    }

    /**
     * The main bind, which must run before any tap on this row. It sets the text, visibility and
     * listeners for every part of the row from the given match.
     */
    public void invalidate(MatchObject _matchObject, boolean showMarket) {
        this.matchObject = _matchObject;
        homeTeamlbl.setText(matchObject.homeTeamName);
        awayTeamlbl.setText(matchObject.awayTeamName);

        // Utils computes the percentage only when totalValue is not empty. Otherwise the label
        // shows "0%".
        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0) {
            percentagetextView.setText(Utils.getProgressPercentage(matchObject));
        } else {
            percentagetextView.setText("0%");
        }
        _marketNamelbl.setText(matchObject.marketName);


        // New listeners are made on each bind. Because they read the field at tap time, listeners
        // left from an earlier bind would also act on the current match.
        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), backInterface);
            }
        });

        // The trailing " - " separates the country from the league name shown next to it.
        countryName.setText(matchObject.countryName + " - ");
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, matchObject, backInterface);
            }
        });

        pieChart.setPercentage(Utils.getFloatPieChartValue(matchObject));

        SpannableString content = new SpannableString(_matchObject.contestGroupName);
        contestGroupNamelbl.setText(content);

        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, matchObject, backInterface);
            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, matchObject, backInterface);
            }
        });

        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, matchObject, backInterface);
            }
        });

        contextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, matchObject, backInterface);
            }
        });

        iv_live.setVisibility(View.GONE);
        contextTime.setText(matchObject.matchDate + " " + matchObject.matchTime);
        // A null liveMinutes means the scheduled date and time are shown. With liveMinutes "67"
        // and scores 2 and 1, the label reads "67' (2 - 1)".
        if (matchObject.liveMinutes == null) {
            matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
        } else {
            matchTimelbl.setText(matchObject.liveMinutes + "' (" + matchObject.homeTeamScore + " - " + matchObject.awayTeamScore + ")");
        }
        // The editor's pick block shows only when the text is neither null nor empty.
        if (matchObject.editorPick == null || matchObject.editorPick.equals("")) {
            editorLayout.setVisibility(View.GONE);
        } else {
            editorLayout.setVisibility(View.VISIBLE);
            editortextView.setText(matchObject.editorPick);
        }
        setcountry();
        // The market name was already set above. This only decides whether it is shown.
        if (showMarket) {
            _marketNamelbl.setVisibility(View.VISIBLE);
            _marketNamelbl.setText(matchObject.marketName);
        } else {
            _marketNamelbl.setVisibility(View.GONE);
        }
        // In this bind the basket button is always hidden and the thumb always shows thumb_up,
        // whatever thumbFlag holds.
        addtoBasket.setVisibility(View.GONE);
        thumbArrowImage.setVisibility(View.VISIBLE);
        Drawable drawable = Utils.getDrawableFromImageName("thumb_up");

        thumbArrowImage.setImageDrawable(drawable);


        oddValuelbl.setText(matchObject.odd);
        setBookmarkerImageView();
        oddValuelbl.setVisibility(View.VISIBLE);
        bookmakerImage.setVisibility(View.VISIBLE);

        // The numeric contestGroupId is turned into a string to match the stored league ids. The
        // icon is then looked up by drawable name.
        if (isLeaguePresentInFavLeague(String.valueOf(matchObject.contestGroupId))) {
            int resId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            Drawable img = ContextCompat.getDrawable(MainApplication.context, resId);
            favoriteImageView.setImageDrawable(img);
        } else {
            int resId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            Drawable img = ContextCompat.getDrawable(MainApplication.context, resId);
            favoriteImageView.setImageDrawable(img);
        }

    }

    /**
     * Sets the bookmaker logo from the bound match. Only the one id checked below uses a bundled
     * drawable named "ic_" plus the id. Every other id is loaded into the view by Utils.fetchSvg
     * from a URL built from the id.
     */
    private void setBookmarkerImageView() {
        // A null bookmaker id clears the image and the stored id, then returns early.
        if (matchObject == null || matchObject.bookMakerId == null) {
            bookmarkId = null;
            bookmakerImage.setImageDrawable(null);
            return;
        }

        String imgUrl;
        bookmarkId = matchObject.bookMakerId;
        if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
            Drawable drawable = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
            bookmakerImage.setImageDrawable(drawable);
        } else {
            imgUrl = String.format("http://img.stats.example/bookmakers/png/%s.png", matchObject.bookMakerId);
            Utils.fetchSvg(MainApplication.context, imgUrl, bookmakerImage);
        }

    }

    /**
     * A thumbFlag of "1" shows thumb_up and "0" shows thumb_down. Any other value, an empty string
     * or null hides the icon.
     */
    private void setThumbForFinishMatches() {
        if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()) {
            thumbArrowImage.setVisibility(View.GONE);
        } else {
            Drawable drawable = null;
            if (matchObject.thumbFlag.equals("1")) {
                drawable = Utils.getDrawableFromImageName("thumb_up");
            } else if (matchObject.thumbFlag.equals("0")) {
                drawable = Utils.getDrawableFromImageName("thumb_down");
            }
            if (drawable != null) {
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(drawable);
            } else {
                thumbArrowImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A tap on the whole row opens the match details pager for the currently bound match.
     */
    @Override
    public void onClick(View view) {
        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Looks up a drawable named "country_" plus countryId; for example, countryId 44 gives
     * "country_44". getIdentifier returns 0 when no such drawable exists, and then the fixed
     * fallback drawable "country_235" is used instead.
     */
    public void setcountry() {
        Drawable drawable = null;
        int resId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        try {
            if (resId > 0) {
                drawable = ContextCompat.getDrawable(MainApplication.context, resId);
            } else {
                int noDefaultImgId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context, noDefaultImgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If loading failed, the flag image and its listener stay as they were after the previous
        // bind.
        if (drawable != null) {
            counrtyflagimageView.setImageDrawable(drawable);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }


    /**
     * Returns true only when matchStatusId equals one of four status values from Constants:
     * finished, finished AET, finished AP or awarded.
     */
    public boolean isMatchinBasket() {
        return matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val;
    }
}
