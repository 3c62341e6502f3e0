// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** What the chart shows at a highlighted entry. */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the highlighted point at (posX, posY) in pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
