/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.charts), which no registry here
 * serves. The part LineChart and CombinedChart share, written from the app's callers. It keeps the
 * data, the axes' minimum, maximum and formatter and the view port, takes the other settings
 * without using them, and draws plainly: a polyline per line set and bars per bar set inside the
 * view port, over the whole x range. No touch, zoom or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view holding data of type T.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    /** View port offsets in pixels; used once setViewPortOffsets is called. */
    private boolean customViewPortOffsets = false;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    // ---- data ----

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Drops the data; the chart draws nothing until new data is set.
     */
    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Call after the data has changed (after ChartData.notifyDataChanged()).
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    // ---- parts ----

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    // ---- settings ----

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * Sets the space in pixels between the view edges and the drawing area.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = true;
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /**
     * Ignored: this stand-in always draws the whole x range.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    /**
     * Ignored, like the maximum.
     */
    public void setVisibleXRangeMinimum(float minXRange) {
    }

    /**
     * Redraws; this stand-in has no visible range limits.
     */
    public void fitScreen() {
        invalidate();
    }

    /**
     * No animation here: the chart is drawn at once.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    // ---- geometry ----

    private float axisXMin() {
        if (xAxis.isAxisMinCustom()) {
            return xAxis.getAxisMinimum();
        }
        return data != null ? data.getXMin() : 0f;
    }

    private float axisXMax() {
        if (xAxis.isAxisMaxCustom()) {
            return xAxis.getAxisMaximum();
        }
        return data != null ? data.getXMax() : 0f;
    }

    private void updateContentRect() {
        if (customViewPortOffsets) {
            content.set(offsetLeft, offsetTop, getWidth() - offsetRight, getHeight() - offsetBottom);
        } else {
            content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
        }
    }

    protected float xToPixel(float x) {
        float range = axisXMax() - axisXMin();
        return content.left + (x - axisXMin()) / (range > 0f ? range : 1f) * content.width();
    }

    /** y range {min, max} of the sets on one axis; bar sets keep 0 in range. */
    private float[] yRange(YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getAxisDependency() != dependency || set.getEntryCount() == 0) {
                continue;
            }
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
            if (set instanceof BarDataSet) {
                min = Math.min(min, 0f);
                max = Math.max(max, 0f);
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        if (max - min < 1e-6f) {
            min -= 1f;
            max += 1f;
        }
        return new float[]{min, max};
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        float[] range = yRange(dependency);
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // e.g. wrap_content inside a ScrollView: a usable default height
            height = Math.max(getSuggestedMinimumHeight(),
                    (int) (200 * getResources().getDisplayMetrics().density));
        } else {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        updateContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
    }

    /**
     * Draws the data sets; each chart decides which kinds and in which order.
     */
    protected abstract void drawData(Canvas canvas);

    protected void drawLineSet(Canvas canvas, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), set.getAxisDependency());
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(path, paint);
    }

    protected void drawBarSet(Canvas canvas, BarDataSet set, float barWidth) {
        int count = set.getEntryCount();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float left = xToPixel(e.getX() - barWidth / 2f);
            float right = xToPixel(e.getX() + barWidth / 2f);
            float top = yToPixel(Math.max(e.getY(), 0f), set.getAxisDependency());
            float bottom = yToPixel(Math.min(e.getY(), 0f), set.getAxisDependency());
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawBarData(Canvas canvas, BarData barData) {
        for (BarDataSet set : barData.getDataSets()) {
            drawBarSet(canvas, set, barData.getBarWidth());
        }
    }
}
