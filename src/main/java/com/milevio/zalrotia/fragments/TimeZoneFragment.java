/*
 * Shows a vertical list of whole-hour time-zone offsets through TimeZoneListAdapter, which
 * receives this fragment and the list. onCreateView fills the list before it builds the adapter,
 * and onResume logs an analytics event while the fragment is attached.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.TimeZoneListAdapter;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class TimeZoneFragment extends BaseFragment {

    RecyclerView listView;

    TimeZoneListAdapter timeZoneListAdapter;

    /**
     * This initial empty list is replaced by setUpList before any adapter sees it.
     */
    ArrayList<Integer> data = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_zone, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        listView = view.findViewById(R.id.lv_timeZoneList);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Has to run before the adapter is built, because setUpList assigns a new list to data; an
        // adapter made earlier would keep the old empty one.
        setUpList();
        timeZoneListAdapter = new TimeZoneListAdapter(this, data);
        listView.setAdapter(timeZoneListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Time Zone");
        }
    }

    private void setUpList() {
        data = new ArrayList<>();
        // Offsets run from -12 to 12 inclusive, which gives 25 entries with 0 at index 12.
        for (int i = -12; i <= 12; i++) {
            data.add(i);
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return  false;
    }
}
