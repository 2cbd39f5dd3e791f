/*
 * Lists leagues with a colour swatch beside each name, one row per TeamColorModel in the list
 * given to the constructor. Binding reads the model's bgColor string and tints the swatch's
 * background drawable with it.
 */
package com.milevio.zalrotia.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.models.TeamColorModel;

import java.util.ArrayList;

public class ColorCodeViewAdapter extends RecyclerView.Adapter<ColorCodeViewAdapter.ViewHolder> {

    ArrayList<TeamColorModel> itemsList;

    public ColorCodeViewAdapter(ArrayList<TeamColorModel> itemsList) {
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_adapter_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.invalidate(itemsList.get(position));

    }

    @Override
    public int getItemCount() {
        return (itemsList != null) ? itemsList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_LeagueName;
        ImageView img_TeamColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_TeamColor = itemView.findViewById(R.id.img_TeamColor);
            tv_LeagueName = itemView.findViewById(R.id.tv_LeagueName);
        }

        public void invalidate(TeamColorModel dataModel) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. SRC_ATOP paints the colour only over the
            // drawable's own pixels, so its shape is kept; "#FF0000" gives a red swatch.
            img_TeamColor.getBackground().setColorFilter(Color.parseColor(dataModel.bgColor), PorterDuff.Mode.SRC_ATOP);
            tv_LeagueName.setText(dataModel.leagueName);
        }
    }

    /**
     * Sets the given text and background resource on any TextView passed in; the adapter's own
     * binding does not call it.
     */
    public void setStatusBackground(TextView tv_status, int backID, String string) {
        tv_status.setText(string);
        tv_status.setBackgroundResource(backID);
    }

}
