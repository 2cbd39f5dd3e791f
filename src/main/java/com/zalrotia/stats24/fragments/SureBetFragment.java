/*
 * Lists the sure bets for the date selected in HomeActivity, with pull-to-refresh and a loader
 * while fetching. loadData starts SureBetService.fetchSureBets with this fragment as the callback.
 * onSureBetsCallback copies the result into m_sureBetObjects, the same list the adapter was built
 * on, and then notifies the adapter on the UI thread. While active, the fragment also shows the
 * activity's calendar views; it hides them in onPause and reloads when the date changes.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Services.SureBetService;
import com.zalrotia.stats24.adapters.SureBetAdapter;
import com.zalrotia.stats24.classes.SureBet;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class SureBetFragment extends BaseFragment implements SureBetService.SureBetCallback, SwipeRefreshLayout.OnRefreshListener, OnBackFromDetailInterface
{

    View view;
    ListView sureBetListView;
    SureBetAdapter sureBetAdapter;
    /**
     * Kept across view recreation and handed to SureBetAdapter, so the list on screen updates by
     * changing this list in place and calling notifyDataSetChanged.
     */
    List<SureBet> m_sureBetObjects = new ArrayList<SureBet>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_sure_bet, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        noRecordFoundTV = (TextView) view.findViewById(R.id.noRecordFoundTV);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        sureBetListView = (ListView) view.findViewById(R.id.marketslistView);
        sureBetAdapter = new SureBetAdapter(getContext(), m_sureBetObjects, this, this);
        sureBetListView.setAdapter(sureBetAdapter);
        // Row clicks go to the adapter itself.
        sureBetListView.setOnItemClickListener(sureBetAdapter);

        setUpLoaderListView(view, sureBetListView, R.drawable.sure_bet_loader);

        // Fetches only when the list is empty, so a rebuilt view reuses the bets already loaded
        // instead of calling the service again.
        if(m_sureBetObjects.isEmpty())
            loadData();
        return view;
    }

    @Override
    public void showCalendarIcon()
    {
        super.showCalendarIcon();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null)
        {
            // These three views belong to the activity layout, not this fragment, so they stay
            // visible until onPause hides them.
            activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null)
        {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
        }
    }

    private void loadData()
    {
        // onSureBetsCallback hides the loader again and also ends the swipe refresh animation.
        showHideLoader(true);
        // The date is read at call time, so a refresh triggered by onDateUpdated asks for the
        // newly selected date.
        SureBetService.fetchSureBets(HomeActivity.selectedDate, this);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onSureBetsCallback(ArrayList<SureBet> sureBets, Exception error)
    {
        showSwipeRefreshLayout(false);
        showHideLoader(false);
        // The error text is set even when the fragment is no longer added; the list handling below
        // runs only while isAdded() is true.
        if (error != null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(error.getMessage());
        }
        if(isAdded())
        {
            // A non-null list, even an empty one, replaces the current bets; a null list just
            // empties them.
            if (sureBets != null)
            {
                clearSelection();
                m_sureBetObjects.clear();
                m_sureBetObjects.addAll(sureBets);
                noRecordFoundTV.setVisibility(View.INVISIBLE);
                if (sureBets.size() > 0)
                {
                    noRecordFoundTV.setVisibility(View.INVISIBLE);
                }
                else
                {
                    noRecordFoundTV.setVisibility(View.VISIBLE);
                    noRecordFoundTV.setText(error.getMessage());
                }
            }
            else {
                m_sureBetObjects.clear();
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(error.getMessage());
            }

            // The adapter is notified through the app activity's UI thread, and isAdded() is
            // checked again inside because the fragment can be detached before the Runnable runs.
            MainApplication.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isAdded())
                    sureBetAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onback()
    {
        // Redraws the rows and restores the calendar views on return from a detail screen.
        sureBetAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }

    @Override
    protected void onDateUpdated() {
        super.onDateUpdated();
        // Refreshing goes through loadData, so the list is fetched again for the new date.
        onRefresh();
    }
}
