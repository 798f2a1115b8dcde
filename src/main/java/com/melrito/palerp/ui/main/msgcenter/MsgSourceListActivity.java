/*
 * Shows the chat sessions of one group source type, given by the "SourceType" intent extra, as
 * loaded from the server. Every request goes through AsyncHttpTask with the shared httpHandler,
 * whose handleMessage branches on msg.arg1: 300 fills the list, 301 reloads it after a delete, and
 * 206 is parsed as version information. The list reloads on each onResume and on pull-to-refresh,
 * and both also broadcast a request to refresh the unread count. Opening a session that
 * SourceTypeUtil cannot handle offers an upgrade through AutoUpdate.
 */
package com.melrito.palerp.ui.main.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.main.msgcenter.adapter.ChatMessAdapter;
import com.melrito.palerp.util.app.AutoUpdate;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.SourceType;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.UpdateModel;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSourceListActivity extends BaseActivity implements
		View.OnClickListener, UpOrDownRefreshListView.IXListViewListener, ChatMessAdapter.ItemOnClickListener {

	private UpOrDownRefreshListView mListView;
	private ChatMessAdapter mAdapter;

	/*
	 * 接受数据来源
	 */
	private String sourceType;
	/**
	 * Shared by every request and by AutoUpdate's dialogs; its handleMessage is the one place
	 * replies are processed.
	 */
	private HttpHandler httpHandler;
	private AutoUpdate autoUpdate;

	/**
	 * Backing list given to ChatMessAdapter at creation; loaded rows reach the adapter through its
	 * notifyDataSetChanged(list) call.
	 */
	private List<ImChatSessionModel> showlist = new ArrayList<ImChatSessionModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_main_view_chat_sourcelist);
		initHttpHandler();
		findViewById();
		setListener();
		init();
	}

	private void initHttpHandler() {
		httpHandler = new HttpHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// Any exception while handling a reply is caught and printed, so a malformed reply
				// only loses that one update.
				try {
					// The update dialog's "下次" (205) carries no reply, so it skips the base
					// handling and its "server timeout" toast.
					if (205 != msg.arg1)
						super.handleMessage(msg);
					String result = getResult(msg);
					String error = getError(msg);
					// The branches run only for an empty error and a non-null result; any other
					// reply just hides both loading dialogs and stops the pull-refresh spinner.
					if ("".equals(error) && result != null) {
						switch (msg.arg1) {
						case 206: {
							// 更新信息
							Gson gson = new Gson();
							UpdateModel model = gson.fromJson(result,
									UpdateModel.class);
							String checkResult = autoUpdate
									.checkServerAndClientVersion(model);
							// 更新内容
							String updates = model.getUpdates();
							// "2" forces an upgrade and "1" offers one, after saving the model as
							// JSON under the "updateModel" setting and passing httpHandler so the
							// dialog's replies come back here; any other result reports the app is
							// current.
							if ("2".equals(checkResult)) {
								// 强制更新，不更新不能用
								autoUpdate.showMustUpdateDialog(
										TextUtils.isEmpty(model.getVersion()) ? "版本更新"
												: "最新版本:"
														+ model.getVersion(),
										"您的客户端版本过低，为保证正常使用，请您升级客户端到最新版本<br/>本次升级内容：<br/>"
												+ updates);

							} else if ("1".equals(checkResult)) {
								// 弹出提示框更新
								AppStore.putSettingValue(MsgSourceListActivity.this, "updateModel",
										new Gson().toJson(model));
								autoUpdate.showUpdateDialogByStart(
										TextUtils.isEmpty(model.getVersion()) ? "版本更新"
												: "最新版本:"
														+ model.getVersion(),
										"本次升级内容：<br/>" + updates, httpHandler);
							} else {
								showShortMessage("已经是最新版本无需升级");
							}
						}
							break;
						case 300:// 获取数据
							// Spinners stop before the data is replaced; an empty list shows the
							// no-data warning, otherwise the warning is hidden.
							hideNoBgLoadingDlg();
							mListView.stopRefresh();
							List<ImChatSessionModel> tempList = GsonUtil.getChatSessionModelList(result);
							mAdapter.notifyDataSetChanged(tempList);
							
							if(tempList.size() == 0){
								showWarn(
									R.drawable.rizhi_zwnricn,
									getString(R.string.http_nodata));
							}else{
								hideWarn();
							}
							break;
						case 301: // 某个会话删除完成
							// After a delete the whole list is fetched again rather than edited
							// locally, and the unread count is asked to refresh.
							http_get_Session_list();
							// 刷新未读消息条数
							LocalBroadcastManager
									.getInstance(MsgSourceListActivity.this)
									.sendBroadcast(
											new Intent(
													"com.eltatro.oa.ui.main.httpunreadcount"));
							break;
						}
					} else {
						hideLoadingDlg();
						hideNoBgLoadingDlg();
						mListView.stopRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViewById() {
		mListView = (UpOrDownRefreshListView) findViewById(R.id.msg_listview);
		title_name = (TextView) findViewById(R.id.title_name);
		btn_back = (ImageView) findViewById(R.id.btn_back);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		sourceType = getIntent().getStringExtra("SourceType");

		// The extra must be present, since a missing one makes equals throw; an unknown type
		// leaves the layout's title text unchanged.
		if (sourceType.equals("AM_ApproveInfo_Group")) {
			title_name.setText("审批");
		} else if (sourceType.equals("Atd_CheckData_Group")) {
			title_name.setText("考勤");
		} else if (sourceType.equals("DOC_Flow_Group")) {
			title_name.setText("文档");
		} else if (sourceType.equals("Prj_Project_Group")) {
			title_name.setText("项目");
		} else if (sourceType.equals("TM_Task_Group")) {
			title_name.setText("任务");
		} else if (sourceType.equals("NM_Notice_Group")) {
			title_name.setText("公告");
		} else if (sourceType.equals("Rpt_ReportInfo_Group")) {
			title_name.setText("工作汇报");
		} else if (sourceType.equals("CRM_Group")) {
			title_name.setText("CRM");
		} else if (sourceType.equals("Vte_Vote_Group")) {
			title_name.setText("投票");
		} else if (sourceType.equals("CI_CheckIn_Group")) {
			title_name.setText("签到");
		} else if (sourceType.equals("ImWxGroupMsg_Group")) {
			title_name.setText("微信会话");
		}

		autoUpdate = new AutoUpdate(this);
		mAdapter = new ChatMessAdapter(this, showlist, true);
		mAdapter.setItemOnClickListener(this);
		// Only pull-down refresh is enabled, so onLoadMore has nothing to do and the list is a
		// single page.
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

	}

	/**
	 * Reloads on every resume, including the first one after onCreate, which is why init fetches
	 * nothing itself.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 加载数据
		http_get_Session_list();
		// 刷新未读消息条数
		LocalBroadcastManager.getInstance(MsgSourceListActivity.this)
				.sendBroadcast(
						new Intent("com.eltatro.oa.ui.main.httpunreadcount"));

	}

	@Override
	protected void clickBar(View v) {
	}

	@Override
	public void onClick(ImChatSessionModel model) {
		startInfoActivity(model);
	}

	/**
	 * Returns true to consume long presses without taking any action.
	 */
	@Override
	public boolean onLongClick(ImChatSessionModel entity) {
		return true;
	}

		
	/**
	 * A false return means this client cannot handle the session type, so the user is offered an
	 * upgrade.
	 */
	private void startInfoActivity(ImChatSessionModel model) {
		if (!SourceTypeUtil.SourceToIntent(model, MsgSourceListActivity.this)) {
			checkIsToUpdata();
		}
	}

	/**
	 * 检测是否需要更新
	 */
	private void checkIsToUpdata() {
		showUpadteDialog();
	}

	private void showUpadteDialog() {
		ChooseRemindDialog appDialog = new ChooseRemindDialog(this,
				R.style.MyDialogStyleTop, "",
				"当前版本过低无法处理此消息，是否升级到最新版本", "是", "否") {
			@Override
			public void doBtn2Click() {
				dismiss();
			}

			// Choosing "是" starts a version check with httpHandler, so its reply lands in
			// handleMessage.
			@Override
			public void doBtn1Click() {
				dismiss();
				autoUpdate.checkVersionToUpdate(httpHandler);
			}
		};
		appDialog.show();
	}

	@Override
	public void onRefresh() {
		LocalBroadcastManager.getInstance(MsgSourceListActivity.this)
				.sendBroadcast(
						new Intent("com.eltatro.oa.ui.main.httpunreadcount"));
		http_get_Session_list();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Asks for every session of this screen's source type; the reply arrives under request code
	 * 300.
	 */
	private void http_get_Session_list() {
		// 加载页面
		Map<String, String> params = new HashMap<String, String>();
		params.put("chatSessionGroupSourceType", sourceType);
		AsyncHttpTask.execute(httpHandler, params, 300);

	}

	/*
	 * http_删除一个会话
	 * 
	 * @param id 会话ID
	 */
	public void http_set_session_del(String id, String sourceType) {
		// The parameter sourceType, not the field, picks the mode: if it matches an entry of
		// SourceType.Chat_Group the whole group is deleted through delGroupSourceType and id is
		// ignored, otherwise only delId is sent. For example, sourceType equal to Chat_Group[0]
		// sends just delGroupSourceType with that value.
		Map<String, String> params = new HashMap<String, String>();

		boolean isgroup = false;
		for (int i = 0; i < SourceType.Chat_Group.length; i++) {
			if (sourceType.equals(SourceType.Chat_Group[i])) {
				isgroup = true;
				break;
			}
		}
		if (isgroup) {
			params.put("delGroupSourceType", sourceType);
		} else {
			params.put("delId", id);
		}
		// Completion comes back as code 301, which reloads the list.
		AsyncHttpTask.execute(httpHandler, params, 301);

	}

}
