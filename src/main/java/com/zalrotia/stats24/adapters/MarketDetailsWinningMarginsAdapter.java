/*
 * Binds a list of MatchObject items into rows inflated from market_winning_margins_row. Each row
 * shows the country, contest group, the two winning-margin team names and either the date or
 * "Finished". Every row holds two nested RecyclerViews, one per side, whose adapters are rebuilt
 * from the match's home and away markets on each bind. The country flag, loaded by resource name,
 * opens LeagueDetailFragment with the fragment and back interface given to the constructor, while
 * the country and contest group labels get listeners that do nothing.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.R;

import java.util.List;

public class MarketDetailsWinningMarginsAdapter extends RecyclerView.Adapter {
    List<MatchObject> matchObjects;
    Fragment m_fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    public MarketDetailsWinningMarginsAdapter(Fragment fragment, List<MatchObject> matchObjects, OnBackFromDetailInterface backFromDetailInterface) {
        m_fragment = fragment;
        this.matchObjects = matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_winning_margins_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so the cast to this ViewHolder always holds.
        MatchObject matchObject = matchObjects.get(position);
        ((ViewHolder) holder).invalidate(matchObject);
    }


    @Override
    public int getItemCount() {
        if (matchObjects != null) {
            return matchObjects.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView contextTime;
        public TextView countryName;
        public TextView contestGroupNamelbl;
        public TextView homeLeagueText;
        public TextView awayLeagueText;
        ImageView counrtyflagimageView;
        RecyclerView homeListView;
        RecyclerView awayListView;
        MarketSubWinningMarginAdapter adapterHome;
        MarketSubWinningMarginAdapter adapterAway;
        MatchObject matchObject;
        OnBackFromDetailInterface backInterface;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            backInterface = backFromDetailInterface;
            counrtyflagimageView = (ImageView) itemView.findViewById(R.id.counrtyflagimageView);
            countryName = itemView.findViewById(R.id.countryName);
            contestGroupNamelbl = (TextView) itemView.findViewById(R.id.contextLabel);
            contextTime = (TextView) itemView.findViewById(R.id.contextTime);
            homeLeagueText = (TextView) itemView.findViewById(R.id.homeLeagueText);
            awayLeagueText = (TextView) itemView.findViewById(R.id.awayLeagueText);
            homeListView = itemView.findViewById(R.id.homeListView);
            awayListView = itemView.findViewById(R.id.awayListView);
            // Layout managers are set once per holder, with the fragment's activity as context, so
            // m_fragment must be attached when rows are created. Only the adapters change on each
            // bind.
            homeListView.setLayoutManager(new LinearLayoutManager(m_fragment.getActivity()));
            awayListView.setLayoutManager(new LinearLayoutManager(m_fragment.getActivity()));
        }

        @Override
        public void onClick(View v) {

        }

        public void invalidate(MatchObject matchObject) {
            // Stored for setcountry, which reads matchObject.countryId, so this assignment must
            // come before that call.
            this.matchObject = matchObject;
            if (matchObject.homeTeamScore != null) {
                // Both "-1" and "0" are blanked and written back into the model, so any later
                // reader of this object also sees "" for a score of "0".
                if (matchObject.homeTeamScore.equalsIgnoreCase("-1") || matchObject.homeTeamScore.equalsIgnoreCase("0")) {
                    matchObject.homeTeamScore = "";
                }
            }
            if (matchObject.awayTeamScore != null) {
                if (matchObject.awayTeamScore.equalsIgnoreCase("-1") || matchObject.awayTeamScore.equalsIgnoreCase("0")) {
                    matchObject.awayTeamScore = "";
                }
            }
            countryName.setText(matchObject.countryName + " - ");
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // This no-op listener stays only when setcountry finds no drawable; otherwise
            // setcountry replaces it with one that opens league details.
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            setcountry();
            SpannableString contestGroupName = new SpannableString(matchObject.contestGroupName);
            contestGroupNamelbl.setText(contestGroupName);
            contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            homeLeagueText.setText(matchObject.homeTeamNameWinningMargin);
            awayLeagueText.setText(matchObject.awayTeamNameWinningMargin);
            // No live state is handled here. The label shows date and time, or "Finished" when
            // Utils.isMatchFinished returns true.
            if (Utils.isMatchFinished(matchObject)) {
                contextTime.setText("Finished");
            } else
                contextTime.setText(matchObject.matchDate + " " + matchObject.matchTime);
            // New sub-adapters are built on every bind. The boolean tells each one whether it
            // renders the home side (true) or the away side (false), and both receive the full
            // match.
            adapterHome = new MarketSubWinningMarginAdapter(m_fragment, matchObject.getHomeMarkets(), matchObject, true, backFromDetailInterface);
            adapterAway = new MarketSubWinningMarginAdapter(m_fragment, matchObject.getAwayMarkets(), matchObject, false, backFromDetailInterface);
            homeListView.setAdapter(adapterHome);
            awayListView.setAdapter(adapterAway);
        }

        public void setcountry() {
            // getIdentifier returns 0 when there is no drawable named "country_" plus countryId,
            // and that 0 selects the country_235 fallback below.
            int resID = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
            Drawable res = null;
            try {
                if (resID > 0) {
                    res = ContextCompat.getDrawable(MainApplication.context, resID);
                } else {
                    resID = MainApplication.context.getResources().getIdentifier("country_" + "235", "drawable", MainApplication.context.getPackageName());
                    res = ContextCompat.getDrawable(MainApplication.context, resID);

                }
            } catch (Exception e) {
                // A failed load leaves res null, so the flag keeps its current image and the no-op
                // listener set in invalidate.
                e.printStackTrace();
            }
            if (res != null) {
                counrtyflagimageView.setImageDrawable(res);
                counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LeagueDetailFragment.show(m_fragment, matchObject, backInterface);
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }
}
