// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    /** The side of the chart an axis is drawn on, and so the axis a data set is mapped by. */
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mDependency;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mDependency; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }

    /** The live list: callers clear it. */
    public List<LimitLine> getLimitLines() { return mLimitLines; }
}
