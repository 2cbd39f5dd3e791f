/*
 * Offers two odds formats, EU and UK. A tap on either one saves the choice in shared preferences,
 * announces it with a local broadcast and closes the screen. show() pushes a new instance into the
 * base container fragment with back-stack navigation. While visible, the calendar controls in the
 * host activity are hidden and a back icon is shown.
 */
package com.zalrotia.stats24.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.milevio.zalrotia.R;

public class OddTypeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so onClick can tell which option was tapped. Any other view using this listener is
     * stored as "UK".
     */
    View euOddType;

    public static void show(Fragment fragment) {
        OddTypeFragment frag = new OddTypeFragment();
        // The true flag is passed to replaceFragment, so pressing back from this screen returns to
        // the caller.
        Utils.getBaseContainerFragment(fragment).replaceFragment(frag, true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_odd_type, container, false);
        euOddType = v.findViewById(R.id.euOddType);
        euOddType.setOnClickListener(this);
        v.findViewById(R.id.ukOddType).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before the broadcast is sent, so a receiver that reads the
        // value in onReceive, such as the settings screen's setView, sees the new choice.
        SharedPrefHandler.put("oddType", v == euOddType ? "EU":"UK");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Constants.selectedOddType));
        // Closes this screen right after the choice, so the user lands back on the caller with the
        // label already refreshed by the broadcast.
        getActivity().onBackPressed();
    }


    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        // The null check skips the toolbar changes when the fragment is no longer attached.
        final HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final HomeActivity activity = ((HomeActivity) getActivity());
        if (activity != null) {
            // Undoes the back icon shown in showCalendarIcon when the screen leaves the
            // foreground.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
