/*
 * Binds one match card in the top-trends list. The card shows a flag, country, contest, time, team
 * names, and two nested lists of market trends, one for the home team and one for the away team.
 * Each nested list has its own TopTrendsCommentsAdapter, and both get the same fragment, back
 * callback and item-click listener. Taps on the header row, country or contest open league
 * details, and a tap on the card itself opens match details. Both take a MatchObject built from
 * the stored match without market data, so invalidate must run before any click.
 */
package com.zalrotia.stats24.ViewHolder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnTopTrendsMatchItemClickedInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.adapters.TopTrendsCommentsAdapter;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

/**
 * Views are looked up once in the constructor. topTrendsObject is set by invalidate and read by
 * setcountry and every click handler.
 */
public class TopTrendsMatchesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TopTrendsMatchObject topTrendsObject;
    Fragment fragment;
    Activity fragmentActivity;
    OnBackFromDetailInterface backInterface;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

    RelativeLayout firstrowlayout;
    ImageView counrtyflagimageView;
    TextView countryName;
    TextView contextLabel;
    TextView timeValue;
    TextView teamNames;


    TextView homeTeamNameHeading;
    TextView awayTeamNameHeading;

    RecyclerView homeTeamTrendsListView;
    RecyclerView awayTeamTrendsListView;

    TopTrendsCommentsAdapter homeTeamAdapter;
    TopTrendsCommentsAdapter awayTeamAdapter;


    public TopTrendsMatchesViewHolder(Boolean isMatchDetail, final Fragment fragment, final FragmentActivity fragmentActivity, final View itemView, final OnBackFromDetailInterface backInterface, final OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        super(itemView);
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;

        firstrowlayout = itemView.findViewById(R.id.firstrowlayout);
        counrtyflagimageView = itemView.findViewById(R.id.counrtyflagimageView);

        countryName = itemView.findViewById(R.id.countryName);
        contextLabel = itemView.findViewById(R.id.contextLabel);
        timeValue = itemView.findViewById(R.id.timeValue);
        teamNames = itemView.findViewById(R.id.teamNames);
        homeTeamNameHeading = itemView.findViewById(R.id.homeTeamNameHeading);
        awayTeamNameHeading = itemView.findViewById(R.id.awayTeamNameHeading);
        homeTeamTrendsListView = itemView.findViewById(R.id.homeTeamTrendsListView);
        awayTeamTrendsListView = itemView.findViewById(R.id.awayTeamTrendsListView);

    }

    /**
     * A null match returns early, leaving the previous binding in place. Each call creates new
     * adapters and layout managers for both nested lists, so they are rebuilt on every bind.
     */
    public void invalidate(final TopTrendsMatchObject topTrendsObject) {
        if (topTrendsObject == null)
            return;
        this.topTrendsObject = topTrendsObject;

        // Must follow the field assignment, because setcountry reads the stored match's countryId.
        setcountry();

        // The match is passed along with its market list so each row can build its own MatchObject
        // and check favorites.
        homeTeamAdapter = new TopTrendsCommentsAdapter(fragment, this.topTrendsObject.homeMarketsList, this.topTrendsObject, backInterface, onTopTrendsMatchItemClickedInterface);
        homeTeamTrendsListView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        homeTeamTrendsListView.setAdapter(homeTeamAdapter);


        awayTeamAdapter = new TopTrendsCommentsAdapter(fragment, this.topTrendsObject.awayMarketsList, this.topTrendsObject, backInterface, onTopTrendsMatchItemClickedInterface);
        awayTeamTrendsListView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        awayTeamTrendsListView.setAdapter(awayTeamAdapter);


        // The header row, country label and contest label all open the same league details for
        // this match.
        firstrowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeagueDetailFragment.show(fragment, fetchMatchClicked(TopTrendsMatchesViewHolder.this.topTrendsObject), backInterface);
            }
        });


        {
            if (this.topTrendsObject.countryName != null && this.topTrendsObject.countryName.length() > 0) {
                // The suffix makes the country and contest read as one line. For example, "Spain"
                // becomes "Spain - " followed by the contest name.
                countryName.setText(this.topTrendsObject.countryName + " - ");
                countryName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LeagueDetailFragment.show(fragment, fetchMatchClicked(TopTrendsMatchesViewHolder.this.topTrendsObject), backInterface);
                    }
                });
            } else
                countryName.setText("");
        }
        {
            if (this.topTrendsObject.contestGroupName != null && this.topTrendsObject.contestGroupName.length() > 0) {
                contextLabel.setText(this.topTrendsObject.contestGroupName);
                contextLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LeagueDetailFragment.show(fragment, fetchMatchClicked(TopTrendsMatchesViewHolder.this.topTrendsObject), backInterface);
                    }
                });
            } else
                contextLabel.setText("");
        }
        if (this.topTrendsObject.MatchTime != null && this.topTrendsObject.MatchTime.length() > 0) {
            timeValue.setText(this.topTrendsObject.MatchTime);
        } else
            timeValue.setText("");

        {
            if (this.topTrendsObject.MatchTime != null && this.topTrendsObject.MatchTime.length() > 0) {
                timeValue.setText(this.topTrendsObject.MatchTime);
            } else
                timeValue.setText("");
        }

        {
            // Both names are needed, otherwise the line is blank. For example, "A" and "B" become
            // "<b>A</b> vs <b>B</b>", which renders both names in bold.
            if (this.topTrendsObject.HomeTeamName != null && this.topTrendsObject.HomeTeamName.length() > 0 && this.topTrendsObject.AwayTeamName != null && this.topTrendsObject.AwayTeamName.length() > 0) {
                String str = "<b>" + this.topTrendsObject.HomeTeamName + "</b> vs <b>" + this.topTrendsObject.AwayTeamName + "</b>";
                teamNames.setText(Html.fromHtml(str));
            } else
                teamNames.setText("");
        }
        {
            if (this.topTrendsObject.HomeTeamName != null && this.topTrendsObject.HomeTeamName.length() > 0) {
                homeTeamNameHeading.setText(this.topTrendsObject.HomeTeamName);
            } else
                homeTeamNameHeading.setText("");
        }
        {
            if (this.topTrendsObject.AwayTeamName != null && this.topTrendsObject.AwayTeamName.length() > 0) {
                awayTeamNameHeading.setText(this.topTrendsObject.AwayTeamName);
            } else
                awayTeamNameHeading.setText("");
        }
        // Taps on the card itself go to onClick below. Taps on the header row, country or contest
        // are handled by their own listeners.
        itemView.setOnClickListener(this);
    }


    /**
     * Copies only match-level fields. Market fields such as odd, bookmaker and market keep
     * MatchObject's defaults, scores are "0", and liveMinutes and totalAdvance are empty. A null
     * argument throws.
     */
    public MatchObject fetchMatchClicked(final TopTrendsMatchObject topTrendsObject) {
        MatchObject match = new MatchObject();
        match.sportId = topTrendsObject.sportId;
        match.sportName = topTrendsObject.sportName;
        match.countryId = topTrendsObject.countryId;
        match.countryName = topTrendsObject.countryName;
        match.contestGroupId = topTrendsObject.contestGroupId;
        match.contestGroupName = topTrendsObject.contestGroupName;
        match.matchId = topTrendsObject.MatchId;
        match.matchDate = topTrendsObject.MatchDate;
        match.matchTime = topTrendsObject.MatchTime;
        match.homeTeamId = topTrendsObject.HomeTeamId;
        match.homeTeamName = topTrendsObject.HomeTeamName;
        match.awayTeamId = topTrendsObject.AwayTeamId;
        match.awayTeamName = topTrendsObject.AwayTeamName;

        match.matchStatusId = topTrendsObject.MatchStatusId;
        match.liveMinutes = "";
        match.totalAdvance = "";

        match.homeTeamScore = "0";
        match.awayTeamScore = "0";

        return match;
    }

    @Override
    public void onClick(View v) {
        // Unlike the comment rows, this opens match details regardless of the host fragment.
        MatchDetailsViewPagerFragment.show(fragment, fetchMatchClicked(topTrendsObject), backInterface);
    }

    /**
     * Looks up a drawable named "country_" plus the countryId. For example, countryId 12 looks up
     * "country_12". getIdentifier returns 0 when no such resource exists, which triggers the
     * fallback. If loading throws, drawable stays null and the image view keeps whatever image it
     * showed before.
     */
    public void setcountry() {
        int ResourceId = MainApplication.context.getResources().getIdentifier("country_" + topTrendsObject.countryId, "drawable", MainApplication.context.getPackageName());
        Drawable drawable = null;

        try {
            if (ResourceId > 0)
                drawable = ContextCompat.getDrawable(MainApplication.context, ResourceId);
            else {
                // fall back to the default flag
                ResourceId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context, ResourceId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (drawable != null) {
            counrtyflagimageView.setImageDrawable(drawable);
            // An empty listener makes the flag clickable, so taps on it are consumed there and do
            // nothing instead of reaching a parent's click listener.
            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
