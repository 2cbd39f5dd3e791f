/*
 * Fills each row of a list of value bets and handles that row's taps, including adding or removing
 * the bet from a favorites basket. getView reuses one inflated row per ValueBetViewHolder, derives
 * the displayed value and expected return from the bet's return figure, and picks the basket icon
 * by comparing the bet against the favorites list read from SharedPrefHandler. Tapping the basket
 * button reads that list again, adds or removes the bet, and on add runs startAnimationToBasket.
 * That method shrinks a snapshot of the row toward the lower right of the screen, and removeImage
 * then drops the snapshot and refreshes the HomeActivity basket counter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.classes.ValueBet;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.zalrotia.stats24.fragments.ValueBetFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a caller-owned list of ValueBet rows; the fragment is kept both as the host for
 * detail screens and as the container for the basket animation overlay.
 */
public class ValueBetAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ValueBet> valueBetObjects;
    ValueBetFragment fragment;
    OnBackFromDetailInterface backInterface;

    /**
     * The list is stored by reference, so later changes the caller makes to it show up here once
     * the list view is told to refresh.
     */
    public ValueBetAdapter(ValueBetFragment fragment, Context context, List<ValueBet> valueBetObjects, OnBackFromDetailInterface backInterface) {
        this.fragment = fragment;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.valueBetObjects = valueBetObjects;
        this.backInterface = backInterface;
    }

    @Override
    public int getCount() {
        return valueBetObjects.size();
    }

    @Override
    public ValueBet getItem(int position) {
        return getCellValue(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueBetViewHolder holder;
        // A new row is inflated and its views looked up only once; recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            holder = new ValueBetViewHolder();
            convertView = mInflater.inflate(R.layout.valuebet_adapter_row, parent, false);

            holder.contestNameTextView = (TextView) convertView.findViewById(R.id.contextLabel);
            holder.add_basket = (ImageView) convertView.findViewById(R.id.add_basket);
            holder.firstrowlayout = (RelativeLayout) convertView.findViewById(R.id.firstrowlayout);
            holder.countryFlagImageView = (ImageView) convertView.findViewById(R.id.counrtyflagimageView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timetextView);
            holder.homeTeamNameTextView = (TextView) convertView.findViewById(R.id.homeTextView);
            holder.awayTeamNameTextView = (TextView) convertView.findViewById(R.id.awayTextView);
            holder.marketNameTextView = (TextView) convertView.findViewById(R.id.marketNameTextview);
            holder.oddPercentageTextView = (TextView) convertView.findViewById(R.id.percentagetextView);
            holder.oddTextView = (TextView) convertView.findViewById(R.id.oddtextView);
            holder.expectedReturnTextView = (TextView) convertView.findViewById(R.id.expectedReturnTV);
            holder.valueTextView = (TextView) convertView.findViewById(R.id.valueTV);
            holder.bookmakerImageView = (ImageView) convertView.findViewById(R.id.bookmakerimageView);
            holder.countryName = (TextView) convertView.findViewById(R.id.countryName);
            holder.pieChart = (PieView) convertView.findViewById(R.id.pieChart);

            convertView.setTag(holder);
        } else {
            holder = (ValueBetViewHolder) convertView.getTag();
        }

        final ValueBet valueBet = getCellValue(position);

        // returnValue is parsed as a string; a non-numeric value throws NumberFormatException and
        // a null one throws, failing the whole row.
        double OppVal = Double.valueOf(valueBet.returnValue);

        // A tap anywhere else on the row opens the match detail pager for this bet.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchDetailsViewPagerFragment.show(fragment, valueBet, backInterface);
            }
        });
        holder.timeTextView.setText(valueBet.matchDate + " " + valueBet.matchTime);
        // Value is the return divided by 100: a return of 135 shows 1.35.
        String str1 = String.valueOf(OppVal / 100.00);
        // Expected return is the excess over 100, truncated: 135 gives "35%", and 87.5 gives
        // (int)(-12.5) = -12, shown as "-12%".
        String expect_amount = String.valueOf((int) (OppVal - 100)) + "%";
        holder.countryName.setText(valueBet.countryName + " - ");
        SpannableString content = new SpannableString(valueBet.contestGroupName);
        holder.contestNameTextView.setText(content);

        // The league name, flag and country label all open the same league detail screen.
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
        holder.countryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, valueBet, backInterface);
            }
        });


        holder.homeTeamNameTextView.setText(valueBet.homeTeamName);
        holder.awayTeamNameTextView.setText(valueBet.awayTeamName);
        // Percentage is parsed, passed through Utils.round with 0 places and cast to int before
        // the percent sign is added.
        holder.oddPercentageTextView.setText((int) Utils.round(Double.parseDouble(valueBet.percentage), 0)+"%");
        holder.marketNameTextView.setText(valueBet.marketName);
        holder.marketNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market screen receives a market object built from this bet rather than the
                // bet itself.
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(valueBet), backInterface);
            }
        });
        holder.expectedReturnTextView.setText(expect_amount);
        holder.valueTextView.setText(str1);
        holder.oddTextView.setText(valueBet.odd);

        // Flag resources are looked up by "country_" plus the country id; if none exists, a fixed
        // flag resource is shown instead.
        Drawable countryFlag = Utils.getDrawableFromImageName("country_" + valueBet.countryId);
        if (countryFlag != null) {
            holder.countryFlagImageView.setImageDrawable(countryFlag);
        } else {
            holder.countryFlagImageView.setImageDrawable(Utils.getDrawableFromImageName("country_235"));
        }

        // The bookmaker logo is fetched by bookmaker id straight into the reused image view.
        Utils.fetchSvg(MainApplication.context,String.format("http://img.stats-images.example/bookmakers/png/%s.png",valueBet.bookMakerId),
                holder.bookmakerImageView);

        holder.bookmakerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLinkInBrowser(valueBet.bookmakerLink);
            }
        });


        // Final copies let the click listener below reach this row's holder and view after getView
        // returns.
        final ValueBetViewHolder finalHolder = holder;
        final View finalConvertView = convertView;
        // The match id is kept as the button's tag so the listener can read it back from the
        // clicked view.
        holder.add_basket.setTag(valueBet.matchId);
        holder.add_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favorites are read once per tap; this same list is used both for the removal
                // loop and for the membership scan that follows.
                ArrayList<MatchObject> lst = SharedPrefHandler.getFavorites();
                if (valueBet != null) {
                    // With no stored favorites the bet is added without the date normalisation
                    // done in the other branch.
                    if (lst == null || lst.isEmpty()) {
                        SharedPrefHandler.addFavorite(valueBet);
                        finalHolder.add_basket.setImageResource(R.drawable.tick_added);
                        startAnimationToBasket(finalConvertView, finalHolder.firstrowlayout);
                    } else {
                        // Every stored favorite whose match id equals the tag, ignoring case, is
                        // removed, whatever its bookmaker or market.
                        if (v.getTag() != null && v.getTag().toString().length() > 0) {
                            for (int i = 0; i < lst.size(); i++) {
                                if (lst.get(i).matchId.equalsIgnoreCase(v.getTag().toString())) {
                                    SharedPrefHandler.removeFavorite(lst.get(i));
                                }
                            }
                        }
                        boolean isMatchInFav = false;
                        // A stored entry counts as this bet when match id and bookmaker id are
                        // equal and its market id is either null or equal. Because later entries
                        // overwrite the flag, an entry with the same match and bookmaker but
                        // another market sets it back to false.
                        for (int tt = 0; tt < lst.size(); tt++) {
                            MatchObject temp = lst.get(tt);
                            if (temp.matchId.equals(valueBet.matchId)) {
                                if (temp.bookMakerId != null) {
                                    if (temp.bookMakerId.equals(valueBet.bookMakerId)) {
                                        if (temp.marketId != null) {

                                            if (temp.marketId.equals(valueBet.marketId)) {
                                                isMatchInFav = true;
                                            } else {
                                                isMatchInFav = false;
                                            }
                                        } else {
                                            isMatchInFav = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Not found: the date format is normalised before storing, then the row
                        // animates toward the basket and the icon turns into a tick. The basket
                        // counter is refreshed later by removeImage once the animation ends.
                        if (!isMatchInFav) {
                            valueBet.UpdateMatchDateFormat();
                            SharedPrefHandler.addFavorite(valueBet);
                            startAnimationToBasket(finalConvertView, finalHolder.firstrowlayout);
                            finalHolder.add_basket.setImageResource(R.drawable.tick_added);
                        }
                        else {
                            // Found: the bet is removed and the counter is refreshed right away,
                            // since no animation runs on this path.
                            SharedPrefHandler.removeFavorite(valueBet);
                            finalHolder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);

                            HomeActivity homeActivity = (HomeActivity) MainApplication.getAppActivity();
                            homeActivity.updateBasketCounter();
                        }
                    }
                }
            }
        });

        // The icon is only updated while the button is visible; a hidden button keeps whatever
        // image the recycled row last had.
        if (holder.add_basket.getVisibility() == View.VISIBLE) {

            if (holder.add_basket.getVisibility() == View.VISIBLE) {

                // The icon shows the add state when the favorites list is empty.
                ArrayList<MatchObject> lst = SharedPrefHandler.getFavorites();
                if (lst != null && !lst.isEmpty()) {
                    boolean isInfav = false;
                    for (int i = 0; i < lst.size(); i++) {
                        MatchObject temp = lst.get(i);
                        // Match ids are compared as numbers truncated to int, so "1234" and
                        // "1234.0" match; a non-numeric id throws.
                        if ((int) Double.parseDouble(temp.matchId) == (int) Double.parseDouble(valueBet.matchId)) {
                            // For the tick to show, bookmaker, odd and contest group must also
                            // match, and the market must be null or equal. The last entry that
                            // passes the first four checks decides.
                            if (temp.bookMakerId != null && temp.bookMakerId.equals(valueBet.bookMakerId)) {
                                if (temp.odd.equals(valueBet.odd)) {
                                    if (temp.contestGroupId == valueBet.contestGroupId) {
                                        if (temp.marketId != null) {

                                            if (temp.marketId.equals(valueBet.marketId)) {
                                                isInfav = true;
                                            } else {
                                                isInfav = false;
                                            }

                                        } else {
                                            isInfav = true;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    if (!isInfav) {
                        holder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                    } else {
                        holder.add_basket.setImageResource(R.drawable.tick_added);
                    }
                } else {
                    holder.add_basket.setImageResource(R.drawable.ic_icon_add_orange_v3);
                }

            }
        }

        // Colors come from the application context's resources and are applied on every bind,
        // since recycled rows may carry other settings.
        holder.pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        holder.pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        holder.pieChart.setInnerTextVisibility(View.GONE);
        // The pie takes the percentage truncated without rounding: 62.7 gives 62.
        holder.pieChart.setPercentage((int)Double.parseDouble(valueBet.percentage));

        return convertView;
    }

    /**
     * method to handle the animation of basket
     */
    public void startAnimationToBasket(View vv,RelativeLayout ll){
        // Any failure, such as a missing parent layout or a fragment with no view, is caught and
        // printed, which skips both the animation and the toast.
        try {
            RelativeLayout relativeLayout = (RelativeLayout)vv.findViewById(R.id.parentlayout);
            // The cache is enabled only long enough to copy it; createBitmap must run before the
            // cache is disabled, because disabling it releases the cached bitmap.
            vv.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(vv.getDrawingCache());
            vv.setDrawingCacheEnabled(false);

            ImageView iv = new ImageView(fragment.getActivity());
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setImageBitmap(bm);
            relativeLayout.requestLayout();
            ViewGroup.LayoutParams vgLp = iv.getLayoutParams();
            // The overlay takes the parent layout's last laid-out size; requestLayout does not
            // measure synchronously.
            vgLp.height = relativeLayout.getHeight();
            vgLp.width = relativeLayout.getWidth();
            iv.setX(vv.getX());
            // The snapshot is placed at the row's position, pushed down by the first-row layout's
            // height plus 30 pixels.
            iv.setY(vv.getY()+ll.getHeight()+30);


            // The overlay is added to the fragment's root layout, so it must be a RelativeLayout
            // with that id.
            final RelativeLayout rv = ((RelativeLayout)fragment.getView().findViewById(R.id.LinearLayout01));
            rv.addView(iv);
            rv.requestLayout();
            iv.requestLayout();
            //Animations
            DisplayMetrics dm = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int hh = dm.heightPixels;
            double ww = dm.widthPixels;

            // The snapshot scales from full size to zero on both axes, pivoting at 90% of screen
            // width and four fifths of its height: on a 1080x1920 screen the pivot is (972, 1536).
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, (float)ww*0.9f, hh-(hh/5));
            scaleAnimation.setDuration(400);
            final AnimationSet as = new AnimationSet(false);
            as.addAnimation(scaleAnimation);
            final ImageView finalIv = iv;
            as.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is deferred to removeImage instead of being done inside the
                    // animation callback.
                    removeImage(rv,finalIv);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            iv.setAnimation(as);
            as.start();
            Toast.makeText(fragment.getActivity(),"Added to basket",Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void removeImage(final RelativeLayout rv, final ImageView finalIv) {
        // The Handler binds to the looper of the thread calling this method; the removal itself is
        // re-posted to the app activity's UI thread.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The snapshot is removed and the basket counter refreshed, so the counter
                        // changes only after the add animation finishes.
                        rv.removeView(finalIv);
                        HomeActivity homeActivity = (HomeActivity)MainApplication.getAppActivity();
                        homeActivity.updateBasketCounter();
                    }
                });
            }
        },450);

    }

    private ValueBet getCellValue(int position) {
        // Out-of-range positions throw from the backing list.
        return valueBetObjects.get(position);
    }

    /**
     * Holds one row's looked-up views; stored in the row's tag so recycled rows skip findViewById.
     */
    class ValueBetViewHolder {
        private TextView timeTextView;
        private TextView homeTeamNameTextView;
        private TextView awayTeamNameTextView;
        private TextView marketNameTextView;
        private TextView oddPercentageTextView;
        private TextView oddTextView;
        private  TextView expectedReturnTextView;
        private  TextView valueTextView;
        private ImageView countryFlagImageView;
        private ImageView add_basket;
        private TextView contestNameTextView;
        private ImageView bookmakerImageView;
        private TextView countryName;
        private RelativeLayout firstrowlayout;
        private PieView pieChart;
    }

}
