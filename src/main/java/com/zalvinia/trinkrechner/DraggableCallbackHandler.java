/*
 * Turns drag events for sport-art icons into changes on the main screen. A drag start selects the
 * art. dimView makes the icon's background invisible, and onDrop or onDragEnd restores it, hides
 * the slider and distance picker, and animates the sport-art row out. Every id-based method
 * assumes the id names a DraggableSportArtView inside sportArtsLayout; otherwise the lookup, cast
 * or getBackground call fails.
 */
package com.zalvinia.trinkrechner;

import android.view.View;

import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

class DraggableCallbackHandler implements DraggableCallbacks {

    final MainFragment mainFragment;

    DraggableCallbackHandler(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void openPopUp() {
        // The pop-up is built from the fragment's sportArtValues and added over the main container
        // under the tag "popUp".
        SportArtPopUpFragment popUpFragment = new SportArtPopUpFragment(mainFragment.sportArtValues);
        mainFragment.getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_fragment_container, popUpFragment, "popUp")
                .commit();
    }

    @Override
    public void dimView(int id) {
        DraggableSportArtView sportArtView = (DraggableSportArtView) mainFragment.sportArtsLayout.findViewById(id);
        // Alpha 0 makes the background fully transparent; onDrop and onDragEnd set it back to 255.
        sportArtView.getBackground().setAlpha(0);
    }

    @Override
    public void onDrop(int id) {
        // Clearing the flag first lets the reset steps below run for an unselected state.
        mainFragment.hasSelectedSportArt = false;
        DraggableSportArtView sportArtView = (DraggableSportArtView) mainFragment.sportArtsLayout.findViewById(id);
        sportArtView.getBackground().setAlpha(255);
        mainFragment.sliderLayout.hide();
        mainFragment.distancePickerLayout.hide();
        mainFragment.sportArtsLayout.animateOut();
    }

    @Override
    public void onDragStart(int id) {
        mainFragment.selectSportArt(id, true);
    }

    @Override
    public void onDragEnd(int id) {
        DraggableSportArtView sportArtView = (DraggableSportArtView) mainFragment.sportArtsLayout.findViewById(id);
        sportArtView.getBackground().setAlpha(255);
        mainFragment.sliderLayout.hide();
        mainFragment.distancePickerLayout.hide();
        mainFragment.sportArtsLayout.animateOut();
        // Unlike onDrop, this also forces the icon back to visible after the drag.
        sportArtView.setVisibility(View.VISIBLE);
        mainFragment.hasSelectedSportArt = false;
        int frameCounter = mainFragment.prefs.getInt(MainFragment.TUTORIAL_FRAME_COUNTER, 0);
        // Stage 5 of the tutorial counter moves on only when a drag ends, so a drag during that
        // stage finishes it.
        if(frameCounter == 5) {
            mainFragment.advanceTutorial();
        }
    }
}
