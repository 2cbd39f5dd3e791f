/*
 * Sends the user's notification filter settings and registration token to the server and reads
 * them back, turning each JSON reply into a call on the caller's callback. Both methods build a
 * parameter map with fixed device fields, post it through the shared NetworkHandler, and check the
 * reply's "Status" field. "success" in any letter case yields a result, and any other value yields
 * an Exception carrying the server's "Message". A successful save also records in shared
 * preferences that the registration token has been uploaded, while the fetch fills a StatsSettings
 * object and substitutes a default for every field the server leaves null or omits.
 */
package com.zalrotia.stats24.Services;

import android.util.Log;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Models.BetHuntSetting;
import com.zalrotia.stats24.classes.StatsSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsService {

    /**
     * On the fetch path, settings and error are never both non-null: success passes settings with
     * a null error, and every failure passes a null settings.
     */
    public interface GetUserSettingsCallback{
        void onUserSettingsCallback(StatsSettings settings , Exception error);
    }

    /**
     * A null error means the server reported success. Any failure arrives as an Exception whose
     * message is the server's "Message" or a generic text.
     */
    public interface SaveUserSettingsCallback{
        void onSaveUserSettingsCallback(Exception error);
    }

    /**
     * When statsSettings is null, only the token and device fields are posted, so the request
     * carries no filter values at all.
     */
    public static void saveUserSettingsAndToken(StatsSettings statsSettings , String userRegistrationToken , final SaveUserSettingsCallback callback){

        HashMap<String , String> param = new HashMap<>();
        // The key names, including the spelling "RegisterationToken", are the same ones
        // fetchUserSettingsAndToken and VideoPredictionsService send.
        param.put("DeviceToken" , "android-device-token");
        param.put("RegisterationToken" , userRegistrationToken);
        param.put("DeviceTypeId" , "2");

        if(statsSettings !=null){
            // The id lists go out in whatever string form StatsSettings builds. Numbers and the
            // toggle are turned into text with String.valueOf, so odds of 1.5 become "1.5" and the
            // toggle becomes "true" or "false".
            param.put("ContestGroupIds" , statsSettings.getContestGroupParams());
            param.put("MarketIds" , statsSettings.getMarketParams());
            param.put("BookmakerIds" , statsSettings.getBookmakersParams());
            param.put("FromProbability" , String.valueOf(statsSettings.getFromProbability()));
            param.put("ToProbability" , String.valueOf(statsSettings.getToProbability()));
            param.put("Odds" , String.valueOf(statsSettings.getOdds()));
            param.put("NotificationToggle" ,String.valueOf(statsSettings.isNotificationToggle()));
        }

        NetworkHandler.getInstance().postForUpdatedAPIs(Constants.UPLOAD_SETTINGS_TOKEN, param, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {
                // A null response is reported with a generic message, and the error object passed
                // in is not forwarded to the caller.
                if (response != null) {
                    try {


                        JSONObject responseObject = new JSONObject(response);
                        // getString throws JSONException when "Status" is missing, which lands in
                        // the catch and reports "Unable to update data".
                        if(responseObject.getString("Status").equalsIgnoreCase("success")){
                            // The flag is stored before the callback runs, so a caller that reads
                            // this preference inside its callback already sees it as true.
                            SharedPrefHandler.put(Constants.PrefIsRegistrationTokenUploaded, true);
                            callback.onSaveUserSettingsCallback(null);
                        }
                        else{
                            // "Message" is handled the same way: if the key is missing, the catch
                            // reports the generic text instead of a server message.
                            String errorMessage = responseObject.getString("Message");
                            callback.onSaveUserSettingsCallback(new Exception(errorMessage));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSaveUserSettingsCallback(new Exception("Unable to update data"));
                    }
                } else {
                    callback.onSaveUserSettingsCallback(new Exception("Unable to update data"));
                }
            }
        });
    }

    /**
     * The ID stored in preferences is sent as the registration token. Because getString is given
     * an empty-string default, a device with nothing stored still sends the key with an empty
     * value.
     */
    public static void fetchUserSettingsAndToken(final GetUserSettingsCallback callback){
        String oneSignalUserID = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        HashMap<String , String> param = new HashMap<>();
        Log.v("stats24_token"," Firebase Token: "+oneSignalUserID);

        // getString is given a non-null default, so this check only matters if the preference
        // handler can return null.
        if(oneSignalUserID != null){
            param.put("RegisterationToken" , oneSignalUserID);
        }
        param.put("DeviceToken" , "android-device-token");
        param.put("DeviceTypeId" , "2");

        NetworkHandler.getInstance().postForUpdatedAPIs(Constants.GET_USER_SETTINGS, param, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {
                // This catch is broad: a missing "Status", a wrongly typed field inside "Data", or
                // any other exception raised while parsing is reported as "Json format is
                // incorrect".
                try {
                    if (response != null ) {
                        JSONObject responseObject = new JSONObject(response);
                        if(responseObject.getString("Status").equalsIgnoreCase("success")){

                            // A success status with a null or missing "Data" is still treated as a
                            // failure, so callers can tell "no settings saved" apart from other
                            // errors only by the message text.
                            if(responseObject.isNull("Data")){
                                callback.onUserSettingsCallback(null , new Exception("No Settings Found."));
                                Log.v("stats24_not_success","Status EMPTY: "+ responseObject.toString());
                                Log.v("stats24_not_success","Status EMPTY: "+ "No Settings Found.");
                            }
                            else{
                                JSONObject dataObject = responseObject.getJSONObject("Data");
                                StatsSettings statsSettings = new StatsSettings();

                                // Each field below falls back when it is null or missing:
                                // notifications on, empty id lists, a probability range of 60 to
                                // 100, and odds of 0.0. An empty Data object therefore gives the
                                // same values that sendTokenAndSettingsToServer assigns as its
                                // defaults.
                                if(!dataObject.isNull("NotificationToggle")){
                                    statsSettings.setNotificationToggle(dataObject.getBoolean("NotificationToggle"));
                                }else{
                                    statsSettings.setNotificationToggle(true);
                                }

                                if(!dataObject.isNull("ContestGroupIds")){
                                    statsSettings.setContestGroupIds(dataObject.getString("ContestGroupIds"));
                                }else{
                                    statsSettings.setContestGroupIds("");
                                }

                                if(!dataObject.isNull("MarketIds")){
                                    statsSettings.setMarketids(dataObject.getString("MarketIds"));
                                }else{
                                    statsSettings.setMarketids("");
                                }

                                if(!dataObject.isNull("FromProbability")){
                                    // getInt truncates a fractional number, so 72.9 from the
                                    // server becomes 72.
                                    statsSettings.setFromProbability(dataObject.getInt("FromProbability"));
                                }else{
                                    statsSettings.setFromProbability(60);
                                }

                                if(!dataObject.isNull("ToProbability")){
                                    statsSettings.setToProbability(dataObject.getInt("ToProbability"));
                                }else{
                                    statsSettings.setToProbability(100);
                                }

                                if(!dataObject.isNull("BookmakerIds")){
                                    statsSettings.setBookmakerIds(dataObject.getString("BookmakerIds"));
                                }else{
                                    statsSettings.setBookmakerIds("");
                                }

                                if(!dataObject.isNull("Odds")){
                                    statsSettings.setOdds(dataObject.getDouble("Odds"));
                                }else{
                                    statsSettings.setOdds(0.0);
                                }
                                // The two bet-hunt settings are assigned only when present.
                                // Otherwise they keep whatever new StatsSettings() gives them,
                                // unlike the fields above, which always receive a value.
                                if (!dataObject.isNull("BetHuntSetting")){
                                    statsSettings.betHuntSetting = new BetHuntSetting(dataObject.getJSONObject("BetHuntSetting"));
                                }
                                if (!dataObject.isNull("InPlayBetHuntSetting")) {
                                    statsSettings.inPlayBetHuntSetting = new BetHuntSetting(dataObject.getJSONObject("InPlayBetHuntSetting"));
                                }
                                callback.onUserSettingsCallback(statsSettings , null);

                            }
                        }
                        else{
                            // The failure message is read from the "Message" key. If that key is
                            // missing, the catch below reports it instead.
                            String errorMessage = responseObject.getString("Message");
                            callback.onUserSettingsCallback(null , new Exception(errorMessage));
                            Log.v("stats24_not_success","Status NOT SUCCESS: "+errorMessage);
                        }

                    } else {
                        callback.onUserSettingsCallback(null , new Exception("Unable to make network call. Please try again."));
                        Log.v("stats24_not_success","Status NOT SUCCESS: "+ "Unable to make network call. Please try again.");
                    }
                } catch (Exception e) {
                    callback.onUserSettingsCallback(null , new Exception("Json format is incorrect"));
                    Log.v("stats24_not_success","Status NOT SUCCESS: "+ "Json format is incorrect");

                }

            }
        });
    }
}
