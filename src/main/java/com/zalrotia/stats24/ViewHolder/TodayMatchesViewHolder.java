/*
 * Binds one match row of a RecyclerView list: the team names, country flag, league, market with
 * its pie chart and percentage, the odd with its bookmaker logo, the live or finished state, and
 * the basket and favorite-league icons. The constructor looks up the views once and attaches click
 * listeners that read the matchObject field, so each listener acts on whichever match the latest
 * invalidate call bound. invalidate must run before any of those clicks, because matchObject
 * starts as null. For live matches a runnable on a Handler blinks the live icon, and that runnable
 * is cancelled on every rebind. The add-to-basket button stores or removes the match through
 * SharedPrefHandler and plays a shrinking snapshot animation toward the basket.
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

public class TodayMatchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView img_match_detail_icon;
    public TextView percentagetextView;
    ImageView bookmakerImage;
    public TextView countryName;
    PieView pieChart;
    ImageView iv_live;
    LinearLayout mainInfoLayout;
    ImageView favoriteImageView;
    /**
     * Favorite league ids, read once in the constructor; invalidate checks every bound match
     * against this snapshot.
     */
    private ArrayList<String> savedFavLeagues;


    FragmentActivity fragmentActivity;
    Fragment fragment;


    OnBackFromDetailInterface backInterface;

    /**
     * Basket contents from SharedPrefHandler, loaded in the constructor and reloaded in invalidate
     * whenever the basket button is visible.
     */
    ArrayList<MatchObject> matches = new ArrayList<>();

    public TextView homeTeamlbl, awayTeamlbl, matchTimelbl, contestGroupNamelbl;

    public TextView oddValuelbl;

    public TextView tv_score;

    View firstrowlayout;

    public TextView _marketNamelbl;
    ImageView counrtyflagimageView;
    ImageView thumbArrowImage;

    ImageView addtoBasket;

    /**
     * Bookmaker id of the logo last requested; it is cleared when the bound match is finished.
     */
    String bookmarkId;

    LinearLayout editorLayout;
    public TextView editortextView;

    /**
     * Match bound by the latest invalidate. It is null until then, and the listeners set in the
     * constructor read it at click time.
     */
    private MatchObject matchObject;

    /**
     * A Handler created with no arguments posts to the thread that built the holder, which lets
     * the blink runnable change iv_live directly.
     */
    private final Handler liveHandler = new Handler();
    /**
     * At most one blink loop runs per holder, because invalidate removes this runnable before it
     * may start a new one.
     */
    private Runnable liveRunnable;

    /**
     * Frames the live indicator cycles through in order; the runnable wraps its index back to 0
     * after the last frame, so adding a frame needs no other change.
     */
    int[] imageArray = new int[]{
            R.drawable.round_live_match_orange_solid_v3,
            R.drawable.round_live_match_light_orange_solid_v3,

    };

    /**
     * Looks up every view, reads the basket and the favorite leagues once, and wires the
     * listeners. The pie chart gets an orange slice on transparent backgrounds with its inner text
     * hidden, because the percentage is shown in percentagetextView.
     */
    public TodayMatchesViewHolder(final Boolean isTranningList, final Fragment fragment, final FragmentActivity fragmentActivity, View view, final OnBackFromDetailInterface backInterface) {
        super(view);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        homeTeamlbl = view.findViewById(R.id.homeTextView);
        awayTeamlbl = view.findViewById(R.id.awayTextView);
        matchTimelbl = view.findViewById(R.id.timetextView);
        contestGroupNamelbl = view.findViewById(R.id.contextLabel);
        _marketNamelbl = view.findViewById(R.id.leaguetextView);
        oddValuelbl = view.findViewById(R.id.oddtextView);
        tv_score = view.findViewById(R.id.tv_score);
        firstrowlayout = view.findViewById(R.id.firstrowlayout);
        bookmakerImage = view.findViewById(R.id.bookmakerimageView);
        img_match_detail_icon = view.findViewById(R.id.img_match_detail_icon);
        counrtyflagimageView = view.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = view.findViewById(R.id.thumbImageView);
        addtoBasket = view.findViewById(R.id.add_basket);
        percentagetextView = view.findViewById(R.id.percentagetextView);
        countryName = view.findViewById(R.id.countryName);
        pieChart = view.findViewById(R.id.pieChart);
        iv_live = view.findViewById(R.id.iv_live);
        mainInfoLayout = view.findViewById(R.id.mainInfoLayout);
        favoriteImageView = view.findViewById(R.id.favoriteImageView);

        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

        // Tapping the percentage opens the same match detail screen as tapping the row.
        percentagetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_) {
                MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
            }
        });



        // Opens the bound match's bookmakerLink in a browser through Utils.
        bookmakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(matchObject.bookmakerLink);
            }
        });

        // A tap on the row goes to onClick below.
        view.setOnClickListener(this);

        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles basket membership. On add, the match date format is updated before
                // saving, and the basket counter is refreshed in removeImage once the animation
                // ends. On removal, the counter is refreshed straight away.
                if (!SharedPrefHandler.isFavoriteMatch(matchObject)) {
                    matchObject.UpdateMatchDateFormat();
                    SharedPrefHandler.addFavorite(matchObject);
                    startAnimationToBasket();
                    addtoBasket.setImageResource(R.drawable.tick_added);
                } else {
                    SharedPrefHandler.removeFavorite(matchObject);
                    addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }


            }
        });


        // Colours are read through MainApplication.context, not through the view's context.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));

        pieChart.setInnerTextVisibility(View.GONE);

    }

    /**
     * Copies the row into a bitmap and overlays it as an ImageView at the row's position. It then
     * shrinks the copy to nothing over 400 ms toward a point near the lower right of the screen
     * and removes it afterwards. An exception, such as a null drawing cache or fragment view, is
     * printed and the animation is skipped; the caller has already saved the basket change by
     * then.
     */
    public void startAnimationToBasket() {

        try {
            RelativeLayout layout = itemView.findViewById(R.id.parentlayout);

            // Enabling the cache lets getDrawingCache return the row as a bitmap, and the bitmap
            // is created before the cache is turned off again.
            itemView.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);

            final ImageView generatedIV = new ImageView(fragmentActivity);
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            generatedIV.setImageBitmap(bitmap);

            layout.requestLayout();

            generatedIV.getLayoutParams().height = layout.getHeight();
            generatedIV.getLayoutParams().width = layout.getWidth();

            generatedIV.setX(itemView.getX());
            // The copy starts at the row's x, and at the row's y moved down by the first row's
            // height plus 30 pixels.
            generatedIV.setY(itemView.getY() + firstrowlayout.getHeight() + 30);
            // The overlay is added to the fragment view's LinearLayout01 container, which the
            // assignment requires to be a RelativeLayout.
            final RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);

            rv.addView(generatedIV);

            rv.requestLayout();
            generatedIV.requestLayout();

            // Get screenSize
            DisplayMetrics metrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Screen size sets the shrink pivot at 90% of the width and four fifths of the height.
            // On a 1080 x 1920 display that is (972, 1536), and the copy scales from 1 to 0 toward
            // that point.
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            // Scaling animation
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                    (float) (0.9 * width),  // basket location
                    height - (height / 5));
            scaleAnimation.setDuration(400);
            // AnimationSet(false) lets each child animation keep its own interpolator. The
            // listener sits on the set, so the overlay is removed when the whole set ends.
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(scaleAnimation);

            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeImage(rv, generatedIV);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            generatedIV.setAnimation(set);
            set.start();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the overlay and refreshes the basket counter, running both through runOnUiThread on
     * the app activity. The cast throws ClassCastException if that activity is not a HomeActivity.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV) {


        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {


            @Override
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    public void run() {


                        rv.removeView(generatedIV);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();


                    }
                });

            }
        }, 450);


    }


    /**
     * A null list counts as not favorite. Ids are compared as strings, which is why invalidate
     * passes contestGroupId through String.valueOf.
     */
    private boolean isLeaguePresentInFavLeague(String leagueId) {

        if (savedFavLeagues == null)
            return false;
        else
            return savedFavLeagues.contains(leagueId);

    }


    /**
     * Ignores AddToFavoritesLeague and delegates to the three-argument overload.
     */
    public void invalidate(MatchObject marketObject, boolean AddToFavorite, boolean AddToFavoritesLeague, int type) {
        invalidate(marketObject, AddToFavorite, type);

    }

    /**
     * Binds marketObject to every view in this order: stop any previous blink loop, normalise the
     * scores, set texts and listeners, style the row as live or scheduled from liveMinutes, show
     * or hide the market parts from marketName, set the flag and the odd, switch to the finished
     * layout, then set the bookmaker logo, the league star and the basket icon. A type of 3 moves
     * the white or yellow container background from firstrowlayout to the market label.
     */
    public void invalidate(final MatchObject marketObject, boolean AddToFavorite, int type) {

        // Stored first, because setcountry, setBookmarkerImageView and setThumbForFinishMatches
        // read the field rather than the parameter.
        this.matchObject = marketObject;

        // A recycled holder may still run the blink loop of its previous match; removing it keeps
        // a scheduled row from blinking.
        if (liveRunnable != null) {
            liveHandler.removeCallbacks(liveRunnable);
            liveRunnable = null;
        }

        // Null, empty or "-1" scores become "0" on the model itself, so the live text and the
        // final score never show -1. For example, "-1" against "2" is shown as 0 - 2.
        if (marketObject.homeTeamScore == null || marketObject.homeTeamScore.equalsIgnoreCase("-1") || marketObject.homeTeamScore.equalsIgnoreCase("")) {
            marketObject.homeTeamScore = "0";
        }

        if (marketObject.awayTeamScore == null || marketObject.awayTeamScore.equalsIgnoreCase("-1") || marketObject.awayTeamScore.equalsIgnoreCase("")) {
            marketObject.awayTeamScore = "0";
        }




        //Set Country

        countryName.setText(marketObject.countryName + " - ");

        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, marketObject, backInterface);
            }
        });


        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, marketObject, backInterface);
            }
        });

        // Set league Name
        SpannableString content = new SpannableString(marketObject.contestGroupName);

        contestGroupNamelbl.setText(content);

        // The country, the league name, the header row and the flag all open the league detail.
        // The market label opens a market detail built by ObjectsConvertorUtils.
        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LeagueDetailFragment.show(fragment, marketObject, backInterface);
            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, marketObject, backInterface);
            }
        });

        counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, marketObject, backInterface);
            }
        });

        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(marketObject), backInterface);
            }
        });

        homeTeamlbl.setText(marketObject.homeTeamName);
        awayTeamlbl.setText(marketObject.awayTeamName);

        // A percentage is computed only when totalValue is non-empty; otherwise the label and the
        // pie both show 0.
        if (marketObject.totalValue != null && marketObject.totalValue.length() > 0) {
            percentagetextView.setText(Utils.getProgressPercentage(marketObject));
        }
        else {
            percentagetextView.setText("0%");
        }

        if (marketObject.totalValue != null && marketObject.totalValue.length() > 0){
            pieChart.setPercentage(Utils.getFloatPieChartValue(marketObject));
        }
        else {
            pieChart.setPercentage(0);
        }

        // Without liveMinutes the row shows the date and time on white with the live icon hidden.
        // With liveMinutes the text reads like 67'    Score: 1 - 0, and the backgrounds turn
        // yellow.
        if (marketObject.liveMinutes == null) {
            matchTimelbl.setText(marketObject.matchDate + " " + marketObject.matchTime);
            iv_live.setVisibility(View.GONE);
            mainInfoLayout.setBackgroundResource(R.color.white);
            if (type == 3)
                _marketNamelbl.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
            else
                firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
        } else {

            matchTimelbl.setText(marketObject.liveMinutes + "'    Score: " + marketObject.homeTeamScore + " - " + marketObject.awayTeamScore);
            iv_live.setVisibility(View.VISIBLE);
            mainInfoLayout.setBackgroundResource(R.color.live_yellow);
            if (type == 3)
                _marketNamelbl.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);
            else
                firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);

            // Cycle the live indicator images every 500 ms
            liveRunnable = new Runnable() {
                // Each runnable has its own index, so every new bind starts from the first frame.
                int imageIndex = 0;


                @Override
                public void run() {

                    iv_live.setImageResource(imageArray[imageIndex]);
                    imageIndex++;

                    // With two frames the index runs 0, 1, 0, 1 and so on, switching the icon
                    // every 500 ms.
                    if (imageIndex > imageArray.length - 1)
                        imageIndex = 0;

                    // Reposts itself, so the loop ends only through removeCallbacks in a later
                    // invalidate.
                    liveHandler.postDelayed(this, 500);
                }
            };
            liveHandler.postDelayed(liveRunnable, 500);
        }

        if (marketObject.marketName != null && marketObject.marketName.length() > 0) {
            _marketNamelbl.setText(marketObject.marketName);
            _marketNamelbl.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.VISIBLE);
            percentagetextView.setVisibility(View.VISIBLE);
            img_match_detail_icon.setVisibility(View.GONE);
        } else {
            _marketNamelbl.setVisibility(View.GONE);
            // When type is not 3, this silver background replaces the white or yellow container
            // background set above.
            firstrowlayout.setBackgroundResource(R.color.silver_background_color);
            pieChart.setVisibility(View.GONE);
            percentagetextView.setVisibility(View.GONE);
            img_match_detail_icon.setVisibility(View.VISIBLE);
        }


        // Reads matchObject.countryId, so it depends on the field assignment at the top of this
        // method.
        setcountry();

        oddValuelbl.setText(marketObject.odd);


        // A finished match hides the basket button, shows the final score and the thumb, and
        // replaces the time or live text set earlier with Finished. Otherwise the basket button is
        // visible only when an odd exists.
        if (Utils.isMatchFinished(marketObject)) {

            bookmarkId = null;
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            tv_score.setVisibility(View.VISIBLE);
            setThumbForFinishMatches();
            tv_score.setText(marketObject.homeTeamScore + " - " + marketObject.awayTeamScore);
            matchTimelbl.setText("Finished");
        } else {
            thumbArrowImage.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);
            if (marketObject.odd.equals("")) {
                addtoBasket.setVisibility(View.INVISIBLE);
            } else {
                addtoBasket.setVisibility(View.VISIBLE);
            }
        }


        // An empty odd hides the logo and makes the odd label INVISIBLE, so its space stays
        // reserved; otherwise the logo is requested.
        if (marketObject.odd.equals("")) {

            bookmakerImage.setVisibility(View.GONE);
            oddValuelbl.setVisibility(View.INVISIBLE);
        } else {
            setBookmarkerImageView();
            oddValuelbl.setVisibility(View.VISIBLE);
            bookmakerImage.setVisibility(View.VISIBLE);
        }

        // The star drawables are found by name at runtime, so renaming the favorite or
        // non_favorite resources fails only when a row is bound, not at compile time.
        if (isLeaguePresentInFavLeague(String.valueOf(marketObject.contestGroupId))) {

            int resourceId = MainApplication.context.getResources().getIdentifier("favorite", "drawable",
                    MainApplication.context.getPackageName());
            Drawable myDrawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
            favoriteImageView.setImageDrawable(myDrawable);

        } else {
            {
                int resourceId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable",
                        MainApplication.context.getPackageName());
                Drawable myDrawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
                favoriteImageView.setImageDrawable(myDrawable);

            }
        }

        // The basket icon is only updated while the button is visible. On an empty or null basket
        // the add icon is set and the method returns.
        if (addtoBasket.getVisibility() == View.VISIBLE) {

            // Reloaded on each bind, so the icon reflects basket changes made from other rows.
            matches = SharedPrefHandler.getFavorites();

            if (matches == null || matches.isEmpty()) {
                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                return;
            }

            boolean isMarketInBasket = false;
            for (int i = 0; i < matches.size(); i++) {
                MatchObject match = matches.get(i);

                // Match ids are parsed as doubles and truncated to int, so "123" and "123.0" are
                // equal. The bookmaker must match too. Any matching entry marks the market as in
                // the basket.
                if ((int) Double.parseDouble(marketObject.matchId) == (int) Double.parseDouble(match.matchId) && match.bookMakerId.equals(marketObject.bookMakerId)) {

                    // A stored entry with a null marketId matches any market of that match;
                    // otherwise the market ids must be equal.
                    if (match.marketId == null || match.marketId.equals(marketObject.marketId))
                        isMarketInBasket = true;
                }
            }

            if (!isMarketInBasket) {

                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            } else {
                addtoBasket.setImageResource(R.drawable.tick_added);

            }
        }
    }

    /**
     * Id "120" uses a bundled drawable named "ic_" plus the id, here ic_120. Every other id loads
     * a PNG logo through Utils.fetchSvg from a remote address built from the id. A null
     * matchObject or bookmaker id returns early and leaves the previous image in place.
     */
    private void setBookmarkerImageView() {

        if (matchObject == null || matchObject.bookMakerId == null) {
            return;
        }

        bookmarkId = matchObject.bookMakerId;

        if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
            {

                final Drawable drawableFromImageName = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
                bookmakerImage.setImageDrawable(drawableFromImageName);

            }
        } else {
            String url = String.format("http://img.bookmaker-logos.example/bookmakers/png/%s.png", matchObject.bookMakerId);

            Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
        }
    }


    /**
     * A thumbFlag of "1" shows the thumb up and "0" the thumb down. Null, empty or any other value
     * hides the arrow, overriding the VISIBLE that invalidate set just before.
     */
    private void setThumbForFinishMatches() {
        if (matchObject.thumbFlag == null || matchObject.thumbFlag.isEmpty()) {
            thumbArrowImage.setVisibility(View.GONE);
            return;
        }

        Drawable drawableThumb = null;

        if (matchObject.thumbFlag.equals("1")) {
            drawableThumb = Utils.getDrawableFromImageName("thumb_up");
        } else if (matchObject.thumbFlag.equals("0")) {
            drawableThumb = Utils.getDrawableFromImageName("thumb_down");
        }

        if (drawableThumb != null) {
            thumbArrowImage.setVisibility(View.VISIBLE);
            thumbArrowImage.setImageDrawable(drawableThumb);
        } else {
            thumbArrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the match detail pager for the bound match.
     */
    @Override
    public void onClick(View v) {

        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Looks up the drawable named country_ plus countryId. getIdentifier returns 0 when the name
     * is missing, and the else branch then uses the fixed country_235 drawable. If an exception
     * occurs, the flag stays unchanged. The flag's listener is reset only when a drawable was
     * found.
     */
    public void setcountry() {

        Drawable myDrawable = null;
        try {
            String resourceName = "country_" + matchObject.countryId;
            int resourceId = MainApplication.context.getResources().getIdentifier(resourceName, "drawable",
                    MainApplication.context.getPackageName());
            if (resourceId > 0)
                myDrawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
            else {
                // Fall back to the default flag
                String resourceNameEng = "country_" + 235;
                int resourceIdEng = MainApplication.context.getResources().getIdentifier(resourceNameEng, "drawable",
                        MainApplication.context.getPackageName());

                myDrawable = ContextCompat.getDrawable(MainApplication.context, resourceIdEng);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (myDrawable != null) {
            counrtyflagimageView.setImageDrawable(myDrawable);

            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });




        }
    }

    /**
     * Returns true only when matchStatusId equals one of four Constants.MatchStatus values:
     * FINISHED, FINISHED_AET, FINISHED_AP or AWARDED. Every other status gives false.
     */
    public boolean isMatchinBasket() {

        if ((matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val)) {
            return true;
        }

        return false;
    }



}
