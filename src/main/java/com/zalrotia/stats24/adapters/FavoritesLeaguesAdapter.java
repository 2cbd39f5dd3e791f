/*
 * Lists leagues with a name, a country flag and a favorite star, and filters them by name prefix.
 * It keeps the full constructor list in original and the shown list in leagueObjects; the filter
 * searches original and swaps leagueObjects. A star is shown as favorite when the league id
 * appears in the favorites list or when the static FavouriteLeaguesFragment.isAllSelected flag is
 * set. Flags are resolved by the drawable name "country_" plus countryId.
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

import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.LeagueContestObject;
import com.zalrotia.stats24.fragments.FavouriteLeaguesFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesLeaguesAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    /**
     * The leagues currently displayed; this is replaced by each filter result.
     */
    List<LeagueContestObject> leagueObjects;

    /**
     * Favorite league ids stored as strings. It may be null, in which case only isAllSelected can
     * mark a row as a favorite.
     */
    ArrayList<String> m_favLeagueObjects;

    /**
     * The unfiltered source list that every filter run searches.
     */
    List<LeagueContestObject> original;

    public FavoritesLeaguesAdapter(Context context, List<LeagueContestObject> leagueObjects,  ArrayList<String> favLeagueObjects) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.leagueObjects = leagueObjects;
        this.original = leagueObjects;
        this.m_favLeagueObjects = favLeagueObjects;
    }

    @Override
    public int getCount() {
        return leagueObjects.size();
    }

    @Override
    public LeagueContestObject getItem(int i) {
        return leagueObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.favleagues_adapter_row, viewGroup, false);
            holder.leagueName = (TextView) convertView.findViewById(R.id.leagueName);
            holder.countryFlagImageView = (ImageView) convertView.findViewById(R.id.countryFlagImageView);
            holder.favoriteLeagueIV = (ImageView) convertView.findViewById(R.id.favoriteImageView);
            holder.bookmakerImage = (ImageView) convertView.findViewById(R.id.bookmakerimageView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeagueContestObject leagues = leagueObjects.get(i);
        holder.leagueName.setText(leagues.contestGroupName);

        holder.favoriteLeagueIV.setVisibility(View.VISIBLE);
        // The shared row layout's bookmaker logo slot is hidden for leagues.
        holder.bookmakerImage.setVisibility(View.GONE);
        Drawable drawable;
        // While isAllSelected is true, every row shows as a favorite whatever the list holds. The
        // static flag is read on each bind, so a change to it shows only once rows are bound
        // again.
        if(isPresentInFavLeagues(leagues.contestGroupId) || FavouriteLeaguesFragment.isAllSelected) {
            int resourceId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        } else {
            int resourceId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        }

        holder.favoriteLeagueIV.setImageDrawable(drawable);

        // getIdentifier returns 0 when no drawable has that name; for example, countryId 999 with
        // no "country_999" resource gives 0 and takes the else branch.
        int id2 = MainApplication.context.getResources().getIdentifier("country_"+leagues.countryId, "drawable", MainApplication.context.getPackageName());

        Drawable drawableItem = null;

        // Any exception from the lookup is printed and swallowed, leaving drawableItem null.
        try {
            if(id2>0){
                drawableItem = ContextCompat.getDrawable(MainApplication.context, id2);
            }else {
                // Fall back to a default flag when the country has no drawable
                int defaultId = MainApplication.context.getResources().getIdentifier("country_235", "drawable", MainApplication.context.getPackageName());
                drawableItem =  ContextCompat.getDrawable(MainApplication.context, defaultId);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        // When no drawable was obtained, the flag view is not touched, so it keeps the image it
        // last showed.
        if (drawableItem!=null)
            holder.countryFlagImageView.setImageDrawable(drawableItem);

        return convertView;
    }

    /**
     * The int id is turned into a string before the lookup because favorites are stored as
     * strings; id 42 matches "42".
     */
    boolean isPresentInFavLeagues(int id) {
        if (m_favLeagueObjects == null) return false;
        return m_favLeagueObjects.contains(String.valueOf(id));
    }

    public static class ViewHolder {
        public TextView leagueName;
        public ImageView bookmakerImage;
        public ImageView countryFlagImageView;
        public ImageView favoriteLeagueIV;
    }



    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                // A null or empty constraint restores the full original list.
                if (constraint == null || constraint.length() == 0) {
                    oReturn.count = original.size();
                    oReturn.values = original;
                } else {
                    List<LeagueContestObject> tempList = new ArrayList<>();
                    // Case-insensitive prefix match on the league name: "pre" matches "Premier
                    // League" but not "First Premier".
                    String cstString = constraint.toString().toUpperCase();
                    for (LeagueContestObject cst : original) {
                        if (cst.contestGroupName.toUpperCase().startsWith(cstString)) {
                            tempList.add(cst);
                        }
                    }
                    oReturn.count = tempList.size();
                    oReturn.values = tempList;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the shown list; original is left as it was for later filters.
                leagueObjects = (ArrayList<LeagueContestObject>) results.values;
                notifyDataSetChanged();
            }

        };
    }

}
