/*
 * Shows a two-tab detail screen for one match, with Match Info selected first and League Table
 * second. The match travels in the arguments bundle: show puts it there and hands the fragment to
 * the enclosing container's replaceFragment. Each tab selection creates a new child detail
 * fragment with the same match and swaps it into the child container. The drawer is disabled while
 * this screen is shown.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.milevio.zalrotia.interfaces.DrawerLocker;
import com.milevio.zalrotia.utilities.Utils;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.fragments.BaseContainerFragment;
import com.milevio.zalrotia.fragments.BaseFragment;
import com.milevio.zalrotia.fragments.MatchDetailInfoStatsFragment;
import com.milevio.zalrotia.fragments.MatchDetailLeaguesFragment;

public class HomeListOptionDialogFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * These tag values are compared in onTabSelected; only LeagueTableTag is tested, and any other
     * tag shows match info.
     */
    private static int MatchInfoTag = 2;

    private static int LeagueTableTag = 1;

    public static HomeListOptionDialogFragment show(Fragment currentFragment, MatchObject matchObject) {
        HomeListOptionDialogFragment dialog = new HomeListOptionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchObject", matchObject);
        dialog.setArguments(bundle);
        BaseContainerFragment baseContainerFragment = Utils.getBaseContainerFragment(currentFragment);
        baseContainerFragment.replaceFragment(dialog, true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list fragments enable the drawer again in their own onCreateView.
        View view = View.inflate(getContext(), R.layout.home_list_option, null);
        ((DrawerLocker) getActivity()).setDrawerEnabled(false);
        setTabLayout(view);
        Fragment fragment = new MatchDetailInfoStatsFragment();
        // The listener is attached after the first tab is added as selected, so it never fires for
        // that tab; this call shows the initial content directly.
        showDetail(fragment, getMatchObject());
        return view;
    }

    private void setTabLayout(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("Match Info").setTag(MatchInfoTag);
        tabLayout.addTab(tab, true);
        tab = tabLayout.newTab();
        tab.setText("League Table").setTag(LeagueTableTag);
        tabLayout.addTab(tab, false);
        tabLayout.setOnTabSelectedListener(this);
    }

    private MatchObject getMatchObject() {
        // Requires arguments set as show sets them; without them getArguments returns null and
        // this throws.
        return (MatchObject) getArguments().getSerializable("matchObject");
    }

    private void showDetail(Fragment fragment, MatchObject matchObject) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchObject", matchObject);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss keeps the swap from throwing if a tab is selected after the
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MatchObject matchObject = getMatchObject();
        // The tag is an Integer, so for example tag 1 becomes "1", which parses back to 1 and
        // equals LeagueTableTag.
        if (Integer.valueOf(tab.getTag().toString()) == LeagueTableTag) {
            Fragment fragment = new MatchDetailLeaguesFragment();
            showDetail(fragment, matchObject);
        } else {
            Fragment fragment = new MatchDetailInfoStatsFragment();
            showDetail(fragment, matchObject);
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again does not rebuild its
     * child.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
