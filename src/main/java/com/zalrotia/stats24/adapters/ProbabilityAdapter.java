/*
 * Adapts a list of ModelProbability to a list view, showing each entry's P_VALUE text in one
 * TextView per row. getView inflates rows from item_adv_prob and recycles them through a
 * ViewHolder kept in the view's tag.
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

import com.zalrotia.stats24.Models.ModelProbability;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class ProbabilityAdapter extends ArrayAdapter<ModelProbability> {

    public ArrayList<ModelProbability> probabilities;
    Context context;


    public ProbabilityAdapter(Context context, @NonNull ArrayList<ModelProbability> data) {
        // The superclass gets item_adv_odd, but this getView inflates its own layout and never
        // uses that id.
        super(context, R.layout.item_adv_odd, data);
        this.context = context;
        probabilities = data;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Get the data item for this position
        ModelProbability modelProbability = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Only a fresh view does the inflate and lookup; a recycled view yields its holder from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_adv_prob, parent, false);

            viewHolder.txt = convertView.findViewById(R.id.tv_adv_prob);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is read by position from probabilities, the same list the superclass holds.
        viewHolder.txt.setText(probabilities.get(position).getP_VALUE());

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
