/*
 * Wraps ViewPager with one flag, set through disableScroll, that decides whether touch events
 * reach the pager's own paging logic. Both touch overrides check that flag before delegating.
 */
package com.milevio.zalrotia.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages can still be changed in code.
 */
public class ToggleSwipeViewPager extends ViewPager {
    private boolean scrollDisabled;

    public ToggleSwipeViewPager(Context context) {
        super(context);
    }

    public ToggleSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        scrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while disabled means the pager never intercepts, so its children keep
        // every gesture instead of it being taken for a swipe.
        return !scrollDisabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !scrollDisabled && super.onTouchEvent(event);
    }
}
