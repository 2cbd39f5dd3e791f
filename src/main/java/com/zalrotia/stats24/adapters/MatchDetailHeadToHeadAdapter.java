/*
 * Shows head-to-head results in a ListView, one row per HeadToHeadResult, with date, team names
 * and goals. getView inflates a row only when no recycled view is given, and keeps the found
 * TextViews in a HeadToHeadViewHolder stored as the view's tag. The data list can be swapped
 * through setmDataList.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevio.zalrotia.models.HeadToHeadResult;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class MatchDetailHeadToHeadAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public ArrayList<HeadToHeadResult> getmDataList() {
        return mDataList;
    }

    /**
     * This only replaces the reference. The ListView shows the new data after notifyDataSetChanged
     * is called on this adapter.
     */
    public void setmDataList(ArrayList<HeadToHeadResult> mDataList) {
        this.mDataList = mDataList;
    }

    private ArrayList<HeadToHeadResult> mDataList;
    private Context mContext;

    public MatchDetailHeadToHeadAdapter(ArrayList<HeadToHeadResult> data, Context context) {
        mDataList = data;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HeadToHeadViewHolder holder = null;
        HeadToHeadResult datum = mDataList.get(position);
        if (convertView == null) {
            holder = new HeadToHeadViewHolder();
            // With a null root, the row layout's own layout_* attributes are not turned into
            // layout params when it is inflated.
            convertView = mInflater.inflate(R.layout.row_match_detail_head_to_head, null);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextview);
            holder.mHomeTeamName = (TextView) convertView.findViewById(R.id.teamHomeNameTextview);
            holder.mAwayTeamName = (TextView) convertView.findViewById(R.id.teamAwayNameTextview);

            holder.mHomeGoals = (TextView) convertView.findViewById(R.id.goalsHomeTextview);
            holder.mAwayGoals = (TextView) convertView.findViewById(R.id.goalsTextview);

            convertView.setTag(holder);
        } else {
            holder = (HeadToHeadViewHolder) convertView.getTag();
        }
        // The date is reformatted on the datum itself before macthdate is read for display.
        datum.UpdateMatchDateFormat();
        holder.dateTextView.setText(datum.macthdate);
        // Scores are strings parsed as doubles and truncated to int only for comparison, so "2.0"
        // becomes 2. The raw strings are what the goal views show, and a non-numeric score throws
        // NumberFormatException.
        int scoreHome = (int) Double.parseDouble(datum.homeScore);
        int scoreAway = (int) Double.parseDouble(datum.awayScore);
        holder.mHomeTeamName.setText(datum.homeTeam);
        holder.mAwayTeamName.setText(datum.awayTeam);
        // The winning side is shown in bold
        if (scoreHome > scoreAway) {
            holder.mHomeTeamName.setTypeface(null, Typeface.BOLD);
            holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);
        } else if (scoreHome < scoreAway) {
            holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
            holder.mAwayTeamName.setTypeface(null, Typeface.BOLD);
        } else {
            // Both typefaces are set in every branch, so a recycled row that showed a bold winner
            // is reset. For example, a 1–1 draw shows both names normal.
            holder.mHomeTeamName.setTypeface(null, Typeface.NORMAL);
            holder.mAwayTeamName.setTypeface(null, Typeface.NORMAL);
        }
        holder.mHomeGoals.setText(datum.homeScore);
        holder.mAwayGoals.setText(datum.awayScore);
        return convertView;
    }

    public class HeadToHeadViewHolder {
        private TextView dateTextView;

        private TextView mHomeTeamName;
        private TextView mAwayTeamName;

        private TextView mHomeGoals;
        private TextView mAwayGoals;
    }
}
