/*
 * One picker item and the routes whose dots it shows; null routes means no dots or route snap
 * targets.
 */
package com.zalvinia.trinkrechner.distancepicker;

import java.util.List;

public class PositionItem {

    private int position;
    private List routes;

    public PositionItem(int position, List routes) {
        this.position = position;
        this.routes = routes;
    }

    public List getRoutes() {
        return routes;
    }
}
