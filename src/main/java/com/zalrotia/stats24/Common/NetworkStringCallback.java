/*
 * Callback for string requests: receives the response, or an exception on failure.
 */
package com.zalrotia.stats24.Common;

public interface NetworkStringCallback {
    public void onServiceCallback(String response, Exception exception);
}
