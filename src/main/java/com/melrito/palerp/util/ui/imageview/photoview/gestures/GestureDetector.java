package com.melrito.palerp.util.ui.imageview.photoview.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for common methods required for gesture detectors
 */
public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	/**
	 * The listener receives drag, fling and scale callbacks.
	 */
	void setOnGestureListener(OnGestureListener listener);
}
