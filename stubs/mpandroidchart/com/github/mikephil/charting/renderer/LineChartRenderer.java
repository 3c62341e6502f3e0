// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the visible data sets of a line chart (straight or smoothed lines, fills, circles, values) and the
 * highlight lines. Lines go on a bitmap of the chart's size (mBitmapCanvas), which is then drawn on the chart.
 */
public class LineChartRenderer {
    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final XBounds mXBounds = new XBounds();
    protected final Path cubicPath = new Path();
    protected Canvas mBitmapCanvas;
    private Bitmap mBitmap;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mValueFormatter = new ValueFormatter();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (data == null || width <= 0 || height <= 0) return;
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
        }
        mBitmap.eraseColor(Color.TRANSPARENT);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                drawCubicBezier(set);
            } else {
                drawLinear(set);
            }
            drawCirclesAndValues(set);
        }
        c.drawBitmap(mBitmap, 0f, 0f, null);
    }

    /** A smooth line: each step is a cubic curve whose control points lie halfway across, level with its ends. */
    protected void drawCubicBezier(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        cubicPath.reset();
        if (mXBounds.range < 1) return;
        Entry prev = dataSet.getEntryForIndex(mXBounds.min);
        cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);
        for (int i = mXBounds.min + 1; i <= mXBounds.min + mXBounds.range; i++) {
            Entry cur = dataSet.getEntryForIndex(i);
            float midX = (prev.getX() + cur.getX()) / 2f;
            cubicPath.cubicTo(midX, prev.getY() * phaseY, midX, cur.getY() * phaseY, cur.getX(), cur.getY() * phaseY);
            prev = cur;
        }
        if (dataSet.isDrawFilledEnabled()) {
            drawCubicFill(mBitmapCanvas, dataSet, new Path(cubicPath), trans, mXBounds);
        }
        trans.pathValueToPixel(cubicPath);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    private void drawLinear(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mXBounds.set(mChart, dataSet);
        if (mXBounds.range < 1) return;
        Path path = new Path();
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (i == mXBounds.min) path.moveTo(e.getX(), e.getY() * phaseY);
            else path.lineTo(e.getX(), e.getY() * phaseY);
        }
        if (dataSet.isDrawFilledEnabled()) {
            drawCubicFill(mBitmapCanvas, dataSet, new Path(path), trans, mXBounds); // fills a straight line the same way
        }
        trans.pathValueToPixel(path);
        mBitmapCanvas.drawPath(path, mRenderPaint);
    }

    /**
     * Fills the area under a line: spline (in chart values, from the first to the last entry of bounds) is
     * closed down to the bottom of its axis, mapped to pixels and filled with the set's fill drawable, or else
     * its fill color.
     */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        float bottom = mChart.getYChartMin(dataSet.getAxisDependency());
        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(), bottom);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(), bottom);
        spline.close();
        trans.pathValueToPixel(spline);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(spline);
            RectF content = mViewPortHandler.getContentRect();
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mFillPaint.setColor(dataSet.getFillColor());
            c.drawPath(spline, mFillPaint);
        }
    }

    private void drawCirclesAndValues(ILineDataSet dataSet) {
        if (!dataSet.isDrawCirclesEnabled() && !dataSet.isDrawValuesEnabled()) return;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        mFillPaint.setColor(dataSet.getColor());
        mValuePaint.setColor(dataSet.getColor());
        float radius = Utils.convertDpToPixel(3f);
        float[] pt = new float[2];
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (dataSet.isDrawCirclesEnabled()) mBitmapCanvas.drawCircle(pt[0], pt[1], radius, mFillPaint);
            if (dataSet.isDrawValuesEnabled()) {
                mBitmapCanvas.drawText(mValueFormatter.getFormattedValue(e.getY()), pt[0], pt[1] - 2 * radius, mValuePaint);
            }
        }
    }

    /** Draws the lines of each highlight through its entry, and records there where it was drawn. */
    public void drawHighlighted(Canvas c, Highlight[] highlights) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (Highlight h : highlights) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            MPPointD p = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            h.setDraw((float) p.x, (float) p.y);
            drawHighlightLines(c, (float) p.x, (float) p.y, set);
        }
    }

    /** The vertical and horizontal lines through (x, y) across the content, as the set asks for them. */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }

    /**
     * The indices of a set's entries to draw: those in the visible x range, and one more on each side so the
     * line runs on to the content's edges. range = max - min; below 1 there is no segment to draw.
     */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int count = dataSet.getEntryCount();
            int first = 0;
            while (first < count && dataSet.getEntryForIndex(first).getX() < low) first++;
            int last = count - 1;
            while (last >= 0 && dataSet.getEntryForIndex(last).getX() > high) last--;
            min = Math.max(0, first - 1);
            max = Math.min(count - 1, last + 1);
            range = max - min;
        }
    }
}
