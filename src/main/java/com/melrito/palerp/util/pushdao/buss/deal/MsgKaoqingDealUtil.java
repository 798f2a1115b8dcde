/*
 * Handler for attendance messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 考勤消息处理
 */
public class MsgKaoqingDealUtil extends MsgNotifiDealUtil {

	public MsgKaoqingDealUtil(Context context) {
		super(context);
	}
}
