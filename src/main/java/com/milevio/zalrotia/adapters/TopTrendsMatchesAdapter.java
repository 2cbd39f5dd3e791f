/*
 * Binds a list of top-trends match rows, each with a country and league header, a time, date or
 * live/finished status, team names and logos, and two nested lists of home and away trend
 * comments. onCreateViewHolder inflates one row layout, and onBindViewHolder hands the item at
 * that position to the holder's invalidate, which fills every view and builds new nested adapters.
 * The holder keeps the bound row, and onClick turns it into a MatchObject to open either a league
 * detail screen or the match details screen. Live rows need the fragment's activity to be a
 * HomeActivity.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.interfaces.OnTopTrendsMatchItemClickedInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.TopTrendsMatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.utilities.ViewUtils;

import java.util.List;

public class TopTrendsMatchesAdapter extends RecyclerView.Adapter {

    FragmentActivity fragmentActivity;
    /**
     * Holds match rows despite the name; the caller's list reference is kept, not copied, so
     * changes the caller makes to it show up on the next bind.
     */
    List<TopTrendsMatchObject> marketObjects;
    Fragment fragment;
    Boolean isOtherFragment;
    OnBackFromDetailInterface backInterface;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

    public TopTrendsMatchesAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<TopTrendsMatchObject> marketObjects, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        this.marketObjects = marketObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment = isOtherFragment;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
            // attachToRoot is false because RecyclerView attaches the row itself; every viewType
            // gets this same layout.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_trends_adapter_row_new, parent, false);
        // Each holder gets the adapter's fragment and both callbacks, which it forwards to its
        // nested comment adapters and detail screens.
        TopTrendsMatchesViewHolder viewHolder = new TopTrendsMatchesViewHolder(fragment, itemView, backInterface, onTopTrendsMatchItemClickedInterface);
        return viewHolder;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TopTrendsMatchesViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TopTrendsMatchesViewHolder) holder).invalidate(marketObjects.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on a null list.
        if (marketObjects != null) {
            return marketObjects.size();
        }
        return 0;
    }

    /**
     * View references are looked up once in the constructor; topTrendsObject tracks the row
     * currently bound so onClick can act on it.
     */
    public class TopTrendsMatchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Fragment fragment;
        TopTrendsMatchObject topTrendsObject;
        View referenceView;
        TopTrendsCommentsAdapter homeTeamAdapter;
        TopTrendsCommentsAdapter awayTeamAdapter;
        LinearLayout parentlayout, li_countryNameContainer, li_liveMinutesContainer;
        ImageView img_countryFlag, img_homeTeam, img_awayTeam, img_homeTeamHeading, img_awayTeamHeading;
        TextView tv_countryName, tv_contestLeagueGroup, tv_time, tv_date, tv_liveMinutes, tv_homeTeamNames, tv_awayTeamName,
                tv_homeTeamNameHeading, tv_awayTeamNameHeading;
        RecyclerView homeTeamTrendsListView, awayTeamTrendsListView;
        OnBackFromDetailInterface backInterface;
        OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

        public TopTrendsMatchesViewHolder(@NonNull Fragment fragment, @NonNull View itemView, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
            super(itemView);
            this.fragment = fragment;
            referenceView = itemView;
            this.backInterface = backInterface;
            this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;

            parentlayout = (LinearLayout) itemView.findViewById(R.id.parentlayout);
            li_countryNameContainer = (LinearLayout) itemView.findViewById(R.id.li_countryNameContainer);
            li_liveMinutesContainer = (LinearLayout) itemView.findViewById(R.id.li_liveMinutesContainer);

            img_countryFlag = (ImageView) itemView.findViewById(R.id.img_countryFlag);

            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = (TextView) itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_liveMinutes = (TextView) itemView.findViewById(R.id.tv_liveMinutes);

            img_homeTeam = (ImageView) itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = (ImageView) itemView.findViewById(R.id.img_awayTeam);
            img_homeTeamHeading = (ImageView) itemView.findViewById(R.id.img_homeTeamHeading);
            img_awayTeamHeading = (ImageView) itemView.findViewById(R.id.img_awayTeamHeading);
            tv_homeTeamNames = (TextView) itemView.findViewById(R.id.tv_homeTeamNames);
            // The away name view is found by the id tv_staticTwoName.
            tv_awayTeamName = (TextView) itemView.findViewById(R.id.tv_staticTwoName);
            tv_homeTeamNameHeading = (TextView) itemView.findViewById(R.id.tv_homeTeamNameHeading);
            tv_awayTeamNameHeading = (TextView) itemView.findViewById(R.id.tv_awayTeamNameHeading);

            homeTeamTrendsListView = (RecyclerView) itemView.findViewById(R.id.homeTeamTrendsListView);
            awayTeamTrendsListView = (RecyclerView) itemView.findViewById(R.id.awayTeamTrendsListView);
        }

        /**
         * A null item returns at once and leaves the views as they were, so a recycled holder
         * keeps showing the previous row's data.
         */
        public void invalidate(TopTrendsMatchObject object) {
            if (object == null){
                return;
            }

            // Stored before anything else so later clicks and fetchMatchClicked see this row, not
            // the one bound before.
            topTrendsObject = object;

            // country flag
            CountryUtils.setReducedCountryImage(MainApplication.context, img_countryFlag, topTrendsObject.countryId, topTrendsObject.leagueId);

            // recycler views
            homeTeamAdapter = new TopTrendsCommentsAdapter(fragment, referenceView, topTrendsObject.homeMarketsList, topTrendsObject, this.backInterface, this.onTopTrendsMatchItemClickedInterface);
            // Each bind creates new adapters and layout managers for both nested lists, so nothing
            // from the previous row's lists carries over.
            homeTeamTrendsListView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            homeTeamTrendsListView.setAdapter(homeTeamAdapter);

            awayTeamAdapter = new TopTrendsCommentsAdapter(fragment, referenceView, topTrendsObject.awayMarketsList, topTrendsObject, this.backInterface, this.onTopTrendsMatchItemClickedInterface);
            awayTeamTrendsListView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            awayTeamTrendsListView.setAdapter(awayTeamAdapter);

            // country, league group, time and date
            tv_countryName.setText((topTrendsObject.countryName != null && topTrendsObject.countryName.length() > 0) ? topTrendsObject.countryName : "");
            tv_contestLeagueGroup.setText((topTrendsObject.contestGroupName != null && topTrendsObject.contestGroupName.length() > 0) ? topTrendsObject.contestGroupName : "");
            // Time and date are both gated on MatchTime being non-empty, and the model's own
            // methods do the formatting.
            tv_time.setText((topTrendsObject.MatchTime != null && topTrendsObject.MatchTime.length() > 0) ? topTrendsObject.fetchTopTrendMatchTimeForMatchDetailsInFormat() : "");
            tv_date.setText((topTrendsObject.MatchTime != null && topTrendsObject.MatchTime.length() > 0) ? topTrendsObject.fetchTopTrendMatchDateInFormat() : "");

            // Made visible first because a recycled holder may have been hidden by the last branch
            // below on an earlier bind.
            li_liveMinutesContainer.setVisibility(View.VISIBLE);
            // Three cases: a live match shows minute or status in orange, a finished match shows
            // its status in grey, and any other match hides the container.
            if (Utils.isTopTrendMatchLive(topTrendsObject)){
                // requireActivity throws if the fragment is detached, and the cast fails if the
                // host activity is not a HomeActivity; the live match is looked up by MatchId in
                // that activity's socket match list.
                MatchObject liveMatch = Utils.fetchLiveMatchFromSocketMap(topTrendsObject.MatchId, ((HomeActivity)fragment.requireActivity()).getSignalRMatchesList());
                // The minute text is set only when the socket map holds this match id; otherwise
                // the label is cleared.
                if (liveMatch != null) {
                    // The helper picks per match whether the current minute or the status text is
                    // shown.
                    tv_liveMinutes.setText(Utils.showLiveMinuteOrStatusBasedOnSportID(liveMatch) ? liveMatch.currentMinute : liveMatch.matchStatus);
                } else {
                    tv_liveMinutes.setText("");
                }
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
                // Runs after the minute text is set, so status id 14 always replaces it with the
                // R.string.ht label, even when no socket match was found.
                if (topTrendsObject.MatchStatusId == 14){
                    tv_liveMinutes.setText(R.string.ht);
                }
            } else if (Utils.isMatchFinished(topTrendsObject.MatchStatusId)){
                // An empty or null status clears the text without changing its color.
                if (topTrendsObject.matchStatus != null && topTrendsObject.matchStatus.length() > 0) {
                    tv_liveMinutes.setText(topTrendsObject.matchStatus);
                    tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_grey_v3));
                } else {
                    tv_liveMinutes.setText("");
                }
            } else {
                // Neither live nor finished, so no minute or status label is shown.
                li_liveMinutesContainer.setVisibility(View.GONE);
            }

            // team names
            tv_homeTeamNames.setText((topTrendsObject.HomeTeamName != null && topTrendsObject.HomeTeamName.length() > 0) ? topTrendsObject.HomeTeamName : "");
            tv_awayTeamName.setText((topTrendsObject.AwayTeamName != null && topTrendsObject.AwayTeamName.length() > 0) ? topTrendsObject.AwayTeamName : "");
            // The headings repeat the same names as the row, with the same empty-string fallback.
            tv_homeTeamNameHeading.setText((topTrendsObject.HomeTeamName != null && topTrendsObject.HomeTeamName.length() > 0) ? topTrendsObject.HomeTeamName : "");
            tv_awayTeamNameHeading.setText((topTrendsObject.AwayTeamName != null && topTrendsObject.AwayTeamName.length() > 0) ? topTrendsObject.AwayTeamName : "");

            // team logos
            Utils.setReducedTeamImageLogo(null, topTrendsObject.HomeTeamId, img_homeTeam);
            // Each team id fills two image views, one in the row and one in the heading; the first
            // argument is passed as null each time.
            Utils.setReducedTeamImageLogo(null, topTrendsObject.AwayTeamId, img_awayTeam);
            Utils.setReducedTeamImageLogo(null, topTrendsObject.HomeTeamId, img_homeTeamHeading);
            Utils.setReducedTeamImageLogo(null, topTrendsObject.AwayTeamId, img_awayTeamHeading);

            // Adjusts the pin image on the league group label according to this row.
            ViewUtils.handlePinImageOfTopTrends(this.tv_contestLeagueGroup, this.topTrendsObject);


            // click listener
            li_countryNameContainer.setOnClickListener(this);
            // Three views route to onClick, but only li_countryNameContainer and parentlayout ids
            // have cases; a click on itemView acts only if its id matches one of them.
            parentlayout.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Copies the identifying fields of the row into a fresh MatchObject so the detail screens,
         * which take MatchObject, can open it; each call builds a new instance.
         */
        public MatchObject fetchMatchClicked(TopTrendsMatchObject topTrendsMatchObject){
            MatchObject response = new MatchObject();
            response.sportId = topTrendsMatchObject.sportId;
            response.sportName = topTrendsMatchObject.sportName;
            response.countryId = topTrendsMatchObject.countryId;
            response.countryName = topTrendsMatchObject.countryName;
            response.contestGroupId = topTrendsMatchObject.contestGroupId;
            response.contestGroupName = topTrendsMatchObject.contestGroupName;
            response.leagueId = topTrendsMatchObject.leagueId;
            response.leagueName = topTrendsMatchObject.leagueName;
            response.matchId = topTrendsMatchObject.MatchId;
            // Both date and time strings are carried over raw; MatchTime lands in the matchTimes
            // field.
            response.matchDate = topTrendsMatchObject.MatchDate;
            response.matchTimes = topTrendsMatchObject.MatchTime;
            response.homeTeamId = topTrendsMatchObject.HomeTeamId;
            response.homeTeamName = topTrendsMatchObject.HomeTeamName;
            response.awayTeamId = topTrendsMatchObject.AwayTeamId;
            response.awayTeamName = topTrendsMatchObject.AwayTeamName;
            response.matchStatusId = topTrendsMatchObject.MatchStatusId;
            // Minute and scores start blank instead of coming from live data.
            response.currentMinute = "";
            response.homeTeamScore = "";
            response.awayTeamScore = "";
            return response;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; any id without a case does nothing.
            switch (v.getId()){
                case R.id.li_countryNameContainer:
                    // When esports is selected the esports league screen also needs the country
                    // name and id, taken from separate fetchMatchClicked calls, each building its
                    // own copy of the same data.
                    if (Utils.isEsportSelected()){
                        LeaguesDetailsESportsFragment.show(fragment, fetchMatchClicked(topTrendsObject), fetchMatchClicked(topTrendsObject).countryName, fetchMatchClicked(topTrendsObject).countryId, backInterface);
                    } else {
                        // Other sports open the regular league detail with the converted match and
                        // the back callback.
                        LeagueDetailFragment.show(fragment, fetchMatchClicked(topTrendsObject), backInterface);
                    }
                    break;
                case R.id.parentlayout:
                    // A click on the row body opens the match details pager for this match, with
                    // the back callback.
                    MatchDetailsViewPagerFragment.show(fragment, fetchMatchClicked(topTrendsObject), backInterface);
                    break;
            }
        }
    }

}
