/*
 * Lets the user edit notification settings held in m_settings. On the first view creation they are
 * fetched from SettingsService. When the view is created again with settings already held,
 * probability and odds values found in the shared bundle are applied before updateSettingsValues
 * redraws the views. Each row puts its current selection or a mode flag into that same bundle and
 * asks the parent BaseContainerFragment to show a picker fragment with it. The switch edits
 * m_settings in memory only; the save button sends the whole object with the stored OneSignal user
 * id and caches it locally on success.
 */
package com.zalrotia.stats24.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.DrawerLocker;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.Utils;
import com.zalrotia.stats24.HomeActivity;
import com.zalrotia.stats24.Services.SettingsService;
import com.zalrotia.stats24.classes.StatsSettings;
import com.milevio.zalrotia.R;

public class NotificationSettingFragment extends BaseFragment implements View.OnClickListener {

    Switch notificationSwitch;

    RelativeLayout selectFavoriteLeagueRL;
    RelativeLayout selectMarketsRL;
    RelativeLayout selectBookmakersRL;
    RelativeLayout notifyMeRL;
    RelativeLayout selectedOddsRL;

    /**
     * One Bundle is reused for every picker, so keys from earlier rows stay in it and each picker
     * receives all of them.
     */
    Bundle bundle = new Bundle();

    TextView selectedLeaguesCountTV;
    TextView selectedMarketTV;
    TextView selectedBookmakersTV;
    TextView notifyMeRangeTV;
    TextView OddsTV;
    TextView selectedoddsTV;
    Button saveBtn;

    /**
     * Null until the fetch succeeds or a click creates a default. A fetch that returns later
     * replaces any such default along with its edits.
     */
    public StatsSettings m_settings = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {


        // The host activity must implement DrawerLocker, and this screen enables the drawer.
        View v = inflater.inflate(R.layout.fragment_notification_setting, container, false);
        ((DrawerLocker)getActivity()).setDrawerEnabled(true);

        notificationSwitch = (Switch) v.findViewById(R.id.notificationSwitch);
        // The switch, each row and the save button all route to onClick below.
        notificationSwitch.setOnClickListener(this);

        selectFavoriteLeagueRL = (RelativeLayout) v.findViewById(R.id.selectFavoriteLeagueRV);
        selectFavoriteLeagueRL.setOnClickListener(this);
        selectedLeaguesCountTV = (TextView) v.findViewById(R.id.selectedLeaguesCountText);

        selectMarketsRL = (RelativeLayout) v.findViewById(R.id.selectFavoriteMarketsRV);
        selectMarketsRL.setOnClickListener(this);
        selectedMarketTV = (TextView) v.findViewById(R.id.selectedMarketsCountText);

        selectBookmakersRL = (RelativeLayout) v.findViewById(R.id.selectedBookmakersRV);
        selectBookmakersRL.setOnClickListener(this);
        selectedBookmakersTV = (TextView) v.findViewById(R.id.selectedBookmakersText);

        notifyMeRL = (RelativeLayout) v.findViewById(R.id.selectedProbabilityRV);
        notifyMeRL.setOnClickListener(this);
        notifyMeRangeTV = (TextView) v.findViewById(R.id.selectedProbabilityText);

        selectedOddsRL = (RelativeLayout) v.findViewById(R.id.selectedOddsRV);
        selectedOddsRL.setOnClickListener(this);
        selectedoddsTV = (TextView) v.findViewById(R.id.selectedOddsText);
        OddsTV = (TextView) v.findViewById(R.id.OddsTV);


        saveBtn =  (Button) v.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Only a null m_settings triggers a fetch; otherwise the view is rebuilt from the held
        // object.
        if(m_settings == null)
            fetchUserDeviceSettings();
        else {
            // apply values picked in the probability/odds screen, if any
            int fromProp = bundle.getInt("TAG_FAV_PROBABILITY_RANGE", m_settings.getFromProbability());
            // Each lookup defaults to the current value, so a missing key leaves it unchanged. For
            // example, a stored 60 sets fromProbability to 60, while an absent key keeps the old
            // value.
            m_settings.setFromProbability(fromProp);

            double fromOdds = bundle.getDouble("TAG_FAV_Odd_VALUE", m_settings.getOdds());
            m_settings.setOdds(fromOdds);


            updateSettingsValues();

        }
    }

    private void fetchUserDeviceSettings() {

        SettingsService.fetchUserSettingsAndToken(new SettingsService.GetUserSettingsCallback() {
            @Override
            public void onUserSettingsCallback(StatsSettings results, Exception e) {

                // On error nothing is shown, m_settings stays null and the views keep their layout
                // contents.
                if (e == null) {
                    m_settings = results;
                    updateSettingsValues();
                    return;
                }

            }
        });

    }


