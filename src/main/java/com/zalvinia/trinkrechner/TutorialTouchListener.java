/*
 * Returns true for every touch on the tutorial container, so touches stay within the tutorial box.
 */
package com.zalvinia.trinkrechner;

import android.view.MotionEvent;
import android.view.View;

class TutorialTouchListener implements View.OnTouchListener {

    final TutorialFragment tutorialFragment;

    TutorialTouchListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // Eat all touch events on the tutorial container
    }
}
