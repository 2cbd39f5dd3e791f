/*
 * Inflates the terms layout, turns off the host's drawer, and logs an analytics event each time
 * the screen resumes.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.utilities.Utils;

public class TermsConditionsFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_termsconditions, container, false);

        // The cast assumes the host is a HomeActivity; the check skips it when no activity is
        // attached.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event fires only while attached; its label starts with the current sport's name, so
        // a sport named X gives "X -> Terms and Conditions".
        if (isAdded()) {
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Terms and Conditions");
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return  false;
    }
}
