package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrotia.stats24.Models.MarketObject;
import com.milevio.zalrotia.R;

import java.util.List;

/**
 * ListView adapter that shows one market name per row.
 */
public class MarketsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MarketObject> marketObjects;

    public MarketsAdapter(Context context, List<MarketObject> data)
    {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Initialize data
        marketObjects = data;
    }

    /**
     * The list passed to the constructor must not be null, because size() is called on it
     * directly.
     */
    public int getCount() {
        return marketObjects.size();
    }

    public MarketObject getItem(int position) {
        return marketObjects.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();

            // Passing the parent with attachToRoot false applies the row's layout params, but
            // leaves adding the view to the ListView.
            convertView = mInflater.inflate(R.layout.markets_adapter_row, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder
        holder.textView.setText(getCellValue(position));

        return convertView;
    }

    private String getCellValue(int position) {
        return marketObjects.get(position).marketName;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
