/*
 * Receives each new picker distance, in item widths, while dragging, flinging or snapping.
 */
package com.zalvinia.trinkrechner.distancepicker;

public interface DistanceListener {
    void onDistanceChanged(double distance);
}
