/*
 * Handler for work-report messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * 汇报消息处理
 */
public class MsgWorkReportDealUtil extends MsgNotifiDealUtil {

	public MsgWorkReportDealUtil(Context context) {
		super(context);
	}
}
