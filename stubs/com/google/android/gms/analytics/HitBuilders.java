// Stand-in for Google Analytics (not served on Maven Central): only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders for the parameter maps that {@link Tracker#send(Map)} records. */
public class HitBuilders {

    /** Builds an event hit from a category, an action and a label. */
    public static class EventBuilder {

        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        /** Returns a copy of the parameters set so far. */
        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
