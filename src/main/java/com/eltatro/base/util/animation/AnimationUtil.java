/*
 * Static helpers for screen transitions and view animations. The five transition methods pass an
 * enter/exit pair to overridePendingTransition: the first resource animates the incoming screen
 * and the second animates the outgoing one. The three view methods each build one Animation and
 * hand it to start, which sets duration, fill, an optional interpolator and an optional listener
 * before running it on the view.
 */
package com.eltatro.base.util.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.melrito.palerp.R;

/**
 * 界面切换动画与控件动画
 */
public class AnimationUtil {

	/**
	 * 打开新界面：新界面从右侧进入，当前界面向左退出（在 startActivity 之后调用）
	 */
	public static void rightIn(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 返回上一界面：上一界面从左侧进入，当前界面向右退出（在 finish 之后调用）
	 */
	public static void LeftIn(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 关闭界面：当前界面向下退出
	 */
	public static void lowerOut(Activity activity) {
		activity.overridePendingTransition(R.anim.anim_stay, R.anim.push_down_out);
	}

	/**
	 * 启动页进入主界面：主界面放大渐显，启动页放大渐隐
	 */
	public static void scaleLogin(Activity activity) {
		activity.overridePendingTransition(R.anim.scale_fade_in, R.anim.scale_fade_out);
	}

	/**
	 * 启动页进入登录/注册界面：新界面放大渐显，启动页不动
	 */
	public static void scaleLogin4(Activity activity) {
		activity.overridePendingTransition(R.anim.scale_fade_in, R.anim.anim_stay);
	}

	/**
	 * 纵向位移动画，fromY/toY 为相对控件自身高度的比例（1 = 一个控件高度）
	 */
	public static void transyAnimation(View view, float fromY, float toY, long duration,
			boolean fillAfter, Interpolator interpolator, Animation.AnimationListener listener) {
		// X is 0 at both ends, so only Y moves. For example, fromY 1 and toY 0 slide the view up
		// into place from one of its own heights below.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		start(view, animation, duration, fillAfter, interpolator, listener);
	}

	/**
	 * 纵向缩放动画（以控件顶部为基准，用于下拉弹出框）
	 */
	public static void scaleYAnimation(View view, float fromY, float toY, long duration,
			boolean fillAfter, Interpolator interpolator, Animation.AnimationListener listener) {
		// Width scale stays 1 and the pivot is the horizontal centre of the top edge. So fromY 0
		// to toY 1 grows the view downward from its top.
		ScaleAnimation animation = new ScaleAnimation(1f, 1f, fromY, toY,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
		start(view, animation, duration, fillAfter, interpolator, listener);
	}

	/**
	 * 透明度动画
	 */
	public static void alphaAnimation(View view, float fromAlpha, float toAlpha, long duration,
			boolean fillAfter) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		// Null interpolator and listener leave the animation with its default interpolator and no
		// event callbacks.
		start(view, animation, duration, fillAfter, null, null);
	}

	private static void start(View view, Animation animation, long duration, boolean fillAfter,
			Interpolator interpolator, Animation.AnimationListener listener) {
		animation.setDuration(duration);
		// When fillAfter is true, the last frame stays drawn after the animation ends; when it is
		// false, the view snaps back. A view animation changes only the drawing, not the layout
		// bounds.
		animation.setFillAfter(fillAfter);
		if (interpolator != null)
			animation.setInterpolator(interpolator);
		if (listener != null)
			animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
