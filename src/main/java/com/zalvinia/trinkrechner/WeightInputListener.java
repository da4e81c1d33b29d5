/*
 * Saves the weight text from an input into shared preferences, then asks the settings screen to
 * refresh its start buttons.
 */
package com.zalvinia.trinkrechner;

import android.util.Log;

class WeightInputListener implements UserInputListener {

    final SettingsFragment settingsFragment;

    WeightInputListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onValueEntered(CharSequence value) {
        Log.v("SettingsFragment", "weight_edit: value to save: " + value);
        // The value is kept as the raw string, and commit() finishes before the buttons refresh.
        settingsFragment.prefs.edit().putString(SettingsFragment.USER_WEIGHT, value.toString()).commit();
        settingsFragment.updateStartButtons();
    }
}
