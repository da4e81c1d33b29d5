/*
 * Callback for a tap on a route dot, receiving that dot's route.
 */
package com.zalvinia.trinkrechner.distancepicker;

public interface RouteClickListener {
    void onRouteClick(Route r);
}
