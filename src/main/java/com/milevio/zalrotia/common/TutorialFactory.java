/*
 * Builds the onboarding tutorial fragment from the sliding-tutorial library. A page provider maps
 * each zero-based page position to a layout and to one image that moves right to left at factor
 * 0.2 as the page is swiped. The options fix five pages with five background colors, a default
 * indicator and the caller's skip listener. Infinite scroll is off, and the library does not
 * remove the fragment automatically, so the hosting screen has to remove it itself.
 */
package com.milevio.zalrotia.common;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialOptions;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.cleveroad.slidingtutorial.TutorialSupportFragment;
import com.milevio.zalrotia.R;

public class TutorialFactory {

    public static TutorialSupportFragment CreateTutorialsFragment(Context context, View.OnClickListener onSkipClick) {

        TutorialPageOptionsProvider mTransformingTutorialPageProvider_Top_Wins = position -> {
            // These defaults apply to any position without a case below, giving the tutorial_1
            // layout and imageView1.
            TransformItem[] items = {TransformItem.create(R.id.imageView1, Direction.RIGHT_TO_LEFT, 0.2f)};
            int tutorialResId = R.layout.tutorial_1;

            // Each case pairs layout tutorial_N with view imageViewN; the view id has to belong to
            // that page's layout for the transform to move it, so change both together.
            switch (position) {
                case 0: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView1, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_1;
                    break;
                }
                case 1: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView2, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_2;
                    break;
                }
                case 2: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView3, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_3;
                    break;
                }
                case 3: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView4, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_4;
                    break;
                }
                case 4: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView5, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_5;
                    break;
                }
                case 5: {
                    items = new TransformItem[1];
                    items[0] = TransformItem.create(R.id.imageView6, Direction.RIGHT_TO_LEFT, 0.2f);
                    tutorialResId = R.layout.tutorial_6;
                    break;
                }
            }
            // Passing the position back lets the library tie these options to the page it asked
            // for.
            return PageOptions.create(tutorialResId, position, items);
        };


        // The indicator uses the library's default look with no custom settings.
        IndicatorOptions indicatorOptions = IndicatorOptions.newBuilder(context).build();
        // One color per page in order, so position 0 is dark gray and position 4 purple; the five
        // entries match the page count set below.
        int[] colorInt = new int[]{
                ContextCompat.getColor(context, android.R.color.darker_gray),
                ContextCompat.getColor(context, android.R.color.holo_green_dark),
                ContextCompat.getColor(context, android.R.color.holo_red_dark),
                ContextCompat.getColor(context, android.R.color.holo_blue_dark),
                ContextCompat.getColor(context, android.R.color.holo_purple)
        };
        // With infinite scroll off, paging stops at the last of the five pages instead of wrapping
        // to the first.
        TutorialOptions tutorialOptions = TutorialSupportFragment.newTutorialOptionsBuilder(context)
                .setUseAutoRemoveTutorialFragment(false)
                .setUseInfiniteScroll(false)
                .setPagesColors(colorInt)
                .setPagesCount(5)
                .setIndicatorOptions(indicatorOptions)
                .setTutorialPageProvider(mTransformingTutorialPageProvider_Top_Wins)
                .setOnSkipClickListener(onSkipClick)
                .build();

        // The fragment is returned unattached; the caller adds it to its own container.
        return TutorialSupportFragment.newInstance(tutorialOptions);
    }

}
