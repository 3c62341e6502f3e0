// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** A line's entries (sorted by x) and how it is drawn. */
public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    boolean isVisible();
    boolean isHighlightEnabled();
    LineDataSet.Mode getMode();
    int getColor();
    /** In dp. */
    float getLineWidth();
    float getCubicIntensity();
    boolean isDrawFilledEnabled();
    int getFillColor();
    Drawable getFillDrawable();
    boolean isDrawCirclesEnabled();
    boolean isDrawValuesEnabled();
}
