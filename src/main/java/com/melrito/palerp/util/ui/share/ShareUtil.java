package com.melrito.palerp.util.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.doman.FileModels;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享到微信好友 / 朋友圈 (微信 OpenSDK). 图片先由 ImageLoader 取回，再连同缩略图发给微信.
 * 微信不可用时 sendReq 返回 false，提示分享失败.
 */
public class ShareUtil {

	/** 缩略图最长边 (微信要求缩略图数据不超过 64K) */
	private static final int THUMB_SIZE = 150;

	private Context context;
	private IWXAPI api;

	public ShareUtil(Context context) {
		this.context = context;
		api = SysApp.getApp().getWeChatApi();
	}

	/**
	 * 分享网页 (无图)
	 *
	 * @param isMoment true 朋友圈，false 好友
	 */
	public void shareWechatWeb(String title, boolean isMoment, String url, String desc) {
		sendWeb(title, isMoment, url, desc, null);
	}

	/**
	 * 分享网页，imgUrl 的图片作缩略图；图片为空或取不到时不带缩略图
	 */
	public void shareWechatWeb(String imgUrl, final String title, final boolean isMoment, final String url, final String desc) {
		if (TextUtils.isEmpty(imgUrl)) {
			sendWeb(title, isMoment, url, desc, null);
			return;
		}
		SysApp.getApp().getImageLoader().loadImage(imgUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				sendWeb(title, isMoment, url, desc, loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				sendWeb(title, isMoment, url, desc, null);
			}
		});
	}

	/**
	 * 分享图片给微信好友
	 */
	public void shareWechat(FileModels model, String path) {
		shareImage(path, false);
	}

	/**
	 * 分享图片到朋友圈
	 */
	public void shareWechat_Momentpic(FileModels model, String path) {
		shareImage(path, true);
	}

	private void shareImage(String path, final boolean isMoment) {
		SysApp.getApp().getImageLoader().loadImage(path, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				WXMediaMessage msg = new WXMediaMessage(new WXImageObject(loadedImage));
				msg.setThumbImage(thumb(loadedImage));
				send(msg, "img", isMoment);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				T.showShort(context, "图片加载失败，无法分享");
			}
		});
	}

	private void sendWeb(String title, boolean isMoment, String url, String desc, Bitmap bitmap) {
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = desc;
		if (bitmap != null) {
			msg.setThumbImage(thumb(bitmap));
		}
		send(msg, "webpage", isMoment);
	}

	private void send(WXMediaMessage msg, String type, boolean isMoment) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = type + System.currentTimeMillis();
		req.message = msg;
		req.scene = isMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if (!api.sendReq(req)) {
			T.showShort(context, "分享失败，请确认已安装微信");
		}
	}

	private Bitmap thumb(Bitmap bitmap) {
		int max = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()));
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * THUMB_SIZE / max),
				Math.max(1, bitmap.getHeight() * THUMB_SIZE / max), true);
	}
}
