/*
 * Hosts the sure-bet screen. initView records this container in the static
 * HomeActivity.currentSelectedFragment and shows a new SureBetParentFragment. Each resume shows
 * the calendar and back icons.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;

public class SureBetContainerFragment extends BaseContainerFragment implements OnBackFromDetailInterface {

    OnBackFromDetailInterface onback;
    SureBetParentFragment fragment;

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        replaceFragment(new SureBetParentFragment(), false);
    }

    /**
     * Must be called before onBack, which forwards to the stored callback with no null check.
     */
    protected void setOnbackPressed(OnBackFromDetailInterface oninterface) {
        onback = oninterface;
        fragment = new SureBetParentFragment();
    }

    @Override
    public void onBack() {
        onback.onBack();
    }
    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }
    @Override
    protected boolean isCalendarVisible() {
        return true;
    }
}
