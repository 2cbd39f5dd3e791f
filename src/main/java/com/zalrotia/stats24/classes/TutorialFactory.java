/*
 * Builds the onboarding fragment from the sliding-tutorial library. It has ten pages, each with
 * its own layout and one image that slides right-to-left as the page scrolls. The page provider is
 * called by position and maps 0–9 to a layout and the image view inside it. The builder then ties
 * together the page count, background colours, indicator and the caller's skip listener.
 */
package com.zalrotia.stats24.classes;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.cleveroad.slidingtutorial.TutorialSupportFragment;
import com.milevio.zalrotia.R;

public class TutorialFactory {
    /**
     * Called with the Context used for resolving colours and building options, and with the
     * listener the library runs when the user presses skip. It returns an unattached fragment that
     * the caller must add.
     */
    public static TutorialSupportFragment CreateTutorialsFragment(Context context, View.OnClickListener onSkipButtonClickL) {

        // The library calls provide(position) for each page it shows. The position is expected to
        // stay within the page count of 10 set on the builder below.
        TutorialPageOptionsProvider optionsProvider = new TutorialPageOptionsProvider() {
            @Override
            @NonNull
            public PageOptions provide(int position) {
                // These defaults are always overwritten, because every valid position sets its own
                // layout and items and every other position throws.
                int layoutId = R.layout.tutorial_1;
                TransformItem[] transformItems = new TransformItem[]{};

                // Each position pairs a layout with the image view it contains. The layout numbers
                // do not run in step with the positions: position 2 uses tutorial_4, and after
                // that each position uses layout position+2.
                switch (position) {
                    case 0:
                        layoutId = R.layout.tutorial_1;
                        // 0.2f is the shift factor handed to the library for the image's parallax
                        // movement. The same value is used on every page.
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView1, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 1:
                        layoutId = R.layout.tutorial_2;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView2, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 2:
                        layoutId = R.layout.tutorial_4;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView4, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 3:
                        layoutId = R.layout.tutorial_5;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView5, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 4:
                        layoutId = R.layout.tutorial_6;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView6, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 5:
                        layoutId = R.layout.tutorial_7;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView7, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 6:
                        layoutId = R.layout.tutorial_8;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView8, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 7:
                        layoutId = R.layout.tutorial_9;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView9, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;
                    case 8:
                        layoutId = R.layout.tutorial_10;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView10, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;

                    case 9:
                        layoutId = R.layout.tutorial_11;
                        transformItems = new TransformItem[]{
                                TransformItem.create(R.id.imageView11, Direction.RIGHT_TO_LEFT, 0.2f)
                        };
                        break;

                    // Any position other than 0–9 fails fast with IllegalArgumentException.
                    // Raising the page count therefore needs a matching new case here.
                    default:
                        throw new IllegalArgumentException("Unknown position: " + position);
                }

                // The position is passed through so the library can tell which page these options
                // belong to.
                return PageOptions.create(layoutId, position, transformItems);
            }
        };

        // The indicator uses the library's defaults for this context.
        IndicatorOptions indicatorOptions = IndicatorOptions.newBuilder(context).build();

        // Background colours for the pages are taken from platform colour resources. There are six
        // entries, while the page count is 10.
        int[] pageColors = new int[]{
                ContextCompat.getColor(context, android.R.color.darker_gray),
                ContextCompat.getColor(context, android.R.color.holo_green_dark),
                ContextCompat.getColor(context, android.R.color.holo_red_dark),
                ContextCompat.getColor(context, android.R.color.holo_blue_dark),
                ContextCompat.getColor(context, android.R.color.holo_purple),
                ContextCompat.getColor(context, android.R.color.holo_orange_dark),
        };

        // Auto-removal and infinite scroll are both switched off, so the pages stop at the tenth.
        // The skip listener is the caller's way out of the tutorial.
        TutorialSupportFragment fragment = TutorialSupportFragment.newInstance(
                TutorialSupportFragment.newTutorialOptionsBuilder(context)
                        .setUseAutoRemoveTutorialFragment(false)
                        .setUseInfiniteScroll(false)
                        .setPagesColors(pageColors)
                        .setPagesCount(10)
                        .setIndicatorOptions(indicatorOptions)
                        .setTutorialPageProvider(optionsProvider)
                        .setOnSkipClickListener(onSkipButtonClickL)
                        .build()
        );

        // The fragment is returned unattached. Adding it to a container is left to the caller.
        return fragment;
    }

}
