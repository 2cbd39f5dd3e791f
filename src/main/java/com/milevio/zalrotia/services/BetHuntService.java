/*
 * Offers two static calls for bet hunt settings, each answering once per response through a
 * single-method callback. fetchBetHuntSettings builds a body from the stored sport and country and
 * picks the prematch or in-play endpoint by mode. On success it deserialises a BetHunt and
 * normalises its lists before returning it. saveBetHuntSettings posts the user's filter choices,
 * and its callback receives null on success or an exception.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.enums.BetHuntModeEnum;
import com.milevio.zalrotia.models.BetHunt;
import com.milevio.zalrotia.utilities.ObjectsConvertorUtils;
import com.milevio.zalrotia.utilities.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BetHuntService {

    public interface BetHuntServiceCallback {
        public void onBetHuntCallback(BetHunt betHunt, Exception error);
    }

    /**
     * Any mode other than PREMATCH, including null, selects the in-play endpoint.
     */
    public static void fetchBetHuntSettings(BetHuntModeEnum betHuntMode, BetHuntServiceCallback betHuntCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("sportid", SharedPrefHandler.getSportID());
            params.put("countryName", SharedPrefHandler.getCountryLocation());
            params.put("countryCode", SharedPrefHandler.getCountryCode());
            params.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        if (betHuntMode == BetHuntModeEnum.PREMATCH)
            url = "https://api.sportsdata.example/api/core/advance-search";
        else
            url = "https://api.sportsdata.example/api/core/inplay-advance-search";

        NetworkHandler.getInstance().sendCoreRequestJson(url
                , params, (response, error) -> {
                    // Utils.checkForErrorsInResponse gets the response text (or "") and the error
                    // text (or null). A non-null result means failure and is passed to the caller
                    // unchanged.
                    Exception exception = Utils.checkForErrorsInResponse(response != null ? response.toString() : "", error != null ? error.toString() : null);
                    if (exception == null) {
                        BetHunt betHuntObj;
                        try {
                            JSONObject betHuntResponse = Utils.fetchJSONObjectFromResponse(response != null ? response.toString() : "");
                            betHuntObj = Utils.getGson().fromJson(betHuntResponse.toString(), BetHunt.class);
                            // The object is first marked as fetched, then each list has its "any"
                            // entry moved to the front, and only then is visibility reset. An
                            // exception at any step, including a null result from parsing, becomes
                            // the callback's error.
                            betHuntObj.setDataFetched(true);
                            betHuntObj.bringAnyBookmakerToFirstIndex();
                            betHuntObj.bringAnyLeagueToFirstIndex();
                            betHuntObj.bringAnyMarketToFirstIndex();
                            betHuntObj.resetAllBookmakersVisibility();
                            betHuntObj.resetAllLeaguesVisibility();
                            betHuntObj.resetAllMarketsVisibility();
                        } catch (Exception e) {
                            betHuntCallback.onBetHuntCallback(null, e);
                            // Returning here prevents the success callback below from also firing.
                            return;
                        }
                        betHuntCallback.onBetHuntCallback(betHuntObj, null);
                    } else {
                        betHuntCallback.onBetHuntCallback(null, exception);
                    }
                });

    }


    public interface BetHuntSaveSettingsCallback {
        public void onBetHuntSettingsSavedCallback(Exception ex);
    }

    /**
     * Takes every value as a string. inPlay must not be null, because equals is called on it. "0"
     * sends a prematch request with interval and date range; any other value sends an in-play
     * request with betType. oddsFrom is sent as "odds" and oddsTo as "minOdds".
     */
    public static void saveBetHuntSettings(String sportId, String oddsFrom, String oddsTo, String inPlay, String marketIds, String leagueIds, String bookmakerIds, String probabilityFrom, String betType, String interval, String fromDate, String toDate, BetHuntSaveSettingsCallback betHuntSaveSettingsCallback) {
        JSONObject params = new JSONObject();
        try {
            // Sends the stored push registration id, or an empty string if none is saved.
            params.put("registerationToken", SharedPrefHandler.getString(Constants.OneSignalUserID, ""));
            params.put("sportid", sportId);
            params.put("odds", oddsFrom);
            params.put("minOdds", oddsTo);
            params.put("marketid", marketIds);
            params.put("leagueid", leagueIds);
            params.put("bookmakerid", bookmakerIds);
            params.put("probability", probabilityFrom);

            if (inPlay.equals("0")) {
                params.put("isInPlay", 0);
                params.put("interval", interval);
                params.put("fromdate", fromDate);
                params.put("todate", toDate);
            } else {
                params.put("isInPlay", 1);
                // A missing bet type defaults to "2", which ObjectsConvertorUtils converts to an
                // integer before sending.
                if (betType == null)
                    betType = "2";
                params.put("betType", ObjectsConvertorUtils.getIntegerValue(betType));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/core/save-bet-hunt-settings", params, (response, error) -> {
            Exception exception = Utils.checkForErrorsInResponse(response != null ? response.toString() : "", error != null ? error.toString() : null);
            if (exception == null) {
                betHuntSaveSettingsCallback.onBetHuntSettingsSavedCallback(null);
            } else {
                // The server's own error detail is dropped; the caller always receives this
                // generic message.
                betHuntSaveSettingsCallback.onBetHuntSettingsSavedCallback(new Exception("Unable to update data"));
            }
        });
    }
}
