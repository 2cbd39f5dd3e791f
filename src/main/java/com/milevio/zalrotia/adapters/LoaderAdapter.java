/*
 * Fills a list with identical loader rows: getCount reports the stored count instead of a backing
 * list, and getView reuses a recycled row or inflates the stored layout.
 */
package com.milevio.zalrotia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows count placeholder rows, each inflated from the same loader layout, with no backing items.
 */
public class LoaderAdapter extends ArrayAdapter {
    @LayoutRes
    int resource;
    int count;

    public LoaderAdapter(@NonNull Context context, @LayoutRes int resource, int count) {
        // The resource passed here is 0 because getView inflates the row itself, and the adapter's
        // own item list stays empty.
        super(context, 0);
        this.resource = resource;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is returned as it is, since every row is the same; false leaves attaching
        // the row to the list view.
        return convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }
}
