/*
 * Replaces the inherited message handling for upgrade pushes with its own dealMsg.
 */
package com.melrito.palerp.util.pushdao.buss.deal;

import android.app.Activity;
import android.content.Context;

import com.melrito.palerp.util.app.UpdateUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.pushdao.buss.MsgNotifiDealUtil;
import com.melrito.palerp.util.pushdao.buss.msghandler.EventHandler;

/**
 * 升级消息处理：交给UpdateUtil，升级对话框开在前台界面上；没有前台界面时只保存升级信息
 */
public class MsgUpdateDealUtil extends MsgNotifiDealUtil {

	public MsgUpdateDealUtil(Context context) {
		super(context);
	}

	@Override
	public void dealMsg(PushMsgModel model) {
		// Scans the registered handlers in list order; the first one that is an Activity gets the
		// update check, and the early return means nothing is stored in that case.
		for (EventHandler handler : EventHandler.msgList) {
			if (handler instanceof Activity) {
				UpdateUtil.checkUpdate((Activity) handler, model.getSourceType(), model.getMsg());
				return;
			}
		}
		// Reached only when no registered handler is an Activity; the raw message text is saved
		// under the "updateModel" setting instead.
		AppStore.putSettingValue(mContext, "updateModel", model.getMsg());
	}
}
