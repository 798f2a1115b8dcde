/*
 * Handler for approval messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 审批消息处理
 */
public class MsgApprDealUtil extends MsgNotifiDealUtil {

	public MsgApprDealUtil(Context context) {
		super(context);
	}
}
