/*
 * Lists bookmakers with a name, a favorite or non-favorite star and a logo, and filters them by
 * name prefix. The adapter keeps two references. original is the full list from the constructor,
 * and m_bookmakersObjects is the list currently shown. getCount, getItem and getView read the
 * shown list, while the filter always searches original and swaps the shown list in
 * publishResults. Favorite status comes from the list of bookmaker id strings passed in, and the
 * star drawables are resolved by name through MainApplication.context.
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

import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.BookmakerSettingsObject;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesBookmakersAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    /**
     * The rows currently displayed. This starts as the same list as original and is replaced by
     * each filter result.
     */
    List<BookmakerSettingsObject> m_bookmakersObjects;

    /**
     * Favorite bookmaker ids as strings. It may be null, in which case no bookmaker shows as a
     * favorite.
     */
    ArrayList<String> m_favBookmakersObjects;

    /**
     * The unfiltered source list that every filter run searches.
     */
    List<BookmakerSettingsObject> original;

    public FavoritesBookmakersAdapter(Context context, List<BookmakerSettingsObject> leagueObjects,  ArrayList<String> favBookmakersObjects) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.m_bookmakersObjects = leagueObjects;
        this.original = leagueObjects;
        this.m_favBookmakersObjects = favBookmakersObjects;
    }

    @Override
    public int getCount() {
        return m_bookmakersObjects.size();
    }

    @Override
    public BookmakerSettingsObject getItem(int i) {
        return m_bookmakersObjects.get(i);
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
        BookmakerSettingsObject leagues = m_bookmakersObjects.get(i);
        holder.leagueName.setText(leagues.bookmakerName);

        // On every bind the star is made visible and its image is set in both branches below, so a
        // recycled row takes on the current bookmaker's state.
        holder.favoriteLeagueIV.setVisibility(View.VISIBLE);
        Drawable drawable;
        if(isPresentInFavLeagues(leagues.bookmakerId)) {
            // The drawable is found by name at runtime; getIdentifier returns 0 if no drawable
            // called "favorite" exists.
            int resourceId = MainApplication.context.getResources().getIdentifier("favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        } else {
            int resourceId = MainApplication.context.getResources().getIdentifier("non_favorite", "drawable", MainApplication.context.getPackageName());
            drawable = ContextCompat.getDrawable(MainApplication.context, resourceId);
        }

        holder.favoriteLeagueIV.setImageDrawable(drawable);

        // This row layout is shared with the league list; bookmakers hide the flag and show the
        // logo instead.
        holder.countryFlagImageView.setVisibility(View.GONE);
        // Bookmaker "120" uses a bundled drawable instead of a remote image
        if(leagues.bookmakerId.equalsIgnoreCase("120")) {
            String mDrawableName = "ic_"+leagues.bookmakerId;
            Drawable drawableImg = Utils.getDrawableFromImageName(mDrawableName);
            holder.bookmakerImage.setImageDrawable(drawableImg);
        } else {

                // For example, bookmakerId "15" is formatted into a URL ending in "/15.png".
                String photoURL = String.format("http://img.bookmaker-images.example/bookmakers/png/%s.png",leagues.bookmakerId);
                Utils.fetchSvg(MainApplication.context,photoURL,holder.bookmakerImage);

        }

        return convertView;
    }

    /**
     * Matching uses exact string equality through contains, so "15" and "015" count as different
     * ids.
     */
    boolean isPresentInFavLeagues(String id) {
        if (m_favBookmakersObjects == null) return false;
        return m_favBookmakersObjects.contains(id);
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
                // A null or empty constraint restores the full original list rather than giving an
                // empty result.
                if (constraint == null || constraint.length() == 0) {
                    oReturn.count = original.size();
                    oReturn.values = original;
                } else {
                    List<BookmakerSettingsObject> tempList = new ArrayList<>();
                    // Both sides are upper-cased, so matching ignores case. Only prefixes count:
                    // "al" matches "Alpha Sports", but "sp" does not.
                    String cstString = constraint.toString().toUpperCase();
                    for (BookmakerSettingsObject cst : original) {
                        if (cst.bookmakerName.toUpperCase().startsWith(cstString)) {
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
                // Replaces only the shown list and redraws. original is left as it was, so later
                // filters still search all bookmakers.
                m_bookmakersObjects = (ArrayList<BookmakerSettingsObject>) results.values;
                notifyDataSetChanged();
            }

        };
    }

}
