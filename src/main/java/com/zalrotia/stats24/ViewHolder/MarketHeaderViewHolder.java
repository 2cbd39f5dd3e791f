/*
 * Shows a section header row in a market list. The constructor writes a fixed header text and
 * hides the show-all button and the arrow. invalidate later overwrites that text with the name of
 * the bound market and keeps the market object.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.R;

public class MarketHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView teamName;
    MarketObject marketObject;
    Fragment fragment;

    public MarketHeaderViewHolder(Fragment fragment, View itemView, String header) {
        super(itemView);
        this.fragment = fragment;

        teamName = (TextView) itemView.findViewById(R.id.teamName);

        teamName.setText(header);

        Button showAllButton = (Button) itemView.findViewById(R.id.showAllButton);
        // INVISIBLE rather than GONE keeps the space of the button and the arrow, so the header
        // text stays where the layout puts it.
        showAllButton.setVisibility(View.INVISIBLE);

        ImageView arrow = (ImageView) itemView.findViewById(R.id.arrow);
        arrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the header text set in the constructor; a holder that is never invalidated keeps
     * showing the constructor's header.
     */
    public void invalidate(MarketObject marketObject) {
        this.marketObject = marketObject;
        teamName.setText(marketObject.marketName);
    }
}
