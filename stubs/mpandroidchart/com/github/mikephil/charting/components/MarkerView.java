// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A marker made of a layout, drawn centred above the highlighted point and kept inside the chart. */
public class MarkerView extends RelativeLayout implements IMarker {
    private BarLineChartBase<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public BarLineChartBase<?> getChartView() { return mChart; }
    public void setChartView(BarLineChartBase<?> chart) { mChart = chart; }

    /** Subclasses set their views first, then call this to measure and lay out the marker. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float left = posX - getWidth() / 2f;
        float top = posY - getHeight();
        if (mChart != null) {
            left = Math.max(0f, Math.min(left, mChart.getWidth() - getWidth()));
        }
        if (top < 0f) top = posY; // no room above: below the point
        int save = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
