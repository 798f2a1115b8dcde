/*
 * Handles JPush broadcasts by intent action. It saves the registration id to settings and passes
 * custom message text to the base class's handling with push type "2". Notifications, notification
 * opens, rich-push callbacks and unknown actions are only logged.
 */
package com.melrito.palerp.util.pushdao.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.melrito.palerp.util.dbdao.AppStore;
import com.eltatro.base.util.common.L;

/**
 * 推送消息接收器
 */
@SuppressLint("NewApi")
public class JPushMessageReceiver extends BasePushReceiver {

	public static final String TAG = JPushMessageReceiver.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must run first, because it sets mContext and creates msgBaseDealUtil, which the settings
		// save and dealOnMsgReceiver below depend on.
		super.onReceive(context, intent);
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			L.d(TAG, "极光推送》》》接收Registration Id : " + regId);
			// Stored under the key "regId", replacing any earlier id; a missing extra makes
			// getString pass null here.
			AppStore.putSettingValue(mContext, "regId", regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			L.d(TAG,
					"接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			dealOnMsgReceiver(context, msg, "2");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			L.d(TAG, "接收到推送下来的通知");
			// The id is read only for the log line; nothing else uses it.
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			L.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			L.d(TAG, "用户点击打开了通知");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			L.d(TAG,
					"用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else {
			L.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

}
