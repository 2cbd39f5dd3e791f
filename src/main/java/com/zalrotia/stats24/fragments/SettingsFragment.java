/*
 * Settings menu showing the current time zone and odds format, with entries that open notification
 * settings, bet-hunt notification settings, the odds-type picker and the time zone picker. One
 * BroadcastReceiver is registered for both the time-zone and odds-type broadcasts, and each one
 * reruns setView, so the labels refresh when a picker saves a new value. The receiver is
 * unregistered in onDestroy.
 */
package com.zalrotia.stats24.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.MainApplication;
import com.milevio.zalrotia.R;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * oddType and timeSettings are the labels that setView rewrites. The odds label is also the
     * click target that opens the odds-type picker.
     */
    TextView oddType, timeSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_setting, container, false);
        ((DrawerLocker) getActivity()).setDrawerEnabled(true);
        // The same receiver instance listens for both actions, so either a time zone change or an
        // odds type change rebuilds both labels.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(Constants.selectedTimeZone));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(Constants.selectedOddType));
        v.findViewById(R.id.notificationSettings).setOnClickListener(this);
        v.findViewById(R.id.betHuntNotSetting).setOnClickListener(this);
        v.findViewById(R.id.odds).setOnClickListener(this);
        oddType = v.findViewById(R.id.odds);
        timeSettings = v.findViewById(R.id.timeSettings);
        timeSettings.setOnClickListener(this);
        setView();
        return v;
    }

    private void setView() {
        // Positive offsets get an explicit plus sign, for example 3 becomes "GMT +3". Zero gives
        // "GMT 0", and -5 gives "GMT -5" because the negative number already carries its sign.
        if (SharedPrefHandler.getSelectedTimeZone() > 0)
            timeSettings.setText("GMT +" + SharedPrefHandler.getSelectedTimeZone());
        else timeSettings.setText("GMT " + SharedPrefHandler.getSelectedTimeZone());


        // Utils.isUKOddType decides the label. Any answer other than UK is shown as "EU Odd".
        oddType.setText((Utils.isUKOddType()) ? "UK Odd" : "EU Odd");
    }

    /**
     * Created with the fragment, so it already exists when onCreateView registers it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rereads both preferences, not only the one that changed.
            setView();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notificationSettings: {
                // These entries use true as the second argument to replaceFragment, so back
                // returns to this settings screen.
                Utils.getBaseContainerFragment(this).replaceFragment(new NotificationSettingFragment(), true);
                break;
            }
            case R.id.betHuntNotSetting: {
                BetHuntFragment.show(this, true);
                break;
            }
            case R.id.odds: {
                // OddTypeFragment saves the choice and broadcasts Constants.selectedOddType, which
                // this fragment's receiver turns into a new label.
                OddTypeFragment.show(this);
                break;
            }
            // This is the last case, so leaving out break changes nothing.
            case R.id.timeSettings: {
                Utils.getBaseContainerFragment(this).replaceFragment(new TimeZoneFragment(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager.getInstance returns a single instance per application, so
        // unregistering through the application context reaches the receiver registered through
        // the activity.
        LocalBroadcastManager.getInstance(MainApplication.context).unregisterReceiver(receiver);
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        super.showCalendarIcon();
        final HomeActivity activity = ((HomeActivity) getActivity());
        // Toolbar views are changed only while an activity is attached.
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
            // Hides the back icon shown by showCalendarIcon.
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
