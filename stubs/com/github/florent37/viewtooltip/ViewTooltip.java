// Stand-in for the ViewTooltip library (not served on Maven Central): only the members this app calls.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Fluent builder for a tooltip: a rounded TextView in a PopupWindow placed next to a view.
 */
public class ViewTooltip {

    /** Where the tooltip goes relative to its anchor view. */
    public enum Position {
        /** Centred above the anchor; below it when there is no room above. */
        TOP
    }

    private final Activity activity;
    private final View anchor;
    private Position position = Position.TOP;
    private CharSequence text = "";
    private boolean autoHide;
    private long autoHideMillis;
    private boolean clickToHide;
    private int cornerPx;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float textSize = 14f;
    private int textGravity = Gravity.START;

    private ViewTooltip(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    /** When {@code autoHide} is true the tooltip closes by itself after {@code duration} ms. */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.autoHideMillis = duration;
        return this;
    }

    /** Corner radius of the bubble, in pixels. */
    public ViewTooltip corner(int corner) {
        this.cornerPx = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text != null ? text : "";
        return this;
    }

    /** When true a tap on the tooltip closes it. */
    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    /** Background colour of the bubble. */
    public ViewTooltip color(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Text size in the given {@link TypedValue} unit. */
    public ViewTooltip textSize(int unit, float textSize) {
        this.textSizeUnit = unit;
        this.textSize = textSize;
        return this;
    }

    public ViewTooltip setTextGravity(int textGravity) {
        this.textGravity = textGravity;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Shows the tooltip. Nothing happens when the activity is finishing or the anchor is not
     * attached to a window.
     */
    public void show() {
        if (activity == null || anchor == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(8 * density);
        int margin = Math.round(8 * density);

        TextView bubble = new TextView(activity);
        bubble.setText(text);
        bubble.setTextColor(textColor);
        bubble.setTextSize(textSizeUnit, textSize);
        bubble.setGravity(textGravity);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerPx);
        bubble.setBackground(background);

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        bubble.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - 2 * margin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();

        final PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        if (clickToHide) {
            bubble.setOnClickListener(v -> popup.dismiss());
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        x = Math.max(margin, Math.min(x, screenWidth - margin - width));
        int y;
        switch (position) {
            case TOP:
            default:
                y = location[1] - height;
                if (y < 0) {
                    y = location[1] + anchor.getHeight();
                }
                break;
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        if (autoHide) {
            bubble.postDelayed(() -> {
                if (popup.isShowing() && !activity.isFinishing()) {
                    popup.dismiss();
                }
            }, autoHideMillis);
        }
    }
}
