// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Places an axis's labels and draws its line, grid lines and labels with plain Canvas calls. */
public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Transformer mTrans;
    protected final AxisBase mAxis;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint();
    protected final Paint mGridPaint = new Paint();
    /** Gap between the content and the labels, in pixels. */
    protected final float mLabelOffset = Utils.convertDpToPixel(5f);

    protected AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /**
     * Puts the label values in mAxis.mEntries: with forced labels, labelCount values spread evenly from the
     * minimum to the maximum; else the multiples of a round step (1, 2 or 5 times a power of ten) in range.
     */
    public void computeAxis() {
        float min = mAxis.getAxisMinimum();
        float max = mAxis.getAxisMaximum();
        int count = mAxis.getLabelCount();
        if (!(max > min)) {
            mAxis.mEntries = new float[] {min};
        } else if (mAxis.isForceLabelsEnabled()) {
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) mAxis.mEntries[i] = min + (max - min) * i / (count - 1);
        } else {
            double raw = (max - min) / (count - 1);
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double f = raw / magnitude;
            double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
            double first = Math.ceil(min / step) * step;
            int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
            mAxis.mEntries = new float[Math.max(n, 0)];
            for (int i = 0; i < mAxis.mEntries.length; i++) mAxis.mEntries[i] = (float) (first + i * step);
        }
    }

    protected void applyLabelPaint() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    protected boolean drawsLabels() {
        return mAxis.isEnabled() && mAxis.isDrawLabelsEnabled();
    }

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);
}
