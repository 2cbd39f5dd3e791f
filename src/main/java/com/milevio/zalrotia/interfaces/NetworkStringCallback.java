/*
 * Callback receiving a response as a string plus an error string.
 */
package com.milevio.zalrotia.interfaces;

public interface NetworkStringCallback {
    void onServiceCallback(String jsonObject, String ex);
}
