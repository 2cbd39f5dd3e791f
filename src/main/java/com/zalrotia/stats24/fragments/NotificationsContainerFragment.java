/*
 * Container whose first child, placed in initView through replaceFragment with false, is a
 * NotificationsFragment.
 */
package com.zalrotia.stats24.fragments;

import androidx.fragment.app.Fragment;

public class NotificationsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        Fragment newFragment = new NotificationsFragment();
        replaceFragment(newFragment, false);
    }

}
