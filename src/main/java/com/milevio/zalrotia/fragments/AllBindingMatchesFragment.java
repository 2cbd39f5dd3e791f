/*
 * Shows a paged list of matches for the selected sport and filter, loading each page through
 * MatchService and merging results in onAllMatchesListCallback. onRefresh clears the list, resets
 * the page to 0 and calls loadData. The scroll listener moves to the next page as the end of the
 * list comes near. matchesObjects is the list the adapter reads, and paginationModel and isLoading
 * keep pages in order. While the list is being dragged or settling, any refresh request is stored
 * in isRefreshMissed and runs once scrolling goes idle. When the app was opened from a
 * notification, checkNotificationScreenVisibility may move to another screen before the first
 * load, and a local broadcast receiver, active between onResume and onPause, updates live match
 * data.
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
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.OnRebindCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.NewTodayBindingMultiViewHolderAdapter;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.databinding.FragmentAllMatchesBinding;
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

public class AllBindingMatchesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface, MatchService.MatchForNotificationsCallback, MatchService.AllMatchesListCallback {


    LinearLayoutManager layoutManager;
    /**
     * Static, so it is shared by every instance and keeps its value between parseListResult calls;
     * it holds the "country group" key of the last item that got a header.
     */
    public static String oldLeagueName = "";
    HomeActivity activity;
    FragmentAllMatchesBinding binding;
    /**
     * isLoading blocks new page requests while one is in flight; isScrolling follows the
     * RecyclerView scroll state; isRefreshMissed records a refresh asked for during a scroll so
     * the idle handler can run it later.
     */
    boolean isLoading = false, isScrolling = false, isRefreshMissed = false;

    /**
     * The same list object is handed to the adapter in init, so changes made here show up after an
     * adapter notify call.
     */
    List<MatchObject> matchesObjects;
    Pagination paginationModel;
    NewTodayBindingMultiViewHolderAdapter newTodayMatchesAdapter;
    /**
     * Returning false from onPreBind cancels the pending rebind, so the layout's bindings stay on
     * hold until onAllMatchesListCallback removes this callback.
     */
    private final OnRebindCallback<FragmentAllMatchesBinding> onRebindCallback = new OnRebindCallback<FragmentAllMatchesBinding>() {
        @Override
        public boolean onPreBind(FragmentAllMatchesBinding binding) {
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (HomeActivity) requireActivity();
        activity.setDrawerEnabled(true);
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_all_matches, container, false);
        filterType = BaseFragment.SortType.All;
        matchesObjects = new ArrayList<>();
        paginationModel = new Pagination();
        addSportsListView(binding.getRoot());
        addSearchView(binding.getRoot());
        setUpLoaderListView(binding.getRoot(), binding.rcvMatchesSimpleListView, R.layout.shimmer_loader_home, 15);
        // Runs before init and the first load, so a notification launch can start its navigation
        // while the list is still empty.
        checkNotificationScreenVisibility();
        init();
        binding.setLifecycleOwner(this);
        binding.addOnRebindCallback(onRebindCallback);
        // A refresh is deferred whenever isScrolling is true; the same check guards every
        // onRefresh call in this class.
        if (!isScrolling) {
            onRefresh();
        } else {
            isRefreshMissed = true;
        }
        return binding.getRoot();
    }

    private void init() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rcvMatchesSimpleListView.setLayoutManager(layoutManager);
        // The adapter gets matchesObjects itself, not a copy.
        newTodayMatchesAdapter = new NewTodayBindingMultiViewHolderAdapter(matchesObjects, this, whichSortType, this);
        newTodayMatchesAdapter.setHasStableIds(true);

        binding.rcvMatchesSimpleListView.setItemViewCacheSize(30);
        binding.rcvMatchesSimpleListView.setHasFixedSize(false);
        // With no item animator, the notify calls in parseListResult redraw rows without change
        // animations.
        binding.rcvMatchesSimpleListView.setItemAnimator(null);

        binding.rcvMatchesSimpleListView.setAdapter(newTodayMatchesAdapter);
        binding.rcvMatchesSimpleListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Number of rows left below the visible ones at which the next page is requested.
            final int visibleThreshold = 10;
            int firstVisibleItem, visibleItemCount, totalItemCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) {
                    if (!isLoading) {
                        // Example: 50 items, 8 children on screen and the first visible at
                        // position 33 gives 42 <= 43, so the next page is requested.
                        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                            // Pages are zero-based, so this asks for the next page only while
                            // currentPage is at most totalPages - 2; with totalPages 3, pages 1
                            // and 2 are requested from pages 0 and 1, and nothing more after page
                            // 2.
                            if (paginationModel.currentPage < paginationModel.totalPages && paginationModel.currentPage != (paginationModel.totalPages - 1)) {
                                // isLoading is set before the request is sent, so further
                                // onScrolled events in the same gesture cannot request the same
                                // page twice.
                                isLoading = true;
                                paginationModel.currentPage += 1;
                                loadData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        // Replays one refresh that was held back while the list moved, no matter
                        // how many were asked for.
                        if (isRefreshMissed) {
                            isRefreshMissed = false;
                            onRefresh();
                        }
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
                }
            }
        });
        binding.imgClickMask.setOnClickListener(v -> navigateToSearchFragment());
    }

    private final BroadcastReceiver mMatchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts unless the fragment is added, resumed, visible and not hidden.
            if (isVisible() && isResumed() && isAdded() && !isHidden()) {
                if (getActivity() != null && matchesObjects != null && matchesObjects.size() > 0) {
                    HashMap<String, MatchObject> signalRMatchesList = ((HomeActivity) getActivity()).getSignalRMatchesList();
                    // Live values come from the activity's SignalR match map and are merged into
                    // the current rows through the adapter; this is skipped while the list is
                    // empty.
                    Utils.changeLiveMatchesData(getActivity(), matchesObjects, signalRMatchesList, newTodayMatchesAdapter);
                }
                addSportsListView(binding.getRoot());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Both actions go to the same receiver, and the single unregisterReceiver call in onPause
        // removes both filters.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver((mMatchReceiver), new IntentFilter(Constants.matchListUpdated));
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).registerReceiver((mMatchReceiver), new IntentFilter(Constants.sportUpdated));
        HomeActivity.currentSelectedFragment = this;
        HomeActivity.fragmentName = this;
        if (this.isAdded()) {
            // Analytics label built from the current sport, screen, filter and sort type.
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Today's Matches -> " + filterType.name() + " -> " + whichSortType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(true);
        }
        if (isVisible() && isCalendarVisible()) {
            showCalendarIcon();
        }
    }

    @Override
    public void onPause() {
        // Unregistering in onPause means broadcasts sent while the fragment is paused are not
        // received.
        LocalBroadcastManager.getInstance(MainApplication.getAppActivity()).unregisterReceiver((mMatchReceiver));
        super.onPause();
    }


    @Override
    protected void onDateUpdated() {
        // A date change always needs a full reload from page 0, held back while the list is
        // scrolling.
        if (isVisible() && isCalendarVisible()) {
            showCalendarIcon();
        }
        if (!isScrolling) {
            onRefresh();
        } else {
            isRefreshMissed = true;
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the page reset before loadData, so the result of page 0 replaces
        // the old contents.
        matchesObjects.clear();
        showHideLoader(true);
        paginationModel.currentPage = 0;
        loadData();
    }

    private void loadData() {
        isLoading = true;
        binding.tvNoRecordFound.setVisibility(View.GONE);
        // The call returns at once; results come back through onAllMatchesListCallback.
        MatchService.fetchAllMatchesWithLeaguesFilter(filterType.name(), whichSortType, paginationModel.currentPage, this); // listener will callback
    }

    @Override
    public void onAllMatchesListCallback(ArrayList<MatchObject> list, Pagination paginationModel, String errorMessage) {
        // Lets the bindings held back by onRebindCallback run from now on; removing it again on
        // later calls changes nothing.
        binding.removeOnRebindCallback(onRebindCallback);
        binding.swipeRefreshLayout.setRefreshing(false);
        // The error text is set even when the fragment is no longer shown. Returning early below
        // still clears isLoading and hides the loader.
        if (errorMessage != null) {
            StringUtils.showNoRecordFound(binding.tvNoRecordFound, errorMessage);
            binding.tvNoRecordFound.setVisibility(View.VISIBLE);
        }
        // A response that arrives after the fragment is hidden or detached is dropped and leaves
        // the list unchanged.
        if (!isAdded() || !isVisible()) {
            showHideLoader(false);
            isLoading = false;
            return;
        }
        // A null pagination keeps the previous page count, so scroll paging goes on with the old
        // totals.
        if (paginationModel != null) {
            this.paginationModel = paginationModel;
        }
        binding.executePendingBindings();

        // An empty list, or one whose first entry is null, empties the screen; the notify is
        // posted so it runs after the current layout pass.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            matchesObjects.clear();
            binding.rcvMatchesSimpleListView.post(new Runnable() {
                @Override
                public void run() {
                    newTodayMatchesAdapter.notifyDataSetChanged();
                }
            });
        } else if (list.get(0).sportId == 0 || list.get(0).sportId != SharedPrefHandler.getSportID()) {
            // results belong to another sport, reload for the selected one
            if (!isScrolling) {
                onRefresh();
            } else {
                isRefreshMissed = true;
            }
        } else {
            // Only results for the currently stored sport reach the list.
            parseListResult(list);
        }
        // Runs on every branch that does not return early, including the empty and other-sport
        // ones.
        showHideLoader(false);
        isLoading = false;
    }

    /**
     * startIndex is taken before the merge, so it is 0 after a refresh and the old size when a
     * later page is appended.
     */
    private void parseListResult(ArrayList<MatchObject> list) {
        int startIndex = matchesObjects.size();
        if (list != null) {
            // Page 0 replaces the list; later pages are appended after the rows already shown.
            if (paginationModel.currentPage == 0) {
                matchesObjects.clear();
            }
            matchesObjects.addAll(list);
            binding.tvNoRecordFound.setVisibility(View.GONE);
            if (matchesObjects.size() > 0) {
                // Pin sorting is applied to the whole merged list each time, so rows from earlier
                // pages can also move.
                matchesObjects = ObjectsConvertorUtils.sortMatchesByPin(matchesObjects);
                // A row gets a header when its country and contest group key differs from the
                // previous dated row; for keys A, A, B, headers go on rows 0 and 2, and rows with
                // an empty matchDate are skipped.
                for (int i = 0; i < matchesObjects.size(); i++) {
                    if (!matchesObjects.get(i).matchDate.equalsIgnoreCase("")) {
                        if (i == 0 || !oldLeagueName.equalsIgnoreCase(matchesObjects.get(i).countryName + " " + matchesObjects.get(i).contestGroupName)) {
                            oldLeagueName = matchesObjects.get(i).countryName + " " + matchesObjects.get(i).contestGroupName;
                            matchesObjects.get(i).canShowHeader = true;
                        }
                    }
                    // A missing or empty bookMakerId is looked up as 0L; a non-numeric id makes
                    // Long.parseLong throw NumberFormatException.
                    if (HomeActivity.geoBookmakersMap != null && HomeActivity.geoBookmakersMap.containsKey((matchesObjects.get(i).bookMakerId != null && !matchesObjects.get(i).bookMakerId.isEmpty()) ? Long.parseLong(matchesObjects.get(i).bookMakerId) : 0L)) {
                        // Rows whose bookmaker is in the geo map have their logo cleared.
                        matchesObjects.get(i).bookmakerLogo = "";
                    }
                }
            } else {
                binding.tvNoRecordFound.setVisibility(View.VISIBLE);
                binding.tvNoRecordFound.setText(R.string.no_match_found);
            }
        }
        // Captured as a local so the posted Runnable sees the size at merge time, not a later one.
        int finalEndIndex = matchesObjects.size();
        binding.rcvMatchesSimpleListView.post(new Runnable() {
            @Override
            public void run() {
                // On a fresh page 0 the whole list is redrawn; otherwise only the new range is
                // inserted, for example rows 20 to 39 when 20 rows are added to 20.
                if (startIndex == 0) {
                    newTodayMatchesAdapter.notifyDataSetChanged();
                } else {
                    try {
                        newTodayMatchesAdapter.notifyItemRangeInserted(startIndex, finalEndIndex - startIndex);
                    } catch (IndexOutOfBoundsException ex) {
                        newTodayMatchesAdapter.notifyDataSetChanged();
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * When the list is scrolling, the button style is not applied here; the later idle replay only
     * calls onRefresh.
     */
    private void filterMatches(Button button) {
        if (!isScrolling) {
            setButtonBackgroundAndTextColor(button);
            onRefresh();
        } else {
            isRefreshMissed = true;
        }
    }

    @Override
    protected void upcomingSelected() {
        filterMatches(upcomingView);
    }

    @Override
    protected void finishedSelected() {
        filterMatches(finishedView);
    }

    @Override
    protected void allSelected() {
        filterMatches(allView);
    }


    /**
     * Settings for the sort bar and calendar in BaseFragment: white container, grey text, and both
     * calendar and sort bar shown.
     */
    @Override
    protected int getSortContainerColor() {
        return R.color.white;
    }

    @Override
    protected String getSortText() {
        return "Top events in top market";
    }


    @Override
    protected int getSortTextColor() {
        return R.color.stats_grey_v3;
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    @Override
    protected boolean isSortContainerVisible() {
        return true;
    }


    @Override
    protected void openFilterFragment() {
        // Opens the filter screen with the current sort type.
        HomeFiltersFragment.show(this, whichSortType);
    }

    private void checkNotificationScreenVisibility() {
        // Only one branch runs per call, picked in this order: value hunter, value prices, tips,
        // news, launch URL, single match, then the general notifications screen.
        if (CommonKeys.FLAG_IS_STARTED_FROM_NOTIFICATIONS) {

            if (CommonKeys.SPECIAL_VALUE_HUNTER_FLAG_NOTIFICATION) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    // The first three branches reset their flag so the same target is not opened
                    // again; the later branches leave the CommonKeys values unchanged.
                    CommonKeys.SPECIAL_VALUE_HUNTER_FLAG_NOTIFICATION = false;
                    InPlayValueHunterContainerFragment valueHunterContainerFragment = new InPlayValueHunterContainerFragment();
                    valueHunterContainerFragment.setOnbackPressed(this);
                    handleTransaction(valueHunterContainerFragment);
                }
            } else if (CommonKeys.SPECIAL_VALUE_PRICES_FLAG_NOTIFICATION) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    CommonKeys.SPECIAL_VALUE_PRICES_FLAG_NOTIFICATION = false;
                    SureBetContainerFragment sureBetContainerFragment = new SureBetContainerFragment();
                    sureBetContainerFragment.setOnbackPressed(this);
                    handleTransaction(sureBetContainerFragment);
                }
            } else if (CommonKeys.SPECIAL_TIPS_FLAG_NOTIFICATION) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).openBettingTipsTab();
                    CommonKeys.SPECIAL_TIPS_FLAG_NOTIFICATION = false;
                }
            } else if (CommonKeys.SPECIAL_NEWS_ID_NOTIFICATION != null && !CommonKeys.SPECIAL_NEWS_ID_NOTIFICATION.isEmpty()) {
                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                    NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                    handleTransaction(newsDetailFragment);
                }
            } else if (CommonKeys.SPECIAL_LAUNCH_URL_NOTIFICATION != null && !CommonKeys.SPECIAL_LAUNCH_URL_NOTIFICATION.isEmpty()) {
                Utils.openLinkInBrowser(CommonKeys.SPECIAL_LAUNCH_URL_NOTIFICATION);
            } else if (CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION != null && !CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION.isEmpty() && CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION != null && !CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION.isEmpty()) {
                fetchSingleMatchObject(CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION, CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION);
            } else {
                // Fallback when the notification has none of the specific flags or ids set.
                NotificationsContainerFragment NC = new NotificationsContainerFragment();
                NC.setOnbackPressed(this);
                handleTransaction(NC);
            }
        }
    }

    /**
     * Uses the activity's fragment manager, not this fragment's parent container, and adds a
     * back-stack entry so Back returns to the list.
     */
    private void handleTransaction(Fragment targetFragment) {
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.tabscontainer, targetFragment);
            transaction.commit();
        }

    }

    private void fetchSingleMatchObject(String match_id, String sport_id) {
        showHideLoader(true);
        // An empty or null sport id falls back to the sport id saved in preferences.
        MatchService.fetchCoreSingleMatchDetailForNotifications(match_id, (sport_id != null && sport_id.length() > 0) ? sport_id : (SharedPrefHandler.getSportID() + ""), this); // listener will callback

    }

    @Override
    public void onMatchForNotificationsCallback(MatchObject matchObject, String errorMessage) {
        showHideLoader(false);
        // The sport id from the notification is still used here when set; otherwise the stored
        // sport id is used.
        if (CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION != null && !CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION.isEmpty() && CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION != null && !CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION.isEmpty()) {
            navigateToMatchDetails(matchObject, CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION);
        } else {
            navigateToMatchDetails(matchObject, SharedPrefHandler.getSportID() + "");

        }
    }

    private void navigateToMatchDetails(MatchObject matchObject, String sportId) {
        // A failed lookup (null match) leaves the user on the list with no navigation.
        if (matchObject != null) {
            MatchDetailsViewPagerFragment.show(this, matchObject, sportId, this);
        }
    }

    // implementing the on back from details screen
    @Override
    public void onBack() {

        // Runs only while this screen is visible and shows the calendar.
        if (isVisible() && isCalendarVisible()) {
            showCalendarIcon();
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).setDrawerEnabled(true);
            }
            if (MainApplication.getAppActivity() != null) {
                // If a league was unpinned on the details screen, the list is reloaded from the
                // server and the flag reset; otherwise the rows already loaded are sorted by pin
                // again and redrawn.
                if (((HomeActivity) MainApplication.getAppActivity()).getLeagueUnPinned()) {
                    ((HomeActivity) MainApplication.getAppActivity()).setLeagueUnPinned(false);
                    if (!isScrolling) {
                        onRefresh();
                    } else {
                        isRefreshMissed = true;
                    }
                } else if (newTodayMatchesAdapter != null) {
                    matchesObjects = ObjectsConvertorUtils.sortMatchesByPin(matchesObjects);
                    newTodayMatchesAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void navigateToSearchFragment() {
        // Pushes the search screen onto the parent container's back stack, so Back returns here.
        BaseContainerFragment parentFrag = Utils.getBaseContainerFragment(this);
        parentFrag.replaceFragment(new SearchContainerFragment(), true);
    }
}
