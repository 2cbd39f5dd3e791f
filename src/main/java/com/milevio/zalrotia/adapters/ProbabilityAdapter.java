/*
 * Shows probability choices as tappable chips, each labelled with its id plus "%". For example, an
 * id of "60" shows as "60%". The adapter keeps the chosen id in probabilityID. Each bind compares
 * a row's id with it, ignoring case, and picks an orange or grey style. A tap stores the row's id,
 * reports it with code 3 to the hosting BetHuntFragment or BetHuntSettingsFragment, and re-binds
 * the list.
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
import com.milevio.zalrotia.models.ModelProbability;

import java.util.ArrayList;

public class ProbabilityAdapter extends RecyclerView.Adapter {
    Fragment fragment;
    /**
     * Id of the highlighted chip. Each tap on a non-null row replaces it.
     */
    String probabilityID;
    public ArrayList<ModelProbability> probabilityArrayList;

    public ProbabilityAdapter(Fragment fragment, String probabilityID, ArrayList<ModelProbability> probabilityArrayList) {
        this.fragment = fragment;
        this.probabilityID = probabilityID;
        this.probabilityArrayList = probabilityArrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tvValue);
        }

        public void invalidate(ModelProbability modelProbability) {
            tvValue.setBackgroundResource(modelProbability != null && modelProbability.probabilityID.equalsIgnoreCase(probabilityID) ?
                    R.drawable.container_round_white_orange_border :
                    R.drawable.container_round_white_grey_border);
            tvValue.setTextColor(fragment.getActivity().getResources().getColor(modelProbability != null && modelProbability.probabilityID.equalsIgnoreCase(probabilityID) ?
                    R.color.stats_orange_v3 :
                    R.color.stats_grey_v3));

            // For a null row the label is left as the recycled view last had it.
            if (modelProbability != null)
                    tvValue.setText(modelProbability.getProbabilityID() + "%");

            tvValue.setOnClickListener((View view) ->{
                    if (modelProbability != null) {
                        // Writes the adapter field, so the highlight moves to this row for all
                        // holders on the next bind.
                        probabilityID = modelProbability.probabilityID;
                        if (ProbabilityAdapter.this.fragment instanceof BetHuntFragment)
                            ((BetHuntFragment)ProbabilityAdapter.this.fragment).updateClickedIds(3,modelProbability.probabilityID);
                        else
                            if (ProbabilityAdapter.this.fragment instanceof BetHuntSettingsFragment)
                            ((BetHuntSettingsFragment)ProbabilityAdapter.this.fragment).updateClickedIds(3,modelProbability.probabilityID);
                    }
                    // Sits outside the null check, so a tap on a null row still re-binds the whole
                    // list, with no change in selection.
                    ProbabilityAdapter.this.notifyDataSetChanged();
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
        ((ViewHolder) holder).invalidate(probabilityArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return probabilityArrayList != null ? probabilityArrayList.size() : 0;
    }

}
