/*
 * Hosts screens inside container_framelayout through the child fragment manager, so each tab keeps
 * its own back stack. Subclasses place their first child in initView, which runs once per instance
 * from onActivityCreated. replaceFragment, addFragment and popFragment run their transactions at
 * once and log any exception instead of throwing it. The icon helpers change HomeActivity toolbar
 * views and the drawer state.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;

public abstract class BaseContainerFragment extends Fragment {


    /**
     * Keeps initView from running again when the view is created a second time, so the existing
     * child stack is not replaced.
     */
    private boolean mIsViewInited = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("Stat", "onCreateView: " + getClass());
        // Inflated with no parent, so the container layout's own root layout parameters are not
        // applied.
        return inflater.inflate(R.layout.container_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!mIsViewInited) {
            Log.v("Stats 24", "Notifications in Base Container frament ");
            mIsViewInited = true;
            initView();

        }
    }

    protected abstract void initView();


    /**
     * Replaces the content of the container layout, optionally adding the transaction to the back stack.
     */
    public void replaceFragment(Fragment targetFragment, boolean isStack) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (isStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(R.id.container_framelayout, targetFragment);
            transaction.commit();
            // Runs the commit at once, so the new child is attached when this method returns.
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(Fragment targetFragment, boolean isStack, Bundle bundle) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (isStack) {
                transaction.addToBackStack(null);
            }
            transaction.replace(R.id.container_framelayout, targetFragment);
            // The arguments are set before commit, so the target sees them when it is created.
            targetFragment.setArguments(bundle);
            transaction.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(Fragment targetFragment, boolean isStack) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (isStack) {
                transaction.addToBackStack(null);
            }
            transaction.add(R.id.container_framelayout, targetFragment);
            transaction.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean popFragment() {
        boolean isPop = false;

        try {
            // Returns true when an entry existed, even if the pop itself failed with the
            // IllegalStateException that is ignored below.
            if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
                isPop = true;
                try {
                    getChildFragmentManager().popBackStackImmediate();
                } catch (IllegalStateException e) {
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPop;
    }


    public void showCalendarIcon() {

        HomeActivity activity = (HomeActivity) MainApplication.getAppActivity();
        if (activity != null) {

            // Both icons are hidden first, then the calendar is shown again only when the subclass
            // allows it.
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.searchIcon).setVisibility(View.GONE);

            if (isCalendarVisible()) {
                activity.findViewById(R.id.calContainer).setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isCalendarVisible() {
        return true;
    }

    public void showBackIcon(boolean isBack) {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = ((HomeActivity) getActivity());
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
            // The back icon is set to GONE for either value; isBack only decides whether the
            // drawer is turned off.
            activity.setDrawerEnabled(!isBack);
        }
    }

}
