package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class LiveContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + String.valueOf(this.getClass()));
        HomeActivity.currentSelectedFragment = this;
    }

    /**
     * A new LiveMatchPagerFragment replaces the content on every resume, so the live pager is
     * rebuilt each time the tab returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        LiveMatchPagerFragment m_liveFrag = new LiveMatchPagerFragment();
        replaceFragment(m_liveFrag, false);
    }
}
