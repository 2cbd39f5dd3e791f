/*
 * Lists bookmakers with a star for each one chosen as a favourite, and supports a name search. A
 * row counts as chosen when its isSelected flag is set or its id is in the hosting HomeActivity's
 * favourite bookmaker ids. The id "0" acts as a row that clears every choice. Taps change both the
 * flag and that shared id list, then re-bind every row. The search narrows the shown list while
 * keeping the full list, so clearing the search brings every row back.
 */
package com.milevio.zalrotia.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class SetingsBookmakersAdapter extends RecyclerView.Adapter implements Filterable {
    Fragment fragment;
    OnBackFromDetailInterface onBackFromDetailInterface;

    /**
     * Rows currently shown. After a search this is the filter's result list.
     */
    List<BookMakerObject> m_bookmakersObjects = new ArrayList<>();
    /**
     * Full unfiltered list. Searches always start from it, and the "0" row clears flags across it.
     */
    List<BookMakerObject> original = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_marketName;
        public ImageView img_countryFlagImageView;
        public ImageView favoriteImageView;
        BookMakerObject bookMakerObject;
        RelativeLayout parentlayout;

        public ImageView img_bookmakerLogo;

        public ViewHolder(View view, Fragment fragment1) {
            super(view);

            tv_marketName = view.findViewById(R.id.tv_leagueName);
            img_countryFlagImageView = view.findViewById(R.id.img_countryFlagImageView);
            favoriteImageView = view.findViewById(R.id.favoriteImageView);
            img_bookmakerLogo = view.findViewById(R.id.img_bookmakerLogo);
            parentlayout = view.findViewById(R.id.parentlayout);
        }

        public void invalidate(final BookMakerObject bookMakerObject) {
            if (bookMakerObject != null) {
                tv_marketName.setText(bookMakerObject.bookmakerName.length() > 0 ? bookMakerObject.bookmakerName : "");
                favoriteImageView.setVisibility(View.VISIBLE);
                img_bookmakerLogo.setVisibility(View.VISIBLE);
                img_countryFlagImageView.setVisibility(View.GONE);


                // The star is decided in layers, and later layers override earlier ones. For
                // example, a row with isSelected true but id "5" that is not in the favourites
                // shows a star here, then is hidden in the next block.
                if (bookMakerObject.isSelected) {
                    favoriteImageView.setVisibility(View.VISIBLE);
                    favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                } else {
                    favoriteImageView.setVisibility(View.INVISIBLE);
                }
                if (fragment.getActivity() != null) {
                    if (((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().contains(bookMakerObject.bookMakerId)) {
                        favoriteImageView.setVisibility(View.VISIBLE);
                        favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                    } else if (!bookMakerObject.bookMakerId.equals("0")) {
                        favoriteImageView.setVisibility(View.INVISIBLE);
                        favoriteImageView.setImageResource(R.color.transparent);
                    }
                }
                // Row "0" is starred exactly when the favourite list is empty, that is, when no
                // single bookmaker is chosen.
                if (bookMakerObject.bookMakerId.equals("0") && fragment.getActivity() != null && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().size() == 0) {
                    favoriteImageView.setVisibility(View.VISIBLE);
                    favoriteImageView.setBackgroundResource(R.drawable.ic_start_orange_v3);
                }


                Utils.setBookmakerImageView(bookMakerObject.bookMakerId, img_bookmakerLogo);
                // The address is only written to the debug log. The logo itself is loaded by
                // Utils.setBookmakerImageView above.
                String url = String.format("https://api.sports-data.example/images/bookmakers/png-logos/250x113/%s.png", bookMakerObject.bookMakerId);
                Log.d("URL", url + " " + bookMakerObject.bookmakerName);

                // The "Select All" row has no logo, so its image slot stays blank while keeping
                // its space.
                if (bookMakerObject.bookmakerName.equalsIgnoreCase("Select All"))
                    img_bookmakerLogo.setVisibility(View.INVISIBLE);

                parentlayout.setOnClickListener((View view1) -> {
                    Utils.hideKeyboard(fragment.getActivity());
                    // Tapping "0" clears every favourite and unticks every row, including rows
                    // hidden by a search. A row starred through isSelected or through the
                    // favourites is unselected on its first tap.
                    if (bookMakerObject.bookMakerId.equals("0")){
                        ((HomeActivity)fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().clear();
                        // Loops over the full list, not the shown list, so rows hidden by the
                        // current search are also reset.
                        for (BookMakerObject bookMark:original) {
                            bookMark.isSelected = false;
                        }
                    }
                    else if (bookMakerObject.isSelected || (fragment.getActivity() != null && ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().contains(bookMakerObject.bookMakerId))) {
                        bookMakerObject.isSelected = false;
                        if (fragment.getActivity() != null)
                            ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().remove(bookMakerObject.bookMakerId);
                    } else {
                        bookMakerObject.isSelected = true;
                        // Adds the id only when it is absent, so repeated taps never put
                        // duplicates in the shared list.
                        if (fragment.getActivity() != null)
                            if (!((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().contains(bookMakerObject.bookMakerId))
                                ((HomeActivity) fragment.getActivity()).getFavNotificationSettings().getBookmakerIds().add(bookMakerObject.bookMakerId);
                    }
                    // Re-binds every row, because a change to the favourites can change the stars
                    // of row "0" and of other rows.
                    notifyDataSetChanged();
                });

            }
        }
    }

    public SetingsBookmakersAdapter(Fragment fragment1, List<BookMakerObject> list, OnBackFromDetailInterface onBackFromDetailInterface) {
        this.fragment = fragment1;
        this.onBackFromDetailInterface = onBackFromDetailInterface;
        setData(list);
    }


    /**
     * Both lists get the same BookMakerObject instances, so a flag toggled on a filtered row also
     * shows in the full list. The argument must not be null.
     */
    public void setData(List<BookMakerObject> list) {
        m_bookmakersObjects.clear();
        original.clear();
        m_bookmakersObjects.addAll(list);
        original.addAll(list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.favleagues_adapter_row, viewGroup, false);
        return new ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).invalidate(m_bookmakersObjects.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemViewType(int position) {
        // Gives every position its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return m_bookmakersObjects != null ? m_bookmakersObjects.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list reference instead of copying into the old list. On Android
                // this runs on the main thread after performFiltering.
                m_bookmakersObjects = (List<BookMakerObject>) results.values; // has the filtered values
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A case-insensitive substring match of the bookmaker name against the full list.
                // For example, "BET" matches "Betway" and "xbet". An empty query keeps every row.
                // The query must not be null.
                FilterResults results = new FilterResults();
                List<BookMakerObject> filteredArrayList = new ArrayList<BookMakerObject>();
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < original.size(); i++) {
                    BookMakerObject dataNames = original.get(i);
                    if (dataNames.bookmakerName.toLowerCase().contains(constraint.toString())) {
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
