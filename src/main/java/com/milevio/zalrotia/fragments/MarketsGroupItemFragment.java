/*
 * Shows the markets of a single group. show() packs the market list, the group name and the source
 * into arguments. onCreateView unpacks them, titles the screen with the name and binds the list to
 * MarketsGroupItemAdapter. The adapter also receives this fragment as an
 * OnBackFromDetailInterface, so onBack lets it close the screen through the activity's back
 * handling.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MarketsGroupItemAdapter;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MarketsGroupItemFragment extends BaseFragment implements OnBackFromDetailInterface {

    public static void show(Fragment aFragment, ArrayList<MarketObject> aMarketsList, String aName, String aComingFrom) {
        MarketsGroupItemFragment f = new MarketsGroupItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("markets", aMarketsList);
        bundle.putString("name", aName);
        bundle.putString("comingFrom", aComingFrom);
        f.setArguments(bundle);
        // The second argument is false only when the source is "InPlay". aComingFrom must be
        // non-null because it is dereferenced here.
        Utils.getBaseContainerFragment(aFragment).replaceFragment(f, !aComingFrom.equalsIgnoreCase("InPlay"));
    }

    RecyclerView marketsListView;
    MarketsGroupItemAdapter marketsAdapter;
    /**
     * Replaced by the deserialized list when the "markets" argument exists; otherwise it stays
     * empty.
     */
    ArrayList<MarketObject> m_marketObjects = new ArrayList<>();
    TextView noRecordFoundTV, headingText;

    private String comingFrom = "";
    String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_markets_group, container, false);

        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        headingText = view.findViewById(R.id.headingText);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_leagues, 15);

        if (getArguments() != null) {
            if (getArguments().containsKey("markets")) {
                // Must be assigned before the adapter below is built, since the adapter is given
                // whichever list this field holds at that moment.
                m_marketObjects = (ArrayList<MarketObject>) getArguments().getSerializable("markets");
            }
            if (getArguments().containsKey("name")) {
                name = getArguments().getString("name");
                headingText.setText(name);
            }
            // If the argument is absent, comingFrom stays "".
            if (getArguments().containsKey("comingFrom")) comingFrom = getArguments().getString("comingFrom");
        }

        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs after argument parsing so the adapter gets the unpacked list and source rather than
        // the defaults.
        marketsAdapter = new MarketsGroupItemAdapter(m_marketObjects, this, comingFrom, this);
        marketsListView.setAdapter(marketsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If no "name" argument was given, the string concatenation puts "null" into the event
        // text.
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play -> Market ->  " + name + " -> Sub Item ");
    }

    @Override
    public void onBack() {
        // Back is delegated only while attached to an activity; otherwise the call does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        // The calendar is hidden on this screen.
        return false;
    }
}
