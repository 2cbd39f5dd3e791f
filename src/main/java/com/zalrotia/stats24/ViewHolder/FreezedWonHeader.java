/*
 * Wraps a header row view for RecyclerView without binding any data to it.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FreezedWonHeader extends RecyclerView.ViewHolder {

    public FreezedWonHeader(View itemView) {
        super(itemView);
    }
}
