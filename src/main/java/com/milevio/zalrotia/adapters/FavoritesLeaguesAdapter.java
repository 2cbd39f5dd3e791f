/*
 * Lets the user pick favourite leagues from a searchable list. Chosen contest group ids are kept
 * as strings in a list the caller passes in, which this adapter edits in place. An empty
 * favourites list means every league counts as chosen, so every row shows the orange star. The row
 * with contestGroupId 0 acts as select all. leagueObjects holds the rows drawn and original the
 * full set; a search reads original and replaces leagueObjects with the matches.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.utilities.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesLeaguesAdapter extends RecyclerView.Adapter implements Filterable {
    Fragment fragment;
    /**
     * Rows drawn; after a search this field points to a new list built by the filter.
     */
    List<LeagueContestObject> leagueObjects = new ArrayList<LeagueContestObject>();
    /**
     * Full set for searches. It holds the same LeagueContestObject instances as leagueObjects, so
     * an isSelected change shows in both.
     */
    List<LeagueContestObject> original = new ArrayList<LeagueContestObject>();
    /**
     * Shared with the caller, not copied; taps add and remove ids in this list.
     */
    ArrayList<String> m_favLeagueObjects = new ArrayList<String>();

    // constructor
    public FavoritesLeaguesAdapter(Fragment fragment, List<LeagueContestObject> leagueObjects, ArrayList<String> favLeagueObjects) {
        this.fragment = fragment;
        m_favLeagueObjects = favLeagueObjects;
        setData(leagueObjects);
    }

    /**
     * Copies the elements into two separate lists. It does not call notifyDataSetChanged, so a
     * caller that changes data after creation must refresh the view itself.
     */
    public void setData(List<LeagueContestObject> leagueObjects) {
        this.leagueObjects.clear();
        this.original.clear();
        this.leagueObjects.addAll(leagueObjects);
        this.original.addAll(leagueObjects);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favleagues_adapter_row, parent, false);
        return new ViewHolder(v, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(leagueObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return (leagueObjects != null) ? leagueObjects.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LeagueContestObject leagueObject;
        Fragment fragment;
        public TextView tv_leagueName;
        public ImageView favoriteImageView, img_bookmakerLogo, img_countryFlagImageView;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);
            this.fragment = fragment;
            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            img_countryFlagImageView = (ImageView) itemView.findViewById(R.id.img_countryFlagImageView);
            favoriteImageView = (ImageView) itemView.findViewById(R.id.favoriteImageView);
            img_bookmakerLogo = (ImageView) itemView.findViewById(R.id.img_bookmakerLogo);

            itemView.setOnClickListener(this);
        }

        public void invalidate(LeagueContestObject data) {
            leagueObject = data;

            tv_leagueName.setText(data.contestGroupName);
            favoriteImageView.setVisibility(View.VISIBLE);
            img_bookmakerLogo.setVisibility(View.GONE);
            // Orange star when the league is selected or when no favourites are stored, since then
            // all leagues count as chosen; silver otherwise.
            favoriteImageView.setImageResource(data.isSelected || m_favLeagueObjects.size() == 0 ? R.drawable.ic_start_orange_v3 : R.drawable.ic_star_silver_v3);
            CountryUtils.setReducedCountryImage(MainApplication.context, img_countryFlagImageView, data.countryId, data.leagueId);
            // The select-all row is recognised by its name, ignoring case, and shows no flag.
            if (data.contestGroupName.equalsIgnoreCase("Select All")) {
                img_countryFlagImageView.setVisibility(View.GONE);
            } else {
                img_countryFlagImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Three cases. Id 0 selects all. A tap while the empty list means all turns "all" into
            // "all but this one". Otherwise the tap toggles this id in the favourites.
            if (leagueObject.contestGroupId != 0) {
                if (m_favLeagueObjects.size() == 0) {
                    // Example: original ids 0, 3, 5, 7 with no favourites. Tapping 5 marks 3, 5
                    // and 7 selected, then clears 5, leaving favourites "3" and "7".
                    addAllSelectedToFavourites();
                } else {
                    if (!m_favLeagueObjects.contains(String.valueOf(leagueObject.contestGroupId))) {
                        m_favLeagueObjects.add((String.valueOf(leagueObject.contestGroupId)));
                        leagueObject.isSelected = true;
                    } else {
                        m_favLeagueObjects.remove(String.valueOf(leagueObject.contestGroupId));
                        leagueObject.isSelected = false;
                    }
                }
            } else {
                addAll();
            }
            // Redraws every row, because one tap can change the star on every league.
            notifyDataSetChanged();
        }

        /**
         * Emptying the favourites makes every league draw as chosen; isSelected is set only on the
         * rows now shown, which a search may have narrowed.
         */
        private void addAll() {
            m_favLeagueObjects.clear();
            for (LeagueContestObject obj : leagueObjects) {
                obj.isSelected = true;
            }
        }

        /**
         * Uses original so that leagues hidden by a search are also kept. The select-all row (id
         * 0) is never added to the favourites.
         */
        private void addAllSelectedToFavourites() {
            m_favLeagueObjects.clear();
            for (LeagueContestObject obj : original) {
                obj.isSelected = obj.contestGroupId != 0;
            }

            leagueObject.isSelected = false;
            for (LeagueContestObject obj : original) {
                if (obj.isSelected) {
                    m_favLeagueObjects.add("" + obj.contestGroupId);
                }
            }
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread and points leagueObjects at the filter's new list, leaving
                // original untouched.
                leagueObjects = (List<LeagueContestObject>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<LeagueContestObject> filterList = new ArrayList<>();

                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < original.size(); i++) {
                    LeagueContestObject dataModel = original.get(i);
                    if (dataModel.contestGroupName.toLowerCase().contains(charSequence.toString())) {
                        filterList.add(dataModel);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }
        };
    }
}
