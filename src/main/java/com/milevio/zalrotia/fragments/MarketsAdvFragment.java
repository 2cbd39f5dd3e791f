/*
 * Lets the user pick one or more markets from a searchable list, where the first row acts as "Any"
 * and a row's visibility field doubles as its checked mark. show() writes the full list, the
 * current selection and a market id into the caller's bundle, sets it as arguments and pushes the
 * fragment through the base container. Each click updates selectedMarketsList, keeps row 0 checked
 * only while nothing else is, and writes the chosen ids as a comma string to SingletonDataClass.
 * On destroy the selection is written back into the same bundle object, which is how the caller
 * reads the result.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MarketAdvAdapter;
import com.milevio.zalrotia.interfaces.OnItemClickInterface;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.utilities.SingletonDataClass;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MarketsAdvFragment extends BaseFragment implements OnItemClickInterface {

    public static final String TAG_UPDATED_MARKET = "TAG_UPDATED_MARKET";
    /**
     * onCreate sets this shared static to 2.
     */
    public static int flag = 0;
    /**
     * isModified records a click during this visit; isAlreadySelectedValue records that a
     * selection was passed in. onDestroy uses both.
     */
    boolean isModified = false, isAlreadySelectedValue = false;
    MarketAdvAdapter adapter;
    String marketID = "";
    ArrayList<MarketObject> marketsArrayList, selectedMarketsList;
    RecyclerView listView;
    Bundle bundle;

    public static MarketsAdvFragment show(Fragment fragment, ArrayList<MarketObject> models, ArrayList<MarketObject> selectedValues, String marketID, Bundle bundle) {
        MarketsAdvFragment marketsFragment = new MarketsAdvFragment();
        // The caller's own bundle becomes the arguments, so the caller still holds the object that
        // onDestroy later writes results into.
        bundle.putSerializable("TAG_MODEL_MARKETS", models);
        bundle.putSerializable("SELECTED_VALUES", selectedValues);
        bundle.putString("MARKET_ID", marketID);
        marketsFragment.setArguments(bundle);
        Utils.getBaseContainerFragment(fragment).replaceFragment(marketsFragment, true);
        return marketsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        marketsArrayList = (ArrayList<MarketObject>) bundle.getSerializable("TAG_MODEL_MARKETS");
        selectedMarketsList = (ArrayList<MarketObject>) bundle.getSerializable("SELECTED_VALUES");
        marketID = bundle.getString("MARKET_ID");

        // Each preselected market is checked by matching marketId against the full list; with no
        // selection, only row 0 (Any) is checked and an empty selection list is created so later
        // clicks can add to it.
        if (selectedMarketsList != null && selectedMarketsList.size() > 0) {
            isAlreadySelectedValue = true;
            for (MarketObject marketObject : selectedMarketsList) {
                for (int i = 0; i < marketsArrayList.size(); i++) {
                    if (marketsArrayList.get(i).marketId == marketObject.marketId) {
                        marketsArrayList.get(i).setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        } else {
            isAlreadySelectedValue = false;
            selectedMarketsList = new ArrayList<>();
            if (marketsArrayList != null && marketsArrayList.get(0) != null)
                marketsArrayList.get(0).setVisibility(View.VISIBLE);
        }

        isModified = false;
        flag = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_adv_market, container, false);

        adapter = new MarketAdvAdapter(getActivity(), marketID, marketsArrayList, this);
        listView = rootView.findViewById(R.id.list_adv_market);
        listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        listView.setAdapter(adapter);

        addSearchView(rootView);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // While text is present the search icon is removed, and the cross shown in
                    // afterTextChanged takes its place.
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                } else {
                    searchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.drawable.ic_search_icon_grey_v3, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    crossText.setVisibility(View.VISIBLE);

                } else {
                    crossText.setVisibility(View.GONE);
                }
                // The adapter is filtered on every edit, including back to empty text.
                adapter.getFilter().filter(searchView.getText().toString());
            }
        });
        return rootView;
    }

    @Override
    public void onItemClick(int id1, int id2, int position) {
        MarketObject model = marketsArrayList.get(position);
        SingletonDataClass.getInstance().getSelectedMarketIds();

        // Choosing Any clears every selection and unchecks every row; the toggle below then checks
        // the clicked row.
        if (model.marketName.equalsIgnoreCase("Any")) {
            selectedMarketsList.clear();
            for (MarketObject marketObject : marketsArrayList) {
                marketObject.visibility = View.GONE;
            }
        } else {
            removeAnyIfSelected();
            if (!hasItem(model)) {
                selectedMarketsList.add(model);
            } else {
                removeItem(model);
            }
        }
        marketsArrayList.get(position).toggleVisibility();

        // Row 0 is checked exactly when the selection is empty. E.g. selection {3, 7}: clicking 7
        // leaves {3} and row 0 unchecked; clicking 3 then leaves {} and row 0 checked.
        if (marketsArrayList != null && marketsArrayList.get(0) != null) {
            if (selectedMarketsList.size() <= 0)
                marketsArrayList.get(0).visibility = View.VISIBLE;
            else
                marketsArrayList.get(0).visibility = View.GONE;
        }

        updateSelectedMarketIds();
        adapter.notifyDataSetChanged();
        isModified = true;
    }

    public void removeAnyIfSelected() {
        // Only marketId is compared by hasItem and removeItem, so this probe with id 0 matches any
        // selected entry with id 0, whatever its name.
        MarketObject obj = new MarketObject();
        obj.marketId = 0;
        obj.marketName = "Any";

        if (hasItem(obj)) {
            removeItem(obj);
        }

    }

    public boolean hasItem(MarketObject obj) {
        for (MarketObject object : selectedMarketsList) {
            if (object.marketId == obj.marketId)
                return true;
        }
        return false;
    }

    public void removeItem(MarketObject obj) {
        for (MarketObject object : selectedMarketsList) {
            if (object.marketId == obj.marketId) {
                // Removing inside the for-each is followed at once by break, so the iterator is
                // never advanced after the list changes.
                selectedMarketsList.remove(object);
                break;
            }
        }
    }

    public void updateSelectedMarketIds() {
        String topValueIds = "";
        for (MarketObject modal : selectedMarketsList) {
            // Ids are joined with a trailing comma, e.g. markets 3 and 7 give "3,7,"; an empty
            // selection gives "".
            topValueIds = topValueIds + modal.marketId + ",";
        }
        SingletonDataClass.getInstance().setSelectedMarketIds(topValueIds);
    }

    @Override
    public void onDestroy() {
        // If the user changed nothing and nothing was preselected, an empty list is returned
        // rather than any list state built in onCreate.
        if (!isModified && !isAlreadySelectedValue) {
            selectedMarketsList.clear();
        }
        bundle.putSerializable(TAG_UPDATED_MARKET, selectedMarketsList);
        // Set on every destroy, whether or not the selection changed.
        bundle.putBoolean("is_value_updated", true);
        super.onDestroy();
    }
}
