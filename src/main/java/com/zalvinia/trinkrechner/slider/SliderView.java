package com.zalvinia.trinkrechner.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Speed slider: the progress counts km/h above the sport art's min speed.
 */
public class SliderView extends SeekBar {

    private int minSpeed;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new max reports the progress to the listener, so it recomputes for the new range.
     */
    public void setSpeedRange(int min, int max) {
        minSpeed = min;
        setMax(max - min);
    }

    public void resetProgress() {
        setProgress(getMax() / 2);
    }

    public int getSpeed() {
        return minSpeed + getProgress();
    }

    public View getSeekBarThumb() {
        return this;
    }

    public int getThumbXCoordinate() {
        return getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
    }
}
