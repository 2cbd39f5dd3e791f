// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

/** Supplies the {@link PageOptions} of each tutorial page. */
public interface TutorialPageOptionsProvider {

    PageOptions provide(int position);
}
