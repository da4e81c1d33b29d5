/*
 * Begins a sport-art drag by selecting that art and fading the drop view's ring, but only while
 * the drop view is idle.
 */
package com.zalvinia.trinkrechner;

class DragListener implements com.zalvinia.trinkrechner.dragging.DragListener {

    final MainFragment mainFragment;

    DragListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onDragStart(int id) {
        if(mainFragment.waterDropView.isIdle()) {
            mainFragment.selectSportArt(id, true);
            mainFragment.waterDropView.fadeOutRing();
        }
    }
}
