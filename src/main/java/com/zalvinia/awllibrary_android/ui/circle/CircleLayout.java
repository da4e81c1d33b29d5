/*
 * Places its visible children on a circle centred in the layout and records the rectangle that all
 * placed children cover. onMeasure counts the children that are not GONE and sizes the layout to
 * the largest child. onLayout then steps an angle from angleOffset across angleRange and centres
 * each child on the resulting point. That count and the bounds rectangle are fields shared by both
 * passes, so layout depends on measure having run first.
 */
package com.zalvinia.awllibrary_android.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvinia.awllibrary_android.StyleableIds;

/**
 *  The view distributes multiple sub views along a Circle with determinable offset angle and visible angle.
 */
public class CircleLayout extends ViewGroup{
	private float 	angleOffset;
	private int 	innerRadius;
	private float	angleRange;
	private Paint 	strokePaint;
	/**
	 * Union of the child rectangles from the last onLayout; if no child was visible, it keeps the
	 * spec-sized rectangle set in onMeasure.
	 */
	private Rect 	bounds;
	/**
	 * Count of non-GONE children from onMeasure, which onLayout uses to space the angles.
	 */
	private int		visibleCount;
	
	public CircleLayout(final Context context) {
		this(context, null);
	}

	@SuppressLint("NewApi") 
	public CircleLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		
		// The finally block recycles the TypedArray even if a read throws.
		final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.CircleLayout, 0, 0);
		try {
			// The defaults are a 90 degree offset, the full 360 degree range and an 80 px inner
			// radius.
			angleOffset = array.getFloat(StyleableIds.CircleLayout_angleOffset, 90);
			angleRange = array.getFloat(StyleableIds.CircleLayout_angleRange, 360);
			innerRadius = array.getDimensionPixelSize(StyleableIds.CircleLayout_innerRadius, 80);
		}
		finally {
			array.recycle();
		}
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3);
		
		bounds = new Rect();
	}
	
	private CircleLayoutParams paramsOf(final View child)
	{
		return (CircleLayoutParams)child.getLayoutParams();
	}
	
	protected CircleLayoutParams createDefaultParams() 
	{
		return new CircleLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	public CircleLayoutParams createLayoutParams(final AttributeSet attrs) 
	{
		return new CircleLayoutParams(getContext(), attrs); 
	}
	
	protected CircleLayoutParams convertLayoutParams(final LayoutParams lp) {
		return new CircleLayoutParams(lp.width, lp.height);
	}
	
	public void copyBoundsTo(final Rect outRect)
	{
		outRect.set(bounds);
	}

	@Override
	protected boolean checkLayoutParams(final LayoutParams p) {
		// When a child is added with failing params, they are replaced through
		// generateLayoutParams(LayoutParams), which keeps the cast in paramsOf valid.
		return p instanceof CircleLayoutParams;
	}
	
	@Override
	public void dispatchDraw(final Canvas canvas)
	{
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected LayoutParams generateDefaultLayoutParams() 
	{
		return createDefaultParams();
	}
	
	@Override
	public LayoutParams generateLayoutParams(final AttributeSet attrs) 
	{
		return createLayoutParams(attrs);
	}
	
	@Override
	protected LayoutParams generateLayoutParams(final LayoutParams lp) 
	{
		return convertLayoutParams(lp);
	}
	
	public float getAngleOffset()
	{
		return angleOffset;
	}
	
	public int getInnerRadius()
	{
		return innerRadius;
	}
	
	public int getRadius()
	{
		final int w = getWidth();
		final int h = getHeight();
		// Half of the shorter side minus innerRadius: a 300x200 view with an 80 px inner radius
		// gives (200 - 80) / 2 = 60.
		return (int)(((w > h ? h : w) - innerRadius) / 2f);
	}
	
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) 
	{
		final int count = getChildCount();
		final int maxWidth = getWidth();
		final int maxHeight = getHeight();
		
		final float radius = ((maxWidth > maxHeight ? maxHeight : maxWidth) - innerRadius) / 2f;
		
		float angle = angleOffset;
		// With 5 visible children and a 360 degree range, the step is 360 / 4 = 90, so the angles
		// run from offset to offset + 360 and the first and last child share a point. With one
		// child, the step is unused because that child is centred.
		final float dAngle = angleRange / (visibleCount - 1);
		
		boolean first = true;
		for( int i = 0; i < count; i++ )
		{
			final View child = getChildAt(i);
			if( child.getVisibility() == View.GONE ){
				continue;
			}

			final CircleLayoutParams params = paramsOf(child);
			
			int cx = 0;
			int cy = 0;
			
			// place on the circle, a single view goes to the middle
			if( visibleCount > 1 ) {
				// Angles are in degrees and y grows downward, so at the default 90 degree offset
				// the first child sits directly below the centre, at (w/2, h/2 + radius).
				cx = (int) (radius * Math.cos(Math.toRadians(angle))); 
				cx += maxWidth / 2; 
				cy = (int) (radius * Math.sin(Math.toRadians(angle)));
				cy += maxHeight / 2;
			}
			else {
				cx = maxWidth / 2;
				cy = maxHeight / 2;
			}
			
			final int dx = (child.getMeasuredWidth() / 2);
			final int dy = (child.getMeasuredHeight() / 2);
				
			// A MATCH_PARENT dimension makes the child span the whole layout on that axis instead
			// of being centred on the point.
			final int l1 = (params.width != LayoutParams.MATCH_PARENT ? cx - dx : 0); 
			final int t1 = (params.height != LayoutParams.MATCH_PARENT ? cy - dy : 0);
			
			final int r1 = (params.width != LayoutParams.MATCH_PARENT ? cx + dx : maxWidth); 
			final int b1 = (params.height != LayoutParams.MATCH_PARENT ? cy + dy : maxHeight);
			
			if( first )
			{
				// The first placed child replaces the rectangle from onMeasure; later children
				// only widen it.
				bounds = new Rect(l1, t1, r1, b1);
				first = false;
			}
			
			child.layout(l1, t1, r1, b1);
			bounds.left = Math.min(bounds.left, l1);
			bounds.top = Math.min(bounds.top, t1);
			bounds.right = Math.max(bounds.right, r1);
			bounds.bottom = Math.max(bounds.bottom, b1);
			angle += dAngle;

		}
		
		invalidate();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) 
	{
		visibleCount = 0;
		
		int maxWidth = 0;
		int maxHeight = 0;
		
		bounds = new Rect(0, 0, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		final int count = getChildCount();
		for( int i = 0; i < count; i++ )
		{
			final View child = getChildAt(i);
			if( child.getVisibility() == View.GONE ){
				continue;
			}

			visibleCount++;
			
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		
		// Only the largest child's size is requested, and resolveSize applies each spec's mode to
		// it, so the radius follows the size the parent grants.
		setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
	}
	
	public void setAngleOffset(final float angleOffset)
	{
		this.angleOffset = angleOffset;
		requestLayout();
		invalidate();
	}
	
	public void setInnerRadius(final int innerRadius)
	{
		this.innerRadius = innerRadius;
		requestLayout();
		invalidate();
	}
}
