/*
 * On click, asks the main fragment's host to show the info screen.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class ShowInfoClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    ShowInfoClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        mainFragment.host.showInfo();
    }
}
