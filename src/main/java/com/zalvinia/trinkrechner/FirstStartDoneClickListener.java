/*
 * Ends first-time setup on click. It stores first_start as false, tells the listener it is done,
 * hides the begin button and shows the first-start layout. It then starts the tutorial counter if
 * none exists yet.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class FirstStartDoneClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    FirstStartDoneClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.prefs.edit().putBoolean("first_start", false).commit();
        settingsFragment.listener.onDone();
        settingsFragment.beginButton.setVisibility(View.GONE);
        settingsFragment.firstStartLayout.setVisibility(View.VISIBLE);
        int frameCounter = settingsFragment.prefs.getInt(MainFragment.TUTORIAL_FRAME_COUNTER, 0);
        // A counter of 0, the default when it was never stored, becomes 1 and the tutorial hint
        // hides; any other stored value is left alone.
        if (frameCounter == 0) {
            settingsFragment.prefs.edit().putInt(MainFragment.TUTORIAL_FRAME_COUNTER, 1).commit();
            settingsFragment.tutorialLayout.setVisibility(View.GONE);
        }
    }
}
