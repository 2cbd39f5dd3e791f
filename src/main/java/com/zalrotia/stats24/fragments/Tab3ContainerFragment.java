package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab3ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: "+ this.getClass());
        replaceFragment(new HighestMarketsFragment(), false);
    }

    /**
     * Calling initView on every resume swaps in a new HighestMarketsFragment, dropping its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
