package com.zalvinia.trinkrechner;

import android.view.View;

class ShowSettingsClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    ShowSettingsClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to host, differing from ShowInfoClickListener only in the call made.
        mainFragment.host.showSettings();
    }
}
