/*
 * Holds the view for a built-in section header row. The whole item view is cast to a TextView, so
 * the root of the inflated layout has to be one.
 */
package com.zalrotia.stats24.Common.SectionRecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleTextView;

    public DefaultSectionHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView;
    }
}
