/*
 * Shows the winning-margin market rows for one match in a RecyclerView. The adapter keeps the row
 * list, the match and a home-or-away flag, and onBindViewHolder hands the row at a position,
 * together with the match and the flag, to ViewHolder.invalidate. invalidate fills the bet name, a
 * sample-size label, the probability text and circle, and the odds. Once the match is finished it
 * also shows this side's part of the match score, with a badge coloured by the row's thumb value.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketWinningMarginObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class MarketChildWinningMarginAdapter extends RecyclerView.Adapter {

    /**
     * may be null, in which case getItemCount reports zero rows and nothing is bound
     */
    List<MarketWinningMarginObject> matchObjects;
    /**
     * one flag for the whole adapter: true makes every row show the home half of matchScore, false
     * the away half
     */
    Boolean isHomeTeam = false;
    OnBackFromDetailInterface backFromDetailInterface;
    MatchObject matchObject;
    Fragment m_fragment;

    public MarketChildWinningMarginAdapter(Fragment m_fragment, List<MarketWinningMarginObject> matches, MatchObject matchObject, Boolean isHome, OnBackFromDetailInterface backFromDetailInterface){
        this.m_fragment = m_fragment;
        this.matchObjects = matches;
        this.backFromDetailInterface = backFromDetailInterface;
        this.matchObject = matchObject;
        this.isHomeTeam = isHome;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.winning_margin_sub_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the cast holds because onCreateViewHolder builds this inner ViewHolder for every view
        // type
        ViewHolder vh = (ViewHolder)holder;
        vh.invalidate(matchObjects.get(position), matchObject, position, isHomeTeam);
    }

    @Override
    public int getItemCount() {
        return  matchObjects != null ?  matchObjects.size() : 0;
    }

    /**
     * returning the position gives each row its own view type, so a holder is reused only for the
     * position it was created for
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_betNameValue;
        TextView tv_probabilityValue, tv_odds;
        TextView tv_scoresValue, tv_timesValue;
        CircleProgressBar bar_probabilityProgressBar;
        MarketWinningMarginObject marketWinningMarginObject;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_betNameValue = itemView.findViewById(R.id.tv_betNameValue);
            tv_probabilityValue = itemView.findViewById(R.id.tv_probabilityValue);
            tv_timesValue = itemView.findViewById(R.id.tv_timesValue);
            tv_scoresValue = itemView.findViewById(R.id.tv_scoresValue);
            tv_odds = itemView.findViewById(R.id.tv_odds);
            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);
        }

        public void invalidate(MarketWinningMarginObject marketWinningMarginObject, MatchObject matchObject, int index, Boolean isHome){

            this.marketWinningMarginObject =  marketWinningMarginObject;

            tv_betNameValue.setText(this.marketWinningMarginObject.betName != null && this.marketWinningMarginObject.betName.length() > 0 ? this.marketWinningMarginObject.betName : "");
            // totalPlayedMatches is used when present and shown as "(12)"; otherwise totalMatches
            // is shown as "(12 times)"; with neither the label is blank
            tv_timesValue.setText(this.marketWinningMarginObject.totalPlayedMatches != null && this.marketWinningMarginObject.totalPlayedMatches.length() > 0 ? "("+this.marketWinningMarginObject.totalPlayedMatches+")" : this.marketWinningMarginObject.totalMatches != null && this.marketWinningMarginObject.totalMatches.length() > 0 ? "("+this.marketWinningMarginObject.totalMatches+" times)" : "");
            // the double parsed from totalVal is rounded by Utils.round to zero places and cast to
            // int before "%" is added; null or empty shows "0%"
            tv_probabilityValue.setText(this.marketWinningMarginObject.totalVal != null && this.marketWinningMarginObject.totalVal.length() > 0 ? (int)Utils.round(ObjectsConvertorUtils.getDoubleValue(this.marketWinningMarginObject.totalVal), 0) + "%" : "0%");
            // the circle gets totalVal rounded with Math.round, so "47.5" gives 48, and 0 when it
            // is null or empty
            bar_probabilityProgressBar.setProgress(this.marketWinningMarginObject.totalVal != null && this.marketWinningMarginObject.totalVal.length() > 0 ? Math.round(ObjectsConvertorUtils.getFloatValue(marketWinningMarginObject.totalVal)) : 0);

            // start and end use the same colour, so the circle is drawn in one colour picked from
            // totalVal
            bar_probabilityProgressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(marketWinningMarginObject.totalVal)));
            bar_probabilityProgressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(marketWinningMarginObject.totalVal)));

            // INVISIBLE keeps the odds view's space in the row when there are no odds
            tv_odds.setVisibility(marketWinningMarginObject.odds != null && marketWinningMarginObject.odds.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            // commas are turned into dots first, so "1,85" becomes "1.85"; with the UK odds
            // setting on, that string is converted by fetchOddsValue, otherwise it is shown as is
            tv_odds.setText(marketWinningMarginObject.odds != null && marketWinningMarginObject.odds.length() > 0 ? Utils.isUKOddType() ? ObjectsConvertorUtils.fetchOddsValue(marketWinningMarginObject.odds.replace(",", ".")) : marketWinningMarginObject.odds.replace(",", ".") : "");

            // the score stays hidden until the match is finished, but its text is filled either
            // way; for a score of "3-1", home rows read "3" and away rows "1"
            tv_scoresValue.setVisibility(Utils.isMatchFinished(matchObject.matchStatusId) ? View.VISIBLE : View.INVISIBLE);
            // home side shows the part before "-", away side the part after it
            tv_scoresValue.setText(matchObject.matchScore != null && matchObject.matchScore.length() > 0 ? isHome ? matchObject.matchScore.substring(0, matchObject.matchScore.indexOf("-")) : matchObject.matchScore.substring(matchObject.matchScore.indexOf("-") + 1, matchObject.matchScore.length()) : "");
            // badge styling runs only for finished matches with a non-empty thumb; white text is
            // set first, and the silver branch below replaces it with dark text
            if(Utils.isMatchFinished(matchObject.matchStatusId) && marketWinningMarginObject.thumb != null && marketWinningMarginObject.thumb.length() > 0){
                tv_scoresValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.white));
                // thumb "true" or "1" gives a green badge, "false" or "0" a red one, and any other
                // value a silver badge
                if(marketWinningMarginObject.thumb.equalsIgnoreCase("true") || marketWinningMarginObject.thumb.equalsIgnoreCase("1")){
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_green_v3);
                }else if(marketWinningMarginObject.thumb.equalsIgnoreCase("false") || marketWinningMarginObject.thumb.equalsIgnoreCase("0")){
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                }else{
                    tv_scoresValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_silver_v3);
                }
            }
        }
    }

}
