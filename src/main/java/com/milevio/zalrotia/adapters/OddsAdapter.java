/*
 * Shows a list of odds values as tappable chips and keeps one of them highlighted as the current
 * choice. The adapter holds the chosen id in oddsID. Each bind compares a row's id with that
 * field, ignoring case, and uses it to pick an orange or grey border and text colour. A tap stores
 * the row's id, sends it to the hosting BetHuntFragment or BetHuntSettingsFragment through
 * updateClickedIds, and then re-binds every row.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BetHuntFragment;
import com.milevio.zalrotia.fragments.BetHuntSettingsFragment;
import com.milevio.zalrotia.models.ModelOdds;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class OddsAdapter extends RecyclerView.Adapter {
    Fragment fragment;
    /**
     * Id of the highlighted row. It may match no row, and each tap overwrites it.
     */
    String oddsID;
    public ArrayList<ModelOdds> oddsArrayList;
    /**
     * Chooses how the chip text is built and which code goes with a tap: 2 when true, 1 when
     * false.
     */
    boolean isCalledFromMinOdds;

    public OddsAdapter(Fragment fragment, String oddsID, ArrayList<ModelOdds> oddsArrayList, boolean isCalledFromMinOdds) {
        this.fragment=fragment;
        this.oddsID = oddsID;
        this.oddsArrayList = oddsArrayList;
        this.isCalledFromMinOdds = isCalledFromMinOdds;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tvValue);
        }

        public void invalidate(ModelOdds modelOdds) {
            tvValue.setBackgroundResource(modelOdds!=null && modelOdds.oddsID.equalsIgnoreCase(oddsID)?
                    R.drawable.container_round_white_orange_border:
                    R.drawable.container_round_white_grey_border);
            tvValue.setTextColor(fragment.getActivity().getResources().getColor(modelOdds!=null && modelOdds.oddsID.equalsIgnoreCase(oddsID)?
                    R.color.stats_orange_v3:
                    R.color.stats_grey_v3));
            if (isCalledFromMinOdds){
                // This local hides the oddsID field inside this block, so the lookup below uses
                // the row's own id, or null for a null row.
                String oddsID = modelOdds!=null?modelOdds.getOddsID():null;
                // When Utils.isUKOddType() holds, the text comes from
                // ObjectsConvertorUtils.fetchOddsValue by id. Otherwise it is the row's stored
                // value, or "" for a null row.
                tvValue.setText(Utils.isUKOddType()?ObjectsConvertorUtils.fetchOddsValue(oddsID): (
                        modelOdds!=null?modelOdds.getOddsValue():"") );
            }else{
                // A null row keeps whatever text the recycled view last showed.
                if (modelOdds!=null)
                    tvValue.setText(modelOdds.getOddsValue());
            }

            tvValue.setOnClickListener((View view)->{
                if (modelOdds==null) return;
                // This assigns the adapter field, not the local above, so every holder sees the
                // new choice on the next bind.
                oddsID = modelOdds.oddsID;
                if (OddsAdapter.this.fragment instanceof BetHuntFragment)
                ((BetHuntFragment)OddsAdapter.this.fragment).updateClickedIds(isCalledFromMinOdds?2:1,modelOdds.oddsID);
                else
                if (OddsAdapter.this.fragment instanceof BetHuntSettingsFragment)
                ((BetHuntSettingsFragment)OddsAdapter.this.fragment).updateClickedIds(isCalledFromMinOdds?2:1,modelOdds.oddsID);
                // Re-binds all rows because both the previously highlighted row and the new one
                // must change colour.
                OddsAdapter.this.notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_hunt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).invalidate(oddsArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return oddsArrayList!=null?oddsArrayList.size():0;
    }

}
