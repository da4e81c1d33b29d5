/*
 * Relative layout that calls a hint-hiding callback on touch events and still lets its children
 * handle those events.
 */
package com.zalvinia.trinkrechner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SettingsLayout extends RelativeLayout {

    private HintHideCallback touchListener;

    public SettingsLayout(Context context) {
        super(context);
    }

    public SettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(touchListener != null){
            touchListener.hideHint();
        }

        // Returning false never takes the gesture away from the children; the callback can run for
        // several events of one gesture.
        return false;
    }

    public void setOnTouchedListener(HintHideCallback listener){
        touchListener = listener;
    }

}
