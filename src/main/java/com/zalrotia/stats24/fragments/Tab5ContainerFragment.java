package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab5ContainerFragment extends BaseContainerFragment {
    private boolean viewInitialized;
    @Override
    protected void initView() {
        viewInitialized = true;
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new BasketDetailsFragment(), false);
    }

    /**
     * initView runs only once, so resuming keeps the existing BasketDetailsFragment and its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!viewInitialized) {
            initView();
        }
    }
}
