// Stand-in for Flurry Analytics (an analytics service, not rebuilt here): only the members this
// app calls. The builder keeps its settings; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    static String apiKey;

    public static class Builder {
        private int logLevel = Log.WARN;

        public Builder withDataSaleOptOut(boolean optOut) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean include) {
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
            Log.println(logLevel, "FlurryAgent", "analytics stand-in started");
        }
    }
}
