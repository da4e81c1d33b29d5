package com.zalvinia.trinkrechner.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class AnimationBuilder {

    /**
     * Returns {out, in}: from slides out by its width while to slides in from the other side.
     */
    public static Animation[] createSwitchAnimations(View from, View to, SlideDirection direction, long duration, Animation.AnimationListener listener) {
        int sign = direction == SlideDirection.LEFT_RIGHT ? 1 : -1;

        Animation out = new TranslateAnimation(0, sign * from.getWidth(), 0, 0);
        Animation in = new TranslateAnimation(-sign * to.getWidth(), 0, 0, 0);
        out.setDuration(duration);
        in.setDuration(duration);
        in.setAnimationListener(listener);

        return new Animation[]{out, in};
    }
}
