/*
 * Binds a list of in-play value-bet entries into list rows using the view-holder pattern: getView
 * inflates a row or reuses one, fills it from the entry at that position, and picks an upcoming,
 * finished or live layout. Taps on the country, contest name or flag open the league detail, a tap
 * on the row opens match details, and the bookmaker logo or bet-now text opens the bookmaker link.
 * The add button toggles the entry in the favourites kept by SharedPrefHandler; when adding, it
 * flies a snapshot of the row toward the basket. A live row owns a self-reposting blink runnable
 * stored in its holder, and each bind cancels that runnable before a new one can start.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.classes.InPlayValueBetHunter;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list by reference, not a copy, so getCount and getView see the list exactly
 * as it is at each call.
 */
public class InPlayValueBetHunterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<InPlayValueBetHunter> inPlayValueBetObjects;
    /**
     * Passed on to the league and match detail screens opened from row taps.
     */
    OnBackFromDetailInterface backInterface;
    Context m_ctx;
    /**
     * Host for the detail screens, and the source of the activity and root view used by the basket
     * animation.
     */
    Fragment fragment;
    View itemView;

    /**
     * Frames for the live indicator, which the blink runnable steps through in order and then
     * wraps back to the start.
     */
    int[] imageArray = {R.drawable.round_live_match_orange_solid_v3,
            R.drawable.round_live_match_light_orange_solid_v3,};


    /**
     * ctx supplies both the inflater and the context for the "Added to basket" toast.
     */
    public InPlayValueBetHunterAdapter(Fragment fragment, Context ctx, List<InPlayValueBetHunter> _inPlayValueBetObjects, OnBackFromDetailInterface _backInterface) {
        this.fragment = fragment;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inPlayValueBetObjects = _inPlayValueBetObjects;
        backInterface = _backInterface;
        m_ctx = ctx;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called on it directly.
        return inPlayValueBetObjects.size();
    }

    @Override
    public InPlayValueBetHunter getItem(int position) {
        return inPlayValueBetObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final InPlayValueBetHunterViewHolder holder;
        final View rowView;
        // A null convertView means no recycled row, so the row is inflated and every child is
        // looked up once and cached in a holder stored as the row's tag. A recycled row gets its
        // holder back from the tag and still shows the previous entry, so every field below must
        // be set again on each bind.
        if (convertView == null) {

            holder = new InPlayValueBetHunterViewHolder();
            rowView = mInflater.inflate(R.layout.inplay_valuebet_adapter_row, parent, false);
            holder.thumbImageView = rowView.findViewById(R.id.thumbImageView);
            holder.add_basket = rowView.findViewById(R.id.add_basket);

            holder.iv_live = rowView.findViewById(R.id.iv_live);
            holder.addContainer = rowView.findViewById(R.id.addContainer);
            holder.firstrowlayout = rowView.findViewById(R.id.firstrowlayout);
            holder.finishmatchContainer = rowView.findViewById(R.id.finishmatchContainer);
            holder.linear1 = rowView.findViewById(R.id.linear1);
            holder.contestNameTextView = rowView.findViewById(R.id.contextLabel);
            holder.countryFlagImageView = rowView.findViewById(R.id.counrtyflagimageView);
            holder.timeTextView = rowView.findViewById(R.id.timetextView);
            holder.homeTeamNameTextView = rowView.findViewById(R.id.homeTextView);
            holder.awayTeamNameTextView = rowView.findViewById(R.id.awayTextView);
            holder.oddPercentageTextView = rowView.findViewById(R.id.percentagetextView);
            holder.oddTextView = rowView.findViewById(R.id.oddtextView);
            holder.favoriteTeam = rowView.findViewById(R.id.FavouriteTeamTV);
            holder.highestOdd = rowView.findViewById(R.id.HighestOddTV);
            holder.bookmakerImageView = rowView.findViewById(R.id.bookmakerimageView);
            holder.staticWhenToBet = rowView.findViewById(R.id.staticWhenToBet);
            holder.whenToBet = rowView.findViewById(R.id.whenToBetTV);
            holder.countryName = rowView.findViewById(R.id.countryName);
            holder.valuePercentageTV = rowView.findViewById(R.id.valueTV1);
            holder.bookiesPreMatchRateTV = rowView.findViewById(R.id.bookiesPreMatchrateTV);
            holder.betNowTextView = rowView.findViewById(R.id.betNowTV);
            holder.tv_score = rowView.findViewById(R.id.tv_score);
            holder.pieChart = rowView.findViewById(R.id.pieChart);
            rowView.setTag(holder);
        } else {
            holder = (InPlayValueBetHunterViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Final so the listeners below capture this entry. Each bind replaces the row's listeners
        // with ones bound to the current entry.
        final InPlayValueBetHunter valueBet = inPlayValueBetObjects.get(position);
        // The trailing " - " separates the country from the contest name shown next to it.
        holder.countryName.setText(valueBet.countryName + " - ");

        holder.countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, valueBet, backInterface);
            }
        });

        holder.contestNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, valueBet, backInterface);
            }
        });

        holder.countryFlagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, valueBet, backInterface);
            }
        });

        // A tap on the row itself opens match details, while the country, contest and flag views
        // handle their own taps.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDetailsViewPagerFragment.show(fragment, valueBet, backInterface);
            }
        });

        SpannableString spanString = new SpannableString(valueBet.contestGroupName);
        holder.contestNameTextView.setText(spanString);
        holder.homeTeamNameTextView.setText(valueBet.homeTeamName);
        holder.awayTeamNameTextView.setText(valueBet.awayTeamName);
        holder.favoriteTeam.setText(valueBet.favoriteTeam);
        holder.highestOdd.setText(valueBet.highestOdd);
        holder.valuePercentageTV.setText(valueBet._value);
        holder.bookiesPreMatchRateTV.setText(valueBet.bookiesPayBackRatePreMatch);
        holder.oddTextView.setText(valueBet.odd);
        // Resets the containers to the upcoming/live layout, because a recycled row may come from
        // a finished match. The finished branch hides them again.
        holder.addContainer.setVisibility(View.VISIBLE);
        holder.finishmatchContainer.setVisibility(View.GONE);
        holder.linear1.setVisibility(View.VISIBLE);
        holder.iv_live.setVisibility(View.GONE);
        // Stops the blink posted by an earlier bind of this recycled row. Without this, the old
        // runnable would keep reposting itself and drive the indicator alongside any new one.
        holder.iv_live.removeCallbacks(holder.blinkRunnable);
        holder.blinkRunnable = null;
        // A row counts as live when isLive equals "1" in any case or Utils.isMatchLive says so,
        // and isLive must be non-null. Any other row is upcoming unless Utils.isMatchFinished
        // reports it finished.
        if (!valueBet.isLive.equalsIgnoreCase("1") && !Utils.isMatchLive(valueBet)) {

            if (!Utils.isMatchFinished(valueBet)) {
                // An upcoming match shows its date and time joined by a space.
                holder.timeTextView.setText(valueBet.matchDate + " " + valueBet.matchTime);
            } else {

                // A finished match shows "FT", hides the add and linear1 containers, and shows the
                // final score through Utils.getValidScoreValue.
                holder.timeTextView.setText("FT");
                holder.addContainer.setVisibility(View.GONE);
                holder.linear1.setVisibility(View.GONE);
                holder.tv_score.setText(Utils.getValidScoreValue(valueBet.homeTeamScore) + "-" + Utils.getValidScoreValue(valueBet.awayTeamScore));

                // INVISIBLE rather than GONE keeps the container's space when either score is null
                // or empty.
                holder.finishmatchContainer.setVisibility((isValueNotNullOrEmpty(valueBet.homeTeamScore) && isValueNotNullOrEmpty(valueBet.awayTeamScore)) ? View.VISIBLE : View.INVISIBLE);

                // thumbFlag values other than "1" and "0" clear the thumb image.
                if (valueBet.thumbFlag.equals("1")) {

                    // thumbFlag must be non-null, because equals is called on it.
                    holder.thumbImageView.setImageDrawable(Utils.getDrawableFromImageName("thumb_up"));

                } else if (valueBet.thumbFlag.equals("0")) {
                    holder.thumbImageView.setImageDrawable(Utils.getDrawableFromImageName("thumb_down"));

                } else {
                    holder.thumbImageView.setImageDrawable(null);
                }
            }

        } else {
            // Live branch: the indicator is shown, and the time text carries the minute and the
            // current score.
            holder.iv_live.setVisibility(View.VISIBLE);
            // For example, liveMinutes "67" with scores "2" and "1" gives "67'  Score : 2 - 1".
            holder.timeTextView.setText(valueBet.liveMinutes + "'  Score : " + valueBet.homeTeamScore + " - " + valueBet.awayTeamScore);

            // At half time, matchStatus replaces the minute. The text is blanked when the status
            // is null or empty.
            if (Utils.isMatchHalfTime(valueBet)) {
                holder.timeTextView.setText(valueBet.matchStatus != null && valueBet.matchStatus.length() > 0 ? valueBet.matchStatus + "'  Score : " + valueBet.homeTeamScore + " - " + valueBet.awayTeamScore : "");
            }

            // Blink the live indicator by cycling through imageArray every 500 ms
            // The runnable reposts itself every 500 ms until it is removed on the next bind. With
            // two frames the indicator alternates between them.
            holder.blinkRunnable = new Runnable() {
                // The index of the next frame. Each runnable keeps its own index, so a fresh bind
                // starts again from the first frame.
                int i = 0;

                @Override
                public void run() {
                    holder.iv_live.setImageResource(imageArray[i]);
                    i++;
                    // With two frames, i runs 0, 1, 0, 1, so the indicator alternates.
                    if (i > imageArray.length - 1) {

                        i = 0;
                    }
                    holder.iv_live.postDelayed(this, 500);
                }
            };
            // The first frame appears only after 500 ms; until then iv_live keeps whatever image
            // it last had.
            holder.iv_live.postDelayed(holder.blinkRunnable, 500);
        }


        // The probability is parsed as a double, passed to Utils.round with zero places and cast
        // to int for the text. A non-numeric string throws NumberFormatException here. A null or
        // empty value shows "0%".
        if (valueBet.bookiesProbability != null && valueBet.bookiesProbability.length() > 0) {

            double roundDouble = Utils.round(Double.parseDouble(valueBet.bookiesProbability), 0);
            int roundInteger = (int) roundDouble;

            holder.oddPercentageTextView.setText(roundInteger + "%");
        } else {
            holder.oddPercentageTextView.setText("0%");
        }

        // Any whenToBet other than "Not Yet" (in any case) shows the bet-now text, which opens
        // bookmakerLink; "Not Yet" shows the label and its value instead. whenToBet must be
        // non-null. INVISIBLE keeps each hidden view's space, so the row height does not change.
        if (!valueBet.whenToBet.equalsIgnoreCase("Not Yet")) {
            holder.whenToBet.setVisibility(View.INVISIBLE);
            holder.staticWhenToBet.setVisibility(View.INVISIBLE);
            holder.betNowTextView.setVisibility(View.VISIBLE);
            holder.betNowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openLinkInBrowser(valueBet.bookmakerLink);
                }
            });
        } else {
            holder.whenToBet.setVisibility(View.VISIBLE);
            holder.staticWhenToBet.setVisibility(View.VISIBLE);
            holder.betNowTextView.setVisibility(View.INVISIBLE);
            holder.whenToBet.setText(valueBet.whenToBet);
        }

        // Looks up a flag drawable named "country_" plus the country id and falls back to a fixed
        // flag when the lookup returns null.
        Drawable countryDrawble = Utils.getDrawableFromImageName("country_" + valueBet.countryId);
        if (countryDrawble != null) {
            holder.countryFlagImageView.setImageDrawable(countryDrawble);
        } else {
            Drawable flag = Utils.getDrawableFromImageName("country_235");
            holder.countryFlagImageView.setImageDrawable(flag);
        }

        holder.countryFlagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, valueBet, backInterface);
            }
        });

        // One bookmaker id uses a bundled drawable named "ic_" plus the id. Every other id loads a
        // remote logo built from the id into the view through Utils.fetchSvg.
        if (valueBet.bookMakerId.equalsIgnoreCase("120")) {

            Drawable betfairDrawble = Utils.getDrawableFromImageName("ic_" + valueBet.bookMakerId);
            holder.bookmakerImageView.setImageDrawable(betfairDrawble);
        } else {
            String url = String.format("http://img.logos.example/bookmakers/png/%s.png", valueBet.bookMakerId);
            Utils.fetchSvg(MainApplication.context, url, holder.bookmakerImageView);
        }
        holder.bookmakerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(valueBet.bookmakerLink);
            }
        });


        // The pie styling is applied again on each bind, so a recycled row never keeps another
        // style.
        holder.pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        holder.pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setInnerTextVisibility(View.GONE);
        if (valueBet.bookiesProbability != null && valueBet.bookiesProbability.length() > 0) {
            // The pie gets the unrounded parsed probability, unlike the rounded percentage text,
            // and 0 when the value is missing.
            holder.pieChart.setPercentage(Float.parseFloat(valueBet.bookiesProbability));
        } else {
            holder.pieChart.setPercentage(0);
        }

        // setMarketValue runs first, so the entry's marketId matches its favourite side before it
        // is checked, stored or removed. Adding formats the match date, stores the entry, animates
        // and shows the tick. The basket counter is then refreshed in removeImage after the
        // animation. Removing restores the add icon and refreshes the counter at once.
        holder.add_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMarketValue(valueBet);
                if (!SharedPrefHandler.isFavoriteMatch(valueBet)) {
                    valueBet.UpdateMatchDateFormat();
                    SharedPrefHandler.addFavorite(valueBet);
                    startAnimationToBasket(rowView, holder.firstrowlayout);
                    holder.add_basket.setImageResource(R.drawable.tick_added);
                } else {
                    SharedPrefHandler.removeFavorite(valueBet);
                    holder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);

                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                }

            }
        });

        // Sync the basket icon with stored favourites. A null or empty list shows the add icon.
        if (holder.add_basket.getVisibility() == View.VISIBLE) {

            // Favourites are read again on every bind, so the icon reflects the stored state even
            // on a recycled row.
            ArrayList<MatchObject> favoritesList = SharedPrefHandler.getFavorites();

            if (favoritesList != null && !favoritesList.isEmpty()) {
                boolean isFav = false;
                for (int i = 0; i < favoritesList.size(); i++) {
                    MatchObject matchObject = favoritesList.get(i);
                    // Match ids are compared as truncated doubles, so "123" and "123.0" are equal.
                    // Both must parse as numbers. Any fully matching entry sets isFav.
                    if ((int) Double.parseDouble(valueBet.matchId) == (int) Double.parseDouble(matchObject.matchId) && matchObject.odd.equals(valueBet.odd)) {
                        // A stored entry without marketId matches on id and odd alone; one with a
                        // marketId must also match the entry's market. The stored odd must be
                        // non-null.
                        if (matchObject.marketId != null) {
                            isFav = isFav || matchObject.marketId.equals(valueBet.marketId);
                        } else {
                            isFav = true;
                        }
                    }
                }

                if (!isFav) {
                    holder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                } else {
                    holder.add_basket.setImageResource(R.drawable.tick_added);
                }
            } else {
                holder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
            }
        }

        // The same row view is returned whether it was inflated or recycled.
        return rowView;
    }

    /**
     * Used to decide whether the finished-match score container is visible.
     */
    private boolean isValueNotNullOrEmpty(String value) {
        return value != null && value.length() > 0;
    }

    // Maps the favourite outcome (home / draw / away) to its market id
    public void setMarketValue(InPlayValueBetHunter valueBetObject) {
        // The comparison ignores case, so "Home" and "HOME" both map. Any other value leaves
        // marketId unchanged, and favoriteTeam must be non-null.
        if (valueBetObject.favoriteTeam.toLowerCase().equalsIgnoreCase("home")) {
            valueBetObject.marketId = "504";
        } else if (valueBetObject.favoriteTeam.toLowerCase().equalsIgnoreCase("draw")) {
            valueBetObject.marketId = "505";
        } else if (valueBetObject.favoriteTeam.toLowerCase().equalsIgnoreCase("away")) {
            valueBetObject.marketId = "506";
        }
    }

    /**
     * Copies the row into a bitmap and overlays it as an ImageView in the fragment's
     * LinearLayout01 container, placed below the destination view. It then scales the copy down to
     * nothing toward a point near the lower right of the screen over 400 ms and removes it when
     * the animation ends. Any exception is printed and swallowed, so no toast appears in that
     * case.
     */
    public void startAnimationToBasket(View view, final RelativeLayout finalDestinationView) {
        try {
            RelativeLayout parentlayout = view.findViewById(R.id.parentlayout);
            view.setDrawingCacheEnabled(true);
            // The cached image is copied before the drawing cache is disabled, which keeps the
            // bitmap usable after the cache is turned off.
            Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            final ImageView generatedIV = new ImageView(fragment.getActivity());
            // Replaced just below by the parent layout's measured size.
            generatedIV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            generatedIV.setImageBitmap(bm);
            parentlayout.requestLayout();
            // requestLayout does not lay out immediately, so these are the sizes from the parent
            // layout's last layout pass.
            generatedIV.getLayoutParams().height = parentlayout.getHeight();
            generatedIV.getLayoutParams().width = parentlayout.getWidth();
            generatedIV.setX(view.getX());
            // The copy starts at the row's x and at the row's y plus the destination view's height
            // plus 30 px.
            generatedIV.setY(view.getY() + finalDestinationView.getHeight() + 30);
            final RelativeLayout rv = fragment.getView().findViewById(R.id.LinearLayout01);
            rv.addView(generatedIV);
            rv.requestLayout();
            generatedIV.requestLayout();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            double width = displaymetrics.widthPixels;
            // The pivot is 90% of the screen width and four fifths of the height, using integer
            // division. For example, on a 1080 by 1920 display the pivot is (972, 1536), because
            // 1920 / 5 = 384.
            ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0, (float) width * .9f, (float) (height - (height / 5)));
            scale.setDuration(400);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scale);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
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
            generatedIV.setAnimation(animationSet);
            animationSet.start();
            Toast.makeText(m_ctx, "Added to basket", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes the snapshot and refreshes the basket counter on the UI thread of the current app
     * activity. The Handler is tied to the looper of the thread that calls this method.
     */
    private void removeImage(final RelativeLayout rv, final ImageView generatedIV) {
        final Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv.removeView(generatedIV);
                        ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    }
                });
            }
        }, 450);
    }

    /**
     * Caches a row's child views so a recycled row skips the lookups, and it also holds that row's
     * current blink runnable.
     */
    class InPlayValueBetHunterViewHolder {
        private ImageView liveImageView;
        private TextView contestNameTextView, whenToBet, betNowTextView, staticWhenToBet, countryName,
                timeTextView, homeTeamNameTextView, awayTeamNameTextView, oddPercentageTextView, valuePercentageTV,
                oddTextView, favoriteTeam, highestOdd, bookiesPreMatchRateTV, tv_score;

        private ImageView bookmakerImageView, countryFlagImageView, thumbImageView, iv_live, add_basket;
        private RelativeLayout addContainer, firstrowlayout;
        private LinearLayout finishmatchContainer, linear1;
        PieView pieChart;
        /**
         * Null when the row is not live; otherwise it is the runnable reposting itself on iv_live.
         */
        Runnable blinkRunnable;
    }

}
