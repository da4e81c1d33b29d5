/*
 * Saves the height text from an input into shared preferences, then asks the settings screen to
 * refresh its start buttons.
 */
package com.zalvinia.trinkrechner;

import android.util.Log;

class HeightInputListener implements UserInputListener {

    final SettingsFragment settingsFragment;

    HeightInputListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onValueEntered(CharSequence value) {
        Log.v("SettingsFragment", "height_edit: value to save: " + value);
        // The value is stored as the raw string with no parsing or range check.
        settingsFragment.prefs.edit().putString(SettingsFragment.USER_HEIGHT, value.toString()).commit();
        settingsFragment.updateStartButtons();
    }
}
