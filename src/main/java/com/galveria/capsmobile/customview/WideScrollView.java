/*
 * Scroll view that intercepts a touch from its children only when ScrollView would intercept it
 * and the drag is more vertical than horizontal, so children keep sideways swipes. Fading edges
 * are turned off when it is built.
 */
package com.galveria.capsmobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WideScrollView extends ScrollView {

	public WideScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = mGestureDetector.onTouchEvent( ev );
		// Both checks run on every event. If distanceX is 10 and distanceY is 4, onScroll returns
		// false, so the child keeps the drag.
		if(super.onInterceptTouchEvent(ev) & result)
			return true;
		else
			return false;
	}
	
	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if( Math.abs(distanceY) > Math.abs(distanceX) ) {
				return true;
			}
			return false;
		}
	}
	
	
	private GestureDetector mGestureDetector = new GestureDetector( new YScrollDetector() );
	OnTouchListener mGestureListener;
}
