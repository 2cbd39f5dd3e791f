/*
 * Reports connectivity by scanning every network the ConnectivityManager lists and noting whether
 * a WIFI or a MOBILE network is connected. isNetworkAvailable turns this into a boolean and
 * getNetworkMode into a label, preferring Wi-Fi when both are up.
 */
package com.milevio.zalrotia.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.milevio.zalrotia.MainApplication;

public class NetworkCheckingUtils {

    /**
     * Check Internet connection availability
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            boolean wifiAvailable = false;
            boolean mobileAvailable = false;
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        wifiAvailable = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        mobileAvailable = true;
            }
            Log.i("isNetworkAvailable", ":" + (wifiAvailable || mobileAvailable));
            return (wifiAvailable || mobileAvailable);
        } catch (Exception ex) {
            if (MainApplication.isDebug()) {
                Log.d("NetworkCheck", " error: " + ex);
            }
        }

        return false;
    }

    /**
     * Returns "wifi" whenever Wi-Fi is connected, "mobile" only when mobile alone is, otherwise
     * "not_connected"; unlike isNetworkAvailable it has no catch, so failures reach the caller.
     */
    public static String getNetworkMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifiAvailable = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileAvailable = true;
        }
        return wifiAvailable ? "wifi" : mobileAvailable ?"mobile" : "not_connected";
    }
}
