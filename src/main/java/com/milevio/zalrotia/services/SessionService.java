/*
 * Handles the session-related calls: newsletter sign-up, fetching the core API access token and
 * reading a show/hide flag. GetCoreToken posts login credentials through Volley and stores the
 * returned token and expiry in preferences. LiveAdsService reads that token for its Authorization
 * header. registerUser uses NetworkHandler.post, and getShowHideFlag uses sendCoreRequestJson and
 * stores IsAndroidShow. Each method reports back through a callback that takes only an Exception,
 * where null means success.
 */
package com.milevio.zalrotia.services;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.NetworkHandler;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.common.SharedPrefHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionService {

    public interface CoreTokenCallback {
        void onAccessCoreTokenCallback(Exception e);
    }

    public interface ShowHideFlagCallback {
        void showHideFlagCallback(Exception e);
    }

    public interface SessionCallback {
        void onSessionCallback(Exception e);
    }

    /**
     * The username is sent under the key "Email".
     */
    public static void registerUser(String username, final SessionCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Email", username);
        NetworkHandler.getInstance().post(Constants.ST_METHOD_REGISTER, params, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                // When a response exists, the transport exception e is not consulted; status is
                // compared case-insensitively.
                if (response != null) {
                    try {
                        // A missing status or message throws JSONException, which the catch passes
                        // straight to the callback.
                        String status = response.getString("status");
                        String message = response.getString("message");
                        if (status.equalsIgnoreCase("success")) {
                            // The sign-up flag is stored only on a successful status.
                            SharedPrefHandler.put(Constants.PrefIsUserSignedUpForNewsLetter, true);
                            callback.onSessionCallback(null);
                        } else {
                            callback.onSessionCallback(new Exception(message));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callback.onSessionCallback(ex);
                    }
                } else {
                    callback.onSessionCallback(new Exception("Unable to register. Please try again."));
                }
            }
        });
    }

    /**
     * Posts the login credentials and stores the returned token for the requests that send it as a
     * bearer header.
     */
    public static void GetCoreToken(final CoreTokenCallback callback) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("userName", "YOUR_API_USERNAME");
            parameters.put("password", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Make request for JSONObject
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest("https://api.scorecenter.example/api/account/login", parameters, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                boolean success = false;
                try {
                    success = response.getBoolean("Success");
                    if (success) {
                        JSONObject jsonObject = response.getJSONObject("Data");
                        // An empty Data still reports success but stores nothing, so any
                        // previously saved token and expiry remain.
                        if (jsonObject != null && jsonObject.length() > 0) {
                            String accessToken = (String) jsonObject.get("auth_token");
                            String expires = (String) jsonObject.get("expiration_time");

                            // The token and expiry are stored as strings exactly as received.
                            SharedPrefHandler.put(Constants.PrefAccessToken, accessToken);
                            SharedPrefHandler.put(Constants.PrefExpires, expires);
                        }
                        callback.onAccessCoreTokenCallback(null);
                    }
                    else {
                        // The failure text is the server's ErrorMessage; if it is missing, the
                        // catch reports "Invalid response".
                        String errorMessage = response.getString("ErrorMessage");
                        callback.onAccessCoreTokenCallback(new Exception(errorMessage));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onAccessCoreTokenCallback(new Exception("Invalid response"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message
                Log.d("Stat", "error => " + error.toString());
                callback.onAccessCoreTokenCallback(new Exception("Invalid response"));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The login request sends no Authorization header; the log only records whether a
                // token is already stored.
                HashMap<String, String> headers = new HashMap<>();
                Log.v("appvendor", " Authorization Token present: " + (SharedPrefHandler.getString(Constants.PrefAccessToken, null) != null));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };

        // The same 10-second timeout and default retry settings are used as for the ads request.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MainApplication.getInstance().getRequestQueue().add(jsonObjectReq);
    }

    public static void getShowHideFlag(final ShowHideFlagCallback callback) {

        // The request is sent with an empty JSON body.
        JSONObject parameters = new JSONObject();

        NetworkHandler.getInstance().sendCoreRequestJson("https://api.scorecenter.example/api/app/changes-for-approve-app", parameters, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {

                if (response != null) {
                    try {
                        if (response.getBoolean("Success")) {
                            JSONObject jsonObject = response.getJSONObject("Data");

                            // An empty Data still reports success and leaves the stored flag
                            // unchanged.
                            if (jsonObject.length() > 0) {

                                // The cast requires IsAndroidShow to be a JSON boolean.
                                boolean showHideFlag = (boolean) jsonObject.get("IsAndroidShow");

                                SharedPrefHandler.put(Constants.PrefHideShowFlag,showHideFlag);

                            }
                            callback.showHideFlagCallback(null);
                        }
                        else {
                            String errorMessage = response.getString("ErrorMessage");
                            callback.showHideFlagCallback(new Exception(errorMessage));
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        callback.showHideFlagCallback(new Exception("Invalid response"));
                    }
                }
                else {
                    // A null response is reported as "No response" without inspecting the
                    // transport exception e.
                    callback.showHideFlagCallback(new Exception("No response"));
                }
            }
        });
    }
}
