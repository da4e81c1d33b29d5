/*
 * Drives the main screen's tutorial when the next or close button is pressed. Both paths also undo
 * a pending sport-art selection when the water drop is not idle. They restore the icon, hide the
 * slider and distance picker, animate the sport-art row out, clear the selection flag and reset
 * the drop icon.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

class TutorialStepListener implements TutorialCallback {

    final MainFragment mainFragment;

    TutorialStepListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onTutorialNext() {
        // A missing counter reads as 1 here, while other readers default to 0.
        int frameCounter = mainFragment.prefs.getInt(MainFragment.TUTORIAL_FRAME_COUNTER, 1);
        // At stage 6 the tutorial advances and any pending drop selection is also cleared; earlier
        // stages only advance.
        if(frameCounter == 6) {
            mainFragment.advanceTutorial();
            if(!mainFragment.waterDropView.isIdle()) {
                DraggableSportArtView sportArtView = mainFragment.waterDropView.getCurrentSportArtView();
                sportArtView.getBackground().setAlpha(255);
                mainFragment.sliderLayout.hide();
                mainFragment.distancePickerLayout.hide();
                mainFragment.sportArtsLayout.animateOut();
                sportArtView.setVisibility(View.VISIBLE);
                mainFragment.hasSelectedSportArt = false;
                mainFragment.waterDropView.resetIcon();

            }
        } else {
            mainFragment.advanceTutorial();
        }
    }

    @Override
    public void onTutorialFinished() {
        // Writing 7 marks the tutorial as finished whichever stage it was closed at.
        mainFragment.prefs.edit().putInt(MainFragment.TUTORIAL_FRAME_COUNTER, 7).commit();
        // Touches on the drop are re-enabled whether or not a selection is then cleared.
        mainFragment.waterDropView.setTouchesOnDropBlocked(false);
        if(!mainFragment.waterDropView.isIdle()) {
            DraggableSportArtView sportArtView = mainFragment.waterDropView.getCurrentSportArtView();
            sportArtView.getBackground().setAlpha(255);
            mainFragment.sliderLayout.hide();
            mainFragment.distancePickerLayout.hide();
            mainFragment.sportArtsLayout.animateOut();
            sportArtView.setVisibility(View.VISIBLE);
            mainFragment.hasSelectedSportArt = false;
            mainFragment.waterDropView.resetIcon();
        }
    }
}
