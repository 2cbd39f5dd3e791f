/*
 * Shows paged match results for one search string passed through the arguments. Pages come from
 * MatchService; each reply is appended to m_matchObjects, re-sorted by pin and pushed to the
 * adapter. Scrolling near the end asks for the next page, pull-to-refresh starts again from page
 * 0, and a generation counter makes replies from before a refresh be ignored. While resumed, a
 * local broadcast merges live match data from HomeActivity into the shown list.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewNotificationsAdapter;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.models.Pagination;
import com.milevio.zalrotia.services.MatchService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.StringUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MatchService.SearchMatchesResultCallback, OnBackFromDetailInterface {

    NewNotificationsAdapter adapter;
    TextView tv_heading, noRecordFoundTV;
    ImageView img_settingsButton;
    RecyclerView searchResultListView;

    String searchString = "";
    /**
     * Replaced by the Pagination from each reply, so after the first page currentPage and
     * totalPages come from the server.
     */
    Pagination paginationModel = new Pagination();

    /**
     * Set before a scroll-triggered or refresh fetch and cleared when a reply is handled while
     * attached; stops the scroll listener from starting a second page request.
     */
    private boolean isLoading = false;
    /**
     * False for scroll-triggered pages so only the first load and refreshes show the full-screen
     * loader.
     */
    private boolean canShowLoader = true;
    /**
     * Bumped on each refresh; a reply is applied only if it carries the value current when its
     * request was made.
     */
    private int requestGeneration = 0;

    List<MatchObject> m_matchObjects = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so live updates only reach the list while
        // the screen is in front.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity())
                .registerReceiver(mMatchReceiver, new IntentFilter(Constants.matchListUpdated));
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Search Details" + " -> " + "Search String" + " ->  " + this.searchString);
        }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity())
                .unregisterReceiver(mMatchReceiver);
        super.onPause();
    }

    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while the list is empty; otherwise the HomeActivity map of live matches is
            // merged into m_matchObjects and the adapter is updated.
            if (getActivity() != null && m_matchObjects != null && m_matchObjects.size() > 0) {

                HashMap<String, MatchObject> signalRMatchesList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                Utils.changeLiveMatchesData(getActivity(), m_matchObjects, signalRMatchesList, adapter);
            }
        }
    };

    public static SearchDetailsFragment show(Fragment from, String searchString) {
        SearchDetailsFragment searchDetailsFragment = new SearchDetailsFragment();

        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString; a String is Serializable, so
        // both refer to the same value.
        bundle.putSerializable("constraint", searchString);
        searchDetailsFragment.setArguments(bundle);
        Fragment containerFragment = Utils.getBaseContainerFragment(from);
        ((BaseContainerFragment) containerFragment).replaceFragment(searchDetailsFragment, true);
        return searchDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        if (getArguments() != null)
            searchString = getArguments().getString("constraint");

        tv_heading = (TextView) view.findViewById(R.id.tv_heading);
        img_settingsButton = (ImageView) view.findViewById(R.id.img_settingsButton);
        searchResultListView = (RecyclerView) view.findViewById(R.id.notificationslistView);
        noRecordFoundTV = (TextView) view.findViewById(R.id.tv_noRecordFound);

        adapter = new NewNotificationsAdapter(m_matchObjects, this, this);
        searchResultListView.setAdapter(adapter);
        searchResultListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        setUpLoaderListView(view, searchResultListView, R.layout.shimmer_loader_home, 15);

        tv_heading.setText(searchString != null && searchString.length() > 0 ? searchString : "");
        img_settingsButton.setVisibility(View.GONE);

        // Fields outlive the view, so when the view is rebuilt after returning from the back
        // stack, the results already loaded are reused instead of fetched again.
        if (m_matchObjects.isEmpty()) {
            fetchSearchResults();
        }

        searchResultListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            final int visibleThreshold = 3;
            int visibleItemCount = 0, totalItemCount = 0, firstVisibleItem = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                if (dy > 0) {
                    //check for scroll down
                    try {
                        if (!isLoading) {
                            // Example: 20 items, 6 on screen, first visible at 12 gives 14 <= 15,
                            // so the next page is requested once the user is within three rows of
                            // the end.
                            if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                                // With totalPages 5 and paging starting at 0 after a refresh,
                                // requests continue while currentPage is 0 to 3, raising it to at
                                // most 4; at 4 nothing more is fetched.
                                if (paginationModel.currentPage < paginationModel.totalPages &&
                                        paginationModel.currentPage != (paginationModel.totalPages - 1)) {
                                    isLoading = true;

                                    // Raised before the call, because fetchSearchResults sends
                                    // paginationModel.currentPage as the page to load.
                                    paginationModel.currentPage++;
                                    canShowLoader = false;
                                    fetchSearchResults();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // Order matters: the generation is bumped before the list is cleared, so any page still in
        // flight is dropped instead of being appended to the new results.
        canShowLoader = true;
        isLoading = true;
        requestGeneration++;
        paginationModel.currentPage = 0;
        m_matchObjects.clear();
        noRecordFoundTV.setVisibility(View.GONE);
        fetchSearchResults();
    }

    private void fetchSearchResults() {
        if (canShowLoader)
            showHideLoader(true);

        // Captured per request; the comparison below discards replies that arrive after a later
        // onRefresh.
        final int generation = requestGeneration;
        MatchService.GetSearchMatchesResultList(searchString, paginationModel.currentPage, new MatchService.SearchMatchesResultCallback() {
            @Override
            public void onSearchMatchesResultCallback(ArrayList<MatchObject> allMatches, Pagination pagination, String errorMessage) {
                if (generation == requestGeneration) {
                    SearchDetailsFragment.this.onSearchMatchesResultCallback(allMatches, pagination, errorMessage);
                }
            }
        });
    }

    @Override
    public void onBack() {
        if (MainApplication.getAppActivity() != null) {
            // An unpinned league elsewhere means the stored order is stale, so the results are
            // reloaded from page 0; otherwise only the current list is re-sorted by pin.
            if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                onRefresh();
            } else {
                if (adapter != null) {
                    m_matchObjects = ObjectsConvertorUtils.sortMatchesByPin(m_matchObjects);
                    adapter.notifyDataSetChanged();
                }
            }
            showCalendarIcon();
        }
    }

    @Override
    public void onSearchMatchesResultCallback(ArrayList<MatchObject> allMatches, Pagination pagination, String errorMessage) {
        // Loader and refresh spinner are stopped even when the fragment is no longer attached.
        showHideLoader(false);
        swipeRefreshLayout.setRefreshing(false);

        if (errorMessage != null) {

            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, errorMessage);
        }

        if (isAdded()) {
            if (errorMessage == null) {
                // On success the message is hidden but reset to the default text, so a later empty
                // result shows it instead of an old error.
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                noRecordFoundTV.setText(R.string.no_match_found);
            }

            if (allMatches != null) {
                // Pages accumulate and the whole list is re-sorted each time, so pinned matches
                // stay first across pages.
                m_matchObjects.addAll(allMatches);
                m_matchObjects = ObjectsConvertorUtils.sortMatchesByPin(m_matchObjects);
                if (m_matchObjects.size() <= 0) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                }
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
            }

            if (pagination != null) {
                paginationModel = pagination;
            }

            isLoading = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
