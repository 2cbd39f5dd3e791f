// Stand-in for the HtmlTextView library (not served on Maven Central): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Image getter for {@link HtmlTextView}. It fetches nothing: every img tag gets a transparent
 * 16dp square, so the text around it is laid out as if a small image were there.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private static final int PLACEHOLDER_DP = 16;

    private final TextView container;

    /**
     * @param textView          the view the images would be shown in; its density sizes the placeholder
     * @param baseUrl           the base for relative image urls; unused since nothing is fetched
     * @param matchParentWidth  whether images would be scaled to the view's width; unused likewise
     */
    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        float density = container.getResources().getDisplayMetrics().density;
        int size = Math.round(PLACEHOLDER_DP * density);
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
