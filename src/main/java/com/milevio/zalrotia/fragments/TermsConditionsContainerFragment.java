/*
 * Container for the terms screen: initView registers itself as
 * HomeActivity.currentSelectedFragment and loads TermsConditionsFragment without a back-stack
 * entry, while each resume shows the calendar and back icons and isCalendarVisible reports false.
 */
package com.milevio.zalrotia.fragments;

import com.milevio.zalrotia.HomeActivity;

public class TermsConditionsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;

        replaceFragment(new TermsConditionsFragment(), false);
    }


    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
