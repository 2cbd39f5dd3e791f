/*
 * Shows market names as a row of buttons and reports taps on them to the caller through
 * OnItemClickInterface. The caller owns the list and each entry's isSelected flag; on each bind a
 * selected market gets a white rounded bold style and an unread counter badge, and the others get
 * a plain grey style. setCounter stores one count shared by all selected rows, and because it
 * triggers no refresh the new number appears only on rows bound after the call.
 */
package com.milevio.zalrotia.adapters;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.MarketObject;

import java.util.List;

public class InplayLiveMatchesAdapter extends RecyclerView.Adapter {

    List<MarketObject> marketObjectList;
    Fragment m_fragment;
    OnItemClickInterface onItemClickInterface;
    /**
     * Shared by every selected row; the badge is shown only when this is above zero.
     */
    int counter = 0;
    RecyclerView.ViewHolder viewHolder;

    /**
     * The fragment is used at bind time to reach resources through its activity, so binding
     * expects the fragment to be attached.
     */
    public InplayLiveMatchesAdapter(Fragment fragment, List<MarketObject> marketObjects, OnItemClickInterface onItemClickInterface) {
        this.m_fragment = fragment;
        this.marketObjectList = marketObjects;
        this.onItemClickInterface = onItemClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inplay_live_market_row,
                parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setCounter(int counterNumber) {
        this.counter = counterNumber;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.marketName.setText(marketObjectList.get(position).marketName);

        // The listener captures the position given at this bind and reports the market id, its
        // match count (0 when the matches array is null) and that position.
        viewHolder.marketName.setOnClickListener(view -> {
            if (marketObjectList.get(position).getMatchesArray() == null) {
                onItemClickInterface.onItemClick(marketObjectList.get(position).marketId, 0, position);
            } else {
                onItemClickInterface.onItemClick(marketObjectList.get(position).marketId, marketObjectList.get(position).getMatchesArray().size(), position);
            }

        });

        // Selected rows get the rounded white background, black bold text and the shared counter.
        if(marketObjectList.get(position).isSelected){
            viewHolder.marketName.setBackgroundResource(R.drawable.container_extra_round_white_bar);
            viewHolder.marketName.setTextColor(m_fragment.getActivity().getResources().getColor(R.color.stats_black_v3));
            viewHolder.notificationsCounterTV.setText(counter+"");
            viewHolder.marketName.setTypeface(viewHolder.marketName.getTypeface(), Typeface.BOLD);
            viewHolder.notificationsCounterTV.setVisibility(counter>0? View.VISIBLE:View.GONE);
        }else{
            // Unselected rows are reset in full, including the badge and a normal typeface,
            // because a holder may have shown a selected market before.
            viewHolder.marketName.setBackgroundResource(R.color.transparent);
            viewHolder.marketName.setTextColor(m_fragment.getActivity().getResources().getColor(R.color.stats_grey_v3));
            viewHolder.notificationsCounterTV.setVisibility(View.GONE);
            viewHolder.marketName.setTypeface(Typeface.create(viewHolder.marketName.getTypeface(), Typeface.NORMAL));
        }
    }

    /**
     * A null list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return marketObjectList != null ? marketObjectList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button marketName;
        public TextView notificationsCounterTV;

        public ViewHolder(View view) {
            super(view);
            this.marketName = view.findViewById(R.id.marketName);
            this.notificationsCounterTV = view.findViewById(R.id.notificationsCounterTV);
        }
    }
}
