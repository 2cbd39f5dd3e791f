/*
 * Shows a searchable list of markets with one star per row and toggles the favourite market IDs
 * stored as strings in HomeActivity's notification settings. setData copies the markets into a
 * displayed list and into original, the full set; the filter matches market names against original
 * and swaps the displayed list. A row with marketId 0 is a reset row, starred while no IDs are
 * stored, and tapping it clears them all. Tapping another row flips its isSelected flag, adds or
 * removes its ID, and then every row is redrawn.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettingsMarketsAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Displayed list, read by binding and getItemCount; publishResults replaces it with each
     * filter result.
     */
    List<MarketObject> marketObjects = new ArrayList<>();
    /**
     * Full set of markets; the filter searches it and the reset tap deselects every entry in it.
     */
    List<MarketObject> original = new ArrayList<>();
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;


    public SettingsMarketsAdapter(Fragment fragment, List<MarketObject> marketObjects, OnBackFromDetailInterface onBackFromDetailInterface) {
        this.fragment = fragment;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
        setData(marketObjects);
    }

    /**
     * Both lists are cleared and refilled, so calls replace rather than append, and no notify is
     * sent here.
     */
    public void setData(List<MarketObject> marketObjects) {
        this.marketObjects.clear();
        original.clear();
        this.marketObjects.addAll(marketObjects);
        original.addAll(marketObjects);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View thisRow = inflater.inflate(R.layout.favleagues_adapter_row, parent, false);
        // Each holder keeps the fragment so it can reach HomeActivity's stored market IDs when
        // binding and on tap.
        return new ViewHolder(thisRow, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(marketObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return marketObjects != null ? marketObjects.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so rows are never reused across positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Fragment fragment;
        public TextView tv_marketName;
        RelativeLayout parentlayout;
        public ImageView img_countryFlagImageView, favoriteImageView, img_bookmakerLogo;

        public ViewHolder(View view, Fragment fragment) {
            super(view);
            this.fragment = fragment;
            tv_marketName = (TextView) view.findViewById(R.id.tv_leagueName);
            img_countryFlagImageView = (ImageView) view.findViewById(R.id.img_countryFlagImageView);
            favoriteImageView = (ImageView) view.findViewById(R.id.favoriteImageView);
            img_bookmakerLogo = (ImageView) view.findViewById(R.id.img_bookmakerLogo);
            parentlayout = (RelativeLayout) view.findViewById(R.id.parentlayout);
        }

        public void invalidate(final MarketObject marketObject) {

            if (marketObject != null) {
                tv_marketName.setText(marketObject.marketName.length() > 0 ? marketObject.marketName : "");

                // Logo and flag are always hidden in this list, and the star starts visible before
                // the checks below.
                favoriteImageView.setVisibility(View.VISIBLE);
                img_bookmakerLogo.setVisibility(View.GONE);
                img_countryFlagImageView.setVisibility(View.GONE);

                if (marketObject.isSelected) {
                    favoriteImageView.setVisibility(View.VISIBLE);
                    favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                } else {
                    favoriteImageView.setVisibility(View.INVISIBLE);
                }

                // IDs are stored as strings, so the int ID is joined to "" before lookup; market
                // 12 is looked up as "12". A non-zero market whose ID is absent gets a hidden star
                // even when isSelected is true, so stored membership decides.
                if (fragment.getActivity() != null) {
                    if (((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().contains("" + marketObject.getMarketID())) {
                        favoriteImageView.setVisibility(View.VISIBLE);
                        favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                    } else if(marketObject.marketId != 0){
                        favoriteImageView.setVisibility(View.INVISIBLE);
                        // The image is cleared as well as hidden, leaving only the background
                        // resource to show when the star is turned on again.
                        favoriteImageView.setImageResource(R.color.transparent);
                    }
                }
                // The reset row is starred only while the stored list is empty.
                if (marketObject.marketId == 0 && fragment.getActivity() != null && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().size() == 0) {
                    favoriteImageView.setVisibility(View.VISIBLE);
                    favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                }

                parentlayout.setOnClickListener((v) -> {

                    // Any tap closes the soft keyboard, such as one opened by a search field.
                    Utils.hideKeyboard(fragment.getActivity());

                    // Market 0 clears all stored market IDs. It also deselects every market in the
                    // full set, including rows hidden by a search.
                    if (marketObject.marketId == 0) {
                        ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().clear();
                        for (MarketObject leagueObject : original) {
                            leagueObject.isSelected = false;
                        }
                    } else {
                        // A row starred through isSelected or through the favourites is
                        // unselected on its first tap.
                        if (marketObject.isSelected || (fragment.getActivity() != null && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().contains("" + marketObject.getMarketID()))) {
                            // Deselecting removes the string ID, so a later bind sees the market
                            // as not stored.
                            marketObject.isSelected = false;
                            if (fragment.getActivity() != null) {
                                ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().remove("" + marketObject.getMarketID());
                            }
                        } else {
                            // The contains check keeps one copy of each ID in the stored list.
                            marketObject.isSelected = true;
                            if (fragment.getActivity() != null) {
                                if (!((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().contains("" + marketObject.getMarketID())) {
                                    ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getMarketids().add("" + marketObject.getMarketID());
                                }
                            }
                        }


                    }

                    // Every row is redrawn because a reset tap changes stars on rows other than
                    // the tapped one.
                    notifyDataSetChanged();
                });
            }
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                List<MarketObject> tempList = new ArrayList<>();
                // Lowercasing the query and the names makes matching a case-insensitive substring
                // test; an empty query keeps every market.
                String searchText = charSequence.toString().toLowerCase();
                for (int i = 0; i < original.size(); i++) {
                    MarketObject marketObject = original.get(i);
                    String searchableString = marketObject.marketName.toLowerCase();
                    if (searchableString.contains(searchText.toString())) {
                        tempList.add(marketObject);
                    }
                }

                //publishResults can only take FilterResults objects
                filterResults.count = tempList.size();
                filterResults.values = tempList;

                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence constraint, FilterResults results) {
                // Only the displayed list changes; original keeps every market for later queries.
                marketObjects = (List<MarketObject>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
