// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.graphics.Color;

/** Looks of the page indicator, which shows "current/total" as white text. */
public final class IndicatorOptions {

    private final int textColor = Color.WHITE;
    private final float textSizeSp = 14f;

    private IndicatorOptions() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    int getTextColor() {
        return textColor;
    }

    float getTextSizeSp() {
        return textSizeSp;
    }

    public static final class Builder {

        private Builder() {
        }

        public IndicatorOptions build() {
            return new IndicatorOptions();
        }
    }
}
