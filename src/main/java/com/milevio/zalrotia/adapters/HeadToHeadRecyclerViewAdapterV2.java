/*
 * Lists past results as rows with date, team names, scores and logos, in one of two modes. In
 * head-to-head mode the side with more goals is set bold and the status badge is hidden. Otherwise
 * the row's home-side name is compared with a reference team taken from the given match to choose
 * which name is bold. A badge then shows the trimmed result text on a green, orange or red
 * background.
 */
package com.milevio.zalrotia.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.HeadToHeadResult;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class HeadToHeadRecyclerViewAdapterV2 extends RecyclerView.Adapter<HeadToHeadRecyclerViewAdapterV2.ViewHolder> {

    /**
     * Read by position in onBindViewHolder; a null list gives zero rows.
     */
    private ArrayList<HeadToHeadResult> mDataList;
    /**
     * Only used outside head-to-head mode, where its home or away team name must be non-null.
     */
    private MatchObject matchObject;

    /**
     * 0 makes matchObject's home team the reference team; any other value makes its away team the
     * reference.
     */
    int whichTeam;
    /**
     * Boxed, but unboxed on every bind when passed to invalidate's boolean parameter, so it must
     * not be null.
     */
    private Boolean isH2H;

    public HeadToHeadRecyclerViewAdapterV2(ArrayList<HeadToHeadResult> mList, MatchObject matchObject, int whichTeam, Boolean isH2H) {
        this.mDataList = mList;
        this.matchObject = matchObject;

        this.whichTeam = whichTeam;
        this.isH2H = isH2H;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_detail_head_to_head_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.invalidate(mDataList.get(position), whichTeam, isH2H);
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_month, tv_day, tv_teamHomeName, tv_goalsHome, tv_teamAwayName, tv_goalsAwayTeam, tv_matchStatus;
        ImageView img_homeTeam, img_awayTeam;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_teamHomeName = (TextView) itemView.findViewById(R.id.tv_teamHomeName);
            tv_goalsHome = (TextView) itemView.findViewById(R.id.tv_goalsHome);
            tv_teamAwayName = (TextView) itemView.findViewById(R.id.tv_teamAwayName);
            tv_goalsAwayTeam = (TextView) itemView.findViewById(R.id.tv_goalsAwayTeam);
            tv_matchStatus = (TextView) itemView.findViewById(R.id.tv_matchStatus);
            img_homeTeam = (ImageView) itemView.findViewById(R.id.img_homeTeam);
            img_awayTeam = (ImageView) itemView.findViewById(R.id.img_awayTeam);
        }

        /**
         * Text fields fall back to an empty string when null or empty; team logos are looked up by
         * id only, with null passed as the logo.
         */
        public void invalidate(HeadToHeadResult obj, int whichTeam, boolean isH2H) {
            tv_month.setText(((obj.getUpdateDateFormat() != null) && (obj.getUpdateDateFormat().length() > 0)) ? obj.getUpdateDateFormat() : "");
            tv_day.setText(((obj.fetchMatchDayOnly() != null) && (obj.fetchMatchDayOnly().length() > 0)) ? obj.fetchMatchDayOnly() : "");
            tv_teamHomeName.setText(((obj.homeTeam != null) && (obj.homeTeam.length() > 0)) ? obj.homeTeam : "");
            tv_teamAwayName.setText(((obj.awayTeam != null) && (obj.awayTeam.length() > 0)) ? obj.awayTeam : "");
            tv_goalsHome.setText(((obj.homeScore != null) && (obj.homeScore.length() > 0)) ? obj.homeScore : "");
            tv_goalsAwayTeam.setText(((obj.awayScore != null) && (obj.awayScore.length() > 0)) ? obj.awayScore : "");

            Utils.setTeamImageLogo(null, obj.homeTeamId, img_homeTeam);
            Utils.setTeamImageLogo(null, obj.awayTeamId, img_awayTeam);

            // Scores are parsed as doubles and rounded, e.g. "2" gives 2.0 and then 2; they are
            // used only for the bold choice below.
            int homeScore = (int) Math.round(ObjectsConvertorUtils.getDoubleValue(obj.homeScore));
            int awayScore = (int) Math.round(ObjectsConvertorUtils.getDoubleValue(obj.awayScore));

            // Only the side that scored more is bold, so on a draw such as 1-1 both names stay
            // normal.
            if (isH2H) {
                tv_matchStatus.setVisibility(View.GONE);
                tv_teamHomeName.setTypeface(tv_teamHomeName.getTypeface(), (homeScore > awayScore) ? Typeface.BOLD : Typeface.NORMAL);
                tv_teamAwayName.setTypeface(tv_teamAwayName.getTypeface(), (homeScore < awayScore) ? Typeface.BOLD : Typeface.NORMAL);
            } else {
                // This reads the home name text set above, so it must run after those setText
                // calls. If the row's home team equals the reference team, ignoring case, the home
                // name is bold; otherwise the away name is bold.
                if (whichTeam == 0) {
                    tv_teamHomeName.setTypeface(tv_teamHomeName.getTypeface(), (matchObject.homeTeamName.equalsIgnoreCase(tv_teamHomeName.getText().toString())) ? Typeface.BOLD : Typeface.NORMAL);
                    tv_teamAwayName.setTypeface(tv_teamAwayName.getTypeface(), (!matchObject.homeTeamName.equalsIgnoreCase(tv_teamHomeName.getText().toString())) ? Typeface.BOLD : Typeface.NORMAL);
                } else {
                    tv_teamHomeName.setTypeface(tv_teamHomeName.getTypeface(), (matchObject.awayTeamName.equalsIgnoreCase(tv_teamHomeName.getText().toString())) ? Typeface.BOLD : Typeface.NORMAL);
                    tv_teamAwayName.setTypeface(tv_teamAwayName.getTypeface(), (!matchObject.awayTeamName.equalsIgnoreCase(tv_teamHomeName.getText().toString())) ? Typeface.BOLD : Typeface.NORMAL);
                }
                // Red is the default, so any result other than w or d, such as "l", keeps the red
                // background. result must be non-null and is trimmed and lowercased first, so " W
                // " counts as w.
                int bg = R.drawable.btn_round_border_red_v3;
                switch (obj.result.trim().toLowerCase()) {
                    case "w":
                        bg = R.drawable.btn_round_border_green_v3;
                        break;
                    case "d":
                        bg = R.drawable.btn_round_border_orange_v3;
                        break;
                }
                tv_matchStatus.setVisibility(View.VISIBLE);
                setStatusBackground(tv_matchStatus, bg, obj.result.trim());
            }
        }

        /**
         * color holds a drawable resource id, not a colour value; it is applied as the background
         * together with the status text.
         */
        public void setStatusBackground(TextView tv_matchStatus, int color, String status) {
            tv_matchStatus.setText(status);
            tv_matchStatus.setBackgroundResource(color);
        }
    }
}
