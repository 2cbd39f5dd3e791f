// Stand-in for the OneSignal push SDK: a received notification and the data it carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final JSONObject additionalData;

    public OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getRawPayload() {
        return String.valueOf(additionalData);
    }
}
