/*
 * Shows a group chat's details: its name, its members, and the mute and show-name switches. init
 * draws any detail JSON passed in the intent at once, then fetches a fresh copy with request 314.
 * initViewData redraws the screen from groupDetailModel each time that model is set. The mute
 * switch sends request 317 and holds the requested value in httpselience until the reply arrives.
 * The show-name switch is stored only on the device, under a per-group key. Both requests share
 * one HttpHandler that routes replies by msg.arg1 and shows a failure toast on any exception.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.chat.adapter.ChatGroupInfoAdapter;
import com.melrito.palerp.ui.chat.adapter.ChatGroupInfoListAdapter;
import com.melrito.palerp.ui.choose.ChooseMemberNewMainActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.chat.GroupDetailModel;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatGroupInfoActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {
	private ListView mGridView;
	private ChatGroupInfoListAdapter mAdapter;
	private TextView tv_groupname;
	private GroupDetailModel groupDetailModel;
	/** 群id */
	private String groupId;
	ImChatSessionModel model;
	/**群消息标识id*/
	private String ChatSessionId;

	private View layout_data;
	private LinearLayout lly_group_name;
	private ImageView iv_group_msg_remind,iv_group_msg_showname,iv_group_msg_istop;
	private View layout_top;
	private Button btn_exit;
	/**
	 * Holds the value sent with the latest mute request. The 317 reply applies this value instead
	 * of reading the response body.
	 */
	private boolean httpselience = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_group_info);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		layout_data = findViewById(R.id.layout_data);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		tv_groupname = (TextView) findViewById(R.id.tv_groupname);
		iv_group_msg_remind = (ImageView) findViewById(R.id.iv_group_msg_remind);
		iv_group_msg_showname = (ImageView) findViewById(R.id.iv_group_msg_showname);
		iv_group_msg_istop = (ImageView) findViewById(R.id.iv_group_msg_istop);
		layout_top = findViewById(R.id.layout_top);
		mGridView = (ListView) findViewById(R.id.listView1);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		lly_group_name= (LinearLayout) findViewById(R.id.lly_group_name);
		title_name.setText("群聊详情");

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		iv_group_msg_remind.setOnClickListener(this);
		iv_group_msg_showname.setOnClickListener(this);
		iv_group_msg_istop.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		lly_group_name.setOnClickListener(this);

	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		String groupDetail = intent.getStringExtra("groupDetail");

		// The intent's detail is optional. When it is present it fills the screen before the
		// network reply, which later replaces it.
		if (!TextUtils.isEmpty(groupDetail)) {
			groupDetailModel = GsonUtil.getGroupDetailModel(groupDetail);
		}
		List<UserModel> showList = new ArrayList<UserModel>();
		mAdapter = new ChatGroupInfoListAdapter(this, showList);
		mGridView.setAdapter(mAdapter);
		mAdapter.setPublicClickByTypeListener(this);
		// initViewData reads groupDetailModel without a null check, so it is only called once a
		// model exists.
		if (groupDetailModel != null) {
			initViewData();
		}
		http_get_group_info(groupId);
		showNoBgLoadingDlg();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_group_msg_remind:
			// The tap is ignored until some detail has loaded, because the new value is the
			// inverse of the current one; for example, a group with isSilence false sends
			// isSilience=true.
			if (groupDetailModel != null) {
				showNoBgLoadingDlg();
				boolean isSilence = groupDetailModel.isIsSilence();
				httpselience = !isSilence;
				http_set_issilience(groupId, httpselience);
			}
			break;
		case R.id.iv_group_msg_showname:
			// The setting is stored per group as a string that defaults to "true". Boolean.valueOf
			// turns any value other than a case-insensitive "true" into false. Each tap writes the
			// opposite value and swaps the icon at once, with no request.
			if (Boolean.valueOf(AppStore.getSettingValue(this, "Chat_Group_" + groupId, "true"))) {
				AppStore.putSettingValue(this, "Chat_Group_" + groupId, "false");
				iv_group_msg_showname.setBackgroundResource(R.drawable.chat_group_btn_remind_close);
			}else{
				AppStore.putSettingValue(this, "Chat_Group_" + groupId, "true");
				iv_group_msg_showname.setBackgroundResource(R.drawable.chat_group_btn_remind_open);
			}
			break;

		case R.id.btn_exit:
			showNoBgLoadingDlg();
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the top bar only when a session model is present, and picks its icon from isIsTop.
	 */
	protected void initModel() {
		if (model != null) {
			layout_top.setVisibility(View.VISIBLE);
			if (model.isIsTop()) {
				iv_group_msg_istop
						.setBackgroundResource(R.drawable.chat_group_btn_remind_open);
			} else {
				iv_group_msg_istop
						.setBackgroundResource(R.drawable.chat_group_btn_remind_close);
			}

		} else {
			layout_top.setVisibility(View.GONE);
		}
	}

	private void http_set_issilience(String groupId, boolean isSilience) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId);
		// The flag is sent as the text "true" or "false" under the key spelled isSilience.
		params.put("isSilience", isSilience + "");
		AsyncHttpTask.execute(httpHandler, params, 317);
	}

	private void http_get_group_info(String groupId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("detailGroupId", groupId);
		AsyncHttpTask.execute(httpHandler, params, 314);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// Any reply other than an empty error string with a non-null result only hides the
				// loading dialog, without a toast.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 314:
						hideNoBgLoadingDlg();
						// The fresh detail replaces any detail passed in the intent. If parsing
						// gives null, the previous model is kept and the catch reports the failure.
						GroupDetailModel detail = GsonUtil.getGroupDetailModel(result);
						if (detail == null) {
							throw new IllegalStateException("empty group detail");
						}
						groupDetailModel = detail;
						initViewData();
						break;
					case 317:
						hideNoBgLoadingDlg();
						// Only the local model and the icon change here. The reply body is not
						// read, so the screen shows the value that was requested.
						if (groupDetailModel != null) {
							groupDetailModel.setIsSilence(httpselience);
						}
						setSilence(httpselience);
						break;
					}
				} else {
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
				hideNoBgLoadingDlg();
				Toast.makeText(ChatGroupInfoActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Members are listed with the vice list first and the main list after it, then handed to the
	 * adapter as a new list. addAll throws if either list is null; during a 314 reply that goes to
	 * the catch and its toast.
	 */
	private void initViewData() {
		layout_data.setVisibility(View.VISIBLE);
		tv_groupname.setText(groupDetailModel.getName());
		boolean isSilence = groupDetailModel.isIsSilence();
		setSilence(isSilence);
		boolean isShowYourName = Boolean.valueOf(AppStore.getSettingValue(
				ChatGroupInfoActivity.this, "Chat_Group_" + groupId, "true"));
		iv_group_msg_showname.setBackgroundResource(isShowYourName ? R.drawable.chat_group_btn_remind_open : R.drawable.chat_group_btn_remind_close);
		// Each time details are drawn, the exit button is hidden and the name row is made
		// unclickable.
		btn_exit.setVisibility(View.GONE);
		lly_group_name.setClickable(false);
		List<UserModel> list = new ArrayList<UserModel>();
		list.addAll(groupDetailModel.getGroupUserViceList());
		list.addAll(groupDetailModel.getGroupUserMainList());
		mAdapter.notifyDataSetChanged(list);
	}

	@Override
	protected void clickBar(View view) {

	}

	@Override
	public <T> void onClick(int type, T model, View view) {

	}

	/**
	 * Maps item types to actions: 1 opens the member chooser for this group, 2 shows the loading
	 * dialog, and 3 opens a one-to-one chat with the tapped user. Both launches use request code
	 * 3.
	 */
	class AdapterClickListener implements ChatGroupInfoAdapter.OnClickByTypeListener {

		@Override
		public void OnClickByType(int type, UserModel model) {
			switch (type) {
			case 1:
				Intent addIntent = new Intent(ChatGroupInfoActivity.this,
						ChooseMemberNewMainActivity.class);
				List<UserModel> commonList = mAdapter.getList();
				addIntent.putExtra("isShowFriendChoose", true);
				ArrayList<UserModel> userList = new ArrayList<UserModel>();
				// The current members go to the chooser as a JSON array under
				// friendChooseModelByJson, and the group id is wrapped in an ID under "id".
				userList.addAll(commonList);

				ID id = new ID();
				id.setId(groupId);
				addIntent.putExtra("id", id);
				addIntent.putExtra("type", 1);
				addIntent.putExtra("friendChooseModelByJson",
						GsonUtil.getGson().toJson(userList));

				startActivityForResult(addIntent, 3);
				break;
			case 2:
				showNoBgLoadingDlg();
				break;
			case 3:
				Intent intent = new Intent();
				String userId = model.getId();
				intent.putExtra("userId", model.getId());
				intent.putExtra("userName", model.getName());
				intent.setClass(ChatGroupInfoActivity.this, ChatActvity.class);

				startActivityForResult(intent, 3);

				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Starts the push service through SysApp on every call, which includes initViewData and the
	 * 317 reply. A true value shows chat_group_btn_remind_open and false shows the close drawable.
	 */
	private void setSilence(boolean isSilence){
		SysApp.getApp().getjPush().Start(getApplicationContext());
		if (isSilence) {
			iv_group_msg_remind.setBackgroundResource(R.drawable.chat_group_btn_remind_open);
		} else {
			iv_group_msg_remind.setBackgroundResource(R.drawable.chat_group_btn_remind_close);
		}
	}

}
