/*
 * Runs the launch path in real time. It optionally puts a profile into preferences, then builds
 * and draws the splash, polls until the splash's timer records an intent, and builds the main
 * activity from that same intent. Which screen the flipper shows decides the name of the second
 * image.
 */
package com.zalvinia.trinkrechner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as the launcher does and saves what each screen shows under
 * target/screens. Not a test: the README's start command runs it. -Dprofile=AGE,WEIGHT,HEIGHT,GENDER
 * stores a profile first (gender 0 male, 1 female).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Parts are read in the fixed order age, weight, height, gender, as in
        // -Dprofile=30,70,175,0. Fewer than four parts throws ArrayIndexOutOfBoundsException, and
        // a non-numeric gender throws NumberFormatException.
        String profile = System.getProperty("profile", "");
        if (!profile.isEmpty()) {
            String[] values = profile.split(",");
            // Age, weight and height are stored as strings and the gender as an int, the same
            // types SettingsTest reads back. APP_INITIALIZED is set as the settings set it once
            // all fields are filled.
            prefs().edit().putBoolean("APP_INITIALIZED", true).putString("USER_AGE", values[0])
                    .putString("USER_WEIGHT", values[1]).putString("USER_HEIGHT", values[2])
                    .putInt("USER_GENDER", Integer.parseInt(values[3])).commit();
        }

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        save(splash, "1-splash.png");

        Intent next = null;
        // The loop has no time limit and waits as long as the splash takes to start an activity.
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building from the recorded intent gives the main activity whatever that intent carries.
        activity = Robolectric.buildActivity(TrinkrechnerMainActivity.class, next).setup().get();
        idle();
        int child = ((ViewAnimator) activity.findViewById(R.id.flipper)).getDisplayedChild();
        // Child 0 is the main screen. Any other child is taken as the settings screen, which a
        // start without a whole profile shows.
        save(activity, child == 0 ? "2-main.png" : "2-settings.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and mkdirs creates
        // target/screens when it is missing.
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(activity.getClass().getSimpleName() + " saved as " + file);
    }
}
