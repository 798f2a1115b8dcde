/*
 * Handler for carbon-copy messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the given context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 抄送消息处理
 */
public class MsgCCNewMessageDealUtil extends MsgNotifiDealUtil {

	public MsgCCNewMessageDealUtil(Context context) {
		super(context);
	}
}
