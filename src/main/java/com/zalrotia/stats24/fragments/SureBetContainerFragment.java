/*
 * Shows a new SureBetParentFragment as its content, without a back stack entry.
 */
package com.zalrotia.stats24.fragments;

public class SureBetContainerFragment extends BaseContainerFragment
{
    @Override
    protected void initView()
    {
        replaceFragment(new SureBetParentFragment(), false);
    }
}
