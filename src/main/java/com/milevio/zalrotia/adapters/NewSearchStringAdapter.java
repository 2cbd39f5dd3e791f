/*
 * Shows a list of search strings, one text row each, and opens the search results screen for the
 * tapped string. The adapter inflates a single-text layout, and each bind sets the holder's text
 * and a click listener that hides the keyboard and shows SearchDetailsFragment from the fragment
 * given to the constructor.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.SearchDetailsFragment;
import com.milevio.zalrotia.models.ModelSearchString;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list passed to the constructor replaces the empty default and is held as it is; a null list
 * gives zero rows.
 */
public class NewSearchStringAdapter extends RecyclerView.Adapter<NewSearchStringAdapter.ViewHolder> {

    List<ModelSearchString> dataList = new ArrayList<>();
    Fragment fragment;

    public NewSearchStringAdapter(List<ModelSearchString> allRecords, Fragment fragment) {
        this.dataList = allRecords;
        this.fragment = fragment;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_markets_single, parent, false);
        return new ViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Looks up the item by the holder's absolute adapter position, not the position argument.
        holder.invalidate(dataList.get(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        Fragment fragment;

        public ViewHolder(View itemView, Fragment fragment) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            this.fragment = fragment;
        }

        /**
         * A null item or empty name shows empty text, and a tap then searches for an empty string;
         * the listener is set again on every bind, so it always refers to the item now shown.
         */
        public void invalidate(final ModelSearchString object) {
            textView.setText(object != null && object.name != null && object.name.length() > 0 ? object.name : "");
            textView.setOnClickListener(v -> {
                Utils.hideKeyboard(fragment.getActivity());
                SearchDetailsFragment.show(fragment, object != null ? object.name : "");
            });
        }
    }
}
