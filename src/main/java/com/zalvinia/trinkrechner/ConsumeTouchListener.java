package com.zalvinia.trinkrechner;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the pop-up container from reaching the views behind it.
 */
class ConsumeTouchListener implements View.OnTouchListener {

    final PopUpFragment popUp;

    ConsumeTouchListener(PopUpFragment popUp) {
        this.popUp = popUp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // Eat all touch events on the pop up fragment container
    }
}
