/*
 * Container for the betting tips screen. initView records it as HomeActivity's current fragment
 * and puts a new BettingTipsFragment into it. Each resume shows the calendar icon and hides the
 * back icon.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;

public class BettingTipsContainerFragment extends BaseContainerFragment {


    //region initialization method
    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        replaceFragment(new BettingTipsFragment(), false);
    }
    //endregion


    //region Override methods
    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(false);
    }

    //endregion

}
