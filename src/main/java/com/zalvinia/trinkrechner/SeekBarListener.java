/*
 * Reacts to the speed slider. Each progress change, whether it comes from the user or from code,
 * reads the speed, shows it, recomputes the sport art values for that speed and passes them to the
 * drop. Only changes made by the user are written to the preferences.
 */
package com.zalvinia.trinkrechner;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainFragment mainFragment;

    SeekBarListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int speed = mainFragment.slider.getSpeed();
        mainFragment.speedIndicator.setText(speed + " km/h");
        mainFragment.sportArtValues = mainFragment.calculator.computeForSportArt(speed);
        mainFragment.waterDropView.setIntervalData(mainFragment.sportArtValues);
        // Only the user's choice is kept; selectSportArt sets the range and the saved progress.
        if (fromUser) {
            // The key is SPEED plus the active sport art view's id, and the value is the raw
            // progress, not the speed. For cycling with its minimum of 10, a speed of 25 is stored
            // as 15.
            mainFragment.prefs.edit().putInt("SPEED" + mainFragment.waterDropView.getCurrentSportArtView().getId(), progress).commit();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
