/*
 * Binds a list of head-to-head results into rows inflated from a layout id that the caller
 * chooses. Each bind normalises the result's date and prints it with a trailing dot. It then shows
 * both team names and the raw score strings, and bolds the team with the higher score after
 * parsing both scores as numbers. The list is held by reference and can be swapped with
 * setmDataList.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Models.HeadToHeadResult;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class HeadToHeadRecyclerViewAdapter extends RecyclerView.Adapter<HeadToHeadRecyclerViewAdapter.ViewHolder>{


    private ArrayList<HeadToHeadResult> mDataList;
    /**
     * Inflated for every row, so it must contain the five view ids the ViewHolder looks up; a
     * missing id leaves that field null and binding then fails.
     */
    private int itemLayout;

    public HeadToHeadRecyclerViewAdapter(ArrayList<HeadToHeadResult> mDataList, int itemLayout) {
        this.mDataList = mDataList;
        this.itemLayout = itemLayout;
    }

    /**
     * Replaces only the list reference. getItemCount reads the new list at once, but rows already
     * on screen change only after the caller sends a RecyclerView notify call.
     */
    public void setmDataList(ArrayList<HeadToHeadResult> cmDataList){
        mDataList = cmDataList;

    }

    @Override
    public HeadToHeadRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HeadToHeadRecyclerViewAdapter.ViewHolder holder, final int position) {
        HeadToHeadResult headToHeadResult = mDataList.get(position);

        // Runs on every bind before macthdate is read, so the shown date is whatever this call
        // leaves on the shared model object.
        headToHeadResult.UpdateMatchDateFormat();

        String matchdate = headToHeadResult.macthdate!=null?headToHeadResult.macthdate+".":"";

        holder.dateTextView.setText(matchdate);

        // Spaces are stripped and a null score counts as 0, but only for the comparison. For
        // example " 2" becomes "2", is parsed as 2.0 and is truncated to 2. A non-numeric score
        // makes parseDouble throw NumberFormatException.
        String scorehome = headToHeadResult.homeScore!=null?headToHeadResult.homeScore.replaceAll(" ",""):"0";

        String  scoreaway = headToHeadResult.awayScore!=null?headToHeadResult.awayScore.replaceAll(" ",""):"0";

        int scorehome_int = (int)Double.parseDouble(scorehome);

        int scoreaway_int = (int)Double.parseDouble(scoreaway);

        holder.mHomeTeamName.setText(headToHeadResult.homeTeam);
        holder.mAwayTeamName.setText(headToHeadResult.awayTeam);

        // The text views get the unmodified score strings, so spaces stripped for the comparison
        // still appear on screen.
        holder.mHomeGoals.setText(headToHeadResult.homeScore);
        holder.mAwayGoals.setText(headToHeadResult.awayScore);

        // Every branch sets both typefaces because holders are recycled. For example, home 3 and
        // away 1 bolds home and resets away, and a draw sets both back to normal.
        if (scorehome_int>scoreaway_int){
            holder.mHomeTeamName.setTypeface(null, Typeface.BOLD);
            holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);
        }else if (scorehome_int < scoreaway_int){
            holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
            holder.mAwayTeamName.setTypeface(null, Typeface.BOLD);
        }else {
            holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
            holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);

        }




    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mHomeTeamName;
        public TextView mAwayTeamName;
        public TextView mHomeGoals;
        public TextView mAwayGoals;
        public TextView dateTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.dateTextview);

            mHomeTeamName = itemView.findViewById(R.id.teamHomeNameTextview);
            mAwayTeamName = itemView.findViewById(R.id.teamAwayNameTextview);
            mHomeGoals = itemView.findViewById(R.id.goalsHomeTextview);
            mAwayGoals = itemView.findViewById(R.id.goalsTextview);

        }

    }



}
