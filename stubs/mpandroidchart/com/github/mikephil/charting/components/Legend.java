// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The legend. Callers only switch it off (isEnabled = false), so the chart draws none. */
public class Legend extends ComponentBase {
}
