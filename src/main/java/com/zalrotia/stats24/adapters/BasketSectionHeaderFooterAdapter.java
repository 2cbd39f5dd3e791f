/*
 * Flattens bookmaker sections into one RecyclerView list with a header row, one row per match and
 * a footer row for each section. getItemCount rebuilds the header, footer and match position maps
 * on every call, and getItemViewType and onBindViewHolder read positions from those maps. While
 * binding, a static counter is reset at each header and raised after each match row, and its value
 * goes to NewBasketViewHolder, so the value depends on the order in which RecyclerView binds rows.
 * setMarketObjects swaps the list and redraws.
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
import com.zalrotia.stats24.ViewHolder.BasketFooterHolder;
import com.zalrotia.stats24.ViewHolder.BasketHeaderHolder;
import com.zalrotia.stats24.ViewHolder.NewBasketViewHolder;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasketSectionHeaderFooterAdapter extends RecyclerView.Adapter {


    /**
     * Numeric view types shared by getItemViewType and onCreateViewHolder.
     */
    private enum MyViewType {
        ShowHeaderViewType(0), ShowRowItemView(1), ShowFooterView(2);
        public final int value;

        MyViewType(int value) {
            this.value = value;
        }
    }

    private static int positionStatic = 0;
    /**
     * Static, so one counter is shared by every instance of this adapter; header binds reset it
     * and row binds raise it.
     */
    private static int isMainInfoCount = 0;
    private Boolean isCalulcatedTotalCount;
    /**
     * Filled by calculateTotalCount: header and footer maps key a flat position to its section,
     * and the match map keys a flat position to its match.
     */
    private HashMap<Integer, BookMakerObject> sectionHeaderPos;
    private HashMap<Integer, BookMakerObject> sectionFooterPos;
    private HashMap<Integer, MatchObject> matchObjects;
    List<MySectioInformation> mySectioInformations;
    private int itemCount;
    private Fragment fragment;
    private FragmentActivity fragmentActivity;
    List<BookMakerObject> marketObjects;
    OnBackFromDetailInterface backInterface;

    /**
     * The next getItemCount rebuilds the maps from the new list; row holders made earlier keep the
     * list they got at creation.
     */
    public void setMarketObjects(List<BookMakerObject> marketObjects) {
        this.marketObjects = marketObjects;
        notifyDataSetChanged();
    }

    public BasketSectionHeaderFooterAdapter(List<BookMakerObject> marketObjects, Fragment fragment, FragmentActivity fragmentActivity, OnBackFromDetailInterface backInterface) {
        this.marketObjects = marketObjects;
        this.mySectioInformations = new ArrayList<MySectioInformation>();
        isCalulcatedTotalCount = false;
        itemCount = 0;
        this.fragment = fragment;
        this.fragmentActivity = fragmentActivity;
        sectionHeaderPos = new HashMap<Integer, BookMakerObject>();
        sectionFooterPos = new HashMap<Integer, BookMakerObject>();
        matchObjects = new HashMap<Integer, MatchObject>();
        this.backInterface = backInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every type other than header and footer, the row value included, makes a
        // NewBasketViewHolder.
        if (MyViewType.ShowHeaderViewType.value == viewType) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            BasketHeaderHolder headerViewHolder = new BasketHeaderHolder(fragment, header);
            return headerViewHolder;
        } else if (MyViewType.ShowFooterView.value == viewType) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_footer, parent, false);
            BasketFooterHolder footerViewHolder = new BasketFooterHolder(fragment, footer);
            return footerViewHolder;
        } else {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_adapter_row, parent, false);
            NewBasketViewHolder rowViewHolder = new NewBasketViewHolder(fragment, fragmentActivity, row, this, marketObjects, backInterface);
            return rowViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BasketHeaderHolder) {
            BasketHeaderHolder headerHolder = (BasketHeaderHolder) holder;
            BookMakerObject info = sectionHeaderPos.get(position);
            headerHolder.invalidate(info);
            // Restart the per-section row counter when a header is bound.
            isMainInfoCount = 0;
        } else if (holder instanceof BasketFooterHolder) {
            BasketFooterHolder footerHolder = (BasketFooterHolder) holder;
            footerHolder.invalidate(sectionFooterPos.get(position));
        } else if (holder instanceof NewBasketViewHolder) {
            NewBasketViewHolder rowHolder = (NewBasketViewHolder) holder;
            MatchObject matchObject = matchObjects.get(position);
            // Passes the counter's current value, then raises it. When rows bind in order right
            // after their header, the first row of a section gets 0, the next 1 and so on;
            // scrolling back up or binding out of order gives other values.
            rowHolder.invalidate(matchObject, false, isMainInfoCount);
            isMainInfoCount++;
        }

    }


    @Override
    public int getItemCount() {

        // Rebuilds the maps on every count call, so bindings always follow the current
        // marketObjects.
        calculateTotalCount();
        return itemCount;
    }

    /**
     * Places header at tempCount, matches right after, then the footer. With sections of 3 and 0
     * matches: header 0, rows 1 to 3, footer 4, then header 5 and footer 6, and itemCount is 2 + 4
     * + 1 = 7.
     */
    public void calculateTotalCount() {

        matchObjects.clear();
        sectionHeaderPos.clear();
        sectionFooterPos.clear();
        mySectioInformations.clear();

        // One slot per section for headers first; the loop adds matches plus one footer per
        // section.
        itemCount = getTotalNumberOfSections();
        int tempCount = 0;
        for (int section = 0; section < marketObjects.size(); section++) {
            itemCount += getSectionRowCountPlusOneForFooter(section);
            int rowsCount = tempCount + getSectionRowCount(section);
            //Footer follows the section rows; the next header comes right after it
            sectionHeaderPos.put(tempCount, marketObjects.get(section));
            sectionFooterPos.put(rowsCount + 1, marketObjects.get(section));
            mySectioInformations.add(new MySectioInformation(tempCount, getSectionRowCount(section), rowsCount + 1));

            // Move past the header to the first match slot.
            tempCount += 1;
            for (int row = 0; row < marketObjects.get(section).getMatchesArray().size(); row++) {
                matchObjects.put(tempCount, marketObjects.get(section).getMatchesArray().get(row));
                tempCount += 1;

            }
            // Same as tempCount + 1 after the inner loop: skips the footer slot to reach the next
            // header.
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
        // Adds one for the footer; unlike the guarded version in AdvanceSearchAdapter, there is no
        // null check here.
        return marketObjects.get(section).getMatchesArray().size() + 1;
    }

    public int getSectionRowCount(int section) {
        return marketObjects.get(section).getMatchesArray().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header wins when checked first, though header and footer positions never coincide; a
        // position in neither map is a match row.
        Boolean isHeaderRow = isHeader(position);
        Boolean isFooterRow = isFooter(position);

        if (isHeaderRow) {
            return MyViewType.ShowHeaderViewType.value;
        } else if (isFooterRow) {
            return MyViewType.ShowFooterView.value;
        } else return MyViewType.ShowRowItemView.value;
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
    public long getItemId(int position) {
        // The id is the flat position, so it names the slot rather than the match in it.
        return position;
    }
}
