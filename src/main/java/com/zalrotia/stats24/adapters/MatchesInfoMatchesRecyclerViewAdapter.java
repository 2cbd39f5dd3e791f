/*
 * Shows head-to-head results, one row per HeadToHeadResult, in a layout id chosen by the caller.
 * Each bind formats the date and writes the team names and score text. It bolds the team that
 * matches a side of matchObject and shows exactly one of the win, draw or lost containers.
 * whichTeam starts at 0 and decides whether the home or the away name of matchObject is compared,
 * and setmDataList swaps the backing list.
 */
package com.zalrotia.stats24.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.models.HeadToHeadResult;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class MatchesInfoMatchesRecyclerViewAdapter extends RecyclerView.Adapter<MatchesInfoMatchesRecyclerViewAdapter.ViewHolder> {

    private ArrayList<HeadToHeadResult> mDataList;
    private int itemLayout;
    /**
     * 0 compares against matchObject's home team; any other value compares against its away team.
     */
    private int whichTeam;
    private MatchObject matchObject;

    public MatchesInfoMatchesRecyclerViewAdapter(ArrayList<HeadToHeadResult> data, int layout, MatchObject matchObject) {
        this.mDataList = data;
        this.itemLayout = layout;
        whichTeam = 0;
        this.matchObject = matchObject;
    }

    public int getWhichTeam() {
        return whichTeam;
    }

    public void setWhichTeam(int whichTeam) {
        this.whichTeam = whichTeam;
    }

    /**
     * Only the reference changes and no notify call is made here, so rows redraw only when the
     * adapter is told of the change elsewhere.
     */
    public void setmDataList(ArrayList<HeadToHeadResult> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        HeadToHeadResult headToHeadResult = mDataList.get(position);
        // The date is reformatted on each bind, before macthdate is read on the next line.
        headToHeadResult.UpdateMatchDateFormat();

        holder.dateTextView.setText(headToHeadResult.macthdate + ".");

        // Parsing throws NumberFormatException for score text that is not a number, such as "2-1"
        // or an empty string, and throws for null. Such scores are left null.
        Double homeScore = null;
        Double awayScore = null;
        try {
            homeScore = Double.parseDouble(headToHeadResult.homeScore);
            awayScore = Double.parseDouble(headToHeadResult.awayScore);
        } catch (NumberFormatException | NullPointerException e) {
            // The row still shows the score text as given.
        }
        holder.mHomeTeamName.setText(headToHeadResult.homeTeam);
        holder.mAwayTeamName.setText(headToHeadResult.awayTeam);

        holder.mHomeGoals.setText(headToHeadResult.homeScore);
        holder.mAwayGoals.setText(headToHeadResult.awayScore);

        // Example: with whichTeam 0 and matchObject.homeTeamName "Rovers", a row whose home team
        // is "Rovers" bolds the home name, and a row whose home team is "City" bolds the away
        // name. Each branch sets both typefaces because a recycled holder keeps the style of its
        // last row.
        if (whichTeam == 0) {
            if (matchObject.homeTeamName.equals(holder.mHomeTeamName.getText().toString())) {
                holder.mHomeTeamName.setTypeface(null, Typeface.BOLD);
                holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);
            } else {
                holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
                holder.mAwayTeamName.setTypeface(null, Typeface.BOLD);
            }
        } else {
            // This mirrors the home case: a match on the away name bolds the away side, and
            // otherwise the home side is bolded.
            if (matchObject.awayTeamName.equals(holder.mAwayTeamName.getText().toString())) {
                holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
                holder.mAwayTeamName.setTypeface(null, Typeface.BOLD);
            } else {
                holder.mHomeTeamName.setTypeface(null, Typeface.BOLD);
                holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);
            }
        }

        // result must be non-null, since trim is called on it. Case and surrounding spaces are
        // ignored, so " W " counts as a win.
        String strResult = headToHeadResult.result.trim().toLowerCase();

        if (strResult.equals("d")){
            holder.mDrawConatiner.setVisibility(View.VISIBLE);
            holder.mLostConatiner.setVisibility(View.GONE);
            holder.mWinConatiner.setVisibility(View.GONE);
        }
        else if (strResult.equals("w")){
            holder.mDrawConatiner.setVisibility(View.GONE);
            holder.mLostConatiner.setVisibility(View.GONE);
            holder.mWinConatiner.setVisibility(View.VISIBLE);
        }
        else {
            // Anything other than d or w, including an empty string or "l", shows the lost
            // container.
            holder.mDrawConatiner.setVisibility(View.GONE);
            holder.mLostConatiner.setVisibility(View.VISIBLE);
            holder.mWinConatiner.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds a row's views, looked up once per inflated view. The away goals view is the one with
     * id goalsTextview.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView mHomeTeamName;
        public TextView mAwayTeamName;
        public TextView mHomeGoals;
        public TextView mAwayGoals;
        public RelativeLayout mWinConatiner;
        public RelativeLayout mLostConatiner;
        public RelativeLayout mDrawConatiner;

        public ViewHolder(View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.dateTextview);
            mHomeTeamName = itemView.findViewById(R.id.teamHomeNameTextview);
            mAwayTeamName = itemView.findViewById(R.id.teamAwayNameTextview);
            mHomeGoals = itemView.findViewById(R.id.goalsHomeTextview);
            mAwayGoals = itemView.findViewById(R.id.goalsTextview);
            this.mWinConatiner = itemView.findViewById(R.id.winContainer);
            this.mLostConatiner = itemView.findViewById(R.id.lostContainer);
            this.mDrawConatiner = itemView.findViewById(R.id.drawContainer);
        }
    }

}
