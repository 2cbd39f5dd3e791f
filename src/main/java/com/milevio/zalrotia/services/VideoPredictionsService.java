/*
 * Posts the device's stored Firebase token as both registration and device token, and builds a
 * VideoPrediction from each element of the response's Data array. It uses the string-based
 * postForUpdatedAPIs call with a map of string parameters rather than a JSON body, and it reports
 * through VideoPredictionsCallback.
 */
package com.milevio.zalrotia.services;

import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.interfaces.NetworkStringCallback;
import com.milevio.zalrotia.models.VideoPrediction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPredictionsService {

    public static void fetchVideoPredictions(VideoPredictionsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("RegisterationToken", SharedPrefHandler.getString(Constants.FirebaseToken, ""));
        params.put("DeviceToken", SharedPrefHandler.getString(Constants.FirebaseToken, ""));
        // DeviceTypeId is sent as the string "2", the same value SettingsService sends as a
        // number.
        params.put("DeviceTypeId", "2");

        NetworkHandler.getInstance().postForUpdatedAPIs("https://api.sportsdata.example/api/app/videopredictions", params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String responseString, String requestError) {
                // requestError is not read, so only a null responseString counts as a failed call.
                if (responseString != null) {
                    try {
                        JSONObject responseObject = new JSONObject(responseString);
                        // A missing or non-array Data throws JSONException and is reported as
                        // "Json format is incorrect".
                        JSONArray jsonArray = responseObject.getJSONArray("Data");
                        ArrayList<VideoPrediction> videoPredictions = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            videoPredictions.add(new VideoPrediction(obj));
                        }
                        // Unlike the other services here, an empty Data array comes back as an
                        // empty list, not as an error.
                        callback.onVideoPredictionsCallback(videoPredictions, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onVideoPredictionsCallback(null,  new Exception("Json format is incorrect"));
                    }
                } else {
                    callback.onVideoPredictionsCallback(null,  new Exception("Unable to make network call. Please try again."));
                }
            }
        });
    }

    public interface VideoPredictionsCallback {
        void onVideoPredictionsCallback(ArrayList<VideoPrediction> videoPredictions, Exception exception);
    }
}
