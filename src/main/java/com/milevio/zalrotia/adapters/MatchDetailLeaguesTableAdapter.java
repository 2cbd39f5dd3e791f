/*
 * Feeds a league standings table, one row per LeagueResultObject. Each bound row shows the place,
 * team name, five counters and the team logo, and tints a background image from the row's colour
 * string. The match's home and away team ids are passed down at bind time so that those two rows
 * are drawn in bold. Because getItemViewType returns the position, every row has its own view
 * type, so RecyclerView never reuses a holder for a different position.
 */
package com.milevio.zalrotia.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.LeagueResultObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class MatchDetailLeaguesTableAdapter extends RecyclerView.Adapter {


    /**
     * Handed to every holder at creation time.
     */
    Fragment fragment;

    /**
     * May be null. In that case the bold check compares against team id 0 instead of the match
     * teams.
     */
    MatchObject matchObject;
    List<LeagueResultObject> leagueResultObjects;



    public MatchDetailLeaguesTableAdapter(Fragment fragment, MatchObject matchObject, List<LeagueResultObject> leagueResultObjects) {
        this.fragment = fragment;
        this.leagueResultObjects = leagueResultObjects;
        this.matchObject = matchObject;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_detail_stat_v3, parent, false);
        return new ViewHolder(view, fragment);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no match, both ids are 0, so only a row whose teamId is 0 would be bolded.
        if(matchObject != null) ((ViewHolder) holder).invalidate(leagueResultObjects.get(position), matchObject.homeTeamId, matchObject.awayTeamId);
        else ((ViewHolder) holder).invalidate(leagueResultObjects.get(position),0, 0);
    }


    @Override
    public int getItemCount() {

        // A null list is treated as empty, so the table shows no rows rather than failing.
        if (leagueResultObjects != null) {
            return leagueResultObjects.size();
        } else {
            return 0;
        }
    }

    /**
     * A distinct type per position stops holders from being shared between positions. For example,
     * row 3 is only ever bound into a holder created for type 3.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView tv_number;
        TextView tv_teamName;
        TextView tv_playedCounter;
        TextView tv_winCounter;
        TextView tv_drawCounter;
        TextView tv_lostCounter;
        TextView tv_pointsCounter;

        ImageView imgSideHighlight;
        ImageView img_colorBG;

        Fragment fragment;
        ImageView img_homeTeam;


        public ViewHolder(View view, Fragment mContext) {
            super(view);
            fragment = mContext;

            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_teamName = (TextView) view.findViewById(R.id.tv_teamName);
            tv_playedCounter = (TextView) view.findViewById(R.id.tv_playedCounter);
            tv_winCounter = (TextView) view.findViewById(R.id.tv_winCounter);
            tv_drawCounter = (TextView) view.findViewById(R.id.tv_drawCounter);
            tv_lostCounter = (TextView) view.findViewById(R.id.tv_lostCounter);
            tv_pointsCounter = (TextView) view.findViewById(R.id.tv_pointsCounter);
            img_colorBG = (ImageView) view.findViewById(R.id.img_colorBG);
            img_homeTeam = (ImageView) view.findViewById(R.id.img_homeTeam);
        }

        public void invalidate(LeagueResultObject leagueResultObject, int homeTeamID, int awayTeamId) {
            // A place of 0 shows "0" with no trailing dot, while place 3 shows "3.".
            tv_number.setText((leagueResultObject.place != 0) ? leagueResultObject.place + "." : "0");
            tv_teamName.setText((leagueResultObject.teamName != null && leagueResultObject.teamName.length() > 0) ?  "" + leagueResultObject.teamName : "");
            // Both branches yield the counter's decimal text, so 0 shows "0" and 7 shows "7". The
            // same holds for the four counters below.
            tv_playedCounter.setText((leagueResultObject.played != 0) ?  "" + leagueResultObject.played : "0");
            tv_winCounter.setText((leagueResultObject.won != 0) ? "" + leagueResultObject.won : "0");
            tv_drawCounter.setText((leagueResultObject.draw != 0) ? "" + leagueResultObject.draw : "0");
            tv_lostCounter.setText((leagueResultObject.lost != 0) ?  "" + leagueResultObject.lost : "0");
            tv_pointsCounter.setText((leagueResultObject.points != 0) ?  "" + leagueResultObject.points : "0");

            // The logo is looked up by the team id as a string. For example, teamId 42 becomes
            // "42".
            Utils.setTeamImageLogo(null, Integer.toString(leagueResultObject.teamId), img_homeTeam);

            // Rows of the two teams playing this match are shown in bold
            int styleID;
            // A row is bold when its team is either side of the match. Every other row gets
            // NORMAL.
            if(leagueResultObject.teamId == homeTeamID || leagueResultObject.teamId == awayTeamId){
                styleID = Typeface.BOLD;
            }else{
                styleID = Typeface.NORMAL;
            }

            // The style is applied on top of each view's current typeface, so every label in the
            // row shares one weight.
            tv_number.setTypeface(tv_number.getTypeface(), styleID);
            tv_teamName.setTypeface(tv_teamName.getTypeface(), styleID);
            tv_playedCounter.setTypeface(tv_playedCounter.getTypeface(), styleID);
            tv_winCounter.setTypeface(tv_winCounter.getTypeface(), styleID);
            tv_drawCounter.setTypeface(tv_drawCounter.getTypeface(), styleID);
            tv_lostCounter.setTypeface(tv_lostCounter.getTypeface(), styleID);
            tv_pointsCounter.setTypeface(tv_pointsCounter.getTypeface(), styleID);


            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse. Only a null or empty value falls back to white.
            if(leagueResultObject.bgColor!= null && leagueResultObject.bgColor.length() > 0){
                img_colorBG.getBackground().setColorFilter(Color.parseColor(leagueResultObject.bgColor), PorterDuff.Mode.SRC_ATOP);
            }else {
                img_colorBG.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            }


        }

    }
}
