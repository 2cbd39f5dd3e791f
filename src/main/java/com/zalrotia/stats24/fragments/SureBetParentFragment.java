/*
 * Hosts two tabs, sure bets and value bets, and swaps between them in a child container. Each tab
 * has a radio button and a text label. A label click is forwarded to its button with performClick,
 * and the button's click replaces the child fragment. Each child fragment is created once and
 * reused on later switches.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalrotia.stats24.Common.DrawerLocker;
import com.milevio.zalrotia.R;

public class SureBetParentFragment extends BaseFragment implements View.OnClickListener {

    View view;
    RadioButton sureBetBtn;
    RadioButton valueBetBtn;
    ValueBetFragment valueBetFragment;
    SureBetFragment sureBetFragment;

    TextView tv_sureBetBtn, tv_valueBetBtn;

    enum SureBetMode {
        SURE_BET_MODE,
        VALUE_BET_MODE
    }

    /**
     * Static, so the last chosen mode is shared by all instances of this class; onCreateView still
     * always starts in sure-bet mode.
     */
    private static SureBetMode currentMode = SureBetMode.SURE_BET_MODE;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_parent_sure_bet, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);

        tv_sureBetBtn = view.findViewById(R.id.tv_sureBetBtn);
        tv_valueBetBtn = view.findViewById(R.id.tv_valueBetBtn);
        tv_sureBetBtn.setOnClickListener(this);
        tv_valueBetBtn.setOnClickListener(this);


        sureBetBtn = view.findViewById(R.id.sureBetBtn);
        sureBetBtn.setOnClickListener(this);
        valueBetBtn = view.findViewById(R.id.valueBetBtn);
        valueBetBtn.setOnClickListener(this);
        sureBetClicked();
        return view;
    }

    /**
     * Uses the child fragment manager so the tab content lives inside this fragment, and
     * executePendingTransactions applies the replace immediately rather than later.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.replace(R.id.parentfragment, fragment);
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void sureBetClicked() {
        currentMode = SureBetMode.SURE_BET_MODE;
        // Created on first use and kept, so switching back reuses the same SureBetFragment and the
        // list it already loaded.
        if (sureBetFragment == null)
            sureBetFragment = new SureBetFragment();
        replaceFragment(sureBetFragment, false);
    }

    private void valueBetClicked() {
        currentMode = SureBetMode.VALUE_BET_MODE;
        if (valueBetFragment == null)
            valueBetFragment = new ValueBetFragment();
        replaceFragment(valueBetFragment, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sureBetBtn:
                sureBetClicked();
                break;
            case R.id.tv_sureBetBtn:
                // Label taps are routed through the radio button, so both paths reach the same
                // case and the button's checked state follows the selection.
                sureBetBtn.performClick();
                break;
            case R.id.tv_valueBetBtn:
                valueBetBtn.performClick();
                break;
            case R.id.valueBetBtn:
                valueBetClicked();
                break;
            default:
                break;
        }
    }
}
