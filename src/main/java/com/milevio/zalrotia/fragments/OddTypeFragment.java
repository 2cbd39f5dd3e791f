/*
 * Lets the user choose between EU and UK odds formats. The marker beside the current choice comes
 * from Utils.isUKOddType. A tap on either row shows a toast, stores "EU" or "UK" under
 * "Stats_oddType", sends a local Constants.selectedOddType broadcast so listeners can redraw their
 * odds, and returns to the previous screen.
 */
package com.milevio.zalrotia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.utilities.Utils;

public class OddTypeFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout li_euContainer;
    LinearLayout li_ukContainer;
    TextView tv_selectedStatusEU;
    TextView tv_selectedStatusUK;
    TextView tv_euOddType;
    TextView tv_ukOddType;

    /**
     * Opens a fresh instance by replacing the caller's screen through its enclosing container
     * fragment.
     */
    public static void show(Fragment fragment) {
        OddTypeFragment _fragment = new OddTypeFragment();
        Utils.getBaseContainerFragment(fragment).replaceFragment(_fragment, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odd_type, container, false);

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);


        // Assigns the views
        li_euContainer = view.findViewById(R.id.li_euContainer);
        li_ukContainer = view.findViewById(R.id.li_ukContainer);

        tv_selectedStatusEU = view.findViewById(R.id.tv_selectedStatusEU);
        tv_selectedStatusUK = view.findViewById(R.id.tv_selectedStatusUK);

        // Set the visibility flags
        tv_selectedStatusEU.setVisibility(Utils.isUKOddType() ? View.GONE : View.VISIBLE);
        // Exactly one marker is visible: UK when Utils.isUKOddType is true, otherwise EU.
        tv_selectedStatusUK.setVisibility(Utils.isUKOddType() ? View.VISIBLE : View.GONE);

        // Adds the click listener
        li_euContainer.setOnClickListener(this);
        li_ukContainer.setOnClickListener(this);

        return view;
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        String value = "";

        switch (v.getId()) {
            case R.id.li_euContainer:
                Toast.makeText(getActivity(), "Settings Saved", Toast.LENGTH_SHORT).show();
                value = "EU";
                break;

            case R.id.li_ukContainer:
                Toast.makeText(getActivity(), "Settings Saved", Toast.LENGTH_SHORT).show();
                value = "UK";
                break;
        }

        // The broadcast and the back navigation are sent after this store, so receivers read the
        // new format.
        SharedPrefHandler.put("Stats_oddType", value);
        // Without an attached activity the choice is still stored, but no broadcast is sent and
        // the screen stays open.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Constants.selectedOddType));
            getActivity().onBackPressed();
        }
    }
}
