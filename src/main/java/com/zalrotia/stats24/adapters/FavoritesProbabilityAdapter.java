package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.ModelSettingsProbability;
import com.milevio.zalrotia.R;

import java.util.List;

/**
 * Adapter for a plain list of probability settings, drawn with the favourite-leagues row layout.
 * The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
public class FavoritesProbabilityAdapter extends BaseAdapter{


    private LayoutInflater mInflater;
    List<ModelSettingsProbability> m_probabilityObjects;


    public FavoritesProbabilityAdapter(Context context, List<ModelSettingsProbability> m_results) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_probabilityObjects = m_results;
    }



    public int getCount() {
        return m_probabilityObjects.size();
    }
    public ModelSettingsProbability getItem(int position) {
        return m_probabilityObjects.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows are recycled, so every child view's visibility and image is set on each bind. Otherwise
     * a reused row could keep another row's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            // Create a new row view
            convertView = mInflater.inflate(R.layout.favleagues_adapter_row,parent,false);

            // Cache the child views for faster layoutering
            holder.leagueName = convertView.findViewById(R.id.leagueName);
            holder.countryFlagImageView = convertView.findViewById(R.id.countryFlagImageView);
            holder.favoriteLeagueIV = convertView.findViewById(R.id.favoriteImageView);
            holder.bookmakerImage = convertView.findViewById(R.id.bookmakerimageView);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to child views
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        final ModelSettingsProbability model_probability = m_probabilityObjects.get(position);

        holder.leagueName.setText(model_probability.displayValue);
        // Only the label and the arrow image are shown. The flag and bookmaker images from the
        // shared layout stay hidden.
        holder.favoriteLeagueIV.setVisibility(View.VISIBLE);
        holder.bookmakerImage.setVisibility(View.GONE);
        holder.countryFlagImageView.setVisibility(View.GONE);

        // Looks the arrow up by name on every bind. A name with no match gives id 0, and
        // getDrawable then throws Resources.NotFoundException.
        int  arrowdrawableid = MainApplication.context.getResources().getIdentifier( "ic_arrow_next_white_v3", "drawable", MainApplication.context.getPackageName() );
        Drawable drawablearrow = ContextCompat.getDrawable(MainApplication.context, arrowdrawableid);

        holder.favoriteLeagueIV.setImageDrawable(drawablearrow);

        return convertView;

    }

    public static class ViewHolder {
        public ImageView favoriteLeagueIV;
        public ImageView countryFlagImageView;
        public ImageView bookmakerImage;
        public TextView leagueName;
    }
}
