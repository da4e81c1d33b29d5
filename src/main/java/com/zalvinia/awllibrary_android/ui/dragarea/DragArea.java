package com.zalvinia.awllibrary_android.ui.dragarea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * A container view responsible for coordinating drag interactions and
 * visual representing the current state of the interaction.
 * <ul>
 *     <li>Manages drag handling of registered target views.
 *     <li>Manages {@link DragListener#onDrag} calls
 *     <li>Draws the Drag Overlay (by an {@link DragOverlay} object)
 * </ul>
 */
public class DragArea extends FrameLayout {

	/**
	 * Holds DragTarget values keyed by their listener, so adding the same listener again replaces
	 * its view.
	 */
	private HashMap 	targets;
	private boolean 	touching;
	private boolean 	dragging;
	private float 		touchX;
	private float 		touchY;
	private Bundle 		dragExtras;
	private DragOverlay overlay;

	/**
	 * Default Constructor
	 * @param context - the application environment
	 * @see DragArea
	 */
	public DragArea(Context context)
	{
		super(context);
		initState();
	}

	/**
	 * Default Constructor
	 * @param context - the application environment
	 * @param attrs - the attributes of the view
	 * @see DragArea
	 */
	public DragArea( Context context, final AttributeSet attrs )
	{
		super(context, attrs);
		initState();

	}

	/**
	 * Default Constructor
	 * @param context - the application environment
	 * @param attrs - the attributes of the view
	 * @param defStyle - the default style
	 * @see DragArea
	 */
	public DragArea( Context context, final AttributeSet attrs, final int defStyle )
	{
		super(context, attrs, defStyle);
		initState();

	}

	private void initState()
	{
		targets = new HashMap();
		touching = false;
		dragging = false;
		touchX = 0;
		touchY = 0;
		setWillNotDraw(false);
	}

	private void beginDrag(final Bundle extras) {
		// if there is a drag in progress : end it
		if( dragging == true )
			endDrag();

		dragExtras = extras;

		// create a onDrag-Event for each registered target
		final DragInfo info = new DragInfo(dragExtras, DragInfo.DRAG_STARTED, 0, 0);

        // make sure that each target gets that event
        for(Object element : targets.values()){
            final DragTarget target = (DragTarget) element;
			target.listener.onDrag(target.view, info );
		}
        // we are dragging now
		dragging = true;
	}

	/**
	 * x and y are in this DragArea's coordinates. offsetDescendantRectToMyCoords throws if
	 * target.view is not a descendant.
	 */
	private boolean isInside(final DragTarget target, final int x, final int y)
	{
		final Rect frame = new Rect(0, 0, target.view.getWidth(), target.view.getHeight());
		offsetDescendantRectToMyCoords(target.view, frame);
		return frame.contains(x, y);
	}

	/**
	 * Every target gets CANCELED, including after a drop, so listeners see CANCELED at the end of
	 * every drag.
	 */
	private void endDrag()
	{
		final DragInfo info = new DragInfo(dragExtras, DragInfo.CANCELED, 0, 0);

        for(Object element : targets.values()){
            final DragTarget target = (DragTarget) element;
			target.listener.onDrag(target.view, info );
		}

		dragging = false;
		invalidate();
	}

	/**
	 * A target gets an event only on enter, exit or while staying inside. It hears nothing while
	 * the touch stays outside.
	 */
	private void moveDrag() {
        for(Object element : targets.values()){
            final DragTarget target = (DragTarget) element;
			final int state = target.update(isInside(target, (int)touchX, (int)touchY));
			// if state != NONE inform the target that we have an event
			if( state != DragInfo.NONE ) {
				final DragInfo info = new DragInfo(dragExtras, state, (int)touchX, (int)touchY);
				target.listener.onDrag(target.view, info );
			}
		}
		invalidate();
	}

	/**
	 * Only targets under the finger get DROPPED here, and the rest learn of the end through
	 * endDrag.
	 */
	private void dropDrag()
	{
        for(Object element : targets.values()){
            final DragTarget target = (DragTarget) element;
			final int state = target.drop(isInside(target, (int)touchX, (int)touchY));
			if( state == DragInfo.DROPPED ) {
				final DragInfo info = new DragInfo(dragExtras, state, (int)touchX, (int)touchY);
				target.listener.onDrag(target.view, info );
			}
		}
		invalidate();
	}

	/**
	 * Initiates the Drag-Session <br/>
	 * A DragOverlay that is displayed while dragging
	 * An extras Bundle (optional) that get's attached to the {@link DragInfo} object passed to the
	 * {@link DragListener} callback
	 * @param extras - the Bundle attached to each DragInfo
	 * @param overlay - the overlay drawn at the touch point while dragging
	 */
	public void startDrag(final Bundle extras, final DragOverlay overlay )
	{
		beginDrag(extras);

		// if the finger is on (or moved back to) the screen continue the drag
		// else abort
		if( touching == true ){
			// The overlay stays assigned after the drag ends, and dispatchDraw draws it only while
			// dragging.
			this.overlay = overlay;
			moveDrag();
		} else {
			endDrag();
		}
	}

	/**
	 * Adds a Target to the DragArea
	 * @param view - the view that displays the target
	 * @param listener - the DragListener for the target
	 */
	public void addTarget( final View view, final DragListener listener )
	{
		targets.put(listener, new DragTarget(listener, view) );
	}

	@Override
	public void dispatchDraw( final Canvas canvas )
	{
		// The overlay is drawn after the children, so it sits on top of them.
		super.dispatchDraw(canvas);

		if( dragging == true && overlay != null  )
		{
			final Point size = new Point();
			final Point center = new Point();
			overlay.locate(size, center);

			canvas.save();
			// Puts the second point from locate under the finger, e.g. touch (200,150) with point
			// (20,20) draws from (180,130).
			canvas.translate(touchX - center.x, touchY - center.y);
			overlay.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent( final MotionEvent ev )
	{
		// Touch position is tracked for every gesture so startDrag can continue from where the
		// finger is. Returning dragging leaves events with the children until a drag begins.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				touchX = ev.getX();
				touchY = ev.getY();
				touching = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				// Lifting the finger here ends the drag without a drop.
				if( dragging == true ) {
					endDrag();
				}
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev )
	{
		// Touches are consumed only while a drag is running.
		if( dragging == false )
			return false;

		boolean handled = false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				touchX = ev.getX();
				touchY = ev.getY();
				moveDrag();
				handled = true;
				break;
			case MotionEvent.ACTION_UP:
				touchX = ev.getX();
				touchY = ev.getY();
				dropDrag();
				// fall through: a drop also ends the drag
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				handled = false;
				break;
		}
		return handled;
	}
}
