/*
 * Container that shows AllBindingMatchesFragment as its first child without a back-stack entry,
 * and on each resume shows the calendar and hides the back icon.
 */
package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class AllMatchesContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        Log.i("Stat", "initView: " + getClass());
        replaceFragment(new AllBindingMatchesFragment(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(false);

    }
    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
