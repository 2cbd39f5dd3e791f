/*
 * Shows ModelMarkets entries in a list and filters them by typed search text, drawing the matched
 * parts of each name in bold blue. Two list fields are kept: marketsArrayList holds the full set,
 * and mObjects holds the currently shown subset, which getCount and getItem read in place of
 * ArrayAdapter's own storage. ArrayFilter builds a new subset from marketsArrayList on the
 * filtering worker thread and records the search text in mSearchText. publishResults then swaps
 * mObjects and notifies the list, after which getView uses mSearchText to highlight matches. Tick
 * and untick icons are toggled only while MarketsAdvFragment.flag equals 2.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotia.stats24.Models.ModelMarkets;
import com.zalrotia.stats24.fragments.MarketsAdvFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarketAdvAdapter extends ArrayAdapter<ModelMarkets> {
    Context context;
    /**
     * Starts as the same list object as mObjects; once filtering replaces mObjects, this remains
     * the full set every query searches.
     */
    public ArrayList<ModelMarkets> marketsArrayList;
    private List<ModelMarkets> mObjects;

    public MarketAdvAdapter(Context context, ArrayList<ModelMarkets> marketsList) {
        super(context, R.layout.item_adv_market, marketsList);
        this.context = context;
        this.marketsArrayList = marketsList;
        this.mObjects = marketsList;
    }
    /**
     * convertView and its tagged ViewHolder are reused, so inflation and findViewById run only for
     * newly created rows.
     */
    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ModelMarkets dataModel = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            android.view.LayoutInflater inflater = android.view.LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_adv_market, parent, false);
            viewHolder.txt = (TextView) convertView.findViewById(R.id.tv_adv_market);
            viewHolder.iv_tick=(ImageView)convertView.findViewById(R.id.tick_odd_market);
            viewHolder.iv_untick=(ImageView)convertView.findViewById(R.id.untick_odd_market);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When flag is not 2 the icons keep whatever visibility the layout or a recycled row
        // already gave them.
        if(MarketsAdvFragment.flag==2) {
            // A visibility_tick of GONE shows the untick icon; any other value shows the tick
            // icon.
            if (dataModel.visibility_tick == android.view.View.GONE) {
                viewHolder.iv_untick.setVisibility(android.view.View.VISIBLE);
                viewHolder.iv_tick.setVisibility(android.view.View.GONE);
            } else {
                viewHolder.iv_untick.setVisibility(android.view.View.GONE);
                viewHolder.iv_tick.setVisibility(android.view.View.VISIBLE);
            }
        }
        viewHolder.txt.setText(dataModel.getM_NAME());

        ModelMarkets market = getItem(position);
        String name = market.getM_NAME();
        // Example: search "over 2" on "Over 2.5 Goals" gives terms "over" and "2", found at 0 and
        // 5, so characters 0 to 4 and 5 to 6 are styled.
        if (mSearchText != null && !mSearchText.isEmpty()) {
            Spannable sb = new SpannableString(name);
            String searchTerms[] = mSearchText.split(" ");
            for(String term : searchTerms){
                // Find the begining of the search term inside the data
                int start = name.toLowerCase(Locale.US).indexOf(term.toLowerCase(Locale.US));

                // Check if we have a match at all
                if (start != -1) {
                    // indexOf returns the first occurrence, so only one match per term is
                    // highlighted in a name.
                    int end = start + term.length();
                    // Highlight the matched term in bold blue
                    ColorStateList colors = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the range start take the
                    // style while text inserted at its end does not.
                    sb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colors, null), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Assign the highlighted text to the text view
            viewHolder.txt.setText(sb);
        }
        // Do nothing and use the simple text view
        else{
            viewHolder.txt.setText(name);
        }
        return convertView;
    }

    /**
     * getView builds holders with the no-argument constructor and reads only the three view
     * fields.
     */
    public class ViewHolder {
        public ImageView iv_tick;
        public TextView txt;
        public ImageView iv_untick;
        public int visibility_untick;
        public int visibility_tick;

        public ViewHolder(TextView name, ImageView tick, int visibility_tick, ImageView untick, int visibility_untick) {
            this.txt = name;
            this.iv_tick = tick;
            this.iv_untick=untick;
            this.visibility_untick=visibility_untick;
            this.visibility_tick=visibility_tick;
        }
        public ViewHolder(){

        }
    }

    /**
     * Returns the context from the constructor, which getView uses for inflation.
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Written by performFiltering and read by getView; null or empty means names are shown without
     * highlighting.
     */
    private String mSearchText;

    /**
     * The count follows the filtered list, and a null list counts as zero rows.
     */
    @Override
    public int getCount() {
        if (mObjects != null) {
            return mObjects.size();
        } else {
            return 0;
        }
    }

    /**
     * Positions index the filtered list, so position 0 after filtering is the first match, not the
     * first market overall.
     */
    @Override
    public ModelMarkets getItem(int position) {
        return mObjects.get(position);
    }


    private class ArrayFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // If the full list is null, it is rebuilt from the currently shown items.
            if (marketsArrayList == null) {
                synchronized (mLock) {
                    marketsArrayList = new ArrayList<ModelMarkets>(mObjects);
                }
            }

            // The query is lowercased and stored for highlighting before any matching, so getView
            // sees the same text the filter used.
            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                mSearchText = prefixString;
                final List<ModelMarkets> values;
                // Matching runs over a copy taken under mLock, so the loop reads a stable
                // snapshot.
                synchronized (mLock) {
                    values = new ArrayList<ModelMarkets>(marketsArrayList);
                }

                int count = values.size();
                List<ModelMarkets> newValues = new ArrayList<>();

                String[] searchTerms = prefixString.split(" ");
                // Results follow term order, then list order: for "1x2 goal", markets containing
                // "1x2" come first, followed by any further ones containing "goal".
                for(String term : searchTerms) {
                    // Repeated spaces produce empty terms, and those are skipped here.
                    if (term.isEmpty()) continue;

                    for (int i = 0; i < count; i++) {
                        ModelMarkets value = values.get(i);
                        // A market matched by an earlier term is not added again, so each appears
                        // at most once.
                        if (newValues.contains(value)) continue;
                        String valueText = value.getM_NAME().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.startsWith(term)) {
                            newValues.add(value);
                        } else if(valueText.contains(term)){
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case valueText starts with space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(term)) {
                                    newValues.add(value);
                                    break;
                                } else if(words[k].contains(term)){
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
                Log.d("stat1",newValues.toString());
            } else {
                // Add everything if there is no filter
                mSearchText = "";
                // An empty or null query clears the highlight text and shows a copy of the full
                // list.
                final List<ModelMarkets> values;
                synchronized (mLock) {
                    values = new ArrayList<ModelMarkets>(marketsArrayList);
                }

                results.values = values;
                results.count = values.size();
            }
            Log.d("stat1",String.valueOf(results));
            return results;
        }

        /**
         * An empty result calls notifyDataSetInvalidated; any other count calls
         * notifyDataSetChanged to redraw with the new mObjects.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mObjects = (List<ModelMarkets>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
    /**
     * Guards the filter's reads and assignment of marketsArrayList.
     */
    private final Object mLock = new Object();

    private MarketAdvAdapter.ArrayFilter mFilter;

    /**
     * The filter is created on first request and then reused for every later query.
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MarketAdvAdapter.ArrayFilter();
        }
        return mFilter;
    }
}
