package com.melrito.palerp.util.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.httpdao.HttpTypeRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收到 httpunreadcount 时向服务端取会话列表，把各会话未读数相加作为消息中心未读总数，
 * 存入 unReadCount 并以 updateunreadcount {unReadCount} 广播出去。
 */
public class UnReadCountReceiver extends BroadcastReceiver {
	/** 消息中心未读消息总数 */
	public static int unReadCount = 0;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mySession", "");
		AsyncHttpTask.execute(new HttpHandler(context) {
			@Override
			public void handleMessage(Message msg) {
				try {
					String result = getResult(msg);
					String error = getError(msg);
					if ("".equals(error) && result != null) {
						List<ImChatSessionModel> list = GsonUtil.getChatSessionModelList(result);
						int count = 0;
						if (list != null) {
							for (ImChatSessionModel model : list) {
								try {
									count += Integer.valueOf(model.getUnReadCount());
								} catch (Exception e) {
								}
							}
						}
						unReadCount = count;
						SysApp.getApp().unReadCount = count;
						Intent countIntent = new Intent(BroadcastActionUtil.updateunreadcount);
						countIntent.putExtra("unReadCount", count);
						LocalBroadcastManager.getInstance(context).sendBroadcast(countIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, params, HttpTypeRequest.msg_unread_count);
	}
}
