/*
 * Shows probability settings as a single-choice list and reports the tapped position to the click
 * interface. A row shows its selected mark when its from value or its odd value equals
 * selectedValue. The adapter never changes that value itself, so moving the mark is left to the
 * code that owns the adapter.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.ModelSettingsProbability;

import java.util.List;

public class FavoritesProbabilityAdapter extends RecyclerView.Adapter {
    OnItemClickInterface onItemClickInterface;
    List<ModelSettingsProbability> m_probabilityObjects;
    Fragment fragment;
    /**
     * Value compared with each row on every bind.
     */
    double selectedValue;

    // constructor
    public FavoritesProbabilityAdapter(Fragment fragment, List<ModelSettingsProbability> m_probabilityObjects,double selectedValue, OnItemClickInterface onItemClickInterface) {
        this.fragment = fragment;
        this.selectedValue = selectedValue;
        this.onItemClickInterface = onItemClickInterface;
        this.m_probabilityObjects = m_probabilityObjects;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_with_select_status, parent, false);
        return new ViewHolder(v, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(m_probabilityObjects.get(position), selectedValue);
    }

    @Override
    public int getItemCount() {
        return (m_probabilityObjects != null) ? m_probabilityObjects.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are only reused for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ModelSettingsProbability modelSettingsProbability;
        Fragment fragment;
        public TextView tv_timeValue, tv_selectedStatus;
        public LinearLayout li_mainContainer;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.fragment = fragment;
            tv_timeValue = (TextView) itemView.findViewById(R.id.tv_timeValue);
            tv_selectedStatus = (TextView) itemView.findViewById(R.id.tv_selectedStatus);
            li_mainContainer = (LinearLayout) itemView.findViewById(R.id.li_mainContainer);


            itemView.setOnClickListener(this);
        }

        public void invalidate(ModelSettingsProbability data, double selectedVal) {
            modelSettingsProbability = data;

            // Null or empty display text becomes "", so a reused row never keeps old text.
            tv_timeValue.setText((data.displayValue != null && data.displayValue.length() > 0) ? data.displayValue : "");
            // Uses exact double comparison: 0.5 matches only a stored 0.5. A match on either field
            // marks the row, so a row can be marked through its odd value even when its from value
            // differs.
            tv_selectedStatus.setVisibility((data.m_fromValue == selectedVal ||
                    data.m_oddValue == selectedVal) ? View.VISIBLE : View.GONE);


        }

        @Override
        public void onClick(View view) {
            // Reports only the position; the first two arguments are always 0. getAdapterPosition
            // returns -1 while the holder's position is unknown, for example during a layout pass
            // after a removal.
            onItemClickInterface.onItemClick(0, 0, getAdapterPosition());
        }
    }
}
