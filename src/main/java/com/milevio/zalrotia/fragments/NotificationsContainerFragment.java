/*
 * Hosts the notifications list inside a container fragment and passes back-navigation events up to
 * the listener it was given. If setOnbackPressed runs before initView, the list fragment built
 * there is the one shown and it reports back to this container. Otherwise initView shows a new
 * list fragment that has no back listener.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;

public class NotificationsContainerFragment extends BaseContainerFragment implements OnBackFromDetailInterface {

    NotificationsFragment fragment;

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;

        if (fragment != null)
            replaceFragment(fragment, false);
        else
            replaceFragment(new NotificationsFragment(), false);
    }

    OnBackFromDetailInterface onback;
    /**
     * Stores the outer listener and builds the list fragment, wiring it to this container so that
     * onBack can forward to the outer listener.
     */
    protected void setOnbackPressed(OnBackFromDetailInterface onBackFromDetailPopup) {
        onback = onBackFromDetailPopup;

        fragment = new NotificationsFragment();
        fragment.setOnbackPressed(this);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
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
}
