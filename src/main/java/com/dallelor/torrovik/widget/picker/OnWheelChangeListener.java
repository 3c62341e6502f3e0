/*
 * Declares three wheel callbacks: scroll offset, selected position, scroll state change.
 */
package com.dallelor.torrovik.widget.picker;

public interface OnWheelChangeListener {
    void onWheelScrolled(int offset);

    void onWheelSelected(int position);

    void onWheelScrollStateChanged(int state);
}
