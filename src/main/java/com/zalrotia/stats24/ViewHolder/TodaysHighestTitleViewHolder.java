/*
 * Header row of the highest-markets list; tapping its text or its icon cycles the list's sort
 * order. Each tap relabels changeTextView and calls a sort method on the owning fragment, which
 * must be a HighestMarketsFragment for the cast to succeed. invalidate binds nothing, so the label
 * keeps whatever the last tap set.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.fragments.HighestMarketsFragment;
import com.milevio.zalrotia.R;

public class TodaysHighestTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    MarketObject marketObject;
    ImageView todays_highest_icon;
    TextView changeTextView;
    /**
     * Starts at 3, so the first tap sorts by probability.
     */
    private int which = 3;
    Fragment fragment;

    public TodaysHighestTitleViewHolder(Fragment fragment, View view) {
        super(view);
        this.fragment= fragment;
        changeTextView= (TextView) view.findViewById(R.id.changeTextView);
        todays_highest_icon= (ImageView) view.findViewById(R.id.todays_highest_icon);

        changeTextView.setOnClickListener(this);
        todays_highest_icon.setOnClickListener(this);
    }

    /**
     * Empty, so rebinding the header neither resets the label nor changes which.
     */
    public void invalidate(MarketObject marketObject) {


    }


    @Override
    public void onClick(View v) {

        // which picks the sort: 3 is probability, 4 is time, 2 is league. Each tap moves it on,
        // so the taps run probability, time, league, then probability again.
        if(which == 3)
        {
            changeTextView.setText("Probability ");
            ((HighestMarketsFragment) fragment).getMarketObjectSortedProbabalilty();
            which = 4;

        }
        else if(which == 4)
        {
            changeTextView.setText("Time ");
            ((HighestMarketsFragment) fragment).getMarketObjectSortedTime();
            which = 2;

        }
        else if(which == 2)
        {
            changeTextView.setText("League ");
            ((HighestMarketsFragment) fragment).getMarketObjectSortedLeague();
            which = 3;

        }
    }
}
