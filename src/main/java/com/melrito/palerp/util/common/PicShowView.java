/*
 * Loads a bitmap resource onto a view: as its background in setBackGroup, or as an ImageView
 * source in setImageSrc, with the same steps in both. Each decodes the raw resource stream as
 * RGB_565 and wraps the bitmap in a BitmapDrawable. It falls back to handing the resource id
 * straight to the view when the context is null, the id is 0, decoding returns null, or any
 * exception is thrown.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.eltatro.base.util.common.L;

import java.io.InputStream;

/**
 * 
 * Description : 显示图片的界面 通用方法
 *
 */
public class PicShowView {
	
	/**
	 * 
	 * Description : 设置背景图片 并释放引用 
	 * @param context
	 * @param view
	 * @param resouce void
	 */
	public static void setBackGroup(Context context, View view, int resouce) {
		if (context == null || resouce == 0) {
			// 避免0的情况
			view.setBackgroundResource(resouce);
			return;
		}

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel with no alpha, half of ARGB_8888, so transparent
			// parts of the image are not kept.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			InputStream is = context.getResources().openRawResource(resouce);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			if (bitmap == null) {
				view.setBackgroundResource(resouce);
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			}
			// 关闭资源
			is.close();
			L.d("PicShowView.setBackGroup");
		} catch (Exception e) {
			// The fallback call is made a second time only if the first attempt throws.
			try {
				e.printStackTrace();
				view.setBackgroundResource(resouce);
			} catch (Exception e2) {
				// 再次避免资源不足的问题 相信不会出现吧
				view.setBackgroundResource(resouce);
			}
		}
	}
	
	/**
	 * 
	 * Description : imageview 内的 src 图片 
	 * @param context
	 * @param view
	 * @param resouce void
	 */
	public static void setImageSrc(Context context, ImageView view, int resouce) {
		if (context == null || resouce == 0) {
			// 避免0的情况
			view.setImageResource(resouce);
			return;
		}

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			InputStream is = context.getResources().openRawResource(resouce);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			if (bitmap == null) {
				view.setImageResource(resouce);
			} else {
				view.setImageDrawable(new BitmapDrawable(context.getResources(),bitmap));
			}
			// 关闭资源
			is.close();
		} catch (Exception e) {
			try {
				e.printStackTrace();
				 view.setImageResource(resouce);
			} catch (Exception e2) {
				//  再次避免资源不足的问题 相信不会出现吧
				view.setImageResource(resouce);
			}
		}
	}
	
	
	
	
	

}
