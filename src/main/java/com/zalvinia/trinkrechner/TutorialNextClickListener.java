/*
 * Passes a click on the tutorial's next button to its listener, if one is set.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {

    final TutorialFragment tutorialFragment;

    TutorialNextClickListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public void onClick(View v) {
        if(tutorialFragment.listener != null) {
            tutorialFragment.listener.onTutorialNext();
        }
    }
}
