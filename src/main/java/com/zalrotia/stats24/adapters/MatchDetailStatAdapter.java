/*
 * Lists league result rows in one section on top of SectionRecyclerViewAdapter. Each
 * LeagueResultObject is bound together with the shared MatchObject by
 * MatchDetailStatViewHolder.invalidate. Rows use view type 0 and the section header uses type 1,
 * which createViewHolderForParentAndType routes to the stat header layout. Header binding does
 * nothing, so the header shows only what its layout holds.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.SectionRecyclerView.IndexPath;
import com.zalrotia.stats24.Common.SectionRecyclerView.SectionRecyclerViewAdapter;
import com.zalrotia.stats24.Models.LeagueResultObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.MatchDetailStatHeaderViewHolder;
import com.zalrotia.stats24.ViewHolder.MatchDetailStatViewHolder;
import com.milevio.zalrotia.R;

import java.util.List;

public class MatchDetailStatAdapter extends SectionRecyclerViewAdapter {

    List<LeagueResultObject> matchObjects;
    MatchObject matchObject;

    public MatchDetailStatAdapter(MatchObject matchObject, List<LeagueResultObject> matchObjects) {

        this.matchObjects = matchObjects;
        this.matchObject = matchObject;
    }

    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        // A null list gives zero rows, so only the header is shown.
        if (matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }

    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    private enum ViewType {
        MatchItemView(0);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        // Only type 0 builds a stat row. Every other type, including the header's 1, gets the
        // header layout.
        if (viewType == ViewType.MatchItemView.value) {

            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_match_detail_stat, parent, false);
            MatchDetailStatViewHolder vh = new MatchDetailStatViewHolder(convertView);
            return vh;
        } else {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_match_detail_stat_header, parent, false);
            MatchDetailStatHeaderViewHolder vh = new MatchDetailStatHeaderViewHolder(convertView);
            return vh;
        }
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {

    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // With one section, sectionIndex is 0, so this check only requires a non-empty list before
        // the row is read by rowIndex.
        if (holder instanceof MatchDetailStatViewHolder && indexPath.sectionIndex < matchObjects.size())
        {
            ((MatchDetailStatViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex), matchObject);
        }
    }

    /**
     * Type 1 is not in ViewType; the else branch of createViewHolderForParentAndType is what turns
     * it into the header.
     */
    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return 1;
    }
}
