/*
 * Binds a list of SportObj to RecyclerView rows, each inflated from sports_adapter_row and filled
 * by SportsListHolder.invalidate. The row count is the list size.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.ViewHolder.SportsListHolder;
import com.zalrotia.stats24.classes.SportObj;
import com.milevio.zalrotia.R;

import java.util.List;

public class SportsListAdapter extends RecyclerView.Adapter {

    Fragment m_fragment;
    List<SportObj> m_sportsObjects;

    public SportsListAdapter(Fragment fragment, List<SportObj> sportObjects) {
        m_fragment = fragment;
        m_sportsObjects = sportObjects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sports_adapter_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new SportsListHolder(view);
        return viewHolder;
    }

    /**
     * The cast needs every holder to be a SportsListHolder. That holds because onCreateViewHolder
     * builds only that type, whatever the view type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SportsListHolder)holder).invalidate(m_sportsObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return m_sportsObjects.size();
    }

    /**
     * Every position reports id 0, so these ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A plain group of fields for a flag image and country and league names. It is not a
     * RecyclerView holder.
     */
    public static class ViewHolder {
        public ImageView countryFlagImageView;
        public TextView countryName;
        public TextView leagueName;
    }

}
