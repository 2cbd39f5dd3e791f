/*
 * Binds a list of MatchObject items into rows inflated from market_home_win_behind_row, with one
 * ViewHolder per row. Each bind fills in the team names, country, contest group and odd, plus
 * either the date or the live minutes. It also loads a country flag by resource name and fills
 * three pie charts and their labels from the won, draw and lose values. Tapping the row opens
 * MatchDetailsViewPagerFragment, and tapping the country, flag, contest group or first row opens
 * LeagueDetailFragment, all through the fragment and back interface given to the constructor. Live
 * rows run a repeating Handler task that swaps the live icon every 500 ms, and binding the holder
 * again cancels it.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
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
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.ObjectsConvertorUtils;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.fragments.LeagueDetailFragment;
import com.zalrotia.stats24.fragments.MarketsDetailFragment;
import com.zalrotia.stats24.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.R;

import java.util.List;

public class MarketDetailsHomeWinBehindAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept as passed in. A null list shows as zero rows through getItemCount.
     */
    List<MatchObject> matchObjects;
    Fragment m_fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    public MarketDetailsHomeWinBehindAdapter(Fragment fragment, List<MatchObject> matchObjects, OnBackFromDetailInterface backFromDetailInterface) {
        m_fragment = fragment;
        this.matchObjects = matchObjects;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_home_win_behind_row, parent, false);

        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so every holder here is this adapter's ViewHolder and the
        // cast always matches.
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


    /**
     * Inner (non-static) class, so each holder reads the enclosing adapter's m_fragment and
     * backFromDetailInterface.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView oddValuelbl;
        public TextView _marketNamelbl;
        public TextView matchTimelbl;
        public TextView countryName;
        public TextView contestGroupNamelbl;
        public TextView homeTeamlbl;
        public TextView awayTeamlbl;
        ImageView addtoBasket;
        public TextView percentagetextView;
        public TextView tv_score;
        ImageView counrtyflagimageView;
        ImageView thumbArrowImage;
        View firstrowlayout;
        ImageView bookmakerImage;
        ImageView img_match_detail_icon;
        ImageView iv_live;
        LinearLayout mainInfoLayout;
        MatchObject matchObject;

        OnBackFromDetailInterface backInterface;
        Fragment fragment;
        FragmentActivity fragmentActivity;
        /**
         * The two drawables the live indicator alternates between. The blink loop in invalidate
         * indexes this array and wraps back to 0 after the last entry.
         */
        int[] imageArray = new int[]{
                R.drawable.round_live_match_orange_solid_v3,
                R.drawable.round_live_match_light_orange_solid_v3
        };

        TextView percentagetextViewWon;
        TextView percentagetextViewDraw;
        TextView percentagetextViewLose;

        PieView pieChartWon;
        PieView pieChartDraw;
        PieView pieChartLose;

        String bookmarkId;
        /**
         * Built with the no-argument constructor while the holder is created, so it posts to that
         * thread's Looper. Having one handler per holder lets invalidate cancel only this row's
         * blink loop.
         */
        Handler liveHandler = new Handler();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            counrtyflagimageView = itemView.findViewById(R.id.counrtyflagimageView);
            countryName = itemView.findViewById(R.id.countryName);
            contestGroupNamelbl = itemView.findViewById(R.id.contextLabel);
            homeTeamlbl = itemView.findViewById(R.id.homeTextView);
            awayTeamlbl = itemView.findViewById(R.id.awayTextView);
            matchTimelbl = itemView.findViewById(R.id.timetextView);
            _marketNamelbl = itemView.findViewById(R.id.leaguetextView);
            oddValuelbl = itemView.findViewById(R.id.oddtextView);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            firstrowlayout = itemView.findViewById(R.id.firstrowlayout);
            bookmakerImage = (ImageView) itemView.findViewById(R.id.bookmakerimageView);
            img_match_detail_icon = (ImageView) itemView.findViewById(R.id.img_match_detail_icon);
            counrtyflagimageView = (ImageView) itemView.findViewById(R.id.counrtyflagimageView);
            thumbArrowImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
            addtoBasket = (ImageView) itemView.findViewById(R.id.add_basket);
            percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);
            countryName = itemView.findViewById(R.id.countryName);
            iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
            mainInfoLayout = (LinearLayout) itemView.findViewById(R.id.mainInfoLayout);

            percentagetextViewWon = (TextView) itemView.findViewById(R.id.percentagetextViewWon);
            percentagetextViewDraw = (TextView) itemView.findViewById(R.id.percentagetextViewDraw);
            percentagetextViewLose = (TextView) itemView.findViewById(R.id.percentagetextViewLose);

            pieChartWon = (PieView) itemView.findViewById(R.id.pieChartWon);
            pieChartDraw = (PieView) itemView.findViewById(R.id.pieChartDraw);
            pieChartLose = (PieView) itemView.findViewById(R.id.pieChartLose);

            pieChartSettings(pieChartWon);
            pieChartSettings(pieChartDraw);
            pieChartSettings(pieChartLose);

            // The whole row opens match details. Child views that get their own listeners in
            // invalidate take their own taps instead.
            itemView.setOnClickListener(this);
            // Copies of the outer adapter's fragment and back interface, read by the click
            // listeners set in invalidate.
            fragment = m_fragment;
            backInterface = backFromDetailInterface;
        }

        /**
         * Paints the arc in orange_color with transparent backgrounds and hides the chart's own
         * text, because the percentage is shown in the separate TextViews that invalidate sets.
         */
        public void pieChartSettings(PieView pieView) {
            pieView.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
            pieView.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieView.setInnerTextVisibility(View.GONE);

        }

        @Override
        public void onClick(View v) {
            // matchObject is the one stored by the latest invalidate, so a recycled holder opens
            // the match it currently shows.
            MatchDetailsViewPagerFragment.show(m_fragment, matchObject, backFromDetailInterface);

        }

        public void invalidate(MatchObject matchObject) {
            // Stored for onClick and for setcountry, which reads countryId from this field, so it
            // must be set before setcountry runs.
            this.matchObject = matchObject;
            // Cancels any blink runnable posted for the match this holder showed before. Without
            // it, a recycled row would keep running the old loop, and each live bind would add
            // another loop.
            liveHandler.removeCallbacksAndMessages(null);
            // "-1" is shown as a blank score. The blank is written back into the
            // model, so anything else reading this object also sees "". A second bind leaves it
            // unchanged.
            if (matchObject.homeTeamScore != null) {
                if (matchObject.homeTeamScore.equalsIgnoreCase("-1")) {
                    matchObject.homeTeamScore = "";
                }
            }
            if (matchObject.awayTeamScore != null) {
                if (matchObject.awayTeamScore.equalsIgnoreCase("-1")) {
                    matchObject.awayTeamScore = "";
                }
            }
            // The trailing " - " separates the country from the contest group name shown beside
            // it.
            countryName.setText(matchObject.countryName + " - ");
            countryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });

            counrtyflagimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
            SpannableString contestGroupName = new SpannableString(matchObject.contestGroupName);
            contestGroupNamelbl.setText(contestGroupName);
            contestGroupNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });
            firstrowlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeagueDetailFragment.show(fragment, matchObject, backInterface);
                }
            });

            _marketNamelbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the match with ObjectsConvertorUtils before opening market details.
                    // The label gets this listener even though it is hidden further down in this
                    // method.
                    MarketsDetailFragment.show(fragment, ObjectsConvertorUtils.fetchMarketObjectForDetails(matchObject), backInterface);
                }
            });
            homeTeamlbl.setText(matchObject.homeTeamName);
            awayTeamlbl.setText(matchObject.awayTeamName);

            // A null liveMinutes means the match is not live. The label shows date and time, the
            // live icon is hidden, and "Finished" replaces the date when Utils.isMatchFinished
            // returns true.
            if (matchObject.liveMinutes == null) {
                matchTimelbl.setText(matchObject.matchDate + " " + matchObject.matchTime);
                iv_live.setVisibility(View.GONE);
                if (Utils.isMatchFinished(matchObject)) {
                    matchTimelbl.setText("Finished");
                }
            } else {
                // For sport id "2" only the minutes are shown; other sports append the score. For
                // example, minutes "67" with scores "2" and "1" gives "67'    Score: 2 - 1", and a
                // score blanked from "-1" leaves that side empty.
                if (HomeActivity.currentSelectedSport.sportId.equalsIgnoreCase("2")) {
                    matchTimelbl.setText(matchObject.liveMinutes + "'");
                } else {
                    matchTimelbl.setText(matchObject.liveMinutes + "'    Score: " + matchObject.homeTeamScore + " - " + matchObject.awayTeamScore);
                }
                iv_live.setVisibility(View.VISIBLE);
                final Handler handler = liveHandler;
                // Alternate the live indicator image every 500 ms
                handler.postDelayed(new Runnable() {
                    int i = 0;

                    public void run() {
                        // Trace: i starts at 0, so the first run shows entry 0 and sets i to 1.
                        // The next run shows entry 1 and sets i to 2, which exceeds length - 1 and
                        // resets to 0. The result is 0, 1, 0, 1 for as long as the row stays
                        // bound.
                        iv_live.setImageResource(imageArray[i++]);
                        if (i > imageArray.length - 1) {
                            i = 0;
                        }
                        // Re-posts itself, so the loop keeps running until the next invalidate
                        // clears the handler's queue.
                        handler.postDelayed(this, 500);
                    }
                }, 500);
            }
            setcountry();
            oddValuelbl.setText(matchObject.odd);
            // The market name label is hidden for every row of this list.
            _marketNamelbl.setVisibility(View.GONE);

            // Each value must parse as a float, or Float.parseFloat throws. For example, "45.5"
            // sets the arc to 45.5 and the label to "45.5%". A null or empty value clears both the
            // chart and the label.
            if (matchObject.totalWonVal != null && matchObject.totalWonVal.length() > 0) {

                pieChartWon.setPercentage(Float.parseFloat(matchObject.totalWonVal));
                percentagetextViewWon.setText(matchObject.totalWonVal + "%");
            } else {
                // Zero clears the arc so a recycled holder does not keep the previous match's
                // value.
                pieChartWon.setPercentage(0);
                percentagetextViewWon.setText("");
            }

            if (matchObject.totalDrawVal != null && matchObject.totalDrawVal.length() > 0) {

                pieChartDraw.setPercentage(Float.parseFloat(matchObject.totalDrawVal));
                percentagetextViewDraw.setText(matchObject.totalDrawVal + "%");

            } else {
                pieChartDraw.setPercentage(0);
                percentagetextViewDraw.setText("");
            }
            if (matchObject.totalLoseVal != null && matchObject.totalLoseVal.length() > 0) {

                pieChartLose.setPercentage(Float.parseFloat(matchObject.totalLoseVal));
                percentagetextViewLose.setText(matchObject.totalLoseVal + "%");

            } else {
                pieChartLose.setPercentage(0);
                percentagetextViewLose.setText("");
            }
        }

        public void setcountry() {
            // getIdentifier returns 0 when no drawable with that name exists. For example,
            // countryId "12" looks up country_12.
            int resID = MainApplication.context.getResources().getIdentifier("country_" + matchObject.countryId, "drawable", MainApplication.context.getPackageName());
            Drawable res = null;
            try {
                if (resID > 0) {
                    res = ContextCompat.getDrawable(MainApplication.context, resID);
                } else {
                    // Falls back to the drawable country_235 when the match's own flag is not
                    // found.
                    resID = MainApplication.context.getResources().getIdentifier("country_" + "235", "drawable", MainApplication.context.getPackageName());
                    res = ContextCompat.getDrawable(MainApplication.context, resID);

                }
            } catch (Exception e) {
                // If loading throws, res stays null and the flag view keeps its current image and
                // listener.
                e.printStackTrace();
            }

            if (res != null) {

                counrtyflagimageView.setImageDrawable(res);
                // Replaces the flag listener set in invalidate with one that does the same thing,
                // through m_fragment, which is the same reference as fragment.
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
        // The id is the adapter position, so it changes whenever items move within the list.
        return position;
    }
}
