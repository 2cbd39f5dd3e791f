/*
 * Hosts a tab whose root screen is a new NewsPreviewsFragment.
 */
package com.zalrotia.stats24.fragments;

public class NewsContainerFragment extends BaseContainerFragment {
    @Override
    protected void initView() {
        replaceFragment(new NewsPreviewsFragment(),false);
    }
}
