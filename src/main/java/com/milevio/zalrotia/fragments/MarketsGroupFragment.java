/*
 * Shows a list of market groups whose contents depend on the "comingFrom" argument: the full group
 * list held by SingletonDataClass, that list filtered against the bet-hunt markets, or that list
 * filtered against markets fetched live when the source is "InPlay". show() packs the arguments
 * and pushes the fragment. onCreateView binds m_marketObjects to the adapter. onResume,
 * pull-to-refresh and date changes all reload through callAPIEndPoint. parseAPIData rewrites the
 * shared list in place and puts an "Any" group at its head, so the adapter must be notified after
 * each rewrite.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MarketsGroupAdapter;
import com.milevio.zalrotia.models.MarketGroupObject;
import com.milevio.zalrotia.models.MarketObject;
import com.milevio.zalrotia.services.LiveNowMatchService;
import com.milevio.zalrotia.utilities.SingletonDataClass;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MarketsGroupFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * A null bundle is replaced by a new one; otherwise "comingFrom" is added to the caller's own
     * bundle before it becomes the arguments.
     */
    public static void show(Fragment aFragment, String aComingFrom, Bundle aBundle) {
        MarketsGroupFragment f = new MarketsGroupFragment();
        if (aBundle == null) aBundle = new Bundle();
        aBundle.putString("comingFrom", aComingFrom);
        f.setArguments(aBundle);
        Utils.getBaseContainerFragment(aFragment).replaceFragment(f, true);
    }

    RecyclerView marketsListView;
    MarketsGroupAdapter marketsAdapter;
    /**
     * The adapter holds this same list, so it is always cleared and refilled in place, never
     * reassigned.
     */
    List<MarketGroupObject> m_marketObjects = new ArrayList<>();
    /**
     * Holds the last non-empty live market list; a fetch error empties it.
     */
    List<MarketObject> liveMarketsHeaderList = new ArrayList<>();
    TextView noRecordFoundTV;
    /**
     * Arguments captured in onCreate so that onDestroy can write into them.
     */
    Bundle bundle;

    private String comingFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_markets_group, container, false);

        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        marketsListView = view.findViewById(R.id.rcv_matchesListView);
        // swipeRefreshLayout, a field inherited from BaseFragment, must be looked up before it is
        // handed to the loader setup and given its refresh listener.
        setUpLoaderListView(view, swipeRefreshLayout, R.layout.shimmer_loader_leagues, 15);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Without the argument comingFrom stays "", which matches neither "InPlay" nor "BetHunt",
        // so the full group list is shown.
        if (getArguments() != null && getArguments().containsKey("comingFrom"))
            comingFrom = getArguments().getString("comingFrom");

        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built after comingFrom is read so the adapter receives the real source.
        marketsAdapter = new MarketsGroupAdapter(m_marketObjects, comingFrom, this);
        marketsListView.setAdapter(marketsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        // Reloads on every resume, including a return from a child screen.
        callAPIEndPoint();
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> In-Play -> Market -> Market Listings  ");
    }

    private void callAPIEndPoint() {
        noRecordFoundTV.setVisibility(View.INVISIBLE);
        // Nothing can be shown or filtered without the master group list, so the method toasts and
        // returns, leaving the displayed list as it was.
        if (SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList() == null || SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList().size() == 0) {
            Toast.makeText(MainApplication.getAppActivity(), "No markets data available at the moment. Please try restarting application.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!comingFrom.equalsIgnoreCase("InPlay")) {
            m_marketObjects.clear();
            // If the bet-hunt list is null or empty, parseAPIData skips filtering, and the
            // just-cleared list ends up holding only the "Any" group.
            if (comingFrom.equalsIgnoreCase("BetHunt")) parseAPIData(SingletonDataClass.getInstance().getBetHuntMarketsArrayList());
            else m_marketObjects.addAll(SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList());
            marketsAdapter.notifyDataSetChanged();
        } else {
            // The InPlay list is not cleared here; it changes only when the asynchronous result
            // arrives.
            fetchLiveMarkets();
        }
    }

    private void fetchLiveMarkets() {
        LiveNowMatchService.fetchLiveMMarketList(((aResult, error) -> {
            // The displayed list changes only when a non-empty result arrives, so an error with no
            // result leaves the current rows on screen.
            if (error != null) liveMarketsHeaderList.clear();

            // The callback can land after the fragment is detached or hidden, so UI work is
            // skipped then.
            if (isAdded() && isVisible()) {
                if (aResult != null && aResult.size() > 0) {
                    liveMarketsHeaderList.clear();
                    liveMarketsHeaderList.addAll(aResult);
                    // The cast holds because the field was created as an ArrayList.
                    parseAPIData((ArrayList<MarketObject>) liveMarketsHeaderList);
                    marketsAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    // Keeps only the groups and markets that appear in the given list, then prepends an "Any" group.
    private void parseAPIData(ArrayList<MarketObject> liveMarketsHeaderList) {

        // Example: groups A{1,2,3} and B{4,5}, live ids {2,4,9} gives A{2} and B{4}, then [Any, A,
        // B]. Id 9 is ignored, and a group with no match is dropped. Ids are compared with
        // Objects.equals, so two null ids count as a match.
        if(liveMarketsHeaderList != null && liveMarketsHeaderList.size() > 0) {
            ArrayList<MarketGroupObject> allMarketGroups = SingletonDataClass.getInstance().getAllMarketGroupObjectArrayList();

            ArrayList<MarketGroupObject> filteredMarketGroups = new ArrayList<>();
            for (MarketGroupObject marketGroup : allMarketGroups) {
                // Fresh group objects keep the singleton's master groups unchanged. Only the name
                // and the matching MarketObject references are carried over.
                MarketGroupObject filteredGroup = new MarketGroupObject();
                filteredGroup.groupName = marketGroup.groupName;
                for (int i = 0; i < marketGroup.marketsList.size(); i++) {
                    boolean available = false;
                    for (MarketObject liveMarket : liveMarketsHeaderList) {
                        if (Objects.equals(liveMarket.marketId, marketGroup.marketsList.get(i).marketId)) {
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        filteredGroup.marketsList.add(marketGroup.marketsList.get(i));
                    }
                }
                if(filteredGroup.marketsList.size() > 0) { filteredMarketGroups.add(filteredGroup); }
            }
            // The list is replaced only for non-empty input. Otherwise its old contents stay and
            // one more "Any" is prepended, so callers must clear it first or pass data.
            m_marketObjects.clear();
            m_marketObjects.addAll(filteredMarketGroups);

        }

        // The "Any" group has no markets and always sits at index 0.
        MarketGroupObject object = new MarketGroupObject();
        object.groupName = "Any";
        m_marketObjects.add(0, object);
    }

    @Override
    public void onRefresh() {
        // Empties the list and shows the loader before reloading, so stale rows are not shown
        // during the fetch.
        noRecordFoundTV.setVisibility(View.GONE);
        m_marketObjects.clear();
        marketsAdapter.notifyDataSetChanged();
        showHideLoader(true);
        callAPIEndPoint();
    }

    @Override
    protected void onDateUpdated() {
        // A date change is handled as a full refresh.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Stores the global HomeActivity.flagGroupMarketModified into the arguments bundle under
        // "is_value_updated" before teardown.
        bundle.putBoolean("is_value_updated", HomeActivity.flagGroupMarketModified);
        super.onDestroy();
    }

    @Override
    protected boolean isCalendarVisible() {
        // This screen never shows the calendar.
        return false;
    }
}
