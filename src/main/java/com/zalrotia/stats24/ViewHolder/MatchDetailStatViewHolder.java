/*
 * Binds one league table row to seven text views: place, team, played, won, draw, lost and points.
 * The row is highlighted when its team plays in the given match. The constructor looks up the
 * views once, and invalidate runs on each bind. invalidate sets every colour in both branches,
 * because RecyclerView reuses holders and a row highlighted for one team would otherwise keep its
 * orange background when it is bound to another.
 */
package com.zalrotia.stats24.ViewHolder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

public class   MatchDetailStatViewHolder extends RecyclerView.ViewHolder{



    TextView numberTextView;
    TextView teamName;
    TextView pidTextView;
    TextView wTextView;
    TextView dTextView;
    TextView lTextView;
    TextView ptsTextView;
    View parentLayout;

    public MatchDetailStatViewHolder(View itemView){

        super(itemView);

        numberTextView = (TextView) itemView.findViewById(R.id.numberTextView);
        teamName = (TextView) itemView.findViewById(R.id.teamName);
        pidTextView = (TextView) itemView.findViewById(R.id.pidTextView);
        wTextView = (TextView) itemView.findViewById(R.id.wTextView);
        dTextView = (TextView) itemView.findViewById(R.id.dTextView);
        lTextView = (TextView) itemView.findViewById(R.id.lTextView);
        ptsTextView = (TextView) itemView.findViewById(R.id.ptsTextView);
        parentLayout= itemView.findViewById(R.id.parentlayout);



    }

    public  void invalidate(LeagueResultObject leagueResult, MatchObject matchObject){

        // Concatenating with an empty string turns each numeric field into text. The team name
        // gets a leading space instead.
        numberTextView.setText(""+leagueResult.place);
        teamName.setText(" "+leagueResult.teamName);
        pidTextView.setText(""+leagueResult.played);
        wTextView.setText(""+ leagueResult.won);
        dTextView.setText(""+ leagueResult.draw);
        lTextView.setText(""+ leagueResult.lost);
        ptsTextView.setText(""+leagueResult.points);

        // The league team id is turned into a string so it can be compared by equals with the
        // match's home and away ids. For example, teamId 42 becomes "42" and matches only an id
        // equal to the string "42".
        String teamId = "" +  leagueResult.teamId;
        // highlight the rows of the two teams playing this match
        Boolean isCurrent = teamId.equals(matchObject.homeTeamId) || teamId.equals(matchObject.awayTeamId);

        if(isCurrent){
            numberTextView.setTextColor(Color.WHITE);
            teamName.setTextColor(Color.WHITE);
            pidTextView.setTextColor(Color.WHITE);
            wTextView.setTextColor(Color.WHITE);
            dTextView.setTextColor(Color.WHITE);
            lTextView.setTextColor(Color.WHITE);
            ptsTextView.setTextColor(Color.WHITE);
            // The colour resource is resolved through the application context, since the holder
            // keeps no context of its own.
            parentLayout.setBackgroundColor(ContextCompat.getColor(MainApplication.context,R.color.orange_color));
        }else{
            numberTextView.setTextColor(Color.BLACK);
            teamName.setTextColor(Color.BLACK);
            pidTextView.setTextColor(Color.BLACK);
            wTextView.setTextColor(Color.BLACK);
            dTextView.setTextColor(Color.BLACK);
            lTextView.setTextColor(Color.BLACK);
            ptsTextView.setTextColor(Color.BLACK);
            parentLayout.setBackgroundColor(ContextCompat.getColor(MainApplication.context,R.color.white));
        }

    }



}
