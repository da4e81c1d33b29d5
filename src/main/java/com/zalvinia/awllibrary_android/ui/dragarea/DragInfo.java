/*
 * One drag event delivered to a DragListener, fixed at construction: the type constant, the touch
 * position and the Bundle given when the drag started. DragArea sends position 0, 0 with
 * DRAG_STARTED and CANCELED.
 */
package com.zalvinia.awllibrary_android.ui.dragarea;

import android.os.Bundle;

public class DragInfo {
	public static final int NONE = 0;
	public static final int DRAG_STARTED = 1;
	public static final int WITHIN = 2;
	public static final int ENTERED = 5;
	public static final int EXITED = 6;
	public static final int DROPPED = 3;
	public static final int CANCELED = 4;
	
	private Bundle extras;
	private int type;
	private int x;
	private int y;
	
	public DragInfo(final Bundle extras, final int type, final int x, final int y) {
		this.extras = extras;
		this.type = type;
		this.x = x;
		this.y = y;
	}
	
	public Bundle getExtras() {
		return extras;
	}
	
	public int getType() {
		return type;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
}
