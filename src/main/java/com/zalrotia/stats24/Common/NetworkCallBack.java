/*
 * Callback taking a JSON result and an exception, for reporting service call outcomes.
 */
package com.zalrotia.stats24.Common;

import org.json.JSONObject;

public interface NetworkCallBack {
    void onServiceCallback(JSONObject result, Exception e);
}
