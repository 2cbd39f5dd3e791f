/*
 * Lists contest groups and filters them by space-separated keywords, highlighting the matched text
 * in each name. leaguesArrayList holds the full source list and mObjects holds what is shown; both
 * start as the same list, and each filter pass copies from leaguesArrayList and then replaces
 * mObjects with its result. The filter also stores the lowercased query in mSearchText, which
 * getView reads to draw highlights, so highlighting follows the most recent filter run. When
 * LeaguesAdvFragment.flag equals 2, each row also shows a tick or untick icon chosen from the
 * item's visibility_tick value.
 */
package com.zalrotia.stats24.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotia.stats24.Models.ModelContestGroups;
import com.zalrotia.stats24.fragments.LeaguesAdvFragment;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeagueadvAdapter extends ArrayAdapter<ModelContestGroups> {
    /**
     * Full source list that every filter pass copies from; filtering never narrows it.
     */
    public ArrayList<ModelContestGroups> leaguesArrayList;
    /**
     * Currently displayed items; getCount and getItem read it, and publishResults replaces it.
     */
    private List<ModelContestGroups> mObjects;
    /**
     * Guards the copies taken from leaguesArrayList inside the filter.
     */
    private final Object mLock = new Object();
    private LeagueadvAdapter.ArrayFilter mFilter;
    Context context;
    /**
     * Lowercased query of the last filter run, empty after a blank query, and null before any run.
     */
    private String mSearchText;
    public LeagueadvAdapter(Context context, ArrayList<ModelContestGroups> list) {
        super(context, R.layout.item_adv_league, list);
        this.context = context;
        this.leaguesArrayList = list;
        // Starts as the same list object as leaguesArrayList, so the first display is the full
        // set.
        this.mObjects=list;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ModelContestGroups adapterItem = getItem(position);
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view= inflater.inflate(R.layout.item_adv_league, parent, false);
            // Lookup view for data population
            viewHolder.txt = view.findViewById(R.id.tv_adv_league);
            viewHolder.iv_tick = view.findViewById(R.id.tick_adv_league);
            viewHolder.iv_untick = view.findViewById(R.id.untick_adv_league);

            view.setTag(viewHolder);
        } else {
            viewHolder = (LeagueadvAdapter.ViewHolder) view.getTag();
        }

        // Tick icons are only set in this mode; otherwise they keep the layout's visibility or
        // whatever an earlier bind of a recycled row left.
        if (LeaguesAdvFragment.flag==2)
        {
            // A tick value of GONE shows the untick icon; any other value shows the tick icon.
            if(adapterItem.visibility_tick==View.GONE)
            {
                viewHolder.iv_untick.setVisibility(View.VISIBLE);
                viewHolder.iv_tick.setVisibility(View.GONE);
            }else
            {
                viewHolder.iv_untick.setVisibility(View.GONE);
                viewHolder.iv_tick.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.txt.setText(leaguesArrayList.get(position).getG_NAME());
        // Populate the data into the template view using the data object
        String name= adapterItem.getG_NAME();
        // Highlighting applies only once a non-empty query has been filtered.
        if (this.mSearchText != null && !this.mSearchText.isEmpty()) {


            Spannable spanText = new SpannableString(name);
            String[] inputKeywords = this.mSearchText.split(" ");

            // Highlight every search keyword found in the name
            for (String substr : inputKeywords) {
                // Only the first case-insensitive occurrence of each keyword is marked. For the
                // query "prem lea" and the name "Premier League", "prem" spans 0 to 4 and "lea"
                // spans 8 to 11, both drawn bold red.
                int indexOfSubstring = name.toLowerCase(Locale.US).indexOf(substr.toLowerCase(Locale.US));
                int endIndexOfSubstring = indexOfSubstring + substr.length();

                if (indexOfSubstring != -1) {
                    // A single empty state set makes red apply in every view state.
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{new int[]{}},
                            new int[]{Color.RED}
                    );
                    spanText.setSpan(
                            new TextAppearanceSpan(
                                    null,
                                    Typeface.BOLD,
                                    -1,
                                    colorStateList,
                                    null
                            ),
                            indexOfSubstring,
                            endIndexOfSubstring, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

            }
            viewHolder.txt.setText(spanText);

        } else {
            viewHolder.txt.setText(name);
        }
        return view;
    }

    /**
     * Returns the context given at construction instead of the superclass's.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // A null displayed list counts as empty.
        return mObjects != null ? mObjects.size() : 0;
    }

    @Override
    public ModelContestGroups getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every call returns the same filter instance.
        if (mFilter == null) {
            mFilter = new LeagueadvAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Rebuilds the source from the displayed list only when the source list has been set
            // to null.
            if (leaguesArrayList == null) {
                synchronized (mLock) {
                    leaguesArrayList = new ArrayList(mObjects);
                }
            }
            // Non-empty query: lowercase it, keep it for highlighting, and search a snapshot of
            // the full list.
            if (prefix != null && prefix.length() != 0) {
                prefix = prefix.toString().toLowerCase();
                mSearchText = prefix.toString();
                ArrayList items;
                synchronized (mLock) {
                    items = new ArrayList(leaguesArrayList);
                }

                int count = items.size();

                ArrayList newItems = new ArrayList();

                // Items are collected per keyword, each group added once, and results are grouped
                // by keyword.
                String[] inputKeywords = prefix.toString().split(" ");

                // An item matches if any keyword occurs in its lowercased name, so extra keywords
                // widen the result. For "cup league", every name containing "cup" is added first,
                // then names containing "league" not already added.
                for (String substr : inputKeywords) {
                    // Skips empty pieces from repeated spaces, e.g. "cup  league" splits into
                    // "cup", "" and "league".
                    if (substr.isEmpty()) {
                        continue;
                    }
                    for (int i = 0; i < count; i++) {
                        ModelContestGroups item = (ModelContestGroups) items.get(i);
                        String name = item.getG_NAME().toLowerCase();
                        boolean entityFound = false;

                        // Match against the whole name
                        if (name.startsWith(substr) || name.contains(substr)) {
                            entityFound = true;
                        } else { // If not, check each word for a match and then add the
                            // associated object

                            String[] splittedName = name.split(" ");
                            for (String anotherSubStr : splittedName) {
                                if (anotherSubStr.startsWith(substr) || anotherSubStr.contains(substr)) {
                                    entityFound = true;
                                    break;
                                }
                            }
                        }

                        // Duplicates are found with List.contains, which compares items with their
                        // equals method.
                        if (entityFound && !newItems.contains(item)) {

                                newItems.add(item);

                        }
                    }
                }

                results.values = newItems;
                results.count = newItems.size();
                Log.d("stat1", newItems.toString());
            } else {
                // A null or empty query clears the highlight text and shows a copy of the whole
                // source list.
                mSearchText = "";
                synchronized (mLock) {
                    ArrayList list = new ArrayList(leaguesArrayList);
                    results.values = list;
                    results.count = list.size();
                }
            }
            Log.d("stat1", String.valueOf(results));
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            //noinspection unchecked
            mObjects = (List) results.values;

            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Holds a row's views in the view tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView txt;
        public ImageView iv_tick;
        public int visibility_tick;
        public ImageView iv_untick;
        public int visibility_untick;

        public ViewHolder(TextView textView, ImageView iv_tick, int visibility_tick, ImageView iv_untick, int visibility_untick) {
            txt=textView;
            this.iv_tick=iv_tick;
            this.visibility_tick=visibility_tick;
            this.iv_untick=iv_untick;
            this.visibility_untick=visibility_untick;

        }

        public ViewHolder() {
        }
    }


}
