/*
 * Declares one callback that turns a WheelPicker item and position into a String.
 */
package com.dallelor.torrovik.widget.picker;

public interface OnItemDataFormater {
    String onFormat(WheelPicker picker, Object data, int position);
}
