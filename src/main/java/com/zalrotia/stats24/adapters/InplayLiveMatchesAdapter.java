/*
 * Shows market names as selectable buttons in a RecyclerView. A tap reports the market id, the
 * size of that market's matches array (0 when the array is null) and the position to the
 * OnItemClickInterface. Selected markets get a dark style and show the shared counter when it is
 * above zero, and the rest get a light style with the counter hidden.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Interfaces.OnItemClickInterface;
import com.zalrotia.stats24.Models.MarketObject;
import com.milevio.zalrotia.R;

import java.util.List;

public class InplayLiveMatchesAdapter extends RecyclerView.Adapter{

    List<MarketObject> marketObjectList;
    Fragment m_fragment;
    OnItemClickInterface onItemClickInterface;
    RecyclerView.ViewHolder viewHolder;
    /**
     * A single count shared by every selected row. It is shown only on selected rows.
     */
    int counter = 0;
    public InplayLiveMatchesAdapter(Fragment fragment, List<MarketObject> _marketObjectList, OnItemClickInterface _onItemClickInterface){
        m_fragment = fragment;
        marketObjectList = _marketObjectList;
        onItemClickInterface = _onItemClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inplay_live_market_row, parent, false);
        // The field keeps only the most recently created holder.
        viewHolder = new ViewHolder(v);
        return  viewHolder;
    }

    /**
     * Only stores the value, so the displayed count changes at the next bind.
     */
    public void setCounter(int count){
        counter = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, final int i) {
        ViewHolder holder = (ViewHolder)rvHolder;

        holder.marketName.setText(marketObjectList.get(i).marketName);

        // The listener reads the list when the tap happens, using the position captured at bind
        // time.
        holder.marketName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (marketObjectList.get(i).getMatchesArray() == null) {
                    onItemClickInterface.onItemClick(marketObjectList.get(i).marketId, 0, i);
                } else {
                    onItemClickInterface.onItemClick(marketObjectList.get(i).marketId, marketObjectList.get(i).getMatchesArray().size(), i);
                }
            }
        });

        if(marketObjectList.get(i).isSelected){
            holder.marketName.setBackgroundResource(R.drawable.selected_button_black_solid_square_v3);
            holder.marketName.setTextColor(m_fragment.getActivity().getResources().getColor(R.color.white));
            holder.notificationsCounterTV.setText(counter + "");
            // For example, a counter of 3 shows "3", while 0 hides the badge.
            holder.notificationsCounterTV.setVisibility(counter > 0 ? View.VISIBLE : View.GONE);
        }else{
            holder.marketName.setBackgroundResource(R.drawable.selected_button_white_solid_black_border_v3);
            holder.marketName.setTextColor(m_fragment.getActivity().getResources().getColor(R.color.black_color));
            holder.notificationsCounterTV.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return marketObjectList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks up the market name and counter views once per created row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView marketName, notificationsCounterTV;
        public ViewHolder(View view) {
            super(view);
            marketName = view.findViewById(R.id.marketName);
            notificationsCounterTV = view.findViewById(R.id.notificationsCounterTV);
    }
    }
}
