/*
 * Callback receiving a list of sports objects, or an exception on failure.
 */
package com.milevio.zalrotia.interfaces;

import com.milevio.zalrotia.models.SportObj;

import java.util.ArrayList;

public interface SportsListCallback {
    void onSportsListCallback(ArrayList<SportObj> sports, Exception ex);
}
