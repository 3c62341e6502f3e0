// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

/** Maps chart values to pixels (and back) from an axis range and the content rectangle. */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private final Matrix mValueToPixel = new Matrix();
    private final Matrix mPixelToValue = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** x runs left to right over [xMin, xMin + xRange], y bottom to top over [yMin, yMin + yRange]. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        float width = mViewPortHandler.contentRight() - mViewPortHandler.contentLeft();
        float height = mViewPortHandler.contentBottom() - mViewPortHandler.contentTop();
        mValueToPixel.setTranslate(-xMin, -yMin);
        mValueToPixel.postScale(xRange == 0f ? 1f : width / xRange, yRange == 0f ? -1f : -height / yRange);
        mValueToPixel.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        mValueToPixel.invert(mPixelToValue);
    }

    public void pathValueToPixel(Path path) {
        path.transform(mValueToPixel);
    }

    /** Points as x0, y0, x1, y1, … in values, replaced by their pixels. */
    public void pointValuesToPixel(float[] pts) {
        mValueToPixel.mapPoints(pts);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        mValueToPixel.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        mPixelToValue.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
