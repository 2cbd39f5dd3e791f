/*
 * Handles newsletter registration and fetching an API access token. registerUser posts through
 * NetworkHandler's JSON-object call and records the sign-up flag in shared preferences on success.
 * sendCallForValidToken posts a form-encoded password grant through a lazily built Volley queue
 * and stores the returned token and its expiry in shared preferences before notifying the caller.
 * Both report the result through a callback that receives null on success and an exception
 * otherwise.
 */
package com.zalrotia.stats24.Services;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.NetworkCallBack;
import com.zalrotia.stats24.Common.NetworkHandler;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.MainApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionService {

    public interface TokenCallback {
        void onAccessTokenCallback(Exception e);
    }

    public interface SessionCallback {
        void onSessionCallback(Exception e);
    }

    /**
     * Created on first use by getRequestQueue and reused for every later token request.
     */
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a separate
     * queue. MainApplication.context must be set before the first call.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainApplication.context);
        }
        return requestQueue;
    }

    public static void registerUser(String username, final SessionCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The username is sent under the Email key.
        params.put("Email", username);
        NetworkHandler.getInstance().post(Constants.ST_METHOD_REGISTER, params, new NetworkCallBack() {
            @Override
            public void onServiceCallback(JSONObject response, Exception e) {
                if (response != null) {
                    try {
                        String status = response.getString("status");
                        // message is read before status is checked, so a response without message
                        // fails through the catch even when status is success.
                        String message = response.getString("message");
                        // The comparison ignores case. The newsletter flag is stored only on this
                        // branch, before the caller is told of success.
                        if (status.equalsIgnoreCase("success")) {
                            SharedPrefHandler.put(Constants.PrefIsUserSignedUpForNewsLetter, Boolean.TRUE);
                            callback.onSessionCallback(null);
                        } else {
                            callback.onSessionCallback(new Exception(message));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A missing status or message field is forwarded as the raw JSON
                        // exception.
                        callback.onSessionCallback(ex);
                    }
                } else {
                    // A null response gets a fixed retry message, and the transport exception e is
                    // discarded.
                    callback.onSessionCallback(new Exception("Unable to register. Please try again."));
                }
            }
        });
    }

    /**
     * Posts directly through Volley rather than NetworkHandler, on a shared RequestQueue
     * built from the application context.
     */
    public static void sendCallForValidToken(final TokenCallback callback) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.ST_METHOD_CONNECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Both token and expiry are written to preferences before the callback
                            // fires, so the caller can read them as soon as it receives null.
                            String token = (String) jsonObj.get("access_token");
                            // The expiry key name starts with a dot.
                            String expires = (String) jsonObj.get(".expires");
                            SharedPrefHandler.put(Constants.PrefAccessToken, token);
                            SharedPrefHandler.put(Constants.PrefExpires, expires);

                            callback.onAccessTokenCallback(null);
                        } catch (JSONException j) {
                            j.printStackTrace();
                            callback.onAccessTokenCallback(new Exception("Invalid response"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Stat", "error => " + error.toString());
                        // Transport failures and bad JSON both reach the caller as the same
                        // "Invalid response" message. The VolleyError detail goes only to the log.
                        callback.onAccessTokenCallback(new Exception("Invalid response"));
                    }
                }
        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                String parameter = "grant_type=password&userName=YOUR_API_USERNAME&password=YOUR_API_PASSWORD";

                return parameter.getBytes();

            }
        };
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);
    }
}
