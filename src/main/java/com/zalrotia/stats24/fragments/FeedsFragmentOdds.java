/*
 * Shows a list of live matches that refreshes itself, fetched with
 * LiveNowMatchService.fetchLiveMatchListProbability using the fixed code "5". While the fragment
 * is resumed, a Timer fires every delay milliseconds and posts fetchMarketObjects to a main-thread
 * Handler. Pull-to-refresh and date changes call the same method. Each response replaces the
 * contents of marketObjectList in place, which the adapter reads directly, then sets the
 * empty-state text and the HomeActivity live counter before the adapter redraws. onPause tears
 * down the Handler and Timer so nothing is queued while paused, and onResume builds them again.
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

public class FeedsFragmentOdds extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    RecyclerView marketsListView;
    LiveFeedsProbabalilityAdapter homeAdapter;
    /**
     * The adapter is given this exact list instance, so it must only be changed in place with
     * clear and addAll. If the field were reassigned, the RecyclerView would keep showing the old
     * list.
     */
    List<MatchObject> marketObjectList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Constants.delayTime is taken as seconds and scaled to the milliseconds Timer expects, e.g. a
     * delayTime of 30 gives a period of 30000 ms.
     */
    int delay = Constants.delayTime * 1000;
    TextView noRecordFoundTV;
    /**
     * Set in onCreate and onCreateView and cleared by the first response, so only the first load
     * after the view is built shows the loader, and timer ticks after that refresh silently.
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
        // A new timer is made only when none is running, so a second onResume without an onPause
        // in between does not start a second polling loop.
        if (this.timer == null) {
            this.timer = new Timer();
            TimerTask ttask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own background thread. Copying the
                    // field once keeps the null check and the post on the same object even if
                    // onPause nulls the field meanwhile. Posting moves the fetch and its view work
                    // onto the Handler's thread.
                    Handler h = handler;
                    if (h != null)
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                fetchMarketObjects();
                            }
                        });
                }
            };
            if (this.timer != null) {
                // An initial delay of 0 makes the first fetch happen as soon as the fragment
                // resumes, then again every delay ms.
                timer.schedule(ttask, 0l, delay);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Removing queued runnables drops fetches that were posted but not yet run. Nulling
            // the field makes any tick still in flight skip its post.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            // Nulling the cancelled timer is what lets the next onResume create a new one.
            this.timer = null;
        }
    }

    @Override
    protected void updateFragment() {
        // After the base update, hides HomeActivity's back button. The cast assumes the host
        // activity is a HomeActivity.
        super.updateFragment();
        ((HomeActivity) getActivity()).showBackButton(false);
    }


    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity homeActivity = ((HomeActivity) getActivity());
        if (homeActivity != null) {
            // Runs after the base version, so these three calendar views end up hidden whatever
            // the base showed.
            homeActivity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }


    private void fetchMarketObjects() {
        if (canShowLoader) {
            showHideLoader(true);
        }
        LiveNowMatchService.fetchLiveMatchListProbability("5", (probabilityList, getMatchListException) -> {
            // The loader is hidden and canShowLoader cleared on success and on failure alike.
            showHideLoader(false);
            canShowLoader = false;
            // With an error and a null or empty list, the else branch below overwrites this
            // message with the placeholder text while the fragment is still added.
            if (getMatchListException != null) {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(getMatchListException.getMessage());
            }

            // Skipped once the fragment is detached, because getActivity() then gives no
            // HomeActivity to update.
            if (isAdded()) {
                // Both branches report the list size to the live counter, so an empty response
                // sets it to 0.
                if (probabilityList != null && probabilityList.size() > 0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                    marketObjectList.clear();
                    marketObjectList.addAll(probabilityList);
                    ((HomeActivity) getActivity()).updateLiveCounter(marketObjectList.size());
                } else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("Live matches show here");
                    marketObjectList.clear();
                    ((HomeActivity) getActivity()).updateLiveCounter(marketObjectList.size());
                }
                swipeRefreshLayout.setRefreshing(false);
                // runOnUiThread runs at once when already on the UI thread and posts otherwise.
                // isAdded is checked again because a posted run may come after detach.
                MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && marketObjectList != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDateUpdated() {
        fetchMarketObjects();
    }

    @Override
    public void onback() {
        // On return from a detail screen, redraws the rows from the current list and hides the
        // calendar views again.
        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
