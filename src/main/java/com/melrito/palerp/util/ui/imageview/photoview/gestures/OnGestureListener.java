/*
 * Callbacks a gesture detector fires for drags, flings with velocities, and scaling around a focus
 * point.
 */
package com.melrito.palerp.util.ui.imageview.photoview.gestures;

/**
 * Generic interface for a gesture listener
 */
public interface OnGestureListener {

	void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
	void onScale(float scaleFactor, float focusX, float focusY);

}
