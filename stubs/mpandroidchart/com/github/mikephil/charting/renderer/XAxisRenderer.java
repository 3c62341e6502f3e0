// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    private boolean atBottom() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
    }

    /** The room the labels take below (or above) the content, in pixels. */
    public float getRequiredHeight() {
        if (!drawsLabels()) return 0f;
        applyLabelPaint();
        return Utils.textHeight(mAxisLabelPaint) + mLabelOffset;
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        float y = atBottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!drawsLabels()) return;
        applyLabelPaint();
        if (atBottom()) {
            drawLabels(c, mViewPortHandler.contentBottom() + mLabelOffset, new MPPointF(0.5f, 0f));
        } else {
            drawLabels(c, mViewPortHandler.contentTop() - mLabelOffset, new MPPointF(0.5f, 1f));
        }
    }

    /**
     * Draws each label at its x pixel; pos is the label row's y pixel, and anchor says which point of the
     * text box sits there (x: 0 left … 1 right of the label's x; y: 0 top … 1 bottom at pos).
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        float[] pt = new float[2];
        for (float value : mXAxis.mEntries) {
            pt[0] = value;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            if (pt[0] < mViewPortHandler.contentLeft() - 1f || pt[0] > mViewPortHandler.contentRight() + 1f) continue;
            String text = mXAxis.getValueFormatter().getFormattedValue(value);
            float width = mAxisLabelPaint.measureText(text);
            c.drawText(text, pt[0] - width * anchor.x, pos - height * anchor.y - fm.ascent, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        float[] pt = new float[2];
        for (float value : mXAxis.mEntries) {
            pt[0] = value;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }
}
