/*
 * Sends authenticated Volley requests to the app's APIs and turns each outcome into a call on a
 * NetworkCallBack or NetworkStringCallback. Every request builder adds a Bearer header read from
 * SharedPrefHandler at send time, sets a 30-second, one-retry policy and queues the request on the
 * application's RequestQueue. Most builders route failures to a parseError or parseCoreError
 * overload. When the server's JSON "Message" reports an authorization denial, that overload asks
 * SessionService for a new token and resends the request through the builder that made it. The
 * shared refreshedCallbacks set allows that resend once per callback object.
 */
package com.milevio.zalrotia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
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
import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.interfaces.NetworkCallBack;
import com.milevio.zalrotia.interfaces.NetworkStringCallback;
import com.milevio.zalrotia.services.CustomJsonArrayRequest;
import com.milevio.zalrotia.services.SessionService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHandler {

    /**
     * Initial timeout in milliseconds, shared by every DefaultRetryPolicy below. With one retry
     * and Volley's default backoff multiplier of 1, the timeout grows by itself times the
     * multiplier, so the first attempt waits up to 30 000 ms and the retry up to 60 000 ms.
     */
    private static int initialTimeOut = 30 * 1000;
    /**
     * Eagerly created shared instance. It owns refreshedCallbacks, so the once-per-callback
     * refresh limit holds only for requests made through this same object.
     */
    private static NetworkHandler instance = new NetworkHandler();
    /**
     * Callbacks whose request was already resent after a token refresh. A denial of the resent
     * request is reported to the callback instead of refreshing again.
     */
    private final Set<Object> refreshedCallbacks = Collections.newSetFromMap(new WeakHashMap<>());

    public static NetworkHandler getInstance() {
        return instance;
    }

    /**
     * Starts from the active NetworkInfo's available-and-connected flags. On API 23 and above, a
     * Wi-Fi, cellular or VPN transport on the active network can only raise the result to true,
     * never lower it. Below 23, a connected Wi-Fi, mobile or VPN network returns true at once;
     * otherwise the NetworkInfo result stands. An exception during the queries is logged and the
     * value computed so far is returned.
     */
    public static boolean isNetworkConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            isConnected = info != null && info.isAvailable() && info.isConnected();

            // getActiveNetwork and getNetworkCapabilities exist only from API 23, hence the
            // version split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    isConnected = true;
                }
            } else {
                // The per-type lookups run only when an active network exists; with none,
                // isConnected is already false.
                if (info != null) {
                    if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    } else if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN).getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        return isConnected;
    }

    /**
     * Only this overload checks connectivity before sending. Offline, the callback gets a null
     * result and an Exception straight away, and nothing is queued. Online, the map is wrapped in
     * a JSONObject, and because that body is non-null sendRequestJson issues a POST.
     */
    public void post(String apiPath, HashMap<String, String> params, NetworkCallBack callback) {
        if (isNetworkConnected()) {
           logForPostValues(apiPath, params);
            sendRequestJson(apiPath, new JSONObject(params), callback);
        } else {
            callback.onServiceCallback(null, new Exception("Cannot connect to internet. Please check your connection!"));
        }
    }

    /**
     * Sends the map as a form-encoded POST with no connectivity check. The callback gets the raw
     * response string or one fixed error text, and no token refresh is attempted.
     */
    public void postForUpdatedAPIs(String apiPath, HashMap<String, String> params, NetworkStringCallback callback) {

        logForPostValues(apiPath, params);

        sendRequestForUpdatedAPIs(apiPath, params, callback);
    }

    /**
     * Posts the map as a JSON string body through sendRequest; values may be any type JSONObject
     * accepts. A denial error is retried once after a token refresh by the matching parseError
     * overload.
     */
    public void post(String apiPath, HashMap<String, Object> params, NetworkStringCallback callback) {

        logForPostValues(apiPath, params);

        sendRequest(Request.Method.POST, apiPath, params, callback);
    }

    /**
     * For GET, the params become a query string appended after "&", so apiPath must already carry
     * a "?" query: "list?page=1" with {size=20} becomes "list?page=1&size=20", and the body is
     * empty. For other methods, the params are serialized as a JSON string body. Only status 200
     * reaches the success listener. Anything else, including 201 or 204, becomes an error and is
     * passed with the method, path and params to the parseError overload that can resend it.
     */
    private void sendRequest(int method, final String apiPath, final HashMap<String, Object> params, final NetworkStringCallback callback) {
        String url = "";
        final String jsonParams;

        // A GET with null params falls to the else branch, so it is sent to apiPath unchanged with
        // an empty body.
        if (method == Request.Method.GET && params != null) {
            url = apiPath + "&" + getUrlString(params);
            jsonParams = "";
        } else {
            url = apiPath;
            if (params != null) {
                jsonParams = new JSONObject(params).toString();
            } else {
                jsonParams = "";
            }
        }

        StringRequest jsonObjectRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseEntity) {

                Log.i("Stat", "Response" + responseEntity);
                callback.onServiceCallback(responseEntity, null);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Passing the original method and params lets a resend after a token refresh
                // rebuild an identical request.
                parseError(method, apiPath, params, error, callback);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // Volley builds the headers when it sends the request, so the token is read from
                // preferences at that moment. A resend after a refresh therefore uses whatever
                // token is stored then, and a missing token goes out as the text "Bearer null".
                headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Encoded with the platform default charset; for a GET or for null params this is
                // an empty array.
                return jsonParams.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // A null response or any status other than 200 becomes a VolleyError wrapping the
                // response, so the error listener still finds the body in networkResponse.
                if (response != null && response.statusCode == 200) {
                    return super.parseNetworkResponse(response);
                } else {
                    return Response.error(new VolleyError(response));
                }
            }
        };

        // Disables Volley's response cache for this request, so every call goes to the network.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        MainApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts a JSON array built from jsonParams through CustomJsonArrayRequest; null or the literal
     * text "null" sends an empty array. Text that is not a JSON array throws JSONException, which
     * is printed, and the request is then neither sent nor reported to the callback. On success
     * the callback gets the array's text, or "" for a null array. Any failure passes "" with a
     * fixed message and never triggers a token refresh.
     */
    private void sendRequestJsonArray(final String apiPath, final String jsonParams, final NetworkStringCallback callback) {

        try {
            JSONArray jsonArray;
            if (jsonParams != null && !jsonParams.equals("null"))
                jsonArray = new JSONArray(jsonParams);
            else
                jsonArray = new JSONArray();

            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.POST, apiPath, jsonArray, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray responseEntity) {
                    String result;

                    if (responseEntity != null)
                        result = responseEntity.toString();
                    else
                        result = "";


                    callback.onServiceCallback(result, null);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    String json = error.toString();

                    callback.onServiceCallback("", "Unable to perform your request. Please try again.");
                }
            }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                    return headers;
                }

            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Access the RequestQueue through your singleton class.
            MainApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The form body is built by encodeParameters only when the map has entries; a null or empty
     * map gives a null body. Every kind of error collapses into one fixed message with a null
     * response.
     */
    private void sendRequestForUpdatedAPIs(final String apiPath, final HashMap<String, String> parameters, final NetworkStringCallback callback) {

        // The default StringRequest parsing is kept, so any 2xx reply counts as success here,
        // unlike in sendRequest.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, apiPath, response -> {

            callback.onServiceCallback(response, null);

        }, error -> {
            callback.onServiceCallback(null, "Unable to perform your request. Please try again.");
            }) {


            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (parameters != null && parameters.size() > 0) {
                    return encodeParameters(parameters, getParamsEncoding());
                }
                return null;
            }

            /**
             * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
             */
            private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
                StringBuilder encodedParams = new StringBuilder();
                try {
                    // Counting entries puts '&' only between pairs, never after the last. For
                    // example, {a="x y", b="1"} gives "a=x+y&b=1", because URLEncoder turns a
                    // space into '+'. Pairs follow the map's iteration order, which a HashMap does
                    // not fix.
                    int count = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        count++;
                        encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                        encodedParams.append('=');
                        encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                        if(count < params.size())
                            encodedParams.append('&');
                    }
                    return encodedParams.toString().getBytes(paramsEncoding);
                } catch (UnsupportedEncodingException uee) {
                    // The charset comes from getParamsEncoding, which is UTF-8 by default in
                    // Volley. The checked exception is rethrown unchecked because this method
                    // declares none.
                    throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
                }
            }

            @Override
            public String getBodyContentType() {
                // Declared without a charset parameter, unlike Volley's default form content type.
                return "application/x-www-form-urlencoded";
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        MainApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Uses the JsonObjectRequest constructor without a method argument, which Volley resolves to
     * POST when jsonParams is non-null and GET when it is null. The body is the object's JSON
     * text, and the success callback receives the parsed response object. Errors are printed and
     * routed to parseError with the same path and body, so a denial can be resent once through
     * this method.
     */
    private void sendRequestJson(final String apiPath, final JSONObject jsonParams, final NetworkCallBack callback) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiPath, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseEntity) {

                // The string form is only logged; the callback receives the JSONObject itself, or
                // null.
                String json = responseEntity != null ? responseEntity.toString() : "";
                Log.i("Stat", json);
                callback.onServiceCallback(responseEntity, null);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                parseError(apiPath, jsonParams, error, callback);
            }
        }) {


            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        MainApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Works like sendRequestJson, but its errors go to parseCoreError, so a resend after a token
     * refresh comes back through this method rather than through sendRequestJson. Errors are not
     * printed here.
     */
    public void sendCoreRequestJson(final String apiPath, final JSONObject jsonParams, final NetworkCallBack callback) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(apiPath, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseEntity) {

                String json = responseEntity != null ? responseEntity.toString() : "";
                Log.i("Stat", json);
                callback.onServiceCallback(responseEntity, null);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                parseCoreError(apiPath, jsonParams, error, callback);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                return headers;
            }

            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        MainApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends jsonParams as a JSON array body but reads the reply as a plain string. The text is
     * parsed first: null or the literal "null" sends "[]", and malformed text fails before
     * anything is queued. In that case the exception is printed and the callback is never invoked.
     * Errors go to the String parseError overload with the original text, which resends through
     * this method after a token refresh.
     */
    public void sendCoreRequestJsonArray(final String apiPath, final String jsonParams, final NetworkStringCallback callback) {
        try {
            final JSONArray jsonArray;
            if (jsonParams != null && !jsonParams.equals("null"))
                jsonArray = new JSONArray(jsonParams);
            else
                jsonArray = new JSONArray();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, apiPath, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseEntity) {

                    callback.onServiceCallback(responseEntity, null);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    parseError(apiPath, jsonParams, error, callback);

                }
            }) {

                @Override
                public byte[] getBody() {
                    // Serialized again on every getBody call, using the platform default charset.
                    return jsonArray.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() {

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", String.format("Bearer %s", SharedPrefHandler.getString(Constants.PrefAccessToken, null)));

                    return headers;
                }

                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(initialTimeOut,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Access the RequestQueue through your singleton class.
            MainApplication.getInstance().getRequestQueue().add(stringRequest);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles failures of sendCoreRequestJsonArray. Only a ServerError or AuthFailureError that
     * carries a body is inspected; Volley raises these for 4xx and 5xx replies. A first denial for
     * this callback fetches a new token, resends the request and returns without reporting. Any
     * other Message replaces the error with a synthesized ServerError. A body that is not JSON, or
     * has no Message, is printed and the original error kept. The final error is then mapped to a
     * connection, timeout or toString message.
     */
    private void parseError(final String apiPath, final String jsonParams, VolleyError error, final NetworkStringCallback callBack) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            VolleyError volleyError;

            String json = new String(error.networkResponse.data);
            Log.i("Stat", json);

            if (error instanceof ServerError || error instanceof AuthFailureError) {

                try {
                    JSONObject errorObj = new JSONObject(json);

                    // Because of the && order, add runs only when the text matches, so other
                    // errors do not use up the single refresh. add returns false for a callback
                    // already present. Entries are never removed and disappear only when the
                    // callback is garbage collected, so a reused callback object gets one refresh
                    // in its lifetime.
                    if (errorObj.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {

                        SessionService.GetCoreToken(new SessionService.CoreTokenCallback() {
                            @Override
                            public void onAccessCoreTokenCallback(Exception ex) {

                                if (ex == null) {

                                    sendCoreRequestJsonArray(apiPath, jsonParams, callBack);

                                } else {
                                    // A failed refresh ends the request with a generic message
                                    // rather than the original denial.
                                    callBack.onServiceCallback(null, "Unable to perform your request. Please try again.");
                                }
                            }
                        });
                        return;
                    } else {
                        // Status 0 marks a synthesized response, while the headers of the real
                        // reply are kept. Being a ServerError, it always falls to the last branch
                        // below.
                        NetworkResponse networkResponse = new NetworkResponse(0, errorObj.getString("Message").getBytes(), error.networkResponse.headers, false);
                        volleyError = new ServerError(networkResponse);

                        error = volleyError;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This point is reached for errors without a body, for bodies that could not be used and
        // for non-denial messages. They are classified by Volley error type.
        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            callBack.onServiceCallback(null, "Cannot connect to internet. Please check your connection!");

        } else if (error instanceof TimeoutError) {
            callBack.onServiceCallback(null, "Connection TimeOut. Please check your connection!");
        } else {
            callBack.onServiceCallback(null, error.toString());
        }
    }

    /**
     * Follows the same flow as the String overload, for NetworkCallBack callers of
     * sendRequestJson, but reports failures as Exceptions. Connection and timeout cases get new
     * Exception messages. Anything else passes the VolleyError itself, which after a non-denial
     * Message is the synthesized ServerError.
     */
    private void parseError(final String apiPath, final JSONObject jsonParams, VolleyError error, final NetworkCallBack callBack) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            VolleyError volleyError;

            String json = new String(error.networkResponse.data);
            Log.i("Stat", json);

            if (error instanceof ServerError || error instanceof AuthFailureError) {

                try {
                    JSONObject errorObj = new JSONObject(json);

                    // Only an exact match on the "Message" text triggers a token refresh followed
                    // by a resend of the same path and body, once per request. A body that is not
                    // JSON, or that has no "Message" key, goes to the JSONException handler, and
                    // the original error is reported unchanged.
                    if (errorObj.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {

                        SessionService.GetCoreToken(new SessionService.CoreTokenCallback() {
                            @Override
                            public void onAccessCoreTokenCallback(Exception ex) {

                                if (ex == null) {

                                    // The resend reuses the same callback, which is already in
                                    // refreshedCallbacks, so a second denial is reported instead
                                    // of refreshing again.
                                    sendRequestJson(apiPath, jsonParams, callBack);

                                } else {
                                    callBack.onServiceCallback(null, new Exception("Unable to perform your request. Please try again."));
                                }
                            }
                        });
                        return;
                    } else {
                        NetworkResponse networkResponse = new NetworkResponse(0, errorObj.getString("Message").getBytes(), error.networkResponse.headers, false);
                        volleyError = new ServerError(networkResponse);

                        error = volleyError;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            callBack.onServiceCallback(null, new Exception("Cannot connect to internet. Please check your connection!"));

        } else if (error instanceof TimeoutError) {
            callBack.onServiceCallback(null, new Exception("Connection TimeOut. Please check your connection!"));
        } else {
            callBack.onServiceCallback(null, error);
        }
    }

    /**
     * Identical to the JSONObject parseError, except that a refreshed request is resent through
     * sendCoreRequestJson, which keeps the caller on that path.
     */
    private void parseCoreError(final String apiPath, final JSONObject jsonParams, VolleyError error, final NetworkCallBack callBack) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            VolleyError volleyError;

            String json = new String(error.networkResponse.data);
            Log.i("Stat", json);

            if (error instanceof ServerError || error instanceof AuthFailureError) {

                try {
                    JSONObject errorObj = new JSONObject(json);

                    // All error handlers share refreshedCallbacks, so a callback already refreshed
                    // on one path is not refreshed again on another.
                    if (errorObj.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {

                        SessionService.GetCoreToken(new SessionService.CoreTokenCallback() {
                            @Override
                            public void onAccessCoreTokenCallback(Exception ex) {

                                if (ex == null) {

                                    sendCoreRequestJson(apiPath, jsonParams, callBack);

                                } else {
                                    callBack.onServiceCallback(null, new Exception("Unable to perform your request. Please try again."));
                                }
                            }
                        });
                        return;
                    } else {
                        NetworkResponse networkResponse = new NetworkResponse(0, errorObj.getString("Message").getBytes(), error.networkResponse.headers, false);
                        volleyError = new ServerError(networkResponse);

                        error = volleyError;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            callBack.onServiceCallback(null, new Exception("Cannot connect to internet. Please check your connection!"));

        } else if (error instanceof TimeoutError) {
            callBack.onServiceCallback(null, new Exception("Connection TimeOut. Please check your connection!"));
        } else {
            callBack.onServiceCallback(null, error);
        }
    }

    /**
     * Error path of sendRequest, with its own messages. On a ServerError or AuthFailureError with
     * a body, a first denial triggers a refresh and a resend with the same method, path and
     * params. Any other Message yields "Invalid request format"; a body that is not JSON or lacks
     * Message yields "Invalid response format.". A body on another error type, such as a non-200
     * success that sendRequest turned into an error, gets a generic message. Without a body, the
     * error is classified by type, falling back to getMessage.
     */
    private void parseError(final int method, final String apiPath, final HashMap<String, Object> params, VolleyError error, final NetworkStringCallback callBack) {

        if (error.networkResponse != null && error.networkResponse.data != null) {
            VolleyError volleyError;

            String json = new String(error.networkResponse.data);
            Log.i("Stat", json);

            if (error instanceof ServerError || error instanceof AuthFailureError) {

                try {
                    JSONObject errorObj = new JSONObject(json);

                    if (errorObj.getString("Message").equals("Authorization has been denied for this request.") && refreshedCallbacks.add(callBack)) {

                        SessionService.GetCoreToken(new SessionService.CoreTokenCallback() {
                            @Override
                            public void onAccessCoreTokenCallback(Exception ex) {

                                if (ex == null) {

                                    sendRequest(method, apiPath, params, callBack);

                                } else {
                                    callBack.onServiceCallback(null, "Unable to perform your request. Please try again.");
                                }
                            }
                        });
                    } else {
                        NetworkResponse networkResponse = new NetworkResponse(0, errorObj.getString("Message").getBytes(), error.networkResponse.headers, false);
                        volleyError = new ServerError(networkResponse);

                        callBack.onServiceCallback(null, "Invalid request format");
                    }

                } catch (JSONException e) {
                    callBack.onServiceCallback(null, "Invalid response format.");
                }
            } else if (callBack != null) {
                callBack.onServiceCallback(null, "Unable to perform your request. Please try again.");
            }
        } else {
            // Only these no-body branches, and the generic one above, skip the call when the
            // callback is null.
            if (callBack != null) {
                if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    callBack.onServiceCallback(null, "Cannot connect to internet. Please check your connection!");

                } else if (error instanceof TimeoutError) {
                    callBack.onServiceCallback(null, "Connection TimeOut. Please check your connection!");
                } else {
                    callBack.onServiceCallback(null, error.getMessage());
                }
            }
        }
    }

    private void logForPostValues(String apiPath, HashMap<String, ?> parameter) {
    }

    /* Making the parameter string for the API */
    private String getUrlString(HashMap<String, Object> params) {

        // Joins key=value pairs with '&', using each value's string form without URL encoding. For
        // example, {a=1, b="x y"} yields "a=1&b=x y" in whatever order the HashMap iterates. A
        // null value appears as "null", and null or empty params give "".
        String url = "";
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (url.equals(""))
                    url = key + "=" + value;
                else
                    url = url + "&" + key + "=" + value;
            }
        }
        return url;
    }
}
