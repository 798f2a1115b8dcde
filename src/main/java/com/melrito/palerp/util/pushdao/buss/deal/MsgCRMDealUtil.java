/*
 * Handler for CRM messages that adds nothing of its own; all behavior is inherited from
 * MsgNotifiDealUtil, which receives the context.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.content.Context;

import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;

/**
 * CRM消息处理
 */
public class MsgCRMDealUtil extends MsgNotifiDealUtil {

	public MsgCRMDealUtil(Context context) {
		super(context);
	}
}
