/*
 * Shows a fixed list of minimum-odds choices in a RecyclerView under a heading, with
 * MinOddsListAdapter drawing the rows. onCreateView fills the list through setUpList before it
 * creates the adapter, so the adapter receives the filled list. onResume turns off the home drawer
 * and logs an analytics event that names the current sport.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.adapters.MinOddsListAdapter;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class MinOddsFragment extends BaseFragment {

    TextView tv_mainHeading;
    RecyclerView listView;

    MinOddsListAdapter minOddsListAdapter;
    /**
     * setUpList replaces this list each time the view is created, so returning to the screen
     * rebuilds ten entries instead of appending duplicates.
     */
    ArrayList<String> data = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }
        // The event is logged only while the fragment is attached, and its text reads the sport
        // from the static HomeActivity.currentSelectedSport.
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings -> Min Odds");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_time_zone, container, false);

        tv_mainHeading = rootView.findViewById(R.id.tv_mainHeading);
        listView = rootView.findViewById(R.id.lv_timeZoneList);

        tv_mainHeading.setText(getString(R.string.select_minimum_odds_value));
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This must run before the adapter is built, because setUpList assigns a new list to data
        // and an adapter created first would hold the old empty one.
        setUpList();
        minOddsListAdapter = new MinOddsListAdapter(this, data);

        listView.setAdapter(minOddsListAdapter);

        return rootView;
    }

    private void setUpList() {
        data = new ArrayList<>();

        // "Any" comes first, followed by nine values from 1.2 to 2.0 in steps of 0.1, all held as
        // strings.
        data.add("Any");
        data.add("1.2");
        data.add("1.3");
        data.add("1.4");
        data.add("1.5");
        data.add("1.6");
        data.add("1.7");
        data.add("1.8");
        data.add("1.9");
        data.add("2.0");

    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
