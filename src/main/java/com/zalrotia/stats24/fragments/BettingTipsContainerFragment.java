/*
 * Container whose first child is a BettingTipsFragment, added with the flag false.
 */
package com.zalrotia.stats24.fragments;

public class BettingTipsContainerFragment extends BaseContainerFragment {

    @Override
    protected void initView() {
        replaceFragment(new BettingTipsFragment(), false);
    }
}
