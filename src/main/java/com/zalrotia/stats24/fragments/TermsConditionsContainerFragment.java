/*
 * Container whose initView places a new TermsConditionsFragment through replaceFragment, passing
 * false.
 */
package com.zalrotia.stats24.fragments;

import androidx.fragment.app.Fragment;

public class TermsConditionsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        Fragment fragment = new TermsConditionsFragment();
        replaceFragment(fragment, false);
    }
}
