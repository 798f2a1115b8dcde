/*
 * Turns an incoming push message into either in-app handling or a status-bar notification. dealMsg
 * offers the model to each registered EventHandler in order and stops at the first that returns
 * true; only when none claims it does showNotify run. showNotify takes the text from
 * notifyByContent and the tap target from notifyByIntent, both chosen by the model's SourceType,
 * then posts through alertNotifi and optionally plays sound or vibrates. Every notification uses
 * the same tag and id, so a new one replaces the previous one, and the static isNotify flag lets
 * cancelNotify remove it.
 */
package com.melrito.palerp.util.pushdao.buss;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.StartActivity;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.chat.ChatGroupActvity;
import com.melrito.palerp.ui.chat.util.FormtoEntId;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.UpdateModel;
import com.melrito.palerp.util.doman.msg.MsgMoreInfo;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.pushdao.buss.msghandler.EventHandler;
import com.eltatro.base.util.common.L;

/**
 * 极光推送消息处理
 *
 */
public class MsgNotifiDealUtil {

	protected Context mContext;
	/**
	 * Shared by all instances: set after each post and cleared by cancelNotify, so a cancel
	 * reaches the manager only when something was posted since the last cancel.
	 */
	private static boolean isNotify = false;



	public MsgNotifiDealUtil(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 交给前台界面处理；没有界面处理时显示状态栏通知
	 */
	public void dealMsg(PushMsgModel model) {
		// The order of EventHandler.msgList sets priority; with an empty list every message goes
		// to the status bar.
		for (EventHandler handler : EventHandler.msgList) {
			if (handler.onMessage(model))
				return;
		}
		showNotify(model, notifyByTitle(model), false);
	}

	/**
	 * 显示状态栏通知
	 * 
	 * @param model
	 *            推送信息
	 * @param msg
	 *            消息类型
	 * @param hasVibrationOrSound
	 *            是否振动和声音提醒
	 */
	public void showNotify(PushMsgModel model, String msg, boolean hasVibrationOrSound) {
		// A null model posts nothing and also skips the unread-count broadcast at the end.
		if (model == null) {
			return;
		}
		
		int icon = R.drawable.oa_logo_notify;// 通知栏显示的icon

		long when = System.currentTimeMillis(); // 发出通知的时间
		// The current time is overwritten by the message's send time, so the notification shows
		// when the server sent it.
		when = TimeUtil.getTimeLong(model.getSendTime());
		L.d("显示通知栏》》model》" + model.toString());
		Intent intent = new Intent();

		String title = model.getTitle();
		
		// A message without a title gets no notification but still refreshes the unread count
		// below.
		if (!TextUtils.isEmpty(title)) {
			String notifyMsg = notifyByContent(model);
			notifyByIntent(model, intent);
			notifyMsg = TextUtils.isEmpty(notifyMsg) ? "" : notifyMsg;
			title = TextUtils.isEmpty(title) ? "" : title;
			alertNotifi(icon, (notifyMsg != null ? notifyMsg : ""), when,
					(title != null ? title : ""), intent);

			// Runs after posting; dealMsg passes false, so sound and shake happen only when
			// another caller asks for them.
			VibrationAndSound(hasVibrationOrSound);
		}
		BroadcastActionUtil.refreshUnReadCount(SysApp.getApp());// 广播刷新未读数字
	}

	/** 振动和声音 */
	private void VibrationAndSound(boolean isNew) {
		// Sound and shake are independent: each checks its own user setting, and sound also needs
		// a media player to exist.
		if (isNew) {
			// 得到消息就声音提醒
			if (SysApp.getApp().IsSound(mContext)) {
				if (SysApp.getApp().getMediaPlayer() != null) {
					SysApp.getApp().getMediaPlayer().start();
				}
			}
			if (SysApp.getApp().IsShake(mContext)) {
				SysApp.getApp().MobileToShake();
			}
		}
	}

	private void notifyByIntent(PushMsgModel model, Intent intent) {
		// Approval messages leave the intent without a target class; the tag and isFromeNotify
		// extras are still added at the end.
		if ("AM_ApproveInfo".equals(model.SourceType)) {
			// 审批消息不指定跳转页面
		} else if ("EntApply_New".equals(model.SourceType)||"EntApply_Agree".equals(model.SourceType)||"EntApply_Reject".equals(model.SourceType)) {

				intent.setClass(mContext, MainActivity.class);
				// CLEAR_TOP makes an existing MainActivity in the task come forward with the
				// activities above it removed, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isOpenSession", true);

		} else if ("ImGroupMsg".equals(model.SourceType)||"ImRecallGroupMsg".equals(model.SourceType)) {
			intent.setClass(mContext, ChatGroupActvity.class);
			String groupID = model.getSourceId();
			intent.putExtra("groupId", groupID);
		} else if ("ImPerMsg".equals(model.SourceType)||"ImRecallPerMsg".equals(model.SourceType)) {
			intent.setClass(mContext, ChatActvity.class);
			// For personal chats the source id is mapped through FormtoEntId with the current user
			// model to get the conversation user id; the message title is passed as the user name.
			String conversionId = FormtoEntId.getEntUserId(SysApp.getApp().getUserModel(
					SysApp.getApp()), model.getSourceId());
			intent.putExtra("userId", conversionId);
			intent.putExtra("userName", model.getTitle());
		} else if ("update".equals(model.SourceType)) {
			// update and every type not listed above both open StartActivity.
			intent.setClass(mContext, StartActivity.class);
		} else {
			intent.setClass(mContext, StartActivity.class);
		}
		intent.putExtra("tag", model.getTag());
		intent.putExtra("isFromeNotify", true);
	}

	private String notifyByContent(PushMsgModel model) {
		String msg = "";
		// All these types show the raw message text, like the final else; only update and
		// EntApply_Agree parse msg as JSON first.
		if ("AM_ApproveInfo".equals(model.SourceType) || "NM_Notice".equals(model.SourceType)
				|| "TM_Task".equals(model.SourceType) || "Prj_Project".equals(model.SourceType)
				|| "EntApply_New".equals(model.SourceType) || "EntApply_Reject".equals(model.SourceType)
				|| "CRM_Group".equals(model.SourceType) || "Crm_SaleActivity".equals(model.SourceType)
				|| "Crm_Opportunity".equals(model.SourceType) || "Crm_Deal".equals(model.SourceType)
				|| "Crm_CashCollection".equals(model.SourceType) || "Crm_EditRecord".equals(model.SourceType)
				|| "Crm_Client".equals(model.SourceType) || "CI_CheckIn".equals(model.SourceType)
				|| "Rpt_ReportInfo".equals(model.SourceType) || "Attendance_Alarm".equals(model.SourceType)
				|| "CheckIn_Remind".equals(model.SourceType) || "Rcd_Record".equals(model.SourceType)) {
			msg = model.getMsg();
		} else if ("update".equals(model.SourceType)) {
			// For update, msg holds JSON and the notification shows its updates field; a null
			// parse result leaves the text empty, and malformed JSON makes Gson throw.
			UpdateModel updModel = GsonUtil.getGson().fromJson(model.getMsg(), UpdateModel.class);
			if (updModel != null)
				msg = updModel.getUpdates();
		} else if ("EntApply_Agree".equals(model.SourceType) ) {
			MsgMoreInfo info = GsonUtil.getGson().fromJson(model.getMsg(), MsgMoreInfo.class);
			if(info!=null){
				msg = info.getMsg();
			}
		} else if ("ImGroupMsg".equals(model.SourceType)
				||"ImPerMsg".equals(model.SourceType) ||"ImRecallPerMsg".equals(model.SourceType)||"ImRecallGroupMsg".equals(model.SourceType)||"ImWxGroupMsg".equals(model.getSourceType())) {
			msg = model.getMsg();
			
		} else if ("MT_Meeting".equals(model.SourceType)) {
			msg = model.getMsg();
		} else{
			msg = model.getMsg();
		}

		return msg;
	}

	private String notifyByTitle(PushMsgModel model) {
		String data = "";
		// Maps SourceType to a short category label; any other type, including the recall types,
		// returns an empty string.
		if ("AM_ApproveInfo".equals(model.SourceType)) {
			data = "审批";
		} else if ("NM_Notice".equals(model.SourceType)) {
			data = "公告";
		} else if ("TM_Task".equals(model.SourceType)) {
			data = "任务";
		} else if ("Prj_Project".equals(model.SourceType)) {
			data = "项目";
		} else if ("Rcd_Record".equals(model.SourceType)) {
			data = "日程";
		} else if ("update".equals(model.SourceType)) {
			data = "升级";
		} else if ("EntApply_New".equals(model.SourceType)||"EntApply_Agree".equals(model.SourceType)||"EntApply_Reject".equals(model.SourceType)) {
			data = "企业";
		} else if ("ImGroupMsg".equals(model.SourceType)||"ImWxGroupMsg".equals(model.getSourceType())||
				"ImPerMsg".equals(model.SourceType)) {
			data = "聊天";
		} else if ("MT_Meeting".equals(model.SourceType)) {
			data = "会议";
		}
		return data;
	}

	/**
	 * 发送通知
	 * 
	 *            icon：状态栏显示的图标 tickerText：状态栏的提示信息 when：时间戳
	 */
	public void alertNotifi(int icon, CharSequence tickerText, long when,
			String contentTitle, Intent intent) {
		
		Notification.Builder builder = new Notification.Builder(mContext);
		// A unique action per call keeps PendingIntents apart: with the constant request code 1
		// and flags 0, an intent matching an earlier one would reuse the old PendingIntent and its
		// stale extras.
		intent.setAction("" + System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(mContext,1,
				intent, 0);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(icon);
		// The same drawable serves as both small and large icon.
		builder.setLargeIcon(BitmapFactory.decodeResource(mContext
				.getResources(), icon));
		builder.setAutoCancel(true);
		builder.setContentTitle(contentTitle);
		// tickerText is parsed as HTML for both ticker and body, so markup in the message is
		// rendered rather than shown literally.
		builder.setTicker(Html.fromHtml(tickerText.toString()));
		builder.setContentText(Html.fromHtml(tickerText.toString()));
		// DEFAULT_ALL requests the system default sound, vibration and lights on every post, apart
		// from anything VibrationAndSound does.
		builder.setDefaults(Notification.DEFAULT_ALL);

		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			builder.setPriority(Notification.PRIORITY_MAX);   //设置优先级
		}

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {//锁屏桌面
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
		}
		// The fixed tag and id mean each post replaces the previous notification rather than
		// adding another.
		SysApp.getApp().getNotificationManager().notify("PAL_ERP",R.string.app_name,builder.getNotification());
		isNotify = true;
	}

	/**
	 * 主动取消通知栏(只取消最近一次的通知)
	 */
	public static void cancelNotify() {
		// Only the notification with this tag and id is cancelled; the flag skips the manager call
		// when nothing was posted.
		if (isNotify) {
			SysApp.getApp().getNotificationManager().cancel("PAL_ERP", R.string.app_name);
			isNotify = false;
		}
	}
}
