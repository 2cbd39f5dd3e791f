/*
 * Lists the contest groups of one league with a star on each chosen favourite, and supports a
 * search by group name. A group counts as chosen when its isSelected flag is set or its contest id
 * is in the hosting HomeActivity's favourite contest group ids. Each tap changes both the flag and
 * that shared list. Every row shows the flag image for the league's country, taken from the
 * LeagueObject given to the adapter. The search narrows the shown list and keeps a full copy for
 * later queries.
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

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsContestsAdapter extends RecyclerView.Adapter<SettingsContestsAdapter.ViewHolder> implements Filterable {
    /**
     * League whose country id sets each row's flag. Holders take a copy of this reference when
     * they are created.
     */
    LeagueObject leagueObject;
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;

    /**
     * Rows currently shown. After a search this is the filter's result list.
     */
    List<LeagueContestObject> leagueContestObjects = new ArrayList<>();
    /**
     * Full list that every search starts from.
     */
    List<LeagueContestObject> actualleagueContestObjects = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_leagueName, tv_countryName, tv_dashDummy;
        public ImageView imgStar, countryFlagImageView;
        OnBackFromDetailInterface onBackFromDetailInterface;
        Fragment fragment;
        public LinearLayout parentlayout;
        LeagueObject leagueObject;

        public ViewHolder(View view, Fragment fragment1, LeagueObject leagueObject, OnBackFromDetailInterface onBackFromDetailInterface) {
            super(view);
            tv_countryName = view.findViewById(R.id.tv_countryName);
            tv_leagueName = view.findViewById(R.id.tv_leagueName);
            tv_dashDummy = view.findViewById(R.id.tv_dashDummy);
            imgStar = view.findViewById(R.id.imgStar);
            countryFlagImageView = view.findViewById(R.id.img_countryFlagImageView);
            parentlayout = view.findViewById(R.id.parentlayout);
            fragment = fragment1;
            this.leagueObject = leagueObject;
            this.onBackFromDetailInterface = onBackFromDetailInterface;
        }

        /**
         * The position argument is not used here.
         */
        public void invalidate(LeagueContestObject contestObject, int position) {
            if (contestObject != null) {
                // Clears the country text and hides the dash so that a recycled row shows only the
                // group name.
                tv_countryName.setText("");
                tv_dashDummy.setVisibility(View.GONE);
                tv_leagueName.setText(contestObject.contestGroupName);
                tv_leagueName.setTextColor(fragment.getResources().getColor(R.color.stats_black_v3));

                // Looks up the flag from the league's country id and the contest's league id,
                // using the application context.
                CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObject.countryId, contestObject.leagueId);
                // The star is only updated while the fragment has an activity. Without one, the
                // recycled view keeps its last state.
                if (fragment.getActivity() != null) {
                    if (contestObject.isSelected || (((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().contains(contestObject.getContestID()))) {
                        imgStar.setVisibility(View.VISIBLE);
                        imgStar.setImageResource(R.drawable.ic_start_orange_v3);
                    } else {
                        imgStar.setVisibility(View.INVISIBLE);
                        imgStar.setImageResource(R.color.transparent);
                    }
                }
                parentlayout.setOnClickListener((View view1) -> {
                    Utils.hideKeyboard(fragment.getActivity());
                    // A row starred through isSelected or through the favourites is unselected
                    // on its first tap.
                    if (contestObject.isSelected || (fragment.getActivity() != null && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().contains(contestObject.getContestID()))) {
                        // Removes the id from the favourites and clears the flag, so after this
                        // tap neither source stars the row.
                        contestObject.isSelected = false;
                        if (fragment.getActivity() != null)
                            ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().remove(contestObject.getContestID());
                    } else {
                        contestObject.isSelected = true;
                        if (fragment.getActivity() != null)
                            if (!((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().contains(contestObject.getContestID()))
                                ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().add(contestObject.getContestID());
                    }
                    // Re-binds all rows so the star of the tapped row matches the updated
                    // favourites.
                    notifyDataSetChanged();
                });
            }
        }
    }

    public SettingsContestsAdapter(List<LeagueContestObject> list, LeagueObject leagueObject, Fragment fragment1, OnBackFromDetailInterface onBackFromDetailInterface) {
        this.fragment = fragment1;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
        // setData does not use leagueObject, so assigning it afterwards is harmless. It must still
        // be set before any holder is created.
        setData(list);
        this.leagueObject = leagueObject;
    }


    /**
     * Both lists share the same LeagueContestObject instances, so toggling isSelected on a
     * filtered row also changes it in the full list. The argument must not be null.
     */
    public void setData(List<LeagueContestObject> list) {
        leagueContestObjects.clear();
        actualleagueContestObjects.clear();
        leagueContestObjects.addAll(list);
        actualleagueContestObjects.addAll(list);
    }


    @Override
    public SettingsContestsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.leagues_adapter_row, viewGroup, false);
        return new ViewHolder(view, fragment, leagueObject, onBackFromDetailInterface);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the row by its current absolute adapter position, while position is passed on
        // unused.
        holder.invalidate(leagueContestObjects.get(holder.getAbsoluteAdapterPosition()), position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return leagueContestObjects != null ? leagueContestObjects.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filter's list by reference. On Android this runs on the main thread
                // after performFiltering finishes.
                leagueContestObjects = (List<LeagueContestObject>) results.values; // has the filtered values
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A case-insensitive substring match of the group name against the full list. For
                // example, "cup" matches "World Cup Group A". An empty query keeps every group.
                // The query must not be null.
                FilterResults results = new FilterResults();
                List<LeagueContestObject> filteredArrayList = new ArrayList<LeagueContestObject>();
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < actualleagueContestObjects.size(); i++) {
                    LeagueContestObject dataNames = actualleagueContestObjects.get(i);
                    if (dataNames.contestGroupName.toLowerCase().contains(constraint.toString())) {
                        filteredArrayList.add(dataNames);
                    }
                }
                results.count = filteredArrayList.size();
                results.values = filteredArrayList;
                return results;
            }
        };
    }
}
