/*
 * Handler for chat messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 聊天消息处理
 */
public class MsgChatDealUtil extends MsgNotifiDealUtil {

	public MsgChatDealUtil(Context context) {
		super(context);
	}
}
