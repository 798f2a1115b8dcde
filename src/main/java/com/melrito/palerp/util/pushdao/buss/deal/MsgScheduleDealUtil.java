/*
 * Handler for schedule messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the given context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 日程消息处理
 */
public class MsgScheduleDealUtil extends MsgNotifiDealUtil {

	public MsgScheduleDealUtil(Context context) {
		super(context);
	}
}
