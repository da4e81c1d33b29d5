/*
 * Forwards a tap on a route dot to the adapter's RouteClickListener, read at click time so a
 * listener set after binding still applies; with none set the tap is ignored.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.view.View;

class MarkerClickListener implements View.OnClickListener {

    private final Route route;
    private final MarkerRunnable parent;

    MarkerClickListener(MarkerRunnable parent, Route route) {
        this.parent = parent;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        if (parent.adapter.listener != null)
            parent.adapter.listener.onRouteClick(route);
    }
}
