/*
 * Removes the tutorial fragment on the close click, then tells its listener, if one is set, that
 * the tutorial finished.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class TutorialCloseClickListener implements View.OnClickListener {

    final TutorialFragment tutorialFragment;

    TutorialCloseClickListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public void onClick(View v) {
        tutorialFragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .remove(tutorialFragment)
                .commit();

        // The listener is optional and may be null, so the removal above still happens without
        // one.
        if(tutorialFragment.listener != null) {
            tutorialFragment.listener.onTutorialFinished();
        }
    }
}
