/*
 * Lists the markets of one group and records the user's choice, with behaviour set by comingFrom.
 * In "InPlay" mode selection is single: tapping a market stores it in
 * Constants.LIVE_SELECTED_MARKET and calls backFromDetailInterface.onBack(). The row matching the
 * current selection is drawn orange with a tick. In "BetHunt" mode selection is multiple: tapping
 * toggles the market and copies its new state to every market with the same id across all groups
 * held by SingletonDataClass. It then sets HomeActivity.flagGroupMarketModified and redraws the
 * list.
 */
package com.milevio.zalrotia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.utilities.SingletonDataClass;

import java.util.ArrayList;
import java.util.List;

public class MarketsGroupItemAdapter extends RecyclerView.Adapter<MarketsGroupItemAdapter.ViewHolder> {
    /**
     * Supplies the activity resources used for row colours.
     */
    Fragment fragment;
    /**
     * Called after an InPlay pick; not used in BetHunt mode.
     */
    OnBackFromDetailInterface backFromDetailInterface;
    private List<MarketObject> marketObjects;
    private String comingFrom;

    public MarketsGroupItemAdapter(List<MarketObject> marketObjects, Fragment fragment, String comingFrom, OnBackFromDetailInterface backFromDetailInterface) {
        this.fragment = fragment;
        this.marketObjects = marketObjects;
        this.backFromDetailInterface = backFromDetailInterface;
        this.comingFrom = comingFrom;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MarketsGroupItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_markets_single, parent, false);
        return new MarketsGroupItemAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MarketsGroupItemAdapter.ViewHolder holder, int position) {
        holder.invalidate(marketObjects.get(holder.getAbsoluteAdapterPosition()), comingFrom, position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (marketObjects != null) return marketObjects.size();
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Provide a reference to the type of views you're using
        public TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        /**
         * Orange rows get the tick drawable on the right of the text and black rows get none, so
         * the tick and the colour always change together.
         */
        private void setTextViewDesign(int colorRes) {
            textView.setTextColor(fragment.requireActivity().getResources().getColor(colorRes));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, colorRes == R.color.stats_orange_v3 ? R.drawable.ic_tick_orange_v3 : 0, 0);
        }

        public void invalidate(MarketObject i_object, String comingFrom, int position) {
            textView.setText(i_object != null && i_object.marketName.length() > 0 ? i_object.marketName : "");
            if (comingFrom.equalsIgnoreCase("InPlay")) {
                // Without a live selection every row is black.
                if (Constants.LIVE_SELECTED_MARKET != null) {
                    // An item that is null or has marketId 0 is shown unselected.
                    if (i_object != null && i_object.marketId != 0) {
                        // For example, with selected marketId 7, the row with id 7 turns orange
                        // with a tick and a row with id 9 stays black.
                        int color_res = (i_object.marketId == Constants.LIVE_SELECTED_MARKET.marketId) ? R.color.stats_orange_v3 : R.color.stats_black_v3;
                        setTextViewDesign(color_res);
                    } else {
                        setTextViewDesign(R.color.stats_black_v3);
                    }
                } else {
                    setTextViewDesign(R.color.stats_black_v3);
                }
                textView.setOnClickListener(v -> {
                    // The tapped object itself becomes the selection; rows here and in the group
                    // list match it by marketId.
                    Constants.LIVE_SELECTED_MARKET = i_object;
                    backFromDetailInterface.onBack();
                });
            } else if (comingFrom.equalsIgnoreCase("BetHunt")) {
                if (i_object != null) {
                    int selectedRes = !i_object.isSelected ? R.color.stats_black_v3 : R.color.stats_orange_v3;
                    setTextViewDesign(selectedRes);
                } else {
                    setTextViewDesign(R.color.stats_black_v3);
                }
                textView.setOnClickListener(v -> {
                    if (i_object != null) {
                        // After toggleSelection, the loop copies this object's isSelected to each
                        // market with the same id in every group. A market listed in several
                        // groups therefore ends up with one shared state.
                        i_object.toggleSelection();
                        ArrayList<MarketGroupObject> marketGroupObjectArrayList = SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList();
                        for (int i = 0; i < marketGroupObjectArrayList.size(); i++) {
                            for (int j = 0; j < marketGroupObjectArrayList.get(i).marketsList.size(); j++) {
                                if (marketGroupObjectArrayList.get(i).marketsList.get(j).marketId == i_object.marketId) {
                                    marketGroupObjectArrayList.get(i).marketsList.get(j).isSelected = i_object.isSelected;
                                }
                            }
                        }
                    }
                    // The flag is set on every tap, even when the row has no object.
                    HomeActivity.flagGroupMarketModified = true;
                    // Full redraw so the tapped row picks up its new colour and tick.
                    MarketsGroupItemAdapter.this.notifyDataSetChanged();
                });
            }
        }
    }
}
