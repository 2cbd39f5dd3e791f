// Stand-in for the SlidingTutorial library (not served on Maven Central): only the members this app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the tutorial pages in a ViewPager built in code, with a "current/total" indicator and a
 * "Skip" button. The background shades between the page colours while swiping, and the transform
 * items of each page move at their own speed.
 *
 * <p>The options hold listeners and cannot be saved, so a fragment recreated by the system shows
 * an empty view; its activity is expected to add a new one.
 */
public class TutorialSupportFragment extends Fragment {

    /** Pages on each side of the start in infinite scroll mode. */
    private static final int INFINITE_HALF_LOOPS = 500;

    private TutorialOptions options;

    public static TutorialOptions.Builder newTutorialOptionsBuilder(Context context) {
        return new TutorialOptions.Builder(context);
    }

    public static TutorialSupportFragment newInstance(TutorialOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("options must not be null");
        }
        TutorialSupportFragment fragment = new TutorialSupportFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        if (options == null) {
            return root;
        }
        final int pagesCount = options.getPagesCount();
        float density = context.getResources().getDisplayMetrics().density;
        int margin = Math.round(16 * density);

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This stub shows the indicator as "current/total" text in the indicator's colour and
        // size, while the SlidingTutorial library's own indicator draws a row of element shapes
        // through its renderer.
        final TextView indicator = new TextView(context);
        IndicatorOptions indicatorOptions = options.getIndicatorOptions();
        indicator.setTextColor(indicatorOptions.getTextColor());
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, indicatorOptions.getTextSizeSp());
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(indicator, indicatorParams);

        Button skip = new Button(context);
        skip.setText("Skip");
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        skipParams.bottomMargin = margin;
        skipParams.setMarginEnd(margin);
        root.addView(skip, skipParams);
        skip.setOnClickListener(this::onSkipClicked);

        pager.setAdapter(new PagesAdapter(inflater));
        pager.setPageTransformer(false, new ItemsTransformer());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int from = options.getPageColor(position % pagesCount);
                int to = options.getPageColor((position + 1) % pagesCount);
                root.setBackgroundColor(blend(from, to, positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setText((position % pagesCount + 1) + "/" + pagesCount);
            }
        });

        int start = options.isUseInfiniteScroll() ? pagesCount * INFINITE_HALF_LOOPS : 0;
        pager.setCurrentItem(start, false);
        indicator.setText("1/" + pagesCount);
        root.setBackgroundColor(options.getPageColor(0));
        return root;
    }

    @SuppressWarnings("deprecation")
    private void onSkipClicked(View view) {
        View.OnClickListener listener = options.getOnSkipClickListener();
        if (listener != null) {
            listener.onClick(view);
        }
        if (options.isUseAutoRemoveTutorialFragment() && isAdded()) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commit();
            }
        }
    }

    /** Mixes two ARGB colours channel by channel; {@code fraction} 0 gives {@code from}. */
    private static int blend(int from, int to, float fraction) {
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xFF;
            int b = (to >>> shift) & 0xFF;
            result |= (Math.round(a + (b - a) * fraction) & 0xFF) << shift;
        }
        return result;
    }

    /** Inflates each page into a container tagged with its {@link PageOptions}. */
    private final class PagesAdapter extends PagerAdapter {

        private final LayoutInflater inflater;

        PagesAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            int pagesCount = options.getPagesCount();
            return options.isUseInfiniteScroll() ? pagesCount * INFINITE_HALF_LOOPS * 2 : pagesCount;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = position % options.getPagesCount();
            PageOptions pageOptions = options.getTutorialPageProvider().provide(index);
            FrameLayout page = new FrameLayout(container.getContext());
            if (pageOptions != null) {
                inflater.inflate(pageOptions.getLayoutResId(), page, true);
                page.setTag(pageOptions);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /** Shifts every transform item of a page by its own coefficient. */
    private static final class ItemsTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            Object tag = page.getTag();
            if (!(tag instanceof PageOptions)) {
                return;
            }
            for (TransformItem item : ((PageOptions) tag).getTransformItems()) {
                View view = page.findViewById(item.getViewResId());
                if (view != null) {
                    view.setTranslationX(item.translationFor(position, page.getWidth()));
                }
            }
        }
    }
}
