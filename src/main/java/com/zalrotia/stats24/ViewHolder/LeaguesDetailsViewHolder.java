/*
 * Binds one match row of a league list: teams, market label, percentage pie, date heading, live
 * state, odds with bookmaker logo, country flag, favourite-league icon and basket toggle. The
 * constructor looks up the views once and wires listeners that read the matchObject field at click
 * time, so they always act on the latest bind. setMatchesCompleteList must be called before
 * invalidate, because the date heading compares the bound match with the entry before it in that
 * list. Each invalidate rebinds every view, cancels the previous live-blink task, and attaches a
 * basket listener that edits favourites through SharedPrefHandler and then redraws the whole
 * adapter.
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
import com.zalrotia.stats24.adapters.LeagueListAdapter;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class LeaguesDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Favourites as stored by SharedPrefHandler; reloaded on each bind where the add button is
     * visible and again on every basket click, so it reflects the latest saved state.
     */
    ArrayList<MatchObject> matches = new ArrayList<>();
    public TextView awayTeamlbl;
    ImageView bookmakerImage;
    String bookmarkId;
    public TextView contestGroupNamelbl;
    public TextView countryName;
    ImageView counrtyflagimageView;
    /**
     * The two drawables the live blink alternates between, one per 500 ms tick.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};
    ImageView iv_live;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the holder; one instance is kept per holder so a pending blink can be cancelled on the next
     * bind.
     */
    private final Handler liveHandler = new Handler();
    /**
     * Kept so invalidate can remove it before posting a new one; without that a recycled row would
     * run several blink loops at once.
     */
    private Runnable liveBlinkRunnable;
    public TextView homeTeamlbl;
    View firstrowlayout;
    public TextView percentagetextView;
    /**
     * The adapter's full list; invalidate finds the bound match's position in it to decide on the
     * date heading. It is null until setMatchesCompleteList runs, and invalidate then fails on
     * indexOf.
     */
    ArrayList<MatchObject> matchesCompleteList;
    public TextView matchTimelbl;
    public TextView timetextViewHeading;
    public TextView _marketNamelbl;
    /**
     * Last bound match; the click listeners created in the constructor read this field at click
     * time rather than capturing a model.
     */
    private MatchObject matchObject;
     public TextView oddValuelbl;
    public TextView tv_score;
    LinearLayout mainInfoLayout;
    ImageView thumbArrowImage, addtoBasket;
    ImageView img_match_detail_icon;
    /**
     * League ids read once at construction; later favourite-league changes are not picked up by
     * this holder.
     */
    private ArrayList<String> savedFavLeagues;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    OnBackFromDetailInterface backInterface;
    PieView pieChart;
    LinearLayout editorLayout;
    public TextView editortextView;
    LeagueListAdapter leagueListAdapter;
    ImageView favoriteImageView;
    View dummy;

    /**
     * Looks up all row views, sets listeners that do not depend on the bound model, and styles the
     * pie chart once, since these settings survive holder reuse.
     */
    public LeaguesDetailsViewHolder(LeagueListAdapter leagueListAdapter, Fragment fragment, FragmentActivity fragmentActivity, View itemView, OnBackFromDetailInterface backInterface) {
        super(itemView);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        this.leagueListAdapter = leagueListAdapter;
        dummy = itemView.findViewById(R.id.dummy);
        timetextViewHeading = (TextView) itemView.findViewById(R.id.timetextViewHeading);
        homeTeamlbl = (TextView) itemView.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) itemView.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) itemView.findViewById(R.id.timetextView);
        contestGroupNamelbl = (TextView) itemView.findViewById(R.id.contextLabel);
        _marketNamelbl = (TextView) itemView.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) itemView.findViewById(R.id.oddtextView);
        tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        firstrowlayout = itemView.findViewById(R.id.firstrowlayout);
        bookmakerImage = (ImageView) itemView.findViewById(R.id.bookmakerimageView);
        img_match_detail_icon = (ImageView) itemView.findViewById(R.id.img_match_detail_icon);
        counrtyflagimageView = (ImageView) itemView.findViewById(R.id.counrtyflagimageView);
        thumbArrowImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
        addtoBasket = (ImageView) itemView.findViewById(R.id.add_basket);
        percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);
        countryName = (TextView) itemView.findViewById(R.id.countryName);
        pieChart =  itemView.findViewById(R.id.pieChart);
        iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
        mainInfoLayout = (LinearLayout) itemView.findViewById(R.id.mainInfoLayout);
        favoriteImageView = (ImageView) itemView.findViewById(R.id.favoriteImageView);
        matches = SharedPrefHandler.getFavorites();
        savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();
        // Tapping the percentage opens match details for whatever match is currently bound.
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
        // The pie shows only its orange filled share: every background is transparent and the
        // inner text is hidden.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);
        // Inside LeagueDetailFragment the spacer view gets the silver background instead of its
        // layout default.
        if (fragment instanceof LeagueDetailFragment) {
            dummy.setBackgroundResource(R.color.silver_background_color);
        }
    }

    public void setMatchesCompleteList(ArrayList<MatchObject> matchList) {
        matchesCompleteList = matchList;
    }

    /**
     * Copies the row into a floating ImageView on the fragment's root layout and shrinks it to
     * nothing over 400 ms, after which removeImage takes it down and refreshes the basket counter.
     */
    public void startAnimationToBasket() {
        try {
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.parentlayout);
            itemView.setDrawingCacheEnabled(true);
            // The bitmap is built while caching is enabled, before it is switched off again on the
            // next line.
            Bitmap cache = Bitmap.createBitmap(itemView.getDrawingCache());
            itemView.setDrawingCacheEnabled(false);
            final ImageView generatedIV = new ImageView(fragmentActivity);
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(cache);
            relativeLayout.requestLayout();
            generatedIV.getLayoutParams().height = relativeLayout.getHeight();
            generatedIV.getLayoutParams().width = relativeLayout.getWidth();
            generatedIV.setX(itemView.getX());
            // Places the copy at the row's position, moved down by the first row's height plus a
            // fixed 30 pixels.
            generatedIV.setY(itemView.getY() + firstrowlayout.getHeight() + 30);
            // Assumes the fragment's root holds a RelativeLayout with this id; if the fragment has
            // no view or the cast fails, the catch below swallows it and no animation plays.
            final RelativeLayout rv = (RelativeLayout) fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(generatedIV);
            rv.requestLayout();
            generatedIV.requestLayout();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width1 = displayMetrics.widthPixels;
            // Pivot is derived from screen size: 90% of the width and four fifths of the height.
            // On a 1080 by 1920 display that gives 972 and 1920 - 384 = 1536, and scaling from 1
            // to 0 collapses the copy toward that point.
            float width2 = (float) width1 * 0.9f;

            // Shrink the snapshot towards the basket position near the bottom right
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, width2, height - (height / 5));
            scaleAnimation.setDuration(400);

            // Set animation listener
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(scaleAnimation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is only removed once the scale has ended, so it never disappears
                    // mid-animation.
                    removeImage(rv, generatedIV);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            generatedIV.setAnimation(animation);
            animation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a task that, on the app activity's UI thread, removes the overlay and refreshes the
     * basket badge; the cast requires the app activity to be a HomeActivity.
     */
    private void removeImage(RelativeLayout rv, ImageView v) {
        int timeDelay = 450;
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                rv.removeView(v);
                                ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                            }
                        });
            }
        }, timeDelay);
    }

    /**
     * A null saved list is treated as having no favourite leagues.
     */
    private boolean isLeaguePresentInFavLeague(String leagueId) {
        if (savedFavLeagues == null) {
            return false;
        } else {
            return savedFavLeagues.contains(leagueId);
        }
    }

    /**
     * Forwards to the three-argument overload, passing mode on as the heading mode.
     */
    public void invalidate(MatchObject model, boolean isMatchDetails, boolean isEditorVisible, int mode) {
        invalidate(model, isMatchDetails, mode);
    }

    /**
     * Rebinds the row for one match; headDateModet equal to 1 forces the date heading even when
     * the previous match shares its date and time.
     */
    public void invalidate(MatchObject model, boolean isMatchDetails, int headDateModet) {
        matchObject = model;
        // A score of "-1" is rewritten to "0" in the model itself, so every later reader of this
        // object sees 0.
        if (matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1"))
            matchObject.homeTeamScore = "0";
        if (matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1"))
            matchObject.awayTeamScore = "0";
        countryName.setText(matchObject.countryName + " - ");
        // Country, league and first-row taps open the league screen, except when the row is
        // already inside LeagueDetailFragment.
        countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(fragment instanceof LeagueDetailFragment))
                    LeagueDetailFragment.show(fragment, model, backInterface);
            }
        });
        homeTeamlbl.setText(matchObject.homeTeamName);
        awayTeamlbl.setText(matchObject.awayTeamName);
        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0) {
            // totalValue must be numeric text; a non-numeric value throws NumberFormatException
            // here. The rounded value is cast to int before "%" is added.
            double totalValue = Double.parseDouble(matchObject.totalValue);
            percentagetextView.setText((int) Utils.round(totalValue , 0) + "%");
        } else {
            percentagetextView.setText("0%");
        }

        if (matchObject.marketName != null && matchObject.marketName.length() > 0) {
            _marketNamelbl.setVisibility(View.VISIBLE);
            // For these four market ids the bet name is added in parentheses unless the market
            // name already contains it; for example "Over/Under" with bet "2.5" shows "Over/Under
            // ( 2.5 )". The chart row is also made visible.
            if (matchObject.marketId.equalsIgnoreCase("51") ||
                    matchObject.marketId.equalsIgnoreCase("52") ||
                    matchObject.marketId.equalsIgnoreCase("53") ||
                    matchObject.marketId.equalsIgnoreCase("54")) {

                if (!matchObject.marketName.contains(matchObject.betName)) {
                    _marketNamelbl.setText(matchObject.marketName + " ( " + matchObject.betName + " )");
                } else {
                    _marketNamelbl.setText(matchObject.marketName);
                }
                firstrowlayout.setVisibility(View.VISIBLE);
                pieChart.setVisibility(View.VISIBLE);
                percentagetextView.setVisibility(View.VISIBLE);
                img_match_detail_icon.setVisibility(View.GONE);
            } else {
                _marketNamelbl.setText(matchObject.marketName);
            }
        } else {
            // Without a market name the row collapses to the match-detail icon, and the first row
            // and pie are hidden.
            _marketNamelbl.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            percentagetextView.setVisibility(View.GONE);
            img_match_detail_icon.setVisibility(View.VISIBLE);
            firstrowlayout.setVisibility(View.GONE);
        }
        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market label opens market details built from the captured model.
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(model), backInterface);
            }
        });

        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0) {
            // The pie value comes from Utils.getFloatPieChartValue and is only set when totalValue
            // is present.
            float value = Utils.getFloatPieChartValue(matchObject);
            pieChart.setPercentage(value);
        }

        SpannableString content = new SpannableString(matchObject.contestGroupName);
        contestGroupNamelbl.setText(content);
        contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(fragment instanceof LeagueDetailFragment))
                    LeagueDetailFragment.show(fragment, model, backInterface);
            }
        });

        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(fragment instanceof LeagueDetailFragment))
                    LeagueDetailFragment.show(fragment, model, backInterface);
            }
        });
        // Show the date heading only when the date/time differs from the previous match in the
        // list, or when forced by the mode
        int index = matchesCompleteList.indexOf(matchObject);
        // The first row, and a match not found in the list (indexOf gives -1), both have no
        // previous match, so they always show a heading.
        MatchObject previous = index > 0 ? matchesCompleteList.get(index - 1) : null;
        // The heading appears only when the joined date and time text differs, ignoring case, from
        // the previous match, so matches sharing a kickoff are grouped under one heading.
        if (previous == null || !(previous.matchDate + " " + previous.matchTime).equalsIgnoreCase(matchObject.matchDate + " " + matchObject.matchTime)) {
            timetextViewHeading.setVisibility(View.VISIBLE);
            timetextViewHeading.setText(matchObject.UpdateLeagueDetailsMatchDateFullFormat(matchObject.UnformatDate, matchObject.UnformatTime));
        } else {
            timetextViewHeading.setVisibility(View.GONE);
            // Mode 1 shows the heading on every row, even under an identical kickoff.
            if (headDateModet == 1) {
                timetextViewHeading.setVisibility(View.VISIBLE);
                timetextViewHeading.setText(matchObject.UpdateLeagueDetailsMatchDateFullFormat(matchObject.UnformatDate, matchObject.UnformatTime));
            } else timetextViewHeading.setVisibility(View.GONE);
        }

        // Stops the blink left from this holder's previous bind before deciding whether the new
        // match is live.
        if (liveBlinkRunnable != null) {
            liveHandler.removeCallbacks(liveBlinkRunnable);
            liveBlinkRunnable = null;
        }
        // A null liveMinutes means the match is not live: the row shows its date and time on white
        // backgrounds.
        if (matchObject.liveMinutes == null) {
            matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
            iv_live.setVisibility(View.GONE);
            mainInfoLayout.setBackgroundResource(R.color.white);
            firstrowlayout.setBackgroundResource(R.drawable.solid_white_container_grey_shadow_v3);
        } else {
            // For example, liveMinutes "67" with scores "1" and "0" shows "67'    Score: 1 - 0".
            matchTimelbl.setText(matchObject.liveMinutes + "'" + "    " + "Score: " + matchObject.homeTeamScore + " - " + matchObject.awayTeamScore);
            iv_live.setVisibility(View.VISIBLE);
            mainInfoLayout.setBackgroundResource(R.color.live_yellow);
            firstrowlayout.setBackgroundResource(R.drawable.solid_yellow_container_grey_shadow_v3);

            // Blink the live indicator by alternating its images
            final Handler mHandler = liveHandler;
            // Each run shows the next image and reposts itself 500 ms later, cycling the index 0,
            // 1, 0, 1; the loop only stops when a later bind removes it.
            liveBlinkRunnable = new Runnable() {
                int imageIndex = 0;

                @Override
                public void run() {
                    iv_live.setImageResource(imageArray[imageIndex]);
                    imageIndex++;
                    if (imageIndex > imageArray.length - 1)
                        imageIndex = 0;
                    mHandler.postDelayed(this, 500);
                }
            };
            // The first swap happens 500 ms after binding; until then the layout's own image
            // shows.
            mHandler.postDelayed(liveBlinkRunnable, 500);
        }
        setcountry();

        oddValuelbl.setText(matchObject.odd);

        tv_score.setVisibility(View.GONE);

        // For a finished match the basket button is hidden, the thumb result is shown, and the
        // final score appears only when both scores are non-empty.
        if (Utils.isMatchFinished(matchObject)) {
            bookmarkId = null;
            addtoBasket.setVisibility(View.INVISIBLE);
            thumbArrowImage.setVisibility(View.VISIBLE);
            if (matchObject.homeTeamScore != null && matchObject.homeTeamScore.length() > 0 &&
                    matchObject.awayTeamScore != null && matchObject.awayTeamScore.length() > 0) {
                tv_score.setVisibility(View.VISIBLE);
                tv_score.setText(matchObject.homeTeamScore + " - " + matchObject.awayTeamScore);
            }
            setThumbForFinishMatches();
        } else {
            thumbArrowImage.setVisibility(View.GONE);
            // An empty odd string hides the add button; the odd must not be null, or equals fails.
            if (matchObject.odd.equals("")) {
                addtoBasket.setVisibility(View.INVISIBLE);
            } else {
                addtoBasket.setVisibility(View.VISIBLE);
            }
        }

        if (matchObject.odd.equals("")) {
            bookmakerImage.setVisibility(View.GONE);
            oddValuelbl.setVisibility(View.INVISIBLE);
        } else {
            setBookmarkerImageView();
            oddValuelbl.setVisibility(View.VISIBLE);
            bookmakerImage.setVisibility(View.VISIBLE);
        }

        // contestGroupId is turned into a string because the saved league list holds strings; the
        // icon is looked up by drawable name.
        if (isLeaguePresentInFavLeague(String.valueOf(matchObject.contestGroupId))) {
            int icon = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            Drawable newImg = ContextCompat.getDrawable(MainApplication.context, icon);
            favoriteImageView.setImageDrawable(newImg);
        } else {
            int icon = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            Drawable newImg = ContextCompat.getDrawable(MainApplication.context, icon);
            favoriteImageView.setImageDrawable(newImg);
        }

        // Only a visible add button needs its icon chosen. Match ids are compared as ints parsed
        // from doubles, so "123" and "123.0" are equal. Then the bookmaker must match, and a
        // stored entry without a marketId matches any market. The last entry with the same match
        // and bookmaker decides the result.
        if (addtoBasket.getVisibility() == View.VISIBLE) {
            matches = SharedPrefHandler.getFavorites();
            boolean matchIsinTheBasket = false;
            if (matches != null && !matches.isEmpty()) {
                for (int i = 0; i < matches.size(); i++) {
                    MatchObject newObject = matches.get(i);
                    if ((int) Double.parseDouble(matchObject.matchId) == (int) Double.parseDouble(newObject.matchId)) {
                        if (newObject.bookMakerId.equals(matchObject.bookMakerId)) {
                            if (newObject.marketId != null) {
                                matchIsinTheBasket = newObject.marketId.equals(matchObject.marketId);
                            } else
                                matchIsinTheBasket = true;
                        }
                    }
                }
            }
            // The icon is set on every bind, so an empty or null list shows the add icon.
            if (!matchIsinTheBasket) {
                addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            } else {
                addtoBasket.setImageResource(R.drawable.tick_added);
            }
        }

        // Acts as a toggle. Every stored entry with this match id is first removed from
        // preferences. The decision is then made against the list read before those removals,
        // using plain string equality unlike the bind check. A match already in the basket is
        // removed; otherwise its date is reformatted, it is saved and the animation plays.
        addtoBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matches = SharedPrefHandler.getFavorites();
                if (matches != null && !matches.isEmpty()) {
                    for (int i = 0; i < matches.size(); i++) {
                        if (matches.get(i).matchId.equalsIgnoreCase(model.matchId)) {
                            SharedPrefHandler.removeFavorite(matches.get(i));
                        }
                    }
                    boolean matchIsinTheBasket = false;
                    for (int i = 0; i < matches.size(); i++) {
                        MatchObject newObject = matches.get(i);
                        if (newObject.matchId.equals(model.matchId)) {
                            if (newObject.bookMakerId.equals(model.bookMakerId)) {
                                if (newObject.marketId != null) {
                                    matchIsinTheBasket = newObject.marketId.equals(model.marketId);
                                } else
                                    matchIsinTheBasket = true;
                            }
                        }
                    }
                    if (!matchIsinTheBasket) {
                        model.UpdateMatchDateFormat();
                        SharedPrefHandler.addFavorite(model);
                        startAnimationToBasket();
                        addtoBasket.setImageResource(R.drawable.tick_added);
                    } else {
                        SharedPrefHandler.removeFavorite(model);
                        addtoBasket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }
                } else {
                    // With no saved favourites the match is saved directly without the membership
                    // check.
                    SharedPrefHandler.addFavorite(model);
                    addtoBasket.setImageResource(R.drawable.tick_added);
                    startAnimationToBasket();
                }
                // Rebinds every row so other rows of the same match pick up the new basket state.
                leagueListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Records the bookmaker id and shows its logo: id "120" uses the bundled drawable named
     * ic_120, and any other id is loaded from a remote image address built from the id through
     * Utils.fetchSvg.
     */
    private void setBookmarkerImageView() {
        if (matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                String imgName = "ic_" + matchObject.bookMakerId;
                Drawable newImg = Utils.getDrawableFromImageName(imgName);
                bookmakerImage.setImageDrawable(newImg);
            } else {
                String svgName = String.format("http://img.bookmakers.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, svgName, bookmakerImage);
            }
        }
    }

    /**
     * thumbFlag "1" shows a thumb up and "0" a thumb down; any other value, empty or null hides
     * the thumb.
     */
    private void setThumbForFinishMatches() {
        Drawable newImg = null;
        if (matchObject.thumbFlag != null && !matchObject.thumbFlag.isEmpty()) {
            if (matchObject.thumbFlag.equals("1")) {
                newImg = Utils.getDrawableFromImageName("thumb_up");
            } else if (matchObject.thumbFlag.equals("0")) {
                newImg = Utils.getDrawableFromImageName("thumb_down");
            }
            if (newImg != null) {
                thumbArrowImage.setVisibility(View.VISIBLE);
                thumbArrowImage.setImageDrawable(newImg);
            } else {
                thumbArrowImage.setVisibility(View.GONE);
            }
        } else {
            thumbArrowImage.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping anywhere else on the row opens the match-details pager for the bound match.
     */
    @Override
    public void onClick(View v) {
        MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
    }

    /**
     * Looks up the flag drawable named "country_" plus countryId; getIdentifier returns 0 when
     * there is none, and the code then uses the drawable named country_235. The flag's click
     * listener is attached only when a drawable was found, and unlike the text labels it opens the
     * league screen even inside LeagueDetailFragment.
     */
    public void setcountry() {
        int icon = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        Drawable newImg = null;
        try {
            if (icon > 0) {
                newImg = ContextCompat.getDrawable(MainApplication.context, icon);
            } else {
                int id = MainApplication.context.getResources().getIdentifier("country_" + "235", "drawable", MainApplication.context.getPackageName());
                newImg = ContextCompat.getDrawable(MainApplication.context, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newImg != null) {
            counrtyflagimageView.setImageDrawable(newImg);
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
        }
    }

    /**
     * True when matchStatusId equals any of four MatchStatus values: FINISHED, FINISHED_AET,
     * FINISHED_AP or AWARDED.
     */
    public boolean isMatchinBasket() {
        return matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AET.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusFINISHED_AP.val
                || matchObject.matchStatusId == Constants.MatchStatus.MatchStatusAWARDED.val;
    }
}
