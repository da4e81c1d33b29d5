package com.zalvinia.trinkrechner;

import android.view.View;

class MainFragmentSecondClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    MainFragmentSecondClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to host, differing from MainFragmentClickListener only in the call made.
        mainFragment.host.showSettings();
    }
}
