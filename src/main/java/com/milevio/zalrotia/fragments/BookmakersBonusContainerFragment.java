/*
 * Hosts the bookmaker bonus screen. initView registers this container as HomeActivity's current
 * fragment and loads BookmakersBonusFragment into it, and each resume shows the calendar and back
 * icons.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;

public class BookmakersBonusContainerFragment extends BaseContainerFragment{

    //region overridden methods
    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        replaceFragment(new BookmakersBonusFragment(), false);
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
    //endregion
}
