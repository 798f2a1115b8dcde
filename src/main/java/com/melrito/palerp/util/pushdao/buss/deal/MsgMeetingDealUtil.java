/*
 * Handler for meeting messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 会议消息处理
 */
public class MsgMeetingDealUtil extends MsgNotifiDealUtil {

	public MsgMeetingDealUtil(Context context) {
		super(context);
	}
}
