/*
 * Shows a paged list of notification matches fetched from MatchService. Each resume registers for
 * live match broadcasts and reloads from page 0. Scrolling near the end of the list requests the
 * next page. The callback merges each page into m_matchObjects, sorts pinned matches first and
 * redraws. The flags isLoading, isScrolling and isRefreshPending decide whether a refresh runs at
 * once, is declined, or waits until the current page load ends.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class NotificationsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MatchService.NotificationsReceivedCallback, OnBackFromDetailInterface {
    RecyclerView notificationsListView;
    TextView noRecordFoundTV;

    List<MatchObject> m_matchObjects = new ArrayList<>();
    NewNotificationsAdapter notificationsAdapter;
    LinearLayoutManager layoutManager;
    ImageView img_settingsButton;
    /**
     * currentPage is zero-based and is sent with each request. Only totalPages is copied from
     * server replies.
     */
    Pagination paginationModel;
    /**
     * Set before each request and cleared when an attached fragment receives the reply. Scroll
     * paging waits on it, and onRefresh uses it together with currentPage to decide whether to
     * defer.
     */
    boolean isLoading = false;
    /**
     * True while the list is being dragged or is settling. A pull-to-refresh during that time is
     * declined.
     */
    boolean isScrolling = false;
    /**
     * Records a refresh asked for during a next-page load; the reply handler runs it once that
     * load ends.
     */
    boolean isRefreshPending = false;
    /**
     * Live updates are merged into the list in place, using the match map kept by HomeActivity.
     * Nothing happens when the fragment is detached or the list is empty.
     */
    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null)
                return;

            if (m_matchObjects == null || m_matchObjects.size() <= 0)
                return;

            HashMap<String, MatchObject> list = ((HomeActivity) getActivity()).getSignalRMatchesList();
            Utils.changeLiveMatchesData(getActivity(), m_matchObjects, list, notificationsAdapter);
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts arrive only while the
     * screen is in the foreground.
     */
    private void registerLiveMatchUpdate() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver(
                mMatchReceiver, new IntentFilter(Constants.matchListUpdated)
        );

    }

    private void unregisterLiveMatchUpdate() {
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver(
                mMatchReceiver
        );
    }

    @Override
    public void onPause() {
        unregisterLiveMatchUpdate();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        img_settingsButton = view.findViewById(R.id.img_settingsButton);
        notificationsListView = view.findViewById(R.id.notificationslistView);
        noRecordFoundTV = view.findViewById(R.id.tv_noRecordFound);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter is built over the list object that exists at this point.
        notificationsAdapter = new NewNotificationsAdapter(m_matchObjects, this, this);
        notificationsListView.setAdapter(notificationsAdapter);
        paginationModel = new Pagination();
        layoutManager = new LinearLayoutManager(getActivity());
        notificationsListView.setLayoutManager(layoutManager);
        notificationsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int visibleThreshold = 3;
            int firstVisibleItem = 0;
            int visibleItemCount = 0;
            int totalItemCount = 0;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can trigger paging. For example, with 20 items, 6 visible
                // and the first visible at 11, the gap 20−6=14 is within 11+3=14, so the next page
                // loads.
                if (dy > 0) {
                    if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // Pages stop at totalPages−1. With totalPages 3, currentPage moves from 0
                        // to 1 to 2, and at 2 the check fails.
                        if (paginationModel.currentPage < paginationModel.totalPages && paginationModel.currentPage != paginationModel.totalPages - 1) {
                            paginationModel.currentPage++;
                            isLoading = true;
                            fetchNotificationsList();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        Log.i("ScrollPOS", "ScrollPOS: idle");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS: dragging");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Log.i("ScrollPOS", "ScrollPOS:  settling");
                        break;
                    default:
                        break;
                }
            }
        });

        setUpLoaderListView(view, notificationsListView, R.layout.shimmer_loader_home, 15);
        // Replaces this screen with SettingsFragment through the enclosing container fragment.
        img_settingsButton.setOnClickListener(v -> {
            Utils.getBaseContainerFragment(NotificationsFragment.this).replaceFragment(new SettingsFragment(), true);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        registerLiveMatchUpdate();
        showCalendarIcon();
        // Each resume reloads from page 0, so the list reflects the latest notifications after
        // returning from other screens.
        onRefresh();

        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Notifications Listing ");
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onRefresh() {
        if (!isScrolling) {
            // A next-page load is in flight, so the refresh is deferred rather than overlapping
            // it. The reply handler resets the page afterwards and calls onRefresh again.
            if (isLoading && paginationModel.currentPage > 0) {
                isRefreshPending = true;
                return;
            }
            noRecordFoundTV.setVisibility(View.GONE);
            // Resetting to page 0 makes the reply handler clear the list before adding results.
            paginationModel.currentPage = 0;
            isLoading = true;
            showHideLoader(true);
            fetchNotificationsList();
        } else {
            showSwipeRefreshLayout(false);
        }
    }

    OnBackFromDetailInterface onbackPressed;
    public void setOnbackPressed(OnBackFromDetailInterface onBackFromDetailPopup) {
        onbackPressed = onBackFromDetailPopup;
    }

    private void fetchNotificationsList() {
        MatchService.fetchUserNotificationsList(this, paginationModel.currentPage);
    }

    @Override
    public void onNotificationsListReceived(List<MatchObject> m_matches, Pagination pagination, String message) {
        // A server message is shown as the no-record text before the results are checked. It is
        // hidden again further down if matches arrive.
        if (message != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            StringUtils.showNoRecordFound(noRecordFoundTV, message);
        }

        // Update the pagination object
        if (pagination != null) {
            paginationModel.totalPages = pagination.totalPages;
        }

        // If fragment is added in activity
        if (isAdded()) {
            // A null match list empties the screen. An empty one also ends up showing the
            // no-record text.
            if (m_matches != null) {
                clearSelection();

                // Page 0 replaces the list and later pages append to it, so scroll paging builds
                // one growing list.
                if (paginationModel.currentPage == 0)
                    m_matchObjects.clear();

                m_matchObjects.addAll(m_matches);

                // The merged list is re-sorted so pinned matches come first, even across page
                // boundaries.
                m_matchObjects = ObjectsConvertorUtils.sortMatchesByPin(m_matchObjects);

                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (m_matchObjects.size() > 0)
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    StringUtils.showNoRecordFound(noRecordFoundTV, message);
                }
            } else {
                m_matchObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                StringUtils.showNoRecordFound(noRecordFoundTV, message);
            }

            // Loading state is cleared only after the redraw, and then a deferred refresh starts a
            // clean page-0 load.
            notificationsAdapter.notifyDataSetChanged();

            isLoading = false;
            showSwipeRefreshLayout(false);
            showHideLoader(false);

            if (isRefreshPending) {
                isRefreshPending = false;
                onRefresh();
            }
        }

    }

    @Override
    public void onBack() {
        if (MainApplication.getAppActivity() == null)
            return;

        // An unpin made on a detail screen needs a full reload. The flag is cleared first so the
        // reload happens once.
        if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
            ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
            onRefresh();
        } else if (notificationsAdapter != null) {
            // With no unpin, the list only needs re-sorting, since pin changes may have moved
            // items.
            m_matchObjects = ObjectsConvertorUtils.sortMatchesByPin(m_matchObjects);
            notificationsAdapter.notifyDataSetChanged();
        }

        showCalendarIcon();
    }
}
