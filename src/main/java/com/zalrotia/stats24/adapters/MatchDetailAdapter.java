/*
 * Shows a match's detail rows as one section on top of SectionRecyclerViewAdapter: a header
 * followed by one row per MatchObject in matchObjects. Each row's view type comes from its
 * marketName. createViewHolderForParentAndType builds the holder for that type, and
 * bindViewHolderForRowAtIndexPath passes the row's MatchObject to that holder's invalidate. Item
 * holders also get this adapter, the fragment, the activity, the main match and the whole list.
 * The header inflates an empty layout and is never bound with data.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Common.SectionRecyclerView.IndexPath;
import com.zalrotia.stats24.Common.SectionRecyclerView.SectionRecyclerViewAdapter;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.MatchDetailHeaderViewHolder;
import com.zalrotia.stats24.ViewHolder.MatchDetailPercentageViewHolder;
import com.zalrotia.stats24.ViewHolder.MatchDetailViewHolderNew;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailAdapter extends SectionRecyclerViewAdapter {

    MatchObject matchObject;
    List<MatchObject> matchObjects;
    Fragment fragment;
    FragmentActivity fragmentActivity;

    public MatchDetailAdapter(FragmentActivity fragmentActivity, Fragment fragment,MatchObject matchObject, List<MatchObject> matchObjects)
    {
        this.matchObject = matchObject;
        this.matchObjects = matchObjects;
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
    }


    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        if(matchObjects != null)
            return matchObjects.size();
        else
            return 0;
    }

    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    /**
     * These ints are the view types given to the base class, and createViewHolderForParentAndType
     * maps them back. Any type other than 0 or 1, including Header's 3, takes the header branch.
     */
    private enum ViewType {
        MatchItemView(0), MatchPercentage(1), Header(3);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return ViewType.Header.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        // The match is exact and case-sensitive, so only "InFront Result" and "Behind Result" get
        // the percentage layout. A null marketName throws here.
        if (matchObjects.get(indexPath.rowIndex).marketName.equals("InFront Result") || matchObjects.get(indexPath.rowIndex).marketName.equals("Behind Result")) {
            return ViewType.MatchPercentage.value;
        } else {
            return ViewType.MatchItemView.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        // If building a holder fails, the exception is printed and the code below returns an empty
        // header holder. The RecyclerView therefore still receives a view.
        try {
            if(viewType == ViewType.MatchItemView.value)
            {
                View convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_match_detail_info_new, parent, false);
                MatchDetailViewHolderNew vh = new MatchDetailViewHolderNew(this,this.fragment,this.fragmentActivity,convertView, matchObject);
                // The cast needs matchObjects to really be an ArrayList. Any other List type
                // throws ClassCastException, which is caught above, so the row becomes an empty
                // header view.
                vh.setMatchesCompleteList((ArrayList<MatchObject>) matchObjects);
                return vh;
            }else if(viewType == ViewType.MatchPercentage.value)
            {
                View convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_match_detail_percentage, parent, false);
                MatchDetailPercentageViewHolder vh = new MatchDetailPercentageViewHolder(convertView);
                return vh;
            }
            else
            {
                View convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty, parent, false);
                MatchDetailHeaderViewHolder vh = new MatchDetailHeaderViewHolder(fragment,convertView);
                return vh;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty, parent, false);
        MatchDetailHeaderViewHolder vh = new MatchDetailHeaderViewHolder(fragment,convertView);
        return vh;
    }

    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {

    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // With a single section, sectionIndex is 0, so this check only requires a non-empty list.
        // Each holder type gets its own invalidate call.
        if (holder instanceof MatchDetailViewHolderNew && indexPath.sectionIndex < matchObjects.size()) {
            ((MatchDetailViewHolderNew) holder).invalidate(matchObjects.get(indexPath.rowIndex));
        } else if (holder instanceof MatchDetailPercentageViewHolder && indexPath.sectionIndex < matchObjects.size()) {
            ((MatchDetailPercentageViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex));
        } else if (holder instanceof MatchDetailHeaderViewHolder) {

        }
    }
}
