/*
 * Container tab that registers itself as the current HomeActivity fragment and starts with a
 * SearchFragment as its first child.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;

public class SearchContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        replaceFragment(new SearchFragment(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }

    @Override
    protected boolean isCalendarVisible(){
        return false;
    }
}
