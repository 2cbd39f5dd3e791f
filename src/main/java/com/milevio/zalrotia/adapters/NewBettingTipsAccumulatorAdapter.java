/*
 * Binds betting-tip accumulators, each a BettingTipsMainObject, to rows showing the bookmaker
 * logo, total odds, a bet-now button and a nested list of matches. The matches are sorted by pin
 * and shown through NewHomeMatchesAdapter. The total odds come from the tip's own string field.
 * All view filling is deferred through a Handler post, so the row is filled after onBindViewHolder
 * returns. For bet-now, the tip is converted into a BookMakerObject and passed to BetNowUtils.
 */
package com.milevio.zalrotia.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BettingTipsMainObject;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.BetNowUtils;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class NewBettingTipsAccumulatorAdapter extends RecyclerView.Adapter<NewBettingTipsAccumulatorAdapter.ViewHolder> {

    /**
     * Holds BettingTipsMainObject items, not bookmaker objects; a null list gives zero rows.
     */
    List<BettingTipsMainObject> bookMakerObjects;
    private Fragment fragment;
    OnBackFromDetailInterface backInterface;

    public NewBettingTipsAccumulatorAdapter(List<BettingTipsMainObject> itemList, Fragment fragment, OnBackFromDetailInterface backInterface) {

        this.bookMakerObjects = itemList;
        this.fragment = fragment;
        this.backInterface = backInterface;
    }

    @Override
    public NewBettingTipsAccumulatorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.betting_tips_parent_row, parent, false);

        // The back callback goes into the holder, which passes it to each nested match adapter.
        ViewHolder vh = new ViewHolder(fragment, v, backInterface); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final NewBettingTipsAccumulatorAdapter.ViewHolder holder, int position) {
        holder.invalidate(bookMakerObjects.get(position));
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are not shared across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BettingTipsMainObject bookMakerObject;

        ImageView img_bookmakerLogo;
        TextView tv_oddsTotalValue, tv_betNow;
        public NewHomeMatchesAdapter newHomeMatchesAdapter;

        RecyclerView rcv_basketMatchesListView;

        Fragment fragment;
        OnBackFromDetailInterface backInterface;

        /**
         * Footer holding the odds and bet-now; every bind makes it visible.
         */
        RelativeLayout rl_footerBasketContainer;

        public ViewHolder(Fragment fragment, View itemView, OnBackFromDetailInterface backInterface) {
            super(itemView);

            this.fragment = fragment;
            this.backInterface = backInterface;

            tv_oddsTotalValue = itemView.findViewById(R.id.tv_oddsTotalValue);

            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            img_bookmakerLogo.setOnClickListener(this);

            tv_betNow = itemView.findViewById(R.id.tv_betNow);
            tv_betNow.setOnClickListener(this);

            rl_footerBasketContainer = itemView.findViewById(R.id.rl_footerBasketContainer);

            rcv_basketMatchesListView = itemView.findViewById(R.id.rcv_basketMatchesListView);
            rcv_basketMatchesListView.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        }

        public void invalidate(BettingTipsMainObject bookMakerObject) {
            this.bookMakerObject = bookMakerObject;

            // new Handler() uses the calling thread's looper, which is the main thread during
            // binding, so this runnable runs after the bind returns. It reads
            // ViewHolder.this.bookMakerObject when it runs, so if the holder is rebound first, the
            // latest tip is used.
            new Handler().post(new Runnable() {
                public void run() {
                    List<MatchObject> matchesList = ViewHolder.this.bookMakerObject.getMatchesArray();

                    // A null match list keeps whatever nested adapter was set before.
                    if (matchesList != null) {

                        // sort by Pin
                        matchesList = ObjectsConvertorUtils.sortMatchesByPin(matchesList);

                        // set the adapter
                        newHomeMatchesAdapter = new NewHomeMatchesAdapter(matchesList, fragment, backInterface);
                        rcv_basketMatchesListView.setAdapter(newHomeMatchesAdapter);
                    }

                    // Bookmaker logo
                    Utils.setBookmakerImageView(ViewHolder.this.bookMakerObject.bookMakerId, img_bookmakerLogo);

                    // change betNow visibility by checking if the link is available or not for betNow button
                    tv_betNow.setVisibility((ViewHolder.this.bookMakerObject.multiBookmakerLink != null && ViewHolder.this.bookMakerObject.multiBookmakerLink.length() > 0) ? View.VISIBLE : View.INVISIBLE);

                    // show the footer
                    rl_footerBasketContainer.setVisibility(View.VISIBLE);

                    // odds total value
                    String totalOdds = ((ViewHolder.this.bookMakerObject.totalOdds != null && ViewHolder.this.bookMakerObject.totalOdds.length() > 0) ? ObjectsConvertorUtils.fetchOddsValue(ViewHolder.this.bookMakerObject.totalOdds) : "0");
                    tv_oddsTotalValue.setText(totalOdds);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Both taps act every time; unlike the bet-hunt and basket rows, no preference is
            // consulted.
            switch (v.getId()) {
                case R.id.img_bookmakerLogo:
                    Utils.openLinkInBrowser(bookMakerObject.multiBookmakerLink);

                    break;

                case R.id.tv_betNow:
                    new BetNowUtils().betNowPressed(convertBettingObjectToBookMakerObject(bookMakerObject));

                    break;
            }
        }

        /**
         * Builds a BookMakerObject from the holder's current tip, because BetNowUtils takes that
         * type. It sets bookMakerId, puts multiBookmakerLink into multipleOddsLink, and uses the
         * same matchesArray list reference.
         */
        private BookMakerObject convertBettingObjectToBookMakerObject(BettingTipsMainObject bettingTipsMainObject){
            BookMakerObject bookMakerObject = new BookMakerObject();

            bookMakerObject.bookMakerId = this.bookMakerObject.bookMakerId;
            bookMakerObject.multipleOddsLink = this.bookMakerObject.multiBookmakerLink;
            bookMakerObject.matchesArray = this.bookMakerObject.matchesArray;

            return bookMakerObject;
        }
    }
}
