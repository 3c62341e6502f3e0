/*
 * Supplies empty scroll callbacks, so subclasses need only implement onWheelSelected.
 */
package com.dallelor.torrovik.widget.picker;

public abstract class OnDefaultWheelChangeListener implements OnWheelChangeListener {
    @Override
    public void onWheelScrolled(int offset) {

    }

    @Override
    public void onWheelScrollStateChanged(int state) {

    }
}
