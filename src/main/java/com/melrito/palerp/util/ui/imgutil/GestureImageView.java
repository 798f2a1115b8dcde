/*
 * Shows an image in MATRIX mode, fitted and centered when it is set and when the view is resized.
 * The user can pinch-zoom up to 5x, pan, fling, and double-tap to toggle between 1x and 2x. Scale
 * gestures feed zoomBy, and scrolls and flings feed moveBy; both post-multiply the shared matrix,
 * then fixBounds shifts it so the image is centered along any axis where it is smaller than the
 * view and leaves no gap along any axis where it is larger. A fling runs as a FlingAnimation
 * stepped about every 16 ms by animationRunnable, and any new touch-down stops it.
 */
package com.melrito.palerp.util.ui.imgutil;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可手势缩放的图片：双指缩放、拖动、甩动（FlingAnimation），双击在原始大小和放大两倍间切换。
 * 单击、长按仍交给 setOnClickListener / setOnLongClickListener。
 */
public class GestureImageView extends ImageView {
	private static final float MAX_SCALE = 5f;

	private Matrix matrix = new Matrix();
	private float baseScale = 1f;// 图片适应控件时的缩放
	private float scale = 1f;// 相对 baseScale 的缩放
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * The running animation, or null; animationRunnable checks it on each frame, so stopAnimation
	 * can end a fling that is already posted.
	 */
	private Animation animation;
	/**
	 * Time of the previous frame, used to pass each frame's elapsed milliseconds to the animation.
	 */
	private long lastFrameTime;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops an ongoing fling so the finger takes over.
				stopAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Single taps are confirmed only after the double-tap timeout, so a double tap
				// does not also click.
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Above about 1x the factor is 1/scale, which returns to the fitted size;
				// otherwise the image doubles about the tap point. For example, scale 3 gives a
				// factor of 1/3.
				zoomBy(scale > 1.01f ? 1f / scale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Pans are skipped during a pinch so the two gestures do not fight; the distances
				// are negated because onScroll reports the finger's previous position minus its
				// current one.
				if (!scaleDetector.isInProgress()) {
					moveBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				FlingAnimation fling = new FlingAnimation();
				fling.setVelocityX(velocityX);
				fling.setVelocityY(velocityY);
				fling.setListener(new FlingAnimationListener() {
					@Override
					public void onMove(float dx, float dy) {
						moveBy(dx, dy);
					}

					@Override
					public void onComplete() {
					}
				});
				startAnimation(fling);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Each new drawable, like each size change, refits the image and resets scale to 1.
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/**
	 * 图片居中并适应控件大小
	 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		// matrix can still be null if this runs during the superclass constructor, before the
		// field initializers; a zero size means the view has not been laid out yet.
		if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// Fits the whole image: a 1000x500 image in a 400x400 view gives min(0.4, 0.8) = 0.4, so
		// it is drawn at 400x200 and offset 100 down to center it.
		baseScale = Math.min(getWidth() * 1f / dw, getHeight() * 1f / dh);
		scale = 1f;
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float target = scale * factor;
		// Clamps so that scale stays within 1..MAX_SCALE: at scale 4, a factor of 1.5 would give
		// 6, so the factor becomes 5/4 = 1.25.
		if (target < 1f) {
			factor = 1f / scale;
		} else if (target > MAX_SCALE) {
			factor = MAX_SCALE / scale;
		}
		scale *= factor;
		matrix.postScale(factor, factor, focusX, focusY);
		fixBounds();
		setImageMatrix(matrix);
	}

	private void moveBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		fixBounds();
		setImageMatrix(matrix);
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空白
	 */
	private void fixBounds() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		// Maps the image's own bounds through the matrix to find where it is drawn now.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// When the image is smaller than the view it is centered; when larger, whichever edge has
		// come inside the view is pulled back so no blank gap shows. For example, an 800-wide
		// image in a 400-wide view with its left edge at 30 is shifted by -30.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			if (animation == null) {
				return;
			}
			long now = System.currentTimeMillis();
			// The elapsed time since the last frame lets the animation move by real time even when
			// frames run late; a false result ends the animation.
			boolean running = animation.update(GestureImageView.this, now - lastFrameTime);
			lastFrameTime = now;
			if (running) {
				postDelayed(this, 16);
			} else {
				animation = null;
			}
		}
	};

	/**
	 * 开始一个动画，每帧调用 animation.update，返回 false 时结束
	 */
	private void startAnimation(Animation animation) {
		// Only one animation runs at a time; the previous one is cancelled first.
		stopAnimation();
		this.animation = animation;
		lastFrameTime = System.currentTimeMillis();
		postDelayed(animationRunnable, 16);
	}

	private void stopAnimation() {
		animation = null;
		removeCallbacks(animationRunnable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event and the event is always consumed, so clicks arrive only
		// through the tap callbacks.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
