/*
 * Lists league contests on a selection screen, marks each one as picked or not, and lets the user
 * search them. leaguesArrayList holds the shown rows and mObjects the source; both start as the
 * same list passed in. The filter copies mObjects and matches each query word against contest
 * names, and its publish step swaps leaguesArrayList for the matches. Taps go to the
 * OnItemClickInterface with the row's position in the list shown at that moment.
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

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.utilities.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class LeagueadvAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    /**
     * Shown rows, public so a click handler can map a reported position to its item; after a
     * search it is a new list holding only the matches.
     */
    public ArrayList<LeagueContestObject> leaguesArrayList;
    OnItemClickInterface onItemClickInterface;
    // An object which can be filtered
    private List<LeagueContestObject> mObjects;
    // Object used for locking/synchronization
    private final Object mLock = new Object();

    public LeagueadvAdapter(Context con, ArrayList<LeagueContestObject> list, OnItemClickInterface onItemClickInterface) {
        context = con;
        this.leaguesArrayList = list;
        // Starts as the same list object as leaguesArrayList; the filter reads only this field, so
        // each search runs over the caller's full list.
        this.mObjects = list;
        this.onItemClickInterface = onItemClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adv_league, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(leaguesArrayList.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        if (leaguesArrayList != null) {
            return leaguesArrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the position as the view type, so every row has its own type and RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLeagueIcon;
        public TextView tv_timeValue;
        ImageView favoriteImageView;
        public LinearLayout li_mainContainer;

        ViewHolder(View view) {
            super(view);
            tv_timeValue = view.findViewById(R.id.tv_timeValue);
            favoriteImageView = view.findViewById(R.id.favoriteImageView);
            imgLeagueIcon = view.findViewById(R.id.imgLeagueIcon);
            li_mainContainer = view.findViewById(R.id.li_mainContainer);

        }

        /**
         * A visibility of 0 marks the item as picked, with an orange tick and orange text; any
         * other value gives a transparent image and black text. A countryId of 0 hides the icon
         * but keeps its space (INVISIBLE); otherwise the flag is loaded from the country and
         * league ids.
         */
        public void invalidate(LeagueContestObject leagueObject) {

            tv_timeValue.setText(leagueObject.getContestName());

            changeColor(leagueObject.visibility);

            favoriteImageView.setImageResource(leagueObject.visibility == 0 ? R.drawable.ic_tick_orange_v3 : R.color.transparent);
            tv_timeValue.setTextColor(context.getResources().getColor(leagueObject.visibility == 0 ? R.color.stats_orange_v3 : R.color.stats_black_v3));

            tv_timeValue.setText(leagueObject.getContestName());

            if (leagueObject.countryId == 0) {
                imgLeagueIcon.setVisibility(View.INVISIBLE);
            } else {
                imgLeagueIcon.setVisibility(View.VISIBLE);
                CountryUtils.setReducedCountryImage(MainApplication.getAppContext(), imgLeagueIcon, leagueObject.countryId, leagueObject.leagueId);
            }


            // Reports only the current adapter position; the first two arguments are always 0
            // here.
            li_mainContainer.setOnClickListener(view -> {
                onItemClickInterface.onItemClick(0, 0, getAbsoluteAdapterPosition());
            });
        }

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
                ArrayList<LeagueContestObject> all;
                // Snapshots the source under mLock, since Filter runs performFiltering on a worker
                // thread; later steps work on this copy.
                synchronized (mLock) {
                    all = new ArrayList<>(mObjects);
                }
                // A null or empty query gives a copy of the whole list.
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    ArrayList<LeagueContestObject> list;
                    synchronized (mLock) {
                        list = new ArrayList<LeagueContestObject>(all);
                    }
                    results.values = list;
                    results.count = list.size();
                }
                else {
                    // We perform filtering operation

                    String prefixString = constraint.toString().toLowerCase();

                    ArrayList<LeagueContestObject> values;
                    synchronized (mLock) {
                        values = new ArrayList<LeagueContestObject>(all);
                    }
                    int count = values.size();

                    ArrayList<LeagueContestObject> newValues = new ArrayList<>();
                    // Splits the query on single spaces into tokens; an item is kept if its
                    // lower-cased name contains any token. E.g. "serie liga" over "Serie A" and
                    // "La Liga" yields both, in token order. Trailing spaces are dropped by split,
                    // but a leading or double space gives an empty token, which every name
                    // contains, so all items match.
                    String[] prefixStringValues = prefixString.split(" ");

                    for (String s : prefixStringValues) {
                        for (int i = 0; i < count; i++) {
                            LeagueContestObject value = values.get(i);
                            // Skips items already kept by an earlier token, so no item appears
                            // twice.
                            if (newValues.contains(value)) continue;
                            String itemName = value.getContestName().toLowerCase();
                            if (itemName.startsWith(s) || itemName.contains(s)) {
                                newValues.add(value);
                            } else {
                                // Falls back to checking each space-separated word of the name.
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
                // Swaps the shown list for the result; mObjects keeps the full list for the next
                // search.
                leaguesArrayList =  (ArrayList<LeagueContestObject>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }
}
