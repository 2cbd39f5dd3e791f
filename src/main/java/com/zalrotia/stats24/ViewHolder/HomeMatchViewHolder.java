/*
 * Binds one match row of a sectioned list. The constructor looks up the row's views, reads the
 * saved basket and favourite leagues from SharedPrefHandler, and wires the bookmaker logo and
 * whole-row clicks. invalidate then fills the views from a MatchObject and installs the per-match
 * click handlers. Tapping the add icon toggles the match in the stored basket, runs
 * startAnimationToBasket to shrink a snapshot of the row toward the lower right of the screen, and
 * asks the adapter to redraw every row. A live match keeps a looping runnable on liveHandler that
 * alternates the live badge image, and each rebind cancels that runnable before deciding whether
 * to start a new one.
 */
package com.zalrotia.stats24.ViewHolder;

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
import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.SectionRecyclerView.SectionRecyclerViewAdapter;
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

public class HomeMatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set from the bookmaker id by setBookmarkerImageView, and cleared for finished matches or
     * when the match has no bookmaker id.
     */
    String bookmarkId;
    LinearLayout editorLayout;
    /**
     * The two frames the live badge alternates between, indexed by the blinking runnable in
     * invalidate.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};
    Fragment fragment;
    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;
    SectionRecyclerViewAdapter adapter;
    public TextView homeTeamlbl;
    public TextView awayTeamlbl;
    public TextView matchTimelbl;
    public TextView contestGroupNamelbl;
    public TextView _marketNamelbl;
    public TextView oddValuelbl;
    public TextView editortextView;
    public TextView tv_score;
    View firstrowlayout;
    ImageView bookmakerImage;
    ImageView img_match_detail_icon, counrtyflagimageView, thumbArrowImage;
    ImageView addtoBasket;
    public TextView percentagetextView;
    public TextView countryName;

    PieView pieChart;
    ImageView iv_live;
    LinearLayout mainInfoLayout;
    ImageView favoriteImageView;
    /**
     * Basket contents from SharedPrefHandler.getFavorites, loaded at construction and again during
     * a bind whenever the add icon is visible; the add-icon click handler reads this list without
     * reloading it.
     */
    ArrayList<MatchObject> matches;
    private MatchObject matchObject;
    /**
     * Favourite league ids, read once in the constructor; a null list means no league is shown as
     * a favourite.
     */
    private ArrayList<String> savedFavLeagues;
    ArrayList<MatchObject> matchesCompleteList;
    /**
     * Created on the thread that constructs the holder, so the blink runnable runs on that
     * thread's looper; it is kept across binds so the previous runnable can be cancelled.
     */
    private final Handler liveHandler = new Handler();
    /**
     * The currently scheduled blink loop, or null when the bound match is not live.
     */
    private Runnable liveRunnable;

    public void setMatchesCompleteList(ArrayList<MatchObject> matchesCompleteList) {
        this.matchesCompleteList = matchesCompleteList;
    }

    /**
     * Copies the row into a bitmap through the drawing cache and lays an ImageView holding it over
     * the fragment's LinearLayout01 container at the row's position. It then scales the copy from
     * full size to nothing in 400 ms, and the listener removes it. Any exception, such as a
     * fragment without a view, is printed and the animation is skipped.
     */
    public void startAnimationToBasket() {
        try {
            RelativeLayout relativeLayout = itemView.findViewById(R.id.parentlayout);
            itemView.setDrawingCacheEnabled(true);
            // get a bitmap of the View
            Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);
            //create a new image view containing the bitmap.
            final ImageView imageView = new ImageView(fragmentActivity);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParam);
            imageView.setImageBitmap(bitmap);
            relativeLayout.requestLayout();
            // Size the overlay to match the row's parent layout so the snapshot covers the same
            // area.
            imageView.getLayoutParams().height = relativeLayout.getHeight();
            imageView.getLayoutParams().width = relativeLayout.getWidth();
            imageView.setX(itemView.getX());
            imageView.setY(itemView.getY() + firstrowlayout.getHeight() + 30);
            // The overlay goes into the fragment's container rather than the row, so it can shrink
            // across the screen beyond the list item's bounds.
            final RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(imageView);
            rv.requestLayout();
            imageView.requestLayout();
            //anim
            DisplayMetrics displayMetrics = new DisplayMetrics();
            (fragmentActivity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            double myWidth = (double) width;
            float fromX = 1;
            float toX = 0;
            float fromY = 1;
            float toY = 0;
            // shrink the snapshot towards a point near the bottom right of the screen
            float pivotPointX = (float) myWidth * 0.9F;
            // Integer division applies here: on a 1080 x 1920 display the pivot is (972, 1920 -
            // 384 = 1536).
            float pivotPointY = (height - (height / 5));
            ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotPointX, pivotPointY);
            scale.setDuration(400);
            // The set holds only the scale animation and carries the end listener that removes the
            // overlay.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scale);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    removeImage(rv, imageView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            imageView.setAnimation(animationSet);
            animationSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the removal on the application activity's UI thread and then refreshes the basket badge
     * through HomeActivity, so the app activity must be a HomeActivity.
     */
    private void removeImage(final RelativeLayout rv, final ImageView imageView) {
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv.removeView(imageView);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }
                });
            }
        }, 450);
    }

    /**
     * Views are looked up once here and reused across binds. The bookmaker click reads whichever
     * match is bound when it is tapped, so invalidate must run before that click can work.
     */
    public HomeMatchViewHolder(SectionRecyclerViewAdapter adapter, Boolean isBasketFrg, Fragment fragment, FragmentActivity fragmentActivity, View view, OnBackFromDetailInterface backInterface) {
        super(view);

        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        this.adapter = adapter;
        homeTeamlbl = (TextView) view.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) view.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) view.findViewById(R.id.timetextView);
        contestGroupNamelbl = (TextView) view.findViewById(R.id.contextLabel);
        _marketNamelbl = (TextView) view.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) view.findViewById(R.id.oddtextView);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        firstrowlayout = view.findViewById(R.id.firstrowlayout);
        bookmakerImage = (ImageView) view.findViewById(R.id.bookmakerimageView);

        img_match_detail_icon = (ImageView) view.findViewById(R.id.img_match_detail_icon);
        counrtyflagimageView = (ImageView) view.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = (ImageView) view.findViewById(R.id.thumbImageView);
        addtoBasket = (ImageView) view.findViewById(R.id.add_basket);

        percentagetextView = (TextView) view.findViewById(R.id.percentagetextView);
        countryName = (TextView) view.findViewById(R.id.countryName);
        pieChart = (PieView) view.findViewById(R.id.pieChart);
        iv_live = (ImageView) view.findViewById(R.id.iv_live);
        mainInfoLayout = (LinearLayout) view.findViewById(R.id.mainInfoLayout);
        favoriteImageView = (ImageView) view.findViewById(R.id.favoriteImageView);

        // Initial snapshots: matches is reloaded during binds, but savedFavLeagues is not.
        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        view.setOnClickListener(this);

        // The pie is styled once with an orange fill on transparent backgrounds and its inner text
        // hidden; the number itself is shown in percentagetextView.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);
    }

    private boolean isLeaguePresentInFavLeague(String leagueId) {
        if (savedFavLeagues == null) {
            return false;
        } else {
            return savedFavLeagues.contains(leagueId);
        }
    }

    /**
     * Delegates to the two-argument form; isBasketFrg does not affect the binding.
     */
    public void invalidate(final MatchObject matchObject, boolean fromBasketFragment, boolean isBasketFrg) {
        invalidate(matchObject, fromBasketFragment);
    }

    /**
     * Binding order matters here. The live or scheduled time text is written first and later
     * replaced with Finished for finished matches. The silver first-row background for matches
     * without a market overrides the live or white one. The basket icon check relies on the
     * visibility set just above it. Click handlers capture _matchObject, so each rebind replaces
     * them with handlers for the new match.
     */
    public void invalidate(final MatchObject _matchObject, boolean fromBasketFragment) {


        this.matchObject = _matchObject;

        // A score of -1 is rewritten to 0 on the model itself, so the live and finished score
        // texts below show 0 instead.
        if (_matchObject.homeTeamScore != null && _matchObject.homeTeamScore.equalsIgnoreCase("-1")) {
            _matchObject.homeTeamScore = "0";
        }

        if (_matchObject.awayTeamScore != null && _matchObject.awayTeamScore.equalsIgnoreCase("-1")) {
            _matchObject.awayTeamScore = "0";
        }

        // The country name, flag, league label and first row all open the league detail for this
        // match.
        countryName.setText(_matchObject.countryName + " - ");
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueDetailFragment.show(fragment, _matchObject, backInterface);
            }
        });
        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueDetailFragment.show(fragment, _matchObject, backInterface);
            }
        });
        SpannableString text2 = new SpannableString(_matchObject.contestGroupName);
        contestGroupNamelbl.setText(text2);
        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueDetailFragment.show(fragment, _matchObject, backInterface);
            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueDetailFragment.show(fragment, _matchObject, backInterface);
            }
        });
        // The market label opens market details instead, built from the match by
        // ObjectsConvertorUtils.
        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(_matchObject), backInterface);
            }
        });

        awayTeamlbl.setText(_matchObject.awayTeamName);
        homeTeamlbl.setText(_matchObject.homeTeamName);

        if (_matchObject.totalValue != null && _matchObject.totalValue.length() > 0) {
            // totalValue is parsed as a double, passed to Utils.round with 0 and cast to int, and
            // a non-numeric string throws NumberFormatException here. A null or empty value shows
            // 0%.
            percentagetextView.setText((int) Utils.round(Double.parseDouble(_matchObject.totalValue), 0) + "%");
        } else {
            percentagetextView.setText("0%");
        }


        if (_matchObject.totalValue != null && _matchObject.totalValue.length() > 0) {
            pieChart.setPercentage(Utils.getFloatPieChartValue(_matchObject));
        }

        // Stop the previous match's blink loop first; without this, a recycled holder would keep
        // animating the badge for a match that is no longer live, or run two loops at once.
        if (liveRunnable != null) {
            liveHandler.removeCallbacks(liveRunnable);
            liveRunnable = null;
        }
        // A null liveMinutes marks a scheduled match, which gets its date and time, no badge and
        // white backgrounds.
        if (_matchObject.liveMinutes == null) {
            matchTimelbl.setText(_matchObject.matchDate + " " + _matchObject.matchTime);
            iv_live.setVisibility(View.GONE);
            mainInfoLayout.setBackgroundResource(R.color.white);
            firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
        } else {
            // Produces live text such as 63'    Score: 1 - 0, shown with yellow backgrounds and
            // the blinking badge.
            matchTimelbl.setText(_matchObject.liveMinutes + "\'" + "    Score: " + _matchObject.homeTeamScore + " - " + _matchObject.awayTeamScore);
            iv_live.setVisibility(View.VISIBLE);
            mainInfoLayout.setBackgroundResource(R.color.live_yellow);
            firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);
            final Handler handler = liveHandler;
            // Blinks every 500 ms: i cycles 0, 1, 0, 1 through imageArray, and the runnable
            // reposts itself until the next bind removes it.
            handler.postDelayed(liveRunnable = new Runnable() {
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
            }, 500);
        }

        // With a market, the pie, percentage and market label are shown. Without one they are
        // hidden, the detail icon is shown and the first row turns silver.
        if (_matchObject.marketName != null && _matchObject.marketName.length() > 0) {
            _marketNamelbl.setText(_matchObject.marketName);
            _marketNamelbl.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.VISIBLE);
            percentagetextView.setVisibility(View.VISIBLE);
            img_match_detail_icon.setVisibility(View.GONE);
        } else {
            _marketNamelbl.setVisibility(View.GONE);
            firstrowlayout.setBackgroundResource(R.color.silver_background_color);
            pieChart.setVisibility(View.GONE);
            percentagetextView.setVisibility(View.GONE);
            img_match_detail_icon.setVisibility(View.VISIBLE);
        }
        setcountry();
        oddValuelbl.setText(_matchObject.odd);

        // Finished matches hide the add icon with INVISIBLE, which keeps its space, and show the
        // final score and the thumb result. The time label becomes Finished, replacing the live
        // text set above.
        if (Utils.isMatchFinished(_matchObject)) {
            bookmarkId = null;
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);

            setThumbForFinishMatches();

            tv_score.setText(_matchObject.homeTeamScore + " - " + _matchObject.awayTeamScore);
            matchTimelbl.setText("Finished");
        } else {
            thumbArrowImage.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);
            // Open matches offer the basket only when an odd exists.
            if (_matchObject.odd != null && !_matchObject.odd.equals("")) {
                addtoBasket.setVisibility(View.VISIBLE);
            } else {
                addtoBasket.setVisibility(View.INVISIBLE);
            }
        }
        // The bookmaker logo and odd appear only with a non-empty odd. This runs after the
        // finished branch, so a finished match that has an odd sets bookmarkId again.
        if (_matchObject.odd != null && !_matchObject.odd.equals("")) {
            setBookmarkerImageView();
            oddValuelbl.setVisibility(View.VISIBLE);
            bookmakerImage.setVisibility(View.VISIBLE);
        } else {
            bookmakerImage.setVisibility(View.GONE);
            oddValuelbl.setVisibility(View.INVISIBLE);
        }

        // contestGroupId is compared as a string against the favourite league ids, and both icons
        // are looked up by resource name at run time.
        if (isLeaguePresentInFavLeague(String.valueOf(_matchObject.contestGroupId))) {
            String packageName = MainApplication.context.getPackageName();
            int resId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", packageName);
            Drawable res = ContextCompat.getDrawable(MainApplication.context, resId);
            favoriteImageView.setImageDrawable(res);
        } else {
            String packageName = MainApplication.context.getPackageName();
            int resId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", packageName);
            Drawable res = ContextCompat.getDrawable(MainApplication.context, resId);
            favoriteImageView.setImageDrawable(res);
        }
        // matches is re-read from preferences on every bind, so the tick reflects the current
        // basket. An empty basket shows the add icon.
        if (addtoBasket.getVisibility() == View.VISIBLE) {
            matches = SharedPrefHandler.getFavorites();
            // Scans the whole basket. Each entry with the same match and bookmaker overwrites the
            // flag, so the last such entry decides. Match ids are compared after parseDouble and
            // an int cast, so 12 and 12.0 count as the same match, and a non-numeric id throws.
            boolean marketPresentFlag = false;
            if (matches != null && !matches.isEmpty()) {

                for (int i = 0; i < matches.size(); i++) {
                    MatchObject matchObj = matches.get(i);
                    if (matchObj != null && (int) Double.parseDouble(_matchObject.matchId) == (int) Double.parseDouble(matchObj.matchId)) {
                        if (matchObj.bookMakerId != null && matchObj.bookMakerId.equals(_matchObject.bookMakerId)) {
                            if (matchObj.marketId != null) {
                                // A stored entry without a market id matches any market, and the
                                // bet name is compared only when both sides have one.
                                marketPresentFlag = matchObj.marketId.equals(_matchObject.marketId);
                                if(marketPresentFlag && matchObj.betName != null && _matchObject.betName != null ) {
                                    marketPresentFlag = matchObj.betName.equals(_matchObject.betName);
                                }
                            } else {
                                marketPresentFlag = true;
                            }
                        }
                    }
                }
                if (!marketPresentFlag) {
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                } else {
                    addtoBasket.setImageResource(R.drawable.tick_added);
                }
            } else {
                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            }
        }

        // Toggles this match in the basket, using the matches list from the last bind.
        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a missing or empty basket, the match is added directly, the tick is shown
                // and the animation runs.
                if (matches == null || matches.isEmpty()) {
                    SharedPrefHandler.addFavorite(_matchObject);
                    addtoBasket.setImageResource(R.drawable.tick_added);
                    startAnimationToBasket();
                } else {
                    boolean marketPresentFlag = false;
                    // Removes every stored entry whose match id equals this one, ignoring case,
                    // whatever its market or bookmaker.
                    for (int i = 0; i < matches.size(); i++) {
                        if (_matchObject.matchId.equalsIgnoreCase(matches.get(i).matchId)) {

                            SharedPrefHandler.removeFavorite(matches.get(i));
                        }
                    }
                    // Then checks the same in-memory list, with case-sensitive ids, for this
                    // bookmaker and market to decide which way the toggle goes.
                    for (int i = 0; i < matches.size(); i++) {
                        MatchObject matchObj = matches.get(i);
                        if (matchObj.matchId.equals(_matchObject.matchId)) {
                            if (matchObj.bookMakerId != null && matchObj.bookMakerId.equals(_matchObject.bookMakerId)) {
                                if (matchObj.marketId != null) {
                                    marketPresentFlag = matchObj.marketId.equals(_matchObject.marketId);
                                } else {
                                    marketPresentFlag = true;
                                }
                            }
                        }
                    }

                    // If the match is not yet present, its date format is normalised and it is
                    // stored, animated and ticked. If it is present, it is removed, the add icon
                    // returns and the basket counter is refreshed here, because no animation runs
                    // to refresh it.
                    if (!marketPresentFlag) {
                        _matchObject.UpdateMatchDateFormat();
                        SharedPrefHandler.addFavorite(_matchObject);
                        startAnimationToBasket();
                        addtoBasket.setImageResource(R.drawable.tick_added);
                    } else {
                        SharedPrefHandler.removeFavorite(_matchObject);
                        addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }


                }
                // Redraws all rows, which rebinds them and re-reads the basket for their add
                // icons.
                adapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Bookmaker id 120 uses a bundled drawable named ic_120, and any other id loads a remote
     * image, built from the id, through Utils.fetchSvg. Without a match or bookmaker id, the logo
     * is cleared.
     */
    private void setBookmarkerImageView() {
        if (matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                Drawable bookMakerFlag = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
                bookmakerImage.setImageDrawable(bookMakerFlag);
            } else {
                String bookmarkImageLink = String.format("http://images.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, bookmarkImageLink, bookmakerImage);
            }
        } else {
            bookmarkId = null;
            bookmakerImage.setImageDrawable(null);
        }
    }

    /**
     * A thumbFlag of 1 shows the thumb up and 0 the thumb down; a null, empty or any other value
     * hides the arrow.
     */
    private void setThumbForFinishMatches() {
        if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()) {
            thumbArrowImage.setVisibility(View.GONE);
        } else {

            Drawable thumb = null;
            if (matchObject.thumbFlag.equals("1")) {
                thumb = Utils.getDrawableFromImageName("thumb_up");
            } else if (matchObject.thumbFlag.equals("0")) {
                thumb = Utils.getDrawableFromImageName("thumb_down");
            }

            if (thumb != null) {
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(thumb);
            } else {
                thumbArrowImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping anywhere else on the row opens the match details pager for the bound match.
     */
    @Override
    public void onClick(View view) {

        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);

    }

    /**
     * Resolves the drawable named country_ plus countryId; getIdentifier returns 0 when no such
     * resource exists, and country_235 is then used. A failed lookup is printed and leaves the
     * flag unchanged, and the flag click is rebound to the league detail for the bound match.
     */
    public void setcountry() {

        Drawable res = null;
        String packageName = MainApplication.context.getPackageName();
        int resId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", packageName);
        try {

            if (resId > 0) {
                res = ContextCompat.getDrawable(MainApplication.context, resId);
            } else {
                packageName = MainApplication.context.getPackageName();
                resId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", packageName);
                res = ContextCompat.getDrawable(MainApplication.context, resId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (res != null) {
            counrtyflagimageView.setImageDrawable(res);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }

    }

    /**
     * Returns true only when the status id equals MatchStatusFINISHED, MatchStatusFINISHED_AET,
     * MatchStatusFINISHED_AP or MatchStatusAWARDED.
     */
    public boolean isMatchinBasket() {
        if (matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val)
            return true;
        else
            return false;
    }

}
