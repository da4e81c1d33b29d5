/*
 * Removes the special-track card on any touch and consumes the event.
 */
package com.zalvinia.trinkrechner;

import android.view.MotionEvent;
import android.view.View;

class SpecialTrackTouchListener implements View.OnTouchListener {

    final SpecialTrackInfoFragment specialTrackFragment;

    SpecialTrackTouchListener(SpecialTrackInfoFragment specialTrackFragment) {
        this.specialTrackFragment = specialTrackFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch action runs this removal, not only a tap, so the first touch-down already
        // dismisses the card.
        specialTrackFragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(specialTrackFragment)
                .commit();
        return true;
    }
}
