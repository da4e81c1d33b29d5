package com.zalvinia.trinkrechner;

import android.view.View;

class DismissPopUpClickListener implements View.OnClickListener {

    final PopUpFragment popUp;

    DismissPopUpClickListener(PopUpFragment popUp) {
        this.popUp = popUp;
    }

    @Override
    public void onClick(View v) {
        // The chain is handed this listener's own pop-up, not the clicked view.
        popUp.b()
                .e()
                .a()
                .a(popUp)
                .a();
    }
}
