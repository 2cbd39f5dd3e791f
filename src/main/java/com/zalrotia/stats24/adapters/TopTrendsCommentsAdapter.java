/*
 * A RecyclerView adapter that lists the market entries of one match, one row per entry. Every row
 * is bound with its own TopTrendsMarketsObject plus the single TopTrendsMatchObject shared by all
 * rows. Holders get this adapter, the fragment and both callbacks once, when they are created, and
 * are refilled through invalidate on each bind.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnTopTrendsMatchItemClickedInterface;
import com.zalrotia.stats24.Models.TopTrendsMarketsObject;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.ViewHolder.TopTrendsCommentsViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class TopTrendsCommentsAdapter extends RecyclerView.Adapter {

    ArrayList<TopTrendsMarketsObject> marketObjects;
    TopTrendsMatchObject object;
    OnBackFromDetailInterface backInterface;
    Fragment fragment;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

    public TopTrendsCommentsAdapter(Fragment fragment, List<TopTrendsMarketsObject> topTrendsMarketsObjects, TopTrendsMatchObject object, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        // The cast requires the caller's list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException; the list is kept by reference, not copied.
        marketObjects = (ArrayList<TopTrendsMarketsObject>) topTrendsMarketsObjects;
        this.object = object;
        this.fragment = fragment;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_trends_comments_row_new, parent, false);

        // Every holder gets the same fragment and callbacks, and only the bound data changes when
        // a holder is recycled.
        return new TopTrendsCommentsViewHolder(this, fragment, view, backInterface, onTopTrendsMatchItemClickedInterface);
    }

    /**
     * The cast in the body holds because onCreateViewHolder only ever creates
     * TopTrendsCommentsViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TopTrendsCommentsViewHolder) holder).invalidate(marketObjects.get(position), object);

    }


    @Override
    public int getItemCount() {
        // Item count follows the stored list's current size.
        return marketObjects.size();
    }


}
