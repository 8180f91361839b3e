// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): draws its line data with axes.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each data set as a line with a dot and its value at every point, the left and right value
 * axes when enabled, and the x axis at its position. At most the visible x range is shown at once,
 * starting at the lowest x; a horizontal drag moves along the rest. animateX draws the lines from
 * left to right over the given time.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final float density;

    private LineData data;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float windowStart;
    private float phaseX = 1f;
    private float lastTouchX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(density);
        textPaint.setTextSize(10 * density);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        windowStart = minX();
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        clampWindow();
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private float minX() {
        float min = Float.MAX_VALUE;
        if (hasEntries()) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    min = Math.min(min, e.getX());
                }
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    private float maxX() {
        float max = -Float.MAX_VALUE;
        if (hasEntries()) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    max = Math.max(max, e.getX());
                }
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    private float visibleRange() {
        return Math.max(Math.min(maxX() - minX(), visibleXRangeMaximum), 1f);
    }

    private void clampWindow() {
        float latestStart = Math.max(minX(), maxX() - visibleRange());
        windowStart = Math.max(minX(), Math.min(windowStart, latestStart));
    }

    /**
     * Only a horizontal drag is handled here, and only when the data is wider than the visible
     * range. MPAndroidChart's LineChart also scales on a pinch or a double tap and highlights a
     * tapped value by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || visibleRange() >= maxX() - minX()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 1);
                windowStart -= (event.getX() - lastTouchX) * visibleRange() / width;
                lastTouchX = event.getX();
                clampWindow();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * No legend or description text is drawn here. MPAndroidChart draws both by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setColor(Color.GRAY);
            canvas.drawText("No chart data available.", getPaddingLeft(),
                    getHeight() / 2f, textPaint);
            return;
        }
        float xFrom = windowStart;
        float xTo = windowStart + visibleRange();
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (e.getX() >= xFrom && e.getX() <= xTo) {
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (yMin == Float.MAX_VALUE) {
            yMin = 0f;
            yMax = 1f;
        }
        if (yMax - yMin < 1e-6f) {
            yMin -= 1f;
            yMax += 1f;
        }
        float pad = (yMax - yMin) * 0.1f;
        yMin -= pad;
        yMax += pad;

        float textHeight = textPaint.getTextSize();
        float labelWidth = textPaint.measureText(axisLeft.getFormattedLabel(yMax)) + 4 * density;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth : 0);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? labelWidth : 0);
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = getPaddingTop() + textHeight + (xOnTop && xAxis.isEnabled() ? textHeight : 0);
        float bottom = getHeight() - getPaddingBottom()
                - (!xOnTop && xAxis.isEnabled() ? 1.5f * textHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        // Value axes: about LABEL_COUNT labels, never closer than the axis granularity.
        float yStep = step(yMax - yMin, axisLeft);
        for (float y = (float) Math.ceil(yMin / yStep) * yStep; y <= yMax; y += yStep) {
            float py = bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
            canvas.drawLine(left, py, right, py, gridPaint);
            textPaint.setColor(Color.DKGRAY);
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(y), left - 2 * density,
                        py + textHeight / 3, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(y), right + 2 * density,
                        py + textHeight / 3, textPaint);
            }
        }

        // X axis labels at the chosen side.
        if (xAxis.isEnabled()) {
            float xStep = step(xTo - xFrom, xAxis);
            float labelY = xOnTop ? top - textHeight / 2 : bottom + 1.2f * textHeight;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.DKGRAY);
            for (float x = (float) Math.ceil(xFrom / xStep) * xStep; x <= xTo; x += xStep) {
                float px = left + (x - xFrom) / (xTo - xFrom) * (right - left);
                canvas.drawText(xAxis.getFormattedLabel(x), px, labelY, textPaint);
            }
            canvas.drawLine(left, xOnTop ? top : bottom, right, xOnTop ? top : bottom, gridPaint);
        }

        // The lines, cut at the animation phase, with a dot and the value at each point.
        float drawTo = xFrom + (xTo - xFrom) * phaseX;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, bottom);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            Path path = new Path();
            boolean started = false;
            linePaint.setColor(set.getColor());
            textPaint.setColor(set.getValueTextColor());
            for (Entry e : entries) {
                if (e.getX() > drawTo) {
                    break;
                }
                float px = left + (e.getX() - xFrom) / (xTo - xFrom) * (right - left);
                float py = bottom - (e.getY() - yMin) / (yMax - yMin) * (bottom - top);
                if (started) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    started = true;
                }
                if (e.getX() >= xFrom && e.getX() <= xTo) {
                    linePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(px, py, 2 * density, linePaint);
                    canvas.drawText(String.valueOf(e.getY()), px, py - 4 * density, textPaint);
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }

    /** A round step giving about LABEL_COUNT labels over range, at least the granularity. */
    private static float step(float range, AxisBase axis) {
        double raw = range / LABEL_COUNT;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) Math.max(nice * magnitude, Math.max(axis.getGranularity(), 1e-6));
    }
}
