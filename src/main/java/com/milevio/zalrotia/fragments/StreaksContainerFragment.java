/*
 * Hosts the streaks screen: initView records this container as
 * HomeActivity.currentSelectedFragment and places a new StreaksFragment in it with false, while
 * each resume shows the calendar and back icons.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;

public class StreaksContainerFragment extends BaseContainerFragment {

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        StreaksFragment streaksFragment = new StreaksFragment();
        replaceFragment(streaksFragment, false);
    }

    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
