/*
 * Drives the main screen through touches on real views, starting from a stored male profile. It
 * checks the drop's drawing, the picker and slider values against a separately built
 * DrinkCalculator, the route cards and pop-ups across recreation, the state kept over a restart
 * and the circle layout.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvinia.awllibrary_android.ui.dragarea.DragInfo;
import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Jobs 7 to 13 and 16 with a stored profile: male, 30 years, 70 kg, 175 cm.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    MainFragment main;

    @Before
    public void startWithProfile() {
        // Stored before startMain so that the activity finds the profile and the counter when it
        // is built.
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).commit();
        startMain();
        main = mainFragment();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    /** What the drop draws: its bitmaps by resource name, then its texts. */
    String drop() {
        // The bitmap only gives the canvas a target. The shadow canvas records the drawn bitmaps
        // in its description, so the result reads like "...drawable/picto_idle_man...[1,8 l]".
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        main.waterDropView.draw(canvas);
        return shadowOf(canvas).getDescription() + drawnTexts(main.waterDropView);
    }

    boolean controlsShown() {
        // Both layouts are at translation 0 only after show; when hidden they sit half or a full
        // screen lower.
        return main.distancePickerLayout.getTranslationY() == 0 && main.sliderLayout.getTranslationY() == 0;
    }

    /** Drags the picker by the given kilometres (50 px each) in whole pixels, slowly so that it does not fling. */
    void scrollPicker(double km) {
        float[] start = at(main.distancePicker, 0.9f, 0.5f);
        // 10 km is 500 px, cut into steps of at most 25 px: (500 + 24) / 25 = 20 steps. Small
        // steps keep the drag slow so that it does not fling.
        int px = (int) Math.round(km * 50);
        int steps = Math.max(1, (Math.abs(px) + 24) / 25);
        float[] xy = new float[2 * steps + 2];
        for (int i = 0; i <= steps; i++) {
            // px * i / steps is integer arithmetic, so each point lands on a whole pixel. The
            // finger moves left, so a positive km scrolls to larger distances.
            xy[2 * i] = start[0] - px * i / steps;
            xy[2 * i + 1] = start[1];
        }
        touch(xy);
    }

    /** Drags from the middle of one view to a point given in window coordinates. */
    void drag(View from, float[] to) {
        float[] p = at(from, 0.5f, 0.5f);
        // The moves of 30 and 60 px pass DraggableSportArtView's 20 px threshold and start the
        // drag before the finger reaches the target; the last two points let it rest there.
        touch(p[0], p[1], p[0] + 30, p[1], p[0] + 60, p[1] + 10, to[0], to[1], to[0] + 2, to[1] + 2, to[0] + 2, to[1] + 2);
    }

    /**
     * Repeats the app's steps on a fresh calculator with the stored profile: intake, sport art,
     * speed, then distance. The result is what sportArtValues must equal.
     */
    double[] expected(int sportArtId, int speed, double km) {
        DrinkCalculator calculator = new DrinkCalculator();
        calculator.setGender("MALE");
        calculator.setAge(30);
        calculator.setWeight(70);
        calculator.setHeight(175);
        calculator.computeIntake();
        calculator.setSportArtView((DraggableSportArtView) view(sportArtId));
        calculator.computeForSportArt(speed);
        return calculator.computeForValue(km);
    }

    @Test
    public void idleTheDropShowsTheDailyNeedScaledByIt() {
        assertTrue(drop().contains("drawable/picto_idle_man"));
        // 7 * (0.26 - 5 / 1200) ≈ 1.79 is drawn with a decimal comma as 1,8 l.
        assertTrue(drop().endsWith("[1,8 l]"));
        float scale = main.waterDropView.getScaleY();
        assertTrue(scale >= 0.8f && scale <= 1.0f);

        storeProfile().putString("USER_WEIGHT", "90").commit();
        main.applyUserProfile();
        idle();
        // At 90 kg: 9 * (0.26 - 5 / 1200) ≈ 2.30, and the drop grows with the need.
        assertTrue(drop().endsWith("[2,3 l]"));
        assertTrue(main.waterDropView.getScaleY() > scale);
    }

    @Test
    public void tappingOrDraggingASportArtOntoTheDropSelectsItWithItsOwnFactors() {
        tap(view(R.id.walking_pict));
        // The selected sport art leaves the circle and appears in the drop.
        assertEquals(View.GONE, view(R.id.walking_pict).getVisibility());
        assertTrue(drop().contains("drawable/picto_walking"));
        assertTrue(controlsShown());
        scrollPicker(10);
        // Without a stored speed, walking runs at 5 km/h here and running at 13 km/h below.
        assertArrayEquals(expected(R.id.walking_pict, 5, 10), main.sportArtValues, 1e-9);

        // Walking is ended first by dragging its icon out, then running is dropped at 60 % of the
        // drop's height.
        dragIconOut();
        drag(view(R.id.running_pict), at(main.waterDropView, 0.5f, 0.6f));
        assertEquals(View.GONE, view(R.id.running_pict).getVisibility());
        assertTrue(drop().contains("drawable/picto_running"));
        assertTrue(controlsShown());
        assertArrayEquals(expected(R.id.running_pict, 13, 10), main.sportArtValues, 1e-9);
    }

    @Test
    public void thePickerRecomputesTheDropForEachDistance() {
        tap(view(R.id.walking_pict));
        scrollPicker(10);
        double[] at10 = expected(R.id.walking_pict, 5, 10);
        assertEquals("10,0 km", main.distancePickerLayout.getDistancePickerLabel().getText().toString());
        assertArrayEquals(at10, main.sportArtValues, 1e-9);
        // The texts are split as drawn, with the minutes truncated to an int.
        assertTrue(drop().endsWith("[Trinke alle, " + (int) at10[2] + ", Min., einige Schlucke]"));

        // 11 more km from 10 gives 21 km.
        scrollPicker(11);
        double[] at21 = expected(R.id.walking_pict, 5, 21);
        assertArrayEquals(at21, main.sportArtValues, 1e-9);
        assertTrue(drop().endsWith("[Trinke alle, " + (int) at21[2] + ", Min., einige Schlucke]"));

        // Going back 19 km from 21 gives 2,0 km, which is short enough that no drinking on the way
        // is shown.
        scrollPicker(-19);
        assertEquals(2.0, main.distancePicker.getActualKm(), 1e-9);
        assertTrue(drop().endsWith("[Auf dieser Strecke, musst du unterwegs, nicht trinken.]"));
    }

    @Test
    public void theSliderSetsTheSpeedOfEachSportArtAndKeepsIt() {
        tap(view(R.id.cycling_pict));
        scrollPicker(6);
        assertEquals("25 km/h", main.speedIndicator.getText().toString());

        // A touch at 80 % of the slider's width moves the speed away from the 25 km/h shown at
        // first.
        float[] p = at(main.slider, 0.8f, 0.5f);
        touch(p[0], p[1], p[0], p[1]);
        int speed = main.slider.getSpeed();
        assertNotEquals(25, speed);
        assertEquals(speed + " km/h", main.speedIndicator.getText().toString());
        assertArrayEquals(expected(R.id.cycling_pict, speed, 6), main.sportArtValues, 1e-9);
        // Stored is the progress, that is the speed minus cycling's minimum of 10.
        assertEquals(speed - 10, prefs().getInt("SPEED" + R.id.cycling_pict, -1));

        dragIconOut();
        // Walking shows its own 5 km/h, and going back to cycling restores the stored speed.
        tap(view(R.id.walking_pict));
        assertEquals("5 km/h", main.speedIndicator.getText().toString());
        dragIconOut();
        tap(view(R.id.cycling_pict));
        assertEquals(speed + " km/h", main.speedIndicator.getText().toString());
    }

    @Test
    public void aRouteMarkerScrollsToItsDistanceAndShowsItsNames() {
        tap(view(R.id.running_pict));
        scrollPicker(16);
        View marker = null;
        // Searches the picker's rows for the one labelled 16 that carries a marker, and takes its
        // first marker as the route.
        for (int i = 0; i < main.distancePicker.getChildCount() && marker == null; i++) {
            ViewGroup markers = (ViewGroup) main.distancePicker.getChildAt(i).findViewById(R.id.markers);
            if (markers.getChildCount() > 0 && ((TextView) main.distancePicker.getChildAt(i).findViewById(R.id.value_tv)).getText().equals("16")) {
                marker = markers.getChildAt(0);
            }
        }
        tap(marker);
        // 10 miles are about 16.09 km; the assertion allows 0.02 either way.
        assertEquals(16.09, main.distancePicker.getActualKm(), 0.02);
        View info = top(R.id.main_fragment_container);
        assertEquals("10 Meilen", ((TextView) info.findViewById(R.id.special_track_info_1)).getText().toString());
        assertEquals("Strassenlauf", ((TextView) info.findViewById(R.id.special_track_info_2)).getText().toString());
        assertEquals("16.09 km", ((TextView) info.findViewById(R.id.special_track_info_distance)).getText().toString());

        // A rotation makes the card anew from the same route.
        recreate();
        info = top(R.id.main_fragment_container);
        assertEquals("10 Meilen", ((TextView) info.findViewById(R.id.special_track_info_1)).getText().toString());
        assertEquals("16.09 km", ((TextView) info.findViewById(R.id.special_track_info_distance)).getText().toString());
        // Tapping the card removes it from its container.
        tap(info);
        assertEquals(null, info.getParent());
    }

    @Test
    public void tappingTheDropBesideTheIconShowsTheDetails() {
        tap(view(R.id.running_pict));
        scrollPicker(6);
        double[] values = main.sportArtValues;
        // 0.7 of the height lies below the icon, which dragIconOut grabs at 0.25, so this touch
        // opens the details instead of moving the icon.
        float[] p = at(main.waterDropView, 0.5f, 0.7f);
        touch(p[0], p[1], p[0], p[1]);
        View details = top(R.id.main_fragment_container);
        // Total, amount and minutes, each rounded to a whole number by %.0f.
        String text = String.format("Total: %.0f ml\nPro Mal: %.0f ml\nAlle %.0f Minuten", values[0], values[1], values[2]);
        assertEquals(text, ((TextView) details.findViewById(R.id.pop_up_text)).getText().toString());

        // The details survive recreation because SportArtPopUpFragment keeps its values in its
        // arguments.
        recreate();
        details = top(R.id.main_fragment_container);
        assertEquals(text, ((TextView) details.findViewById(R.id.pop_up_text)).getText().toString());

        tap(details.findViewById(R.id.pop_up_close));
        assertEquals(null, details.getParent());
    }

    @Test
    public void draggingTheIconOutOfTheDropEndsTheSportArt() {
        tap(view(R.id.walking_pict));
        scrollPicker(8);
        dragIconOut();
        assertEquals(View.VISIBLE, view(R.id.walking_pict).getVisibility());
        // Hidden layouts have left their rest position, so their translation is no longer 0.
        assertFalse(main.distancePickerLayout.getTranslationY() == 0);
        assertFalse(main.sliderLayout.getTranslationY() == 0);
        assertTrue(main.waterDropView.isIdle());
        // With no sport art active, the drop shows the daily need again.
        assertTrue(drop().endsWith("[1,8 l]"));
    }

    @Test
    public void theActiveSportArtAndDistanceSurviveARestart() {
        tap(view(R.id.cycling_pict));
        // Four scrolls of 5 km reach 20 km.
        scrollPicker(5);
        scrollPicker(5);
        scrollPicker(5);
        scrollPicker(5);
        // A full destroy followed by a new start brings no saved instance state along, so only the
        // stored preferences can carry the sport art and the distance.
        controller.pause().stop().destroy();

        startMain();
        main = mainFragment();
        assertEquals(View.GONE, view(R.id.cycling_pict).getVisibility());
        assertTrue(drop().contains("drawable/picto_cycling"));
        assertEquals(20.0, main.distancePicker.getActualKm(), 1e-9);
        assertEquals("20,0 km", main.distancePickerLayout.getDistancePickerLabel().getText().toString());
    }

    @Test
    public void thePickerSnapsToHalfKilometresAndRoutesWithinItsRange() {
        tap(view(R.id.running_pict));
        // 3.3 km snaps up to 3.5, going back 0.4 km snaps to 3.0, and -5 km stops at 0.
        scrollPicker(3.3);
        assertEquals(3.5, main.distancePicker.getActualKm(), 1e-9);
        scrollPicker(-0.4);
        assertEquals(3.0, main.distancePicker.getActualKm(), 1e-9);
        scrollPicker(-5);
        assertEquals(0.0, main.distancePicker.getActualKm(), 1e-9);
        // 16.2 km from 0 ends on the route at 16.08 instead of a half kilometre.
        scrollPicker(16.2);
        assertEquals(16.08, main.distancePicker.getActualKm(), 1e-6);

        float[] p = at(main.distancePicker, 0.9f, 0.5f);
        // Four events 10 ms apart over 250 px let go while still moving, so the picker flings to
        // its end of 70 km.
        fling(p[0], p[1], p[0] - 100, p[1], p[0] - 200, p[1], p[0] - 250, p[1]);
        assertEquals(70.0, main.distancePicker.getActualKm(), 1e-9);
        assertEquals("70,0 km", main.distancePickerLayout.getDistancePickerLabel().getText().toString());

        // Rebuilt from its adapter, the picker still reaches its last kilometre.
        main.distancePicker.getAdapter().notifyDataSetChanged();
        idle();
        // One more km from 70 stays at 70.
        scrollPicker(1);
        assertEquals(70.0, main.distancePicker.getActualKm(), 1e-9);
    }

    @Test
    public void theCirclePlacesTheVisibleSportArtsEvenlyOverItsRange() {
        // When idle, the three sport arts sit at 180, 270 and 360 degrees; once walking is
        // selected, the two that remain keep the ends of the range.
        assertOnCircle(R.id.running_pict, 180);
        assertOnCircle(R.id.walking_pict, 270);
        assertOnCircle(R.id.cycling_pict, 360);

        tap(view(R.id.walking_pict));
        assertOnCircle(R.id.running_pict, 180);
        assertOnCircle(R.id.cycling_pict, 360);
    }

    @Test
    public void aCircleMadeInCodeTakesTheStartOfADrag() {
        SportArtsLayout circle = new SportArtsLayout(activity);
        // Only checks that a DRAG_STARTED event does not throw for a circle built from a context
        // alone.
        circle.onDrag(circle, new DragInfo(new Bundle(), DragInfo.DRAG_STARTED, 0, 0));
    }

    /** The child's centre lies on the circle of radius (320 - 80 inner radius) / 2 around the layout's centre. */
    void assertOnCircle(int id, double degrees) {
        View child = view(id);
        // cos 180° = -1 puts running's centre at x = 160 - 120 = 40; the 1 px tolerance covers the
        // integer halving of widths and heights.
        assertEquals(160 + 120 * Math.cos(Math.toRadians(degrees)), child.getLeft() + child.getWidth() / 2, 1);
        assertEquals(160 + 120 * Math.sin(Math.toRadians(degrees)), child.getTop() + child.getHeight() / 2, 1);
    }
}
