/*
 * Binds each bookmaker group in the basket to a row that shows its logo, match count, total odds
 * and a bet-now button, plus a nested list of the group's matches. The matches are sorted by pin
 * and shown through NewBasketChildMatchesAdapter. When the host activity has matches, live market
 * data from HomeActivity's SignalR match map is applied to that nested adapter. Tapping the count
 * opens or closes the nested list. Tapping delete takes every match in the group out of favorites,
 * updates the basket counter and re-runs the fragment's onResume. Logo and bet-now taps act only
 * while the PrefHideShowFlag preference is true, which is its default.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.BetNowUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * This adapter is used for Basket Matches.
 */
public class NewBasketMatchesAdapter extends RecyclerView.Adapter<NewBasketMatchesAdapter.ViewHolder> {

    /**
     * The bookmaker groups shown, one row each; a null list is reported by getItemCount as zero
     * rows.
     */
    List<BookMakerObject> bookMakerObjects;
    private Fragment fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    public NewBasketMatchesAdapter(List<BookMakerObject> bookMakerObjects, Fragment fragment, OnBackFromDetailInterface backFromDetailInterface) {

        this.bookMakerObjects = bookMakerObjects;
        this.fragment = fragment;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    /**
     * Each row inflates row_basket_parent. The holder keeps the fragment so it can build its
     * nested layout manager from the activity and reach HomeActivity during binding.
     */
    @Override
    public NewBasketMatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_basket_parent, parent, false);

