/*
 * Callback receiving a JSON object result, or an exception on failure.
 */
package com.milevio.zalrotia.interfaces;

import org.json.JSONObject;

public interface NetworkCallBack {
    void onServiceCallback(JSONObject jsonObject, Exception ex);
}
