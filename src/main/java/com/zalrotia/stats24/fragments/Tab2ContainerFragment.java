package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab2ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new LiveMatchPagerFragment(), false);
    }

    /**
     * Calling initView on every resume swaps in a new LiveMatchPagerFragment, dropping its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
