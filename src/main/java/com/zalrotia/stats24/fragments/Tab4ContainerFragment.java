package com.zalrotia.stats24.fragments;

import android.util.Log;

public class Tab4ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        Log.e("Stat", "initView: "+this.getClass());
        replaceFragment(new BetHuntFragment(), false);
    }

    /**
     * Calling initView on every resume swaps in a new BetHuntFragment, dropping the old one's
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
