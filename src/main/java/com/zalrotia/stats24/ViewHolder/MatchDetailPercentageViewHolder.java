/*
 * Binds a match's home and away result percentages to six labels and six progress bars, captioned
 * either for the "InFront Result" market or for the win-from-behind market. The constructor looks
 * up every view once. invalidate then stores the match and picks one of two setters by market
 * name. Both setters write the same six values from the match's strings, appending "%" to each
 * label and truncating each parsed value to an int for its bar. invalidate must run before either
 * setter, because both read the stored match.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Models.MatchObject;
import com.milevio.zalrotia.R;

public class MatchDetailPercentageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Labels 1 to 3 show the home won, draw and lost values, and labels 4 to 6 show the away ones;
     * progress bars follow the same numbering.
     */
    TextView percentagetextView1,percentagetextView2,percentagetextView3;
    TextView percentagetextView4,percentagetextView5,percentagetextView6;
    ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5,progressBar6;
    /**
     * Caption views whose text is rewritten on every bind, so a recycled row takes the captions of
     * the new mode.
     */
    TextView homewifText,lost1,won1,draw1;
    TextView awaytemText,lost2,won2,draw2;
    MatchObject matchObject;

    public MatchDetailPercentageViewHolder(View itemView) {
        super(itemView);
        //initView
        homewifText = (TextView) itemView.findViewById(R.id.homewifText);
        awaytemText = (TextView) itemView.findViewById(R.id.awaytemText);

        percentagetextView1 = (TextView) itemView.findViewById(R.id.percentagetextView1);
        percentagetextView2 = (TextView) itemView.findViewById(R.id.percentagetextView2);
        percentagetextView3 = (TextView) itemView.findViewById(R.id.percentagetextView3);
        percentagetextView4 = (TextView) itemView.findViewById(R.id.percentagetextView4);
        percentagetextView5= (TextView) itemView.findViewById(R.id.percentagetextView5);
        percentagetextView6 = (TextView) itemView.findViewById(R.id.percentagetextView6);
        progressBar1 = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) itemView.findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) itemView.findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) itemView.findViewById(R.id.progressBar4);
        progressBar5= (ProgressBar) itemView.findViewById(R.id.progressBar5);
        progressBar6 = (ProgressBar) itemView.findViewById(R.id.progressBar6);
        //draw lbl
        draw1=(TextView)itemView.findViewById(R.id.draw1);
        draw2=(TextView)itemView.findViewById(R.id.draw2);

        won1=(TextView)itemView.findViewById(R.id.won1);
        won2=(TextView)itemView.findViewById(R.id.won2);

         lost1=(TextView)itemView.findViewById(R.id.lost1);
         lost2=(TextView)itemView.findViewById(R.id.lost2);



    }


    /**
     * marketName must not be null, or equals throws. The comparison is exact and case-sensitive,
     * so any other name, such as "infront result", goes to the from-behind captions.
     */
    public void invalidate(MatchObject matchObject){
        this.matchObject = matchObject;
        if(matchObject.marketName.equals("InFront Result"))
            setInfrontMode();
        else
            setBehindResult();
    }
    /**
     * In this mode won1 and lost1 swap captions while the values keep their slots, so the slot
     * captioned "Lost" shows homeWonValue.
     */
    private void  setBehindResult(){
        homewifText.setText("Home Win From Behind");
        awaytemText.setText("Away Win From Behind");

       won1.setText("Lost");
        draw1.setText("Draw");
        lost1.setText("Won");
        //SetTeam2 Value
        won2.setText("Lost");
        draw2.setText("Draw");
        lost2.setText("Won");



        //set the values 1st team
        percentagetextView1.setText(matchObject.homeWonValue+"%");
        percentagetextView2.setText(matchObject.homeDrawValue +"%");
        percentagetextView3.setText(matchObject.homeLostValue +"%");

        // Each value string is parsed as a double and cast to int, so "57.8" sets the bar to 57
        // while the label shows "57.8%". A null or non-numeric string throws, and nothing here
        // catches it.
        progressBar1.setProgress((int) Double.parseDouble(matchObject.homeWonValue));
        progressBar2.setProgress((int) Double.parseDouble(matchObject.homeDrawValue));
        progressBar3.setProgress((int) Double.parseDouble(matchObject.homeLostValue));

        // set values 2nd team
        percentagetextView4.setText(matchObject.awayWonValue+"%");
        percentagetextView5.setText(matchObject.awayDrawValue +"%");
        percentagetextView6.setText(matchObject.awayLostValue +"%");
        progressBar4.setProgress((int) Double.parseDouble(matchObject.awayWonValue));
        progressBar5.setProgress((int) Double.parseDouble(matchObject.awayDrawValue));
        progressBar6.setProgress((int) Double.parseDouble(matchObject.awayLostValue));

    }

    /**
     * Sets the same values as setBehindResult; only the headings and the won/draw/lost captions
     * differ, which appear here in their natural order.
     */
    private void setInfrontMode() {
        homewifText.setText("Home Win After Leading");

        awaytemText.setText("Away Win After Leading");

        won1.setText("Won");
        draw1.setText("Draw");
        lost1.setText("Lost");
        //set team 2 value
        won2.setText("Won");
        draw2.setText("Draw");
        lost2.setText("Lost");


        //set the values 1st team
        percentagetextView1.setText(matchObject.homeWonValue+"%");
        percentagetextView2.setText(matchObject.homeDrawValue +"%");
        percentagetextView3.setText(matchObject.homeLostValue +"%");

        progressBar1.setProgress((int) Double.parseDouble(matchObject.homeWonValue));
        progressBar2.setProgress((int) Double.parseDouble(matchObject.homeDrawValue));
        progressBar3.setProgress((int) Double.parseDouble(matchObject.homeLostValue));

        // set values 2nd team
        percentagetextView4.setText(matchObject.awayWonValue+"%");
        percentagetextView5.setText(matchObject.awayDrawValue +"%");
        percentagetextView6.setText(matchObject.awayLostValue +"%");
        progressBar4.setProgress((int) Double.parseDouble(matchObject.awayWonValue));
        progressBar5.setProgress((int) Double.parseDouble(matchObject.awayDrawValue));
        progressBar6.setProgress((int) Double.parseDouble(matchObject.awayLostValue));
    }


}
