/*
 * Hosts the settings screens: on setup it records itself as HomeActivity's current fragment, logs
 * the call and loads SettingsFragment first with replaceFragment(..., false); each resume shows
 * the calendar and back icons.
 */
package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class SettingsContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {

        HomeActivity.currentSelectedFragment = this;
        Log.i("Stat", "initView: "+ this.getClass());
         replaceFragment(new SettingsFragment(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
