// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

/** The way a {@link TransformItem} drifts while its page scrolls. */
public enum Direction {
    /** Moves towards the left as its page comes in from the right. */
    RIGHT_TO_LEFT
}
