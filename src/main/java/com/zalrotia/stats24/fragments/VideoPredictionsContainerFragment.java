/*
 * Container that, when its view is initialised, puts a VideoPredictionsFragment in place as its
 * content through replaceFragment.
 */
package com.zalrotia.stats24.fragments;

import com.milevio.zalrotia.fragments.BaseContainerFragment;

public class VideoPredictionsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        replaceFragment(new VideoPredictionsFragment(), false);
    }

}
