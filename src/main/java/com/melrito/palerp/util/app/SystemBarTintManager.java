/*
 * Colors the status bar from a color resource on Lollipop and later; on older versions both
 * methods only store the flag. Tinting must be enabled first, otherwise setStatusBarTintResource
 * does nothing.
 */
package com.melrito.palerp.util.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：把状态栏颜色设为指定颜色资源（需已设置透明状态栏，见 BaseActivity.setTranslucentStatus）
 */
public class SystemBarTintManager {

	private final Activity activity;
	private boolean statusBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 是否启用状态栏着色
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
		if (!enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 以颜色资源着色状态栏
	 */
	public void setStatusBarTintResource(int res) {
		if (statusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The window applies setStatusBarColor only once translucent status is cleared and
			// system bar backgrounds are drawn by the window.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(res));
		}
	}
}
