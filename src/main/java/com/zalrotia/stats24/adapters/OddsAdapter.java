/*
 * Adapts a list of ModelOdds to a list view, showing each entry's VALUE text in one TextView per
 * row. getView reuses recycled rows through a ViewHolder kept in the view's tag, and inflates
 * item_adv_odd only when no view is handed in.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrotia.stats24.Models.ModelOdds;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class OddsAdapter extends ArrayAdapter<ModelOdds> {

    public ArrayList<ModelOdds> oddsArrayList;
    Context context;


    public OddsAdapter(Context context, @NonNull ArrayList<ModelOdds> data) {
        super(context, R.layout.item_adv_odd, data);
        this.context = context;
        oddsArrayList = data;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Get the data item for this position
        ModelOdds modelOdds = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A new view is inflated and its TextView is looked up only once. Recycled views return
        // that holder from their tag, so the tag must only ever hold this ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_adv_odd, parent, false);

            viewHolder.txt = convertView.findViewById(R.id.tv_adv_odd);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text comes from oddsArrayList, the same list given to the superclass, indexed by
        // position.
        viewHolder.txt.setText(oddsArrayList.get(position).getVALUE());

        return convertView;
    }

    public class ViewHolder {
        public TextView txt;

        public ViewHolder(TextView layout) {
            this.txt = layout;
        }

        public ViewHolder() {

        }
    }

}
