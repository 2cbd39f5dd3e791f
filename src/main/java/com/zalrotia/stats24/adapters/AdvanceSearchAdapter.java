/*
 * Flattens a list of bookmaker sections into one RecyclerView list in which each section shows as
 * a header row, one row per match and a footer row. getItemCount rebuilds three position maps
 * (header, footer, match) on every call, and getItemViewType and onBindViewHolder look positions
 * up in those maps, so they see the layout from the most recent count. Headers use an empty layout
 * with BasketHeaderHolder, match rows use AdvanceViewHolder with the adapter's mode and back
 * interface, and footers use AdvanceAllHolder with the mode and bet type.
 */
package com.zalrotia.stats24.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Models.MySectioInformation;
import com.zalrotia.stats24.ViewHolder.AdvanceAllHolder;
import com.zalrotia.stats24.ViewHolder.AdvanceViewHolder;
import com.zalrotia.stats24.ViewHolder.BasketHeaderHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvanceSearchAdapter extends RecyclerView.Adapter {


    /**
     * Numeric view types produced by getItemViewType and matched again in onCreateViewHolder to
     * pick the layout and holder.
     */
    private enum ViewType {
        ShowHeaderViewType(0), ShowRowItemView(1), ShowFooterView(2);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    private static int positionStatic = 0;
    private static int isMainInfoCount = 0;

    /**
     * Filled only by calculateTotalCount: header and footer maps key a flat position to its
     * section, and the match map keys a flat position to the match shown there.
     */
    private HashMap<Integer, BookMakerObject> sectionHeaderPos = new HashMap<Integer, BookMakerObject>();
    private HashMap<Integer, BookMakerObject> sectionFooterPos = new HashMap<Integer, BookMakerObject>();
    private HashMap<Integer, MatchObject> matchObjects = new HashMap<Integer, MatchObject>();
    /**
     * One entry per section recording its header position, its match count and its footer
     * position.
     */
    List<MySectioInformation> mySectioInformations = new ArrayList<MySectioInformation>();
    private int itemCount = 0;
    Fragment fragment;
    FragmentActivity fragmentActivity;
    List<BookMakerObject> marketObjects;

    String mode;
    String betType;

    OnBackFromDetailInterface backInterface;

    public AdvanceSearchAdapter(Fragment fragment, FragmentActivity fragmentActivity, List<BookMakerObject> marketObjects, String modeS, String betType, OnBackFromDetailInterface backInterface) {
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        this.marketObjects = marketObjects;
        this.mode = modeS;
        this.betType = betType;
        this.backInterface  = backInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType yields only the three enum values, so one of these branches matches
        // every type it returns.
        if (ViewType.ShowHeaderViewType.value == viewType) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            BasketHeaderHolder headerViewHolder = new BasketHeaderHolder(fragment, header);
            return headerViewHolder;
        } else if (ViewType.ShowFooterView.value == viewType) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_show_all, parent, false);
            AdvanceAllHolder advanceAllHolder = new AdvanceAllHolder(fragment, footer);
            return advanceAllHolder;
        } else if (ViewType.ShowRowItemView.value == viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_adapter_row, parent, false);
            AdvanceViewHolder advanceViewHolder = new AdvanceViewHolder(fragment, fragmentActivity, row, backInterface);
            return advanceViewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class tells which kind of slot this is; the position then keys into the map
        // for that kind, as built by the last getItemCount call.
        if (holder instanceof BasketHeaderHolder) {
            BasketHeaderHolder headerHolder = (BasketHeaderHolder) holder;
            BookMakerObject info = sectionHeaderPos.get(position);
            headerHolder.invalidate(info);
            isMainInfoCount = 0;
        } else if (holder instanceof AdvanceAllHolder) {
            AdvanceAllHolder advanceAllHolder = (AdvanceAllHolder) holder;
            advanceAllHolder.invalidate(mode, betType, sectionFooterPos.get(position));
        } else if (holder instanceof AdvanceViewHolder) {
            AdvanceViewHolder rowHolder = (AdvanceViewHolder) holder;
            MatchObject matchObject = matchObjects.get(position);
            rowHolder.invalidate(mode, matchObject, false);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Header is checked first, but the two never clash: a footer lies at least one past its
        // own header and sections do not overlap. Any position in neither map is a match row.
        Boolean isHeaderRow = isHeader(position);
        Boolean isFooterRow = isFooter(position);

        if (isHeaderRow) {
            return ViewType.ShowHeaderViewType.value;
        } else if (isFooterRow) {
            return ViewType.ShowFooterView.value;
        } else return ViewType.ShowRowItemView.value;
    }

    public boolean isHeader(int position) {

        if (sectionHeaderPos.get(position) != null) {
            return true;
        }
        return false;
    }

    public boolean isFooter(int position) {

        boolean isFooter = false;
        if (this.sectionFooterPos.get(position) != null) {

            isFooter = true;
        } else {

            isFooter = false;
        }

        return isFooter;
    }


    @Override
    public int getItemCount() {

        // Recomputes the whole layout each time RecyclerView asks for the count, so a changed
        // marketObjects list is picked up on the next count.
        calculateTotalCount();
        return itemCount;
    }

    /**
     * Lays sections end to end: header at tempCount, matches at the following positions, footer
     * after them. With sections of 2 and 1 matches: header 0, rows 1 and 2, footer 3, then header
     * 4, row 5, footer 6, and itemCount is 2 + 3 + 2 = 7.
     */
    public void calculateTotalCount() {

        matchObjects.clear();
        sectionHeaderPos.clear();
        sectionFooterPos.clear();
        mySectioInformations.clear();

        // Starts with one slot per section for the headers; the loop then adds each section's
        // matches plus one footer, so each section costs its match count plus 2.
        itemCount = getTotalNumberOfSections();
        int tempCount = 0;
        for (int section = 0; section < marketObjects.size(); section++) {
            itemCount += getSectionRowCountPlusOneForFooter(section);
            int rowsCount = tempCount + getSectionRowCount(section);
            //Footer follows the section rows; the next header comes right after it
            sectionHeaderPos.put(tempCount, marketObjects.get(section));
            sectionFooterPos.put(rowsCount + 1, marketObjects.get(section));
            mySectioInformations.add(new MySectioInformation(tempCount, getSectionRowCount(section), rowsCount + 1));

            // Step past the header to the first match position.
            tempCount += 1;
            for (int row = 0; row < marketObjects.get(section).getMatchesArray().size(); row++) {
                matchObjects.put(tempCount, marketObjects.get(section).getMatchesArray().get(row));
                tempCount += 1;

            }
            // Jump past the footer to where the next header goes; after the inner loop this is the
            // same as tempCount + 1.
            tempCount = rowsCount + 2;
            System.out.print("");
        }
    }


    /**
     * Returns the total number of sections.
     *
     * @return the total number of sections.
     */
    public int getTotalNumberOfSections() {
        return marketObjects.size();
    }


    /**
     * Returns the number of rows in the specified section plus one for its footer.
     *
     * @param section the section index (starting from zero).
     * @return the number of rows in the section plus one.
     */
    public int getSectionRowCountPlusOneForFooter(int section) {
        // A null list, section or match list counts as zero matches, so the result is 1 for the
        // footer alone.
        if (marketObjects == null || marketObjects.get(section) == null || marketObjects.get(section).getMatchesArray() == null)
            return 1;
        else return marketObjects.get(section).getMatchesArray().size() + 1;
    }

    /**
     * Match count of a section, without the null checks of the method above.
     */
    public int getSectionRowCount(int section) {
        return marketObjects.get(section).getMatchesArray().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so it belongs to the slot, not to the match shown in it.
        return position;
    }
}
