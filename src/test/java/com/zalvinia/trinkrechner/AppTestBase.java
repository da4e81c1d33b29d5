package com.zalvinia.trinkrechner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user finds it and drives it with touches on the real views.
 */
abstract class AppTestBase {

    ActivityController<TrinkrechnerMainActivity> controller;
    TrinkrechnerMainActivity activity;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TrinkrecnerUserPreferences", Context.MODE_PRIVATE);
    }

    /** Male, 30 years, 70 kg, 175 cm, as the settings screen stores it. */
    static SharedPreferences.Editor storeProfile() {
        return prefs().edit().putBoolean("APP_INITIALIZED", true).putBoolean("first_start", false)
                .putString("USER_AGE", "30").putString("USER_WEIGHT", "70").putString("USER_HEIGHT", "175")
                .putInt("USER_GENDER", 0);
    }

    TrinkrechnerMainActivity startMain() {
        controller = Robolectric.buildActivity(TrinkrechnerMainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Makes the activity anew with its saved state, as a rotation does. */
    void recreate() {
        activity = controller.recreate().get();
        idle();
    }

    /** Runs what is due, then lets the animations (2 s at the most) run to their end. */
    static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    MainFragment mainFragment() {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("mainFragment");
    }

    /** The topmost view of a container: the fragment added last. */
    View top(int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        return container.getChildAt(container.getChildCount() - 1);
    }

    View settings() {
        return top(R.id.settings_fragment_container);
    }

    /** Taps the field, types the digits on the keyboard and presses done. */
    void type(int fieldId, String digits) {
        EditText field = (EditText) settings().findViewById(fieldId);
        tap(field);
        field.setSelection(field.length());
        for (int i = field.length(); i > 0; i--) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(digits.toCharArray())) {
            field.dispatchKeyEvent(event);
        }
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Sends a gesture through the window: down at the first point, moves, a rest, up at the last. */
    void touch(float... xy) {
        gesture(true, xy);
    }

    /** As touch, but all at once (10 ms apart) and letting go while still moving. */
    void fling(float... xy) {
        gesture(false, xy);
    }

    private void gesture(boolean slow, float... xy) {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (slow && action == MotionEvent.ACTION_UP) {
                // The finger rests on the last point before it lifts.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                send(decor, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            send(decor, down, slow ? SystemClock.uptimeMillis() : down + i * 5, action, xy[i], xy[i + 1]);
            if (slow) {
                // Lets a frame pass between two events, as on a device.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
        }
        idle();
    }

    private static void send(View decor, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        decor.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Window coordinates of a point inside the view, given as fractions of its size. */
    static float[] at(View view, float fx, float fy) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + fx * view.getWidth() * view.getScaleX(), location[1] + fy * view.getHeight() * view.getScaleY()};
    }

    /** Drags the icon of the active sport art out of the drop and lets go outside. */
    void dragIconOut() {
        float[] icon = at(mainFragment().waterDropView, 0.5f, 0.25f);
        touch(icon[0], icon[1], icon[0], icon[1] + 30, icon[0] + 60, icon[1] + 60, 300, 460, 302, 462, 302, 462);
    }

    void tap(View view) {
        float[] p = at(view, 0.5f, 0.5f);
        touch(p[0], p[1], p[0], p[1]);
    }

    /** The texts the view draws. */
    static List<String> drawnTexts(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
