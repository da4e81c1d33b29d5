/*
 * Pairs a listener with its view and remembers whether the previous touch sample was inside that
 * view, turning each new sample into a transition. Outside then inside gives ENTERED; inside twice
 * gives WITHIN; inside then outside gives EXITED; outside twice gives NONE. drop clears the flag
 * and returns DROPPED or CANCELED.
 */
package com.zalvinia.awllibrary_android.ui.dragarea;

import android.view.View;

class DragTarget {
	public DragListener 	listener;
	public View 			view;
	private boolean 		inside;

	public DragTarget(final DragListener listener, final View view) 
	{
		this.listener = listener;
		this.view = view;
		this.inside = false;
	}
	
	public int update(boolean inside) 
	{
		int state;
		if( this.inside == false && inside == true )
			state = DragInfo.ENTERED;
		else if ( this.inside == true && inside == true )
			state = DragInfo.WITHIN;
		else if ( this.inside == true && inside == false )
			state = DragInfo.EXITED;
		else
			state = DragInfo.NONE;
		
		this.inside = inside;

        return state;
	}
	
	public int drop(boolean inside) 
	{
		int state;
		this.inside = false;

		if( inside == true )
			state = DragInfo.DROPPED;
		else
			state = DragInfo.CANCELED;
		return state; 
	}
}
