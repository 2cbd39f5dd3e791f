/*
 * Draws a row of round headings, each of which reports a tap to an onRoundHeadListner. A heading
 * gets a silver border when its model is selected and a plain white one otherwise. The adapter
 * does not change selection itself, so the listener's owner must update the models and refresh.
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
import com.milevio.zalrotia.models.FeatureHeaderModel;

import java.util.ArrayList;

public class FeatureHeaderAdapter extends RecyclerView.Adapter<FeatureHeaderAdapter.ViewHolder> {

    private ArrayList<FeatureHeaderModel> roundsName;
    private Fragment fragment;
    onRoundHeadListner onRoundHeadListner;

    public FeatureHeaderAdapter(ArrayList<FeatureHeaderModel> roundsName, Fragment fragment, onRoundHeadListner onRoundHeadListner) {
        this.roundsName = roundsName;
        this.fragment = fragment;
        this.onRoundHeadListner = onRoundHeadListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_feature, parent, false);
        return new ViewHolder(v, onRoundHeadListner);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.invalidate(roundsName.get(position));
    }

    @Override
    public int getItemCount() {
        return (roundsName != null) ? roundsName.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_Round;
        onRoundHeadListner m_OnRoundHeadListner;
        public int width;

        public ViewHolder(View itemView, onRoundHeadListner onRoundHeadListner) {
            super(itemView);
            tv_Round = itemView.findViewById(R.id.tv_round);
            // Stores a third of the item view's width as read when the holder is created; every
            // bind applies it to the heading text.
            width = itemView.getWidth() / 3;
            this.m_OnRoundHeadListner = onRoundHeadListner;
        }

        public void invalidate(FeatureHeaderModel headModel) {
            tv_Round.setText(headModel.roundName);
            tv_Round.setWidth(width);
            // Only the text view is made clickable, not the whole row.
            tv_Round.setOnClickListener(this);

            if (headModel.isSelected) {
                tv_Round.setBackground(fragment.getResources().getDrawable(R.drawable.btn_round_border_silver_v3));
            } else {
                tv_Round.setBackground(fragment.getResources().getDrawable(R.drawable.round_container_borderless_white));
            }
        }

        @Override
        public void onClick(View view) {
            // Always passes true as isAll; the position is where the tapped holder sits, or -1 if
            // that is unknown.
            m_OnRoundHeadListner.onRoundItemClick(getAdapterPosition(), true);
        }
    }

    /**
     * Callback for heading taps, with the tapped position and a flag that this adapter always sets
     * to true.
     */
    public interface onRoundHeadListner {
        void onRoundItemClick(int position, boolean isAll);
    }
}
