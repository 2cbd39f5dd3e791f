/*
 * Lists value bets for HomeActivity.selectedDate, fetched through ValueBetService on first view
 * creation and on each swipe refresh. The ListView's adapter is built over m_valueBetObjects.
 * onValueBetsCallback replaces that list's contents and sets the empty-state label from the
 * exception message, then notifies the adapter on the UI thread. While this screen is shown, the
 * header hides the calendar controls and shows a back icon, which onPause hides.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Interfaces.OnBackFromDetailInterface;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Services.ValueBetService;
import com.zalrotia.stats24.adapters.ValueBetAdapter;
import com.zalrotia.stats24.classes.ValueBet;
import com.milevio.zalrotia.R;

import java.util.ArrayList;
import java.util.List;

public class ValueBetFragment extends BaseFragment implements  ValueBetService.ValueBetsCallback,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnBackFromDetailInterface{


    ListView valueBetsListView;
    ValueBetAdapter valueBetAdapter;
    List<ValueBet> m_valueBetObjects = new ArrayList<>();

    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sure_bet, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);


        // noRecordFoundTV and swipeRefreshLayout are inherited fields. They must be bound here
        // before onRefresh and the callback use them.
        noRecordFoundTV = view.findViewById(R.id.noRecordFoundTV);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);


        valueBetsListView = (ListView) view.findViewById(R.id.marketslistView);
        valueBetsListView.setOnItemClickListener(this);
        valueBetAdapter = new ValueBetAdapter(this, getContext(), m_valueBetObjects, this);
        valueBetsListView.setAdapter(valueBetAdapter);

        setUpLoaderListView(view, valueBetsListView, R.drawable.home_loader);

        // The list is kept with the fragment instance, so a recreated view fetches only if nothing
        // has loaded yet.
        if(m_valueBetObjects.isEmpty()) {
            onRefresh();
        }

        return view;
    }





    @Override
    public void onRefresh() {
        // Each refresh asks for the currently selected date, and the answer arrives in
        // onValueBetsCallback.
        showHideLoader(true);
        ValueBetService.fetchValueBets(HomeActivity.selectedDate, this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        HomeActivity activity = ((HomeActivity) getActivity());
        if(activity!=null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        HomeActivity activity = ((HomeActivity) getActivity());
        if(activity!=null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }


    @Override
    public void onValueBetsCallback(ArrayList<ValueBet> v_valueBetObjects, Exception exception) {
        showSwipeRefreshLayout(false);
        showHideLoader(false);


        // The exception's message is shown before the isAdded check; the rows change only after
        // that check.
        if (exception!=null) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(exception.getMessage());
        }
        if(!isAdded()) {
            return;
        }
        // A non-null list replaces the rows even when an exception came with it. An empty list
        // shows the label with the exception message, or with null text when there was no
        // exception.
        if (v_valueBetObjects!= null) {
            clearSelection();
            m_valueBetObjects.clear();
            m_valueBetObjects.addAll(v_valueBetObjects);
            noRecordFoundTV.setVisibility(View.INVISIBLE);
            if (v_valueBetObjects.size() > 0) {
                noRecordFoundTV.setVisibility(View.INVISIBLE);
            } else {
                noRecordFoundTV.setVisibility(View.VISIBLE);
                noRecordFoundTV.setText(exception != null ? exception.getMessage() : null);
            }
        } else {
            // A null list clears the rows, so the adapter shows nothing next to the message.
            m_valueBetObjects.clear();
            noRecordFoundTV.setVisibility(View.VISIBLE);
            noRecordFoundTV.setText(exception != null ? exception.getMessage() : null);
        }
        // Notified on the UI thread through the application's activity, and only if the fragment
        // is still added when the runnable runs.
        MainApplication.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    valueBetAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onback() {
        // Redraws rows after a detail screen closes and shows the back icon again.
        valueBetAdapter.notifyDataSetChanged();
        showCalendarIcon();
    }
}
