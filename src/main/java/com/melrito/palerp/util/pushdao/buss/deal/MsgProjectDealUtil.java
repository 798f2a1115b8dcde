/*
 * Handler for project messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 项目消息处理
 */
public class MsgProjectDealUtil extends MsgNotifiDealUtil {

	public MsgProjectDealUtil(Context context) {
		super(context);
	}
}
