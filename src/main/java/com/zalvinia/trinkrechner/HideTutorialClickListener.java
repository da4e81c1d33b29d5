/*
 * On click, hides the settings tutorial layout and sets the tutorial counter to 1, whatever value
 * it held before.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class HideTutorialClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    HideTutorialClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.tutorialLayout.setVisibility(View.GONE);
        settingsFragment.prefs.edit().putInt(MainFragment.TUTORIAL_FRAME_COUNTER, 1).commit();
    }
}
