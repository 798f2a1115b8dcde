package com.melrito.palerp.util.ui.face;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 工具集
 */
public class Util {

	/**
	 * @param resources 相关资源
	 * @param dp the dp  dp对应的像素长度
	 * 将dp换算为相应的像素
	 * @return  返回dp所代表的像素
	 */
	public static int dpToPx(Resources resources, int dp) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// applyDimension returns a float and the cast truncates: 3 dp at density 1.5 is 4.5,
		// returned as 4.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return px;
	}
}
