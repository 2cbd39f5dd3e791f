package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab3ContainerFragment extends BaseContainerFragment {
    private boolean mInitialized;

    @Override
    protected void initView() {
        mInitialized = true;
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new HighestMarketsFragment(), false);
    }

    /**
     * initView runs only once, so resuming keeps the existing HighestMarketsFragment and its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mInitialized) {
            initView();
        }
    }
}
