/*
 * Shows the contest groups of one league as tappable rows and narrows them with a text filter.
 * setData copies the given contests into two lists: actualleagueContestObjects keeps the full set
 * and leagueContestObjects holds the rows on screen. Each filter pass searches the full list, and
 * its publish step swaps the shown list for the matches and redraws. Each ViewHolder receives the
 * parent league, fragment and back callback from the adapter. It draws one contest with the
 * parent's country flag and, on tap, opens either the e-sports or the regular league detail
 * screen.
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
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class LeagueContestsAdapter extends RecyclerView.Adapter<LeagueContestsAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently shown; after a filter pass this field points to the filter's result list, not
     * the list first filled by setData.
     */
    List<LeagueContestObject> leagueContestObjects = new ArrayList<>();
    /**
     * Full, unfiltered contests; only setData changes it, and every filter pass reads from it.
     */
    List<LeagueContestObject> actualleagueContestObjects = new ArrayList<>();
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;
    LeagueObject leagueObject;

    /**
     * Instantiates a new league contests adapter.
     *
     * @param leagueContestObjects the contests to show
     */
    public LeagueContestsAdapter(List<LeagueContestObject> leagueContestObjects, LeagueObject leagueObject, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
        this.fragment = fragment;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
        setData(leagueContestObjects);
        this.leagueObject = leagueObject;
    }

    /**
     * Clears both lists and copies the given contests into each, so filtering the shown list never
     * drops items from the full one. No notify call is made here.
     */
    public void setData(List<LeagueContestObject> leagueContestObjects) {
        this.leagueContestObjects.clear();
        actualleagueContestObjects.clear();
        this.leagueContestObjects.addAll(leagueContestObjects);
        this.actualleagueContestObjects.addAll(leagueContestObjects);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leagues_adapter_row, parent, false);
        return new ViewHolder(view, fragment, leagueObject, onBackFromDetailInterface);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds by the holder's absolute adapter position and passes it on, so the click handler
        // gets the row index within the current, possibly filtered, list.
        holder.invalidate(leagueContestObjects.get(holder.getAbsoluteAdapterPosition()), holder.getAbsoluteAdapterPosition());


    }

    @Override
    public int getItemCount() {
        return leagueContestObjects != null ? leagueContestObjects.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                // We implement here the filter logic
                ArrayList<LeagueContestObject> countryObjectsFiltered = new ArrayList<>();
                // Lower-cases the query once; an empty query is contained in every name, so it
                // returns the full list. The constraint must not be null, since toString is called
                // on it.
                String filterPattern = charSequence.toString().toLowerCase();
                for (int i = 0; i < actualleagueContestObjects.size(); i++) {
                    LeagueContestObject countryObject = actualleagueContestObjects.get(i);
                    // Case-insensitive substring match on the contest group name only; e.g. query
                    // "LIG" matches "La Liga" because "la liga" contains "lig".
                    if ((countryObject.contestGroupName.toLowerCase()).contains(filterPattern.toString())) {
                        countryObjectsFiltered.add(countryObject);
                    }
                }
                results.count = countryObjectsFiltered.size();
                results.values = countryObjectsFiltered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                //noinspection unchecked
                leagueContestObjects = (List<LeagueContestObject>) filterResults.values;
                // Let the adapter know about the updated list
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Ids are just positions, so they change when filtering removes or moves rows.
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
        LeagueObject leagueObject;
        Fragment fragment;


        public ViewHolder(View itemView, Fragment fragment, LeagueObject leagueObject, OnBackFromDetailInterface onBackFromDetailInterface) {
            super(itemView);
            tv_countryName = (TextView) itemView.findViewById(R.id.tv_countryName);
            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            tv_dashDummy = (TextView) itemView.findViewById(R.id.tv_dashDummy);
            countryFlagImageView = (ImageView) itemView.findViewById(R.id.img_countryFlagImageView);
            parentlayout = (LinearLayout) itemView.findViewById(R.id.parentlayout);

            this.fragment = fragment;
            this.leagueObject = leagueObject;
            this.onBackFromDetailInterface = onBackFromDetailInterface;
        }

        /**
         * Draws one contest row. The country name and dash are cleared and hidden because league
         * rows in LeaguesAdapter use the same layout with those fields filled. The flag combines
         * the parent league's country id with the contest's own league id.
         */
        public void invalidate(LeagueContestObject leagueContestObject, int position) {

            if (leagueContestObject != null) {

                tv_countryName.setText("");
                tv_dashDummy.setVisibility(View.GONE);
                tv_leagueName.setText(leagueContestObject.contestGroupName);
                tv_leagueName.setTextColor(fragment.getResources().getColor(R.color.stats_black_v3));

                CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObject.countryId, leagueContestObject.leagueId);

                // On tap, hides the keyboard first. With e-sports selected it opens the e-sports
                // details for this contest; otherwise it copies the parent's country name and id
                // into the contest before opening the league detail with the bound row position.
                parentlayout.setOnClickListener(v -> {
                    Utils.hideKeyboard(fragment.getActivity());
                    if (Utils.isEsportSelected()) {
                        LeaguesDetailsESportsFragment.show(fragment, leagueContestObject, leagueObject.countryName, leagueObject.countryId, null);
                    } else {
                        leagueContestObject.countryName = leagueObject.countryName;
                        leagueContestObject.countryId = leagueObject.countryId;
                        LeagueDetailFragment.show(fragment, leagueContestObject, position, leagueObject.countryName , onBackFromDetailInterface);
                    }
                });
            }

        }
    }
}
