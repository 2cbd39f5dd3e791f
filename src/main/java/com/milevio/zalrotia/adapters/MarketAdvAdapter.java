/*
 * Lists markets on a selection screen, marks the picked ones, searches them by name and reports
 * taps by position. marketsArrayList holds the shown rows and mObjects the source; both start as
 * the list passed in. The filter copies mObjects and matches each query word against market names.
 * Its publish step replaces marketsArrayList with the matches, so mObjects stays whole for the
 * next search.
 */
package com.milevio.zalrotia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.MarketObject;

import java.util.ArrayList;
import java.util.List;

public class MarketAdvAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    String marketID;
    /**
     * Public so a click handler can look up the item at a reported position; after a search it
     * holds only the matches.
     */
    public ArrayList<MarketObject> marketsArrayList;
    OnItemClickInterface onItemClickInterface;
    // An object which can be filtered
    private List<MarketObject> mObjects;
    // Object used for locking/synchronization
    private final Object mLock = new Object();

    /**
     * Both list fields get the same list object, so until the first search the rows show the
     * caller's list directly.
     */
    public MarketAdvAdapter(Context con, String id, ArrayList<MarketObject> list, OnItemClickInterface onItemClickInterface) {
        context = con;
        this.marketID = id;
        this.marketsArrayList = list;
        this.mObjects = list;
        this.onItemClickInterface = onItemClickInterface;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adv_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(marketsArrayList.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        if (marketsArrayList != null) {
            return marketsArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is reused only
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout li_mainContainer;
        public TextView tv_timeValue;
        public ImageView favoriteImageView;

        ViewHolder(View view) {
            super(view);
            li_mainContainer = view.findViewById(R.id.li_mainContainer);
            tv_timeValue = view.findViewById(R.id.tv_timeValue);
            favoriteImageView = view.findViewById(R.id.favoriteImageView);
        }

        /**
         * Shows the market name and, through changeColor, the picked state; a tap reports just the
         * current adapter position, with both other arguments 0.
         */
        public void invalidate(MarketObject leagueObject) {
            tv_timeValue.setText(leagueObject.getMarketName());

            changeColor(leagueObject.visibility);

            li_mainContainer.setOnClickListener(view -> {
                onItemClickInterface.onItemClick(0, 0, getAbsoluteAdapterPosition());
            });
        }

        /**
         * A visibility of 0 means picked, with an orange tick and orange text; any other value
         * gives a transparent image and black text.
         */
        private void changeColor(int visibility) {
            favoriteImageView.setImageResource(visibility == 0 ? R.drawable.ic_tick_orange_v3 : R.color.transparent);
            tv_timeValue.setTextColor(context.getResources().getColor(visibility == 0 ? R.color.stats_orange_v3 : R.color.stats_black_v3));

        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Every pass starts again from the full list
                ArrayList<MarketObject> source;
                // Copies the source under mLock because Filter runs performFiltering on a worker
                // thread.
                synchronized (mLock) {
                    source = new ArrayList<>(mObjects);
                }
                // A null or empty query returns a copy of all markets.
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    ArrayList<MarketObject> list;
                    synchronized (mLock) {
                        list = new ArrayList<MarketObject>(source);
                    }
                    results.values = list;
                    results.count = list.size();
                }
                else {
                    // We perform filtering operation

                    String prefixString = constraint.toString().toLowerCase();

                    ArrayList<MarketObject> values;
                    synchronized (mLock) {
                        values = new ArrayList<MarketObject>(source);
                    }
                    int count = values.size();

                    ArrayList<MarketObject> newValues = new ArrayList<>();
                    // Tokens come from single-space splits; a market is kept when its lower-cased
                    // name contains any token, in the order the tokens first match. E.g. "win tot"
                    // over "Winner", "Total" and "Handicap" keeps "Winner" then "Total". A leading
                    // or double space makes an empty token that every name contains, so all
                    // markets match.
                    String[] prefixStringValues = prefixString.split(" ");

                    for (String s : prefixStringValues) {
                        for (int i = 0; i < count; i++) {
                            MarketObject value = values.get(i);
                            // Markets already kept are skipped, so none appears twice.
                            if (newValues.contains(value)) continue;
                            String itemName = value.getMarketName().toLowerCase();
                            if (itemName.startsWith(s) || itemName.contains(s)) {
                                newValues.add(value);
                            } else {
                                String[] words = itemName.split(" ");
                                for (String word : words) {
                                    if (word.startsWith(s) || word.contains(s)) {
                                        newValues.add(value);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                    Log.d("stat1", newValues.toString());
                }

                Log.d("stat1", String.valueOf(results));
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list for the result and redraws every row.
                marketsArrayList =  (ArrayList<MarketObject>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }
}
