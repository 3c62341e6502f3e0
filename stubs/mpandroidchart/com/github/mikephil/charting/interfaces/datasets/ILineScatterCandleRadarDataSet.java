// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** What the highlight drawing reads from a data set. */
public interface ILineScatterCandleRadarDataSet<T extends Entry> {
    YAxis.AxisDependency getAxisDependency();
    /** The entry whose x is nearest to xValue; of equally near ones, the one whose y is nearest to closestToY. */
    T getEntryForXValue(float xValue, float closestToY);
    int getHighLightColor();
    /** In pixels. */
    float getHighlightLineWidth();
    DashPathEffect getDashPathEffectHighlight();
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
}
