/*
 * Presents a list of MatchObject entries as a single-section RecyclerView list through the
 * SectionRecyclerViewAdapter base, which asks this class for section and row counts, view types,
 * view holders and row binding. Rows are HomeMatchViewHolder instances inflated from the home row
 * layout, and each one is handed the whole match list. The section header inflates the empty
 * layout with a ShowNothingViewHolder, while a fixed title string is supplied separately. The
 * fragment, activity, flag and back callback given to the constructor are only passed on to the
 * view holders.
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
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.ViewHolder.HomeMatchViewHolder;
import com.zalrotia.stats24.ViewHolder.ShowNothingViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFeedsProbabalilityAdapter extends SectionRecyclerViewAdapter {
    List<MatchObject> matchObjects;
    FragmentActivity fragmentActivity;
    Boolean isOtherFragment;
    Fragment fragment;
    OnBackFromDetailInterface backInterface;

    /**
     * The header gets type 1 and every row type 0, and createViewHolderForParentAndType branches
     * on these numbers.
     */
    private enum ViewType {
        MatchItemView(0), HighestMarketItemView(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    public LiveFeedsProbabalilityAdapter(Fragment fragment,
                                         Boolean isOtherFragment,
                                         FragmentActivity fragmentActivity,
                                         List<MatchObject> matchObjects,
                                         OnBackFromDetailInterface backInterface) {
        this.matchObjects = matchObjects;
        this.fragmentActivity = fragmentActivity;
        this.isOtherFragment = isOtherFragment;
        this.fragment = fragment;
        this.backInterface = backInterface;
    }


    @Override
    protected int getNumberOfSections() {
        return 1;
    }

    /**
     * A null list yields zero rows rather than an exception, so the single section is simply
     * empty.
     */
    @Override
    protected int getNumberOfRowsInSectionAtIndex(int sectionIndex) {
        if (matchObjects != null) {
            return matchObjects.size();
        }
        return 0;
    }

    @Override
    protected int getItemViewTypeForSectionHeaderAtIndex(int sectionIndex) {
        return ViewType.HighestMarketItemView.value;
    }

    @Override
    protected int getItemViewTypeForRowAtIndexPath(IndexPath indexPath) {
        return ViewType.MatchItemView.value;
    }

    /**
     * Any type other than 0, which here means only the header's 1, falls to the empty layout
     * branch.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolderForParentAndType(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ViewType.MatchItemView.value) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_today_adapter_row, parent, false);
            // The cast on the next line requires the list given to the constructor to be an
            // ArrayList, otherwise it throws ClassCastException.
            viewHolder = new HomeMatchViewHolder(this, isOtherFragment, fragment, fragmentActivity, itemView, backInterface);

            ((HomeMatchViewHolder) viewHolder).setMatchesCompleteList((ArrayList<MatchObject>) matchObjects);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            viewHolder = new ShowNothingViewHolder(fragment, itemView, isOtherFragment);
        }

        return viewHolder;
    }

    @Override
    protected void bindViewHolderForRowAtIndexPath(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        // Holders of any other type, such as the header's, are left unbound.
        if (holder instanceof HomeMatchViewHolder) {
            if (indexPath.sectionIndex < matchObjects.size()) {
                ((HomeMatchViewHolder) holder).invalidate(matchObjects.get(indexPath.rowIndex), true);
            }
        }

    }

    /**
     * The header holder carries no data, so nothing is bound to it.
     */
    @Override
    protected void bindViewHolderForCustomSectionHeaderAtIndex(RecyclerView.ViewHolder holder, int sectionIndex) {
    }

    /**
     * With only one section, this title is returned for index 0.
     */
    @Override
    protected String getTitleForSectionHeaderAtIndex(int sectionIndex) {
        return "Highest Markets";
    }
}
