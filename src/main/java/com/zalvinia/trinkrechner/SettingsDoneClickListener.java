/*
 * On the settings done click, tells the listener that settings are done, then has the settings
 * screen show a random logo.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class SettingsDoneClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    SettingsDoneClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.listener.onDone();
        settingsFragment.showRandomLogo();
    }
}
