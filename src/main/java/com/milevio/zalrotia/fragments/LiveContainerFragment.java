package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class LiveContainerFragment extends BaseContainerFragment {

    private boolean liveShown = false;

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + String.valueOf(this.getClass()));
        HomeActivity.currentSelectedFragment = this;
    }

    /**
     * The LiveMatchPagerFragment is added on the first resume only, so the live pager and what was
     * opened from it survive later resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!liveShown) {
            LiveMatchPagerFragment m_liveFrag = new LiveMatchPagerFragment();
            replaceFragment(m_liveFrag, false);
            liveShown = true;
        }
    }
}
