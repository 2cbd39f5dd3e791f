/*
 * Hosts a two-button switcher that swaps a value-bet list and a sure-bet list into the
 * R.id.parentfragment container through the child fragment manager. onCreateView wires both
 * buttons to onClick and then replays whichever mode currentMode holds. Each handler updates the
 * mode, the heading and the button styling, creates its child fragment on first use and swaps it
 * in without a back-stack entry. Because currentMode is static, every instance shares it for the
 * life of the process, so reopening the screen restores the last mode picked.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.utilities.Utils;

public class SureBetParentFragment extends BaseFragment implements View.OnClickListener {

    Button btn_valueBetBtn, btn_sureBetBtn;
    View view;
    TextView tv_heading;

    /**
     * Created lazily on first selection and then reused by this instance, so switching back shows
     * the same child object rather than a fresh one.
     */
    ValueBetFragment valueBetFragment;
    SureBetFragment sureBetFragment;

    // Value bets are shown first
    private static SureBetMode currentMode = SureBetMode.VALUE_BET_MODE;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_parent_sure_bet, container, false);

        // The cast assumes the host is a HomeActivity; the side drawer stays disabled while this
        // screen is built.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setDrawerEnabled(false);
        }

        btn_sureBetBtn = view.findViewById(R.id.btn_sureBetBtn);
        btn_valueBetBtn = view.findViewById(R.id.btn_valueBetBtn);
        tv_heading = view.findViewById(R.id.tv_heading);

        btn_sureBetBtn.setOnClickListener(this);
        btn_valueBetBtn.setOnClickListener(this);

        // Runs only after the buttons and heading are bound, because both handlers write to them;
        // any mode other than SURE_BET_MODE falls back to value bets.
        if (currentMode == SureBetMode.SURE_BET_MODE) {
            sureBetClicked();
        } else {
            valueBetClicked();
        }

        return view;
    }


    private void sureBetClicked() {
        currentMode = SureBetMode.SURE_BET_MODE;
        tv_heading.setText(getString(R.string.sure_bets));
        // The argument order is the reverse of the call in valueBetClicked, so the button for the
        // mode just chosen always comes first.
        Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_sureBetBtn, btn_valueBetBtn);
        if (sureBetFragment == null) {
            sureBetFragment = new SureBetFragment();
        }
        replaceFragment(sureBetFragment, false);
    }

    private void valueBetClicked() {
        currentMode = SureBetMode.VALUE_BET_MODE;
        tv_heading.setText(getString(R.string.value_bets));
        Utils.setBackgroundAndTextStyleForView(MainApplication.getAppActivity(), btn_valueBetBtn, btn_sureBetBtn);
        if (valueBetFragment == null) {
            valueBetFragment = new ValueBetFragment();
        }
        replaceFragment(valueBetFragment, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sureBetBtn: {
                sureBetClicked();

                break;
            }
            case R.id.btn_valueBetBtn: {
                valueBetClicked();
                break;
            }
        }
    }

    /**
     * Both callers pass false, so switching modes adds no back-stack entry.
     * executePendingTransactions runs the commit at once, so the new child is attached before this
     * method returns.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            tx.addToBackStack(null);
        }
        tx.replace(R.id.parentfragment, fragment);
        tx.commit();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Returns true, so the calendar stays visible on this screen, unlike the terms and time-zone
     * screens.
     */
    @Override
    protected boolean isCalendarVisible() {
        return true;
    }

    enum SureBetMode {
        SURE_BET_MODE,
        VALUE_BET_MODE
    }

}
