/*
 * Renders market matches as rows with country and league, kickoff date and time or live or
 * finished status, team names, logos and scores, plus a nested list of over/under markets for each
 * match. Each bind builds a new MarketChildOverUnderAdapter for the row's inner RecyclerView from
 * the match's over/under markets. Tapping the country header opens a league detail screen with the
 * adapter's back callback. Tapping the row itself opens match details with no callback.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder has to cast to the inner ViewHolder.
 */
public class MarketDetailsOverUnderPointsAdapter extends RecyclerView.Adapter {
    Fragment m_fragment;
    List<MarketMatchObject> matchObjects;
    OnBackFromDetailInterface backFromDetailInterface;

    public MarketDetailsOverUnderPointsAdapter(Fragment fragment, List<MarketMatchObject> matchObjects, OnBackFromDetailInterface backFromDetailInterface) {
        this.m_fragment = fragment;
        this.matchObjects = matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_over_under_points_row, parent, false);
        return new ViewHolder(view, m_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.invalidate(matchObjects.get(position));
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null) return matchObjects.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the row at the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Fragment referenceFragment;
        View referenceView;
        MarketMatchObject matchObject;
        LinearLayout li_countryNameContainer, li_liveMinutesContainer, li_nsyTimeContainer, li_finishedMatchContainer;
        ImageView img_countryFlag, img_awayTeam, img_homeTeam;
        TextView tv_countryName, tv_contestLeagueGroup, tv_nsyDate, tv_nsyTime, tv_liveMinutes, tv_finishedMatchStatus, tv_homeTeamNames, tv_awayTeamNames, tv_homeTeamScore, tv_awayTeamScore;
        RecyclerView rcv_pointsListView;

        MarketChildOverUnderAdapter adapter;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            referenceFragment = fragment;
            referenceView = itemView;

            //  Country name section
            li_countryNameContainer = itemView.findViewById(R.id.li_countryNameContainer);
            li_nsyTimeContainer = itemView.findViewById(R.id.li_nsyTimeContainer);
            li_finishedMatchContainer = itemView.findViewById(R.id.li_finishedMatchContainer);
            li_liveMinutesContainer = itemView.findViewById(R.id.li_liveMinutesContainer);


            img_countryFlag = itemView.findViewById(R.id.img_countryFlag);
            img_homeTeam = itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = itemView.findViewById(R.id.img_awayTeam);

            tv_countryName = itemView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = itemView.findViewById(R.id.tv_contestLeagueGroup);
            tv_nsyTime = itemView.findViewById(R.id.tv_nsyTime);
            tv_nsyDate = itemView.findViewById(R.id.tv_nsyDate);
            tv_liveMinutes = itemView.findViewById(R.id.tv_liveMinutes);
            tv_finishedMatchStatus = itemView.findViewById(R.id.tv_finishedMatchStatus);
            tv_homeTeamNames = itemView.findViewById(R.id.tv_homeTeamNames);
            tv_homeTeamScore = itemView.findViewById(R.id.tv_homeTeamScore);
            tv_awayTeamNames = itemView.findViewById(R.id.tv_awayTeamNames);
            tv_awayTeamScore = itemView.findViewById(R.id.tv_awayTeamScore);
            rcv_pointsListView = itemView.findViewById(R.id.rcv_pointsListView);
            // The layout manager is attached once per holder; each bind only swaps the inner
            // adapter.
            rcv_pointsListView.setLayoutManager(new LinearLayoutManager(referenceFragment.getActivity()));

            li_countryNameContainer.setOnClickListener(this);

