/*
 * Shows a market's name in a "show all" row and opens that market's details when either the row or
 * its show-all button is tapped. invalidate must run before a tap, since the click handler reads
 * the bound market object.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;

public class ShowAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView teamName;
    MarketObject marketObject;
    Fragment fragment;
    Boolean isOtherFragment;
    OnBackFromDetailInterface backInterface;

    public ShowAllViewHolder(Fragment fragment, View view, Boolean isFromOtherFragment, OnBackFromDetailInterface backInterface) {
        super(view);
        this.fragment = fragment;
        this.backInterface = backInterface;
        teamName = (TextView) view.findViewById(R.id.teamName);
        view.setOnClickListener(this);
        // The button shares the row's handler, so both paths open the same screen.
        view.findViewById(R.id.showAllButton).setOnClickListener(this);
        this.isOtherFragment = isFromOtherFragment;
    }

    public void invalidate(MarketObject marketObject) {
        this.marketObject = marketObject;
        teamName.setText(marketObject.marketName);
    }

    @Override
    public void onClick(View view) {
        // The feeds variant of the detail screen is built as MarketsDetailFragment, so both open it
        // with the market's chosen bet.
        MarketsDetailFragment.show(fragment, marketObject, marketObject.selectedBetName, backInterface);

    }
}
