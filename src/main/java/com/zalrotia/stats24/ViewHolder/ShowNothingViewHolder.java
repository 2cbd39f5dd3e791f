/*
 * Holds a row view and the market object bound by invalidate without writing anything to the view.
 */
package com.zalrotia.stats24.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.models.MarketObject;

public class ShowNothingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView teamName;
    MarketObject marketObject;
    Fragment fragment;
    Boolean isOtherFragment;

    public ShowNothingViewHolder(Fragment fragment, View view, Boolean isFromOtherFragment) {
        super(view);
        this.fragment = fragment;
    }

    public void invalidate(MarketObject marketObject) {
        this.marketObject = marketObject;
    }

    @Override
    public void onClick(View view) {


    }
}
