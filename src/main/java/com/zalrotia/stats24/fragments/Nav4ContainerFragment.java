/*
 * Hosts a navigation tab whose root screen is a new TopTrendsFragment.
 */
package com.zalrotia.stats24.fragments;

public class Nav4ContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        replaceFragment(new TopTrendsFragment(),false);
    }
}
