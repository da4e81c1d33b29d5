/*
 * Drives the settings screen of the main activity under Robolectric and then reads back the
 * flipper's shown child, field texts, stored preferences and the texts drawn by the water drop.
 * The actions are typing into profile fields, choosing spinner entries, tapping and sending keys.
 * The preference keys APP_INITIALIZED, first_start, USER_AGE, USER_WEIGHT, USER_HEIGHT,
 * USER_GENDER and USER_LANGUAGE carry the state from the settings to the rest of the app. Tests
 * that need the main screen without tutorial cards store TUTORIAL_FRAME_COUNTER 7 before
 * startMain, the value TutorialTest shows once the tutorial ends.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Child 0 is the main screen, 1 the settings and 2 the info screen, as the tests below use
     * these indexes.
     */
    int shownChild() {
        return ((ViewAnimator) activity.findViewById(R.id.flipper)).getDisplayedChild();
    }

    String text(int id) {
        return ((TextView) settings().findViewById(id)).getText().toString();
    }

    /**
     * idle() comes after the selection so that the assertions see its effect on preferences and
     * texts.
     */
    void select(int spinnerId, int position) {
        ((Spinner) settings().findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /**
     * Gives the drop's texts as a list string, such as "[1,8 l]".
     */
    String drop() {
        return drawnTexts(mainFragment().waterDropView).toString();
    }

    @Test
    public void firstStartClampsTheProfileAndBeginsWithTheTutorial() {
        startMain();
        // On a first start the settings screen is shown, and its close button is invisible because
        // there is no main screen to go back to yet.
        assertEquals(1, shownChild());
        assertEquals(View.INVISIBLE, settings().findViewById(R.id.iv_settings_close).getVisibility());

        // A weight of 300 is shown and stored as 250, the upper bound. A height of 175 is inside
        // its range and is kept.
        type(R.id.weight_tv, "300");
        type(R.id.height_tv, "175");
        assertEquals("250 kg", text(R.id.weight_tv));
        assertEquals("175 cm", text(R.id.height_tv));
        // With the age still empty the profile is not whole, so there is no begin button and
        // APP_INITIALIZED stays false.
        assertFalse(settings().findViewById(R.id.begin_tv).isShown());
        assertFalse(prefs().getBoolean("APP_INITIALIZED", true));

        // An age of 3 is raised to the lower bound 6. Filling this last field stores all three
        // values as plain numbers without units and sets APP_INITIALIZED.
        type(R.id.age_tv, "3");
        assertEquals("6 Jahre", text(R.id.age_tv));
        assertEquals("6", prefs().getString("USER_AGE", null));
        assertEquals("250", prefs().getString("USER_WEIGHT", null));
        assertEquals("175", prefs().getString("USER_HEIGHT", null));
        assertTrue(prefs().getBoolean("APP_INITIALIZED", false));

        // Begin switches to the main screen, clears first_start and opens the tutorial at the
        // TUTORIAL2 text.
        tap(settings().findViewById(R.id.begin_tv));
        assertEquals(0, shownChild());
        assertFalse(prefs().getBoolean("first_start", true));
        TextView tutorial = (TextView) top(R.id.main_fragment_container).findViewById(R.id.tutorial_text);
        assertEquals(activity.getString(R.string.TUTORIAL2), tutorial.getText().toString());
    }

    @Test
    public void theSettingsHintHidesOnItsButtonAndOnAnyTouch() {
        startMain();
        View hint = settings().findViewById(R.id.tutorial_0);
        // A tap on an unrelated control such as the gender spinner is enough to hide the hint.
        tap(settings().findViewById(R.id.gender_spinner));
        assertEquals(View.GONE, hint.getVisibility());

        // After a new start the hint shows again, and its own next button hides it too.
        startMain();
        hint = settings().findViewById(R.id.tutorial_0);
        assertEquals(View.VISIBLE, hint.getVisibility());
        tap(settings().findViewById(R.id.tutorial_next));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void settingsOpenByButtonAndMenuKeyAndTheNewProfileReachesTheDrop() {
        // With the profile stored this way the drop shows 1,8 l. Raising the weight to 90 shows
        // 2,3 l once the settings close.
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).commit();
        startMain();
        assertEquals(0, shownChild());
        assertEquals("[1,8 l]", drop());

        tap(activity.findViewById(R.id.btn_settings_open));
        assertEquals(1, shownChild());
        type(R.id.weight_tv, "90");
        tap(settings().findViewById(R.id.iv_settings_close));
        assertEquals(0, shownChild());
        assertEquals("[2,3 l]", drop());

        // The menu key opens the settings just as the button does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertEquals(1, shownChild());
    }

    @Test
    public void femaleIsStoredAsOneAndTheDropShowsTheWomansNeed() {
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).commit();
        startMain();
        tap(activity.findViewById(R.id.btn_settings_open));
        // Spinner position 1 is female and is stored as USER_GENDER 1. The drop then shows 1,6 l
        // rather than the 1,8 l of the male profile stored the same way, and it draws the woman
        // pictogram.
        select(R.id.gender_spinner, 1);
        assertEquals(1, prefs().getInt("USER_GENDER", 0));

        tap(settings().findViewById(R.id.iv_settings_close));
        assertEquals("[1,6 l]", drop());
        // The view is drawn onto a bitmap canvas so that Robolectric's canvas description lists
        // the drawables it used.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        mainFragment().waterDropView.draw(canvas);
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/picto_idle_woman"));
    }

    @Test
    public void theChosenLanguageIsStoredAndTheTextsFollowIt() {
        // Counter 1 keeps a tutorial card with the TUTORIAL2 text, so the card's language can be
        // checked after each switch.
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 1).commit();
        startMain();
        tap(activity.findViewById(R.id.btn_settings_open));

        String[] names = {"Français", "Italiano", "Deutsch"};
        String[] ageTexts = {"30 ans", "30 anni", "30 Jahre"};
        String[] tutorials = {"Touche un sport ou fais-le glisser sur la goutte.",
                "Tocca uno sport o trascinalo sulla goccia.",
                "Tippe eine Sportart an oder ziehe sie auf den Tropfen."};
        String[] toasts = {"Appuie encore sur Retour pour quitter", "Premi di nuovo Indietro per uscire",
                "Zum Beenden nochmals Zurück drücken"};
        // Positions 0, 1 and 2 are Deutsch, Français and Italiano. Visiting 1, 2, 0 makes each
        // choice differ from the one before.
        int[] positions = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            select(R.id.language_spinner, positions[i]);
            assertEquals(names[i], prefs().getString("USER_LANGUAGE", null));
            assertEquals(ageTexts[i], text(R.id.age_tv));
            // The activity's own getString returns the new language, so the resources follow the
            // choice, not only the settings views.
            assertEquals(toasts[i], activity.getString(R.string.GENERAL_CONFIRM_TO_EXIT));

            tap(settings().findViewById(R.id.iv_settings_close));
            TextView tutorial = (TextView) top(R.id.main_fragment_container).findViewById(R.id.tutorial_text);
            assertEquals(tutorials[i], tutorial.getText().toString());
            tap(activity.findViewById(R.id.btn_settings_open));
        }
        // Each switch replaces the settings and info screens.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.settings_fragment_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.info_fragment_container)).getChildCount());
    }

    @Test
    public void theLogoPopUpOpensEatsTouchesAndCloses() {
        startMain();
        View age = settings().findViewById(R.id.age_tv);
        // The logo opens a pop-up on top of the settings container.
        tap(settings().findViewById(R.id.iv_logo_small));
        View popUp = top(R.id.settings_fragment_container);
        assertTrue(popUp.findViewById(R.id.pop_up_text).isShown());

        // A tap on the age field behind the pop-up does not give it focus, because the pop-up
        // takes the touches.
        tap(age);
        assertFalse(age.hasFocus());

        // Closing the pop-up removes its view from the container.
        tap(popUp.findViewById(R.id.pop_up_close));
        assertEquals(null, popUp.getParent());
    }

    @Test
    public void theInfoScreenShowsThePageInTheChosenLanguageAndOpensLinksOutside() {
        // With Italiano stored, the info screen is child 2 and its page must use the Italian
        // language code.
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).putString("USER_LANGUAGE", "Italiano").commit();
        startMain();
        tap(activity.findViewById(R.id.btn_info_open));
        assertEquals(2, shownChild());

        WebView page = (WebView) top(R.id.info_fragment_container).findViewById(R.id.info_webView);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<html lang=\"it\">"));
        // No {lang} placeholder may remain in the page once the language has been put in.
        assertFalse(html.contains("{lang}"));

        // (?s) lets the dot cross line breaks. The greedy start jumps to the last div[lang="it"]
        // selector, the lazy parts then reach the first <div lang="it"> after it and capture that
        // block's first href, and the whole page is replaced by that link. With no match,
        // replaceAll returns the page unchanged and the startsWith check fails.
        String link = html.replaceAll("(?s).*div\\[lang=\"it\"\\].*?<div lang=\"it\">.*?href=\"([^\"]+)\".*", "$1");
        assertTrue(link.startsWith("http://it."));
        // A link is handed to the page's WebViewClient as a tap would be, and it must leave the
        // app as an ACTION_VIEW intent carrying the same URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());

        tap(top(R.id.info_fragment_container).findViewById(R.id.btn_info_close));
        assertEquals(0, shownChild());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws Exception {
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).commit();
        startMain();
        pressBack();
        assertEquals(activity.getString(R.string.GENERAL_CONFIRM_TO_EXIT), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2.1 seconds is past the two-second window, so this press counts as a first press again
        // and shows the toast again. reset() clears the earlier toast, so this assertion sees a
        // new one.
        Thread.sleep(2100);
        ShadowToast.reset();
        pressBack();
        assertEquals(activity.getString(R.string.GENERAL_CONFIRM_TO_EXIT), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // An immediate second press falls inside the window and finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a whole key press, down and then up, as a hardware back key would.
     */
    void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void anEmptedFieldHidesTheCloseButtonUntilTheProfileIsWhole() {
        storeProfile().putInt("TUTORIAL_FRAME_COUNTER", 7).commit();
        startMain();
        tap(activity.findViewById(R.id.btn_settings_open));
        View close = settings().findViewById(R.id.iv_settings_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Emptying the height stores an empty string and clears APP_INITIALIZED. The close button
        // becomes INVISIBLE, which keeps its place in the layout, until the profile is whole
        // again.
        type(R.id.height_tv, "");
        assertEquals("", text(R.id.height_tv));
        assertEquals("", prefs().getString("USER_HEIGHT", null));
        assertFalse(prefs().getBoolean("APP_INITIALIZED", true));
        assertEquals(View.INVISIBLE, close.getVisibility());

        type(R.id.height_tv, "180");
        assertTrue(prefs().getBoolean("APP_INITIALIZED", false));
        assertEquals(View.VISIBLE, close.getVisibility());
    }
}
