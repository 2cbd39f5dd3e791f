/*
 * Shows leagues by country, lets the user filter them by country and first contest name, and
 * routes a tap to the next screen. setData fills actualLeagueObjects with the full set and
 * leagueObjects with the shown rows. Filtering always reads the full set, and its publish step
 * replaces the shown list. Each ViewHolder draws the country name, an optional league name and a
 * flag. Its click listener picks the contests list for a country row, the e-sports detail, or the
 * regular league detail.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.LeagueContestsFragment;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeaguesAdapter extends RecyclerView.Adapter<LeaguesAdapter.ViewHolder> implements Filterable {

    List<LeagueObject> leagueObjects = new ArrayList<>();
    List<LeagueObject> actualLeagueObjects = new ArrayList<>();
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;

    /**
     * Instantiates a new Leagues adapter.
     *
     * @param leagueObjects the leagues to show
     */
    public LeaguesAdapter(List<LeagueObject> leagueObjects, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
        // setData runs before the fragment and callback are stored; it touches only the two lists,
        // so this order has no effect.
        setData(leagueObjects);
        this.fragment = fragment;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
    }


    /**
     * Clears and refills both lists with the same items; the adapter is not notified here.
     */
    public void setData(List<LeagueObject> leagueObjects) {
        this.leagueObjects.clear();
        actualLeagueObjects.clear();
        this.leagueObjects.addAll(leagueObjects);
        this.actualLeagueObjects.addAll(leagueObjects);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leagues_adapter_row, parent, false);
        return new ViewHolder(view, fragment, onBackFromDetailInterface);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.invalidate(leagueObjects.get(holder.getAbsoluteAdapterPosition()), holder.getAbsoluteAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return leagueObjects != null ? leagueObjects.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Empties whatever list is currently shown, then points leagueObjects at the new
                // result list built by performFiltering.
                if (leagueObjects != null) leagueObjects.clear();
                else leagueObjects = new ArrayList<>();
                leagueObjects = (List<LeagueObject>) results.values;
                // Let the adapter know about the updated list
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                // We implement here the filter logic
                ArrayList<LeagueObject> countryObjectsFiltered = new ArrayList<>();
                String filterPattern = charSequence.toString().toLowerCase();
                for (int i = 0; i < actualLeagueObjects.size(); i++) {
                    LeagueObject countryObject = actualLeagueObjects.get(i);

                    // Matches against the country name and first contest group name joined by a
                    // space, so a query can span both. E.g. "England" with "Premier League" gives
                    // "england premier league", which matches "d pre". The contains check keeps a
                    // league listed twice in the full set from being added twice. Each league here
                    // needs at least one contest group, since get(0) is called.
                    if ((countryObject.countryName.toLowerCase() + " " + countryObject.contestGroups.get(0).contestGroupName.toLowerCase()).contains(filterPattern.toString())) {
                        if (!countryObjectsFiltered.contains(countryObject))
                            countryObjectsFiltered.add(countryObject);
                    }
                }
                results.count = countryObjectsFiltered.size();
                results.values = countryObjectsFiltered;
                return results;

            }
        };
    }

    /**
     * Ids equal positions and so shift when filtering changes the rows.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_countryName, tv_leagueName, tv_dashDummy;
        public ImageView countryFlagImageView;
        public LinearLayout parentlayout;
        OnBackFromDetailInterface onBackFromDetailInterface;

        Fragment fragment;


        public ViewHolder(View itemView, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
            super(itemView);
            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            tv_dashDummy = (TextView) itemView.findViewById(R.id.tv_dashDummy);
            countryFlagImageView = (ImageView) itemView.findViewById(R.id.img_countryFlagImageView);
            parentlayout = (LinearLayout) itemView.findViewById(R.id.parentlayout);

            this.fragment = fragment;
            this.onBackFromDetailInterface = onBackFromDetailInterface;
        }


        /**
         * Fills one row: the country name is always shown, while the contest group name and the
         * dash between them appear only for favourites.
         */
        public void invalidate(LeagueObject leagueObject, int position) {
            if (leagueObject != null) {

                tv_countryName.setText((leagueObject.countryName.length() > 0) ? leagueObject.countryName : "");

                if (leagueObject.isFavourite()) {
                    tv_leagueName.setText(leagueObject.getContestGroupName());
                    tv_dashDummy.setVisibility(View.VISIBLE);
                } else {
                    tv_leagueName.setText("");
                    tv_dashDummy.setVisibility(View.GONE);
                }
                // The flag is set only when the league has contest groups. For country id 99 with
                // a first-group league id of 288 or 289, that first group's league id is passed;
                // every other league passes getContestGroupId() instead.
                if (!leagueObject.contestGroups.isEmpty()) {
                    if (leagueObject.countryId == 99 && (leagueObject.contestGroups.get(0).leagueId == 288 || leagueObject.contestGroups.get(0).leagueId == 289)) {
                        CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObject.countryId, leagueObject.contestGroups.get(0).leagueId);
                    } else {
                        CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObject.countryId, leagueObject.getContestGroupId());
                    }
                }


                // A country row opens LeagueContestsFragment with the whole league object.
                parentlayout.setOnClickListener(v -> {
                    if (leagueObject.isCountryObject()) {
                        LeagueContestsFragment.show(fragment, leagueObject);
                    } else {
                        // Otherwise the first contest group is opened. With e-sports selected, the
                        // e-sports detail gets it plus the country; otherwise the country id and
                        // name are copied into that group first, and the league detail opens at
                        // position 0.
                        if (leagueObject.contestGroups.size() > 0) {
                            if (Utils.isEsportSelected()) {
                                LeaguesDetailsESportsFragment.show(fragment, leagueObject.contestGroups.get(0), leagueObject.countryName, leagueObject.countryId, null);
                            } else {

                                leagueObject.contestGroups.get(0).countryId = leagueObject.countryId;
                                leagueObject.contestGroups.get(0).countryName = leagueObject.countryName;
                                LeagueDetailFragment.show(fragment, leagueObject.contestGroups.get(0), 0, leagueObject.countryName, onBackFromDetailInterface);

                            }
                        } else {
                            // With no contest groups an empty LeagueContestObject is passed, so
                            // the detail screen still opens with the country name and, for
                            // e-sports, the country id.
                            if (Utils.isEsportSelected()) {
                                LeaguesDetailsESportsFragment.show(fragment, new LeagueContestObject(), leagueObject.countryName, leagueObject.countryId, null);
                            } else {

                                LeagueDetailFragment.show(fragment, new LeagueContestObject(), 0, leagueObject.countryName, onBackFromDetailInterface);
                            }
                        }
                    }
                });
            }
        }
    }
}
