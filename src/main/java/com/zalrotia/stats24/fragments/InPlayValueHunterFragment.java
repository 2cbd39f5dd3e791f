/*
 * Shows a list of in-play value bets for the date held in HomeActivity.selectedDate, fetched
 * through InPlayValueBetHunterService. A Handler runnable posted in onCreateView calls onRefresh
 * at once and then every 30 seconds until onDestroy removes its callbacks. Swipe-to-refresh and
 * date changes start the same fetch. Each result arrives in OnInPlayValueBetHunterCallback, which
 * refills the list handed to the adapter, sorts it with CompareValueBetHuntValue, sets the
 * no-record text and then notifies the adapter on the UI thread. The canShowLoader flag keeps
 * timed and swipe refreshes from showing the full loader once a first result has arrived.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Comparaters.CompareValueBetHuntValue;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Services.InPlayValueBetHunterService;
import com.zalrotia.stats24.adapters.InPlayValueBetHunterAdapter;
import com.zalrotia.stats24.classes.InPlayValueBetHunter;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InPlayValueHunterFragment extends BaseFragment implements InPlayValueBetHunterService.InPlayValueBetHunterCallback, OnBackFromDetailInterface, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Handed to the adapter in onCreateView; the callback clears and refills it in place and never
     * reassigns it.
     */
    List<InPlayValueBetHunter> m_inPlayValueBetHunterObjects = new ArrayList<>();
    InPlayValueBetHunterAdapter inPlayValueBetHunterAdapter;
    TextView headingText;
    View view;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * onDestroy nulls it after clearing its queue.
     */
    Handler handlerRefreshData = new Handler();
    ListView marketsListView;
    /**
     * True from view creation until the first fetch result arrives; while it is true, onRefresh
     * shows the full loader.
     */
    boolean canShowLoader=false;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        view  = inflater.inflate(R.layout.fragment_markets, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        headingText = view.findViewById(R.id.headingText);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        marketsListView = view.findViewById(R.id.marketslistView);
        marketsListView.setOnItemClickListener(this);
        inPlayValueBetHunterAdapter=new InPlayValueBetHunterAdapter(this,MainApplication.getAppActivity(),m_inPlayValueBetHunterObjects,this);
        marketsListView.setAdapter(inPlayValueBetHunterAdapter);

        setUpLoaderListView(view,marketsListView,R.drawable.value_hunter_loader);
        headingText.setVisibility(View.GONE);
        // Lets the first refresh posted below show the loader; the callback turns it off again.
        canShowLoader=true;
        // Refresh now and then every 30 seconds until destroyed
        final Runnable r=new Runnable() {
            int i=0;
            public void run() {
                onRefresh();
                // Each run schedules the next one 30000 ms later, so the chain goes on until
                // onDestroy removes pending callbacks.
                handlerRefreshData.postDelayed(this, 30000);
            }
        };
        // Posted rather than run directly, so the first fetch runs from the handler's queue after
        // onCreateView has returned the view.
        handlerRefreshData.post(r);
        return view;
    }

    @Override
    public void onDestroy() {
        if (handlerRefreshData != null) {
            // A null token removes every pending callback and message, which ends the 30-second
            // refresh chain; the null check above covers a second call.
            handlerRefreshData.removeCallbacksAndMessages(null);
            handlerRefreshData = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // After the first result, timed refreshes fetch without the loader, so the list stays on
        // screen while it updates.
        if (canShowLoader)
            showHideLoader(true);
        // The date is read on every call, so timed refreshes follow a date changed in the
        // meantime.
        InPlayValueBetHunterService.fetchInPlayValueBetHunter(HomeActivity.selectedDate,this);
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            // Shows the host activity's calendar controls; onPause hides them again.
            activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }

    @Override
    public void OnInPlayValueBetHunterCallback(ArrayList<InPlayValueBetHunter> inPlayValueBetHunters, Exception e) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        showHideLoader(false);
        canShowLoader=false;
        // The error text is set first. With a null list, the branch below keeps it because it
        // writes the default text only when e is null.
        if (e != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(e.getMessage());
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        // Skips all list and view updates when the fragment is no longer attached by the time the
        // result arrives.
        if (isAdded()) {
            if (inPlayValueBetHunters != null) {
                clearSelection();
                m_inPlayValueBetHunterObjects.clear();
                m_inPlayValueBetHunterObjects.addAll(inPlayValueBetHunters);
                // Orders the refilled list by CompareValueBetHuntValue before the adapter is
                // notified.
                Collections.sort(m_inPlayValueBetHunterObjects, new CompareValueBetHuntValue());
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if(inPlayValueBetHunters.size()>0) {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                }
                else {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText("No Record Found");
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                m_inPlayValueBetHunterObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                if (e == null)
                    noRecordFoundTV.setText("No Record Found");
                swipeRefreshLayout.setVisibility(View.GONE);
            }

            // The notify is run through runOnUiThread and checks isAdded again, since the fragment
            // can detach before the runnable executes.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        inPlayValueBetHunterAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        // Shows the loader whatever canShowLoader holds, so a date change always shows it.
        showHideLoader(true);
        InPlayValueBetHunterService.fetchInPlayValueBetHunter(HomeActivity.selectedDate,this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InPlayValueBetHunter obj=m_inPlayValueBetHunterObjects.get(position);
    }

    @Override
    public void onback() {
        // Redraws rows on return from a detail screen and restores the calendar controls that
        // onPause hid.
        inPlayValueBetHunterAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
