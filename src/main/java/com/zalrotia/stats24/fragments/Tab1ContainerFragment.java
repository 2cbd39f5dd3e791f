package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab1ContainerFragment extends BaseContainerFragment {
    private boolean initialized;

    @Override
    protected void initView() {
        initialized = true;
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new HomeFragment(), false);
    }

    /**
     * initView runs only once, so resuming keeps the existing HomeFragment and its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initView();
        }
    }
}
