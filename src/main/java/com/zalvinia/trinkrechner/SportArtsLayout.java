/*
 * A circular layout of sport tiles that is also a drop target. When a drag starts, it captures its
 * own bounds. For each move, it reports to a SlotListener whether the drag point lies inside those
 * bounds, and it reports a drop as a removal. animateIn and animateOut flip the idle flag, so each
 * runs once per state change and plays staggered animations on the children, which must all be
 * DraggableSportArtView. setCallbacksListener must be called before any drag arrives.
 */
package com.zalvinia.trinkrechner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalvinia.awllibrary_android.ui.circle.CircleLayout;
import com.zalvinia.awllibrary_android.ui.dragarea.DragArea;
import com.zalvinia.awllibrary_android.ui.dragarea.DragInfo;
import com.zalvinia.awllibrary_android.ui.dragarea.DragListener;
import com.zalvinia.trinkrechner.dragging.DraggableSportArtView;

public class SportArtsLayout extends CircleLayout implements DragListener
{
    // logs
    public final String tag = "SportArtsLayout";

    /**
     * True while the children are animated out; it keeps animateIn and animateOut from repeating.
     */
    private boolean idle;

    private SlotListener callbacksListener;

    private Rect bounds;
    private Paint borderPaint;

    /**
     * This constructor leaves borderPaint null and bounds empty until the first drag start.
     */
    public SportArtsLayout(Context context) {
        super(context);
        idle = true;
        bounds = new Rect();
    }

    public SportArtsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        idle = true;

        bounds = new Rect();
        // Only a starting value: bounds are copied again on every drag start.
        copyBoundsTo(bounds);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    @Override
    public void onDrag(View view, DragInfo dragInfo)
    {
        Bundle data = dragInfo.getExtras();
        // Bundle.getInt returns 0 when no "id" was put.
        int id      = data.getInt("id");

        switch (dragInfo.getType())
        {
            case DragInfo.DRAG_STARTED:
                Log.v(tag, "drag_start");
                copyBoundsTo(bounds);
                break;
            case DragInfo.WITHIN:
                Log.v(tag, "drag_location");

                // This runs for every move event, so onSlotChanged or onSlotAdded can fire many
                // times during one drag.
                if (bounds.contains(dragInfo.getX(), dragInfo.getY()))
                {
                    Log.v(tag, "shadow entered");
                    callbacksListener.onSlotChanged(id);
                }
                else
                {
                    Log.v(tag, "shadow exited");
                    callbacksListener.onSlotAdded(id);
                }

                break;
            case DragInfo.DROPPED:
                Log.v(tag, "end");
                // The drop is reported as a removal wherever it happened.
                callbacksListener.onSlotRemoved(id);
                break;
        }
    }

    public void animateIn(boolean visible)
    {
        if (idle)
        {
            idle = false;
            for (int i = 0; i < getChildCount(); i++)
            {
                DraggableSportArtView child = (DraggableSportArtView) getChildAt(i);
                // Delays step by 100 per child index: 0, 100, 200 and so on.
                child.animateIn(i * 100, visible);
            }
        }
    }

    public void animateOut()
    {
        if (!idle)
        {
            idle = true;
            for (int i = 0; i < getChildCount(); i++)
            {
                DraggableSportArtView child = (DraggableSportArtView) getChildAt(i);
                // Going out uses a shorter step of 60 per child.
                child.animateOut(i * 60);
            }
        }

        // The shared flag is reset even when the layout was already idle.
        DraggableSportArtView.animatedIn = false;
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }

    public void setCallbacksListener(SlotListener callbacksListener) {
        this.callbacksListener = callbacksListener;
    }

    public void setDragArea(DragArea dragArea)
    {
        // This view registers as both the target and its own listener.
        dragArea.addTarget(this, this);
    }
}
