/*
 * Groups the bookmaker lookups keyed to the user's stored location. fetchCountriesList posts the
 * country code and name as form fields and turns Data.GeoTargetBookmakers.SortedBookmakers into a
 * list of CountryModel entries. fetchGeoBookmakersList sends a JSON body and collects
 * DisabledBookmakers into a map keyed by BookmakerId. The first call screens responses with this
 * class's checkForErrorsInResponse, the second with the Utils version.
 */
package com.milevio.zalrotia.services;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevio.zalrotia.MainApplication;
import com.androidfung.geoip.api.ApiManager;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.milevio.zalrotia.common.CommonKeys;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.models.CountryModel;
import com.milevio.zalrotia.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchCountriesService {

    public interface FetchCountriesCallback {
        void onCountriesRecievedCallback(ArrayList<CountryModel> result, String errorMessage);
    }

    public static void fetchCountriesList(Context context, FetchCountriesCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Null or blank country values are left out of the form, so the server only receives the
        // values that are known.
        if (SharedPrefHandler.getCountryCode() != null && !SharedPrefHandler.getCountryCode().isEmpty())
            params.put("countryCode", SharedPrefHandler.getCountryCode());
        if (SharedPrefHandler.getCountryLocation() != null && !SharedPrefHandler.getCountryLocation().isEmpty())
            params.put("countryName", SharedPrefHandler.getCountryLocation());
        // Unlike the other requests here, this uses post with a string map instead of a JSON body.
        NetworkHandler.getInstance().post("https://api.sportsdata.example/api/core/bookmakerlist", params, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception error) {
                Exception exceptionCheck = checkForErrorsInResponse(response, error);
                if (exceptionCheck == null) {
                    parseResponse(response != null ? response.toString() : "", callback);
                } else {
                    // Volley transport errors are replaced with a generic message. Other
                    // exceptions pass on their own message, such as the server's ErrorMessage or
                    // "No Match Found".
                    if (exceptionCheck instanceof VolleyError) {
                        callback.onCountriesRecievedCallback(null, "Some error occurred");
                    } else {
                        callback.onCountriesRecievedCallback(null, exceptionCheck.getMessage());
                    }
                }
            }
        });
    }


    public static void getUserCountry(Context context, FetchCountriesCallback callback) {

        final ApiManager apiManager = new ApiManager(MainApplication.newRequestQueue(context));
        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
            @Override
            public void onResponse(GeoIpResponseModel response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });


    }

    /**
     * Walks Data, then GeoTargetBookmakers, then SortedBookmakers. A missing level or a non-object
     * element throws, which is reported as "Invalid response from server". An empty array is
     * reported as "No Match Found".
     */
    private static void parseResponse(String response, FetchCountriesCallback callback) {

        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.isNull("Data")) {
                JSONArray dataJsonArray = responseJson.getJSONObject("Data").getJSONObject("GeoTargetBookmakers").getJSONArray("SortedBookmakers");
                int length = dataJsonArray.length();
                ArrayList<CountryModel> matchesList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = (JSONObject) dataJsonArray.get(i);
                    matchesList.add(new CountryModel(jsonObject));
                }
                if (matchesList.size() > 0) {
                    callback.onCountriesRecievedCallback(matchesList, null);
                } else {
                    callback.onCountriesRecievedCallback(null, "No Match Found");
                }

            }

        } catch (Exception ex) {
            callback.onCountriesRecievedCallback(null, "Invalid response from server");
        }
    }

    /**
     * Public check used by fetchCountriesList. A null response returns the given error as is. A
     * null Data yields the server's ErrorMessage, or "No Match Found" when there is none. Data
     * whose text is exactly "[]" yields "No Match Found". Anything else returns null, which means
     * the caller may proceed.
     */
    public static Exception checkForErrorsInResponse(JSONObject response, Exception error) {
        if (response != null) {
            try {
                // Re-parses the response from its string form, so the checks run on a fresh copy.
                JSONObject responseJson = new JSONObject(response != null ? response.toString() : "");
                String errorMsg = "No Match Found";
                if (!responseJson.isNull("ErrorMessage"))
                    errorMsg = responseJson.getString("ErrorMessage");

                if (responseJson.isNull("Data"))
                    return new Exception(errorMsg);
                else if (responseJson.getString("Data").equalsIgnoreCase("[]"))
                    return new Exception("No Match Found");
                else
                    return null;

            } catch (Exception ex) {
                // Any failure while reading the fields, such as a response that will not re-parse,
                // is reported as this fixed message.
                return new Exception("Invalid response from server");
            }
        } else {
            return error;
        }


    }


    public interface GeoBookmakersListCallback {
        void onBookmakersListCallback(HashMap<Long, CountryModel> result, String errorMessage);
    }

    public static void fetchGeoBookmakersList(GeoBookmakersListCallback geoBookmakersListCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("liveCenter", "Stats24");
            params.put("countryName", SharedPrefHandler.getCountryLocation());
            params.put("countryCode", SharedPrefHandler.getCountryCode());
            params.put("minOdd", SharedPrefHandler.getMinOddsValue());
            params.put("isMobile", CommonKeys.IS_MOBILE_API);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHandler.getInstance().sendCoreRequestJson("https://api.sportsdata.example/api/livecenter/settings", params, (response, error) -> {
            Exception exception = Utils.checkForErrorsInResponse(response != null ? response.toString() : "", error != null ? error.toString() : null);
            if (exception == null) {
                // Uses Utils.checkForErrorsInResponse rather than this class's own check.
                parseGeoBookMakersResponse(response != null ? response.toString() : "", geoBookmakersListCallback);
            }else {
                geoBookmakersListCallback.onBookmakersListCallback(null, exception.getMessage());
            }
        });
    }

    private static void parseGeoBookMakersResponse(String response, GeoBookmakersListCallback callback) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.isNull("Data")) {
                JSONObject dataJsonObject = responseJson.getJSONObject("Data");
                JSONArray dataJsonArray = dataJsonObject.getJSONObject("GeoTargetBookmakers").getJSONArray("DisabledBookmakers");
                // The map is keyed by BookmakerId, so a repeated id replaces the earlier entry and
                // the size counts distinct ids.
                HashMap<Long, CountryModel> disabledBookmakersList = new HashMap<>();
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject geoBookmakerObject = (JSONObject) dataJsonArray.get(i);
                    CountryModel disabledBookmakerModel = new CountryModel(geoBookmakerObject);
                    disabledBookmakersList.put(disabledBookmakerModel.BookmakerId, disabledBookmakerModel);
                }
                // An empty map is reported as "No Match Found" rather than returned empty.
                if (disabledBookmakersList.size() > 0) {
                    callback.onBookmakersListCallback(disabledBookmakersList, null);
                } else {
                    callback.onBookmakersListCallback(null, "No Match Found");
                }
            }
        } catch (Exception e) {

            callback.onBookmakersListCallback(null, "Invalid response from server");

        }
    }

}
