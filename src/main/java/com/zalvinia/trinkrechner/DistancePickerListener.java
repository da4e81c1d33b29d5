/*
 * Keeps the main screen in step with the distance picker. On each change it rewrites the label,
 * recomputes the sport art values for the new distance and hands them to the drop.
 */
package com.zalvinia.trinkrechner;

import com.zalvinia.trinkrechner.distancepicker.DistanceListener;

import java.util.Locale;

class DistancePickerListener implements DistanceListener {

    final MainFragment mainFragment;

    DistancePickerListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onDistanceChanged(double distance) {
        // Locale.FRANCE gives a decimal comma, so 10.0 is shown as "10,0 km".
        mainFragment.distancePickerLayout.getDistancePickerLabel().setText(String.format(Locale.FRANCE, "%.1f km", distance));
        mainFragment.sportArtValues = mainFragment.calculator.computeForValue(distance);
        mainFragment.waterDropView.setIntervalData(mainFragment.sportArtValues);
    }
}
