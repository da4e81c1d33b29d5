/*
 * Callback that receives each drag event along with the target view it concerns.
 */
package com.zalvinia.awllibrary_android.ui.dragarea;

import android.view.View;

public interface DragListener {
	void onDrag(View view, DragInfo info );
}
