/*
 * Handles a tap on a route marker of the distance picker. It scrolls the picker to the route's
 * distance, then adds a SpecialTrackInfoFragment card built from the route's names and distance to
 * the main fragment container under the tag specialTrack.
 */
package com.zalvinia.trinkrechner;

import com.zalvinia.trinkrechner.distancepicker.Route;
import com.zalvinia.trinkrechner.distancepicker.RouteClickListener;

import java.util.List;

class DistanceAdapterListener implements RouteClickListener {

    final MainFragment mainFragment;

    DistanceAdapterListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onRouteClick(Route r) {
        mainFragment.distancePicker.scrollToRatio(r.getDistance());

        // The first name is the title, a second one the info line.
        List names = r.getNames();
        SpecialTrackInfoFragment fragment = new SpecialTrackInfoFragment((String) names.get(0), r.getDistance(),
                names.size() > 1 ? (String) names.get(1) : null);
        // The card is added rather than replaced, so the main screen stays below it; the card ends
        // up as the container's last child, where the tests look for it.
        mainFragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_fragment_container, fragment, "specialTrack")
                .commit();
    }
}
