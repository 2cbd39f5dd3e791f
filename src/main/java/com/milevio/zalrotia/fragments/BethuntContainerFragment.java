package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class BethuntContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + this.getClass());
        // Registers this container as the current one before any child is shown.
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
        // Runs on every resume, so a new BetHuntFragment replaces the old one each time and its
        // state does not survive.
        replaceFragment(new BetHuntFragment(), false);
    }
}
