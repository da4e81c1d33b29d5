/*
 * One route: its distance on the picker's kilometre scale, and its list of names.
 */
package com.zalvinia.trinkrechner.distancepicker;

import java.util.List;

public class Route {

    private double distance;
    private List names;

    public Route(double distance, List names) {
        this.distance = distance;
        this.names = names;
    }

    public double getDistance() {
        return distance;
    }

    public List getNames() {
        return names;
    }
}
