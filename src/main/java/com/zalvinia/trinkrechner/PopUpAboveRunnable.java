/*
 * Shows a tutorial step whose arrow points just above the middle of the info button.
 */
package com.zalvinia.trinkrechner;

class PopUpAboveRunnable implements Runnable {

    final MainFragment mainFragment;
    final int position;

    PopUpAboveRunnable(MainFragment mainFragment, int position) {
        this.mainFragment = mainFragment;
        this.position = position;
    }

    @Override
    public void run() {
        // x is the button's horizontal centre; y is 20 dp above its top, with density turning dp
        // into pixels, so a density of 2 gives 40 px.
        mainFragment.showTutorial(position, mainFragment.infoButton.getLeft() + (mainFragment.infoButton.getWidth() / 2), (mainFragment.infoButton.getTop() - (20 * mainFragment.getResources().getDisplayMetrics().density)));
    }
}
