// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.view.View;

/** Everything a {@link TutorialSupportFragment} shows and does; made with {@link Builder}. */
public final class TutorialOptions {

    private final boolean useAutoRemoveTutorialFragment;
    private final boolean useInfiniteScroll;
    private final int[] pagesColors;
    private final int pagesCount;
    private final IndicatorOptions indicatorOptions;
    private final TutorialPageOptionsProvider tutorialPageProvider;
    private final View.OnClickListener onSkipClickListener;

    private TutorialOptions(Builder builder) {
        useAutoRemoveTutorialFragment = builder.useAutoRemoveTutorialFragment;
        useInfiniteScroll = builder.useInfiniteScroll;
        pagesColors = builder.pagesColors;
        pagesCount = builder.pagesCount;
        indicatorOptions = builder.indicatorOptions;
        tutorialPageProvider = builder.tutorialPageProvider;
        onSkipClickListener = builder.onSkipClickListener;
    }

    boolean isUseAutoRemoveTutorialFragment() {
        return useAutoRemoveTutorialFragment;
    }

    boolean isUseInfiniteScroll() {
        return useInfiniteScroll;
    }

    int getPagesCount() {
        return pagesCount;
    }

    /** Background colour of page {@code index}, or 0 (transparent) when no colours were given. */
    int getPageColor(int index) {
        return pagesColors != null ? pagesColors[index] : 0;
    }

    IndicatorOptions getIndicatorOptions() {
        return indicatorOptions;
    }

    TutorialPageOptionsProvider getTutorialPageProvider() {
        return tutorialPageProvider;
    }

    View.OnClickListener getOnSkipClickListener() {
        return onSkipClickListener;
    }

    /** Made by {@link TutorialSupportFragment#newTutorialOptionsBuilder(Context)}. */
    public static final class Builder {

        private final Context context;
        private boolean useAutoRemoveTutorialFragment;
        private boolean useInfiniteScroll;
        private int[] pagesColors;
        private int pagesCount;
        private IndicatorOptions indicatorOptions;
        private TutorialPageOptionsProvider tutorialPageProvider;
        private View.OnClickListener onSkipClickListener;

        Builder(Context context) {
            this.context = context;
        }

        /** When true, the skip button also removes the tutorial fragment after the listener ran. */
        public Builder setUseAutoRemoveTutorialFragment(boolean useAutoRemoveTutorialFragment) {
            this.useAutoRemoveTutorialFragment = useAutoRemoveTutorialFragment;
            return this;
        }

        /** When true, swiping past the last page comes back to the first, and the other way. */
        public Builder setUseInfiniteScroll(boolean useInfiniteScroll) {
            this.useInfiniteScroll = useInfiniteScroll;
            return this;
        }

        /** One background colour per page; needs at least as many entries as pages. */
        public Builder setPagesColors(int[] pagesColors) {
            this.pagesColors = pagesColors != null ? pagesColors.clone() : null;
            return this;
        }

        public Builder setPagesCount(int pagesCount) {
            this.pagesCount = pagesCount;
            return this;
        }

        public Builder setIndicatorOptions(IndicatorOptions indicatorOptions) {
            this.indicatorOptions = indicatorOptions;
            return this;
        }

        public Builder setTutorialPageProvider(TutorialPageOptionsProvider tutorialPageProvider) {
            this.tutorialPageProvider = tutorialPageProvider;
            return this;
        }

        public Builder setOnSkipClickListener(View.OnClickListener onSkipClickListener) {
            this.onSkipClickListener = onSkipClickListener;
            return this;
        }

        /**
         * @throws IllegalStateException when the page count is not positive, no page provider was
         *                               set, or fewer colours than pages were given
         */
        public TutorialOptions build() {
            if (pagesCount <= 0) {
                throw new IllegalStateException("pagesCount must be positive");
            }
            if (tutorialPageProvider == null) {
                throw new IllegalStateException("a TutorialPageOptionsProvider is required");
            }
            if (pagesColors != null && pagesColors.length < pagesCount) {
                throw new IllegalStateException("pagesColors has " + pagesColors.length
                        + " colours for " + pagesCount + " pages");
            }
            if (indicatorOptions == null) {
                indicatorOptions = IndicatorOptions.newBuilder(context).build();
            }
            return new TutorialOptions(this);
        }
    }
}
