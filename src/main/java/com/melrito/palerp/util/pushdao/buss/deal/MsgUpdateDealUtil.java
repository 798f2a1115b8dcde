package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 升级消息处理
 */
public class MsgUpdateDealUtil extends MsgNotifiDealUtil {

	public MsgUpdateDealUtil(Context context) {
		super(context);
	}
}
