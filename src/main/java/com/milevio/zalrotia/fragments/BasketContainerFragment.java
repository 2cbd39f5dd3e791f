package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class BasketContainerFragment extends BaseContainerFragment {

    private boolean basketShown = false;

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + BasketContainerFragment.this.getClass());
        HomeActivity.currentSelectedFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds the BasketDetailsFragment only on the first resume, so its state survives later
        // resumes.
        if (!basketShown) {
            replaceFragment(new BasketDetailsFragment(),false);
            basketShown = true;
        }
    }
}
