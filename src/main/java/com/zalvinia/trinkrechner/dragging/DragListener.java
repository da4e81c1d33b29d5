package com.zalvinia.trinkrechner.dragging;

/**
 * Told when the user taps a sport art, with the view's id.
 */
public interface DragListener {
    void onDragStart(int id);
}
