/*
 * Small working replacement of MPAndroidChart (com.github.mikephil.charting), written for this
 * project. A line chart view: setData works out the axes' ranges (y with 10 % room above and below),
 * and onDraw draws the grid background, grid lines and axis lines that are on, the x labels at whole
 * x positions (through the axis formatter), the left/right y labels when those axes are on, each data
 * set as a straight or cubic-bezier line with its circles and value labels (through the set's
 * formatter), then the legend and description. Touch gestures are not implemented.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/**
 * Draws the whole chart in one pass of onDraw: setData scans every entry for the x and y extremes
 * and hands them to the axes, contentRect shrinks the view by margins and label room, and toPixel
 * maps each point into that box. Only drawing works in this stub; unlike MPAndroidChart, it has no
 * gesture handling, highlighting, animation or viewport.
 */
public class LineChart extends View implements LineDataProvider {

    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int Y_LABEL_COUNT = 6;
    private static final int X_LABEL_COUNT = 6;

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private LineData mData;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mHighlightPerDragEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * The drag, scale, pinch-zoom, highlight and friction settings are only stored and never read
     * here, while MPAndroidChart uses them to pan, zoom and highlight on touch.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Shows the data and works out the axes' ranges from it. */
    public void setData(LineData data) {
        mData = data;
        if (data != null && data.getEntryCount() > 0) {
            float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
            mXAxis.calculate(xMin, xMax);
            mAxisLeft.calculate(yMin, yMax);
            mAxisRight.calculate(yMin, yMax);
        }
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Falls through to plain View handling, so a touch only reaches click listeners;
        // MPAndroidChart instead passes it to its chart touch listener.
        return mTouchEnabled && super.onTouchEvent(event);
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF content = contentRect();
        if (mDrawGridBackground) {
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mFillPaint);
        }
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, mAxisLeft, true);
        drawYAxis(canvas, content, mAxisRight, false);
        if (mDrawBorders) {
            mLinePaint.setColor(Color.BLACK);
            mLinePaint.setStrokeWidth(dp(1));
            canvas.drawRect(content, mLinePaint);
        }
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, content, set);
        }
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** The area the data is drawn in: the view less margins and the room labels need. */
    private RectF contentRect() {
        float left = dp(15), right = dp(15), top = dp(15), bottom = dp(15);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = textHeight(mXAxis.getTextSize()) + dp(5);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            } else {
                top += h;
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(mAxisLeft) + dp(5);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += labelWidth(mAxisRight) + dp(5);
        }
        if (mLegend.isEnabled() && hasLegendLabels()) {
            bottom += textHeight(mLegend.getTextSize()) + dp(6);
        }
        return new RectF(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
    }

    private PointF toPixel(RectF content, float x, float y) {
        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        // Every set is scaled by the left axis range, even when the left axis is disabled;
        // MPAndroidChart scales each set by the axis it depends on.
        float yRange = mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum();
        float px = content.left + (x - mXAxis.getAxisMinimum()) / xRange * content.width();
        float py = content.bottom - (y - mAxisLeft.getAxisMinimum()) / yRange * content.height();
        return new PointF(px, py);
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        // For x from 0 to 20 with granularity 1, step is ceil(max(1, 20/6)) = 4, giving labels 0,
        // 4, 8, 12, 16, 20; labels always fall on whole x values, whereas MPAndroidChart can place
        // them at fractional ones.
        int step = Math.max(1, (int) Math.ceil(Math.max(mXAxis.getGranularity(), (max - min) / X_LABEL_COUNT)));
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1));
        for (int x = (int) Math.ceil(min); x <= max; x += step) {
            float px = toPixel(content, x, 0).x;
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, mLinePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = format(mXAxis.getValueFormatter(), x);
                float y = bottom ? content.bottom + dp(5) - mTextPaint.ascent() : content.top - dp(5) - mTextPaint.descent();
                canvas.drawText(label, px, y, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mLinePaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(dp(1));
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            // The six labels split the exact padded range evenly, e.g. 0 to 100 gives 0, 20, 40,
            // 60, 80, 100, rather than being rounded to tidy steps as in MPAndroidChart.
            float value = min + (max - min) * i / (Y_LABEL_COUNT - 1);
            float py = content.bottom - content.height() * i / (Y_LABEL_COUNT - 1);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, mLinePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? content.left - dp(5) : content.right + dp(5);
                canvas.drawText(format(axis.getValueFormatter(), value), x, py + textHeight(axis.getTextSize()) / 3f, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        PointF[] points = new PointF[n];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            points[i] = toPixel(content, e.getX(), e.getY());
        }
        Path path = new Path();
        path.moveTo(points[0].x, points[0].y);
        for (int j = 1; j < n; j++) {
            PointF cur = points[j];
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                PointF prevPrev = points[Math.max(j - 2, 0)];
                PointF prev = points[j - 1];
                PointF next = points[Math.min(j + 1, n - 1)];
                float prevDx = (cur.x - prevPrev.x) * CUBIC_INTENSITY;
                float prevDy = (cur.y - prevPrev.y) * CUBIC_INTENSITY;
                float curDx = (next.x - prev.x) * CUBIC_INTENSITY;
                float curDy = (next.y - prev.y) * CUBIC_INTENSITY;
                path.cubicTo(prev.x + prevDx, prev.y + prevDy, cur.x - curDx, cur.y - curDy, cur.x, cur.y);
            } else {
                path.lineTo(cur.x, cur.y);
            }
        }
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, mLinePaint);

        float radius = dp(set.getCircleRadius());
        for (PointF p : points) {
            mFillPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p.x, p.y, radius, mFillPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mFillPaint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, radius / 2f, mFillPaint);
            }
        }

        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            String label = format(set.getValueFormatter(), set.getEntryForIndex(i).getY());
            canvas.drawText(label, points[i].x, points[i].y - radius * 1.75f, mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || !hasLegendLabels()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft() + dp(5);
        float baseline = getHeight() - getPaddingBottom() - dp(3);
        float box = dp(8);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, mFillPaint);
            x += box + dp(4);
            canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), mTextPaint);
    }

    private boolean hasLegendLabels() {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null) {
                return true;
            }
        }
        return false;
    }

    private String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : mDefaultFormat.format(value);
    }

    private float labelWidth(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return Math.max(mTextPaint.measureText(format(axis.getValueFormatter(), axis.getAxisMinimum())),
                mTextPaint.measureText(format(axis.getValueFormatter(), axis.getAxisMaximum())));
    }

    private float textHeight(float sizeDp) {
        mTextPaint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
