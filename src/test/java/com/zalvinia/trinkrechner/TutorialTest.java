/*
 * Walks the tutorial cards over the main screen. Each step shows a text and one of two arrows
 * lined up with the view that text is about. TUTORIAL_FRAME_COUNTER in preferences records the
 * step: counter n shows the text TUTORIAL(n+1), so 2 shows TUTORIAL3 and 5 shows TUTORIAL6, and 7
 * means finished. Tests enter a step through startAtStep, which stores a profile with a chosen
 * counter, or by filling the first-start settings.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvinia.viewtransform.ViewTranslator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends AppTestBase {

    /** The tutorial cards over the main screen. */
    int cards() {
        // A card is any child of the main container that holds a tutorial_container, so overlays
        // without one are not counted.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.main_fragment_container);
        int cards = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            cards += container.getChildAt(i).findViewById(R.id.tutorial_container) != null ? 1 : 0;
        }
        return cards;
    }

    View card() {
        // Fails unless exactly one card is present, so a step that leaves a second card behind is
        // caught.
        assertEquals(1, cards());
        return top(R.id.main_fragment_container);
    }

    /** Checks the card's text and that its shown arrow points at the middle of the view. */
    void assertStep(int text, View target, int arrow) {
        View card = card();
        assertEquals(activity.getString(text), ((TextView) card.findViewById(R.id.tutorial_text)).getText().toString());
        View shown = card.findViewById(arrow);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The arrow that is not checked must be GONE, so only one arrow shows at a time.
        assertEquals(View.GONE, card.findViewById(arrow == R.id.arrow_up ? R.id.arrow_down : R.id.arrow_up).getVisibility());
        // Compares the first coordinate given by at(view, 0.5f, 0) for the target and for the
        // arrow. The tolerance of 1 allows for rounding between the two.
        assertEquals(at(target, 0.5f, 0)[0], at(shown, 0.5f, 0)[0], 1);
    }

    void next() {
        tap(card().findViewById(R.id.tutorial_next));
    }

    int counter() {
        // -1 tells a missing counter apart from any stored step.
        return prefs().getInt("TUTORIAL_FRAME_COUNTER", -1);
    }

    void startAtStep(int step) {
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", step).commit();
        startMain();
    }

    @Test
    public void theTutorialLeadsThroughItsSixStepsAfterTheFirstStart() {
        startMain();
        type(R.id.age_tv, "30");
        type(R.id.weight_tv, "70");
        type(R.id.height_tv, "175");
        tap(settings().findViewById(R.id.begin_tv));
        MainFragment main = mainFragment();

        assertStep(R.string.TUTORIAL2, activity.findViewById(R.id.walking_pict), R.id.arrow_down);
        // The first step ends with a tap on a sport, not on the next button.
        tap(activity.findViewById(R.id.running_pict));
        assertStep(R.string.TUTORIAL3, main.distancePickerLayout.getDistancePickerLabel(), R.id.arrow_up);
        next();
        assertStep(R.string.TUTORIAL4, main.slider, R.id.arrow_down);
        next();
        assertStep(R.string.TUTORIAL5, main.waterDropView.getQuaterLabel(), R.id.arrow_down);
        next();
        assertStep(R.string.TUTORIAL6, main.waterDropView.getThirdLabel(), R.id.arrow_up);
        next();
        assertStep(R.string.TUTORIAL7, main.infoButton, R.id.arrow_down);
        // The last step's button carries its own closing title.
        assertEquals(activity.getString(R.string.TUTORIAL_BUTTON_TITLE_LAST),
                ((TextView) card().findViewById(R.id.tutorial_next)).getText().toString());
        next();
        // Once the tutorial is finished no card remains, the counter is 7, the drop is idle and
        // the running icon shows again.
        assertEquals(0, cards());
        assertEquals(7, counter());
        assertTrue(main.waterDropView.isIdle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.running_pict).getVisibility());
    }

    @Test
    public void atStepFiveDraggingTheIconOutOfTheDropEndsTheStep() {
        startAtStep(5);
        assertStep(R.string.TUTORIAL6, mainFragment().waterDropView.getThirdLabel(), R.id.arrow_up);
        // At step 5 a sport is tapped and then dragged out of the drop, which moves on to
        // TUTORIAL7 and stores counter 6.
        tap(activity.findViewById(R.id.walking_pict));
        dragIconOut();
        assertStep(R.string.TUTORIAL7, mainFragment().infoButton, R.id.arrow_down);
        assertEquals(6, counter());
    }

    @Test
    public void theCardAndArrowMoveByTheirTranslation() {
        // The view is laid out at left 50 and top 60. Translations of 10 and 20 give an x of 60
        // and a y of 80, because the position is layout plus translation.
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(50, 60, 150, 160);
        ViewTranslator.setTranslationX(view, 10);
        ViewTranslator.setTranslationY(view, 20);
        assertEquals(60, view.getX(), 0);
        assertEquals(80, view.getY(), 0);
    }

    @Test
    public void closeEndsTheTutorialForGood() {
        startAtStep(2);
        // At step 2 the walking icon is GONE while the card shows.
        assertEquals(View.GONE, activity.findViewById(R.id.walking_pict).getVisibility());
        // Close skips the remaining steps and stores 7. So a full destroy followed by a new start
        // shows no card.
        tap(card().findViewById(R.id.tutorial_close));
        assertEquals(0, cards());
        assertEquals(7, counter());
        assertTrue(mainFragment().waterDropView.isIdle());

        controller.pause().stop().destroy();
        startMain();
        assertEquals(0, cards());
    }

    @Test
    public void aRestartShowsTheStepWhereItStoppedOnce() {
        startAtStep(2);
        // Next moves from counter 2 to 3. Both a recreate and a full destroy followed by a new
        // start show TUTORIAL4 again, with the counter left at 3.
        next();
        assertStep(R.string.TUTORIAL4, mainFragment().slider, R.id.arrow_down);
        recreate();
        assertStep(R.string.TUTORIAL4, mainFragment().slider, R.id.arrow_down);
        controller.pause().stop().destroy();

        startMain();
        assertStep(R.string.TUTORIAL4, mainFragment().slider, R.id.arrow_down);
        assertEquals(3, counter());
    }
}
