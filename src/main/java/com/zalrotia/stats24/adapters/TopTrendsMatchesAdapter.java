/*
 * A RecyclerView adapter that shows one row per TopTrendsMatchObject in the given list. Each
 * holder is built with the flag, fragment, activity and both callbacks, which this adapter only
 * passes along and never reads. On bind, the holder is refilled from the match at that position
 * through invalidate.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Interfaces.OnTopTrendsMatchItemClickedInterface;
import com.zalrotia.stats24.Models.TopTrendsMatchObject;
import com.zalrotia.stats24.ViewHolder.TopTrendsMatchesViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class TopTrendsMatchesAdapter extends RecyclerView.Adapter {
    List<TopTrendsMatchObject> marketObjects;
    FragmentActivity fragmentActivity;
    Fragment fragment;
    /**
     * A boxed Boolean passed through unchanged to each holder; the adapter itself never reads it.
     */
    Boolean isOtherFragment;
    OnBackFromDetailInterface backInterface;
    OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface;

    public TopTrendsMatchesAdapter(Boolean isOtherFragment, Fragment fragment, FragmentActivity fragmentActivity, List<TopTrendsMatchObject> topTrendsMarketsObjects, OnBackFromDetailInterface backInterface, OnTopTrendsMatchItemClickedInterface onTopTrendsMatchItemClickedInterface) {
        // Kept by reference, so later edits to the caller's list change what is shown once the
        // adapter is notified.
        marketObjects = topTrendsMarketsObjects;
        this.fragmentActivity = fragmentActivity;
        this.fragment = fragment;
        this.isOtherFragment = isOtherFragment;
        this.backInterface = backInterface;
        this.onTopTrendsMatchItemClickedInterface = onTopTrendsMatchItemClickedInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_trends_adapter_row_new, parent, false);
        // All holders share the same context objects; only the bound match differs between rows.
        return new TopTrendsMatchesViewHolder(isOtherFragment, fragment, fragmentActivity, view, backInterface, onTopTrendsMatchItemClickedInterface);
    }

    /**
     * The cast in the body holds because onCreateViewHolder only creates
     * TopTrendsMatchesViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TopTrendsMatchesViewHolder) holder).invalidate(marketObjects.get(position));
    }


    @Override
    public int getItemCount() {
        // Item count follows the stored list's current size.
        return marketObjects.size();
    }


}
