// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

/** What one tutorial page shows: its layout and the items that move while it scrolls. */
public final class PageOptions {

    private final int layoutResId;
    private final int position;
    private final TransformItem[] transformItems;

    private PageOptions(int layoutResId, int position, TransformItem[] transformItems) {
        this.layoutResId = layoutResId;
        this.position = position;
        this.transformItems = transformItems;
    }

    /**
     * @param layoutResId    layout inflated for the page
     * @param position       the page's position
     * @param transformItems views of that layout that move while it scrolls; may be empty
     */
    public static PageOptions create(int layoutResId, int position, TransformItem[] transformItems) {
        return new PageOptions(layoutResId, position,
                transformItems != null ? transformItems.clone() : new TransformItem[0]);
    }

    int getLayoutResId() {
        return layoutResId;
    }

    int getPosition() {
        return position;
    }

    TransformItem[] getTransformItems() {
        return transformItems;
    }
}
