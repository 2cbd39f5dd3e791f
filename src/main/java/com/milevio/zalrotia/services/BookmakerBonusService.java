/*
 * Posts the stored country name and code, and returns the bonus offers as a list of
 * BookmakerBonusModel through a callback. Every failure is reported as a user-facing message
 * string rather than an exception.
 */
package com.milevio.zalrotia.services;

import com.google.gson.reflect.TypeToken;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.BookmakerBonusModel;
import com.milevio.zalrotia.utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmakerBonusService {

    public interface BookmakerBonusCallback {
        public void onBookmakerBonusCallback(ArrayList<BookmakerBonusModel> list, String errorMessage);
    }

    public static void FetchBookmakerBonusList(BookmakerBonusCallback bookmakerBonusCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("countryName", SharedPrefHandler.getCountryLocation());
            params.put("countryCode", SharedPrefHandler.getCountryCode());
            params.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each response leads to exactly one of these outcomes: the message from
        // Utils.checkForErrorsInResponse, "No Match Found" for a null Data or an empty list,
        // "Invalid response from server" when parsing fails, or the list itself.
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/freebets-list", params, (response, error) -> {
            Exception exception = Utils.checkForErrorsInResponse(response != null ? response.toString() : "", error != null ? error.toString() : null);
            if (exception == null)
                try {
                    if (!response.isNull("Data")){
                        // The anonymous TypeToken subclass preserves the generic element type, so
                        // Gson builds BookmakerBonusModel items.
                        Type type = new TypeToken<ArrayList<BookmakerBonusModel>>() {
                        }.getType();
                        ArrayList<BookmakerBonusModel> list = Utils.getGson().fromJson(response.getJSONArray("Data").toString(), type);
                        if (list.size() > 0)
                            bookmakerBonusCallback.onBookmakerBonusCallback(list, null);
                        else
                            bookmakerBonusCallback.onBookmakerBonusCallback(null, "No Match Found");
                    }else
                        bookmakerBonusCallback.onBookmakerBonusCallback(null, "No Match Found");
                } catch (Exception e) {
                    // The success callback runs inside this try, so an exception thrown by the
                    // caller's handler also ends up here and triggers a second callback with this
                    // message.
                    bookmakerBonusCallback.onBookmakerBonusCallback(null, "Invalid response from server");
                }
            else
                bookmakerBonusCallback.onBookmakerBonusCallback(null, exception.getMessage());
        });
    }
}
