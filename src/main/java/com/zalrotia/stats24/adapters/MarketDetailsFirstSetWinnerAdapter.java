/*
 * Binds a list of MatchObject rows for a first-set-winner market into a RecyclerView. Each row
 * shows home and away percentages as text and as pie charts, occurrence counts, optional odds, and
 * either the scheduled time, the live minute with score and a blinking indicator, or "Finished".
 * Tapping a row opens match details, while the country name, flag and contest group label open
 * league details; each is passed the hosting fragment and back callback given to the constructor.
 * Each ViewHolder owns a Handler that drives the blink, and that Handler's queue is cleared both
 * on recycle and at the start of each bind.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.List;

public class MarketDetailsFirstSetWinnerAdapter extends RecyclerView.Adapter {


    /**
     * Held by reference, so changes the caller makes to this list show only after the adapter is
     * notified; a null list yields zero rows.
     */
    List<MatchObject> matchObjects;
    Fragment m_fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    public MarketDetailsFirstSetWinnerAdapter(Fragment m_fragment, List<MatchObject> matchObjects,OnBackFromDetailInterface backFromDetailInterface) {
        this.m_fragment = m_fragment;
        this.matchObjects = matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_first_set_winner_row, parent, false);
        return new ViewHolder(rowView);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(position));
    }

    @Override
    public int getItemCount() {
        if (matchObjects != null) {
            return matchObjects.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns the same id for every position.
        return 0;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Stops the blink loop when a row leaves the screen, so the runnable no longer changes the
        // image of a view that will be rebound to another match.
        super.onViewRecycled(holder);
        ((ViewHolder) holder).liveHandler.removeCallbacksAndMessages(null);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView matchTimelbl, homeTeamlbl, awayTeamlbl, percentagetextView, percentagetextView2, countryName, contestGroupNamelbl, tv_score, tv_score2, tv_timesView, tv_timesView2;
        ImageView counrtyflagimageView, img_match_detail_icon, img_match_detail_icon2, iv_live;
        PieView pieChart, pieChart2;
        MatchObject matchObject;
        /**
         * The two drawables the live indicator alternates between; the blink runnable walks this
         * array by index and wraps to 0.
         */
        int[] imageArray = new int[]{R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3};
        /**
         * Created with no looper argument, so it posts to the looper of the thread that builds the
         * holder, which is where onCreateViewHolder runs.
         */
        final Handler liveHandler = new Handler();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            countryName = itemView.findViewById(R.id.countryName);
            contestGroupNamelbl = itemView.findViewById(R.id.contextLabel);
            matchTimelbl = itemView.findViewById(R.id.timetextView);
            homeTeamlbl = itemView.findViewById(R.id.homeTextView);
            awayTeamlbl = itemView.findViewById(R.id.awayTextView);
            percentagetextView = itemView.findViewById(R.id.percentagetextView);
            percentagetextView2 = itemView.findViewById(R.id.percentagetextView2);
            tv_timesView = itemView.findViewById(R.id.tv_timesView);
            tv_timesView2 = itemView.findViewById(R.id.tv_timesView2);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_score2 = itemView.findViewById(R.id.tv_score2);
            img_match_detail_icon = itemView.findViewById(R.id.img_match_detail_icon);
            img_match_detail_icon2 = itemView.findViewById(R.id.img_match_detail_icon2);
            counrtyflagimageView = itemView.findViewById(R.id.counrtyflagimageView);
            iv_live = itemView.findViewById(R.id.iv_live);

            pieChart = itemView.findViewById(R.id.pieChart);
            pieChart2 = itemView.findViewById(R.id.pieChart2);

            // The whole row opens match details; the country and contest labels get their own
            // listeners in invalidate.
            itemView.setOnClickListener(this);


            setPieChartTheme(pieChart);
            setPieChartTheme(pieChart2);


        }

        /**
         * The percentage arc is orange on transparent backgrounds, and the built-in inner text is
         * hidden because the percentage is shown in a separate TextView.
         */
        private void setPieChartTheme(PieView pieView) {
            pieView.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
            pieView.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setInnerTextVisibility(View.GONE);
        }


        @Override
        public void onClick(View v) {
            // Uses the MatchObject stored by the most recent invalidate call.
            MatchDetailsViewPagerFragment.show(m_fragment, matchObject, backFromDetailInterface);
        }


        public void invalidate(MatchObject matchObject) {
            // Stored before anything else because onClick and setcountry read this field rather
            // than the argument.
            this.matchObject = matchObject;

            // A "-1" score is rewritten to "0" in the model object itself, so anything else
            // holding the same MatchObject sees "0" afterwards.
            if (matchObject.homeTeamScore != null && matchObject.homeTeamScore.equalsIgnoreCase("-1")) {
                matchObject.homeTeamScore = "0";
            }
            if (matchObject.awayTeamScore != null && matchObject.awayTeamScore.equalsIgnoreCase("-1")) {
                matchObject.awayTeamScore = "0";
            }

            countryName.setText(matchObject.countryName + " - ");
            // Listeners are recreated on every bind so they capture the match now bound, not one
            // from an earlier binding of this recycled holder.
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(m_fragment, matchObject, backFromDetailInterface);
                }
            });
            // Must come after the assignment above, since setcountry builds the resource name from
            // this.matchObject.countryId.
            setcountry();

            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(m_fragment, matchObject, backFromDetailInterface);
                }
            });


            SpannableString content = new SpannableString(matchObject.contestGroupName);
            contestGroupNamelbl.setText(content);
            contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LeagueDetailFragment.show(m_fragment, matchObject, backFromDetailInterface);
                }
            });


            homeTeamlbl.setText(matchObject.homeTeamName);
            awayTeamlbl.setText(matchObject.awayTeamName);


            // Null or empty falls back to 0%; a non-empty value must parse as a number, otherwise
            // parseDouble throws NumberFormatException. The same string feeds the pie chart
            // unrounded, e.g. "63.7" sets 63.7 on the chart.
            if (matchObject.homeValue != null && matchObject.homeValue.length() > 0) {
                percentagetextView.setText(" " + (int) Utils.round(Double.parseDouble(matchObject.homeValue), 0) + "%");
                pieChart.setPercentage(Float.parseFloat(matchObject.homeValue));
            } else {
                percentagetextView.setText("0%");
                pieChart.setPercentage(0);
            }

            if (matchObject.awayValue != null && matchObject.awayValue.length() > 0) {
                percentagetextView2.setText(" " + (int) Utils.round(Double.parseDouble(matchObject.awayValue), 0) + "%");
                pieChart2.setPercentage(Float.parseFloat(matchObject.awayValue));
            } else {
                percentagetextView2.setText("0%");
                pieChart2.setPercentage(0);
            }


            // A null or empty count is displayed as zero, e.g. "" gives "(0 times)" and "12" gives
            // "(12 times)".
            if (matchObject.hTTotal != null && matchObject.hTTotal.length() > 0) {
                tv_timesView.setText("(" + matchObject.hTTotal + " times)");
            } else {
                tv_timesView.setText("(" + "0" + " times)");
            }

            if (matchObject.aTTotal != null && matchObject.aTTotal.length() > 0) {
                tv_timesView2.setText("(" + matchObject.aTTotal + " times)");
            } else {
                tv_timesView2.setText("(" + "0" + " times)");
            }

            // Clears any loop left from a previous binding before deciding again; without it,
            // rebinding a live row would start a second loop and a row that is no longer live
            // would keep being updated.
            liveHandler.removeCallbacksAndMessages(null);
            // A null liveMinutes marks the match as not live, so the date and time are shown and
            // the indicator is hidden.
            if (matchObject.liveMinutes == null) {
                matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
                iv_live.setVisibility(View.GONE);
            } else {
                // Example: liveMinutes "37", homeTeamScore "1", awayTeamScore "0" gives "37'
                // Score: 1 - 0".
                matchTimelbl.setText(matchObject.liveMinutes + "'    Score: " + matchObject.homeTeamScore + " - " + matchObject.awayTeamScore);
                iv_live.setVisibility(View.VISIBLE);

                // Blink the live indicator by cycling its images every 500 ms
                final Handler handler = liveHandler;
                // The runnable reposts itself after each run, so it keeps going every 500 ms until
                // the handler's queue is cleared by the next bind or by onViewRecycled.
                handler.postDelayed(new Runnable() {
                    // The index lives in the runnable, so each new binding starts the cycle from
                    // the first drawable.
                    int i = 0;

                    @Override
                    public void run() {
                        iv_live.setImageResource(imageArray[i]);
                        i++;
                        // Trace with two drawables: i=0 shows image 0 and becomes 1, then shows
                        // image 1 and becomes 2, which exceeds 1 and resets to 0.
                        if (i > imageArray.length - 1) {
                            i = 0;
                        }
                        handler.postDelayed(this, 500);
                    }
                }, 500);
            }

            // This runs after the live branch: a finished match shows "Finished", and a live one
            // keeps its minutes and score.
            if (com.zalrotia.stats24.Common.Utils.isMatchFinished(matchObject)) {
                matchTimelbl.setText("Finished");
            } else if (matchObject.liveMinutes == null) {
                matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
            }

            // Odds are shown only when present; GONE rather than INVISIBLE lets the row close up
            // the space when there are none.
            if (matchObject.homeOdd != null && matchObject.homeOdd.length() > 0) {
                tv_score.setVisibility(View.VISIBLE);
                tv_score.setText(matchObject.homeOdd);
            } else {
                tv_score.setVisibility(View.GONE);
            }

            if (matchObject.awayOdd != null && matchObject.awayOdd.length() > 0) {
                tv_score2.setVisibility(View.VISIBLE);
                tv_score2.setText(matchObject.awayOdd);
            } else {
                tv_score2.setVisibility(View.GONE);
            }

        }

        public void setcountry() {

            // getIdentifier returns 0 when no drawable named like "country_44" exists for the
            // country id, which sends the lookup to the fallback branch.
            int ResourseId = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
            Drawable img = null;
            // Any exception while loading the drawable is printed and leaves img null.
            try {
                if (ResourseId > 0) {
                    img = ContextCompat.getDrawable(MainApplication.context, ResourseId);
                } else {
                    // Fall back to the default flag when no drawable exists for this country
                    int NewResourseId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                    img = ContextCompat.getDrawable(MainApplication.context, NewResourseId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // When no drawable was loaded the view keeps whatever flag it showed before, which on
            // a recycled row is the previous match's flag.
            if (img != null) {
                counrtyflagimageView.setImageDrawable(img);
            }

        }


    }
}
