/*
 * Sends notifications between screens inside the app through LocalBroadcastManager, so only
 * receivers registered in the same process for the matching action string get them. Each public
 * String constant is an action name that a sender method wraps in an Intent, and a receiver must
 * register an IntentFilter with that same string. Most sender methods create one Intent per action
 * on first use, keep it in a public static field and resend that same object on every later call.
 * The close, choose-result and module-correlation-result senders instead build a fresh Intent on
 * each call, because they attach extras that belong to that call. The Context argument is only
 * used to look up the LocalBroadcastManager instance.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.eltatro.base.util.common.L;

public class BroadcastActionUtil {

	public static final String updateunreadcount = "com.eltatro.oa.ui.main.updateunreadcount";
	/**
	 * Action sent by refreshUnReadCount; updateunreadcount above is a different string, so a
	 * receiver registered for one of them does not see the other.
	 */
	public static final String httpunreadcount = "com.eltatro.oa.ui.main.httpunreadcount";

	/**
	 * Action sent by closeotheractivity; its Intent carries the name of the activity under the
	 * "activityname" extra.
	 */
	public static final String closeotheractivity = "com.eltatro.oa.closeactivity.other";
	public static final String updatenewMessage = "com.eltatro.oa.ui.main.updatenewMessage";
	public static final String refreshTaskListByCreate = "com.eltatro.oa.ui.main.task.TaskUiManager.create";

	/**
	 * 日报列表刷新
	 */
	public static final String refreshWorkReportListByEdit = "com.eltatro.oa.ui.workreport.edit";
	/**
	 * 日报评论更新
	 */
	public static final String refreshWorkReportCommentByInfo = "com.eltatro.oa.ui.workreport.infoComment";
	public static final String refreshApprListByCreate = "com.eltatro.oa.ui.main.appr.TaskUiManager.create";
	public static final String refreshNoticeListByCreate = "com.eltatro.oa.ui.main.notice.TaskUiManager.create";
	/**
	 * 邀请函刷新
	 */
	public static final String OfferListChange= "com.eltatro.oa.ui.offer.change";
	public static final String TaskModelListChange= "com.eltatro.oa.ui.taskmodel.Change";
	public static final String refreshContactList = "com.eltatro.oa.ui.main.contact.refresh";
	public static final String refreshDeptDetail = "com.eltatro.oa.ui.dept.DeptDetail";
	public static final String refreshDeptDetailFinish = "com.eltatro.oa.ui.dept.DeptDetail.Finish";

	public static final String refreshProjectListByCreate = "com.eltatro.oa.ui.main.project.create";

	/**
	 * 折叠结束
	 * */
	public static final String finishColleagueBackGroup = "com.eltatro.oa.ui.colleague.setbackgroup.finish";
	/**
	 * 折叠刷新
	 * */
	public static final String refreshColleagueList = "com.eltatro.oa.ui.colleague.list.refresh";

	/**
	 * 选择人員返回
	 */
	public static final String chooseResultBack = "com.eltatro.oa.ui.choose.back";
	/**
	 * 关联对象选择返回
	 */
	public static final String modulecorrelResultBack = "com.eltatro.oa.ui.modulecorrel.back";
	/**
	 * 选择人員
	 */
	public static final String chooseChangeBack = "com.eltatro.oa.ui.choose.Change";
	/**
	 * 关联对象选择
	 */
	public static final String modulecorrelChangeBack = "com.eltatro.oa.ui.modulecorrel.Change";

	/**
	 * 类别判断
	 */
	public static final String updateunreadcount_fromType = "com.eltatro.oa.ui.main.updateunreadcount_fromType";

	/**
	 * 网络状态变化 （WiFi,GPRS）
	 */
	public static final String NetStateChange = "com.eltatro.oa.ui.netstate.Change";

	/**
	 * Action and extra key used by changeShareState; a receiver reads the share type from the
	 * extra stored under share_type.
	 */
	public static final String changeShareState = "com.eltatro.oa.share.to.shome.platform";
	public static final String changeShareStateIntent_key = "share_type";

	/**
	 * Cached Intents, one per action, each created by its matching sender on first call and then
	 * reused; any extra put on one of them stays on it for every later send.
	 */
	public static Intent refreshIntent = null;
	public static Intent closeIntent = null;
	public static Intent refreshnewMessageIntent = null;
	public static Intent refreshTaskListIntent = null;
	public static Intent refreshApprListIntent = null;
	public static Intent refreshNoticeListIntent = null;
	public static Intent refreshContactListIntent = null;
	public static Intent refreshDeptDetailIntent = null;
	public static Intent refreshDeptDetailFinishIntent = null;
	public static Intent refreshProjectListIntent = null;
	public static Intent changeShareStateIntent = null;
	public static Intent refreshWorkReportListIntent = null;
	public static Intent refreshWorkReportCommentIntent = null;
	public static Intent finishColleagueIntent = null;
	public static Intent refreshColleagueIntent = null;
	public static Intent chooseResultBackIntent = null;
	public static Intent chooseChangeBackIntent = null;
	public static Intent updateunreadcountIntent_fromType = null;
	public static Intent modulecorrelResultBackIntent = null;
	public static Intent modulecorrelChangeBackIntent = null;
	public static Intent netStateChangeIntent = null;

	/**
	 * Generic sender that builds a new Intent with msg as its action and no extras, so any action
	 * string can be sent without a cached field.
	 */
	public static void sendBroadcast(Context context,String msg) {
		Intent intent = new Intent(msg);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void refreshUnReadCount(Context context) {
		// Created once and reused; this Intent carries no extras, so every send delivers the same
		// broadcast.
		if (refreshIntent == null)
			refreshIntent = new Intent(httpunreadcount);
		LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
	}

	/**  关闭其他的Activity
	 * @param context 上下文
	 * @param activity 关闭activity的名称
	 */
	public static void closeotheractivity(Context context, String activity) {

		L.d("UnReadReceiver", "activity:" + activity);
		// A fresh Intent is built on every call so one call's activityname extra is never carried
		// into another; the static field is still overwritten with the latest Intent.
		closeIntent = new Intent(closeotheractivity);
		closeIntent.putExtra("activityname", activity);
		LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
	}

	/**  从各个type中更新数量
	 * @param context 上下文
	 */
	public static void updateUnreadCount_FromType(Context context) {
		if (updateunreadcountIntent_fromType == null){
			updateunreadcountIntent_fromType = new Intent(
                    updateunreadcount_fromType);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				updateunreadcountIntent_fromType);
	}
	/**选择对象操作   包括：人员选择、关联对象选择
	 * @param context
	 * @param result
	 */
	public static void sendChooseBackCount(Context context,Bundle result) {
		// Rebuilt on every call; putExtras copies all keys of result into the new Intent, so
		// receivers see only this call's bundle.
		chooseResultBackIntent = new Intent(chooseResultBack);
		chooseResultBackIntent.putExtras(result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                chooseResultBackIntent);
	}
	/**选择对象类型改变 包括：人员选择、关联对象选择
	 * @param context
	 */
	public static void sendChooseChange(Context context){
		// No extras are attached, so reusing the cached Intent sends an identical broadcast each
		// time.
		if (chooseChangeBackIntent == null)
			chooseChangeBackIntent = new Intent(chooseChangeBack);
		LocalBroadcastManager.getInstance(context).sendBroadcast(chooseChangeBackIntent);
	}
	/**选择对象操作   包括：人员选择、关联对象选择
	 * @param context
	 * @param result
	 */
	public static void sendmodulecorrelBack(Context context,Bundle result) {
		modulecorrelResultBackIntent = new Intent(modulecorrelResultBack);
		// replaceExtras swaps the Intent's extras for the contents of result instead of merging
		// them; on an Intent created on the line above, the result is the same as putExtras.
		modulecorrelResultBackIntent.replaceExtras(result);
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				modulecorrelResultBackIntent);
	}
	/**选择对象类型改变 包括：人员选择、关联对象选择
	 * @param context
	 */
	public static void sendmodulecorrelChange(Context context){
		if (modulecorrelChangeBackIntent == null)
			modulecorrelChangeBackIntent = new Intent(modulecorrelChangeBack);
		LocalBroadcastManager.getInstance(context).sendBroadcast(modulecorrelChangeBackIntent);
	}

	/**  刷新消息列表
	 * @param context 上下文
	 */
	public static void refreshNewMessage(Context context) {
		// After the first call the field is non-null, so creation is skipped and the same Intent
		// is sent; the list and detail refresh senders below follow the same pattern.
		if (refreshnewMessageIntent == null){
			refreshnewMessageIntent = new Intent(updatenewMessage);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshnewMessageIntent);
	}

	/**  刷新任务列表
	 * @param context 上下文
	 */
	public static void refreshtasklist(Context context) {
		if (refreshTaskListIntent == null){
			refreshTaskListIntent = new Intent(refreshTaskListByCreate);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshTaskListIntent);
 	}
	/**  刷新日报列表
	 * @param context 上下文
	 */
	public static void refreshworkreportlist(Context context) {
		if (refreshWorkReportListIntent == null){
			refreshWorkReportListIntent = new Intent(refreshWorkReportListByEdit);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshWorkReportListIntent);
		
	}
	/**  刷新日报信息
	 * @param context 上下文
	 */
	public static void refreshworkreportcomment(Context context) {
		if (refreshWorkReportCommentIntent == null){
			refreshWorkReportCommentIntent = new Intent(refreshWorkReportCommentByInfo);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshWorkReportCommentIntent);
		
	}
	/**
	 * @param context 上下文
	 */
	public static void refreshApprlist(Context context) {
		if (refreshApprListIntent == null){
			refreshApprListIntent = new Intent(refreshApprListByCreate);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshApprListIntent);
	}

	/**  刷新通知列表
	 * @param context 上下文
	 */
	public static void refreshNoticelist(Context context) {
		if (refreshNoticeListIntent == null){
			refreshNoticeListIntent = new Intent(refreshNoticeListByCreate);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshNoticeListIntent);
	}
	/**  刷新联系人列表
	 * @param context 上下文
	 */
	public static void refreshContactlist(Context context) {
		if (refreshContactListIntent == null){
			refreshContactListIntent = new Intent(refreshContactList);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshContactListIntent);
	}

	/**  刷新部门详情页面
	 * @param context 上下文
	 */
	public static void refreshDeptDetail(Context context) {
		if (refreshDeptDetailIntent == null) {
			refreshDeptDetailIntent = new Intent(refreshDeptDetail);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(refreshDeptDetailIntent);
	}

	/**  部门详情页面 finish
	 * @param context 上下文
	 */
	public static void refreshDeptDetailFinish(Context context) {
		// This action differs from refreshDeptDetail, so a receiver must register for each of the
		// two strings it wants to hear.
		if (refreshDeptDetailFinishIntent == null) {
			refreshDeptDetailFinishIntent = new Intent(refreshDeptDetailFinish);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshDeptDetailFinishIntent);
	}

	/**  刷新项目列表
	 * @param context 上下文
	 */
	public static void refreshProjectlist(Context context) {
		if (refreshProjectListIntent == null){
			refreshProjectListIntent = new Intent(refreshProjectListByCreate);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
				refreshProjectListIntent);
	}
	public static void finishColleagueBackGroup(Context context){
		if (finishColleagueIntent == null){
			finishColleagueIntent = new Intent(finishColleagueBackGroup);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
        		finishColleagueIntent);
	}
	
	public static void refreshColleagueList(Context context) {
		if (refreshColleagueIntent == null){
			refreshColleagueIntent = new Intent(refreshColleagueList);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
        		refreshColleagueIntent);
	}

	/**
	 * 网络状态变化 （WiFi,GPRS）
	 * @param context
     */
	public static void netStateChange(Context context){
		// This method does not check the network itself; it only broadcasts the NetStateChange
		// action to whatever receivers are registered.
		if (netStateChangeIntent == null){
			netStateChangeIntent = new Intent(NetStateChange);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				netStateChangeIntent);
	}

	/**  转发类型
	 * @param context 上下文
	 * @param shareType share类型
	 */
	public static void changeShareState(Context context, String shareType) {
		if (changeShareStateIntent == null){
			changeShareStateIntent = new Intent(changeShareState);
		}
		// The cached Intent is reused, so putExtra overwrites the previous value; for example,
		// calling with "a" and then "b" sends share_type=a the first time and share_type=b the
		// second, from the same object.
		changeShareStateIntent.putExtra(changeShareStateIntent_key, shareType);
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				changeShareStateIntent);

	}
}
