/*
 * Handler for enterprise messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 企业消息处理
 */
public class MsgEntDealUtil extends MsgNotifiDealUtil {

	public MsgEntDealUtil(Context context) {
		super(context);
	}
}
