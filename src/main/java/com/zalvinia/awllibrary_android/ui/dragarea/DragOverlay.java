/*
 * Drag image: locate reports its centre, which DragArea aligns under the finger before draw.
 */
package com.zalvinia.awllibrary_android.ui.dragarea;

import android.graphics.Canvas;
import android.graphics.Point;

public interface DragOverlay {
	void locate(final Point size, final Point center);
	void draw(final Canvas canvas);
}
