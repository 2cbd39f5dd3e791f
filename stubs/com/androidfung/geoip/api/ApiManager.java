// Stand-in for the GeoIP API client library (not served on Maven Central): only the members this app calls.
package com.androidfung.geoip.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;

/**
 * Looks up the device's country from its public IP address with one GET of {@link #DEFAULT_URL}
 * through the caller's Volley queue.
 */
public class ApiManager {

    public static final String DEFAULT_URL = "https://ip-api.example/json/";

    private final RequestQueue requestQueue;

    public ApiManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Queues the lookup. {@code listener} gets the parsed reply; {@code errorListener} gets network
     * errors, HTTP errors and a {@link ParseError} for a reply that is not a JSON object.
     */
    public void getGeoIpInfo(Response.Listener<GeoIpResponseModel> listener, Response.ErrorListener errorListener) {
        requestQueue.add(new GeoIpRequest(DEFAULT_URL, listener, errorListener));
    }

    /** GET request whose JSON body is read into a {@link GeoIpResponseModel} with Gson. */
    private static final class GeoIpRequest extends Request<GeoIpResponseModel> {

        private static final Gson GSON = new Gson();

        private final Response.Listener<GeoIpResponseModel> listener;

        GeoIpRequest(String url, Response.Listener<GeoIpResponseModel> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.listener = listener;
        }

        @Override
        protected Response<GeoIpResponseModel> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                GeoIpResponseModel model = GSON.fromJson(json, GeoIpResponseModel.class);
                if (model == null) {
                    return Response.error(new ParseError(new JsonParseException("Empty geo-IP reply")));
                }
                return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JsonParseException | IllegalStateException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(GeoIpResponseModel response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
