/*
 * Wraps a header row view for a RecyclerView without looking up or binding any of its children.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MatchDetailStatHeaderViewHolder  extends RecyclerView.ViewHolder {

    public MatchDetailStatHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
