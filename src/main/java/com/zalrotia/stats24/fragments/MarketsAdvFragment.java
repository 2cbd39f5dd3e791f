/*
 * Lets the user pick one or several markets from a list passed in the arguments, and returns the
 * choice through that same arguments Bundle. onCreate reads the full list and any earlier
 * selection and marks matching entries by M_ID. In the starting single-selection mode a tap
 * returns that market at once. The select button switches to multi-selection, where taps toggle
 * ticks and the done button returns the collected list. Either way the result is stored under
 * TAG_UPDATED_MARKET with is_value_updated set to true, and the fragment pops itself off the back
 * stack.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrotia.stats24.Models.ModelMarkets;
import com.zalrotia.stats24.adapters.MarketAdvAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;

public class MarketsAdvFragment extends Fragment {

    public static final String TAG_UPDATED_MARKET = "TAG_UPDATED_MARKET";
    ArrayList<ModelMarkets> marketsArrayList;
    MarketAdvAdapter adapter;
    ListView listView;
    Button bt_done_market, bt_select_market;
    // 1 = single selection, 2 = multiple selection
    public static int flag;
    /**
     * Holds the current choice. Matching against it is by M_ID, so two objects with the same id
     * count as one market.
     */
    ArrayList<ModelMarkets> selectedMarketsList;
    Bundle bundle;
    /**
     * isModified becomes true after any list tap; isAlreadySelectedValue records whether the
     * caller passed a non-empty earlier selection.
     */
    boolean isModified = false;
    boolean isAlreadySelectedValue = false;
    public MarketsAdvFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getArguments();


        // Both lists arrive as Serializable extras keyed TAG_MODEL_MARKETS and SELECTED_VALUES;
        // the selection may be absent or empty.
        marketsArrayList = (ArrayList<ModelMarkets>) bundle.getSerializable("TAG_MODEL_MARKETS");

        selectedMarketsList = (ArrayList<ModelMarkets>) bundle.getSerializable("SELECTED_VALUES");

        if(selectedMarketsList!=null &&  selectedMarketsList.size()>0) {
            isAlreadySelectedValue = true;
            for (ModelMarkets modelMarkets : selectedMarketsList) {
                for (int i = 0; i < marketsArrayList.size(); i++) {
                    // The first entry with the same M_ID takes the earlier entry's state through
                    // setVisibility, and the break stops the search at that match.
                    if (marketsArrayList.get(i).M_ID.equals(modelMarkets.M_ID)) {
                        marketsArrayList.get(i).setVisibility(modelMarkets);
                        break;
                    }
                }
            }
        }else{
            isAlreadySelectedValue = false;
            selectedMarketsList = new ArrayList<>();

        }

        isModified = false;
        // flag is static and shared, so every new instance starts back in single-selection mode.
        flag=1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_adv_market, container, false);



        if (marketsArrayList == null) {
            marketsArrayList = new ArrayList<>();
        }

        adapter = new MarketAdvAdapter(getActivity(), marketsArrayList);
        listView = view.findViewById(R.id.list_adv_market);
        bt_done_market = view.findViewById(R.id.btn_done_market);
        bt_select_market = view.findViewById(R.id.btn_select_market);

        bt_done_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing was tapped and there was no earlier selection, the caller receives
                // an empty list.
                if(isModified == false && isAlreadySelectedValue == false){
                    selectedMarketsList.clear();
                }


                // Results are written into the arguments Bundle object itself, so code holding
                // that Bundle can read them after the immediate pop.
                bundle.putSerializable(TAG_UPDATED_MARKET, selectedMarketsList);
                bundle.putBoolean("is_value_updated", true);
                getFragmentManager().popBackStackImmediate();
            }
        });

        listView.setAdapter(adapter);

        bt_select_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = 2;
                // Setting the adapter again makes the ListView rebind every row now that flag has
                // changed.
                listView.setAdapter(adapter);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(flag==2) {
                    ModelMarkets item = (ModelMarkets) parent.getAdapter().getItem(position);
                    item.toggleVisibility();

                    MarketAdvAdapter.ViewHolder holder = (MarketAdvAdapter.ViewHolder) view.getTag();
                    // The tapped row's tick views are updated directly from the item's new state
                    // instead of notifying the adapter.
                    holder.iv_tick.setVisibility(item.visibility_tick);
                    holder.iv_untick.setVisibility(item.visibility_untick);

                    // Toggles by id: an absent market is added, and a present one is removed.
                    if (!hasItem(item))
                        selectedMarketsList.add(item);
                    else
                        removeItem(item);
                }else{
                    ModelMarkets item = (ModelMarkets) parent.getAdapter().getItem(position);
                    // Single mode replaces any earlier selection with just the tapped market and
                    // returns at once.
                    selectedMarketsList.clear();
                    selectedMarketsList.add(item);

                    bundle.putSerializable(TAG_UPDATED_MARKET,selectedMarketsList);
                    bundle.putBoolean("is_value_updated",true);
                    getFragmentManager().popBackStackImmediate();

                }

                isModified = true;
            }
        });

        return view;
    }

    /**
     * Compares by M_ID rather than object identity, so a separate copy of a selected market is
     * still found.
     */
    public boolean hasItem(ModelMarkets itemToFound) {
        for(ModelMarkets value : selectedMarketsList) {
            if (value.M_ID.equals(itemToFound.M_ID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Helper fun to remove the selected market with the same id from the list
     *
     * @param item
     */
    public void removeItem(ModelMarkets item) {

        // Breaking right after remove ends the for-each before its iterator advances again, which
        // avoids ConcurrentModificationException. Only the first id match is removed.
        for(ModelMarkets value : selectedMarketsList) {
            if (value.M_ID.equals(item.M_ID)) {
                selectedMarketsList.remove(value);
                break;
            }
        }
    }


}
