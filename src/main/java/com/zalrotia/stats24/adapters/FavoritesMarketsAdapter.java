/*
 * Lists markets with a name and a favorite star, and filters them by name prefix; the shared row
 * layout's flag and logo slots are both hidden. The full constructor list stays in original, and
 * leagueObjects holds the list shown, which getCount, getItem and getView read. The filter
 * searches original and swaps leagueObjects in publishResults. A star shows as favorite when the
 * market id is in the favorites list or when the static
 * FavouriteMarketsFragment.isAllSelectedMarkets flag is set.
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
import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.fragments.FavouriteMarketsFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesMarketsAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    /**
     * The markets currently displayed; this is replaced by each filter result.
     */
    List<MarketObject> leagueObjects;

    /**
     * Favorite market ids as strings. It may be null, in which case only isAllSelectedMarkets can
     * mark a row as a favorite.
     */
    ArrayList<String> m_favMarketsObjects;

    /**
     * The unfiltered source list that every filter run searches.
     */
    List<MarketObject> original;

    public FavoritesMarketsAdapter(Context context, List<MarketObject> leagueObjects,  ArrayList<String> favLeagueObjects) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.leagueObjects = leagueObjects;
        this.original = leagueObjects;
        this.m_favMarketsObjects = favLeagueObjects;
    }

    @Override
    public int getCount() {
        return leagueObjects.size();
    }

    @Override
    public MarketObject getItem(int i) {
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
        MarketObject leagues = leagueObjects.get(i);
        holder.leagueName.setText(leagues.marketName);

        holder.favoriteLeagueIV.setVisibility(View.VISIBLE);
        // Markets have no logo or flag, so both image slots are hidden on each bind.
        holder.bookmakerImage.setVisibility(View.GONE);
        Drawable drawable;
        // The static isAllSelectedMarkets flag overrides per-market state for every row and is
        // read again on each bind.
        if(isPresentInFavLeagues(leagues.marketId) || FavouriteMarketsFragment.isAllSelectedMarkets) {
            int resourceId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        } else {
            int resourceId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        }

        holder.favoriteLeagueIV.setImageDrawable(drawable);
        holder.countryFlagImageView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Matching is by exact string equality on the market id.
     */
    boolean isPresentInFavLeagues(String id) {
        if (m_favMarketsObjects == null) return false;
        return m_favMarketsObjects.contains(id);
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
                    List<MarketObject> tempList = new ArrayList<>();
                    // Case-insensitive prefix match on the market name: "ov" matches "Over 2.5"
                    // but not "Total Over".
                    String cstString = constraint.toString().toUpperCase();
                    for (MarketObject cst : original) {
                        if (cst.marketName.toUpperCase().startsWith(cstString)) {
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
                // Replaces only the shown list and redraws; original is left as it was for later
                // filters.
                leagueObjects = (ArrayList<MarketObject>) results.values;
                notifyDataSetChanged();
            }

        };
    }

}