            // A tap on the whole row opens match details for the match bound at click time and
            // passes null in place of the back callback.
            referenceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatchDetailsViewPagerFragment.show(fragment, matchObject, null);
                }
            });
        }

        public void invalidate(MarketMatchObject matchObject) {
            this.matchObject = matchObject;

            // The live container is hidden first so a reused holder doesn't keep it from an
            // earlier live match.
            li_liveMinutesContainer.setVisibility(View.GONE);

            if (Utils.isMatchLive(this.matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);

                // The minute text falls back to the match status when no minute is present; for a
                // half-time match the ht string then replaces it.
                tv_liveMinutes.setText(this.matchObject.currentMinute != null && !this.matchObject.currentMinute.isEmpty() ? this.matchObject.currentMinute : this.matchObject.matchStatus);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));

                if (Utils.isMatchHalfTime(this.matchObject))
                    tv_liveMinutes.setText(R.string.ht);// HT
            } else {
                if (!Utils.isMatchFinished(this.matchObject.matchStatusId)) {// NSY
                    li_nsyTimeContainer.setVisibility(View.VISIBLE);
                }
            }

            tv_countryName.setText(this.matchObject.countryName != null && this.matchObject.countryName.length() > 0 ? this.matchObject.countryName : "");
            tv_contestLeagueGroup.setText(this.matchObject.contestGroupName != null && this.matchObject.contestGroupName.length() > 0 ? this.matchObject.contestGroupName : "");

            CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, this.matchObject.countryId,this.matchObject.leagueId);

            tv_nsyTime.setText(this.matchObject.getMatchTime());

            tv_nsyDate.setText(this.matchObject.getMatchDate());

            // A status of "Finished" (any case), null or empty shows "FT"; any other status is
            // shown as is.
            tv_finishedMatchStatus.setText(matchObject.matchStatus != null && matchObject.matchStatus.length() > 0 && !matchObject.matchStatus.equalsIgnoreCase("Finished") ? matchObject.matchStatus : "FT");// FT

            // These lines run after the live branch and set the time container, the finished
            // container and the scores from the match status.
            boolean live = Utils.isMatchLive(this.matchObject);
            boolean finished = Utils.isMatchFinished(this.matchObject.matchStatusId);
            // Sets one of three states. Scheduled shows the time container. Finished and not live
            // shows the finished container. Live shows neither and relies on the live container
            // set above. For example, live false and finished true gives time GONE, finished
            // VISIBLE and scores VISIBLE.
            li_nsyTimeContainer.setVisibility(!live && !finished ? View.VISIBLE : View.GONE);
            li_finishedMatchContainer.setVisibility(!live && finished ? View.VISIBLE : View.GONE);

            tv_homeTeamScore.setVisibility(live || finished ? View.VISIBLE : View.GONE);
            tv_awayTeamScore.setVisibility(live || finished ? View.VISIBLE : View.GONE);

            // Writes back into the model: "-1" becomes "", which then displays as "0" below.
            this.matchObject.homeTeamScore = this.matchObject.homeTeamScore != null && this.matchObject.homeTeamScore.equalsIgnoreCase("-1") ? "" : this.matchObject.homeTeamScore;
            this.matchObject.awayTeamScore = this.matchObject.awayTeamScore != null && this.matchObject.awayTeamScore.equalsIgnoreCase("-1") ? "" : this.matchObject.awayTeamScore;

            tv_homeTeamNames.setText(this.matchObject.homeTeamName != null && this.matchObject.homeTeamName.length() > 0 ? this.matchObject.homeTeamName : "");
            tv_awayTeamNames.setText(this.matchObject.awayTeamName != null && this.matchObject.awayTeamName.length() > 0 ? this.matchObject.awayTeamName : "");

            // Null or empty scores display as "0"; the score views are visible only when the match
            // is live or finished.
            tv_homeTeamScore.setText(this.matchObject.homeTeamScore != null && this.matchObject.homeTeamScore.length() > 0 ? this.matchObject.homeTeamScore : "0");
            tv_awayTeamScore.setText(this.matchObject.awayTeamScore != null && this.matchObject.awayTeamScore.length() > 0 ? this.matchObject.awayTeamScore : "0");

            Utils.setReducedTeamImageLogo(this.matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(this.matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);

            // A fresh child adapter is built on every bind from the outer adapter's fragment, this
            // match's over/under markets and the match itself.
            adapter = new MarketChildOverUnderAdapter(m_fragment, this.matchObject.getouMarkets(), this.matchObject);
            rcv_pointsListView.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
            // Only the country header reaches here; the row click uses its own listener set in the
            // constructor.
            switch (v.getId()) {
                case R.id.li_countryNameContainer:
                    if (Utils.isEsportSelected())
                        LeaguesDetailsESportsFragment.show(referenceFragment, matchObject, matchObject.countryName, matchObject.countryId, backFromDetailInterface);
                    else LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                    break;
            }
        }
    }
}
