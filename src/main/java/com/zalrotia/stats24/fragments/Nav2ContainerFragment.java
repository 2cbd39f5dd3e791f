/*
 * Hosts a navigation tab whose root screen is MarketsFragment, logging each initView call.
 */
package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Nav2ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: " + getClass());
        replaceFragment(new MarketsFragment(), false);
    }
}
