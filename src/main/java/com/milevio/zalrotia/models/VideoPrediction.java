package com.milevio.zalrotia.models;

import org.json.JSONObject;

/**
 * One entry of the video predictions list, read from the entry it was made from. A field that the
 * entry lacks reads as null.
 */
public class VideoPrediction {
    public final JSONObject data;

    public VideoPrediction(JSONObject object) {
        data = object;
    }

    public String getTitle() {
        return data.optString("Title", null);
    }

    public String getDescription() {
        return data.optString("Description", null);
    }

    public String getImageUrl() {
        return data.optString("ImageUrl", null);
    }

    public String getVideoID() {
        return data.optString("VideoId", null);
    }
}
