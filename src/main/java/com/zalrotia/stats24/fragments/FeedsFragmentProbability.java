/*
 * Shows a list of live matches fetched with LiveNowMatchService.fetchLiveMatchListProbability
 * using the fixed code "2", and reports the calendar as not visible. While resumed, a Timer ticks
 * every delay milliseconds on a background thread and posts fetchMarketObjects to a main-thread
 * Handler; swipe-to-refresh and date changes call it directly. Each callback refills
 * marketObjectList in place, which is the list the adapter reads, sets the empty-state text and
 * notifies the adapter. onPause clears the Handler and cancels the Timer, and onResume recreates
 * both, so polling runs only between those two calls.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Models.MatchObject;
import com.zalrotia.stats24.Services.LiveNowMatchService;
import com.zalrotia.stats24.adapters.LiveFeedsProbabalilityAdapter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedsFragmentProbability extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    RecyclerView marketsListView;
    LiveFeedsProbabalilityAdapter homeAdapter;
    /**
     * Shared by reference with the adapter built in onCreateView. Keep this one instance and
     * change only its contents, or the list on screen stops following the data.
     */
    List<MatchObject> marketObjectList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Seconds from Constants.delayTime turned into milliseconds for Timer.schedule, e.g. 15
     * becomes 15000.
     */
    int delay = Constants.delayTime * 1000;
    TextView noRecordFoundTV;
    /**
     * Lets only the first fetch after create or view creation show the full loader. The first
     * callback clears it, so later polls update without a spinner.
     */
    boolean canShowLoader = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowLoader = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feeds, container, false);
        marketsListView = v.findViewById(R.id.marketslistView);

        homeAdapter = new LiveFeedsProbabalilityAdapter(this, true, getActivity(), marketObjectList, this);

        marketsListView.setAdapter(homeAdapter);
        marketsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noRecordFoundTV = v.findViewById(R.id.noRecordFoundTV);
        noRecordFoundTV.setVisibility(View.INVISIBLE);

        // Lookup the swipe container view
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(this);


        setUpLoaderListView(v, marketsListView, R.drawable.home_loader);

        canShowLoader = true;

        return v;
    }

    @Override
    public void onRefresh() {
        fetchMarketObjects();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragment();
        if (handler == null) {
            handler = new Handler();
        }
        // Guard against a second Timer when onResume repeats without an onPause, which would
        // double the polling rate.
        if (this.timer == null) {
            this.timer = new Timer();
            TimerTask ttask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread. Posting to the Handler created in onResume
                    // runs the fetch on the main thread, and once onPause has nulled the handler,
                    // ticks post nothing.
                    if (handler != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fetchMarketObjects();
                            }
                        });
                }
            };
            if (this.timer != null) {
                // The first run is immediate, then the task repeats every delay ms until cancel is
                // called in onPause.
                timer.schedule(ttask, 0l, delay);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Drops any fetch already posted but not yet run, so no refresh fires after the
            // fragment is paused.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.timer != null) {
            // Cancel stops further ticks, purge removes the cancelled task from the queue, and
            // nulling lets onResume start afresh.
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        // Reports to BaseFragment that this screen has no calendar.
        return false;
    }

    @Override
    protected void updateFragment() {
        // Then hides HomeActivity's back button. The cast requires the host activity to be a
        // HomeActivity.
        super.updateFragment();

        ((HomeActivity) getActivity()).showBackButton(false);
    }


    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity homeActivity = ((HomeActivity) getActivity());
        if (homeActivity != null) {
            // Applied after the base method so these three calendar views stay hidden on this
            // screen.
            homeActivity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }



    private void fetchMarketObjects() {
        // Shown only for the first load; the callback below hides it and clears the flag whether
        // or not the call succeeded.
        if (canShowLoader)
            showHideLoader(true);
        LiveNowMatchService.fetchLiveMatchListProbability("2", new LiveNowMatchService.LiveFeedProbablilityListSortCallback() {
            @Override
            public void onLiveFeedProbablilityListSortCallback(List<MatchObject> liveNowMatchList, Exception getMatchListException) {
                showHideLoader(false);
                canShowLoader = false;
                // If the list is also null or empty and the fragment is added, the else branch
                // replaces this message with the placeholder.
                if (getMatchListException != null) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(getMatchListException.getMessage());
                }

                // Nothing below is touched once the fragment is detached, since there is then no
                // HomeActivity to update.
                if (isAdded()) {
                    // The live counter is updated only in this non-empty branch, so an empty
                    // response leaves the last count in place while the list is cleared.
                    if (liveNowMatchList != null && liveNowMatchList.size() > 0) {
                        noRecordFoundTV.setVisibility(View.INVISIBLE);
                        marketObjectList.clear();
                        marketObjectList.addAll(liveNowMatchList);
                        ((HomeActivity) getActivity()).updateLiveCounter(marketObjectList.size());
                    } else {
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText("Live matches show here");
                        marketObjectList.clear();
                    }
                    // Stops the pull-to-refresh spinner after any response handled while the
                    // fragment is added.
                    swipeRefreshLayout.setRefreshing(false);
                    // runOnUiThread runs now on the UI thread or posts otherwise, and the posted
                    // run checks isAdded again because it may execute after detach.
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded() && marketObjectList != null) {
                                homeAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDateUpdated() {
        fetchMarketObjects();
    }

    @Override
    public void onback() {
        // Called when returning from a detail screen. It redraws the rows and re-hides the
        // calendar views.
        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
