/*
 * Container for the bet hunt screen. initView records it as HomeActivity's current fragment. Each
 * resume shows the calendar icon and hides the back icon.
 */
package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class BethuntContainerFragment extends BaseContainerFragment {

    /**
     * The flag is per instance, so a new container instance adds its child again.
     */
    private boolean betHuntShown = false;

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + this.getClass());
        HomeActivity.currentSelectedFragment = this;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(false);
        // Adds the BetHuntFragment only on the first resume, so its state survives later resumes.
        if (!betHuntShown) {
            replaceFragment(new BetHuntFragment(), false);
            betHuntShown = true;
        }
    }
}
