/*
 * Shows a list of live matches through FeedsTimeAdapter, fetched with
 * LiveNowMatchService.fetchLiveMatchListTime using the fixed code "4". From onResume to onPause a
 * Timer fires every delay milliseconds on its own thread and posts fetchMarketObjects to a
 * main-thread Handler; swipe-to-refresh and date updates fetch directly. Each callback stops the
 * refresh spinner, refills marketObjectList in place (the adapter reads that same list), reports
 * its size to HomeActivity's live counter and redraws. A helper parses day-month-time strings into
 * Date objects.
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
import com.zalrotia.stats24.adapters.FeedsTimeAdapter;
import com.milevio.zalrotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedsFragmentTime extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface {

    RecyclerView marketsListView;
    FeedsTimeAdapter homeAdapter;
    /**
     * The same instance is handed to FeedsTimeAdapter, so updates must be clear and addAll on this
     * list, never a new assignment, for the rows to change.
     */
    List<MatchObject> marketObjectList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    Handler handler = new Handler();
    private Timer timer = null;
    /**
     * Constants.delayTime in seconds times 1000 gives the Timer period in milliseconds, e.g. 10
     * gives 10000.
     */
    int delay = Constants.delayTime * 1000;
    TextView noRecordFoundTV;
    /**
     * True from create until the first response, so only the first fetch shows the full loader and
     * polling refreshes are silent.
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

        homeAdapter = new FeedsTimeAdapter(this, true, getActivity(), marketObjectList, this);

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
        // A timer is made only if none exists, so repeated onResume calls without onPause keep a
        // single polling loop.
        if (this.timer == null) {
            this.timer = new Timer();
            TimerTask ttask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread. Reading the field once keeps the check
                    // and the post on one object even if onPause nulls it meanwhile, and the post
                    // runs the fetch on the Handler's thread.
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
                // Fires once right away and then every delay ms.
                timer.schedule(ttask, 0l, delay);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.handler != null) {
            // Drops posted fetches that have not run yet. A null handler makes later ticks post
            // nothing.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            // Cancelled and purged; nulling it lets the next onResume create a new timer.
            this.timer = null;
        }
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
            // Done after the base method so the calendar views are hidden on this screen.
            homeActivity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            homeActivity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }


    private void fetchMarketObjects() {
        if (canShowLoader)
            showHideLoader(true);
        LiveNowMatchService.fetchLiveMatchListTime("4", new LiveNowMatchService.LiveFeedTimeListSortCallback() {
            @Override
            public void onLiveFeedTimeListSortCallback(List<MatchObject> timeList, Exception getMatchListException) {
                // Unlike the other steps, the spinner is stopped before the isAdded check, so it
                // stops on every response.
                swipeRefreshLayout.setRefreshing(false);
                showHideLoader(false);
                canShowLoader = false;
                // If the list is also null or empty and the fragment is added, the else branch
                // overwrites this message with the placeholder text.
                if (getMatchListException != null) {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(getMatchListException.getMessage());
                }

                // Once detached there is no HomeActivity to cast, so the list and counter are left
                // as they are.
                if (isAdded()) {
                    if (timeList != null && timeList.size() > 0) {
                        marketObjectList.clear();
                        marketObjectList.addAll(timeList);
                        ((HomeActivity) getActivity()).updateLiveCounter(marketObjectList.size());
                    } else {
                        // An empty or null response clears the rows and sets the live counter to
                        // 0.
                        marketObjectList.clear();
                        ((HomeActivity) getActivity()).updateLiveCounter(marketObjectList.size());
                        noRecordFoundTV.setVisibility(View.VISIBLE);
                        noRecordFoundTV.setText("Live matches show here");
                    }
                    // runOnUiThread runs at once on the UI thread or posts otherwise; isAdded is
                    // checked again because a posted run may happen after detach.
                    MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded())
                                homeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Redraws the rows from marketObjectList as it stands. The list itself is not reordered here.
     */
    public void sortOnTime(int sortType) {
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the two strings with a space and parses them with the pattern "dd MMM HH:mm" in the
     * default locale, e.g. "05 Mar" and "19:30" give 5 March, 19:30. The pattern has no year, so
     * SimpleDateFormat uses 1970. Returns null when parsing fails.
     */
    public Date getDateObject(String dateString, String timeString) {
        Date dateObj = null;
        try {
            dateObj = new SimpleDateFormat("dd MMM HH:mm").parse(dateString + " " + timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObj;
    }

    @Override
    protected void onDateUpdated() {
        fetchMarketObjects();
    }

    @Override
    public void onback() {
        // On return from a detail screen, redraws the rows and hides the calendar views again.
        homeAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
