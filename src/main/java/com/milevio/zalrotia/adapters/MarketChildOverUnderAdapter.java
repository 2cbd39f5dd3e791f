/*
 * Shows the over/under market rows for one match in a RecyclerView. The adapter keeps the row
 * list, the match and the hosting fragment. onBindViewHolder hands the row at a position, together
 * with the shared match, to ViewHolder.invalidate. invalidate fills the set label, odds,
 * probability text and circle and bookmaker logo, and for finished matches adds a score badge
 * coloured by the row's thumb value. Tapping any row opens the match details for the shared match
 * through MatchDetailsViewPagerFragment.show.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.models.MarketOverUnderObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class MarketChildOverUnderAdapter extends RecyclerView.Adapter {

    /**
     * may be null, in which case getItemCount reports zero rows and nothing is bound
     */
    List<MarketOverUnderObject> matchObjects;
    MatchObject matchObject;
    /**
     * passed to MatchDetailsViewPagerFragment.show when a row is tapped
     */
    Fragment m_fragment;

    public MarketChildOverUnderAdapter(Fragment m_fragment, List<MarketOverUnderObject> matches, MatchObject matchObject){
        this.m_fragment = m_fragment;
        this.matchObjects = matches;
        this.matchObject = matchObject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.over_under_market_sub_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the cast holds because onCreateViewHolder builds this inner ViewHolder for every view
        // type
        MarketChildOverUnderAdapter.ViewHolder vh = (MarketChildOverUnderAdapter.ViewHolder)holder;
        vh.invalidate(matchObjects.get(position), matchObject, position);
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

        TextView tv_setsNameValue;
        TextView tv_probabilityValue, tv_odds;
        TextView tv_scoresValue;
        ImageView img_bookmakerLogo;
        CircleProgressBar bar_probabilityProgressBar;
        MarketOverUnderObject marketOverUnderObject;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_setsNameValue = itemView.findViewById(R.id.tv_setsNameValue);
            tv_probabilityValue = itemView.findViewById(R.id.tv_probabilityValue);
            tv_odds = itemView.findViewById(R.id.tv_odds);
            tv_scoresValue = itemView.findViewById(R.id.tv_scoresValue);
            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            bar_probabilityProgressBar = itemView.findViewById(R.id.bar_probabilityProgressBar);

            // the listener uses the adapter's match rather than the row's market object, so every
            // row opens the same match details
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatchDetailsViewPagerFragment.show(m_fragment, matchObject, null);
                }
            });
        }

        public void invalidate(MarketOverUnderObject marketOverUnderObject, MatchObject matchObject, int index){

            this.marketOverUnderObject =  marketOverUnderObject;

            // a non-empty betName gets " Sets" appended, so "2.5" reads "2.5 Sets"; null or empty
            // leaves the label blank
            tv_setsNameValue.setText(this.marketOverUnderObject.betName != null && this.marketOverUnderObject.betName.length() > 0 ? this.marketOverUnderObject.betName + " Sets" : "");
            // INVISIBLE keeps the odds view's space in the row when there are no odds
            tv_odds.setVisibility(this.marketOverUnderObject.odds != null && this.marketOverUnderObject.odds.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            // commas are turned into dots first, so "1,85" becomes "1.85"; with the UK odds
            // setting on, that string is converted by fetchOddsValue, otherwise it is shown as is
            tv_odds.setText(this.marketOverUnderObject.odds != null && this.marketOverUnderObject.odds.length() > 0 ? Utils.isUKOddType() ? ObjectsConvertorUtils.fetchOddsValue(this.marketOverUnderObject.odds.replace(",", ".")) : this.marketOverUnderObject.odds.replace(",", ".") : "");
            // the double parsed from totalVal is rounded by Utils.round to zero places and cast to
            // int before "%" is added; null or empty shows "0%"
            tv_probabilityValue.setText(this.marketOverUnderObject.totalVal != null && this.marketOverUnderObject.totalVal.length() > 0 ? (int)Utils.round(ObjectsConvertorUtils.getDoubleValue(this.marketOverUnderObject.totalVal), 0) + "%" : "0%");
            // the circle takes the value rounded with Math.round, so "63.6" gives 64, or 0 when
            // totalVal is null or empty
            bar_probabilityProgressBar.setProgress(this.marketOverUnderObject.totalVal != null && this.marketOverUnderObject.totalVal.length() > 0 ? Math.round(ObjectsConvertorUtils.getFloatValue(this.marketOverUnderObject.totalVal)) : 0);

            // start and end use the same colour, so the circle is drawn in one colour picked from
            // totalVal
            bar_probabilityProgressBar.setProgressEndColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(this.marketOverUnderObject.totalVal)));
            bar_probabilityProgressBar.setProgressStartColor(MainApplication.getAppActivity().getResources().getColor(Utils.fetchProbabilityCircleColorByValueOnly(this.marketOverUnderObject.totalVal)));

            Utils.setBookmakerImageView(this.marketOverUnderObject.bookmakerId, img_bookmakerLogo);
            // the score text is set on every bind, but its visibility and background change only
            // for finished matches
            tv_scoresValue.setText(matchObject.matchScore != null && matchObject.matchScore.length() > 0 ? matchObject.matchScore : "");
            if(Utils.isMatchFinished(matchObject.matchStatusId)){
                tv_scoresValue.setVisibility(matchObject.matchScore != null && matchObject.matchScore.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // thumb "true" or "1" gives a green badge, "false" or "0" a red one, and any other
                // value a silver badge with dark text
                if(this.marketOverUnderObject.thumb.equalsIgnoreCase("true") || this.marketOverUnderObject.thumb.equalsIgnoreCase("1")){
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_green_v3);
                }else if(this.marketOverUnderObject.thumb.equalsIgnoreCase("false") || this.marketOverUnderObject.thumb.equalsIgnoreCase("0")){
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_red_v3);
                }else{
                    tv_scoresValue.setTextColor(MainApplication.getAppActivity().getResources().getColor(R.color.stats_black_v3));
                    tv_scoresValue.setBackgroundResource(R.drawable.btn_round_border_silver_v3);
                }
            }
        }
    }

}
