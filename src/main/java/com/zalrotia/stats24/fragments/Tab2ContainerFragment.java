package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab2ContainerFragment extends BaseContainerFragment {
    private boolean mViewInitialized;

    @Override
    protected void initView() {
        mViewInitialized = true;
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new LiveMatchPagerFragment(), false);
    }

    /**
     * initView runs only once, so resuming keeps the existing LiveMatchPagerFragment and its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mViewInitialized) {
            initView();
        }
    }
}
