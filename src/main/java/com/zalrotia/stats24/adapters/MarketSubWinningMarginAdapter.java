/*
 * Fills a RecyclerView with winning-margin market rows for one match, one row per
 * MarketWinningMarginObject. onCreateViewHolder inflates a row, and the ViewHolder styles its pie
 * chart once at creation. onBindViewHolder then passes the row's item, the shared MatchObject, the
 * row position and the home/away flag to ViewHolder.invalidate. invalidate sets the bet name,
 * match count, pie percentage, odds, the score label and the prediction thumb. The match and the
 * home-team flag are fixed in the constructor and are the same for every row.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MarketWinningMarginObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.milevio.zalrotia.R;

import java.util.List;

public class MarketSubWinningMarginAdapter extends RecyclerView.Adapter {

    Fragment m_fragment;
    List<MarketWinningMarginObject> matchObjects;
    OnBackFromDetailInterface backFromDetailInterface;
    MatchObject matchObject;
    /**
     * Picks which team's score the first row shows. It is a boxed Boolean that invalidate unboxes,
     * so a null passed to the constructor throws NullPointerException when row 0 is bound.
     */
    Boolean isHomeTeam = false;



    public MarketSubWinningMarginAdapter(Fragment activityFragment, List<MarketWinningMarginObject> data, MatchObject obj,Boolean homeTeam,
                                         OnBackFromDetailInterface backFromDetailInterface) {

        m_fragment = activityFragment;
        matchObjects = data;
        this.backFromDetailInterface = backFromDetailInterface;
        matchObject = obj;
        isHomeTeam = homeTeam;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.winning_margin_sub_row, parent, false);
        ViewHolder vh = new ViewHolder(convertView);
        return vh;    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(matchObjects.get(position), matchObject, position,isHomeTeam);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        if (matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id moves with its position whenever the list changes.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        public TextView tv_betname;
        public TextView percentagetextView;
        public TextView tv_timesText;
        public TextView tv_scoresText;
        PieView pieChart;

        public TextView tv_odds;
        ImageView thumbImageView;

        int[] imageArray = { R.drawable.round_live_match_orange_solid_v3, R.drawable.round_live_match_light_orange_solid_v3 };
        MarketWinningMarginObject marketWinningMarginObject;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv_betname = (TextView) itemView.findViewById(R.id.tv_betname);
            this.percentagetextView = (TextView) itemView.findViewById(R.id.percentagetextView);
            this.tv_timesText = (TextView) itemView.findViewById(R.id.tv_timesText);
            this.tv_scoresText = (TextView) itemView.findViewById(R.id.tv_scoresText);

            this.tv_odds = (TextView) itemView.findViewById(R.id.tv_odds);
            this.thumbImageView = (ImageView) itemView.findViewById(R.id.thumbImageView);

            this.pieChart = (PieView) itemView.findViewById(R.id.pieChart);


            itemView.setOnClickListener(this);
            // Styling is done once here rather than in invalidate, because a holder is reused for
            // many rows and only its values change.
            setPieChartTheme(this.pieChart);
        }

        private void setPieChartTheme(PieView pieChart)
        {
            pieChart.setPercentageBackgroundColor(MainApplication.context.getResources().getColor(R.color.orange_color));
            pieChart.setBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieChart.setInnerBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));
            pieChart.setMainBackgroundColor(MainApplication.context.getResources().getColor(R.color.transparent));

            pieChart.setInnerTextVisibility(View.GONE);
        }
        public void invalidate(MarketWinningMarginObject data, MatchObject matchObject, int position, Boolean isHomeTeam) {

            marketWinningMarginObject = data;
            this.tv_betname.setText(data.betName);
            // For example, totalMatches of 12 shows "(12 times)".
            this.tv_timesText.setText("(" + data.totalMatches + " times)");

            // totalVal is a numeric string. A null or empty value shows "0%" with an empty pie,
            // and a non-numeric value throws NumberFormatException from the parse calls.
            if (data.totalVal != null && data.totalVal.length() > 0)
            {

                // The label uses the value rounded by Utils.round and cast to int, while the pie
                // below gets the unrounded parsed float.
                double doubleVal = Utils.round(Double.parseDouble(data.totalVal), 0);
                this.percentagetextView.setText((int)doubleVal + "%");

                pieChart.setPercentage(Float.parseFloat(data.totalVal));

            }else
            {
                this.percentagetextView.setText("0%");
                pieChart.setPercentage(0f);
            }

            if (data.odds != null && data.odds.length()> 0)
            {
                this.tv_odds.setText(data.odds);
                this.tv_odds.setVisibility(View.VISIBLE);

            }else
            {
                // INVISIBLE rather than GONE keeps the odds space, so rows line up whether or not
                // they have odds.
                this.tv_odds.setVisibility(View.INVISIBLE);
            }

            // Only the first row shows the team score. Every branch sets visibility explicitly,
            // because a recycled holder may still carry the state of the row it showed before.
            if (position == 0)
            {
                this.tv_scoresText.setVisibility(View.VISIBLE);

                if (isHomeTeam)
                {
                    this.tv_scoresText.setText(matchObject.homeTeamScore);
                }else
                {
                    this.tv_scoresText.setText(matchObject.awayTeamScore);
                }
            }else
            {
                this.tv_scoresText.setVisibility(View.INVISIBLE);
            }

            // The thumb appears only when Utils.isMatchFinished reports the match as finished.
            // Otherwise it is hidden, again so that recycled rows do not keep a stale thumb.
            if(Utils.isMatchFinished(matchObject))
            {
                this.thumbImageView.setVisibility(View.VISIBLE);
                setThumbForFinishMatches(data);
            }
            else
            {
                this.thumbImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v)
        {


        }

        /**
         * prediction is compared case-insensitively, so "true" gives thumb_up and "false" gives
         * thumb_down. Any other value, or a drawable lookup that returns null, leaves the thumb
         * invisible. A null prediction throws at equalsIgnoreCase.
         */
        private void setThumbForFinishMatches(MarketWinningMarginObject data)
        {
            Drawable thumbDrawable = null;

            if(data.prediction.equalsIgnoreCase("true"))
            {
                thumbDrawable = Utils.getDrawableFromImageName("thumb_up");
            }else if(data.prediction.equalsIgnoreCase("false"))
            {
                thumbDrawable = Utils.getDrawableFromImageName("thumb_down");
            }
            else
            {
                this.thumbImageView.setVisibility(View.INVISIBLE);
            }

            if(thumbDrawable != null)
            {
                this.thumbImageView.setVisibility(View.VISIBLE);
                this.thumbImageView.setImageDrawable(thumbDrawable);
            }
            else
            {
                this.thumbImageView.setVisibility(View.INVISIBLE);
            }

        }
    }

}
