/*
 * Shows a searchable list of bookmaker rows, each with a name, a tick and a logo, and passes taps
 * on to the supplied click interface. The rows drawn come from bookmakersArrayList. mObjects keeps
 * the list given to the constructor, so every search runs over the full set. When a filter result
 * is published, bookmakersArrayList is swapped for a new list of matches. A bookmaker whose
 * visibility is 0 is drawn as chosen.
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

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.ModelBookmakers;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookmakersAdvAdapter extends RecyclerView.Adapter<BookmakersAdvAdapter.ViewHolder> implements Filterable {
    /**
     * Rows currently drawn; each published search result replaces this reference, so the position
     * reported on a tap refers to this list and not to mObjects.
     */
    public ArrayList<ModelBookmakers> bookmakersArrayList = new ArrayList<>();
    Fragment fragment;
    /**
     * Unfiltered source for searches; it is the same list object the constructor received, so
     * later changes to that list show up in later searches.
     */
    private List<ModelBookmakers> mObjects;
    OnItemClickInterface onItemClickInterface;

    // constructor
    public BookmakersAdvAdapter(ArrayList<ModelBookmakers> bookmakersArrayList, Fragment fragment, OnItemClickInterface onItemClickInterface) {
        this.fragment = fragment;
        this.onItemClickInterface = onItemClickInterface;
        this.bookmakersArrayList = bookmakersArrayList;

        //to filter
        this.mObjects = bookmakersArrayList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmaker_bethunt, parent, false);
        return new BookmakersAdvAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BookmakersAdvAdapter.ViewHolder holder, int position) {
        // The item is looked up through the holder's absolute adapter position rather than the
        // position argument.
        holder.invalidate(bookmakersArrayList.get(holder.getAbsoluteAdapterPosition()));

    }

    @Override
    public int getItemCount() {
        return (bookmakersArrayList != null) ? bookmakersArrayList.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        // Each position serves as its own id and, below, its own view type, so RecyclerView only
        // reuses a holder for the same position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; the cast holds because
                // performFiltering always stores an ArrayList. The full redraw is needed because
                // the row count can change.
                bookmakersArrayList = (ArrayList<ModelBookmakers>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<ModelBookmakers> filterList = new ArrayList<ModelBookmakers>();

                charSequence = charSequence.toString().toLowerCase();
                for (int i = 0; i < mObjects.size(); i++) {
                    ModelBookmakers dataModel = mObjects.get(i);
                    if (dataModel.bookmakerName.toLowerCase().contains(charSequence.toString())) {
                        filterList.add(dataModel);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_leagueName;
        public ImageView favoriteImageView, img_bookmakerLogo;
        public RelativeLayout parentlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            parentlayout = (RelativeLayout) itemView.findViewById(R.id.parentlayout);
            tv_leagueName = (TextView) itemView.findViewById(R.id.tv_leagueName);
            favoriteImageView = (ImageView) itemView.findViewById(R.id.favoriteImageView);
            img_bookmakerLogo = (ImageView) itemView.findViewById(R.id.img_bookmakerLogo);
        }

        public void invalidate(ModelBookmakers data) {
            if (data != null) {
                favoriteImageView.setVisibility(View.VISIBLE);
                tv_leagueName.setText(data.getBookmakerName());
                // Visibility 0 gives the orange tick and orange text. Any other value sets a
                // transparent colour resource as the image, which leaves the slot visible but
                // empty, and black text.
                favoriteImageView.setImageResource(data.visibility == 0 ? R.drawable.ic_tick_orange_v3 : R.color.transparent);
                tv_leagueName.setTextColor(MainApplication.context.getResources().getColor(data.visibility == 0 ? R.color.stats_orange_v3 : R.color.stats_black_v3));

                // An id of "0" means there is no logo, so the image is removed from layout.
                // Objects.equals keeps a null id from throwing and treats it as a normal id.
                if (Objects.equals(data.bookmakerID, "0")) {
                    img_bookmakerLogo.setVisibility(View.GONE);
                } else {
                    img_bookmakerLogo.setVisibility(View.VISIBLE);
                    Utils.setBookmakerWithURLImageView(data.getBookmakerLogo(), img_bookmakerLogo);
                }

                // A new listener replaces the old one on each bind. It reads the position at tap
                // time, so it stays correct after a search. It hides the soft keyboard of the
                // fragment's activity first. Only the position carries information; the first two
                // arguments are always 0.
                parentlayout.setOnClickListener(view -> {
                    Utils.hideKeyboard(fragment.getActivity());
                    onItemClickInterface.onItemClick(0, 0, this.getAbsoluteAdapterPosition());
                });
            }
        }
    }

}
