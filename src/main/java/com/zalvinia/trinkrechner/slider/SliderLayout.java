/*
 * Moves the slider row vertically by its translation. It starts a full screen height below its
 * place; hide slides it to half a screen down, and show brings it to rest either at once or by a
 * delayed animation with a small overshoot.
 */
package com.zalvinia.trinkrechner.slider;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Holds the speed indicator and the slider. Like DistancePickerLayout it waits a screen height
 * away, below the screen, until show is called.
 */
public class SliderLayout extends LinearLayout {

    private int screenHeight;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        // getSize gives the display size in pixels, not the layout's own height, so the offset
        // clears the screen whatever the row's size.
        screenHeight = size.y;

        setTranslationY(screenHeight);
    }

    public void hide() {
        // With a single value the animator runs from the current translation to that value; on a
        // 1920 px display the row ends 960 px down, after 100 ms.
        slide(0L, 100L, new float[]{screenHeight / 2});
    }

    public void show(boolean slow) {
        if (slow) {
            // Jumps to half the screen height, rises 30 px past its place and settles at 0. It
            // starts after 200 ms and runs for 300 ms.
            slide(200L, 300L, new float[]{screenHeight / 2, -30, 0});
        } else {
            // Without animation it is placed at once, as when the screen is restored with a sport
            // art already active.
            setTranslationY(0);
        }
    }

    private void slide(long delay, long duration, float[] values) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(this, "translationY", values));
        animSet.setStartDelay(delay);
        animSet.setDuration(duration).start();
    }
}
