/*
 * Builds SplashScreenActivity and checks that its logo and glass come from the same drink theme.
 * It then waits in real time for the splash's timer to start TrinkrechnerMainActivity and finish
 * the splash, no sooner than one second after creation.
 */
package com.zalvinia.trinkrechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void showsOneDrinkThemeThenOpensTheMainActivityAfterASecond() throws Exception {
        // The time is taken before the build, so the one-second check counts from before onCreate.
        long created = System.currentTimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // Both lists hold the six themes in the same order, so a matching pair has equal indexes.
        // For example, the lemon logo at index 1 needs the lemon glass at index 1.
        List<Integer> logos = Arrays.asList(R.drawable.logo_hahn_small_exotic, R.drawable.logo_hahn_small_lemon,
                R.drawable.logo_hahn_small_fresh, R.drawable.logo_hahn_small_light, R.drawable.logo_hahn_small_natural,
                R.drawable.logo_hahn_small_premium);
        List<Integer> glasses = Arrays.asList(R.drawable.glas_hahn_exotic, R.drawable.glas_hahn_lemon,
                R.drawable.glas_hahn_fresh, R.drawable.glas_hahn_light, R.drawable.glas_hahn_natural,
                R.drawable.glas_hahn_premium);
        // getCreatedFromResId gives the resource id each shown drawable was loaded from.
        int logo = shadowOf(((ImageView) splash.findViewById(R.id.logo_iv)).getDrawable()).getCreatedFromResId();
        int glas = shadowOf(((ImageView) splash.findViewById(R.id.glas_iv)).getDrawable()).getCreatedFromResId();
        assertTrue(logos.contains(logo));
        // A glass outside the list gives -1 and cannot equal the index of a listed logo.
        assertEquals(logos.indexOf(logo), glasses.indexOf(glas));

        // The timer's own thread starts the main activity, then finishes the splash.
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            // Polls at most 50 times at 100 ms, about five seconds, and then lets the assertions
            // decide.
            Thread.sleep(100);
        }
        assertTrue(System.currentTimeMillis() - created >= 1000);
        // Robolectric records intents instead of launching them, so the started intent is read
        // back and its component compared.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TrinkrechnerMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
