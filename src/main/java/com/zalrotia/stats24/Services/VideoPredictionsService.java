/*
 * Posts the stored Firebase token with the fixed device fields to the video-predictions endpoint
 * and builds a VideoPrediction from each item of the reply's "Data" array. Unlike the other
 * services here, it checks no status field. An empty array is delivered as an empty list with a
 * null error rather than reported as a failure.
 */
package com.zalrotia.stats24.Services;

import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.NetworkStringCallback;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.classes.VideoPrediction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPredictionsService {
    public interface VideoPredictionsCallback{
        void onVideoPredictionsCallback(ArrayList<VideoPrediction> videoPredictionList, Exception error);
    }

    public static void fetchVideoPredictions(final VideoPredictionsCallback callback) {

        HashMap<String, String> params = new HashMap<>();

        // The token is read from the preference written by the token-refresh service. If none has
        // been stored, the default empty string is sent.
        params.put("RegisterationToken" , SharedPrefHandler.getString(Constants.FirebaseToken,""));
        params.put("DeviceToken" , "android-device-token");
        params.put("DeviceTypeId" , "2");

        NetworkHandler.getInstance().postForUpdatedAPIs(Constants.FETCH_VIDEO_PREDICTIONS , params, new NetworkStringCallback() {
            @Override
            public void onServiceCallback(String response, Exception error) {

                if (response != null) {
                    try {

                        JSONObject responseObject = new JSONObject(response);
                        // getJSONArray throws JSONException when "Data" is null, missing or not an
                        // array, so such replies are reported as "Json format is incorrect".
                        JSONArray dataArray = responseObject.getJSONArray("Data");
                        ArrayList<VideoPrediction> videoPredictionList = new ArrayList<>();

                        for(int i=0 ;i<dataArray.length() ; i++){
                            JSONObject videoPredictionObject = dataArray.getJSONObject(i);
                            VideoPrediction videoPrediction = new VideoPrediction(videoPredictionObject);
                            videoPredictionList.add(videoPrediction);
                        }

                        callback.onVideoPredictionsCallback(videoPredictionList , null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onVideoPredictionsCallback(null , new Exception("Json format is incorrect"));
                    }
                    }
                else{
                        // A null response is reported with a generic network message, and the
                        // error object passed in is not forwarded.
                        callback.onVideoPredictionsCallback(null, new Exception("Unable to make network call. Please try again."));
                    }
                }
        });
    }
}
