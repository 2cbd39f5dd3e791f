/*
 * Sends the app's HTTP requests through the Volley queue held by MainApplication and reports each
 * outcome to a callback supplied by the caller. The public post methods choose one of four senders
 * by body type: a JSON object, JSON text built from a map, a JSON array, or a URL-encoded form.
 * Every sender adds a bearer token read from SharedPrefHandler and a retry policy with a 10-second
 * initial timeout. Failures of the JSON-object and map-to-JSON senders go through parseError,
 * which maps transport errors to user-facing messages. When the server says authorization was
 * denied, parseError refreshes the token through SessionService and sends the same request again.
 * The single shared instance holds the refreshedCallbacks set, which allows that resend once per
 * callback object.
 */
package com.zalrotia.stats24.Common;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.zalrotia.stats24.MainApplication;
import com.zalrotia.stats24.Services.CustomJsonArrayRequest;
import com.zalrotia.stats24.Services.SessionService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHandler {

    /**
     * Created once at class load, so every caller shares this one instance, together with its
     * set of refreshed callbacks.
     */
    private static NetworkHandler sharedInstance = new NetworkHandler();
    /**
     * Callbacks whose request was already resent after a token refresh. A denial of the resent
     * request is reported to the callback instead of refreshing again.
     */
    private final Set<Object> refreshedCallbacks = Collections.newSetFromMap(new WeakHashMap<>());

    public static NetworkHandler getInstance() {
        return sharedInstance;
    }


    /**
     * Wraps the string map in a JSONObject and posts it through sendRequestJson; unlike the
     * JSONObject overload, it adds no platform field.
     */
    public void post(final String path, final HashMap<String, String> parameters, final NetworkCallBack callBack) {
        logForPostValues(path, parameters);
        sendRequestJson(path, new JSONObject(parameters), callBack);
    }

    /**
     * Entry point for endpoints that take form-encoded parameters and reply with plain text.
     */
    public void postForUpdatedAPIs(final String path, final HashMap<String, String> parameters, final NetworkStringCallback callBack) {
        logForPostValues(path, parameters);
        sendRequestForUpdatedAPIs(path, parameters, callBack);
    }


    /**
     * Writes platform=android into the caller's own JSONObject, so the caller sees the change and
     * any platform value already there is replaced. The catch only prints, so the request is sent
     * either way.
     */
    public void post(final String path, final JSONObject parameters, final NetworkCallBack callBack) {
        try {
            parameters.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequestJson(path, parameters, callBack);
    }


    /**
     * Posts the map serialized as JSON text; the reply reaches the callback as raw text, and
     * failures go through the second parseError.
     */
    public void post(final String path, final HashMap<String, Object> parameters, final NetworkStringCallback callBack) {
        logForPostValues(path, parameters);
        sendRequest(Request.Method.POST, path, parameters, callBack);
    }

    /**
     * Posts the string as a JSON array body; the reply array is handed back as text.
     */
    public void postJsonString(final String path, final String jsonString, final NetworkStringCallback callBack) {
        sendRequestJsonArray(path, jsonString, callBack);
    }


    /**
     * The method, path and parameters are captured by the error listener, so parseError can send
     * the identical request again after a token refresh.
     */
    private void sendRequest(final int method, final String path, final HashMap<String, Object> parameters, final NetworkStringCallback callBack) {

        final String jsonBody;
        String url = path;

        // For GET the parameters are appended after an '&', so path must already hold a query
        // string: path "x?id=1" with {page=2} becomes "x?id=1&page=2". Other methods send the map
        // as JSON text, and a null map gives an empty body.
        if (method == Request.Method.GET && parameters != null) {
            url = path + "&" + getUrlString(parameters);
            jsonBody = "";
        } else if (parameters != null) {
            jsonBody = new JSONObject(parameters).toString();
        } else {
            jsonBody = "";
        }
        // Final copy of the URL so the anonymous error listener can capture it.
        final String requestUrl = url;

        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Stat", "Response" + response);
                callBack.onServiceCallback(response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(method, requestUrl, parameters, error, callBack);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is read each time Volley asks for headers, so a resend after a refresh
                // carries the new token. With no stored token, the header reads "Bearer null".
                params.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));
                return params;
            }

            // Sends the prepared text as bytes in the platform's default charset; for GET this is
            // an empty array.
            public byte[] getBody() throws AuthFailureError {
                return jsonBody.getBytes();
            }

            // Only HTTP 200 counts as success; anything else goes to the error listener
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null && response.statusCode == 200) {
                    return super.parseNetworkResponse(response);
                }
                // A 204 reply, for example, becomes a VolleyError that carries that response.
                // parseError then passes it to the callback unchanged because it is neither a
                // ServerError nor an AuthFailureError.
                return Response.error(new VolleyError(response));
            }
        };
        request.setShouldCache(false);
        // Ten-second initial timeout with Volley's default retry count; the other senders use the
        // same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        MainApplication.getInstance().getRequestQueue().add(request);
    }

    private void sendRequestJsonArray(final String path, String jsonString, final NetworkStringCallback callBack) {

        JSONArray jsonArray = null;
        try {
            // A null reference and the text "null" both become an empty JSONArray, and the request
            // is still sent.
            if (jsonString == null || jsonString.equals("null")) {
                jsonArray = new JSONArray();
            } else {
                // Text that is not a JSON array throws JSONException, caught below, so no request
                // is queued and the callback gets the generic message.
                jsonArray = new JSONArray(jsonString);
            }
            CustomJsonArrayRequest request = new CustomJsonArrayRequest(Request.Method.POST, path, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    callBack.onServiceCallback(response.toString(), null);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String jsonString = error.toString();
                    // Every failure on this path becomes the same generic message with an empty
                    // response; there is no parseError and no token refresh.
                    callBack.onServiceCallback("", new Exception("Unable to perform your request. Please try again."));
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            MainApplication.getInstance().getRequestQueue().add(request);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onServiceCallback("", new Exception("Unable to perform your request. Please try again."));
        }
    }

    /**
     * Posts the map as form data. The error listener skips parseError, so there is no token
     * refresh and the callback gets a null response with a generic message.
     */
    private void sendRequestForUpdatedAPIs(final String path, final HashMap<String, String> parameters, final NetworkStringCallback callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onServiceCallback(response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onServiceCallback(null, new Exception("Unable to perform your request. Please try again."));
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null or empty map sends no body at all, not an empty one.
                if (parameters != null && parameters.size() > 0) {
                    return encodeParameters(parameters, getParamsEncoding());
                } else {
                    return null;
                }
            }

            // Builds a URL-encoded form body (key=value&key=value)
            private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
                StringBuilder encodedParams = new StringBuilder();
                try {
                    // The counter puts '&' between entries but not after the last: {a=1, b=x y}
                    // encodes as "a=1&b=x+y", in HashMap iteration order.
                    int index = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        index++;
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        if (index < params.size())
                            encodedParams.append('&');
                    }
                    return encodedParams.toString().getBytes(paramsEncoding);
                } catch (UnsupportedEncodingException uee) {
                    // Rethrown unchecked because getBody, the caller, may throw only
                    // AuthFailureError.
                    throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        MainApplication.getInstance().getRequestQueue().add(request);
    }


    /**
     * Because the body is non-null, this JsonObjectRequest constructor sends a POST with the
     * JSONObject's text as the body. Errors go to the first parseError, which may resend through
     * this same method.
     */
    private void sendRequestJson(final String path, final JSONObject parameters, final NetworkCallBack callBack) {

        JsonObjectRequest request = new JsonObjectRequest(path, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("Stat", response.toString());
                callBack.onServiceCallback(response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(path, parameters, error, callBack);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));
                return params;
            }

            public String getBodyContentType() {
                return "application/json; charset=UTF-8";

            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        MainApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Server or auth failures whose body is JSON with a Message field are either resent after a
     * token refresh or rewrapped so that only that message is reported. Anything else falls
     * through to the type checks at the end.
     */
    private void parseError(final String path, final JSONObject parameters, VolleyError error, final NetworkCallBack callBack) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String jsonError = new String(error.networkResponse.data);
            Log.e("Stat", jsonError);
            if (error instanceof ServerError || error instanceof AuthFailureError) {
                try {
                    JSONObject niceError = new JSONObject(jsonError);
                    // Set.add returns false for a callback already in the set. Entries leave only
                    // when the weakly held callback is garbage-collected, so a denial on a later
                    // request that reuses the same callback object is reported rather than
                    // refreshed.
                    if (niceError.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {
                        // Refresh the access token, then send the request again
                        SessionService.sendCallForValidToken(new SessionService.TokenCallback() {
                            @Override
                            public void onAccessTokenCallback(Exception exception) {
                                if (exception == null) {
                                    sendRequestJson(path, parameters, callBack);
                                } else {
                                    callBack.onServiceCallback(null, new Exception("Unable to perform your request. Please try again."));
                                }
                            }
                        });
                        // Returning keeps the original error from also being reported; the
                        // callback hears only from the resend or the refresh failure.
                        return;
                    } else {
                        // Status 0 with the server's Message text as data. This ServerError
                        // reaches the callback in the final else, where the message can be read
                        // from its networkResponse data.
                        error = new ServerError(new NetworkResponse(0,
                                niceError.getString("Message").getBytes(), error.networkResponse.headers, false));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks Message, leaves the original error to
                    // be classified below.
                    e.printStackTrace();
                }
            }
        }

        // Connection and timeout errors get fixed messages; every other error, including the
        // rewrapped ServerError, is passed through.
        if ((error instanceof NetworkError) || (error instanceof NoConnectionError)) {
            callBack.onServiceCallback(null, new Exception("Cannot connect to internet. Please check your connection!"));
        } else if (error instanceof TimeoutError) {
            callBack.onServiceCallback(null, new Exception("Connection TimeOut. Please check your connection!"));
        } else {
            callBack.onServiceCallback(null, error);
        }
    }

    /**
     * Resends through sendRequest with the saved method after a denial. Other JSON errors become
     * "Invalid request format", and a body that is not JSON or lacks Message becomes "Invalid
     * response format.". Errors that are neither ServerError nor AuthFailureError but carry a body
     * pass through as is, such as the non-200 VolleyError from sendRequest.
     */
    private void parseError(int method, final String path, final HashMap<String, Object> parameters, VolleyError error, final NetworkStringCallback callBack) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            String jsonError = new String(error.networkResponse.data);
            Log.e("Stat", jsonError);
            if (error instanceof ServerError || error instanceof AuthFailureError) {
                try {
                    JSONObject niceError = new JSONObject(jsonError);
                    // A second denial for the same callback fails the add and lands in the else
                    // branch, so it is reported as "Invalid request format".
                    if (niceError.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {
                        // Refresh the access token, then send the request again
                        SessionService.sendCallForValidToken(new SessionService.TokenCallback() {
                            @Override
                            public void onAccessTokenCallback(Exception exception) {
                                if (exception == null) {
                                    sendRequest(method, path, parameters, callBack);
                                } else {
                                    callBack.onServiceCallback(null, new Exception("Unable to perform your request. Please try again."));
                                }
                            }
                        });
                    } else {
                        error = new ServerError(new NetworkResponse(0,
                                niceError.getString("Message").getBytes(), error.networkResponse.headers, false));
                        callBack.onServiceCallback(null, new Exception("Invalid request format"));
                    }
                } catch (JSONException e) {
                    callBack.onServiceCallback(null, new Exception("Invalid response format."));
                }
            } else {
                callBack.onServiceCallback(null, error);
            }
        } else {
            // Without a response body, the error is classified by type, as in the JSON variant.
            if (callBack != null)
                if ((error instanceof NetworkError) || (error instanceof NoConnectionError)) {
                    callBack.onServiceCallback(null, new Exception("Cannot connect to internet. Please check your connection!"));
                } else if (error instanceof TimeoutError) {
                    callBack.onServiceCallback(null, new Exception("Connection TimeOut. Please check your connection!"));
                } else {
                    callBack.onServiceCallback(null, error);
                }
        }

    }


    /**
     * Joins entries as key=value separated by '&' in HashMap order, with no URL encoding: {page=2}
     * gives "page=2", and a null value appears as the text null. An empty map yields "", so
     * sendRequest's URL then ends in a bare '&'.
     */
    private String getUrlString(HashMap<String, Object> parameters) {
        String result = "";
        if (parameters != null) {
            Set set = parameters.keySet();
            for (Iterator it = set.iterator(); it.hasNext(); ) {
                Object key = it.next();
                Object value = parameters.get(key);
                if (result.equals("")) {
                    result += key + "=" + value;
                } else {
                    result += "&" + key + "=" + value;
                }
            }
        }
        return result;
    }

    /**
     * The body is empty, so the post methods that call this log nothing.
     */
    private void logForPostValues(String path, HashMap<String, ?> parameters) {
    }

}
