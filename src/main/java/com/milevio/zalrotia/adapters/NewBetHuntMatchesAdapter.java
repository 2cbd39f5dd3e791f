/*
 * Binds each bookmaker group in a bet-hunt result to a row with its logo, total odds, a bet-now
 * button and a nested list of its matches. The matches are sorted by pin and shown through
 * NewHomeMatchesAdapter. Which odds value is shown depends on currentMode and betType, both fixed
 * at construction. Bet-now is hidden for bookmakers found in HomeActivity.geoBookmakersMap. Logo
 * and bet-now taps act only while PrefHideShowFlag is true, its default.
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
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.BetNowUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class NewBetHuntMatchesAdapter extends RecyclerView.Adapter<NewBetHuntMatchesAdapter.ViewHolder> {

    List<BookMakerObject> bookMakerObjects;
    private Fragment fragment;
    /**
     * The mode is compared case-insensitively with PREMATCH and INPLAY, and the bet type with "1"
     * and "2". Both are set once and used by every bind.
     */
    String currentMode, betType;
    OnBackFromDetailInterface backFromDetailInterface;

    public NewBetHuntMatchesAdapter(List<BookMakerObject> itemList, String currentMode, String betType,  Fragment fragment, OnBackFromDetailInterface backFromDetailInterface) {

        this.bookMakerObjects = itemList;
        this.fragment = fragment;
        this.currentMode = currentMode;
        this.betType = betType;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @Override
    public NewBetHuntMatchesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each row inflates bet_hunt_adapter_parent_row, and the holder gets the fragment so its
        // nested list can use the activity for its layout manager.
        View v = inflater.inflate(R.layout.bet_hunt_adapter_parent_row, parent, false);

        ViewHolder vh = new ViewHolder(fragment, v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final NewBetHuntMatchesAdapter.ViewHolder holder, int position) {
        // Unlike the basket adapter, the position argument is used directly to pick the group.
        holder.invalidate(bookMakerObjects.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (bookMakerObjects != null) {
            return bookMakerObjects.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder only ever serves the row it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BookMakerObject bookMakerObject;
        Fragment fragment;
        RecyclerView rcv_basketMatchesListView;

        /**
         * Nested adapter for the group's matches. It is replaced only when the group's match list
         * is non-null, so a null list leaves the previous adapter in place.
         */
        public NewHomeMatchesAdapter newHomeMatchesAdapter;

        ImageView img_bookmakerLogo;
        TextView tv_oddsTotalValue, tv_betNow;

        public ViewHolder(Fragment fragment, View itemView) {
            super(itemView);

            this.fragment = fragment;
            tv_oddsTotalValue = itemView.findViewById(R.id.tv_oddsTotalValue);

            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            img_bookmakerLogo.setOnClickListener(this);

            tv_betNow = itemView.findViewById(R.id.tv_betNow);
            // The button label is set once here rather than on each bind.
            tv_betNow.setText(R.string.bet_now);
            tv_betNow.setOnClickListener(this);

            rcv_basketMatchesListView = itemView.findViewById(R.id.rcv_basketMatchesListView);
            rcv_basketMatchesListView.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        }

        public void invalidate(BookMakerObject bookMakerObject) {
            this.bookMakerObject = bookMakerObject;

            List<MatchObject> matchesList = bookMakerObject.getMatchesArray();

            if (matchesList != null) {

                // sort by Pin
                matchesList =  ObjectsConvertorUtils.sortMatchesByPin(matchesList);

                // set the adapter
                newHomeMatchesAdapter = new NewHomeMatchesAdapter(matchesList, fragment, backFromDetailInterface);
                rcv_basketMatchesListView.setAdapter(newHomeMatchesAdapter);
            }

            // Bookmaker logo
            Utils.setBookmakerImageView(bookMakerObject.bookMakerId, img_bookmakerLogo);

            // change betNow visibility by checking if the link is available or not for betNow button
            tv_betNow.setVisibility((bookMakerObject.multipleOddsLink != null && bookMakerObject.multipleOddsLink.length() > 0) ? View.VISIBLE : View.INVISIBLE);

            // set total odds according to the current mode
            if (currentMode.equalsIgnoreCase("PREMATCH")) {
                // odds total value
                tv_oddsTotalValue.setText(ObjectsConvertorUtils.fetchOddsValue(Utils.round(this.bookMakerObject.getTotalOdds(), 2) + ""));
            }
            else if (currentMode.equalsIgnoreCase("INPLAY")) {
                // In INPLAY mode, betType "1" shows the single in-play odd and "2" the total odds.
                // Any other mode or bet type leaves the odds text as it was.
                if (betType.equalsIgnoreCase("1")) {
                    tv_oddsTotalValue.setText(ObjectsConvertorUtils.fetchOddsValue(Utils.round(this.bookMakerObject.getSingleInPlayOdd(), 2) + ""));
                }
                else if (betType.equalsIgnoreCase("2")) {
                    tv_oddsTotalValue.setText(ObjectsConvertorUtils.fetchOddsValue(Utils.round(this.bookMakerObject.getTotalOdds(), 2) + ""));
                }
            }

            // This check runs last so it overrides the link-based visibility above. An empty
            // bookmaker id is looked up as 0 and "12" as 12L, and a match hides the button with
            // GONE.
            if(HomeActivity.geoBookmakersMap != null) {
                long id = !bookMakerObject.bookMakerId.isEmpty() ? Long.parseLong(bookMakerObject.bookMakerId) : 0;
                if(HomeActivity.geoBookmakersMap.containsKey(id)) tv_betNow.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both taps are ignored when PrefHideShowFlag is false, even though the bind made
                // bet-now visible from the link alone.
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
            }
        }
    }
}
