/*
 * Backs a ListView-style list of the contest groups of one league and lets it be narrowed by a
 * name prefix. setData fills two lists: actualLeagueObjects keeps the full set and leagueObjects
 * holds what is shown, which the filter replaces with its matches. Each row shows the group name,
 * a blank country label and the flag of the league's country, so every row carries the same flag.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.Models.LeagueObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LeagueContestsAdapter extends BaseAdapter  implements Filterable{

    /**
     * Taken from the activity's inflater service in the constructor, so the activity must be
     * non-null.
     */
    private LayoutInflater mInflater;
    FragmentActivity fragmentActivity;
    Fragment highestMarketsFragment;
    /**
     * Displayed rows; getCount, getItem and getView all read from this list.
     */
    List<LeagueContestObject> leagueObjects = new ArrayList<>();
    /**
     * Full unfiltered set; the filter always searches this list, so a shorter query after a longer
     * one can bring items back.
     */
    List<LeagueContestObject> actualLeagueObjects = new ArrayList<>();
    LeagueObject leagueObject;
    /**
     * Loaded once when the adapter is built; a null value is treated as no favourites by the
     * favourite check.
     */
    private ArrayList<String> savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

    public LeagueContestsAdapter(FragmentActivity fragmentActivity, Fragment highestMarketsFragment,
                                 List<LeagueContestObject> list, LeagueObject object) {

        mInflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setData(list);
        leagueObject = object;

    }

    /**
     * Clears both lists before copying, so a repeat call replaces rather than appends and the
     * displayed list becomes the full new data; no change notification is sent, so the caller
     * refreshes the view.
     */
    public void setData(List<LeagueContestObject> data) {
        leagueObjects.clear();
        actualLeagueObjects.clear();
        leagueObjects.addAll(data);
        actualLeagueObjects.addAll(data);
    }

    /**
     * Null saved favourites count as none; otherwise an equality lookup of the id string.
     */
    private boolean isLeaguePresentInFavLeague(String contestID){
        if (savedFavLeagues==null){
            return false;
        }
        return savedFavLeagues.contains(contestID);
    }

    @Override
    public int getCount() {
        return leagueObjects.size();
    }

    @Override
    public LeagueContestObject getItem(int position) {
        return leagueObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.leagues_adapter_row, parent, false);

            holder.countryName = (TextView) convertView.findViewById(R.id.countryName);
            holder.leagueName = (TextView) convertView.findViewById(R.id.leagueName);
            holder.countryFlagImageView = convertView.findViewById(R.id.countryFlagImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final LeagueContestObject object = leagueObjects.get(position);

        // Contest rows always leave the country label empty.
        holder.countryName.setText("");

        holder.leagueName.setText(object.contestGroupName);
        isLeaguePresentInFavLeague(String.valueOf(object.contestGroupId));

        // getIdentifier returns 0 when no drawable named country_<id> exists, e.g. a country id of
        // 44 looks up country_44; a zero result switches to the fixed country_235 drawable.
        int flags = MainApplication.context.getResources().getIdentifier("country_" + leagueObject.countryId, "drawable", MainApplication.context.getPackageName());
        Drawable drawable = null;
        try {
            if (flags>0) {
                drawable = ContextCompat.getDrawable(MainApplication.context, flags);
            } else {
                int otherFlag = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawable = ContextCompat.getDrawable(MainApplication.context, otherFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no drawable the image view is left unchanged, so a recycled row keeps its earlier
        // flag.
        if (drawable != null) {
            holder.countryFlagImageView.setImageDrawable(drawable);
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        // A new filter object is built on every call.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list; actualLeagueObjects is untouched, so an empty
                // constraint, which every name starts with, restores all items.
                leagueObjects = (List<LeagueContestObject>) results.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<LeagueContestObject> FilteredArrayObj = new ArrayList<>();
                // Case-insensitive prefix match on the group name: "pre" keeps "Premier League"
                // but not "English Premier".
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < actualLeagueObjects.size(); i++) {
                    LeagueContestObject data = actualLeagueObjects.get(i);
                    if (data.contestGroupName.toLowerCase().startsWith(constraint.toString())) {
                        FilteredArrayObj.add(data);
                    }
                }

                results.count = FilteredArrayObj.size();
                results.values = FilteredArrayObj;

                return results;
            }
        };
    }

    public static class ViewHolder {
        public TextView leagueName;
        public TextView countryName;
        public ImageView countryFlagImageView;
    }
}
