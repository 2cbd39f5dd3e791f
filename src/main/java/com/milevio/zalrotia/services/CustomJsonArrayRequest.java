package com.milevio.zalrotia.services;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * A JSON array request whose method is given by the caller, so a JSON array can be POSTed and a
 * JSON array read back; callers override getHeaders for the authorization header.
 */
public class CustomJsonArrayRequest extends JsonArrayRequest {

    public CustomJsonArrayRequest(int method, String url, JSONArray jsonRequest,
                                  Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
