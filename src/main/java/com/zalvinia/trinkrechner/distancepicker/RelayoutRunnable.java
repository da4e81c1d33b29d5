/*
 * Posted by DistancePicker while its Scroller runs; each requestLayout drives the next onLayout
 * step of the animation.
 */
package com.zalvinia.trinkrechner.distancepicker;

class RelayoutRunnable implements Runnable {
    final DistancePicker picker;

    RelayoutRunnable(DistancePicker picker) {
        this.picker = picker;
    }

    public void run() {
        picker.requestLayout();
    }
}
