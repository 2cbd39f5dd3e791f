// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

/** A view inside a tutorial page that moves at its own speed while the page scrolls. */
public final class TransformItem {

    private final int viewResId;
    private final float shiftCoefficient;

    private TransformItem(int viewResId, float shiftCoefficient) {
        this.viewResId = viewResId;
        this.shiftCoefficient = shiftCoefficient;
    }

    /**
     * @param viewResId        id of the view in the page layout
     * @param direction        which way it drifts; {@link Direction#RIGHT_TO_LEFT} is the only one
     * @param shiftCoefficient extra shift, as a fraction of the page width, per page scrolled
     */
    public static TransformItem create(int viewResId, Direction direction, float shiftCoefficient) {
        if (direction == null) {
            throw new IllegalArgumentException("direction must not be null");
        }
        return new TransformItem(viewResId, shiftCoefficient);
    }

    int getViewResId() {
        return viewResId;
    }

    /**
     * Horizontal translation for a page at {@code position} (0 centred, -1 one page to the left,
     * 1 one page to the right) that is {@code pageWidth} pixels wide. The item runs ahead of its
     * page: it comes in from further right and leaves further left.
     */
    float translationFor(float position, int pageWidth) {
        return position * pageWidth * shiftCoefficient;
    }
}
