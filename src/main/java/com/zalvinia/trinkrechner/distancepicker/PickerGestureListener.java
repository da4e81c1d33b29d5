/*
 * Turns GestureDetector callbacks into picker actions: touch down stops the Scroller, and a fling
 * starts one. Scroll events are consumed without moving anything, since
 * DistancePicker.onTouchEvent does the dragging. Taps and long presses find the child under the
 * touch and report its adapter position to the picker's listeners.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PickerGestureListener extends GestureDetector.SimpleOnGestureListener{

    final DistancePicker picker ;

    PickerGestureListener(DistancePicker picker){
        this.picker = picker;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, so translations of the
     * picker or its parents are included.
     */
    private boolean isTouchingView(MotionEvent e, View view) {
        Rect rect = new Rect();
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);
        int x = viewCoords[0];
        int right = x + view.getWidth();
        int y = viewCoords[1];
        int bottom = y + view.getHeight();
        rect.set(x, y, right, bottom);
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return picker.stopFling(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return picker.fling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Child i is adapter position firstPosition + 1 + i, as firstPosition is the position just
        // before the first child: firstPosition 4 and i 2 give 7. The loop stops at the first hit.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (isTouchingView(e, child)) {
                if (picker.onItemLongClickListener != null) {
                    picker.onItemLongClickListener.onItemLongClick(picker, child, picker.firstPosition + 1
                            + i, picker.adapter.getItemId(picker.firstPosition + 1 + i));
                }
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Consumes the event without scrolling; the drag is handled in
        // DistancePicker.onTouchEvent.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap reports both a click and a selection for the hit child; either
        // listener may be null.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (isTouchingView(e, child)) {
                if (picker.onItemClickListener != null) {
                   picker.onItemClickListener.onItemClick(picker, child, picker.firstPosition + 1 + i, picker.adapter
                            .getItemId(picker.firstPosition + 1 + i));
                }
                if (picker.onItemSelectedListener != null) {
                   picker.onItemSelectedListener.onItemSelected(picker, child, picker.firstPosition + 1
                            + i, picker.adapter.getItemId(picker.firstPosition + 1 + i));
                }
                break;
            }
        }
        return true;
    }
}
