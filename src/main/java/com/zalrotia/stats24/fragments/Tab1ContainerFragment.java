package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab1ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new HomeFragment(), false);
    }

    /**
     * Calling initView on every resume swaps in a new HomeFragment, dropping the old one's state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
