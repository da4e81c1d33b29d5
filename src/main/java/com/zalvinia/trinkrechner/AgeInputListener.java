/*
 * Saves the age text from an input into shared preferences, then asks the settings screen to
 * refresh its start buttons.
 */
package com.zalvinia.trinkrechner;

import android.util.Log;

class AgeInputListener implements UserInputListener {

    final SettingsFragment settingsFragment;

    AgeInputListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onValueEntered(CharSequence value) {
        Log.v("SettingsFragment", "age_edit: value to save: " + value);
        // commit() finishes the write before updateStartButtons is called, and the value is kept
        // as text, unparsed.
        settingsFragment.prefs.edit().putString(SettingsFragment.USER_AGE, value.toString()).commit();
        settingsFragment.updateStartButtons();
    }
}
