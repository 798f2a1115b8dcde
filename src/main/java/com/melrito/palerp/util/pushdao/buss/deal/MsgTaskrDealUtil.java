/*
 * Handler for task messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 任务消息处理
 */
public class MsgTaskrDealUtil extends MsgNotifiDealUtil {

	public MsgTaskrDealUtil(Context context) {
		super(context);
	}
}
