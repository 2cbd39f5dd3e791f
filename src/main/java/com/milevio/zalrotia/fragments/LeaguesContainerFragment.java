/*
 * Leagues tab container: initView registers it as HomeActivity.currentSelectedFragment and sets a
 * new LeaguesFragment as its root content, and every resume shows the calendar and back icons.
 */
package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class LeaguesContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        HomeActivity.currentSelectedFragment = this;
        LeaguesFragment m_leaguesFrag = new LeaguesFragment();
        Log.i("Stat", "initView: "+String.valueOf(this.getClass()));
        replaceFragment(m_leaguesFrag, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showCalendarIcon();
        showBackIcon(true);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }
}
