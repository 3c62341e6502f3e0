// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.github.mikephil.charting.utils.Utils;

/** A horizontal line across the content at one y value, with an optional label beside it. */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 1f;
    private int mLineColor = Color.LTGRAY;
    private DashPathEffect mDashPathEffect;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }
    public String getLabel() { return mLabel; }

    /** In dp. */
    public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float widthDp) { mLineWidth = widthDp; }

    public int getLineColor() { return mLineColor; }
    public void setLineColor(int color) { mLineColor = color; }

    /** Dashes of lineLength dp with gaps of spaceLength dp; a zero length gives a solid line. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = lineLength <= 0f || spaceLength <= 0f ? null : new DashPathEffect(new float[] {
                Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDashPathEffect; }

    public LimitLabelPosition getLabelPosition() { return mLabelPosition; }
    public void setLabelPosition(LimitLabelPosition position) { mLabelPosition = position; }
}
