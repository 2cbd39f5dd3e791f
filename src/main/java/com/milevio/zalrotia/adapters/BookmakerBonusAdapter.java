/*
 * Shows bookmaker bonus entries in a RecyclerView, each row with the bookmaker's name, description
 * and logo plus buttons that open a bonus detail screen or the bookmaker's tracking link in a
 * browser. The adapter inflates one row layout per holder and passes each position's model to
 * invalidate, which sets texts at once and posts the logo load through a Handler. onClick acts on
 * the model last bound to the holder, so a row must have been bound before its buttons do anything
 * meaningful.
 */
package com.milevio.zalrotia.adapters;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BookMakerBonusDetailFragment;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.BookmakerBonusModel;
import com.milevio.zalrotia.utilities.Utils;

import java.util.List;

public class BookmakerBonusAdapter extends RecyclerView.Adapter<BookmakerBonusAdapter.BookmakerViewHolder> {

    /**
     * The reference is final but may be null, in which case getItemCount reports no rows.
     */
    private final List<BookmakerBonusModel> bookmakerBonusModelList;
    Fragment fragment;
    OnBackFromDetailInterface backFromDetailInterface;

    public BookmakerBonusAdapter(Fragment fragment,List<BookmakerBonusModel> bookmakerBonusModelList,
                                 OnBackFromDetailInterface backFromDetailInterface) {
        this.fragment = fragment;
        this.bookmakerBonusModelList = bookmakerBonusModelList;
        this.backFromDetailInterface = backFromDetailInterface;
    }

    @NonNull
    @Override
    public BookmakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmaker_bonus_adapter_row, parent, false);
        return new BookmakerViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmakerViewHolder holder, int position) {
        holder.invalidate(bookmakerBonusModelList.get(position));
    }

    @Override
    public int getItemCount() {
        if (bookmakerBonusModelList != null) {
            return bookmakerBonusModelList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row slot, not the bonus entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever rebound at the position
        // it was created for.
        return position;
    }

    public class BookmakerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Fragment referenceFragment;
        View referenceView;
        BookmakerBonusModel bookmakerBonusModel;
        ImageView img_bookmakerLogo;
        TextView tv_bookmakerName,
                tv_title,
                tv_detailsInShort;
        Button btn_viewArticle,
        btn_joinNow;

        /**
         * The logo also gets this holder as listener, but onClick has no case for it, so logo taps
         * do nothing.
         */
        public BookmakerViewHolder(@NonNull View itemView, Fragment referenceFragment) {
            super(itemView);
            this.referenceFragment = referenceFragment;
            this.referenceView = itemView;

            img_bookmakerLogo = itemView.findViewById(R.id.img_bookmakerLogo);
            tv_bookmakerName = itemView.findViewById(R.id.tv_bookmakerName);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_detailsInShort = itemView.findViewById(R.id.tv_detailsInShort);
            btn_viewArticle = itemView.findViewById(R.id.btn_viewArticle);
            btn_joinNow = itemView.findViewById(R.id.btn_joinNow);

            img_bookmakerLogo.setOnClickListener(this);
            btn_viewArticle.setOnClickListener(this);
            btn_joinNow.setOnClickListener(this);
        }

        public void invalidate(final BookmakerBonusModel bookmakerBonusModel) {
            this.bookmakerBonusModel = bookmakerBonusModel;
            tv_bookmakerName.setText(this.bookmakerBonusModel.bookmakerName != null &&
                    this.bookmakerBonusModel.bookmakerName.length() > 0 ? this.bookmakerBonusModel.bookmakerName : "");
            // The title shows the model's description; the short-details text is cleared on every
            // bind and never filled here.
            tv_title.setText(this.bookmakerBonusModel.description != null &&
                    this.bookmakerBonusModel.description.length() > 0 ? this.bookmakerBonusModel.description : "");
            tv_detailsInShort.setText("");
            // The logo loads after the bind returns; the runnable reads the holder's current
            // model, so a rebind before it runs loads the newer entry's logo.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Utils.setBookmakerWithURLImageView (BookmakerViewHolder.this.bookmakerBonusModel.bookmakerLogo,img_bookmakerLogo);
                }
            });

        }

        @Override
        public void onClick(View view) {
            // View Article opens the detail screen with the host fragment and back-from-detail
            // callback; Join Now sends the model's tracking code to the browser helper as the
            // link.
            switch (view.getId()){
                case R.id.btn_viewArticle:
                    BookMakerBonusDetailFragment.show(referenceFragment,this.bookmakerBonusModel,backFromDetailInterface);
                    break;
                case R.id.btn_joinNow:
                    Utils.openLinkInBrowser(this.bookmakerBonusModel.trackingCode);
                    break;
            }
        }
    }
}
