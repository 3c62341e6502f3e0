// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.animation;

/** The chart's animation phase; nothing here animates, so a chart is always drawn whole (phase 1). */
public class ChartAnimator {
    public float getPhaseY() { return 1f; }
}
