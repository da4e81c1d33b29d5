/*
 * Checks how RouteLoader reads the bundled route file spez_strecken.json. Routes are grouped under
 * their whole kilometre as integer keys, and each group keeps the order of the file. A file name
 * that does not exist gives an empty list from loadRoutes and an empty map from groupByKilometer,
 * not an exception.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertEquals;

import com.zalvinia.trinkrechner.distancepicker.Route;
import com.zalvinia.trinkrechner.distancepicker.RouteLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class RouteLoaderTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own loader on
     * the Robolectric application context.
     */
    RouteLoader loader = new RouteLoader(RuntimeEnvironment.getApplication());

    @Test
    public void routesAreGroupedByTheirWholeKilometreInFileOrder() {
        HashMap groups = loader.groupByKilometer("spez_strecken.json");
        // The keys go through a TreeSet because HashMap iteration order is unspecified, and the
        // sorted set prints in a fixed order.
        assertEquals("[5, 10, 16, 21, 42]", new TreeSet(groups.keySet()).toString());
        List ten = (List) groups.get(10);
        assertEquals(2, ten.size());
        assertEquals("10 km", ((Route) ten.get(0)).getNames().get(0));
        // The second route under key 10 is 10.549 km, so a key is the distance with its fraction
        // dropped. The first route, named 10 km, comes first as it does in the file.
        assertEquals(10.549, ((Route) ten.get(1)).getDistance(), 1e-9);
    }

    @Test
    public void aMissingFileGivesNoRoutes() {
        assertEquals(0, loader.loadRoutes("none.json").size());
        assertEquals(0, loader.groupByKilometer("none.json").size());
    }
}
