/*
 * Keeps the broadcast's Context and builds a fresh MsgBaseDealUtil on every onReceive, then
 * forwards received messages and account-binding requests to it. dealOnMsgReceiver relies on
 * onReceive having run first, while bindPushAccount creates the helper itself if it is still null.
 */
package com.melrito.palerp.util.pushdao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrito.palerp.util.pushdao.buss.dealroute.MsgBaseDealUtil;

import java.text.SimpleDateFormat;

public class BasePushReceiver extends BroadcastReceiver{
	
	protected Context mContext; 
	protected MsgBaseDealUtil msgBaseDealUtil;
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat day;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		new Intent();
		msgBaseDealUtil = new MsgBaseDealUtil(mContext);
	}
	

	/**
	 * 格式化收到的普通消息
	 * @param context
	 * @param message
	 * @param pushType
	 */
	public void dealOnMsgReceiver(Context context,String message, String pushType) {
		mContext = context;
		msgBaseDealUtil.dealOnMsgReceiver(context, message, pushType);
	}
	
	/**
	 * 绑定推送服务號
	 * @param type
	 */
	public void bindPushAccount(String type) {
		// Covers calls made before any broadcast arrived, although mContext may then still be
		// null.
		if (msgBaseDealUtil == null) {
			msgBaseDealUtil = new MsgBaseDealUtil(mContext);
		}
		msgBaseDealUtil.bindPushAccount(type);
	}

}
