package com.milevio.zalrotia.models;

import org.json.JSONObject;

/**
 * One entry of the video predictions list. Nothing reads its fields yet, so it keeps only the
 * entry it was made from.
 */
public class VideoPrediction {
    public final JSONObject data;

    public VideoPrediction(JSONObject object) {
        data = object;
    }
}
