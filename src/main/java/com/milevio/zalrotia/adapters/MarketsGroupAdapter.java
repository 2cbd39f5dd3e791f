/*
 * Lists market groups for a picker that serves two screens, told apart by the comingFrom string
 * "InPlay" or "BetHunt". Tapping a group that has a name and markets opens
 * MarketsGroupItemFragment with that group's markets. Tapping any other group clears both the live
 * selected market and the bet-hunt selection and closes the screen. In InPlay mode the group
 * holding Constants.LIVE_SELECTED_MARKET is drawn orange with that market's name, and with no
 * selection only the "Any" group is orange. In BetHunt mode each group shows how many of its
 * markets are selected.
 */
package com.milevio.zalrotia.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.fragments.MarketsGroupItemFragment;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.utilities.SingletonDataClass;

import java.util.List;
import java.util.Objects;

public class MarketsGroupAdapter extends RecyclerView.Adapter<MarketsGroupAdapter.ViewHolder> {
    /**
     * Used as given, not copied; null yields an empty list.
     */
    private final List<MarketGroupObject> marketObjects;
    private final Fragment referenceFragment;
    /**
     * Mode string compared case-insensitively against "InPlay" and "BetHunt"; any other value
     * leaves the colours and market text as the layout or an earlier bind set them.
     */
    private final String comingFrom;
    public MarketsGroupAdapter(List<MarketGroupObject> marketObjects, String i_comingFrom, Fragment i_referenceFragment) {
        this.marketObjects = marketObjects;
        this.referenceFragment = i_referenceFragment;
        this.comingFrom = i_comingFrom;
    }

    @NonNull
    @Override
    public MarketsGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_markets_group, parent, false);
        return new MarketsGroupAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketsGroupAdapter.ViewHolder holder, int position) {
        holder.invalidate(marketObjects.get(position), comingFrom);
    }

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

        public RelativeLayout rlContainer;
        public ImageView img_arrow;
        public TextView tvGroupName, tvMarketName;

        ViewHolder(View itemView) {
            super(itemView);
            rlContainer = itemView.findViewById(R.id.rlContainer);
            img_arrow = itemView.findViewById(R.id.img_arrow);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            tvMarketName = itemView.findViewById(R.id.tvMarketName);
        }

        /**
         * Applies one colour resource to both labels and tints the arrow with it, so a row is
         * drawn wholly orange or wholly black.
         */
        private void setTextViewDesign(int colorRes) {
            tvGroupName.setTextColor(referenceFragment.requireActivity().getResources().getColor(colorRes));
            tvMarketName.setTextColor(referenceFragment.requireActivity().getResources().getColor(colorRes));
            img_arrow.setColorFilter(ContextCompat.getColor(referenceFragment.requireContext(), colorRes), PorterDuff.Mode.SRC_IN);
        }

        public void invalidate(MarketGroupObject i_object, String comingFrom) {

            tvGroupName.setText(i_object != null && i_object.getGroupName().length() > 0 ? i_object.groupName : "");
            rlContainer.setOnClickListener(v -> {
                // A group with markets opens its market list; otherwise the
                // selection is cleared and the screen is closed
                if (i_object != null && i_object.getGroupName().length() > 0 && i_object.marketsList.size() > 0) {
                    MarketsGroupItemFragment.show(referenceFragment, i_object.marketsList, i_object.groupName, comingFrom);
                } else {
                    Constants.LIVE_SELECTED_MARKET = null;
                    SingletonDataClass.getInstance().clearBetHuntMarketsSelection();
                    // Redraws the rows without a highlight before the screen closes.
                    notifyDataSetChanged();
                    // getActivity() is null once the fragment is detached, in which case the back
                    // step is skipped.
                    if (referenceFragment.getActivity()!= null) {
                        referenceFragment.getActivity().onBackPressed();
                    }
                }
            });
            // The "Any" group has no market name or arrow; a null group throws
            // NullPointerException here.
            tvMarketName.setVisibility(Objects.requireNonNull(i_object).groupName.equalsIgnoreCase("Any") ? View.GONE : View.VISIBLE);
            img_arrow.setVisibility(Objects.requireNonNull(i_object).groupName.equalsIgnoreCase("Any") ? View.GONE : View.VISIBLE);

            if (comingFrom.equalsIgnoreCase("InPlay")) {
                // With nothing selected, only the "Any" group is highlighted.
                if (Constants.LIVE_SELECTED_MARKET == null) {
                    int color_res = Objects.requireNonNull(i_object).groupName.equalsIgnoreCase("Any") ? R.color.stats_orange_v3 : R.color.stats_black_v3;
                    setTextViewDesign(color_res);
                } else {
                    // Starts black with empty text, so only a group that actually contains the
                    // selected market gets highlighted.
                    setTextViewDesign(R.color.stats_black_v3);
                    tvMarketName.setText("");
                    if (i_object.marketsList.size() > 0) {
                        for (int i = 0; i < i_object.marketsList.size(); i++) {
                            // Id 0 never matches. For example, with selected marketId 12, the
                            // group holding a market with id 12 turns orange and shows its name,
                            // and the loop stops at that first match.
                            if (i_object.marketsList.get(i).marketId != 0 && i_object.marketsList.get(i).marketId == Constants.LIVE_SELECTED_MARKET.marketId) {
                                setTextViewDesign(R.color.stats_orange_v3);
                                tvMarketName.setText(Constants.LIVE_SELECTED_MARKET.marketName);
                                break;
                            }
                        }
                    }
                }
            } else if (comingFrom.equalsIgnoreCase("BetHunt")) {
                // For example, 2 selected out of 5 gives "2 of 5 markets selected.". A group with
                // no markets shows no text.
                if (i_object.marketsList.size() > 0) {
                    int selectedCount = 0;
                    for (int i = 0; i < i_object.marketsList.size(); i++) {
                        // Null entries are not counted as selected but still count toward the
                        // total, which is taken from the list size.
                        if (i_object.marketsList.get(i) != null && i_object.marketsList.get(i).isSelected) {
                            selectedCount++;
                        }
                    }
                    tvMarketName.setText(selectedCount + " of " + i_object.marketsList.size() + " markets selected.");
                } else {
                    tvMarketName.setText("");
                }
            }
        }
    }


}
