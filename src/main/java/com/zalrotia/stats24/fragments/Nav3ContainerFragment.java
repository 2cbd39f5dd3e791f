/*
 * Hosts a navigation tab whose root screen is SettingsFragment, logging each initView call.
 */
package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Nav3ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: " + getClass());
        replaceFragment(new SettingsFragment(), false);
    }
}
