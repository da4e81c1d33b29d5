/*
 * Shows a tutorial step centred across the screen, just below the distance picker.
 */
package com.zalvinia.trinkrechner;

class PopUpAtBottomRunnable implements Runnable {

    final MainFragment mainFragment;
    final int position;
    
    PopUpAtBottomRunnable(MainFragment mainFragment, int position) {
        this.mainFragment = mainFragment;
        this.position = position;
    }

    @Override
    public void run() {
        int right = mainFragment.getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen, x is 540, and y sits 5 px below the picker's bottom edge.
        mainFragment.showTutorial(position, (right / 2), mainFragment.distancePickerLayout.getBottom() + 5);
    }
}
