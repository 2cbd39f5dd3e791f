/*
 * Displays one row per MarketMatchObject. Each row has a match header above two nested lists of
 * winning-margin markets, one for the home team and one for the away team. The header shows
 * country, league group, team names and logos, and either the live minute or the scheduled time
 * and date. Each bind builds fresh MarketChildWinningMarginAdapter instances for both nested lists
 * from the match's home and away markets. Tapping the country container opens a league detail
 * screen for the bound match, using the e-sports variant when an e-sport is selected, and hands on
 * the back callback given to the adapter.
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
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketMatchObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class MarketDetailsWinningMarginsAdapter extends RecyclerView.Adapter {

    /**
     * Host fragment; the holders use it as the parent of their nested adapters, and each holder
     * receives it as the anchor for opening detail screens.
     */
    Fragment m_fragment;
    /**
     * Handed on unchanged to the league detail screens opened from a row's country container.
     */
    OnBackFromDetailInterface backFromDetailInterface;

    /**
     * Backing list, used as given and not copied; null is allowed and yields an empty list.
     */
    List<MarketMatchObject> matchObjects = null;

    public MarketDetailsWinningMarginsAdapter(Fragment i_matchFragment, List<MarketMatchObject> i_matchObjects, OnBackFromDetailInterface backFromDetailInterface) {
        m_fragment = i_matchFragment;
        matchObjects = i_matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only ever reuses a holder at the
        // same position it was created for.
        return position;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_winning_margins_row, parent, false);
        return new MarketDetailsWinningMarginsAdapter.ViewHolder(v, m_fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        MarketDetailsWinningMarginsAdapter.ViewHolder vh = (MarketDetailsWinningMarginsAdapter.ViewHolder) holder;
        vh.invalidate(matchObjects.get(position));
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null) {
            return matchObjects.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View referenceView;
        Fragment referenceFragment;
        MarketMatchObject matchObject;

        LinearLayout li_countryNameContainer, li_nsyTimeContainer, li_liveMinutesContainer;

        ImageView img_countryFlag, img_homeTeam, img_awayTeam;
        TextView tv_countryName, tv_contestLeagueGroup, tv_contestTime, tv_liveMinutes, tv_homeTeamName, tv_awayTeamName, tv_nsyTime, tv_nsyDate, tv_homeTeamNameHeader, tv_awayTeamNameHeader;
        /**
         * Nested lists for home and away markets; their layout managers are set once here, while
         * their adapters are replaced on every bind.
         */
        RecyclerView rcv_homeListView, rcv_awayListView;
        MarketChildWinningMarginAdapter adapterHome, adapterAway;
        public ViewHolder(View i_view, Fragment i_fragment) {
            super(i_view);
            referenceFragment = i_fragment;
            referenceView = i_view;

            li_countryNameContainer = referenceView.findViewById(R.id.li_countryNameContainer);
            li_nsyTimeContainer = referenceView.findViewById(R.id.li_nsyTimeContainer);
            li_liveMinutesContainer = referenceView.findViewById(R.id.li_liveMinutesContainer);

            img_countryFlag = referenceView.findViewById(R.id.img_countryFlag);
            img_homeTeam = referenceView.findViewById(R.id.img_homeTeam);
            img_awayTeam = referenceView.findViewById(R.id.img_awayTeam);

            tv_countryName = referenceView.findViewById(R.id.tv_countryName);
            tv_contestLeagueGroup = referenceView.findViewById(R.id.tv_contestLeagueGroup);
            tv_contestTime = referenceView.findViewById(R.id.tv_contestTime);
            tv_liveMinutes = referenceView.findViewById(R.id.tv_liveMinutes);
            tv_homeTeamName = referenceView.findViewById(R.id.tv_homeTeamName);
            tv_awayTeamName = referenceView.findViewById(R.id.tv_awayTeamName);
            tv_nsyTime = referenceView.findViewById(R.id.tv_nsyTime);
            tv_nsyDate = referenceView.findViewById(R.id.tv_nsyDate);
            tv_homeTeamNameHeader = referenceView.findViewById(R.id.tv_homeTeamNameHeader);
            tv_awayTeamNameHeader = referenceView.findViewById(R.id.tv_awayTeamNameHeader);

            rcv_homeListView = referenceView.findViewById(R.id.rcv_homeListView);
            rcv_homeListView.setLayoutManager(new LinearLayoutManager(referenceFragment.getActivity()));
            rcv_awayListView = referenceView.findViewById(R.id.rcv_awayListView);
            rcv_awayListView.setLayoutManager(new LinearLayoutManager(referenceFragment.getActivity()));

            // Only the country container reacts to clicks; onClick uses whatever matchObject the
            // latest invalidate stored.
            li_countryNameContainer.setOnClickListener(this);
        }

        public void invalidate(MarketMatchObject i_object) {
            // Kept so onClick can open the league detail for the match currently shown.
            matchObject = i_object;

            // Reset first, because a reused holder may still show the live block from a previous
            // bind; only the live branch below turns it back on.
            li_liveMinutesContainer.setVisibility(View.GONE);
            // Three cases: a live match shows the minute and hides the scheduled time, an
            // unfinished match that is not live shows the scheduled time, and a finished one shows
            // neither.
            if (Utils.isMatchLive(matchObject)) {
                li_liveMinutesContainer.setVisibility(View.VISIBLE);
                li_nsyTimeContainer.setVisibility(View.GONE);
                // Falls back to the status text when no minute is known; for example currentMinute
                // "67'" shows 67', while a null or empty minute shows matchStatus instead.
                tv_liveMinutes.setText(matchObject.currentMinute != null && !matchObject.currentMinute.isEmpty() ? matchObject.currentMinute : matchObject.matchStatus);
                tv_liveMinutes.setTextColor(ContextCompat.getColor(MainApplication.context, R.color.stats_orange_v3));
                // Half time overrides the minute text set just above with the HT string.
                if (Utils.isMatchHalfTime(matchObject)) {
                    tv_liveMinutes.setText(R.string.ht);
                }
            } else if (!Utils.isMatchFinished(matchObject.matchStatusId)) {
                li_nsyTimeContainer.setVisibility(View.VISIBLE);
            } else {
                li_nsyTimeContainer.setVisibility(View.GONE);
            }

            tv_countryName.setText(matchObject.countryName != null && matchObject.countryName.length() > 0 ? matchObject.countryName : "");
            tv_contestLeagueGroup.setText(matchObject.contestGroupName != null && matchObject.contestGroupName.length() > 0 ? matchObject.contestGroupName : "");
            // FT appears only for finished matches; every other state leaves the label empty.
            tv_contestTime.setText(Utils.isMatchFinished(matchObject.matchStatusId) ? "FT" : "");

            CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), img_countryFlag, matchObject.countryId, matchObject.leagueId);
            // A score of "-1" is rewritten to an empty string on the model itself, so the change
            // stays on the list element after this bind.
            matchObject.homeTeamScore = matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1") ? "" : matchObject.homeTeamScore;
            matchObject.awayTeamScore = matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1") ? "" : matchObject.awayTeamScore;
            tv_nsyTime.setText(matchObject.getMatchTime());
            tv_nsyDate.setText(matchObject.getMatchDetailDate());

            // Team names go both to the header labels and to the labels next to the logos; a null
            // or empty name becomes empty text.
            tv_homeTeamNameHeader.setText(matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0 ? matchObject.homeTeamName : "");
            tv_awayTeamNameHeader.setText(matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0 ? matchObject.awayTeamName : "");

            tv_homeTeamName.setText(matchObject.homeTeamName != null && matchObject.homeTeamName.length() > 0 ? matchObject.homeTeamName : "");
            tv_awayTeamName.setText(matchObject.awayTeamName != null && matchObject.awayTeamName.length() > 0 ? matchObject.awayTeamName : "");
            Utils.setReducedTeamImageLogo(matchObject.homeTeamLogo, matchObject.homeTeamId, img_homeTeam);
            Utils.setReducedTeamImageLogo(matchObject.awayTeamLogo, matchObject.awayTeamId, img_awayTeam);

            // New child adapters are built on every bind, the boolean marking the home side (true)
            // or away side (false); binding the same row again discards the previous ones.
            adapterHome = new MarketChildWinningMarginAdapter(m_fragment, matchObject.getHomeMarkets(), matchObject, true, null);
            adapterAway = new MarketChildWinningMarginAdapter(m_fragment, matchObject.getAwayMarkets(), matchObject, false, null);

            rcv_homeListView.setAdapter(adapterHome);
            rcv_awayListView.setAdapter(adapterAway);

        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.li_countryNameContainer){
                // E-sports leagues open a separate detail screen that also receives the country
                // name and id; other sports use the standard league detail.
                if(Utils.isEsportSelected()) {
                    LeaguesDetailsESportsFragment.show(referenceFragment, matchObject,matchObject.countryName,matchObject.countryId,backFromDetailInterface);
                } else {
                    LeagueDetailFragment.show(referenceFragment, matchObject, backFromDetailInterface);
                }
            }
        }
    }
}
