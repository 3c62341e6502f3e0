// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a y axis's line, grid lines, labels and limit lines; unlike MPAndroidChart, the labels
 * here always sit outside the content on the axis's side, with no inside-chart position.
 */
public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    private final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLimitLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLimitLinePath = new Path();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    private boolean onLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    private float pixelY(float value) {
        float[] pt = {0f, value};
        mTrans.pointValuesToPixel(pt);
        return pt[1];
    }

    /** The room the widest label takes beside the content, in pixels. */
    public float getRequiredWidth() {
        if (!drawsLabels()) return 0f;
        applyLabelPaint();
        float widest = 0f;
        for (float value : mYAxis.mEntries) {
            widest = Math.max(widest, mAxisLabelPaint.measureText(mYAxis.getValueFormatter().getFormattedValue(value)));
        }
        return widest + mLabelOffset;
    }

    /** Half a label's height: the end labels, centred on the content's edges, reach this far beyond them. */
    public float getLabelOverhang() {
        if (!drawsLabels()) return 0f;
        applyLabelPaint();
        return Utils.textHeight(mAxisLabelPaint) / 2f;
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        float x = onLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Each label is centred on its value's height, outside the content on the axis's side. */
    @Override
    public void renderAxisLabels(Canvas c) {
        if (!drawsLabels()) return;
        applyLabelPaint();
        mAxisLabelPaint.setTextAlign(onLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = onLeft() ? mViewPortHandler.contentLeft() - mLabelOffset : mViewPortHandler.contentRight() + mLabelOffset;
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        for (float value : mYAxis.mEntries) {
            float baseline = pixelY(value) - (fm.ascent + fm.descent) / 2f;
            c.drawText(mYAxis.getValueFormatter().getFormattedValue(value), x, baseline, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        for (float value : mYAxis.mEntries) {
            float y = pixelY(value);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    /** Each limit line in the axis range: the line across the content, and its label (if any) at its corner. */
    public void renderLimitLines(Canvas c) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        // This stub uses a fixed 2dp label gap, whereas MPAndroidChart adds each limit line's own
        // x and y offsets, which are ignored here.
        float offset = Utils.convertDpToPixel(2f);
        // MPAndroidChart skips disabled limit lines and clips the rest to the content, while this
        // stub draws every limit line and drops only those more than one pixel outside the
        // content.
        for (LimitLine line : mYAxis.getLimitLines()) {
            float y = pixelY(line.getLimit());
            if (y < mViewPortHandler.contentTop() - 1f || y > mViewPortHandler.contentBottom() + 1f) continue;
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            mLimitLinePath.reset();
            mLimitLinePath.moveTo(left, y);
            mLimitLinePath.lineTo(right, y);
            c.drawPath(mLimitLinePath, mLimitLinePaint);

            String label = line.getLabel();
            if (label == null || label.isEmpty()) continue;
            mLimitLabelPaint.setColor(line.getTextColor());
            mLimitLabelPaint.setTextSize(line.getTextSize());
            LimitLine.LimitLabelPosition position = line.getLabelPosition();
            boolean atLeft = position == LimitLine.LimitLabelPosition.LEFT_TOP
                    || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean above = position == LimitLine.LimitLabelPosition.LEFT_TOP
                    || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mLimitLabelPaint.setTextAlign(atLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
            Paint.FontMetrics fm = mLimitLabelPaint.getFontMetrics();
            float baseline = above ? y - offset - fm.descent : y + offset - fm.ascent;
            c.drawText(label, atLeft ? left + offset : right - offset, baseline, mLimitLabelPaint);
        }
    }
}
