/*
 * Main settings menu: shows the current time zone, odds format and minimum odds, and opens a
 * sub-screen for each tapped row inside the enclosing container. One receiver listens for the
 * time-zone and odd-type local broadcasts and re-reads the stored values through setView, so the
 * labels change while this screen stays alive. It is registered when the view is built and
 * unregistered in onDestroy.
 */
package com.milevio.zalrotia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    TextView timeSettings, oddType, notificationSettings, minOddsSettings;

    /**
     * Ignores the intent's contents; either broadcast only triggers a full re-read from
     * SharedPrefHandler.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        // LocalBroadcastManager.getInstance returns one process-wide instance, which is why
        // onDestroy can unregister through MainApplication.context; both filters route to the same
        // receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(Constants.selectedTimeZone));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(Constants.selectedOddType));

        notificationSettings = view.findViewById(R.id.notificationSettings);

        // The betHunt row needs no field since its label is never updated.
        view.findViewById(R.id.betHuntNotSetting).setOnClickListener(this);
        view.findViewById(R.id.odds).setOnClickListener(this);
        view.findViewById(R.id.minOddsSettings).setOnClickListener(this);

        oddType = view.findViewById(R.id.odds);
        minOddsSettings = view.findViewById(R.id.minOddsSettings);
        timeSettings = view.findViewById(R.id.timeSettings);

        timeSettings.setOnClickListener(this);
        notificationSettings.setOnClickListener(this);

        setView();
        return view;
    }

    /**
     * Reads every label fresh from SharedPrefHandler, so it serves both first display and
     * broadcast updates.
     */
    private void setView() {

        // Only positive offsets get an explicit plus: 3 shows "GMT +3", while -5 shows "GMT -5"
        // and 0 shows "GMT 0" from the number's own sign.
        if (SharedPrefHandler.getSelectedTimeZone() > 0) {
            timeSettings.setText("GMT +" + SharedPrefHandler.getSelectedTimeZone());
        } else {
            timeSettings.setText("GMT " + SharedPrefHandler.getSelectedTimeZone());
        }

        oddType.setText(Utils.isUKOddType() ? "UK" : "EU");

        String minOdds = SharedPrefHandler.getMinOddsValue();
        // An empty string or "0" means no minimum and shows "Any"; any other stored value is
        // formatted by ObjectsConvertorUtils.fetchOddsValue.
        minOddsSettings.setText(!minOdds.equalsIgnoreCase("") && !minOdds.equalsIgnoreCase("0") ? ObjectsConvertorUtils.fetchOddsValue(minOdds) : "Any");

    }

    @Override
    public void onClick(View view) {

        // Each row opens its screen inside the container from Utils.getBaseContainerFragment,
        // except odds, which OddTypeFragment.show handles.
        switch (view.getId()) {
            case R.id.notificationSettings:
                Utils.getBaseContainerFragment(this).replaceFragment(new NotificationSettingFragment(), true);
                break;
            case R.id.timeSettings:
                Utils.getBaseContainerFragment(this).replaceFragment(new TimeZoneFragment(), true);
                break;
            case R.id.odds:
                OddTypeFragment.show(this);
                break;

            case R.id.minOddsSettings:
                Utils.getBaseContainerFragment(this).replaceFragment(new MinOddsFragment(), true);
                break;
            case R.id.betHuntNotSetting:
                Utils.getBaseContainerFragment(this).replaceFragment(new BetHuntSettingsFragment(), true);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Settings ");
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override public void onDestroy() {

        LocalBroadcastManager.getInstance(MainApplication.context).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
