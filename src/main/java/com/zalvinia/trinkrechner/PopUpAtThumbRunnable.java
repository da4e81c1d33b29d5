/*
 * Shows a tutorial step pointing at the slider thumb, just above the slider layout.
 */
package com.zalvinia.trinkrechner;

class PopUpAtThumbRunnable implements Runnable {

    final MainFragment mainFragment;
    final int position;

    PopUpAtThumbRunnable(MainFragment mainFragment, int position) {
        this.mainFragment = mainFragment;
        this.position = position;
    }

    @Override
    public void run() {

        // The thumb's x is relative to the slider, so the layout's left edge is added to place it
        // in the parent; y is 10 px above the layout's top.
        mainFragment.showTutorial(position, (mainFragment.slider.getThumbXCoordinate() + mainFragment.sliderLayout.getLeft()), (mainFragment.sliderLayout.getTop() - 10));
    }
}
