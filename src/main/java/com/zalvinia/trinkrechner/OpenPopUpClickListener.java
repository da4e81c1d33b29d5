/*
 * On click, creates a new PopUpFragment and adds it over the settings container under the tag
 * "popUp" in one fragment transaction.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class OpenPopUpClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    OpenPopUpClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        PopUpFragment popUpFragment = new PopUpFragment();
        settingsFragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.settings_fragment_container, popUpFragment, "popUp")
                .commit();
    }
}
