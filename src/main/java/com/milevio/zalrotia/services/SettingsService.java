/*
 * Sends the device's notification settings to the server and reads them back, converting between a
 * NotificationSettings object and the JSON the endpoints use. saveUserSettingsAndToken builds a
 * request from three sources: the stored Firebase token, the registration token passed in, and the
 * settings object plus several stored preferences. On success it marks the token as uploaded in
 * preferences. fetchUserSettingsAndToken sends the stored OneSignalUserID preference as the
 * registration token and rebuilds a NotificationSettings from the Data object, filling in defaults
 * for absent fields. Each outcome reaches the caller once through its callback interface, with a
 * null error on success.
 */
package com.milevio.zalrotia.services;

import android.util.Log;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.BetHuntSetting;
import com.milevio.zalrotia.models.NotificationSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsService {

    /**
     * A null notificationSettings sends only the three token fields and skips every settings key.
     * Toggle, probability and odds values are sent as strings, while DeviceTypeId and OddsType are
     * sent as numbers. A JSONException from put is only logged, so the request still goes out with
     * the fields added before the failure.
     */
    public static void saveUserSettingsAndToken(NotificationSettings notificationSettings, String registrationToken, SaveUserSettingsCallback callback) {
        String firebaseToken = SharedPrefHandler.getString(Constants.FirebaseToken, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DeviceToken", firebaseToken);
            jsonObject.put("DeviceTypeId", 2);
            jsonObject.put("RegisterationToken", registrationToken);
            if (notificationSettings != null) {
                jsonObject.put("ContestGroupIds", notificationSettings.getContestGroupParams());
                jsonObject.put("NotificationToggle", String.valueOf(notificationSettings.isNotificationToggle()));
                jsonObject.put("FromProbability", String.valueOf(notificationSettings.getFromProbability()));
                jsonObject.put("ToProbability", String.valueOf(notificationSettings.getToProbability()));
                jsonObject.put("MarketIds", notificationSettings.getMarketParams());
                jsonObject.put("BookmakerIds", notificationSettings.getBookmakersParams());
                jsonObject.put("SportIds", SharedPrefHandler.getSportID());
                jsonObject.put("TimeZone", SharedPrefHandler.getSelectedTimeZone());
                jsonObject.put("OddsType", 1);
                jsonObject.put("Odds", String.valueOf(notificationSettings.getOdds()));

                jsonObject.put("MinOdds", SharedPrefHandler.getMinOddsValue());

                jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
                jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
                jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda never reads requestError, so a null responseObject is the only sign of a
        // failed call. A response lacking a boolean Success, or lacking a Message string when
        // Success is false, ends in the generic "Unable to update data" error.
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/app/save-device-token", jsonObject, (responseObject, requestError) -> {
            if (responseObject != null) {
                try {
                    if (responseObject.getBoolean("Success")) {
                        // The uploaded flag is stored before the callback runs, so code in the
                        // callback already sees it as true.
                        SharedPrefHandler.put(Constants.PrefIsRegistrationTokenUploaded, true);
                        callback.onSaveUserSettingsCallback(null);
                    } else {
                        String errorMsg = responseObject.getString("Message");
                        callback.onSaveUserSettingsCallback(new Exception(errorMsg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onSaveUserSettingsCallback(new Exception("Unable to update data"));
                }
            } else {
                callback.onSaveUserSettingsCallback(new Exception("Unable to update data"));
            }
        });
    }

    /**
     * The request carries no settings. It holds only the registration token from the
     * OneSignalUserID preference (empty string if unset) and the location and isMobile fields.
     */
    public static void fetchUserSettingsAndToken(GetUserSettingsCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RegisterationToken", SharedPrefHandler.getString(Constants.OneSignalUserID, ""));
            jsonObject.put("countryName", SharedPrefHandler.getCountryLocation());
            jsonObject.put("countryCode", SharedPrefHandler.getCountryCode());
            jsonObject.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/app/user-device-settings", jsonObject, (responseObject, requestError) -> {
            if (responseObject != null) {
                try {
                    if (responseObject.getBoolean("Success")) {
                        // A successful response with null or missing Data is reported as an error,
                        // so callers get "No Settings Found." instead of an empty settings object.
                        if (responseObject.isNull("Data")) {
                            callback.onUserSettingsCallback(null, new Exception("No Settings Found."));

                            Log.v("stats24_not_success", "Status EMPTY: "+responseObject.toString());
                            Log.v("stats24_not_success", "Status EMPTY: "+"No Settings Found.");
                        } else {
                            JSONObject data = responseObject.getJSONObject("Data");
                            NotificationSettings notificationSettings = new NotificationSettings();
                            // Absent fields get defaults: toggle true, empty id strings, a
                            // probability range of 60 to 100, and odds and minimum odds of 0. For
                            // example, Data {"FromProbability": 70} yields a range of 70 to 100.
                            notificationSettings.setNotificationToggle(!data.isNull("NotificationToggle") ? data.getBoolean("NotificationToggle") : true);
                            notificationSettings.setContestGroupIds(!data.isNull("ContestGroupIds") ? data.getString("ContestGroupIds") : "");
                            if (!data.isNull("MarketIds")) {
                                notificationSettings.setMarketids(data.getString("MarketIds"));
                            } else {
                                notificationSettings.setMarketids("");
                            }
                            if (!data.isNull("FromProbability")) {
                                notificationSettings.setFromProbability(data.getInt("FromProbability"));
                            } else {
                                notificationSettings.setFromProbability(60);
                            }
                            if (!data.isNull("ToProbability")) {
                                notificationSettings.setToProbability(data.getInt("ToProbability"));
                            } else {
                                notificationSettings.setToProbability(100);
                            }
                            if (!data.isNull("BookmakerIds")) {
                                notificationSettings.setBookmakerIds(data.getString("BookmakerIds"));
                            } else {
                                notificationSettings.setBookmakerIds("");
                            }

                            if (!data.isNull("Odds")) {
                                notificationSettings.setOdds(data.getDouble("Odds"));
                            } else {
                                notificationSettings.setOdds(0);
                            }
                            // Odds takes priority, and MaxOdds is used only when Odds is null. So
                            // {"MaxOdds": 3.5} gives odds 3.5, while {"Odds": 2, "MaxOdds": 3.5}
                            // gives 2.
                            if (data.isNull("Odds") && !data.isNull("MaxOdds")) {
                                notificationSettings.setOdds(data.getDouble("MaxOdds"));
                            } else if (data.isNull("Odds")) {
                                notificationSettings.setOdds(0);
                            }
                            if (!data.isNull("MinOdds")) {
                                notificationSettings.setMinOdds(data.getDouble("MinOdds"));
                            } else {
                                notificationSettings.setMinOdds(0);
                            }

                            // When either bet-hunt object is absent, its field is left as
                            // NotificationSettings' constructor set it.
                            if (!data.isNull("BetHuntSetting")){
                                notificationSettings.betHuntSetting = new BetHuntSetting(data.getJSONObject("BetHuntSetting"));
                            }
                            if (!data.isNull("InPlayBetHuntSetting")){
                                notificationSettings.inPlayBetHuntSetting = new BetHuntSetting(data.getJSONObject("InPlayBetHuntSetting"));
                            }

                            callback.onUserSettingsCallback(notificationSettings, null);
                        }
                    } else {
                        // A missing ErrorMessage throws JSONException here, and the catch below
                        // reports it as "Json format is incorrect".
                        callback.onUserSettingsCallback(null, new Exception(responseObject.getString("ErrorMessage")));
                        Log.v("stats24_not_success", "Status NOT SUCCESS: "+responseObject.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    // Any missing required key or type mismatch ends here, for example a
                    // non-boolean Success or a Data that is not an object.
                    callback.onUserSettingsCallback(null, new Exception("Json format is incorrect"));
                }
                Log.v("stats24_not_success", "Status NOT SUCCESS: "+"Json format is incorrect");
            } else {
                // Only a null responseObject selects this branch; the network error text itself is
                // not passed on.
                callback.onUserSettingsCallback(null, new Exception("Unable to make network call. Please try again."));
                Log.v("stats24_not_success", "Status NOT SUCCESS: "+"Unable to make network call. Please try again.");
            }
        });
    }


    /**
     * Receives null on success, or an exception whose message comes from the server or from a
     * fixed fallback.
     */
    public interface SaveUserSettingsCallback {
        void onSaveUserSettingsCallback(Exception exception);
    }

    /**
     * Exactly one argument is non-null: the settings on success, otherwise the exception.
     */
    public interface GetUserSettingsCallback {
        void onUserSettingsCallback(NotificationSettings notificationSettings, Exception exception);
    }
}
