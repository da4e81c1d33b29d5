/*
 * Saves the chosen language label to preferences and refreshes the start buttons.
 */
package com.zalvinia.trinkrechner;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingsFragment settingsFragment;

    LanguageSelectedListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first selection callback only sets the ready flag, so the spinner's initial
        // selection is not saved as a change.
        if(!settingsFragment.languageSpinnerReady) {
            settingsFragment.languageSpinnerReady = true;
        } else {
            // The item's text, not its position, is stored, so the saved value must match a label
            // the spinner shows.
            String language = parent.getItemAtPosition(position).toString();
            // PreferenceChangeListener reacts to this key by calling applySavedLanguage.
            settingsFragment.prefs.edit().putString(SettingsFragment.USER_LANGUAGE, language).commit();
            Log.v("SettingsFragment", "From object " + settingsFragment.instanceId + ": Language change to " + language);
            settingsFragment.updateStartButtons();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
