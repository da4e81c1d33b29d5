/*
 * Logs each preference change and reapplies the saved language on the main activity when the
 * changed key is the user-language key.
 */
package com.zalvinia.trinkrechner;

import android.content.SharedPreferences;
import android.util.Log;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final TrinkrechnerMainActivity mainActivity;

    PreferenceChangeListener(TrinkrechnerMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.v("MainActivity", key + " preference was changed");
        if(key.equals(SettingsFragment.USER_LANGUAGE)) {
            mainActivity.applySavedLanguage();
        }
    }
}
