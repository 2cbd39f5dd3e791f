/*
 * Binds one match-and-odd row in a market list and handles the taps on it. invalidate(match, flag)
 * is the entry point. It stores the match, turns "-1" scores into "0", and fills the teams, time,
 * odd, flag, favorite-league star, market label and pie chart. It also starts a repeating blink
 * for live matches and decides whether the add-to-basket button shows. Basket state lives in the
 * favorites stored through SharedPrefHandler; a tap on the button adds or removes the match there,
 * and an add plays a shrinking snapshot of the row. liveHandler and liveBlinkRunnable persist
 * across rebinds, so each bind cancels the previous blink before starting a new one.
 */
package com.zalrotia.stats24.ViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class MarketsDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public TextView homeTeamlbl;
    public TextView awayTeamlbl;
    public TextView matchTimelbl;
    public TextView contestGroupNamelbl;
    public TextView _marketNamelbl;
    public TextView oddValuelbl;
    public TextView tv_score;
    View firstrowlayout;

    ImageView bookmakerImage;
    ImageView img_match_detail_icon;
    ImageView counrtyflagimageView;
    ImageView thumbArrowImage;
    ImageView addtoBasket;
    public TextView percentagetextView;
    public TextView countryName;
    PieView pieChart;
    ImageView iv_live;
    LinearLayout mainInfoLayout;
    ImageView favoriteImageView;
    String bookmarkId;
    LinearLayout editorLayout;
    public TextView editortextView;

    private MatchObject matchObject;

    Fragment fragment;
    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;

    /**
     * Stored favorites, reloaded in invalidate and again on every basket tap, so each check sees
     * the stored state of that moment.
     */
    ArrayList<MatchObject> matches = new ArrayList<>();
    /**
     * Read only once, in the constructor. A league favorited after this holder was created is not
     * reflected until a new holder is built.
     */
    private ArrayList<String> savedFavLeagues;

    /**
     * The two frames the live blink alternates between, by index 0 and 1.
     */
    int[] imageArray = new int[]{R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};

    /**
     * One handler per holder, bound to the looper of the constructing thread. It is reused so that
     * the pending blink can be cancelled on rebind.
     */
    private final Handler liveHandler = new Handler();
    /**
     * Holds the current blink task so the next invalidate can remove it from liveHandler.
     */
    private Runnable liveBlinkRunnable;

    /**
     * Finds every child view and loads favorites and favorite leagues once. It also wires the
     * listeners that do not depend on the bound match, and styles the pie chart.
     */
    public MarketsDetailsViewHolder(Boolean isFooter, Fragment fragment, FragmentActivity fragmentActivity, View itemView, OnBackFromDetailInterface backInterface) {
        super(itemView);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;

        homeTeamlbl = itemView.findViewById(R.id.homeTextView);
        awayTeamlbl = itemView.findViewById(R.id.awayTextView);
        matchTimelbl = itemView.findViewById(R.id.timetextView);
        contestGroupNamelbl = itemView.findViewById(R.id.contextLabel);
        _marketNamelbl = itemView.findViewById(R.id.leaguetextView);
        oddValuelbl = itemView.findViewById(R.id.oddtextView);
        tv_score = itemView.findViewById(R.id.tv_score);
        firstrowlayout = itemView.findViewById(R.id.firstrowlayout);

        bookmakerImage = itemView.findViewById(R.id.bookmakerimageView);
        img_match_detail_icon = itemView.findViewById(R.id.img_match_detail_icon);
        counrtyflagimageView = itemView.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = itemView.findViewById(R.id.thumbImageView);
        addtoBasket = itemView.findViewById(R.id.add_basket);
        percentagetextView = itemView.findViewById(R.id.percentagetextView);
        countryName = itemView.findViewById(R.id.countryName);
        pieChart = itemView.findViewById(R.id.pieChart);
        iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
        mainInfoLayout = (LinearLayout) itemView.findViewById(R.id.mainInfoLayout);
        favoriteImageView = itemView.findViewById(R.id.favoriteImageView);

        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the matchObject field at tap time, so the link always follows the most
                // recently bound match.
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        // A tap on the row itself reaches onClick below, which opens match details.
        itemView.setOnClickListener(this);

        // Only the filled share of the pie is orange; every other layer is transparent. The inner
        // text is hidden because the percentage is shown in percentagetextView instead.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);

    }

    /**
     * Snapshots the row as a bitmap and overlays it as an ImageView in the fragment's root
     * RelativeLayout at the row's position. It then scales the overlay to nothing toward a point
     * near the bottom right, after which removeImage takes it away and refreshes the basket
     * counter. Any exception is printed and the animation is skipped.
     */
    public void startAnimationToBasket() {

        try {

            RelativeLayout parentLayout = (RelativeLayout) itemView.findViewById(R.id.parentlayout);

            // The drawing cache is switched on only long enough to capture the current look of the
            // row.
            itemView.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);


            ImageView iv = new ImageView(fragmentActivity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            iv.setImageBitmap(bm);
            parentLayout.requestLayout();
            iv.getLayoutParams().height = parentLayout.getHeight();
            iv.getLayoutParams().width = parentLayout.getWidth();

            iv.setX(itemView.getX());
            // The overlay starts below the first row plus a further 30 px, lining up with the part
            // of the row under that header strip.
            iv.setY(itemView.getY() + this.firstrowlayout.getHeight() + 30);

            RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(iv);
            rv.requestLayout();
            iv.requestLayout();

            DisplayMetrics displaymetrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenHeight = displaymetrics.heightPixels;
            double screenWidth = displaymetrics.widthPixels;

            // The pivot is given in pixels. For a 1080x1920 screen it is x = 972 and y = 1920 -
            // 1920/5 = 1536; the division is integer division. Scale goes from 1 to 0 on both
            // axes, so the snapshot shrinks into that point.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, (float) screenWidth * 0.9f, screenHeight - screenHeight / 5);
            animation.setDuration(400);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            // Only the end callback matters: it hands the overlay to removeImage so the copy does
            // not stay on screen after shrinking.
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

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
     * Posts a task that removes the overlay on the UI thread and then updates the basket counter.
     * The app activity must be a HomeActivity, since it is cast to one.
     */
    private void removeImage(final RelativeLayout rv, final ImageView iv) {

        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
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
     * A null list means no favorite leagues were loaded, so every league counts as not favorite.
     */
    private boolean isLeaguePresentInFavLeague(String contestId) {
        if (savedFavLeagues == null)
            return false;
        else
            return savedFavLeagues.contains(contestId);
    }

    /**
     * Delegates to the two-argument form, passing isNotification as its flag; the third argument
     * is not used.
     */
    public void invalidate(MatchObject matchObject, boolean isNotification, boolean isFromMarketDetailList) {
        invalidate(matchObject, isNotification);
    }

    /**
     * With a null match nothing is touched, so the views keep the previous bind's content.
     */
    public void invalidate(final MatchObject matchObject, boolean isFromMarketDetailList) {
        this.matchObject = matchObject;
        if ( this.matchObject != null) {
            // The match id is kept as the button's tag; the click handler uses it to remove every
            // stored favorite with the same id.
            if ( matchObject.matchId != null )
                addtoBasket.setTag(matchObject.matchId);

            // A score of "-1" is shown as "0". The change is written into the match object itself,
            // so every later reader of that object sees "0".
            if (matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1"))
                matchObject.homeTeamScore = "0";

            if (matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1"))
                matchObject.awayTeamScore = "0";

            // The trailing " - " separates the country from the contest group name shown after it.
            countryName.setText(matchObject.countryName + " - ");
            // The country name, the flag, the contest name and the first row all open the same
            // league details for this match.
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });

            // The text is wrapped without adding any spans, so it displays as plain text.
            SpannableString content = new SpannableString(matchObject.contestGroupName);
            contestGroupNamelbl.setText(content);

            contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });

            firstrowlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });

            homeTeamlbl.setText(this.matchObject.homeTeamName);
            awayTeamlbl.setText(this.matchObject.awayTeamName);

            // Cancelling first stops a recycled holder that showed a live match from blinking on a
            // match that is not live. It also stops blink tasks from stacking up over repeated
            // binds.
            if (liveBlinkRunnable != null)
                liveHandler.removeCallbacks(liveBlinkRunnable);
            // A null liveMinutes marks a match that is not live: it shows date and time, a white
            // background, and no live icon.
            if ( this.matchObject.liveMinutes == null) {
                this.matchTimelbl.setText(this.matchObject.matchDate + " " + this.matchObject.matchTime);
                iv_live.setVisibility(View.GONE);
                mainInfoLayout.setBackgroundResource(R.color.white);
                firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
            } else {
                // For sport id "2" only the minute is shown; other sports append the current
                // score, for example 67'    Score: 1 - 0.
                if (HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2")) {
                    matchTimelbl.setText(matchObject.liveMinutes + "'");
                } else {
                    matchTimelbl.setText(matchObject.liveMinutes + "'" + "    " + "Score: " + matchObject.homeTeamScore + " - " + matchObject.awayTeamScore);
                }
                mainInfoLayout.setBackgroundResource(R.color.live_yellow);
                firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);
                iv_live.setVisibility(View.VISIBLE);
                // Alternate the live indicator image every 500 ms
                final Handler handler = liveHandler;
                // The counter wraps: the first run shows frame 0 and sets i to 1; the second shows
                // frame 1 and sets i to 2, which is past the end, so i is reset to 0. Each run
                // reposts itself every 500 ms until it is removed.
                liveBlinkRunnable = new Runnable() {
                    int i = 0;

                    @Override
                    public void run() {
                        iv_live.setImageResource(imageArray[i]);
                        i++;
                        if (i > imageArray.length - 1) {
                            i = 0;
                        }
                        handler.postDelayed(this, 500);
                    }
                };
                handler.postDelayed(liveBlinkRunnable, 500);
            }

            // setcountry also re-attaches the league-details listener on the flag once a flag has
            // loaded.
            setcountry();
            this.oddValuelbl.setText(this.matchObject.odd);

            // Finished matches hide the basket and show the final score and thumb. "Finished"
            // replaces the time or live text set above, so this block must come after it.
            if (Utils.isMatchFinished(this.matchObject)) {
                bookmarkId = null;
                addtoBasket.setVisibility(View.INVISIBLE);
                thumbArrowImage.setVisibility(View.VISIBLE);
                tv_score.setVisibility(View.VISIBLE);
                setThumbForFinishMatches();
                tv_score.setText(this.matchObject.homeTeamScore + " - " + this.matchObject.awayTeamScore);
                matchTimelbl.setText("Finished");

            } else {
                thumbArrowImage.setVisibility(View.GONE);
                tv_score.setVisibility(View.GONE);
                // An unfinished match offers the basket only when it has a non-empty odd.
                if (this.matchObject.odd != null && !this.matchObject.odd.equals(""))
                    addtoBasket.setVisibility(View.VISIBLE);
                else
                    addtoBasket.setVisibility(View.INVISIBLE);
            }

            if (this.matchObject.odd != null && !this.matchObject.odd.equals("")) {
                setBookmarkerImageView();
                this.oddValuelbl.setVisibility(View.VISIBLE);
                bookmakerImage.setVisibility(View.VISIBLE);
            } else {
                bookmakerImage.setVisibility(View.GONE);
                this.oddValuelbl.setVisibility(View.INVISIBLE);
            }

            // Favorite leagues are stored as strings, so the numeric contestGroupId is converted
            // before the lookup.
            if (isLeaguePresentInFavLeague(String.valueOf(this.matchObject.contestGroupId))) {
                Context context = MainApplication.context;
                Resources resources = context.getResources();

                // The star drawables are resolved by name at runtime rather than through
                // R.drawable constants.
                int imageIdentifier = resources.getIdentifier("favorite", "drawable",
                        MainApplication.context.getPackageName());
                Drawable favoriteDrawable = ContextCompat.getDrawable(MainApplication.context,
                        imageIdentifier);
                favoriteImageView.setImageDrawable(favoriteDrawable);
            } else {
                Context context = MainApplication.context;
                Resources resources = context.getResources();

                int imageIdentifier = resources.getIdentifier("non_favorite", "drawable",
                        MainApplication.context.getPackageName());
                Drawable noFavoriteDrawable = ContextCompat.getDrawable(MainApplication.context,
                        imageIdentifier);
                favoriteImageView.setImageDrawable(noFavoriteDrawable);
            }

            if (this.matchObject.marketName != null && this.matchObject.marketName.length() > 0) {
                // Only markets 51 to 54 show the market name and the pie chart
                if (!(this.matchObject.marketId.equalsIgnoreCase("51") || this.matchObject.marketId.equalsIgnoreCase("52") || this.matchObject.marketId.equalsIgnoreCase("53") || this.matchObject.marketId.equalsIgnoreCase("54"))) {
                    _marketNamelbl.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                    percentagetextView.setVisibility(View.GONE);
                    img_match_detail_icon.setVisibility(View.VISIBLE);
                } else {
                    _marketNamelbl.setVisibility(View.VISIBLE);
                    // The bet name is appended in parentheses unless the market name already
                    // contains it. For example, marketName "Goals" and betName "Over" give "Goals
                    // ( Over )".
                    if (!matchObject.marketName.contains(matchObject.betName))
                        _marketNamelbl.setText(matchObject.marketName + " ( " + matchObject.betName + " )");
                    else
                        _marketNamelbl.setText(matchObject.marketName);

                    pieChart.setVisibility(View.VISIBLE);
                    percentagetextView.setVisibility(View.VISIBLE);
                    img_match_detail_icon.setVisibility(View.GONE);
                }

            } else {
                _marketNamelbl.setVisibility(View.GONE);
                pieChart.setVisibility(View.GONE);
                percentagetextView.setVisibility(View.GONE);
                img_match_detail_icon.setVisibility(View.VISIBLE);
            }


            // The pie value and the percentage text are both derived by Utils from the match, and
            // only when a total value is present.
            if (this.matchObject.totalValue != null && this.matchObject.totalValue.length() > 0) {
                pieChart.setPercentage(Utils.getFloatPieChartValue(this.matchObject));
                percentagetextView.setText(Utils.getProgressPercentage(this.matchObject));
            }
            // Average markets never show the pie, even when the market block above made it
            // visible; this check must stay after that block.
            if (Utils.isAverageMarket(this.matchObject)) {
                pieChart.setVisibility(View.GONE);
            }
            // Referee markets put the referee's name in the home label and hide the away label
            // with INVISIBLE, which keeps its space.
            if (Utils.isRefereeMarket(matchObject)) {

                homeTeamlbl.setText(matchObject.RefereeName);
                homeTeamlbl.setVisibility(View.VISIBLE);
                awayTeamlbl.setVisibility(View.INVISIBLE);
            } else {
                awayTeamlbl.setVisibility(View.VISIBLE);
            }

            // The basket icon is recomputed only when the button shows. A stored entry matches
            // when its id is numerically equal, for example "123.0" and "123" both become 123, and
            // its bookmaker and odd are equal too. If the stored entry has a market id, that must
            // match as well. found keeps the result of the last stored entry that passes these
            // checks.
            if (addtoBasket.getVisibility() == View.VISIBLE) {
                matches = SharedPrefHandler.getFavorites();

                boolean found = false;

                if (matches != null && !matches.isEmpty()) {
                    for (int i = 0; i < matches.size(); i++) {
                        MatchObject tempMatch = matches.get(i);
                        if (tempMatch != null) {
                            // A matchId that is not numeric makes parseDouble throw
                            // NumberFormatException here.
                            if ((int) Double.parseDouble(matchObject.matchId) == (int) Double.parseDouble(tempMatch.matchId)) {
                                if (tempMatch.bookMakerId.equals(matchObject.bookMakerId) && tempMatch.odd.equals(matchObject.odd)) {
                                    if (tempMatch.marketId != null)
                                        found = tempMatch.marketId.equals(matchObject.marketId);
                                    else
                                        found = true;
                                }
                            }
                        }
                    }
                    if (!found) {
                        addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    } else {
                        addtoBasket.setImageResource(R.drawable.tick_added);
                    }
                } else {
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                }
            }
            // Order on click: first remove every stored favorite whose matchId equals the tag,
            // ignoring case. Then search matches, which still holds the list read before that
            // removal. The search compares match, bookmaker and odd. Not found adds and
            // animates; found removes and refreshes the counter.
            addtoBasket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Favorites are reloaded at tap time, so taps on other rows since the bind are
                    // taken into account.
                    matches = SharedPrefHandler.getFavorites();

                    boolean found = false;
                    if ( matchObject != null ) {

                        if (matches != null && !matches.isEmpty()) {
                            if (view.getTag() != null && view.getTag().toString().length() > 0) {
                                for (int i = 0; i < matches.size(); i++) {
                                    if (matches.get(i).matchId != null && matches.get(i).matchId.equalsIgnoreCase(view.getTag().toString()))
                                        SharedPrefHandler.removeFavorite(matches.get(i));
                                }
                            }
                            for (int i = 0; i < matches.size(); i++) {
                                MatchObject tempMatch = matches.get(i);
                                // Unlike the check in invalidate, this comparison uses exact
                                // string equality, so "123.0" and "123" do not match here.
                                if (tempMatch.matchId.equals(matchObject.matchId)) {
                                    if (tempMatch.bookMakerId != null && tempMatch.bookMakerId.equals(matchObject.bookMakerId) && matchObject.odd.equals(tempMatch.odd)) {
                                        if (tempMatch.marketId != null)
                                            found = tempMatch.marketId.equals(matchObject.marketId);
                                        else
                                            found = true;
                                    }
                                }
                            }
                            if (!found) {
                                matchObject.UpdateMatchDateFormat();
                                SharedPrefHandler.addFavorite(matchObject);
                                startAnimationToBasket();
                                addtoBasket.setImageResource(R.drawable.tick_added);

                            } else {
                                SharedPrefHandler.removeFavorite(matchObject);
                                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                                ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                            }

                        } else {
                            // With nothing stored yet, the match is added directly and the row is
                            // animated into the basket.
                            SharedPrefHandler.addFavorite(matchObject);
                            addtoBasket.setImageResource(R.drawable.tick_added);
                            startAnimationToBasket();
                        }
                    }

                }
            });

        }
    }

    /**
     * Bookmaker "120" uses the bundled drawable "ic_120"; any other id is fetched as a remote
     * image named after the id through Utils.fetchSvg. Without a bookmaker id the image is left
     * unchanged.
     */
    private void setBookmarkerImageView() {
        if (this.matchObject != null && this.matchObject.bookMakerId != null) {
            bookmarkId = this.matchObject.bookMakerId;

            if (this.matchObject.bookMakerId.equalsIgnoreCase("120")) {
                String prefix = "ic_";
                Drawable idDrawable = Utils.getDrawableFromImageName(prefix + this.matchObject.bookMakerId);
                bookmakerImage.setImageDrawable(idDrawable);
            } else {
                String new_url = String.format("http://img.bookmakers.example/bookmakers/png/%s.png", this.matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, new_url, bookmakerImage);
            }

        }

    }

    /**
     * A thumbFlag of "1" shows thumb_up and "0" shows thumb_down. A null, empty or other value
     * hides the arrow, overriding the VISIBLE set in invalidate.
     */
    private void setThumbForFinishMatches() {
        if (matchObject.thumbFlag != null && !matchObject.thumbFlag.isEmpty()) {
            Drawable idDrawable = null;
            if (matchObject.thumbFlag.equals("1")) {
                idDrawable = Utils.getDrawableFromImageName("thumb_up");
            } else if (matchObject.thumbFlag.equals("0")) {
                idDrawable = Utils.getDrawableFromImageName("thumb_down");
            }
            if (idDrawable != null) {
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(idDrawable);
            } else {
                thumbArrowImage.setVisibility(View.GONE);
            }
        } else {
            thumbArrowImage.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
	 // Opens the details of the match bound at tap time.
	 MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Uses the same lookup as the head-to-head row: the drawable named after countryId, or the
     * fixed default flag when none exists. When nothing loads, the previous image is kept and no
     * listener is added.
     */
    public void setcountry() {
        Context context = MainApplication.context;
        Resources resources = context.getResources();

        int flagId = resources.getIdentifier("country_" + matchObject.countryId, "drawable",
                MainApplication.context.getPackageName());

        Drawable countryFlag = null;
        try {
            if (flagId > 0) {
                countryFlag = ContextCompat.getDrawable(MainApplication.context,
                        flagId);
            } else {                                                                                // Set Default FLAG
                flagId = resources.getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                countryFlag = ContextCompat.getDrawable(MainApplication.context, flagId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (countryFlag != null) {
            counrtyflagimageView.setImageDrawable(countryFlag);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }

    /**
     * Despite its name, this checks only the status id. It returns true for the finished, finished
     * AET, finished AP and awarded status values, and false for every other status.
     */
    public boolean isMatchinBasket() {
        return matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val;
    }
}