    @Override
    public void onClick(View view) {

        // Gives every case below an object to read or write, even before the fetch returns.
        if(m_settings == null)
            m_settings = new StatsSettings();

        switch (view.getId()) {

            case R.id.selectFavoriteLeagueRV:
                // Navigation happens only with a parent fragment. Without one the bundle is still
                // updated, but the screen stays where it is.
                bundle.putSerializable("TAG_FAV_LEAGGUE_LIST", m_settings.getContestGroupIds());

                if(getParentFragment() != null) {
                    BaseContainerFragment parentFragment = (BaseContainerFragment) getParentFragment();
                    Fragment newFragment = new FavouriteLeaguesFragment();
                    parentFragment.replaceFragment(newFragment, true, bundle);
                }

                break;

            case R.id.selectFavoriteMarketsRV:
                bundle.putSerializable("TAG_FAV_MARKETS_LIST", m_settings.getMarketids());

                if(getParentFragment() != null) {
                    BaseContainerFragment parentFragment = (BaseContainerFragment) getParentFragment();
                    Fragment newFragment = new FavouriteMarketsFragment();
                    parentFragment.replaceFragment(newFragment, true, bundle);
                }

                break;
            case R.id.selectedBookmakersRV:
                bundle.putSerializable("TAG_FAV_BOOKMAKERS_LIST" , m_settings.getBookmakerIds());

                if(getParentFragment() != null) {
                    BaseContainerFragment parentFragment = (BaseContainerFragment) getParentFragment();
                    Fragment newFragment = new FavouriteBookmakersFragment();
                    parentFragment.replaceFragment(newFragment, true, bundle);
                }

                break;

            // The odds and probability rows share FavouriteProbabilityFragment and are told apart
            // by IS_PROBABILITY_MODE: false here, true for the probability row.
            case R.id.selectedOddsRV:
                bundle.putBoolean("IS_PROBABILITY_MODE", false);
                if(getParentFragment() != null) {
                    BaseContainerFragment parentFragment = (BaseContainerFragment) getParentFragment();
                    Fragment newFragment = new FavouriteProbabilityFragment();
                    parentFragment.replaceFragment(newFragment, true, bundle);
                }
                break;
            case R.id.selectedProbabilityRV:
                bundle.putBoolean("IS_PROBABILITY_MODE", true);
                if(getParentFragment() != null) {
                    BaseContainerFragment parentFragment = (BaseContainerFragment) getParentFragment();
                    Fragment newFragment = new FavouriteProbabilityFragment();
                    parentFragment.replaceFragment(newFragment, true, bundle);
                }
                break;
            case R.id.notificationSwitch:
                // Only changes the held object; nothing is sent until save is pressed.
                m_settings.setNotificationToggle(notificationSwitch.isChecked());
                break;
            case R.id.btn_save:
                // An empty string is sent when no OneSignal id has been stored.
                String oneSignalUserId = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
                SettingsService.saveUserSettingsAndToken(m_settings, oneSignalUserId, new SettingsService.SaveUserSettingsCallback() {
                    @Override
                    public void onSaveUserSettingsCallback(Exception e) {
                        if (e != null) {
                            if (getActivity() != null)
                                Utils.showAlert(getActivity(), "Your settings could not be saved. Please try again later.", "Error");
                            return;
                        }
                        // The local copy is written only after the save succeeded.
                        SharedPrefHandler.saveSettings(m_settings);
                        Utils.showAlert(getActivity(), "Your settings has been updated." , "Success!");
                    }
                });
                break;
        }
    }

    /**
     * Renders m_settings into the views, where an empty id list reads as "All". For example, 3
     * league ids give "3 leagues selected" and none gives "All leagues".
     */
    public void updateSettingsValues() {

        // This method is public and may run before settings exist, so a null object leaves the
        // views untouched.
        if (m_settings == null)
            return;

        notificationSwitch.setChecked(m_settings.isNotificationToggle());

        int leagueNumber = m_settings.getContestGroupIds().size();

        if(leagueNumber == 0)
            selectedLeaguesCountTV.setText("All leagues");
        else
            selectedLeaguesCountTV.setText(leagueNumber+  " leagues selected");

        int marketNo = m_settings.getMarketids().size();

        if(marketNo == 0)
            selectedMarketTV.setText("All markets");
        else
            selectedMarketTV.setText(marketNo + " markets selected");

        int bookamerNo = m_settings.getBookmakerIds().size();

        if(bookamerNo == 0)
            selectedBookmakersTV.setText("All bookmakers");
        else
            selectedBookmakersTV.setText(bookamerNo + " bookmakers selected");


        // A from value of 40 and a to value of 80 give "40% - 80%".
        notifyMeRangeTV.setText(String.valueOf(m_settings.getFromProbability()) + "% " + "-" + " "+ String.valueOf(m_settings.getToProbability())+"%");


        // Odds of zero or less read as "Any". Otherwise the double prints as is, so 1.5 gives
        // "Greater than 1.5" and 2 gives "Greater than 2.0".
        if(m_settings.getOdds() > 0) {
            selectedoddsTV.setText("Greater than " + String.valueOf(m_settings.getOdds()));
            OddsTV.setText("Notifiy if odds are ");
        }
        else {
            selectedoddsTV.setText("Any");
            OddsTV.setText("Odds");
        }
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void showCalendarIcon() {
        // Hides the activity's calendar controls and shows a back icon that goes through the
        // activity's back handling.
        super.showCalendarIcon();

        final HomeActivity activity = (HomeActivity)getActivity();
        if (activity != null) {
            activity.findViewById(R.id.calContainer).setVisibility(View.GONE);
            activity.findViewById(R.id.calendarIcon).setVisibility(View.GONE);
            activity.findViewById(R.id.selectedDateText).setVisibility(View.GONE);
            activity.findViewById(R.id.backIcon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }});
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        HomeActivity activity = (HomeActivity)getActivity();
        // Hides the back icon when leaving, so the next screen does not inherit it.
        if (activity != null) {
            activity.findViewById(R.id.backIcon).setVisibility(View.GONE);
        }
    }
}
