/*
 * Reports connectivity by scanning every network the ConnectivityManager lists and noting whether
 * a WIFI or MOBILE entry is connected. isNetworkAvailable collapses that to a boolean and turns
 * any exception into false, while getNetworkMode names the connection and lets exceptions reach
 * the caller.
 */
package com.zalrotia.stats24.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalrotia.stats24.MainApplication;

public class NetworkChecking {

    public static boolean isNetworkAvailable(Context ctx) {
        boolean isConnectionAvailabale = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] activeNetwork = cm.getAllNetworkInfo();

            boolean isWifiConnected = false;
            boolean isMobileConnected = false;
            // Only entries typed WIFI or MOBILE (case-insensitive) count; any other type, even
            // when connected, leaves both flags false, so the result is false.
            for (NetworkInfo ni : activeNetwork) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        isWifiConnected = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        isMobileConnected = true;
            }
            Log.i("isNetworkAvailable", ":" + (isWifiConnected || isMobileConnected));
            isConnectionAvailabale = isWifiConnected || isMobileConnected;
        } catch (Exception e) {
            if (MainApplication.isDebug ())
                Log.d("NetworkCheck", " error: " + e);
            // Any failure, such as a null service or network list, reports no connection instead
            // of throwing.
            return false;
        }
        return isConnectionAvailabale;
    }

    public static String getNetworkMode (Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] activeNetwork = cm.getAllNetworkInfo();

        boolean isWifiConnected = false;
        boolean isMobileConnected = false;

        for (NetworkInfo ni : activeNetwork) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    isWifiConnected = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    isMobileConnected = true;
        }
        
        // Wifi wins when both are connected; with no try block here, a failure while querying the
        // service propagates to the caller.
        if (isWifiConnected) return "wifi";
        else if (isMobileConnected) return "mobile";
        else return "not_connected";
    }
}
