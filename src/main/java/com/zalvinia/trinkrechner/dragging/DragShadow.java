/*
 * Gives the drag area the dragged sport art's icon as the drag shadow. locate reports the bitmap's
 * size and the point of it that stays under the finger, and draw paints the bitmap at the
 * overlay's own origin.
 */
package com.zalvinia.trinkrechner.dragging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import com.zalvinia.awllibrary_android.ui.dragarea.DragOverlay;

/**
 * Draws the sport art's icon with the given point of it under the finger.
 */
public class DragShadow implements DragOverlay {

    private final Bitmap icon;
    private final Point point;

    public DragShadow(DraggableSportArtView view, Point point) {
        // Requires the view's drawable to be a BitmapDrawable; any other drawable type fails this
        // cast.
        this.icon = ((BitmapDrawable) view.getIcon()).getBitmap();
        this.point = point;
    }

    @Override
    public void locate(Point size, Point center) {
        size.set(icon.getWidth(), icon.getHeight());
        // The touch-down point in the view's coordinates becomes the centre, so the icon keeps the
        // spot where it was grabbed.
        center.set(point.x, point.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(icon, 0, 0, null);
    }
}
