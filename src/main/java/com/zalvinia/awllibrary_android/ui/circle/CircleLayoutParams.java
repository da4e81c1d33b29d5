/*
 * Layout params for CircleLayout children that carry only width and height; CircleLayout requires
 * this type before it casts.
 */
package com.zalvinia.awllibrary_android.ui.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CircleLayoutParams extends ViewGroup.LayoutParams {

	public CircleLayoutParams(final int width, final int height) {
		super(width, height);
	}
	
	public CircleLayoutParams(final Context c, final AttributeSet attrs) {
		super(c, attrs);
	}
	
}
