// Stands in for MPAndroidChart (not served here): only what the app calls, written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.utils.Utils;

/** What every chart part has: on/off and its text look. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    /** In pixels. */
    public float getTextSize() { return mTextSize; }
    /** In dp. */
    public void setTextSize(float sizeDp) { mTextSize = Utils.convertDpToPixel(sizeDp); }

    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
}
