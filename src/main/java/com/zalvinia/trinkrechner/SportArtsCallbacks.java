package com.zalvinia.trinkrechner;

/**
 * Dims the dragged sport art's background while its shadow is over the circle's sport arts.
 */
class SportArtsCallbacks implements SlotListener {

    final MainFragment mainFragment;

    SportArtsCallbacks(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    private void setBackgroundAlpha(int id, int alpha) {
        mainFragment.sportArtsLayout.findViewById(id).getBackground().setAlpha(alpha);
    }

    @Override
    public void onSlotAdded(int index) {
        setBackgroundAlpha(index, 255);
    }

    @Override
    public void onSlotRemoved(int index) {
        setBackgroundAlpha(index, 255);
    }

    @Override
    public void onSlotChanged(int index) {
        setBackgroundAlpha(index, 100);
    }
}
