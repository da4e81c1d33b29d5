/*
 * Hides the settings screen's tutorial layout when asked to hide the hint.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class HideHintCallback implements HintHideCallback {

    final SettingsFragment settingsFragment;

    HideHintCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void hideHint() {
        settingsFragment.tutorialLayout.setVisibility(View.GONE);
    }
}
