// Stand-in for the PlainPie library (not served on Maven Central): only the members this app uses.
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie chart of one percentage: a grey disc, a coloured wedge of percentage / 100 * 360 degrees
 * from twelve o'clock, a white inner disc that turns the pie into a ring, and the percentage as
 * text in the centre. The app only inflates it, so the percentage stays at its initial 0.
 */
public class PieView extends View {

    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieBounds = new RectF();

    private final float percentage = 0f;
    private final int backgroundColor = 0xFFDDDDDD;
    private final int percentageColor = Color.parseColor("#4CAF50");
    private final int innerColor = Color.WHITE;
    private final float innerRadiusFraction = 0.8f;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        piePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        pieBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        piePaint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, piePaint);

        float clamped = Math.max(0f, Math.min(100f, percentage));
        if (clamped > 0f) {
            piePaint.setColor(percentageColor);
            canvas.drawArc(pieBounds, -90f, 360f * clamped / 100f, true, piePaint);
        }

        float innerRadius = radius * innerRadiusFraction;
        piePaint.setColor(innerColor);
        canvas.drawCircle(cx, cy, innerRadius, piePaint);

        textPaint.setTextSize(innerRadius * 0.6f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(Math.round(clamped) + "%", cx, baseline, textPaint);
    }
}
