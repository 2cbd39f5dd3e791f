/*
 * Fills a list with a fixed number of identical placeholder rows, each an ImageView inflated from
 * the loader row layout and showing the drawable given at construction.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milevio.zalrotia.R;

public class LoaderAdapter extends ArrayAdapter {
    @DrawableRes
    int resource;
    /**
     * This sets how many rows the adapter reports, independent of the empty backing array given to
     * super.
     */
    int count;

    public LoaderAdapter(@NonNull Context context, @DrawableRes int resource, int count) {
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
        ImageView imgLoader = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loader_view, parent, false);
        imgLoader.setImageResource(resource);
        return imgLoader;
    }
}
