package com.milevio.zalrotia.fragments;

import android.util.Log;

import com.milevio.zalrotia.HomeActivity;

public class BasketContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        Log.i("Stat", "initView: " + BasketContainerFragment.this.getClass());
        HomeActivity.currentSelectedFragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new BasketDetailsFragment is created on every resume, so its state is never reused.
        replaceFragment(new BasketDetailsFragment(),false);
    }
}
