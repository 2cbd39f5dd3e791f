/*
 * Renders the market comments of one top-trends match as rows, each with an HTML comment, an odds
 * button and a bet-now button. The adapter passes each market and the shared match object to
 * ViewHolder.invalidate, which decides visibility from the market's odds, link and bookmaker
 * fields, the match status and HomeActivity.geoBookmakersMap. fetchMatchClicked merges the match
 * and market into a MatchObject. That object is used for favourite lookup, for adding to or
 * removing from the basket through SharedPrefHandler, and for opening the match detail pager. The
 * odds button toggles the basket entry, restyles itself, refreshes HomeActivity's basket counter
 * and notifies the item-click callback.
 */
package com.milevio.zalrotia.adapters;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.MatchDetailTrendsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.interfaces.OnTopTrendsMatchItemClickedInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TopTrendsMarketsObject;
import com.milevio.zalrotia.models.TopTrendsMatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class TopTrendsCommentsAdapter extends RecyclerView.Adapter {
    ArrayList<TopTrendsMarketsObject> marketObjects;
    /**
     * The single match that every row belongs to; its identity, teams and status are merged into
     * each row's MatchObject.
     */
    TopTrendsMatchObject object;
    Fragment fragment;
    /**
     * Passed to each holder as the view that the add-to-basket animation starts from.
     */
    View parentView;
    OnBackFromDetailInterface backInterface;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

    public TopTrendsCommentsAdapter(Fragment fragment, View parentView, List<TopTrendsMarketsObject> marketObjects, TopTrendsMatchObject object, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        // The cast requires an ArrayList or null; any other List implementation throws
        // ClassCastException here.
        this.marketObjects = (ArrayList<TopTrendsMarketsObject>) marketObjects;
        this.object = object;
        this.fragment = fragment;
        this.parentView = parentView;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_trends_comments_row_new, parent, false);
        return new ViewHolder(this, fragment, v, parentView, backInterface, onTopTrendsMatchItemClickedInterface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(marketObjects.get(position), object);
    }


    @Override
    public int getItemCount() {
        if (marketObjects != null) {
            return marketObjects.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout parentlayout;
        LinearLayout li_buttonContainer;

        TextView tv_comment;

        Button btn_odds;
        Button btn_bet_now;

        TopTrendsMarketsObject topTrendsObject;
        Fragment fragment;
        View referenceView;

        TopTrendsMatchObject matchObject;

        OnBackFromDetailInterface backInterface;
        OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;


        public ViewHolder(TopTrendsCommentsAdapter adapter, Fragment fragment, View view, View oddsContainer, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
            super(view);

            this.fragment = fragment;
            this.referenceView = oddsContainer;
            this.backInterface = backInterface;
            this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;

            li_buttonContainer = (LinearLayout) view.findViewById(R.id.li_buttonContainer);
            parentlayout = (LinearLayout) view.findViewById(R.id.parentlayout);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            btn_odds = (Button) view.findViewById(R.id.btn_odds);
            btn_bet_now = (Button) view.findViewById(R.id.btn_bet_now);

        }

        public void invalidate(TopTrendsMarketsObject marketsObject, TopTrendsMatchObject matchObject) {

            // A null entry returns before any view is touched, so the row keeps whatever the
            // recycled holder showed last.
            if(marketsObject==null) return;

            topTrendsObject = marketsObject;
            this.matchObject = matchObject;

            if (topTrendsObject.Comment != null && topTrendsObject.Comment.length() > 0) {
                tv_comment.setVisibility(View.VISIBLE);
                // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_comment.setText(Html.fromHtml(topTrendsObject.Comment, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tv_comment.setText(Html.fromHtml(topTrendsObject.Comment));
                }
            } else {
                tv_comment.setVisibility(View.GONE);
            }
            // Reset on every bind because holders are recycled and the finished-match branch below
            // may have hidden it for an earlier row.
            li_buttonContainer.setVisibility(View.VISIBLE);

            if (topTrendsObject.Odds != null && topTrendsObject.Odds.length() > 0) {
                btn_odds.setVisibility(View.VISIBLE);
                btn_odds.setText(ObjectsConvertorUtils.fetchOddsValue(topTrendsObject.Odds));
            } else {
                btn_odds.setVisibility(View.GONE);
            }

            // Odds and bet-now listeners are attached only when both the odds and the bookmaker
            // link are non-empty. Otherwise the odds button may show but gets no listener from
            // this bind.
            if (topTrendsObject.Odds != null && topTrendsObject.Odds.length() > 0 && topTrendsObject.BookmakerLink != null && topTrendsObject.BookmakerLink.length() > 0) {
                toggleOddsButtonForFavouriteMatch(marketsObject);
                btn_odds.setOnClickListener(this);
                btn_bet_now.setOnClickListener(this);
                btn_bet_now.setVisibility(View.VISIBLE);
            } else {
                btn_bet_now.setVisibility(View.GONE);
            }

            // Runs after the branch above so a finished match overrides it, hiding the whole
            // button area and detaching both click listeners.
            if (Utils.isMatchFinished(matchObject.MatchStatusId)) {
                li_buttonContainer.setVisibility(View.GONE);
                btn_odds.setOnClickListener(null);
                btn_bet_now.setOnClickListener(null);
            }

            // These checks come after bet-now may have been made visible and hide it again when
            // the bookmaker id is "0" or empty or when there is no logo.
            if (topTrendsObject.BookmakerId.equalsIgnoreCase("0") ||
                    topTrendsObject.BookmakerId.isEmpty() ||
                    topTrendsObject.BookmakerLogo.isEmpty()) {
                btn_bet_now.setVisibility(View.GONE);
            }

            // BookmakerId must be empty or numeric, since Long.parseLong throws otherwise. An
            // empty id is looked up as key 0L, while an id of "12" is looked up as 12L and hides
            // bet-now if present in the map.
            if (HomeActivity.geoBookmakersMap != null
                    && HomeActivity.geoBookmakersMap.containsKey(
                    !topTrendsObject.BookmakerId.isEmpty() ? Long.parseLong(topTrendsObject.BookmakerId) : 0L)) {
                btn_bet_now.setVisibility(View.GONE);
            }

            // The click listener is set on the row root, and onClick acts on it only through the
            // parentlayout case, which matches only a view carrying that id.
            itemView.setOnClickListener(this);
        }

        public void toggleOddsButtonForFavouriteMatch(TopTrendsMarketsObject topTrendsMarketObject) {

            // A fresh MatchObject is built each time, so the favourite check depends on the fields
            // fetchMatchClicked copies rather than on any stored instance.
            MatchObject oddsobject = fetchMatchClicked(topTrendsMarketObject, matchObject);

            //style the odds button according to whether the match is marked as favorite
            if (SharedPrefHandler.isFavoriteMatch(oddsobject)) {
                btn_odds.setBackgroundResource(R.drawable.btn_round_border_black_v3);
                // fragment.getResources needs the fragment to be attached when a row is bound or
                // clicked.
                btn_odds.setTextColor(fragment.getResources().getColor(R.color.white));
            } else {
                btn_odds.setBackgroundResource(R.drawable.btn_round_border_silver_v3);
                btn_odds.setTextColor(fragment.getResources().getColor(R.color.stats_black_v3));
            }

        }

        /**
         * Copies sport, country, contest, match, team and status fields from the match, and the
         * values, odds, bookmaker, market, thumb and link from the market. It returns a new object
         * on every call.
         */
        public MatchObject fetchMatchClicked(TopTrendsMarketsObject topTrendsMarketObject, TopTrendsMatchObject matchObject) {

            MatchObject matchClicked = new MatchObject();
            matchClicked.sportId = matchObject.sportId;
            matchClicked.sportName = matchObject.sportName;

            matchClicked.countryId = matchObject.countryId;
            matchClicked.countryName = matchObject.countryName;

            matchClicked.contestGroupId = matchObject.contestGroupId;
            matchClicked.contestGroupName = matchObject.contestGroupName;

            matchClicked.matchId = matchObject.MatchId;
            matchClicked.matchDate = matchObject.MatchDate;
            matchClicked.matchTimes = matchObject.MatchTime;

            matchClicked.homeTeamId = matchObject.HomeTeamId;
            matchClicked.homeTeamName = matchObject.HomeTeamName;
            matchClicked.awayTeamId = matchObject.AwayTeamId;
            matchClicked.awayTeamName = matchObject.AwayTeamName;
            matchClicked.homeValue = topTrendsMarketObject.HomeVal;
            matchClicked.awayValue = topTrendsMarketObject.AwayVal;
            matchClicked.matchStatusId = matchObject.MatchStatusId;

            matchClicked.totalValue = topTrendsMarketObject.TotalVal;
            // Current minute and both scores are set to empty strings instead of copied, since
            // neither source object is read for them here.
            matchClicked.currentMinute = "";
            matchClicked.odd = topTrendsMarketObject.Odds;
            matchClicked.bookMakerId = topTrendsMarketObject.BookmakerId;
            matchClicked.marketName = topTrendsMarketObject.MarketName;
            matchClicked.marketId = topTrendsMarketObject.MarketId;
            matchClicked.homeTeamScore = "";
            matchClicked.awayTeamScore = "";

            matchClicked.thumbFlag = topTrendsMarketObject.Thumb;
            matchClicked.bookmakerLink = topTrendsMarketObject.BookmakerLink;

            return matchClicked;
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.parentlayout:
                    // When hosted in MatchDetailTrendsFragment, row clicks do nothing; otherwise
                    // the detail pager opens for this market's merged match.
                    if (!(fragment instanceof MatchDetailTrendsFragment))
                        MatchDetailsViewPagerFragment.show(fragment, fetchMatchClicked(topTrendsObject, matchObject),backInterface);
                    break;

                case R.id.btn_odds:

                    MatchObject oddsobject = fetchMatchClicked(topTrendsObject, matchObject);


                    // Toggles membership: if not yet a favourite, any existing top-trend favourite
                    // entry for it is removed before adding, so adding does not leave a second
                    // entry. Adding also plays the basket animation and shows a toast. If already
                    // a favourite, it is simply removed.
                    if (!SharedPrefHandler.isFavoriteMatch(oddsobject)) {
                        //If already marked as favorite top trend match then remove it before adding
                        if (SharedPrefHandler.isFavoriteTopTrendMatch(oddsobject)) {
                            SharedPrefHandler.removeFavorite(oddsobject);
                        }
                        SharedPrefHandler.addFavorite(oddsobject);
                        Utils.startAnimationToBasket(referenceView, fragment);
                        Toast.makeText(fragment.getActivity(), "Added to basket", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPrefHandler.removeFavorite(oddsobject);
                    }
                    // Restyles the button from the updated favourite state so it flips between the
                    // black and silver styles right away.
                    toggleOddsButtonForFavouriteMatch(topTrendsObject);

                    ((HomeActivity) MainApplication.getAppActivity()).updateBasketCounter();
                    // Must be non-null whenever an odds button is clickable, or this call throws
                    // NullPointerException.
                    onTopTrendsMatchItemClickedInterface.onitemclickedTopTrends();

                    break;

                case R.id.btn_bet_now:
                    // The link opens only while PrefHideShowFlag is true; when the preference was
                    // never stored it defaults to true.
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true))
                        Utils.openLinkInBrowser(topTrendsObject.BookmakerLink);
                    break;

                default:
                    break;
            }

        }
    }
}
