/*
 * Forwards a back click on the info screen to that screen's confirm listener.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class InfoBackClickListener implements View.OnClickListener {

    final InfoFragment infoFragment;

    InfoBackClickListener(InfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        infoFragment.listener.onConfirm();
    }
}
