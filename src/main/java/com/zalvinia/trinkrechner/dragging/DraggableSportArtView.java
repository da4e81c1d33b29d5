package com.zalvinia.trinkrechner.dragging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zalvinia.awllibrary_android.ui.dragarea.DragArea;
import com.zalvinia.trinkrechner.StyleableIds;

/**
 * A sport art in the circle. Its name attribute points at an array in res/values holding min speed,
 * max speed and the factors a and b. A tap reports the view to the tap listener, a move starts a
 * drag of its icon.
 */
public class DraggableSportArtView extends ImageView {

    /**
     * True once the sport arts were shrunk by animateIn.
     */
    public static boolean animatedIn = false;

    private int minSpeed, maxSpeed;
    private double aFactor, bFactor;

    private DragArea dragArea;
    private DragListener tapListener;

    private Point touchDown = new Point();
    private boolean dragging;

    public DraggableSportArtView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.DraggableSportArtView);
        String[] data = getResources().getStringArray(array.getResourceId(StyleableIds.DraggableSportArtView_name, 0));
        array.recycle();

        minSpeed = Integer.parseInt(data[0]);
        maxSpeed = Integer.parseInt(data[1]);
        aFactor = Double.parseDouble(data[2]);
        bFactor = Double.parseDouble(data[3]);
    }

    public Drawable getIcon() {
        return getDrawable();
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * The a and b values of DrinkCalculator.intakeFormula for the given speed.
     */
    public double[] getFactors(int speed) {
        return new double[]{aFactor, bFactor * speed};
    }

    public void setDragArea(DragArea dragArea) {
        this.dragArea = dragArea;
    }

    public void setOnTapListener(DragListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = new Point(x, y);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Same 20 px threshold as the drop uses for its icon.
                if (!dragging && Math.hypot(x - touchDown.x, y - touchDown.y) > 20) {
                    dragging = true;
                    Bundle data = new Bundle();
                    data.putInt("id", getId());
                    dragArea.startDrag(data, new DragShadow(this, touchDown));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && tapListener != null) {
                    tapListener.onDragStart(getId());
                }
                break;
        }
        return true;
    }

    /**
     * Shrinks the view after delay ms, or at once when animate is false.
     */
    public void animateIn(long delay, boolean animate) {
        animatedIn = true;
        scaleTo(0.7f, animate ? delay : 0, animate ? 300 : 0);
    }

    /**
     * Restores the full size after delay ms.
     */
    public void animateOut(long delay) {
        scaleTo(1f, delay, 300);
    }

    private void scaleTo(float scale, long delay, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", scale),
                ObjectAnimator.ofFloat(this, "scaleY", scale));
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(duration).start();
    }
}
