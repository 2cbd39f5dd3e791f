/*
 * Hosts the in-play value hunter screen as the first child of a container that shows calendar and
 * back icons. setOnbackPressed must be called before onBack, which forwards to the stored
 * callback. If it is called before initView, it also supplies the child fragment that initView
 * shows.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.interfaces.OnBackFromDetailInterface;

public class InPlayValueHunterContainerFragment extends BaseContainerFragment implements OnBackFromDetailInterface {

    InPlayValueHunterFragment fragment;
    OnBackFromDetailInterface onback;

    @Override
    protected void initView() {
        // Registers this container in a static field on HomeActivity each time its view is set up.
        HomeActivity.currentSelectedFragment = InPlayValueHunterContainerFragment.this;
        if (fragment != null)
            replaceFragment(fragment, false);
        else
            replaceFragment(new InPlayValueHunterFragment(), false);
    }

    protected void setOnbackPressed(OnBackFromDetailInterface onback) {
        this.onback = onback;
        fragment = new InPlayValueHunterFragment();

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
