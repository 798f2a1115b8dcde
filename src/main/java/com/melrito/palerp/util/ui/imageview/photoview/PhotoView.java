/*
 * Displays an image that can be pinch-zoomed up to 3x and panned while zoomed, with a double tap
 * restoring the fit-center view. Touch events go to ScaleDragDetector, which splits them into
 * scale and one-finger drag callbacks delivered through OnGestureListener, and to a platform
 * GestureDetector for double taps. The view starts in FIT_CENTER and switches to MATRIX only on
 * the first zoom or zoomed drag, copying the current fit matrix so the image does not jump; reset
 * returns it to FIT_CENTER.
 */
package com.melrito.palerp.util.ui.imageview.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.melrito.palerp.util.ui.imageview.photoview.gestures.GestureDetector;
import com.melrito.palerp.util.ui.imageview.photoview.gestures.OnGestureListener;

/**
 * 可双指缩放、放大后可拖动的图片,双击还原。未放大时不拦截滑动,外层 ViewPager 可翻页;
 * 点击和长按照常交给 ImageView 处理。setEnabled(false) 时不响应缩放拖动。
 */
public class PhotoView extends ImageView implements OnGestureListener {
	private static final float MAX_SCALE = 3f;
	private final Matrix mMatrix = new Matrix();
	/**
	 * Zoom relative to the fit-center image; 1 means not zoomed, and the value stays within
	 * 1..MAX_SCALE.
	 */
	private float mScale = 1f;
	private GestureDetector mScaleDragDetector;
	private android.view.GestureDetector mTapDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDragDetector = new ScaleDragDetector(context);
		mScaleDragDetector.setOnGestureListener(this);
		mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				reset();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every new image starts unzoomed.
		reset();
	}

	/** 还原到居中适配显示 */
	private void reset() {
		// Leaves mMatrix as it is; the next zoom copies a fresh fit matrix in toMatrixMode.
		mScale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isEnabled() && getDrawable() != null) {
			mScaleDragDetector.onTouchEvent(ev);
			mTapDetector.onTouchEvent(ev);
			if (getParent() != null) {
				// The parent may intercept only while the image is at 1x and no pinch is under
				// way, so an outer pager turns pages on swipes but not during a pan or a pinch.
				getParent().requestDisallowInterceptTouchEvent(mScale > 1f || mScaleDragDetector.isScaling());
			}
		}
		// The result of super is ignored and true is returned so the view keeps receiving the rest
		// of the gesture, while super still handles click and long press.
		super.onTouchEvent(ev);
		return true;
	}

	/** 第一次缩放时从当前的居中矩阵开始 */
	private void toMatrixMode() {
		if (getScaleType() != ScaleType.MATRIX) {
			// Copies the matrix that FIT_CENTER computed, so switching to MATRIX keeps the image
			// where it is.
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Drags are ignored at 1x.
		if (mScale > 1f) {
			toMatrixMode();
			mMatrix.postTranslate(dx, dy);
			setImageMatrix(mMatrix);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		// 不做惯性滑动
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Clamps the accumulated scale: at mScale 2.5, a factor of 1.5 gives 3.75, which is
		// clamped to 3, so the matrix is scaled by 3 / 2.5 = 1.2 about the focus point.
		float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * scaleFactor));
		// Reaching 1x drops back to FIT_CENTER instead of scaling the matrix.
		if (newScale == 1f) {
			reset();
			return;
		}
		toMatrixMode();
		mMatrix.postScale(newScale / mScale, newScale / mScale, focusX, focusY);
		mScale = newScale;
		setImageMatrix(mMatrix);
	}

	/**
	 * 把触摸事件分成双指缩放和单指拖动
	 */
	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector mDetector;
		private OnGestureListener mListener;
		private float mLastX, mLastY;

		ScaleDragDetector(Context context) {
			mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			mDetector.onTouchEvent(ev);
			// When the first pointer lifts, the remaining finger is at index 1, so its coordinates
			// become mLastX/mLastY and the next move does not jump.
			int index = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
			float x = ev.getX(index), y = ev.getY(index);
			// Drag deltas come only from single-finger moves outside a pinch; the last position is
			// updated on every event, so a drag after a pinch starts from the current point.
			if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDetector.isInProgress() && ev.getPointerCount() == 1) {
				mListener.onDrag(x - mLastX, y - mLastY);
			}
			mLastX = x;
			mLastY = y;
			return true;
		}

		@Override
		public boolean isScaling() {
			return mDetector.isInProgress();
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			mListener = listener;
		}
	}
}
