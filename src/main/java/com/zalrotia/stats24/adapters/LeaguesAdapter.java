/*
 * Backs a list of leagues and countries that can be narrowed by a country name prefix. setData
 * copies the input into both actualLeagueObjects, the full set the filter searches, and
 * leagueObjects, the displayed set that the filter swaps for its matches. Each row shows the
 * country name, the league name unless the item is a country entry, and a flag drawable found from
 * the item's own country id.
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

import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LeaguesAdapter extends BaseAdapter  implements Filterable{

    private LayoutInflater mInflater;
    /**
     * Displayed rows; getCount, getItem and getView read this list.
     */
    List<LeagueObject> leagueObjects = new ArrayList<>();
    /**
     * Full set the filter searches; only setData changes it.
     */
    List<LeagueObject> actualLeagueObjects = new ArrayList<>();
    /**
     * Loaded once at construction; a null value counts as no favourites.
     */
    private ArrayList<String> savedFavLeagues = SharedPrefHandler.getFavoritesLeagues();

    public LeaguesAdapter(Context context, List<LeagueObject> list) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setData(list);

    }

    /**
     * Clearing first makes a repeat call replace the contents; no change notification is sent, so
     * the caller refreshes the list.
     */
    public void setData(List<LeagueObject> data) {
        leagueObjects.clear();
        actualLeagueObjects.clear();
        leagueObjects.addAll(data);
        actualLeagueObjects.addAll(data);

    }

    /**
     * Exact string match of the id against the saved ids.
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
    public LeagueObject getItem(int position) {
        return leagueObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag for reuse.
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


        final LeagueObject object = leagueObjects.get(position);

        holder.countryName.setText(object.countryName);

        // Country entries show only the country label, and the league label is cleared so a
        // recycled row does not keep an old league name.
        if (!object.isCountryObject()) {
            holder.leagueName.setText(object.getContestGroupName());
        } else {
            holder.leagueName.setText("");
        }

        // A missing country_<id> drawable makes getIdentifier return 0, which selects the fixed
        // country_235 drawable instead.
        int flags = MainApplication.context.getResources().getIdentifier("country_" + object.countryId, "drawable", MainApplication.context.getPackageName());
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

        // A null drawable leaves the previous image in place on a recycled row.
        if (drawable != null) {
            holder.countryFlagImageView.setImageDrawable(drawable);
        }
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the displayed list for the filter's result; the full set stays intact.
                leagueObjects = (List<LeagueObject>) results.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<LeagueObject> FilteredArrayObj = new ArrayList<>();
                // Lowercased prefix match on the country name, so "ger" keeps every item whose
                // countryName starts with "Ger", country entries and leagues alike; an empty
                // constraint keeps all items.
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < actualLeagueObjects.size(); i++) {
                    LeagueObject data = actualLeagueObjects.get(i);
                    if (data.countryName.toLowerCase().startsWith(constraint.toString())) {
                        FilteredArrayObj.add(data);
                    }
                }

                results.count = FilteredArrayObj.size();
                results.values = FilteredArrayObj;

                return results;
            }
        };
    }

    /**
     * Caches a row's views in its tag.
     */
    public static class ViewHolder {
        public TextView leagueName;
        public TextView countryName;
        public ImageView countryFlagImageView;
    }
}
