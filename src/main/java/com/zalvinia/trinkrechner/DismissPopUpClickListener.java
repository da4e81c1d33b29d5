/*
 * Handles a click by removing the given pop-up fragment from its activity in one fragment
 * transaction.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class DismissPopUpClickListener implements View.OnClickListener {

    final PopUpFragment popUp;

    DismissPopUpClickListener(PopUpFragment popUp) {
        this.popUp = popUp;
    }

    @Override
    public void onClick(View v) {
        popUp.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(popUp)
                .commit();
    }
}