        ViewHolder vh = new ViewHolder(fragment, v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final NewBasketMatchesAdapter.ViewHolder holder, int position) {

        // The item is read through the holder's absolute adapter position rather than the position
        // argument.
        holder.invalidate(bookMakerObjects.get(holder.getAbsoluteAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        if (bookMakerObjects != null) {
            return bookMakerObjects.size();
        }
        else {
            return 0;
        }

    }

    /**
     * Ids and view types are both the plain position, so row 3 gets id 3 and view type 3.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position has its own view type, and RecyclerView pools holders by type, so a holder is
     * never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BookMakerObject bookMakerObject;
        Fragment fragment;
        ImageView img_bookmakerLogo, imgDeleteMatch;
        TextView tv_oddsTotalValue, tv_betNow;
        TextView tvNumberOfItemsInList;

        RecyclerView rcv_basketMatchesListView;

        /**
         * Child adapter for the group's matches. It is rebuilt on every invalidate call and handed
         * to the live-data update.
         */
        public NewBasketChildMatchesAdapter newHomeMatchesAdapter;

        /**
         * Whether the nested match list is expanded. It starts collapsed and is flipped by tapping
         * the count, and invalidate reapplies it so a rebind keeps the current state.
         */
        boolean flagRCVOpened = false;

        public ViewHolder(Fragment fragment, View itemView) {
            super(itemView);

            this.fragment = fragment;

            tv_oddsTotalValue = itemView.findViewById(R.id.tv_oddsTotalValue);
            imgDeleteMatch = itemView.findViewById(R.id.imgDeleteMatch);

            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);

            img_bookmakerLogo.setOnClickListener(this);
            imgDeleteMatch.setOnClickListener(this);

            tv_betNow = itemView.findViewById(R.id.tv_betNow);
            tv_betNow.setOnClickListener(this);

            tvNumberOfItemsInList = itemView.findViewById(R.id.tvNumberOfItemsInList);
            tvNumberOfItemsInList.setOnClickListener(this);

            rcv_basketMatchesListView = itemView.findViewById(R.id.rcv_basketMatchesListView);
            rcv_basketMatchesListView.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        }

        /**
         * Binds one group in this order: sort the matches by pin, set a fresh child adapter, merge
         * live data, then fill the logo, count, bet-now button and total odds.
         */
        public void invalidate(BookMakerObject bookMakerObject) {
            this.bookMakerObject = bookMakerObject;

            // set the data in items
            List<MatchObject> matchesList = bookMakerObject.getMatchesArray();

            // sort by Pin
            if (matchesList != null) {
                // The sorted result replaces only the local reference. The child adapter and the
                // live update get the sorted list, while the count below reads the group's own
                // array.
                matchesList =  ObjectsConvertorUtils.sortMatchesByPin(matchesList);
            }

            newHomeMatchesAdapter = new NewBasketChildMatchesAdapter(matchesList, fragment, backFromDetailInterface);
            rcv_basketMatchesListView.setAdapter(newHomeMatchesAdapter);

            // Live market data is merged only when the fragment has an activity and there is at
            // least one match. The activity is cast to HomeActivity to get its string-keyed
            // SignalR match map.
            if (fragment.getActivity() != null && matchesList != null && matchesList.size() > 0) {
                HashMap<String, MatchObject> signalRMatchesList = (((HomeActivity)fragment.getActivity()).getSignalRMatchesList());

                Utils.changeLiveBasketMatchesWithMarketData(fragment.getActivity(), matchesList, signalRMatchesList, newHomeMatchesAdapter);
            }

            rcv_basketMatchesListView.setVisibility(flagRCVOpened ? View.VISIBLE : View.GONE);

            // Bookmaker logo
            Utils.setBookmakerImageView(bookMakerObject.bookMakerId, img_bookmakerLogo);
            tvNumberOfItemsInList.setText(""+this.bookMakerObject.getMatchesArray().size());

            // With PrefHideShowFlag on (default true), bet-now shows only when multipleOddsLink is
            // non-empty. With the flag off, the button is hidden and loses its click listener,
            // which is added back on a later bind once the flag is on.
            if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {

                // change betNow visibility by checking if the link is available or not for betNow button
                tv_betNow.setVisibility((bookMakerObject.multipleOddsLink == null || bookMakerObject.multipleOddsLink.length() <= 0) ? View.INVISIBLE : View.VISIBLE);
                tv_betNow.setOnClickListener(this);
            }
            else {
                tv_betNow.setVisibility(View.INVISIBLE);
                tv_betNow.setOnClickListener(null);
            }

            // odds total value
            tv_oddsTotalValue.setText(ObjectsConvertorUtils.fetchOddsValue(Utils.round(this.bookMakerObject.getTotalOdds(), 2) + ""));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgDeleteMatch:
                    // when delete from favorite button is perssed we need to remove all ignored favorites of that match
                    for (int i = 0; i < bookMakerObject.getMatchesArray().size(); i++) {
                        MatchObject match = this.bookMakerObject.getMatchesArray().get(i);

                        SharedPrefHandler.addIgnoredFavorite(match);
                        SharedPrefHandler.removeFavorite(match);
                        SharedPrefHandler.removeAllIgnoredFavoriteOfProviedCategory(match);
                    }

                    ((HomeActivity)MainApplication.getAppActivity()).updateBasketCounter();

                    // After the preference changes, the basket counter on the app's HomeActivity
                    // is refreshed and the fragment's onResume is called directly.
                    fragment.onResume();

                    break;

                case R.id.img_bookmakerLogo:
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                        Utils.openLinkInBrowser(bookMakerObject.multipleOddsLink);
                    }
                    break;

                case R.id.tv_betNow:
                    if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag, true)) {
                        new BetNowUtils().betNowPressed(bookMakerObject);
                    }

                    break;
                case R.id.tvNumberOfItemsInList: {
                    // Flips the nested list's visibility and swaps the arrow on the count: up when
                    // open, down when closed.
                    flagRCVOpened = !flagRCVOpened;

                    rcv_basketMatchesListView.setVisibility(flagRCVOpened ? View.VISIBLE : View.GONE);
                    tvNumberOfItemsInList.setCompoundDrawablesWithIntrinsicBounds(0, 0, flagRCVOpened ? R.drawable.ic_arrow_up_black_v3 : R.drawable.ic_arrow_black_down_v3, 0);

                    break;
                }

            }
        }
    }

}
