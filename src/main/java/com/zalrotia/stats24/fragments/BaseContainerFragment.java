/*
 * Base for tab containers that host a stack of child fragments inside R.id.container_framelayout.
 * Subclasses supply the first child in initView, which runs once per instance and only when no
 * saved state is being restored. The add, replace and pop helpers go through the child fragment
 * manager and apply each change at once. Any exception is printed and swallowed.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milevio.zalrotia.R;

public abstract class BaseContainerFragment extends Fragment {

    /**
     * Flag to indicate that view has been initialized already
     */
    private boolean mIsViewInited = false;

    /**
     * Called at most once per instance, from onActivityCreated, to place the initial child
     * fragment.
     */
    protected abstract void initView();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("Stat","onCreateView: "+getClass());

        // Inflated with no parent, so the layout params of the root are not applied from a parent.
        // The layout must contain container_framelayout, which every transaction below targets.
        View view = inflater.inflate(
                R.layout.container_fragment,
                null
        );
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Do not perform initialization twice
        // Fragment might be re-created by FragmentManager but
        // View Hierarchy needs to be preserved.
        if (mIsViewInited || savedInstanceState != null) {
            // Marking the view as initialized on restore stops a later call from running initView
            // over the children the FragmentManager restored.
            mIsViewInited = true;
            return;
        }

        Log.v("Stats 24","Notifications in Base Container frament ");
        mIsViewInited = true;
        initView();
    }


    /**
     * Replaces the current child and can put the change on the back stack so that popFragment can
     * undo it. executePendingTransactions makes the change take effect before the method returns.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction ft = getChildFragmentManager()
                    .beginTransaction();
            if (addToBackStack) {
                ft.addToBackStack(null);
            }
            ft.replace(R.id.container_framelayout, fragment);
            ft.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, Bundle bundle) {
        try {
            FragmentTransaction ft = getChildFragmentManager()
                    .beginTransaction();
            if (addToBackStack) {
                ft.addToBackStack(null);
            }
            ft.replace(R.id.container_framelayout, fragment);
            // The arguments are set before commit, so the fragment has them by the time the
            // pending transaction runs and it is created.
            fragment.setArguments(bundle);
            ft.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        try {
            FragmentTransaction ft = getChildFragmentManager()
                    .beginTransaction();
            if (addToBackStack) {
                ft.addToBackStack(null);
            }
            // Unlike replace, add leaves the current child in place beneath the new one.
            ft.add(R.id.container_framelayout, fragment);
            ft.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, Bundle bundle) {
        try {
            FragmentTransaction ft = getChildFragmentManager()
                    .beginTransaction();
            if (addToBackStack) {
                ft.addToBackStack(null);
            }
            ft.add(R.id.container_framelayout, fragment);
            fragment.setArguments(bundle);
            ft.commit();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when there was a back-stack entry to pop. The pop is immediate, so the
     * previous child is shown again when the method returns. With an empty stack it does nothing
     * and returns false.
     */
    public boolean popFragment() {
        boolean isPop = false;
        try {
            if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
                isPop = true;
                this.getChildFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPop;
    }
}
