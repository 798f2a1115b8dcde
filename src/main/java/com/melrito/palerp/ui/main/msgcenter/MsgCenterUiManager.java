/*
 * Drives the chat-session tab, a pull-to-refresh list of sessions with a header that holds a
 * network-error bar and a search entry. init() first fills the list from the local store on a
 * background task. Then onShow, onResume, onRefresh and onMessage request the list from the server
 * with code 300. The handler swaps the new list into the adapter, restores the scroll position,
 * toggles the empty warning and saves the list locally. The sessionListLoaded flag is shared
 * between the cache task and the handler, so a late cache load cannot overwrite server data. The
 * same handler also processes version-check replies (206), and scrollToItem steps through sessions
 * that have unread messages.
 */
package com.melrito.palerp.ui.main.msgcenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.main.BaseUiManager;
import com.melrito.palerp.ui.main.msgcenter.adapter.ChatMessAdapter;
import com.melrito.palerp.util.app.AutoUpdate;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.NetUtil;
import com.melrito.palerp.util.app.SourceType;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.UpdateModel;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.FlipperLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterUiManager extends BaseUiManager implements
		View.OnClickListener, ChatMessAdapter.ItemOnClickListener,
		UpOrDownRefreshListView.IXListViewListener {
	private static MsgCenterUiManager instance;
	/**
	 * Holds the first visible row captured in onShow. It is restored after the next 300 reply, and
	 * -1 means there is nothing to restore.
	 */
	private int oldshowItem = -1;

	private MsgCenterUiManager() {
	}

	public static MsgCenterUiManager getInstance() {

		if (instance == null) {

			synchronized (MsgCenterUiManager.class) {

				if (instance == null) {
					instance = new MsgCenterUiManager();

				}
			}
		}
		return instance;
	}

	private UpOrDownRefreshListView mListView;

	private HttpHandler httpHandler;
	private AutoUpdate autoUpdate;
	private ChatMessAdapter mAdapter;
	private List<ImChatSessionModel> showlist = new ArrayList<ImChatSessionModel>();
	/**
	 * Set to true when a server list arrives. The cache task checks it and discards its result if
	 * the server won the race.
	 */
	private boolean sessionListLoaded = false;

	private View layout_search;
	private View topView;
	private View layout_netError;

	@Override
	public void onCreate() {
		super.onCreate();

		// Turns on the empty-list warning with the "暂无会话" text, which the handler later shows or
		// hides according to the list size.
		setWarnViewOpenOrClose(true);

		setWarnView(0, "暂无会话");

		setContentView(R.layout.main_layout_tabchat);
		// The handler is created before any request can be sent. findViewById() must run before
		// setListener() because layout_search is bound there.
		initHttpHandler();
		findViewById();
		setListener();
		init();
		L.d("msg.Center.onCreate");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.layout_search:
			toSearch();
			break;

		}
	}

	private void toSearch() {
		Intent i = new Intent(mActivity, MsgSearchChatMsgActivity.class);
		startActivity(i);
		AnimationUtil.rightIn(mActivity);
	}

	@Override
	public boolean onLongClick(ImChatSessionModel model) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only when currViewId is 1 does resuming reload the sessions and broadcast the
		// unread-count intent. The network bar is updated in every case.
		if (currViewId == 1) {
			http_get_Session_list();
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(
					new Intent("com.eltatro.oa.ui.main.httpunreadcount"));
		}

		netStateChange();
	}

	@Override
	public void onShow() {
		super.onShow();

		netStateChange();
		// Remembers the scroll position before reloading. It falls back to -1 if the list view is
		// not bound yet.
		oldshowItem = mListView != null ? mListView.getFirstVisiblePosition()
				: -1;
		http_get_Session_list();
		L.d("chatmess:", "UIManage:list.top onshow"
				+ mListView.getFirstVisiblePosition());
	}

	@Override
	protected void findViewById() {
		initTopBarSameView();
		mListView = (UpOrDownRefreshListView) findViewById(R.id.msg_listview);
		bar_title_name.setText("会话");

		// The header is inflated without a parent and added to the list, so it scrolls with the
		// rows. It also shifts list positions by getHeaderViewsCount(), which scrollToItem
		// corrects for.
		topView = getContext().getLayoutInflater().inflate(
				R.layout.oa_main_view_chat_topview, null);
		layout_netError = topView.findViewById(R.id.layout_netError);
		layout_search = topView.findViewById(R.id.layout_search);

		mListView.addHeaderView(topView);
	}

	@Override
	protected void setListener() {
		layout_search.setOnClickListener(this);
	}

	@Override
	protected void init() {
		netStateChange();
		autoUpdate = new AutoUpdate(mActivity);
		mAdapter = new ChatMessAdapter(mActivity, showlist);
		mAdapter.setItemOnClickListener(this);
		L.d("chatmess:",
				"UIManage:mListView.setAdapter "
						+ mListView.getFirstVisiblePosition());
		// Only pull-down refresh is enabled, so onRefresh is the only listener callback that fires
		// and onLoadMore stays empty.
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		sessionListLoaded = false;
		new AsyncTask<String, String, String>() {
			private List<ImChatSessionModel> modelList;

			@Override
			protected String doInBackground(String... params) {
				// Runs off the UI thread and reads the sessions saved for the current enterprise
				// user key.
				modelList = AppStore
						.getMsgList(SysApp.getApp().getKeyEntUser());
				L.d("AppStore", "List<ChatSessionModel>.size:"
						+ modelList.size());
				return null;
			};

			@Override
			protected void onPostExecute(String str) {
				// Skips the cached data if the server reply has already been applied.
				if (sessionListLoaded) {
					return;
				}
				showlist.clear();
				showlist.addAll(modelList);
				mAdapter.notifyDataSetChanged(showlist);
				// The warning is hidden only when the cache had sessions. An empty cache leaves
				// the warning as it was.
				if (showlist != null && showlist.size() > 0 ) {
					hideWarn();
				}
				
			}

		}.execute("");

	}

	// 获取会话列表
	private void http_get_Session_list() {
		// When offline, no request is sent and only the pull-refresh spinner is stopped.
		if (!NetUtil.isNetConnected(mActivity)) {
			mListView.stopRefresh();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mySession", "");
			// Records the first visible row as the starting point that scrollToItem searches
			// forward from.
			nowPosition = mListView.getFirstVisiblePosition();
			L.d("chatmess:",
					"UIManage:list.top before getlist"
							+ mListView.getFirstVisiblePosition());
			AsyncHttpTask.execute(httpHandler, params, 300);
		}
	}

	@Override
	protected void initHttpHandler() {
		httpHandler = new HttpHandler(mActivity) { // 请求服务端操作

			@Override
			public void handleMessage(Message msg) {

				try {
					// Version-check responses (206) and the update dialog's "下次" (205, which
					// carries no reply) skip the base handling. All other responses pass through
					// it first.
					if (206 != msg.arg1 && 205 != msg.arg1)
						super.handleMessage(msg);

					String result = getResult(msg);
					String error = getError(msg);
					if ("".equals(error) && result != null) {

						switch (msg.arg1) {

						case 206:// 检查版本更新
							Gson gson = new Gson();
							UpdateModel model = gson.fromJson(result,
									UpdateModel.class);

							// A checkResult of "2" shows the forced-update dialog. A result of "1"
							// stores the model under the "updateModel" setting and offers an
							// optional update. Any other value reports that the app is already
							// current. The dialog title falls back to "版本更新" when the version is
							// empty.
							String checkResult = autoUpdate
									.checkServerAndClientVersion(model);
							String updates = model.getUpdates();
							if ("2".equals(checkResult)) {
								autoUpdate.showMustUpdateDialog(
										TextUtils.isEmpty(model.getVersion()) ? "版本更新"
												: "最新版本:"
														+ model.getVersion(),
										"您的客户端版本过低，为保证正常使用，请您升级客户端到最新版本<br/>"
												+ "本次升级内容：<br/>" + updates);
							} else if ("1".equals(checkResult)) {

								AppStore.putSettingValue(mActivity,
										"updateModel",
										new Gson().toJson(model));
								autoUpdate
										.showUpdateDialogByStart(
												TextUtils.isEmpty(model
														.getVersion()) ? "版本更新"
														: "最新版本:"
																+ model.getVersion(),
												"本次升级内容：<br/>" + updates,
												httpHandler);

							} else {
								mActivity.showShortMessage("已经是最新版本无需升级");
							}

							break;

						case 300: // 获取会话列表
							L.d("chatmess:",
									"UIManage:list.top notifybefore before stopRefersh"
											+ mListView
													.getFirstVisiblePosition());
							// The list swap happens before sessionListLoaded is set, and the
							// setSelection logic relies on the adapter already holding tempList.
							mActivity.hideNoBgLoadingDlg();
							mListView.stopRefresh();
							L.d("chatmess:", "UIManage:list.top notifybefore"
									+ mListView.getFirstVisiblePosition());
							List<ImChatSessionModel> tempList = GsonUtil
									.getChatSessionModelList(result);
							mAdapter.notifyDataSetChanged(tempList);
							sessionListLoaded = true;
							// For example, with oldshowItem 5, a reply of 8 sessions jumps to row
							// 5, while a reply of 4 does not move the list. In both cases the
							// value is reset to -1.
							if(oldshowItem!=-1&&tempList.size()>oldshowItem){
								mListView.setSelection(oldshowItem);
							}
							oldshowItem=-1;
							L.d("chatmess:", "UIManage:list.top notifyafter"
									+ mListView.getFirstVisiblePosition());
							if (tempList.size() == 0) {
								showWarn();
							} else {
								hideWarn();
							}
							// A failure to save is only logged, and the list already on screen
							// stays as it is.
							try {
								AppStore.saveMsgListAndClearData(tempList,
										SysApp.getApp().getKeyEntUser());
							} catch (Exception e2) {
								e2.printStackTrace();
								L.d("AppStore", "saveError");
							}

							break;

						}
					} else {
						// On an error reply, both dialogs and the refresh spinner are stopped so
						// the list is not left loading.
						mActivity.hideLoadingDlg();
						mActivity.hideNoBgLoadingDlg();
						mListView.stopRefresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
	}

	@Override
	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// A pull refresh first asks for the unread count and then reloads the sessions.
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(
				new Intent("com.eltatro.oa.ui.main.httpunreadcount"));
		http_get_Session_list();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(ImChatSessionModel model) {
		startInfoActivity(model);
	}

	private void startInfoActivity(final ImChatSessionModel model) {

		// If SourceTypeUtil cannot route the session to a screen, the user is offered an app
		// update. The adapter is redrawn in both cases.
		if (!SourceTypeUtil.SourceToIntent(model, mActivity)) // 不可以正常跳转activity
		{
			checkIsToUpdata();
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断其是否需要更新
	 */
	private void checkIsToUpdata() {

		// 直接提示更新APP
		showUpadteDialog();

	}

	/**
	 * 删除会话记录
	 * 
	 * @param id
	 *            要删除会话列表id(两人之间)
	 */
	public void http_set_session_del(String id, String sourceType) {

		Map<String, String> params = new HashMap<String, String>();
		boolean isGroup = false;
		// A sourceType that matches any entry in SourceType.Chat_Group marks a group, which is
		// deleted by source type. Other sessions are deleted by id. sourceType must not be null,
		// because equals is called on it.
		for (int i = 0; i < SourceType.Chat_Group.length; i++) {
			if (sourceType.equals(SourceType.Chat_Group[i])) {
				isGroup = true;
				break;
			}
		}
		if (isGroup) {
			params.put("delGroupSourceType", sourceType);
		} else {
			params.put("delId", id);
		}
		AsyncHttpTask.execute(httpHandler, params, 301);

	}

	/**
	 * 显示升级提示
	 */
	private void showUpadteDialog() {
		ChooseRemindDialog appDialog = new ChooseRemindDialog(mActivity,
				R.style.MyDialogStyleTop, "",
				"当前版本过低无法处理此消息，是否升级到最新版本", "是", "否") {

			// 重写派生类的确定按钮点击事件处理函数
			@Override
			public void doBtn1Click() {
				dismiss();
				// "是" starts a version check that reports back through this manager's handler.
				autoUpdate.checkVersionToUpdate(httpHandler);
			}

			@Override
			public void doBtn2Click() {
				dismiss();
			}
		};
		appDialog.show();
	}

	@Override
	public void netStateChange() {
		// layout_netError is null until findViewById() runs. Once bound, the bar is visible only
		// while there is no connection.
		if (layout_netError != null) {
			layout_netError
					.setVisibility(NetUtil.isNetConnected(getContext()) ? View.GONE
							: View.VISIBLE);
		}
	}

	public void onMessage() {
		netStateChange();
		// A new message reloads the list only when currViewId is 1.
		if (currViewId == 1) {
			http_get_Session_list();
		}
	}

	@Override
	public void updateMessageCount() {
		netStateChange();
	}

	/**
	 * Index into the adapter data of the last row that scrollToItem reached. The next search
	 * starts strictly after it.
	 */
	private int nowPosition = -1;

	public void scrollToItem() {
		try {
			int position = -1;
			if (mAdapter == null || mAdapter.getmList() == null
					|| mAdapter.getmList().size() <= 0) {
			} else {
				// Finds the first session after nowPosition with an unread count above zero. An
				// empty or unparsable count is treated as 0.
				for (int i = 0; i < mAdapter.getmList().size(); i++) {
					ImChatSessionModel model = mAdapter.getmList().get(i);
					if (model != null) {
						String num = model.getUnReadCount();
						int unread = 0;
						try {
							unread = TextUtils.isEmpty(num) ? 0 : Integer
									.valueOf(num);
						} catch (Exception e) {
							unread = 0;
							e.printStackTrace();
						}
						L.d(model.getContent() + "--UnRead:" + num + "--noPS:"
								+ nowPosition);
						if (unread > 0 && i > nowPosition) {
							position = i;
							break;
						}
					}
				}
			}
			// For example, with one header row, nowPosition 3 and a match at index 5, the list
			// scrolls to list position 6. If 5 + 1 were not below getCount(), it would scroll to 5
			// instead.
			if (position != -1 && position < mAdapter.getmList().size()) {
				nowPosition = position;

				if (nowPosition + mListView.getHeaderViewsCount() < mListView
						.getCount()) {
					mListView.smoothScrollToPositionFromTop(nowPosition
							+ mListView.getHeaderViewsCount(), 0);
				} else {
					mListView.smoothScrollToPositionFromTop(nowPosition, 0);
				}
			} else if (position == -1) {
				// When no unread session follows nowPosition, the list scrolls back to the top and
				// the search baseline is reset to 0.
				nowPosition = 0;
				mListView.smoothScrollToPositionFromTop(nowPosition, 0);
			}
			L.d("scrollToItem:" + nowPosition);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
