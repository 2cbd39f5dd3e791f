/*
 * Exposes one eagerly created shared instance whose public token and display metrics fields any
 * code may set.
 */
package com.zalrotia.stats24.Common;

import android.util.DisplayMetrics;

public class DataManager {
    static DataManager instance = new DataManager();
    public String mToken;
    public DisplayMetrics dm;

    public DataManager() {

    }

    public static DataManager getInstance() {
        return instance;
    }
}
