/*
 * Handler for vote, mailbox and sign-in messages that adds nothing of its own; all behavior is
 * inherited from MsgNotifiDealUtil with the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 投票、信箱、签到消息处理
 */
public class MsgPublicDealUtil extends MsgNotifiDealUtil {

	public MsgPublicDealUtil(Context context) {
		super(context);
	}
}
