/*
 * Container whose initView places a new InPlayValueHunterFragment through replaceFragment, passing
 * false.
 */
package com.zalrotia.stats24.fragments;

public class InPlayValueHunterContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        replaceFragment(new InPlayValueHunterFragment(), false);
    }
}
