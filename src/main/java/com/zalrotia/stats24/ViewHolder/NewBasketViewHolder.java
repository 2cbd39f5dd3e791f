/*
 * Binds one basket entry, a match with its market, bet, odd and percentage, to a RecyclerView row
 * and handles its taps. The adapter calls invalidate for each position, which stores the match in
 * a field that the click listeners read at tap time, so they act on the most recently bound match.
 * Tapping the remove icon edits the bookmaker list shared with the adapter, updates stored
 * favorites through SharedPrefHandler, then hands the same list back to the adapter and refreshes
 * the basket counter. Each bind also multiplies the static running total in BasketFooterHolder by
 * the match's odd.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.adapters.BasketSectionHeaderFooterAdapter;
import com.zalrotia.stats24.fragments.BasketDetailsFragment;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class NewBasketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ArrayList<MatchObject> ignoredFavrts = new ArrayList<MatchObject>();
    Fragment fragment;
    FragmentActivity fragmentActivity;
    TextView homeTeamlbl, awayTeamlbl, matchTimelbl, contestGroupNamelbl, countryName, percentage, _marketNamelbl, oddValuelbl;
    View firstrowlayout;
    ImageView counrtyflagimageView, iv_remove_basket, bookmakerImage;
    PieView pieChart;
    /**
     * Bookmaker groups shared with the adapter; the remove handler edits this list in place before
     * passing it back through setMarketObjects.
     */
    List<BookMakerObject> BoomakerObjectList;
    String bookmarkId;
    OnBackFromDetailInterface backInterface;
    /**
     * Null until the first invalidate call; listeners built in the constructor read it when
     * tapped, not when created.
     */
    private MatchObject matchObject;

    public NewBasketViewHolder(Fragment fragment, FragmentActivity fragmentActivity,
                               View view, final BasketSectionHeaderFooterAdapter basketAdapter, List<BookMakerObject> BoomakerObjectList, OnBackFromDetailInterface backInterface) {
        super(view);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        homeTeamlbl = (TextView) view.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) view.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) view.findViewById(R.id.timetextView);
        contestGroupNamelbl = (TextView) view.findViewById(R.id.contextLabel);
        countryName = (TextView) view.findViewById(R.id.countryName);
        percentage = (TextView) view.findViewById(R.id.percentagetextView);
        _marketNamelbl = (TextView) view.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) view.findViewById(R.id.oddtextView);
        firstrowlayout = (View) view.findViewById(R.id.firstrowlayout);
        counrtyflagimageView = (ImageView) view.findViewById(R.id.counrtyflagimageView);
        bookmakerImage = (ImageView) view.findViewById(R.id.bookmakerimageView);
        iv_remove_basket = (ImageView) view.findViewById(R.id.remove_basket);
        pieChart = (PieView) view.findViewById(R.id.pieChart);
        this.BoomakerObjectList = BoomakerObjectList;

        // Tapping anywhere on the row opens the match detail pager for the bound match.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchDetailsViewPagerFragment.show(fragment, matchObject, backInterface);
            }
        });

        // Orange fill on fully transparent backgrounds; the inner text is hidden because the
        // percentage label shows the number.
        pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
        pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
        pieChart.setInnerTextVisibility(View.GONE);

        iv_remove_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is marked ignored and taken out of the in-memory list before the check
                // below, so the check sees only the entries that remain.
                SharedPrefHandler.addIgnoredFavorite(matchObject);
                removeAmatchAndUpdateList();
                SharedPrefHandler.getIgnoredtFavorites();
                // Once no entry of this market and contest group is left, drop the whole favorite
                if (!haveFavouiteMathcObjData(matchObject)) {

                    // Both calls in this block run only when no remaining entry shares the market
                    // and contest group; the following cast needs the host fragment to be a
                    // BasketDetailsFragment, or it throws ClassCastException.
                    SharedPrefHandler.removeFavorite(matchObject);

                    SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(matchObject);

                    ((BasketDetailsFragment) fragment).hideClearAllButton();
                }
                // Handing the edited list back lets the adapter redraw without the removed row;
                // the counter update casts the app activity to HomeActivity.
                basketAdapter.setMarketObjects(BoomakerObjectList);
                ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
            }
        });

    }

    /**
     * Returns true as soon as any match in any bookmaker group has the same marketId and
     * contestGroupId as Obj; the inner break plus the outer check stop both loops. An empty list
     * gives false. For example, with groups holding market "5"/group 7 and market "9"/group 7, an
     * Obj with market "9"/group 7 returns true and market "9"/group 8 returns false.
     */
    public boolean haveFavouiteMathcObjData(MatchObject Obj) {
        boolean check = false;
        for (int i = 0; i < BoomakerObjectList.size(); i++) {
            BookMakerObject bObj = BoomakerObjectList.get(i);
            for (int j = 0; j < bObj.getMatchesArray().size(); j++) {
                MatchObject mObject = bObj.getMatchesArray().get(j);
                String s = Obj.marketId;
                String s1 = mObject.marketId;
                int s2 = Obj.contestGroupId;
                int s3 = mObject.contestGroupId;

                // Obj.marketId must be non-null, since equals is called on it.
                if ((Obj.marketId).equals(mObject.marketId) && Obj.contestGroupId == mObject.contestGroupId) {
                    check = true;
                    break;
                } else {
                    check = false;
                }
            }
            if (check) {
                break;
            }

        }


        System.out.print(check);
        return check;
    }

    /**
     * Removes from the shared list each entry with the bound match's matchId and bookMakerId, and
     * drops a bookmaker group once it holds no matches.
     */
    public void removeAmatchAndUpdateList() {
        for (int i = 0; i < BoomakerObjectList.size(); i++) {
            BookMakerObject bObj = BoomakerObjectList.get(i);
            for (int j = 0; j < bObj.getMatchesArray().size(); j++) {
                MatchObject mObject = bObj.getMatchesArray().get(j);
                // Both ids must match, so the same match listed under another bookmaker is kept.
                if (mObject.matchId.equals(matchObject.matchId) && mObject.bookMakerId.equals(matchObject.bookMakerId)) {
                    bObj.getMatchesArray().remove(j);
                    if (bObj.getMatchesArray().size() <= 0) {
                        BoomakerObjectList.remove(i);
                    }
                }
            }
        }
    }

    /**
     * This overload hides the header views when hideContextLabel is set and shows them otherwise.
     */
    public void invalidate(MatchObject matchObject, boolean isLastObject, boolean hideContextLabel, int pos) {
        // Texts are set first, then the header visibility is applied on top.
        invalidate(matchObject, isLastObject, pos);
        if (hideContextLabel) {
            // INVISIBLE keeps the labels' space while GONE collapses the whole first row.
            contestGroupNamelbl.setVisibility(View.INVISIBLE);
            countryName.setVisibility(View.INVISIBLE);
            counrtyflagimageView.setVisibility(View.INVISIBLE);
            firstrowlayout.setVisibility(View.GONE);
        } else {
            contestGroupNamelbl.setVisibility(View.VISIBLE);
            countryName.setVisibility(View.VISIBLE);
            counrtyflagimageView.setVisibility(View.VISIBLE);
            firstrowlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes all match fields into the row views and re-wires the label listeners on every bind.
     */
    public void invalidate(MatchObject matchObject, boolean isLastObject, int pos) {
        this.matchObject = matchObject;
        homeTeamlbl.setText(matchObject.homeTeamName);
        // A null or empty totalValue shows "0%" and an empty pie; a non-numeric value throws
        // NumberFormatException from parseDouble.
        if (matchObject.totalValue != null && matchObject.totalValue.length() > 0) {
            percentage.setText((int) Utils.round(Double.parseDouble(matchObject.totalValue), 0) + "%");
            pieChart.setPercentage(Utils.getFloatPieChartValue(matchObject));
        } else {
            percentage.setText("0%");
            pieChart.setPercentage(0);
        }
        // The bet is appended only when the market name does not already contain it, e.g. market
        // "Total Goals" with bet "Over 2.5" shows "Total Goals ( Over 2.5 )".
        if (!matchObject.marketName.contains(matchObject.betName)) {
            _marketNamelbl.setText(matchObject.marketName + " ( " + matchObject.betName + " )");
        } else {
            _marketNamelbl.setText(matchObject.marketName);
        }
        _marketNamelbl.setVisibility(View.VISIBLE);
        awayTeamlbl.setText(matchObject.awayTeamName);
        matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
        contestGroupNamelbl.setText(matchObject.contestGroupName);
        // The trailing " - " separates the country from the contest group label shown after it.
        countryName.setText(matchObject.countryName + " - ");

        setcountry();
        // These three views share this holder's onClick, which opens league details.
        countryName.setOnClickListener(this);
        contestGroupNamelbl.setOnClickListener(this);
        firstrowlayout.setOnClickListener(this);
        // The market label instead opens market details for a market object built from the match.
        _marketNamelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), backInterface);
            }
        });
        oddValuelbl.setText(matchObject.odd);

        // Multiplies the shared static total, e.g. a total of 2.0 and odd "1.5" gives 3.0; a
        // non-numeric odd is caught and leaves the total unchanged.
        if (matchObject.odd != null && matchObject.odd.length() > 0) {
            try {
                BasketFooterHolder.totalOdds = BasketFooterHolder.totalOdds * Double.parseDouble(matchObject.odd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setBookmarkerImageView() {
        if (matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                Drawable drawable = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
                bookmakerImage.setImageDrawable(drawable);
            } else {
                String imageDowmloadUrl = String.format("http://img.bookmakers-cdn.example/bookmakers/png/%s.png", matchObject.bookMakerId);

                Utils.fetchSvg(MainApplication.context, imageDowmloadUrl, bookmakerImage);
            }
        }
    }

    /**
     * Looks up a drawable named country_<countryId>; getIdentifier returns 0 when none exists,
     * which switches to the default flag.
     */
    public void setcountry() {

        Drawable myDrawable;

        int flagResourceId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
        try {


            if (flagResourceId > 0) {
                myDrawable = ContextCompat.getDrawable(MainApplication.context, flagResourceId);
            } else {
                // Fall back to a default flag when the country has no drawable
                flagResourceId = MainApplication.context.getResources().getIdentifier("country_" + "235", "drawable", MainApplication.context.getPackageName());
                myDrawable = ContextCompat.getDrawable(MainApplication.context, flagResourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();

            myDrawable = null;
        }
        // The flag is tappable only when a drawable was found; otherwise the view keeps its
        // previous image and listener.
        if (myDrawable != null) {
            counrtyflagimageView.setImageDrawable(myDrawable);
            counrtyflagimageView.setOnClickListener(this);
        }
    }

    /**
     * Opens league details for the bound match from the country name, contest group label, first
     * row or flag.
     */
    @Override
    public void onClick(View v) {
        LeagueDetailFragment.show(fragment, matchObject, backInterface);
    }
}
