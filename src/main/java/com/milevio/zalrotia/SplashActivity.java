/*
 * Runs the startup requests and then hands over to NewsLetterTutorialActivity. On resume it starts
 * a geo-IP lookup that saves the country, and a chain that fetches a core token if needed, then
 * the disabled-countries list, then the show/hide flag, and finally opens the next activity.
 * requestsStarted guards the chain and is cleared on token or flag failure so the next resume
 * retries. Separately, the OneSignal user id and the notification settings are sent to the server
 * on every resume and whenever the subscription turns on. The subscription observer is registered
 * only between onStart and onStop.
 */
package com.milevio.zalrotia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.androidfung.geoip.api.ApiManager;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.NotificationSettings;
import com.milevio.zalrotia.services.FetchCountriesService;
import com.milevio.zalrotia.services.SessionService;
import com.milevio.zalrotia.services.SettingsService;
import com.milevio.zalrotia.utilities.CountryUtils;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity implements OSSubscriptionObserver {
    TextView tv_internetBar;
    /**
     * The latest OneSignal user id, taken from the device state or from a subscription change.
     */
    String userId = "";
    ImageView img_logo;
    TextView tv_appVersion;
    /**
     * Set before the requests start, so repeated resumes do not launch a second chain while one is
     * in flight.
     */
    boolean requestsStarted = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            handleStatusBarColor();
        }


        @Override
        protected void onResume() {
            super.onResume();
            // All of this runs in onResume. The geo and token chain runs again only after a failure,
            // while the settings upload repeats on every resume.
            if (!requestsStarted) {
                requestsStarted = true;
                // Runs in parallel with the token chain; nothing waits for its result.
                getLocationCountry();
                if(!Utils.isValidToken()){
                    getCoreToken();
                }
                else{
                    getCountriesData();
                }
            }

            // With no device state or no user id yet, the upload still runs with whatever id was
            // stored earlier, or an empty string.
            if (OneSignal.getDeviceState() != null && OneSignal.getDeviceState().getUserId() != null) {
                userId = OneSignal.getDeviceState().getUserId();

                Log.d("oneSignalUser", "User:" + userId);
                if (userId != null) {
                    SharedPrefHandler.put(Constants.OneSignalUserID, userId);
                    sendTokenAndSettingsToServer();
                }
            }
            else{
                sendTokenAndSettingsToServer();
            }

            img_logo = findViewById(R.id.img_logo);
            tv_appVersion = findViewById(R.id.tv_appVersion);

            tv_internetBar = findViewById(R.id.tv_internetBar);
            Utils.showHideInternetConnectivityBar(tv_internetBar);
        }

        @Override
        protected void onPause() {
            super.onPause();
            Utils.showHideInternetConnectivityBar(tv_internetBar);
        }

        private void handleStatusBarColor() {
            final Window w = getWindow();
            // Clearing the translucent flag and enabling system bar backgrounds is required for
            // setStatusBarColor to take effect.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.stats_black_v3));
        }

        public void getLocationCountry() {

            // Uses the shared MainApplication queue.
            ApiManager apiManager = new ApiManager(MainApplication.getInstance().getRequestQueue());

            apiManager.getGeoIpInfo(model -> {
                // Country name and code are saved independently, so either one can be missing.
                if (model != null) {
                    if (model.getCountry() != null) {
                        SharedPrefHandler.saveCountryLocation(model.getCountry());
                    }

                    if (model.getCountryCode() != null) {
                        // The code from the response is converted by
                        // CountryUtils.fetch3DigitCountryCode before it is saved.
                        SharedPrefHandler.saveCountryCode(CountryUtils.fetch3DigitCountryCode(this, model.getCountryCode()));
                    }
                }
            }, error -> {
                // Handle volley error
                Log.d("error", error.toString());
            });
        }

        public void getCoreToken() {
            SessionService.GetCoreToken(e -> {
                if (e != null) {
                    // Cleared so that the next onResume restarts the whole chain, including the
                    // geo-IP lookup.
                    requestsStarted = false;
                    Toast.makeText(SplashActivity.this, "SomeThing went wrong : " + String.valueOf(e), Toast.LENGTH_SHORT).show();
                } else {
                    getCountriesData();
                }
            });
        }

        public void getCountriesData() {
            FetchCountriesService.fetchCountriesList(this, (countries, error) -> {

                // On error the saved list is left unchanged, but the chain still continues to
                // getShowHideFlag.
                if (error != null) {
                    Log.i("stats_log", "No data found for this country region");
                } else if(countries != null && countries.size()> 0) {
                    SharedPrefHandler.saveDisabledCountries(countries);
                }
                else{
                    // A null or empty result stores an empty list, which overwrites any earlier
                    // list.
                    SharedPrefHandler.saveDisabledCountries(new ArrayList<>());
                }

                getShowHideFlag();
            });
        }

        public void getShowHideFlag() {
            SessionService.getShowHideFlag(e -> {
                if (e != null) {
                    requestsStarted = false;
                    Toast.makeText(SplashActivity.this, "SomeThing went wrong : " + String.valueOf(e), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only after the token, the countries request and the flag request
                    // have all completed; finish takes the splash off the back stack.
                    Intent loginIntent = new Intent(SplashActivity.this, NewsLetterTutorialActivity.class);
                    startActivity(loginIntent);
                    finish();
                }
            });
        }

        private void sendTokenAndSettingsToServer() {
            // Empty string when no OneSignal id has been stored yet.
            String token = SharedPrefHandler.getString(Constants.OneSignalUserID, "");

            if (token == null) {

            } else {

                // With no saved settings, defaults are built: notifications on, empty id lists,
                // probability from 60 to 100, odds and minimum odds 0.
                if (SharedPrefHandler.getSettings() == null) {
                    com.milevio.zalrotia.models.NotificationSettings.instance = new NotificationSettings();
                    com.milevio.zalrotia.models.NotificationSettings.instance.setNotificationToggle(true);


                    com.milevio.zalrotia.models.NotificationSettings.instance.setContestGroupIds("");
                    com.milevio.zalrotia.models.NotificationSettings.instance.setMarketids("");
                    com.milevio.zalrotia.models.NotificationSettings.instance.setBookmakerIds("");
                    com.milevio.zalrotia.models.NotificationSettings.instance.setFromProbability(60);
                    com.milevio.zalrotia.models.NotificationSettings.instance.setToProbability(100);
                    com.milevio.zalrotia.models.NotificationSettings.instance.setOdds(0.0D);
                    com.milevio.zalrotia.models.NotificationSettings.instance.setMinOdds(0.0D);
                } else {
                    com.milevio.zalrotia.models.NotificationSettings.instance = SharedPrefHandler.getSettings();
                }

                // The result of the upload is ignored.
                SettingsService.saveUserSettingsAndToken(com.milevio.zalrotia.models.NotificationSettings.instance, token, e -> {});
            }
        }

        @Override
        public void onStart(){
            super.onStart();
            // Paired with removeSubscriptionObserver in onStop, so changes are observed only while
            // the activity is visible.
            OneSignal.addSubscriptionObserver(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            OneSignal.removeSubscriptionObserver(this);
        }

        @Override
        public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
            // Only a change from unsubscribed to subscribed stores the new id and uploads it.
            if (!stateChanges.getFrom().isSubscribed() &&
                    stateChanges.getTo().isSubscribed()) {
                userId = stateChanges.getTo().getUserId();

                Log.d("oneSignalUser", "User:" + userId);
                if (userId != null) {
                    SharedPrefHandler.put(Constants.OneSignalUserID, userId);
                    sendTokenAndSettingsToServer();
                }
            }
            Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
        }
    }
