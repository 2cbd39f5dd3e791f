/*
 * Binds one basket row and handles removing its match from the basket. The row shows the teams,
 * date and time, contest group, country flag and a percentage value, plus either the odds with a
 * bookmaker logo or the final score. invalidate records the bound match. The remove button then
 * marks that match as ignored in SharedPrefHandler and deletes it in place from the list of
 * bookmaker groups shared with the adapter. It next prunes stored favourites whose market and
 * contest group no longer appear, passes the list back to the adapter and refreshes the basket
 * counter. Tapping the first row opens LeagueDetailFragment for the bound match.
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
import com.zalrotia.stats24.adapters.BasketDetailsAdapter;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class BasketDetailsViewHolder extends RecyclerView.ViewHolder {
    Fragment fragment;
    FragmentActivity activity;
    TextView matchTimelbl, homeTeamlbl, awayTeamlbl, contestGroupNamelbl;
    TextView percentage;
    TextView oddValuelbl;
    TextView _marketNamelbl;
    /**
     * Bookmaker id whose logo this row last requested; set to null when the bound match is
     * finished and only its score is shown.
     */
    String bookmarkId;
    ImageView iv_remove_basket;
    /**
     * Set on every invalidate and read by the remove handler and the helpers, so a row must be
     * bound before its remove button acts on the right match.
     */
    private MatchObject matchObject;
    ImageView bookmakerImage;
    ImageView counrtyflagimageView;
    View firstrowlayout;
    ArrayList<MatchObject> ignoredFavrts = new ArrayList<>();
    /**
     * The list given to the constructor; removeAmatchAndUpdateList edits it in place, and the
     * click handler passes this same reference back to the adapter.
     */
    List<BookMakerObject> marketObjects;

    /**
     * Looks up every row view once, so later binds only set text, images and visibility; the
     * adapter and the list are captured by the remove listener.
     */
    public BasketDetailsViewHolder(Fragment fragment, FragmentActivity activity, View itemView, BasketDetailsAdapter adapter, List<BookMakerObject> marketObject) {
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
                // Records the bound match as an ignored favourite before it is taken out of the
                // shared list.
                SharedPrefHandler.addIgnoredFavorite(matchObject);
                removeAmatchAndUpdateList();
                ArrayList<MatchObject> ignoredArr = SharedPrefHandler.getIgnoredtFavorites();

                // The scan runs after the removal, so each check sees the list without the removed
                // match. Take an ignored entry with market M and contest group 5. If another
                // basket match still has M and 5, the entry is found and the loop stops. If none
                // remains, the favourite and every ignored entry of that category are cleared and
                // the scan moves to the next entry.
                for (int i = 0; i < ignoredArr.size(); i++) {

                    MatchObject fMatch = ignoredArr.get(i);
                    boolean isfound = BasketDetailsViewHolder.this.haveFavouiteMathcObjData(fMatch);

                    if (!isfound) {

                        SharedPrefHandler.removeFavorite(fMatch);
                        SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(fMatch);
                    } else {
                        // Stops at the first ignored entry still represented in the list; entries
                        // after it are not checked on this click.
                        break;
                    }

                }

                // Runs only after the removal and pruning, so the adapter receives the list
                // without the removed match and without a bookmaker group that was left empty.
                adapter.setMarketObjects(marketObject);
                // The counter is refreshed only when the application's current activity exists and
                // is a HomeActivity; otherwise the cast is skipped.
                if (MainApplication.getAppActivity() != null && MainApplication.getAppActivity() instanceof HomeActivity)
                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
            }
        });
    }

    /**
     * Returns true as soon as any match in any bookmaker group has an equal marketId (compared
     * with equals) and the same contestGroupId (compared with ==). An empty list, or groups with
     * no matches, gives false.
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
     * Finds the first group whose bookmakerId equals the bound match's bookMakerId. In that group
     * it removes the first match with the same matchId and bookMakerId, and drops the group itself
     * if it is then empty. Only that first group is searched; if the match is not in it, nothing
     * changes.
     */
    public void removeAmatchAndUpdateList() {

        for (int k = 0; k < marketObjects.size(); k++) {
            BookMakerObject mObject = marketObjects.get(k);
            if (mObject.bookmakerId.equals(matchObject.bookMakerId)) {
                for (int l = 0; l < mObject.getMatchesArray().size(); l++) {
                    MatchObject favouriteMatchObject = mObject.getMatchesArray().get(l);
                    if (favouriteMatchObject.matchId.equals(matchObject.matchId) && favouriteMatchObject.bookMakerId.equals(matchObject.bookMakerId)) {
                        // Removing by index and breaking right away keeps the loop from reading
                        // the shifted list; the size check then decides whether the whole group
                        // goes too.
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
     * Binds as the three-argument invalidate does. In market detail it then hides the contest
     * group label and flag while keeping their space, and takes the first row, which holds the
     * detail click target, out of the layout.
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
     * The match is stored first because setcountry and the remove handler read the field, not the
     * parameter.
     */
    public void invalidate(final MatchObject matchObject, boolean showMarketName, OnBackFromDetailInterface backFromDetailInterface) {
        this.matchObject = matchObject;

        homeTeamlbl.setText(matchObject.homeTeamName);
        // totalValue is shown with a percent sign, e.g. 65 becomes 65%; below, date and time are
        // joined by one space.
        percentage.setText(matchObject.totalValue + "%");
        _marketNamelbl.setText(matchObject.marketName);
        awayTeamlbl.setText(matchObject.awayTeamName);
        matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
        contestGroupNamelbl.setText(matchObject.contestGroupName);
        setcountry();

        // The listener captures this call's match and callback, so the detail screen opens for the
        // match bound last to this row.
        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeagueDetailFragment.show(fragment, matchObject, backFromDetailInterface);
            }
        });

        // Both branches make the market label visible; showMarketName only decides whether its
        // text is set a second time.
        if (showMarketName) {
            _marketNamelbl.setVisibility(View.VISIBLE);
            _marketNamelbl.setText(matchObject.marketName);
        } else
            _marketNamelbl.setVisibility(View.VISIBLE);

        // Clearing the logo first keeps a recycled row from showing an earlier match's bookmaker
        // when this match is finished or has no bookmaker id.
        bookmakerImage.setImageDrawable(null);
        boolean isMatchFinished = Utils.isMatchFinished(matchObject);
        // When Utils.isMatchFinished reports the match finished, the score replaces the odds, e.g.
        // home 2 and away 1 give 2-1, and no logo is loaded.
        if (isMatchFinished) {
            bookmarkId = null;
            oddValuelbl.setText(matchObject.homeTeamScore + "-" + matchObject.awayTeamScore);
        } else {
            setBookmarkerImageView();
            oddValuelbl.setText(matchObject.odd);
        }


    }

    /**
     * Does nothing without a bound match or bookmaker id. Id 120 uses a bundled drawable named ic_
     * plus the id; any other id goes to Utils.fetchSvg with an image URL built from the id.
     */
    private void setBookmarkerImageView() {

        if (matchObject != null && matchObject.bookMakerId != null) {
            bookmarkId = matchObject.bookMakerId;
            if (matchObject.bookMakerId.equalsIgnoreCase("120")) {
                Drawable drawable = Utils.getDrawableFromImageName("ic_" + matchObject.bookMakerId);
                bookmakerImage.setImageDrawable(drawable);
            } else {
                String url = String.format("http://img.cdn.example/bookmakers/png/%s.png", matchObject.bookMakerId);
                Utils.fetchSvg(MainApplication.context, url, bookmakerImage);
            }
        }
    }


    /**
     * Looks up a drawable named country_ plus the match's countryId. getIdentifier returns 0 when
     * no such resource exists, and then the fixed country_235 drawable is used instead.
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
            // A failed drawable load is only logged and leaves d null.
            e.printStackTrace();
        }
        // With no drawable found, the flag keeps whatever image the view already had.
        if (d != null)
            counrtyflagimageView.setImageDrawable(d);

    }
}
