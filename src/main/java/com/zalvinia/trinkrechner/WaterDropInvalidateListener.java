/*
 * On each animation frame, invalidates the water drop view so that it redraws with the animator's
 * current value.
 */
package com.zalvinia.trinkrechner;

class WaterDropInvalidateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final WaterDropView waterDropView;

    WaterDropInvalidateListener(WaterDropView waterDropView) {
        this.waterDropView = waterDropView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        waterDropView.invalidate();
    }
}
