// Stand-in for the CircleProgressBar library (not served on Maven Central): only the members this app calls.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a grey background circle, an arc of progress / max * 360 degrees starting at
 * twelve o'clock, and the percentage in the centre. The arc shades from the start colour to the end
 * colour; when both are equal it is one solid colour.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;
    private static final int BACKGROUND_COLOR = 0xFFDDDDDD;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress;
    private int startColor = Color.parseColor("#4CAF50");
    private int endColor = Color.parseColor("#4CAF50");

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(3 * density);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    /** Sets the progress, clamped to 0..100, and redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float stroke = progressPaint.getStrokeWidth();
        float radius = (Math.min(contentWidth, contentHeight) - stroke) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        float sweep = 360f * progress / MAX;
        if (sweep > 0) {
            Shader shader = null;
            if (startColor != endColor) {
                shader = new SweepGradient(cx, cy, new int[]{startColor, endColor}, new float[]{0f, sweep / 360f});
            }
            progressPaint.setShader(shader);
            progressPaint.setColor(startColor);
            // The gradient starts at three o'clock, so the canvas is turned to start at twelve.
            canvas.save();
            canvas.rotate(-90f, cx, cy);
            canvas.drawArc(arcBounds, 0f, sweep, false, progressPaint);
            canvas.restore();
        }

        textPaint.setTextSize(radius * 0.6f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
