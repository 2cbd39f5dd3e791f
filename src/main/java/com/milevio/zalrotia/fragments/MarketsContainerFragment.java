/*
 * Acts as the container for the markets screens: it registers itself as the current fragment and
 * places MarketsFragment as its first child. Each resume shows the back icon.
 */
package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class MarketsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        Log.i("Stat", "initView: " + getClass());
        replaceFragment(new MarketsFragment(), false);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);

    }
}
