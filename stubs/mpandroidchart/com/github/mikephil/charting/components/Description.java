// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The chart's description. Callers only remove it (setDescription(null)), so it carries nothing to draw. */
public class Description extends ComponentBase {
}
