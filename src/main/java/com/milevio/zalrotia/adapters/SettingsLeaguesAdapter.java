/*
 * Shows a searchable RecyclerView list of leagues, one row per league with a country name, an
 * optional group name, a flag and a star. setData copies the given leagues into a displayed list
 * and a full list; the filter searches the full list and swaps the displayed one, and binding
 * always reads the displayed one. A row's star combines the league's own selection flag with the
 * contest group IDs held in HomeActivity's notification settings. A league with countryId 0 works
 * as a reset row: tapping it clears those IDs, while tapping any other row opens
 * SettingsContestsFragment for that league.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.SettingsContestsFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.LeagueContestObject;
import com.milevio.zalrotia.models.LeagueObject;
import com.milevio.zalrotia.utilities.CountryUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsLeaguesAdapter extends RecyclerView.Adapter<SettingsLeaguesAdapter.ViewHolder> implements Filterable {

    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;
    /**
     * Displayed list, read by binding and by getItemCount; publishResults replaces it with a
     * filter result list, so after a search it is no longer the instance created here.
     */
    List<LeagueObject> leagueObjects = new ArrayList<>();
    /**
     * Full unfiltered set; every filter pass searches this list, so clearing a query can bring
     * back hidden rows.
     */
    List<LeagueObject> actualLeagueObjects = new ArrayList<>();

    public SettingsLeaguesAdapter(List<LeagueObject> leagueObjects, Fragment fragment, OnBackFromDetailInterface onBackFromDetailInterface) {
        // setData copies the leagues, so later changes to the caller's list do not reach the
        // adapter unless setData is called again.
        setData(leagueObjects);
        this.fragment = fragment;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
    }

    /**
     * Both lists are cleared first, so a second call replaces the data instead of appending to it.
     * Nothing is notified here, so a caller updating an attached adapter must call a notify method
     * itself.
     */
    public void setData(List<LeagueObject> leagueObjects) {
        this.leagueObjects.clear();
        this.actualLeagueObjects.clear();
        this.leagueObjects.addAll(leagueObjects);
        this.actualLeagueObjects.addAll(leagueObjects);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // row built for one position at another; onCreateViewHolder ignores the type and inflates
        // the same layout.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View thisRow = inflater.inflate(R.layout.leagues_adapter_row, parent, false);
        return new ViewHolder(thisRow);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int adapterPos = holder.getAbsoluteAdapterPosition();
        holder.invalidate(leagueObjects.get(adapterPos));
    }

    @Override
    public int getItemCount() {
        return leagueObjects != null ? leagueObjects.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_countryName, tv_leagueName,tv_dashDummy;
        public ImageView countryFlagImageView, imgStar, imageView2;
        public LinearLayout parentlayout;


        public ViewHolder(View view) {
            super(view);
            tv_countryName = (TextView) view.findViewById(R.id.tv_countryName);
            tv_leagueName = (TextView) view.findViewById(R.id.tv_leagueName);
            tv_dashDummy = (TextView) view.findViewById(R.id.tv_dashDummy);
            countryFlagImageView = (ImageView) view.findViewById(R.id.img_countryFlagImageView);
            imgStar = (ImageView) view.findViewById(R.id.imgStar);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            parentlayout = (LinearLayout) view.findViewById(R.id.parentlayout);
        }


        public void invalidate(final LeagueObject leagueObj) {

            if (leagueObj != null) {
                tv_countryName.setText(leagueObj.countryName.length() > 0 ? leagueObj.countryName : "");

                // Only favourite leagues show the group name and the dash before it; the rest
                // clear the text and remove the dash.
                if (leagueObj.isFavourite()) {
                    tv_leagueName.setText(leagueObj.getContestGroupName());
                    tv_dashDummy.setVisibility(View.VISIBLE);
                } else {
                    tv_leagueName.setText("");
                    tv_dashDummy.setVisibility(View.GONE);
                }

                // The flag is set in a posted Runnable, so it runs after the current pass on the
                // view's thread. Country 99 whose first group has leagueId 288 passes 288 as the
                // image key, and other leagues with groups pass getContestGroupId(). A league with
                // no groups and countryId 0 hides the flag, and one with no groups and any other
                // country leaves it unchanged.
                countryFlagImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!leagueObj.contestGroups.isEmpty()) {
                            if(leagueObj.countryId ==99 && (leagueObj.contestGroups.get(0).leagueId == 288 || leagueObj.contestGroups.get(0).leagueId == 289)){
                                CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObj.countryId, leagueObj.contestGroups.get(0).leagueId);
                            } else {
                                CountryUtils.setReducedCountryImage(MainApplication.context, countryFlagImageView, leagueObj.countryId, leagueObj.getContestGroupId());
                            }
                        } else if (leagueObj.countryId == 0) {
                            countryFlagImageView.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // Starting state of the star, which the group check and the reset-row check below
                // may override.
                if(leagueObj.isLeagueContestSelected()){
                    imgStar.setVisibility(View.VISIBLE);
                    imgStar.setBackgroundResource(R.drawable.ic_start_orange_v3);
                }
                else {
                    imgStar.setVisibility(View.GONE);
                }
                if (fragment.getActivity() != null) {
                    // The star turns on at the first contest group whose ID is stored, and the
                    // loop stops there. For a non-zero country each unmatched group hides it, so
                    // with groups the star ends up showing stored membership rather than the
                    // selection flag. A league with no groups keeps the star from the selection
                    // flag.
                    for (LeagueContestObject contest : leagueObj.contestGroups) {
                        if (((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().contains(contest.getContestID())) {
                            imgStar.setVisibility(View.VISIBLE);
                            imgStar.setBackgroundResource(R.drawable.ic_start_orange_v3);
                            break;
                        } else if(leagueObj.countryId != 0){
                            imgStar.setVisibility(View.GONE);
                        }
                    }
                }

                if (fragment != null && fragment.getActivity() != null) {
                    HomeActivity activity = ((HomeActivity) fragment.getActivity());
                    if(activity.getFavNotificationSettings() != null && activity.getFavNotificationSettings().getContestGroupIds() != null){
                        // The reset row is starred, and imageView2 hidden, only while the stored
                        // group ID list is empty.
                        if (leagueObj.countryId == 0 && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().size() == 0) {
                            imageView2.setVisibility(View.INVISIBLE);
                            imgStar.setVisibility(View.VISIBLE);
                            imgStar.setBackgroundResource(R.drawable.ic_start_orange_v3);
                        }
                    }

                }

                // Clearing the stored IDs changes the star of every row, so all rows are redrawn
                // rather than only this one.
                parentlayout.setOnClickListener((v) -> {
                    if (leagueObj.countryId == 0) {
                        ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getContestGroupIds().clear();
                        notifyDataSetChanged();
                    } else {
                        SettingsContestsFragment.show(fragment, leagueObj);
                    }
                });

            }
        }
    }

    @Override
    public Filter getFilter() {
        // Matching is a case-insensitive substring test on the country name, a space and the first
        // group's name. For example, "England" with "Premier League" becomes "england premier
        // league", which the query "nd pre" matches. A league with no contest groups is matched on
        // its country name and a space. An empty query keeps all leagues.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                List<LeagueObject> tempList = new ArrayList<>();
                // The query is lowercased in the default locale, the same way as the searchable
                // text, so case differences never block a match.
                String searchText = charSequence.toString().toLowerCase();
                for (int i = 0; i < actualLeagueObjects.size(); i++) {
                    LeagueObject leagueObject = actualLeagueObjects.get(i);
                    String searchableString = leagueObject.countryName.toLowerCase()+" "+(leagueObject.contestGroups.isEmpty() ? "" : leagueObject.contestGroups.get(0).contestGroupName.toLowerCase());
                    if (searchableString.contains(searchText.toString())) {
                        tempList.add(leagueObject);
                    }
                }

                //publishResults can only take FilterResults objects
                filterResults.count = tempList.size();
                filterResults.values = tempList;

                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence constraint, FilterResults results) {
                // Only the displayed list is replaced, so the full list stays intact for the next
                // query.
                leagueObjects = (List<LeagueObject>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
