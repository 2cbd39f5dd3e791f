/*
 * Binds one basket row and lets the user remove its match from the basket. invalidate fills team,
 * time, contest group, flag, percentage and odds or score, and records the match for the remove
 * button. On removal, the match is stored as ignored and deleted from the bookmaker-group list
 * shared with the adapter. Favourites whose market and contest group no longer appear are then
 * dropped, the list goes back to the adapter and HomeActivity's basket counter is refreshed. The
 * first row opens LeagueDetailFragment for the bound match.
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

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.adapters.BasketAdapter;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class BasketViewHolder extends RecyclerView.ViewHolder {
    Fragment fragment;
    FragmentActivity activity;
    TextView matchTimelbl, homeTeamlbl, awayTeamlbl, contestGroupNamelbl;
    TextView percentage;
    TextView oddValuelbl;
    TextView _marketNamelbl;
    String bookmarkId;
    ImageView iv_remove_basket;
    /**
     * Written by every invalidate; the remove handler and helpers use it, so the row must be bound
     * before any click.
     */
    private MatchObject matchObject;
    ImageView bookmakerImage;
    ImageView counrtyflagimageView;
    View firstrowlayout;
    ArrayList<MatchObject> ignoredFavrts = new ArrayList<>();
    /**
     * Same reference as the constructor's list argument; edited in place here and then passed back
     * to the adapter.
     */
    List<BookMakerObject> marketObjects;

    /**
     * Finds each row view once and captures the adapter and shared list for the remove listener.
     */
    public BasketViewHolder(Fragment fragment, FragmentActivity activity, View itemView, BasketAdapter adapter, List<BookMakerObject> marketObject) {
        super(itemView);
        this.fragment = fragment;
        this.activity = activity;
        homeTeamlbl = (TextView) itemView.findViewById(R.id.homeTextView);
        awayTeamlbl = (TextView) itemView.findViewById(R.id.awayTextView);
        matchTimelbl = (TextView) itemView.findViewById(R.id.timetextView);
        contestGroupNamelbl = (TextView) itemView.findViewById(R.id.contextLabel);

        percentage = (TextView) itemView.findViewById(R.id.percentagetextView);
        _marketNamelbl = (TextView) itemView.findViewById(R.id.leaguetextView);
        oddValuelbl = (TextView) itemView.findViewById(R.id.oddtextView);
        firstrowlayout = (View) itemView.findViewById(R.id.firstrowlayout);

        counrtyflagimageView = (ImageView) itemView.findViewById(R.id.counrtyflagimageView);
        bookmakerImage = (ImageView) itemView.findViewById(R.id.bookmakerimageView);

        iv_remove_basket = (ImageView) itemView.findViewById(R.id.remove_basket);
        this.marketObjects = marketObject;

        iv_remove_basket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the match ignored before it leaves the shared list.
                SharedPrefHandler.addIgnoredFavorite(matchObject);
                // Removal comes before the scan so each check reflects the remaining matches.
                // Suppose an ignored entry has market M and group 5: if some basket match still
                // has both, the loop stops there; otherwise that favourite and all ignored entries
                // of its category are deleted and the next entry is checked.
                removeAmatchAndUpdateList();
                ArrayList<MatchObject> ignoredArr = SharedPrefHandler.getIgnoredtFavorites();

                for (int i = 0; i < ignoredArr.size(); i++) {

                    MatchObject fMatch = ignoredArr.get(i);
                    boolean isfound = BasketViewHolder.this.haveFavouiteMathcObjData(fMatch);

                    if (!isfound) {

                        SharedPrefHandler.removeFavorite(fMatch);
                        SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(fMatch);
                    } else {
                        // Entries after the first one still found in the list are left untouched
                        // on this click.
                        break;
                    }

                }

                // Passes the edited list back. The following line casts the application's current
                // activity to HomeActivity, so that activity must be a HomeActivity when the
                // button is tapped.
                adapter.setMarketObjects(marketObject);
                ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();

            }
        });
    }

    /**
     * True once any match in any group matches fMatch on marketId via equals and contestGroupId
     * via ==. An empty list gives false.
     */
    public boolean haveFavouiteMathcObjData(MatchObject fMatch) {

        boolean isfound = false;

        for (int k = 0; k < marketObjects.size(); k++) {
            BookMakerObject mObject = marketObjects.get(k);
            for (int l = 0; l < mObject.getMatchesArray().size(); l++) {
                MatchObject favouriteMatchObject = mObject.getMatchesArray().get(l);
                if (fMatch.marketId.equals(favouriteMatchObject.marketId) && fMatch.contestGroupId == favouriteMatchObject.contestGroupId) {
                    isfound = true;
                    break;
                }
                isfound = false;
            }
            if (isfound) {
                break;
            }
        }
        return isfound;
    }

    /**
     * Only the first group whose bookmakerId equals the match's bookMakerId is searched. Its first
     * match with the same matchId and bookMakerId is removed, and the group goes too once empty.
     */
    public void removeAmatchAndUpdateList() {

        for (int k = 0; k < marketObjects.size(); k++) {
            BookMakerObject mObject = marketObjects.get(k);
            if (mObject.bookmakerId.equals(matchObject.bookMakerId)) {
                for (int l = 0; l < mObject.getMatchesArray().size(); l++) {
                    MatchObject favouriteMatchObject = mObject.getMatchesArray().get(l);
                    if (favouriteMatchObject.matchId.equals(matchObject.matchId) && favouriteMatchObject.bookMakerId.equals(matchObject.bookMakerId)) {
                        // Breaking right after removal avoids stepping through indices that have
                        // just shifted.
                        mObject.getMatchesArray().remove(l);
                        if (mObject.getMatchesArray().size() <= 0) {
                            marketObjects.remove(k);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * After the normal bind, market detail hides the contest label and flag but keeps their space,
     * and removes the first row, and with it the detail tap target, from the layout.
     */
    public void invalidate(final MatchObject matchObject, boolean showMarketName, boolean isMarketDetail, OnBackFromDetailInterface backFromDetailInterface) {
        invalidate(matchObject, showMarketName, backFromDetailInterface);
        if (isMarketDetail) {
            contestGroupNamelbl.setVisibility(View.INVISIBLE);
            counrtyflagimageView.setVisibility(View.INVISIBLE);
            firstrowlayout.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the match before setcountry runs, since setcountry reads the field.
     */
    public void invalidate(final MatchObject matchObject, boolean showMarketName, OnBackFromDetailInterface backFromDetailInterface) {
        this.matchObject = matchObject;

        homeTeamlbl.setText(matchObject.homeTeamName);
        // totalValue gets a trailing percent sign, e.g. 40 shows 40%; date and time are separated
        // by a space.
        percentage.setText(matchObject.totalValue + "%");
        _marketNamelbl.setText(matchObject.marketName);
        awayTeamlbl.setText(matchObject.awayTeamName);
        matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
        contestGroupNamelbl.setText(matchObject.contestGroupName);
        setcountry();

        // Captures this bind's match and callback, so a tap opens detail for the latest bound
        // match.
        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchObject, backFromDetailInterface);

            }
        });

        // Visibility ends up VISIBLE either way; the flag only controls whether the market name is
        // set again.
        if (showMarketName) {
            _marketNamelbl.setVisibility(View.VISIBLE);
            _marketNamelbl.setText(matchObject.marketName);
        } else
            _marketNamelbl.setVisibility(View.VISIBLE);

        // A finished match shows its score, e.g. 0 and 3 give 0-3, with bookmarkId cleared; an
        // unfinished one shows odd and loads the logo.
        boolean isMatchFinished = Utils.isMatchFinished(matchObject);
        if (isMatchFinished) {
            bookmarkId = null;
            oddValuelbl.setText(matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);
        } else {
            setBookmarkerImageView();
            oddValuelbl.setText(matchObject.odd);
        }


    }

    /**
     * Needs a non-null bookMakerId. Id 120 reads a bundled ic_ drawable; other ids build an image
     * URL and pass it to Utils.fetchSvg with the view.
     */
    private void setBookmarkerImageView() {
        bookmarkId = matchObject.bookMakerId;
        if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
            Drawable drawable = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
            bookmakerImage.setImageDrawable(drawable);
        } else {
            String url = String.format("http://img.cdn.example/bookmakers/png/%s.png", matchObject.bookMakerId);
            Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
        }
    }


    /**
     * getIdentifier yields 0 when no country_ drawable exists for countryId, and the fixed
     * country_235 drawable is then tried.
     */
    public void setcountry() {
        Drawable d = null;
        int drawableResourceId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());

        try {
            if (drawableResourceId > 0)
                d = ContextCompat.getDrawable(MainApplication.context, drawableResourceId);
            else {
                drawableResourceId = MainApplication.context.getResources().getIdentifier("country_" + 235, "drawable", MainApplication.context.getPackageName());
                d = ContextCompat.getDrawable(MainApplication.context, drawableResourceId);
            }
        } catch (Exception e) {
            // A failing getDrawable is only logged.
            e.printStackTrace();
        }
        // A null drawable leaves the previous flag image in place.
        if (d != null)
            counrtyflagimageView.setImageDrawable(d);

    }
}
