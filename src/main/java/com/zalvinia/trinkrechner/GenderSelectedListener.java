/*
 * Saves the chosen gender position to preferences and refreshes the settings screen's start
 * buttons.
 */
package com.zalvinia.trinkrechner;

import android.view.View;
import android.widget.AdapterView;

class GenderSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingsFragment settingsFragment;

    GenderSelectedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection callback only sets the ready flag and saves nothing, because a
        // spinner reports a selection when it is first set up.
        if(!settingsFragment.genderSpinnerReady) {
            settingsFragment.genderSpinnerReady = true;
        } else {
            // The list position is stored, not the label, so reordering the spinner items changes
            // the meaning of saved values.
            settingsFragment.prefs.edit().putInt(SettingsFragment.USER_GENDER, position).commit();
            settingsFragment.updateStartButtons();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
