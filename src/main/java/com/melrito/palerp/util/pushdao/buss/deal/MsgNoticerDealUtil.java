/*
 * Handler for announcement messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 公告消息处理
 */
public class MsgNoticerDealUtil extends MsgNotifiDealUtil {

	public MsgNoticerDealUtil(Context context) {
		super(context);
	}
}
