/*
 * Shows a tutorial step centred across the screen, 0.3 of the way down the water drop.
 */
package com.zalvinia.trinkrechner;

class PopUpThirdRunnable implements Runnable {

    final MainFragment mainFragment;
    final int position;

    PopUpThirdRunnable(MainFragment mainFragment, int position) {
        this.mainFragment = mainFragment;
        this.position = position;
    }

    @Override
    public void run() {
        int right = mainFragment.getResources().getDisplayMetrics().widthPixels;
        // For a drop with top 200 and height 800, y is 200 + 0.3 × 800 = 440; x is half the screen
        // width.
        mainFragment.showTutorial(position, (right / 2), (mainFragment.waterDropView.getTop() + (0.3f * mainFragment.waterDropView.getHeight())));

    }
}
