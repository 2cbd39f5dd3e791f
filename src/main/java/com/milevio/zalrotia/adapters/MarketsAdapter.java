/*
 * Shows a filterable list of market names and opens MarketsDetailFragment for a tapped market. It
 * keeps two lists: actualMarketObjects holds the full set given to setData, and marketObjects
 * holds what is displayed. The Filter from getFilter matches market names case-insensitively
 * against the full set and swaps the result in as the displayed list. Because of this, filtering
 * again always starts from all markets, not from the previous result.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MarketsAdapter extends RecyclerView.Adapter<MarketsAdapter.ViewHolder> implements Filterable {
    /**
     * Displayed rows; replaced by a new list whenever filter results are published.
     */
    private List<MarketObject> marketObjects = new ArrayList<>();
    /**
     * Full, unfiltered set that every filter pass searches.
     */
    List<MarketObject> actualMarketObjects = new ArrayList<>();
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;


    public MarketsAdapter(List<MarketObject> marketObjects, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
        setData(marketObjects);
        this.fragment = fragment;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
    }

    /**
     * Both lists are cleared and refilled from the argument, so the adapter keeps its own lists
     * rather than the caller's. It does not notify, so a caller that changes data after
     * construction has to refresh the view itself.
     */
    public void setData(List<MarketObject> marketObjects) {
        this.marketObjects.clear();
        this.actualMarketObjects.clear();
        this.marketObjects.addAll(marketObjects);
        this.actualMarketObjects.addAll(marketObjects);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when filtering changes the list.
        return i;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MarketsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_markets_single, parent, false);
        return new MarketsAdapter.ViewHolder(v, fragment, onBackFromDetailInterface);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MarketsAdapter.ViewHolder holder, int position) {
        holder.invalidate(marketObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (marketObjects != null) return marketObjects.size();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Results are copied into a new list, keeping the filter order and every entry.
                marketObjects = new ArrayList<>((Collection<? extends MarketObject>) results.values);
                // Full refresh, since the new list may differ from the old one at any position.
                MarketsAdapter.this.notifyDataSetChanged();

            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<MarketObject> list = new ArrayList<>();
                // Lowercased once here, and each name is lowercased below. For example, "goal"
                // matches both "Total Goals" and "GOALS ODD/EVEN" but not "Corners".
                constraint = constraint.toString().toLowerCase();
                // Runs over the full set, so both narrowing and widening the query work, and
                // matches keep the full set's order.
                for (int i = 0; i < actualMarketObjects.size(); i++) {
                    MarketObject obj = actualMarketObjects.get(i);
                    if (obj.marketName.toLowerCase().contains(constraint.toString())) {
                        list.add(obj);
                    }
                }
                results.count = list.size();
                results.values = list;
                return results;
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        OnBackFromDetailInterface onBackFromDetailInterface;
        Fragment fragment;

        // Provide a reference to the type of views you're using

        public TextView textView;

        ViewHolder(View itemView, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            this.fragment = fragment;
            this.onBackFromDetailInterface = onBackFromDetailInterface;
        }

        public void invalidate(MarketObject i_object) {
            textView.setText(i_object != null && i_object.marketName.length() > 0 ? i_object.marketName : "");
            // The listener is replaced on each bind so a recycled row opens the market it now
            // shows.
            textView.setOnClickListener(v -> {
                MarketsDetailFragment.show(fragment, i_object, "", onBackFromDetailInterface);
            });
        }
    }
}
