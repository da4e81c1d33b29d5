/*
 * Horizontal scale picker that lays adapter items side by side from the centre line and shifts
 * them left as the distance grows. scrollOffset is the wanted pixel offset and actualScroll the
 * one already laid out. Each onLayout takes their difference, recycles children that leave the
 * view, fills gaps from the adapter and repositions every child. Drags change scrollOffset
 * directly, while flings and snaps run through a Scroller that onLayout polls, reposting a layout
 * each frame until it finishes. The distance listener must be set before the first drag, fling,
 * snap or setScrollPosition, since each calls it without a null check.
 */
package com.zalvinia.trinkrechner.distancepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DistancePicker extends AdapterView {


    public boolean enabled = true;
    protected Scroller scroller; // Object that moves view with animation
    protected DistanceAdapter adapter;
    private GestureDetector gestureDetector;
    int firstPosition = -1; // position just before the first visible child
    /**
     * Adapter position of the next child fillRight would append, one past the rightmost attached
     * item.
     */
    private int nextPosition = 0;
    /**
     * No right clamp applies until fillRight attaches the last item and computes the real limit.
     */
    private int maxScroll = Integer.MAX_VALUE;
    /**
     * Pixel distance from the centre line to the first child's left edge; goes negative as the
     * content scrolls left.
     */
    private int leftOffset = 0;

    /**
     * Offset the children are currently laid out at; scrollOffset is the offset wanted on the next
     * layout, and their difference is the shift onLayout applies.
     */
    protected int actualScroll;
    protected int scrollOffset;

    private DistanceListener distacePickerListener;
    /**
     * Views removed by removeOffscreen, handed back to the adapter as convertView when filling.
     */
    private Queue recycler = new LinkedList();

    /**
     * Set by PickerDataObserver under the picker lock and cleared by onLayout once it has rebuilt
     * the children.
     */
    boolean dataChanged = false;

    AdapterView.OnItemClickListener onItemClickListener;
    AdapterView.OnItemSelectedListener onItemSelectedListener;
    AdapterView.OnItemLongClickListener onItemLongClickListener;

    private GestureDetector.OnGestureListener gestureListener = new PickerGestureListener(this);
    /**
     * Previous ACTION_MOVE x, so each move scrolls by the finger's change since the last event.
     */
    float lastTouchX;

    private DataSetObserver dataSetObserver = new PickerDataObserver(this);

    /**
     * Last distance sent to the listener, in item widths.
     */
    private double actualKm;

    public DistancePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        reset();
    }

    /**
     * Returns the candidate nearest startPoint; ties keep the earlier one because the compare is
     * strict, and an empty list returns startPoint. Example: 3.3 against 3, 3.5 and 4 gives
     * differences 0.3, 0.2 and 0.7, so 3.5.
     */
    private double findClosest(double startPoint, List endPoints) {
        double minDifference = Integer.MAX_VALUE;
        double endPoint = startPoint;

        for (Iterator iterator = endPoints.iterator(); iterator.hasNext(); ) {
            Double possibleEndPoint = (Double) iterator.next();

            double absDifference = Math.abs(possibleEndPoint - startPoint);
            if (absDifference < minDifference) {
                endPoint = possibleEndPoint;
                minDifference = absDifference;
            }
        }
        return endPoint;
    }

    /**
     * A new Scroller drops any running animation; maxScroll is unknown again until the last item
     * is attached.
     */
    private synchronized void reset() {
        firstPosition = -1;
        nextPosition = 0;
        leftOffset = 0;
        actualScroll = 0;
        scrollOffset = 0;
        maxScroll = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    private void fillRight(int rightEdge, int dx) {
        // rightEdge is where the last child ends at the current layout; adding dx tests whether
        // the gap will still show after this pass shifts the children.
        while (rightEdge + dx < getWidth() && nextPosition < adapter.getCount()) {
            View child = adapter.getView(nextPosition, (View) recycler.poll(), this);
            attachView(child, -1);
            rightEdge += child.getMeasuredWidth();

            // rightEdge minus the child's width is the last child's left edge, so maxScroll is the
            // offset that brings that edge to the centre line. Example: view 400, actualScroll 0,
            // edge 700, child 100 gives 0 + 700 - 200 - 100 = 400.
            if (nextPosition == adapter.getCount() - 1) {
                //we know that we can get the max scrolling position now, so we set it
                maxScroll = actualScroll + rightEdge - (getWidth() / 2) - child.getMeasuredWidth();
            }
            // A list too short to reach the centre would give a negative limit; 0 keeps the picker
            // at its start.
            if (maxScroll < 0) {
                maxScroll = 0;
            }
            nextPosition++;
        }
    }

    private void attachView(View view, int index) {
        // Views without params get MATCH_PARENT both ways; the size used for placement comes from
        // the measure below.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // addViewInLayout adds without requesting another layout from inside onLayout; index -1
        // appends and 0 prepends.
        addViewInLayout(view, index, layoutParams, true);
        view.measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Full restart used by setAdapter and on invalidated data.
     */
    synchronized final void clear() {
        reset();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void fillLeft(int leftEdge, int dx) {
        // Prepends earlier items while the gap left of the first child would still show after the
        // shift; leftOffset moves back by each width so layoutChildren starts from the new first
        // child.
        while (leftEdge + dx > 0 && firstPosition >= 0) {
            View child = adapter.getView(firstPosition, (View) recycler.poll(), this);
            attachView(child, 0);
            leftEdge -= child.getMeasuredWidth();
            firstPosition--;

            leftOffset -= child.getMeasuredWidth();

        }
    }

    /**
     * With no children the right edge starts at the centre line, where layoutChildren puts the
     * first child, and the left edge at 0. fillLeft stops at once while firstPosition is -1.
     */
    private void fillViews(int dx) {
        int edge = getWidth() / 2;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillLeft(edge, dx);
    }

    private void removeOffscreen(int dx) {
        View child = getChildAt(0);
        // A child wholly left of 0 after the shift is recycled; leftOffset grows by its width so
        // the children after it keep their places.
        while (child != null && child.getRight() + dx <= 0) {

            leftOffset += child.getMeasuredWidth();

            recycler.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // A child starting at or past the right edge is recycled, and nextPosition steps back so
        // fillRight fetches it again when it is needed.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycler.offer(child);
            removeViewInLayout(child);
            nextPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void layoutChildren(int dx) {
        int count = getChildCount();

        if (count > 0) {

            // dx is actualScroll minus scrollOffset, so a growing offset gives a negative dx and
            // moves everything left.
            leftOffset += dx;

            int actualLeft = leftOffset + (getWidth() / 2);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(actualLeft, 0, actualLeft + width, child.getMeasuredHeight());
                // Each child starts where the previous one ended plus its right padding.
                actualLeft += width + child.getPaddingRight();
            }
        }
    }

    /**
     * ratio is in first-child widths: with width 100, 2.5 scrolls to 250. At least one child must
     * exist.
     */
    public synchronized void scrollToRatio(double ratio) {
        View childAt = getChildAt(0);
        smoothScrollTo((int) (childAt.getWidth() * ratio));
    }

    /**
     * Jumps without animation and reports at once. Example: position 250 with item width 100 gives
     * 2.5.
     */
    public void setScrollPosition(int position) {
        scrollOffset = position;
        requestLayout();
        actualKm = (float) position / adapter.getItemWidth();
        distacePickerListener.onDistanceChanged(actualKm);
    }

    protected boolean stopFling(MotionEvent e) {
        // Called on each touch down so a running fling or snap stops where it is.
        scroller.forceFinished(true);
        return true;
    }

    protected boolean fling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a left swipe (negative velocityX) must raise the offset;
            // the fling is bounded to 0..maxScroll.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll, 0, 0);
        }
        requestLayout();
        return true;
    }

    public void smoothScrollTo(int x) {
        // Animates over 300 ms from the current offset, read by onLayout each pass. A zero
        // distance still runs, so the snap check fires when it ends.
        scroller.startScroll(scrollOffset, 0, x - scrollOffset, 0, 300);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | lets the gesture detector see every event even when a child
        // handled it.
        return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
    }

    public double getActualKm() {
        return actualKm;
    }

    public int getActualScroll() {
        return actualScroll;
    }

    @Override
    public DistanceAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked; setSelection is also a no-op.
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) {
            return;
        }

        // Rebuilds all children after a data change while keeping the offset: reset zeroes
        // actualScroll, so the steps below treat the whole old offset as dx.
        if (dataChanged) {
            int oldCurrent = actualScroll;
            // Remove all the views
            reset();
            removeAllViewsInLayout();
            scrollOffset = oldCurrent;
            dataChanged = false;
        }

        // True while the Scroller runs and once more on the pass it finishes; the Scroller then
        // supplies the offset.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            actualKm = (float) scrollOffset / adapter.getItemWidth();
            distacePickerListener.onDistanceChanged(actualKm);

            // Snap step once the scroll ends. Candidates are the floor, the half and the ceiling
            // kilometre, plus any route distance of the item under the floor. Example: itemWidth
            // 100, offset 330 is 3.3 km, which snaps to 350. The snap ends on the candidate's whole
            // pixel, so the next check finds no difference and stops.
            if (scroller.isFinished()) {

                double kmFloor = Math.floor((float) scrollOffset / adapter.getItemWidth());
                double kmCeil = Math.ceil((float) scrollOffset / adapter.getItemWidth());


                // The item under the floor kilometre supplies extra snap targets, so the floor
                // must be a valid adapter position.
                PositionItem positionItem = (PositionItem) getItemAtPosition((int) kmFloor);

                List possibleEndPoints = new ArrayList();
                possibleEndPoints.add(kmFloor);
                possibleEndPoints.add((kmFloor + kmCeil) / 2);
                possibleEndPoints.add(kmCeil);

                if (positionItem.getRoutes() != null) {
                    for (int i = 0; i < positionItem.getRoutes().size(); i++) {
                        possibleEndPoints.add(((Route) positionItem.getRoutes().get(i)).getDistance());
                    }
                }

                double endPoint = findClosest(actualKm, possibleEndPoints) * adapter.getItemWidth();

                if ((int) endPoint != scrollOffset) {
                    smoothScrollTo((int) endPoint);
                }
            }
        }

        // Clamps to the start and stops any fling or snap that ran past it.
        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }

        if (scrollOffset >= maxScroll) {
            // A fling that starts before maxScroll is known runs past the end: the listener gets
            // the end it stops at.
            if (scrollOffset > maxScroll) {
                setScrollPosition(maxScroll);
            }
            scrollOffset = maxScroll;
            scroller.forceFinished(true);
        }

        // Recycling first lets the fill in the same pass reuse removed views; both judge edges at
        // the current layout plus dx, and layoutChildren then applies dx. actualScroll is updated
        // last so the next pass measures its shift from here.
        int dx = actualScroll - scrollOffset;
        removeOffscreen(dx);
        fillViews(dx);
        layoutChildren(dx);
        actualScroll = scrollOffset;

        // While the Scroller runs, a relayout is posted for the next frame, which keeps the
        // animation moving.
        if (!scroller.isFinished()) {
            post(new RelayoutRunnable(this));
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any fling or snap so the drag starts from where the scale stands.
                lastTouchX = event.getX();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                final float thisX = event.getX();
                final float dx = thisX - lastTouchX;
                if (dx != 0) {
                    synchronized (this) {
                        // A finger moving right lowers the offset: x from 200 to 230 moves it back
                        // 30 px.
                        scrollOffset = (int) (scrollOffset - dx);
                    }
                    // This reports offset over the first child's width, not getItemWidth, and
                    // needs a child to exist.
                    distacePickerListener.onDistanceChanged((double) scrollOffset / getChildAt(0).getWidth());
                    lastTouchX = thisX;
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                scroller.forceFinished(true);
                // A zero-length smooth scroll, so the snap in onLayout runs once the finger lifts.
                smoothScrollTo(scrollOffset);
                break;
        }
        // Consuming every action keeps MOVE and UP events coming.
        return true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter other than DistanceAdapter fails the cast with ClassCastException.
        setAdapter((DistanceAdapter) adapter);
    }

    public void setAdapter(DistanceAdapter adapter) {
        // The observer moves to the new adapter, which must not be null.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);

        clear();
    }

    @Override
    public void setSelection(int position) {
    }

    public void setDistacePickerListener(DistanceListener distacePickerListener) {
        this.distacePickerListener = distacePickerListener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
