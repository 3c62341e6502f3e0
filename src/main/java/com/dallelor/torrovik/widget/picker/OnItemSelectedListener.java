/*
 * Declares one callback receiving the picker, the chosen item's data and its position.
 */
package com.dallelor.torrovik.widget.picker;

public interface OnItemSelectedListener {
    void onItemSelected(WheelPicker picker, Object data, int position);
}
