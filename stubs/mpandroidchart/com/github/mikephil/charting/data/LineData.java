// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/** The data sets of a line chart, and their value ranges. */
public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData() {
        this(new ArrayList<>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public boolean contains(ILineDataSet set) { return mDataSets.contains(set); }

    public void addDataSet(ILineDataSet set) { mDataSets.add(set); }

    public boolean removeDataSet(ILineDataSet set) { return mDataSets.remove(set); }

    /** {min x, max x} over all entries, or null without entries. */
    public float[] getXRange() {
        return range(null, true);
    }

    /** {min y, max y} over the entries of the sets on this axis, or null without entries. */
    public float[] getYRange(YAxis.AxisDependency axis) {
        return range(axis, false);
    }

    private float[] range(YAxis.AxisDependency axis, boolean x) {
        float[] r = null;
        for (ILineDataSet set : mDataSets) {
            if (axis != null && set.getAxisDependency() != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = x ? e.getX() : e.getY();
                if (r == null) r = new float[] {v, v};
                r[0] = Math.min(r[0], v);
                r[1] = Math.max(r[1], v);
            }
        }
        return r;
    }
}
