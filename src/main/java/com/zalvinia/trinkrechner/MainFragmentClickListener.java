package com.zalvinia.trinkrechner;

import android.view.View;

class MainFragmentClickListener implements View.OnClickListener {

    final MainFragment mainFragment;

    MainFragmentClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates the click entirely to host, with no fragment state changed.
        mainFragment.host.showInfo();
    }
}
