/*
 * Shows and edits the user's notification preferences: the on/off switch, selected leagues,
 * markets and bookmakers, a probability range and an odds threshold. Settings come from
 * HomeActivity's cached copy when one exists, otherwise from SettingsService. When the cached copy
 * is used, its lower probability bound and odds are replaced with values stored locally. Row taps
 * open the matching child picker screens. Each refresh of the text views writes the lower
 * probability bound back to local storage, so that value and the cached settings stay in step.
 * Save sends everything to the server and keeps a local copy only if the server accepts it.
 */
package com.milevio.zalrotia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.milevio.zalrotia.HomeActivity;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.R;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.common.TRProgressDialog;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.services.SettingsService;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

public class NotificationSettingFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout rl_switchContainer;
    ScrollView scrollView;
    LinearLayout liParentLayout;
    LinearLayout li_favoriteLeagueContainer;
    LinearLayout li_favoriteMarketsContainer;
    LinearLayout li_selectedProbabilityContainer;
    LinearLayout li_selectedOddsContainer;
    LinearLayout li_selectedBookmakersContainers;
    SwitchCompat sw_notificationSwitch;
    TextView tv_selectedLeaguesCount;
    TextView tv_selectedMarketsCount;
    TextView tv_selectedProbability;
    TextView tv_selectedOdds;
    TextView tv_selectedOddsTitle;
    TextView tv_selectedBookmakers;
    Button btn_save;
    Button btn_cancel;

    /**
     * Stays null until the cached copy or the server reply is loaded. It is shared with
     * HomeActivity through setFavNotificationSettings, so later visits can skip the network fetch.
     */
    public NotificationSettings m_settings = null;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_setting, container, false);
        // Drawer is turned off while this screen is shown; onResume repeats this each time the
        // fragment comes back into view.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        // Assigns the views
        rl_switchContainer = view.findViewById(R.id.rl_switchContainer);
        scrollView = view.findViewById(R.id.scrollView);
        liParentLayout = view.findViewById(R.id.liParentLayout);
        li_favoriteLeagueContainer = view.findViewById(R.id.li_favoriteLeagueContainer);
        li_favoriteMarketsContainer = view.findViewById(R.id.li_favoriteMarketsContainer);
        li_selectedProbabilityContainer = view.findViewById(R.id.li_selectedProbabilityContainer);
        li_selectedOddsContainer = view.findViewById(R.id.li_selectedOddsContainer);
        li_selectedBookmakersContainers = view.findViewById(R.id.li_selectedBookmakersContainers);

        sw_notificationSwitch = view.findViewById(R.id.sw_notificationSwitch);
        tv_selectedLeaguesCount = view.findViewById(R.id.tv_selectedLeaguesCount);
        tv_selectedMarketsCount = view.findViewById(R.id.tv_selectedMarketsCount);

        tv_selectedProbability = view.findViewById(R.id.tv_selectedProbability);
        tv_selectedOdds = view.findViewById(R.id.tv_selectedOdds);
        tv_selectedOddsTitle = view.findViewById(R.id.tv_selectedOddsTitle);
        tv_selectedBookmakers = view.findViewById(R.id.tv_selectedBookmakers);
        btn_save = view.findViewById(R.id.btn_save);
        btn_cancel = view.findViewById(R.id.btn_cancel);

        // Adds the click listener
        rl_switchContainer.setOnClickListener(this);
        li_favoriteLeagueContainer.setOnClickListener(this);
        li_favoriteMarketsContainer.setOnClickListener(this);
        li_selectedProbabilityContainer.setOnClickListener(this);
        li_selectedOddsContainer.setOnClickListener(this);
        li_selectedBookmakersContainers.setOnClickListener(this);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        setUpLoaderListView(view, liParentLayout, R.layout.shimmer_loader_setting, 1);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity's cached copy is checked first; a null result is what triggers the server
        // fetch below.
        if (getActivity() != null)
            m_settings = ((HomeActivity) getActivity()).getFavNotificationSettings();

        if (m_settings == null)
            fetchUserDeviceSettings();
        else {
            // Local values override the cached object. A missing key falls back to a 60% lower
            // bound and odds of 0, which the summary text shows as "Any".
            int from = ObjectsConvertorUtils.getIntegerValue(SharedPrefHandler.getString("STATS_TAG_FAV_PROBABILITY_RANGE", "60"));
            m_settings.setFromProbability(from);

            double odd = ObjectsConvertorUtils.getDoubleValue(SharedPrefHandler.getString("STATS_TAG_FAV_Odd_VALUE", "0"));
            m_settings.setOdds(odd);

            updateSettingsValues();
        }
    }

    private void fetchUserDeviceSettings() {
        showHideLoader(true);
        // The loader is hidden whether or not the call fails. On error m_settings stays as it was,
        // and if it is still null, updateSettingsValues returns without touching the views.
        SettingsService.fetchUserSettingsAndToken((settings, error) -> {
            showHideLoader(false);

            if (error == null) {
                // Update settings object
                m_settings = settings;
                if (getActivity() != null)
                    ((HomeActivity) getActivity()).setFavNotificationSettings(m_settings);
            }

            updateSettingsValues();
        });
    }

    @Override
    protected boolean isCalendarVisible() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null)
            ((HomeActivity) getActivity()).setDrawerEnabled(false);

        // The event is sent only while the fragment is attached to its activity.
        if (isAdded())
            Utils.sendAnalyticsEvent(HomeActivity.currentSelectedSport.sportName + " -> Notifications Settings ");
    }

    @Override
    public void onClick(View v) {
        // A blank settings object lets taps work before any settings have loaded, so the handlers
        // below never see null.
        if (m_settings == null)
            m_settings = new NotificationSettings();

        switch (v.getId()) {
            case R.id.rl_switchContainer:
                // A tap on the row turns the switch over and copies its new state into the
                // settings.
                sw_notificationSwitch.toggle();
                m_settings.setNotificationToggle(sw_notificationSwitch.isChecked());
                break;
            case R.id.li_favoriteLeagueContainer:
                SettingsLeaguesFragment.show(this);
                break;
            case R.id.li_favoriteMarketsContainer:
                SettingsMarketsFragment.show(this);
                break;
            case R.id.li_selectedBookmakersContainers:
                SettingsBookmakersFragment.show(this);
                break;
            case R.id.li_selectedOddsContainer:

                // The boolean separates the two uses of the picker: false with the current odds
                // for the odds row, and true with the current lower probability bound for the
                // probability row.
                FavouriteProbabilityFragment.show(this, false, 0, m_settings.getOdds());

                break;
            case R.id.li_selectedProbabilityContainer:
                FavouriteProbabilityFragment.show(this, true, m_settings.getFromProbability(), 0.0);

                break;
            case R.id.btn_save:
                saveNotificationSettings();
                break;
            case R.id.btn_cancel:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
        }
    }

    public void saveNotificationSettings() {
        // The stored push user id defaults to an empty string when none has been saved.
        String oneSignalUserId = SharedPrefHandler.getString(Constants.OneSignalUserID, "");

        TRProgressDialog.show(getActivity(), "Saving device settings ...");

        // Save into the server
        SettingsService.saveUserSettingsAndToken(m_settings, oneSignalUserId, error -> {
            // On failure the progress dialog closes and an error alert is shown, and local storage
            // is left unchanged. SharedPrefHandler.saveSettings runs only after the server reports
            // success.
            if (error != null) {
                TRProgressDialog.dismiss();
                Utils.showAlert(MainApplication.getAppActivity(), "Your settings could not be saved. Please try again.", "Error");
                return;
            }
            SharedPrefHandler.saveSettings(m_settings);
            Utils.showAlert(MainApplication.getAppActivity(), "Your settings has been updated.", "Success!");
            TRProgressDialog.dismiss();
        });
    }

    public void updateSettingsValues() {
        // With nothing loaded, the views keep whatever state they already show.
        if (m_settings == null)
            return;

        sw_notificationSwitch.setChecked(m_settings.isNotificationToggle());

        // A count of zero means no filter, so it reads as "All …". For example, 0 leagues shows
        // "All leagues" and 3 shows "3 leagues selected".
        int selLeagues = m_settings.getContestGroupIds().size();
        int selMarkets = m_settings.getMarketids().size();
        int selBookmakers = m_settings.getBookmakerIds().size();

        tv_selectedLeaguesCount.setText(selLeagues == 0 ? "All leagues" : selLeagues + " leagues selected");
        tv_selectedMarketsCount.setText(selMarkets == 0 ? "All markets" : selMarkets + " markets selected");
        tv_selectedBookmakers.setText(selBookmakers == 0 ? "All bookmakers" : selBookmakers + " bookmakers selected");

        // Shows the range as from–to. For example, from 60 and to 90 gives "60% - 90%".
        tv_selectedProbability.setText(m_settings.getFromProbability() + "% - " + m_settings.getToProbability() + "%");
        // Any odds above 0 show "Greater than" plus the formatted value, and the title becomes
        // "Notify if odds are ". Odds of 0 or less show "Any" with the title "Odds".
        tv_selectedOdds.setText(m_settings.getOdds() > 0 ? "Greater than " + ObjectsConvertorUtils.fetchOddsValue(m_settings.getOdds() + "") : "Any");
        tv_selectedOddsTitle.setText(m_settings.getOdds() > 0 ? "Notify if odds are " : "Odds");

        // Writes back the key that onViewCreated reads, so the next visit starts from the bound
        // shown here.
        SharedPrefHandler.put("STATS_TAG_FAV_PROBABILITY_RANGE", m_settings.getFromProbability() + "");
    }
}
