/*
 * Binds one MatchObject betting tip into a list row: teams, league and country, market, odd,
 * bookmaker logo, a percentage with pie chart, an optional editor comment, and separate live and
 * finished looks. The constructor finds the views and wires click handlers that read the
 * matchObject field when tapped, so invalidate(match, ...) must bind a match before those taps
 * make sense. Each invalidate first cancels the previous live-blink runnable, then either hides
 * the row (null match) or rebinds every view. Tapping the add button toggles the match in
 * SharedPrefHandler favorites; adding also plays a shrinking snapshot animation, after which the
 * basket counter in HomeActivity is refreshed.
 */
package com.zalrotia.stats24.ViewHolder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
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
import com.zalrotia.stats24.fragments.TopTrendsFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class BettingTipsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    //Lables
    public TextView homeTeamlbl;
    public TextView awayTeamlbl;
    public TextView matchTimelbl;
    public TextView contestGroupNamelbl;
    public TextView countryName;
    LinearLayout li_finishedContainer;
    /**
     * Snapshot of favorite matches, filled in the constructor and read again in invalidate just
     * before the basket icon is chosen.
     */
    ArrayList<MatchObject> matches = new ArrayList<>();
    /**
     * Cleared for finished matches, then set to the bound bookmaker id by setBookmarkerImageView
     * whenever the match has one.
     */
    String bookmarkId;

    public TextView tv_score;

    public TextView _marketNamelbl;
    public TextView oddValuelbl;

    public TextView percentagetextView;

    //Imageviews
    ImageView counrtyflagimageView;
    ImageView favoriteImageView;
    ImageView bookmakerImage;
    ImageView addtoBasket;
    ImageView thumbArrowImage;
    ImageView iv_live;
    LinearLayout editorLayout;
    public TextView tv_commentTopTrends;
    public TextView tv_commentTopTrendsHeading;
    RelativeLayout rl;

    //Parents
    View firstrowlayout;


    //Variables
    Fragment fragment;
    View dummy;
    /**
     * The two frames the live indicator alternates between, one frame every 500 ms.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};


    PieView pieChart;

    OnBackFromDetailInterface backInterface;

    /**
     * The match currently shown; the constructor's listeners read it at tap time. It stays null
     * until the first non-null invalidate, and a null invalidate leaves the old value in place.
     */
    private MatchObject matchObject;

    /**
     * The no-argument Handler is tied to the constructing thread's Looper. Keeping a single
     * instance lets invalidate cancel the blink runnable it posted for the previous match.
     */
    private final Handler liveHandler = new Handler();

    /**
     * Non-null only while a live match is bound; invalidate removes and clears it before
     * rebinding.
     */
    private Runnable liveRunnable;

    /**
     * Favorite league ids, assigned only in the constructor and checked in invalidate to pick the
     * favorite icon.
     */
    private ArrayList<String> savedFavLeagues;

    //For animation of adding to cart
    FragmentActivity fragmentActivity;

    LinearLayout mainInfoLayout;

    /**
     * Finds every view, reads both favorite lists and styles the pie. Listeners set here capture
     * no match; they read matchObject when tapped.
     */
    public BettingTipsViewHolder(Boolean isArticalPickDetailPage, Fragment fragment, final FragmentActivity context, View itemView, OnBackFromDetailInterface backInterface) {
        super(itemView);

        this.fragment = fragment;
        this.fragmentActivity = context;
        this.backInterface = backInterface;

        dummy = itemView.findViewById(R.id.dummy);
        homeTeamlbl = (TextView) itemView.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) itemView.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) itemView.findViewById(R.id.timetextView);
        contestGroupNamelbl = (TextView) itemView.findViewById(R.id.contextLabel);
        _marketNamelbl = (TextView) itemView.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) itemView.findViewById(R.id.oddtextView);
        tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        firstrowlayout = itemView.findViewById(R.id.firstrowlayout);

        bookmakerImage = (ImageView) itemView.findViewById(R.id.bookmakerimageView);
        counrtyflagimageView = (ImageView) itemView.findViewById(R.id.counrtyflagimageView);

        thumbArrowImage = (ImageView) itemView.findViewById(R.id.thumbImageView);

        addtoBasket = (ImageView) itemView.findViewById(R.id.add_basket);

        percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);

        tv_commentTopTrends = (TextView) itemView.findViewById(R.id.tv_commentTopTrends);
        tv_commentTopTrendsHeading = (TextView) itemView.findViewById(R.id.tv_commentTopTrendsHeading);
        countryName = (TextView) itemView.findViewById(R.id.countryName);
        pieChart = (PieView) itemView.findViewById(R.id.pieChart);

        rl = (RelativeLayout) itemView.findViewById(R.id.parentlayout);

        li_finishedContainer = (LinearLayout) itemView.findViewById(R.id.li_finishedContainer);
        iv_live = itemView.findViewById(R.id.iv_live);
        mainInfoLayout = itemView.findViewById(R.id.mainInfoLayout);

        favoriteImageView = itemView.findViewById(R.id.favoriteImageView);

        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();
        
        // Tapping the percentage opens the same match details as tapping the row.
        percentagetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
            }
        });

        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });


        itemView.setOnClickListener(this);


        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles favorite state. Adding normalizes the match date format before storing,
                // then animates and shows the tick; the basket counter is refreshed only once the
                // animation ends (in removeImage). Removing refreshes the counter at once.
                if (!SharedPrefHandler.isFavoriteMatch(matchObject)) {
                    matchObject.UpdateMatchDateFormat();
                    SharedPrefHandler.addFavorite(matchObject);
                    //Call animation here
                    startAnimationToBasket();
                    addtoBasket.setImageResource(R.drawable.tick_added);
                } else {
                    SharedPrefHandler.removeFavorite(matchObject);
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }
            }
        });

        // Only the orange percentage arc stays visible; every background is transparent and the
        // inner text is hidden, because the value is already shown in percentagetextView.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);


        // The spacer view is hidden when the row is used inside TopTrendsFragment.
        if (fragment instanceof TopTrendsFragment) {
            dummy.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the row into a bitmap, lays an ImageView with that bitmap over the row inside the
     * fragment's LinearLayout01 container, and shrinks it to nothing over 400 ms. Any exception,
     * such as the fragment having no view, is caught and printed. The favorite was already stored
     * by the caller, so it stays saved.
     */
    public void startAnimationToBasket() {
        try {
            itemView.setDrawingCacheEnabled(true);
            // A new bitmap is made from the drawing cache before caching is switched off again.
            Bitmap map = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);
            //Create Clonned matchViews
            final ImageView generatedIV = new ImageView(fragmentActivity);
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(map);

            rl.requestLayout();
            // The clone takes the size of the row's parent layout.
            generatedIV.getLayoutParams().height = rl.getHeight();
            generatedIV.getLayoutParams().width = rl.getWidth();
            generatedIV.setX(itemView.getX());
            // The clone is placed below the league header row, plus a further 30 px.
            generatedIV.setY(itemView.getY() + firstrowlayout.getHeight() + 30);
            // Add the view to the parent layout
            final RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(generatedIV);
            rv.requestLayout();

            generatedIV.requestLayout();

            // Set a scale animation on the ImageView
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // The pivot sits at 90% of the screen width and one fifth of the height above the
            // bottom. For a 1080x1920 display: x = 972, y = 1920 - 384 = 1536 (integer division),
            // so the snapshot appears to shrink toward that point.
            ScaleAnimation animation = new ScaleAnimation(
                    1.0f, 0, // Start and end values for the X axis scaling
                    1.0f, 0, // Start and end values for Y axis scaling
                    width * 0.9f, // Pivot point of X scaling : 90% of the device width
                    height - height / 5); // Pivot point of Y scaling : a fifth of the device height above the bottom
            animation.setDuration(400); // Animation duration

            // With false, each child animation keeps its own interpolator; the set has one child,
            // the scale.
            AnimationSet set = new AnimationSet(false);

            set.addAnimation(animation);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is scheduled only after the shrink finishes, so the clone stays
                    // visible for the whole animation.
                    removeImage(rv, generatedIV);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Attaching the set and then starting it lets the animation run on the clone's next
            // draws.
            generatedIV.setAnimation(set);

            // Start the animation
            set.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts work that removes the clone from the container and refreshes the basket counter. It
     * uses runOnUiThread on the app's current activity, so both view changes run on the UI thread.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV) {
        Handler h = new Handler();
        // Schedule a message
        h.postAtTime(new Runnable() {
                         @Override
                         public void run() {
                             Activity activity = MainApplication.getAppActivity();
                             activity.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     rv.removeView(generatedIV);
                                     ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                                 }
                             });
                         }
                     }
                , 450);
    }

    /**
     * Returns false when no favorite leagues were stored. Ids are compared as strings, so callers
     * pass String.valueOf(contestGroupId).
     */
    private boolean isLeaguePresentInFavLeague(String contestGroupId) {
        if (savedFavLeagues == null) {
            return false;
        } else return savedFavLeagues.contains(contestGroupId);
    }

    /**
     * Forwards to the two-argument invalidate; the availability flag is not used here.
     */
    public void invalidate(MatchObject paramMatchObject, boolean chekingBetTiptop, boolean isInternetAvailable) {
        invalidate(paramMatchObject, chekingBetTiptop);
    }

    /**
     * Used for null matches. A later non-null invalidate makes rl, mainInfoLayout and
     * firstrowlayout visible again; the finished container and comment views are set by their own
     * branches.
     */
    public void hideALLView() {
        rl.setVisibility(View.GONE);
        firstrowlayout.setVisibility(View.GONE);
        mainInfoLayout.setVisibility(View.GONE);
        li_finishedContainer.setVisibility(View.GONE);
        tv_commentTopTrends.setVisibility(View.GONE);
        tv_commentTopTrendsHeading.setVisibility(View.GONE);
    }

    /**
     * Rebinds every view for this match. The order matters: matchObject is assigned before
     * setcountry, setBookmarkerImageView and setThumbForFinishMatches read it, and the add
     * button's visibility is decided before the basket-icon check that depends on it.
     */
    public void invalidate(final MatchObject match, boolean chekingBetTiptop) {

        // Cancels the blink first, even on the null path. Otherwise a recycled row would keep
        // flashing the live icon for its previous match.
        if (liveRunnable != null) {
            liveHandler.removeCallbacks(liveRunnable);
            liveRunnable = null;
        }

        if (match == null) {
            hideALLView();
            return;
        }

        matchObject = match;

        // A score of "-1" is written back into the match object as "0". The live text and the
        // finished score then show 0 instead.
        if (match.homeTeamScore != null && match.homeTeamScore.equalsIgnoreCase("-1"))
            match.homeTeamScore = "0";

        if (match.awayTeamScore != null && match.awayTeamScore.equalsIgnoreCase("-1"))
            match.awayTeamScore = "0";

        //Set country name
        countryName.setText(match.countryName + " - ");
        // The country name, flag, league label and header row all open LeagueDetailFragment. They
        // are re-set on every bind so each captures the current match.
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, match, backInterface);
            }
        });

        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, match, backInterface);
            }
        });

        //Set CountgroupName
        SpannableString content = new SpannableString(match.contestGroupName);
        contestGroupNamelbl.setText(content);

        //Set the click listner on it
        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, match, backInterface);
            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, match, backInterface);
            }
        });

        rl.setVisibility(View.VISIBLE);
        mainInfoLayout.setVisibility(View.VISIBLE);
        firstrowlayout.setVisibility(View.VISIBLE);

        homeTeamlbl.setText(match.homeTeamName);
        awayTeamlbl.setText(match.awayTeamName);

        //Percetage and Piechart population
        if (match.totalValue != null && match.totalValue.length() > 0) {
            percentagetextView.setText(Utils.getProgressPercentage(match));
        } else {
            percentagetextView.setText("0%");
        }

        //Top Trends - Recommendation
        tv_commentTopTrends.setVisibility(View.VISIBLE);
        tv_commentTopTrendsHeading.setVisibility(View.VISIBLE);

        // editorPick is HTML. On API 24+ it is parsed in compact mode. When it is empty, both the
        // heading and the comment are hidden.
        if (match.editorPick != null && match.editorPick.length() > 0) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                tv_commentTopTrends.setText(Html.fromHtml(match.editorPick, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_commentTopTrends.setText(Html.fromHtml(match.editorPick));
            }
        } else {
            tv_commentTopTrends.setVisibility(View.GONE);
            tv_commentTopTrendsHeading.setVisibility(View.GONE);
        }


        if (match.marketName != null && match.marketName.length() > 0) {
            _marketNamelbl.setText(match.marketName);
            _marketNamelbl.setVisibility(View.VISIBLE);
        } else {
            _marketNamelbl.setVisibility(View.GONE);
        }

        // The listener is set even when the market label is hidden, so it is only reachable when a
        // market name exists.
        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(match), backInterface);
            }
        });

        // The pie percentage is zero when totalValue is empty.
        if (match.totalValue != null && match.totalValue.length() > 0) {
            pieChart.setPercentage(Utils.getFloatPieChartValue(match));
        } else {
            pieChart.setPercentage(0);
        }


        // A null liveMinutes means the match is not live: date and time on a white background.
        // Otherwise the text is built as, for example, liveMinutes "67" with scores 2 and 1 giving
        // "67'    Score: 2 - 1" on yellow.
        if (match.liveMinutes == null) {
            matchTimelbl.setText(match.matchDate + " " + match.matchTime);
            iv_live.setVisibility(View.GONE);
            mainInfoLayout.setBackgroundResource(R.color.white);
            firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
        } else {
            matchTimelbl.setText(match.liveMinutes + "'" + "    " + "Score: " + match.homeTeamScore + " - " + match.awayTeamScore);
            iv_live.setVisibility(View.VISIBLE);
            mainInfoLayout.setBackgroundResource(R.color.live_yellow);
            firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);
            final Handler handler = liveHandler;
            // Each run shows frame i, advances i (0, 1, 0, ...) and reposts itself after 500 ms.
            // This continues until the next invalidate removes it.
            liveRunnable = new Runnable() {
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
            handler.postDelayed(liveRunnable, 500);
        }
        setcountry();
        oddValuelbl.setText(match.odd);

        // Finished matches hide the add button and show the thumb and score. The finished
        // container appears only when both scores are non-empty. "Finished" replaces the live or
        // date text set above. For other matches, the add button shows only when there is an odd.
        if (Utils.isMatchFinished(match)) {
            bookmarkId = null;
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
            setThumbForFinishMatches();
            String score = match.homeTeamScore + " - " + match.awayTeamScore;
            tv_score.setText(score);
            li_finishedContainer.setVisibility((isValueNotNullOrEmpty(match.homeTeamScore) && isValueNotNullOrEmpty(match.awayTeamScore)) ? View.VISIBLE : View.INVISIBLE);
            matchTimelbl.setText("Finished");
        } else {
            thumbArrowImage.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);
            li_finishedContainer.setVisibility(View.INVISIBLE);
            if (match.odd.equals("")) {
                addtoBasket.setVisibility(View.INVISIBLE);
            } else {
                addtoBasket.setVisibility(View.VISIBLE);
            }
        }

        setBookmarkerImageView();

        //set the odd and bookmark image visibility
        if (match.odd.equals("")) {
            bookmakerImage.setVisibility(View.GONE);
            oddValuelbl.setVisibility(View.INVISIBLE);
        } else {
            oddValuelbl.setVisibility(View.VISIBLE);
            bookmakerImage.setVisibility(View.VISIBLE);
        }

        // The favorite or non-favorite icon is looked up by drawable name at runtime.
        if (isLeaguePresentInFavLeague(String.valueOf(match.contestGroupId))) {
            int res = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            Drawable imagedrawable = ContextCompat.getDrawable(MainApplication.context, res);
            favoriteImageView.setImageDrawable(imagedrawable);
        } else {
            int res = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            Drawable imagedrawable = ContextCompat.getDrawable(MainApplication.context, res);
            favoriteImageView.setImageDrawable(imagedrawable);
        }

        // The tick is computed only when the add button is visible. Match ids are parsed as
        // doubles and cut to int, so "123" and "123.0" count as the same match.
        if (addtoBasket.getVisibility() == View.VISIBLE) {
            matches = SharedPrefHandler.getFavorites();
            boolean found = false;
            if (matches != null && !matches.isEmpty()) {
                for (int i = 0; i < matches.size(); i++) {
                    MatchObject mat = matches.get(i);
                    if ((int) Double.parseDouble(match.matchId) == (int) Double.parseDouble(mat.matchId)) {
                        if (mat.bookMakerId.equals(match.bookMakerId)) {
                            // A stored entry without a market id matches any market. Among entries
                            // with the same id and bookmaker, any matching one decides.
                            if (mat.marketId != null) {
                                found = found || mat.marketId.equals(match.marketId);
                            } else {
                                found = true;
                            }
                        }
                    }
                }
            }
            if (!found) {
                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            } else {
                addtoBasket.setImageResource(R.drawable.tick_added);
            }
        }
    }

    /**
     * True only for a non-null string with at least one character.
     */
    private boolean isValueNotNullOrEmpty(String gettingValue) {
        if (gettingValue != null && gettingValue.length() > 0) {
            return true;
        } else
            return false;
    }

    /**
     * Bookmaker id "120" uses the bundled drawable "ic_120"; any other id is loaded by
     * Utils.fetchSvg from a logo URL built from the id. A null id leaves the image view as it was.
     */
    private void setBookmarkerImageView() {
        if (matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                String imgName = "ic_" + matchObject.bookMakerId;
                Drawable drawable = Utils.getDrawableFromImageName(imgName);
                bookmakerImage.setImageDrawable(drawable);
            } else {
                String url = String.format("http://img.bookmaker-logos.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
            }
        }
    }

    /**
     * thumbFlag "1" shows thumb up and "0" shows thumb down. Any other value, empty or null hides
     * the thumb.
     */
    private void setThumbForFinishMatches() {
        Drawable drawable = null;
        if (matchObject.thumbFlag != null && !matchObject.thumbFlag.isEmpty()) {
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
        } else {
            thumbArrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * Row tap: opens match details for the match bound at tap time.
     */
    @Override
    public void onClick(View v) {
        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Loads the drawable named "country_" plus countryId. getIdentifier returns 0 when no such
     * drawable exists, which falls back to country_235. If loading throws, the flag image and its
     * listener are left unchanged.
     */
    public void setcountry() {

        int res = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        Drawable imagedrawable = null;
        try {
            if (res > 0) {
                imagedrawable = ContextCompat.getDrawable(MainApplication.context, res);
            } else {
                int resId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                imagedrawable = ContextCompat.getDrawable(MainApplication.context, resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagedrawable != null) {
            counrtyflagimageView.setImageDrawable(imagedrawable);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }


    /**
     * Reads matchObject, so it needs a prior non-null invalidate.
     */
    public boolean isMatchinBasket() {
        // True when the match has a finished or awarded status
        return (matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val ||
                matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val);

    }
}
