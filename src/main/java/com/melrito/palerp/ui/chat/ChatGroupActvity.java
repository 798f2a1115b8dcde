/*
 * Runs the screen for one group conversation. On start it shows the locally stored history from a
 * background task, then requests server pages through pull-to-refresh; push messages and each
 * later resume fetch unread messages, which are appended at the end. Outgoing text, voice, image
 * and file messages are shown at once with a sending status and kept in sendMap under a random
 * UUID. The HTTP handler (for text) or the SendMsgManager callback (for media) finds the message
 * by that UUID, sets its final status and stores it. Files, text or a forwarded message handed in
 * through the intent are sent after the first server page arrives, and a local broadcast carrying
 * GROUPFINSH closes the screen.
 */
package com.melrito.palerp.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.blacklist.BlackListActivity;
import com.melrito.palerp.ui.chat.adapter.MessAdapter;
import com.melrito.palerp.ui.chat.util.SendBarManager;
import com.melrito.palerp.ui.chat.util.SendMsgManager;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.chat.ImFileModel;
import com.melrito.palerp.util.doman.chat.ImGroupDetailSimpleModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogListModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogListModelForDB;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatGroupActvity extends BaseChatActivity implements View.OnClickListener, SendBarManager.SendBarManagerLisnter, UpOrDownRefreshListView.IXListViewListener, MessAdapter.MessAdapterListener, SendMsgManager.SendMsgManagerLisnter{
	/**
	 * Any local broadcast with this action finishes the screen while it is registered, which is
	 * from initBroadcast until onDestroy.
	 */
	public static final String GROUPFINSH = "com.eltatro.oa.chatgroup.finish";

	private UpOrDownRefreshListView mListView;
	private MessAdapter mAdapter;
	private SendBarManager sendBarManager;
	private SendMsgManager sendMsgManager;
	private View layout_isouttime,rly_menu;
	/**
	 * Filled from the cached list or from each server page, and passed to every AppStore save and
	 * to the group info screen.
	 */
	private String ChatSessionId;
	
	private ImGroupDetailSimpleModel groupDetailModel;
	private TalkVoice voice;
	/**
	 * Holds files passed in through the intent. They are sent once after the first server page and
	 * then cleared, so later pages do not send them again.
	 */
	private List<FileModels> fileMode_list = new ArrayList<FileModels>();
	
	private String groupId; //群组Id
	/**
	 * Counts the pages already received. A request sends the current value, so the first request
	 * asks for pageIdx 0, and the 304 branch increments it before use.
	 */
	private int pageIndex = 0;// 聊天记录页码
	private int pageSize = 10;// 聊天记录每页长度
	
	private PopupWindow topPop;
	private View view_pop;
	
	/**
	 * Lets the asynchronous send results find the model shown in the list so its status can be
	 * updated.
	 */
	private HashMap<String, ImMsgLogModel> sendMap = new HashMap<String, ImMsgLogModel>();//待发送完成的消息列表

	BroadcastReceiver chatGroupReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores the broadcast while the screen is already finishing, so finish is not called
			// twice.
			if (!isFinishing()) {
				String action = intent.getAction();
				if (GROUPFINSH.equals(action)) {
					finish();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the app-level group chat registry before adding this instance; onDestroy removes
		// it again.
		SysApp.getApp().clearAllChatGroupActivity();
		SysApp.getApp().addChatGroupActivity(this);
		setContentView(R.layout.chat_activity_group);
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		layout_isouttime = findViewById(R.id.layout_isouttime);
		rly_menu = findViewById(R.id.rly_menu);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		mListView = (UpOrDownRefreshListView) findViewById(R.id.mess_list);
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the right bar item; a click on it reaches clickBar, which opens the popup menu.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_more);
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
	}
	protected void init() {
		voice = new TalkVoice();
		groupId = getIntent().getStringExtra("groupId");
		String groupName = getIntent().getStringExtra("groupName");
		String fileListJosn = getIntent().getStringExtra("fileMode_list"); //从外部带过来的图片或者文件
		shareSendMsgText = getIntent().getStringExtra("shareSendMsgText"); //从文本中带过来的内容进行发送
		// A non-empty JSON list replaces the pending files; an empty or missing extra leaves the
		// list empty.
		if(!TextUtils.isEmpty(fileListJosn)){
			List<FileModels> tempList = GsonUtil.getFileModelsList(fileListJosn);
			fileMode_list.clear();
			fileMode_list.addAll(tempList);
		}
		String strModel = getIntent().getStringExtra("MsgModel");
		// A forwarded message is kept until the first server page arrives, and SendWardMsg then
		// sends and clears it.
		if(!TextUtils.isEmpty(strModel)){
			imMsgLogModel_Forward = GsonUtil.getGson().fromJson(strModel, ImMsgLogModel.class);
		}
		title_name.setText(groupName);
		
		sendBarManager = new SendBarManager();
		sendBarManager.initBar(this, voice, this);
		
		sendMsgManager = new SendMsgManager(this, userModel, groupId, SendMsgManager.type_group);
		sendMsgManager.setSendMsgManagerLisnter(ChatGroupActvity.this);
		
		
		mAdapter = new MessAdapter(this, voice);
		//是否显示名称
		mAdapter.setShowName(Boolean.valueOf(AppStore.getSettingValue(this, "Chat_Group_"+groupId, "true")));
		mAdapter.setMessAdapterListener(this);
		
		// 关闭上拉加载更多，开启下拉刷新
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);

		
		// The reply comes back as code 314 and sets the title and the send bar hint.
		http_get_group_info(groupId);//获取群组信息
		
		initBroadcast();
		
		// Reads the cached list off the main thread so the screen can show something before the
		// network answers.
		new AsyncTask<String, String, ImMsgLogListModelForDB>() {

			@Override
			protected ImMsgLogListModelForDB doInBackground(String... params) {
				ImMsgLogListModelForDB imMsgLogListModelForDB = AppStore.getChatMsgListGroup(SysApp.getApp().getKeyEntUser(), groupId);
				return imMsgLogListModelForDB;
			}

			@Override
			protected void onPostExecute(ImMsgLogListModelForDB imMsgLogListModelForDB) {
				if(imMsgLogListModelForDB!=null){
					ChatSessionId = imMsgLogListModelForDB.getChatSessionId();
					List<ImMsgLogModel> messTemp = imMsgLogListModelForDB.getImMsgLogModelList();
					L.d("AppStore", "group--List<ImMsgLogModel>.size:"+messTemp.size());
					// Cached messages go at the head, then the list is scrolled to the bottom, the
					// newest end.
					mAdapter.notifyAppendDataHeadSetChanged(messTemp);
					checkWarn("赶快开始聊天吧");
					mListView.setSelection(mAdapter.getCount());
				}
				// Always runs, even without a cache, so that server page 0 follows; when it
				// arrives it clears these cached entries and replaces them.
				onRefresh();
			}
		}.execute("");
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(voice!=null&&voice.isPlay()){
			voice.stopPlaying();
		}
	}

	/**
	 * 注册关闭页面的广播
	 */
	private void initBroadcast() {
		LocalBroadcastManager.getInstance(this).registerReceiver(chatGroupReceiver, new IntentFilter(GROUPFINSH));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes every touch to the send bar, which decides whether the event is consumed.
		return sendBarManager.onTouchEvent(event);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
			
		case R.id.btn_right: //群组详情
			Intent intent = new Intent(ChatGroupActvity.this, ChatGroupInfoActivity.class);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onText(String text) {
		sendText(text);
	}
	private void sendText(String text) {
		ImMsgLogModel imMsgLogModel = new ImMsgLogModel();
		// Appended at once with a sending status, before any network call, so the user sees the
		// message right away.
		imMsgLogModel.setTextMsg(text, new Date(), MessAdapter.TYPE_SENDING);
		mAdapter.notifyAppendDataEndSetChanged(imMsgLogModel);
		mListView.setSelection(mAdapter.getCount());
		// The list now has at least this message, so the empty-list hint is hidden.
		checkWarn("");
		String uuid = UUID.randomUUID().toString();
		imMsgLogModel.uuid = uuid;
		// The uuid also goes into the request as params_obj, and the 306 branch of httpHandler
		// casts msg.obj back to the key it looks up here.
		sendMap.put(uuid, imMsgLogModel);
		http_send_group_text_msg(text,uuid);
	}

	@Override
	public void onVoice(String filePath, long time) {
		ImMsgLogModel voiceMsg = new ImMsgLogModel();
		// The recording length is narrowed from long to int for the model.
		voiceMsg.setVoiceMsg(new Date(), MessAdapter.TYPE_SENDING, filePath,(int)time);
		mAdapter.notifyAppendDataEndSetChanged(voiceMsg);
		mListView.setSelection(mAdapter.getCount());
		checkWarn("");
		String uuid = UUID.randomUUID().toString();
		voiceMsg.uuid = uuid;
		sendMap.put(uuid, voiceMsg);
		// Media messages go through SendMsgManager, whose result arrives in onCallBack with the
		// same uuid.
		sendMsgManager.sendMessage(voiceMsg);
	}
	@Override
	public void onPic(String filePath) {
		ImMsgLogModel imageMsg = new ImMsgLogModel();
		imageMsg.setImageMsg(new Date(), MessAdapter.TYPE_SENDING, filePath);
		mAdapter.notifyAppendDataEndSetChanged(imageMsg);
		mListView.setSelection(mAdapter.getCount());
		checkWarn("");
		String uuid = UUID.randomUUID().toString();
		imageMsg.uuid = uuid;
		sendMap.put(uuid, imageMsg);
		sendMsgManager.sendMessage(imageMsg);
	}
	@Override
	public void onFile(String filePath) {
		ImMsgLogModel fileMsg = new ImMsgLogModel();
		fileMsg.setFileMsg(new Date(), MessAdapter.TYPE_SENDING, filePath);
		mAdapter.notifyAppendDataEndSetChanged(fileMsg);
		mListView.setSelection(mAdapter.getCount());
		checkWarn("");
		String uuid = UUID.randomUUID().toString();
		fileMsg.uuid = uuid;
		sendMap.put(uuid, fileMsg);
		sendMsgManager.sendMessage(fileMsg);
	}
	/********************************************** http **********************************************/
	/**
	 * 获取群聊天记录
	 */
	private void http_get_chat_group_mess_list(){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("msgLogGroupId", groupId);
		params.put("pageIdx", pageIndex+"");
		params.put("pageSize", pageSize+"");
		// The request code 304 selects the history branch of httpHandler.
		AsyncHttpTask.execute(httpHandler, params, 304);
	}
	private void http_get_unread_chat_group_mess_list(){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("unReadMsgGroupId", groupId);
		AsyncHttpTask.execute(httpHandler, params, 305);
	}
	private void http_send_group_text_msg(String text,String flag){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("GroupId", groupId);
		params.put("Content", text);
		params.put("params_obj", flag);
		AsyncHttpTask.execute(httpHandler, params, 306);
	}
	/**
	 * 获取群信息
	 */
	private void http_get_group_info(String groupId){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("detailSimpleGroupId", groupId);
		AsyncHttpTask.execute(httpHandler, params, 314);
	}
	
	@Override
	public boolean onMessage(PushMsgModel msg) {
		boolean flag = true;
		L.d("onMessage", msg.toString());
		if(msg!=null && ("ImGroupMsg".equals(msg.getSourceType()) || "ImWxGroupMsg".equals(msg.getSourceType()))){
			if(groupId.equals(msg.getSourceId())){
				http_get_unread_chat_group_mess_list();
			}else {
				flag = super.onMessage(msg);
			}
		}else if(msg!=null && "ImRecallGroupMsg".equals(msg.getSourceType())){
			L.d("聊天撤回--Id:"+msg.getMsgId());
			if(groupId.equals(msg.getSourceId())){
				String msgId = msg.getMsgId();
				if(!TextUtils.isEmpty(msgId)){
					mAdapter.notifyDataSetChangedBackMess(msgId);
				}else{
					flag = super.onMessage(msg);
				}
			}else {
				flag = super.onMessage(msg);
			}
		}else{
			flag = super.onMessage(msg);
		}
		return flag;
	}
	
	/**
	 * The first onResume follows init, which already requests the history and the group info, so
	 * only later resumes refresh them.
	 */
	private boolean isFrist =  true;
	@Override
	protected void onResume() {
		super.onResume();
		if(!isFrist){
			http_get_unread_chat_group_mess_list();
			http_get_group_info(groupId);
		}
		isFrist = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		//是否显示名称
		if(mAdapter!=null && mAdapter.isShowName()!=Boolean.valueOf(AppStore.getSettingValue(this, "Chat_Group_"+groupId, "true"))){
			mAdapter.setShowName(Boolean.valueOf(AppStore.getSettingValue(this, "Chat_Group_"+groupId, "true")));
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 群组加入黑名单
	 */
	private void Http_blackadd() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId);
		params.put("blockUser", "");
		// The reply is code 322, which marks the group's external user as blocked and closes the
		// screen.
		AsyncHttpTask.execute(httpHandler, params ,322);
	}
	
	public HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(android.os.Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				
				// A reply counts as success only when the error text is empty and a result body
				// exists; anything else goes to the failure switch.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 304:
						// Incremented first, so the first reply sees 1. On that page the list,
						// including any cached entries, is cleared and replaced, and the view
						// scrolls to the bottom. Older pages are put at the head, and the view
						// jumps to messTemp.size()+1; for example, 10 older messages give position
						// 11.
						pageIndex++; 
						ImMsgLogListModel model = GsonUtil.getGson().fromJson(result, ImMsgLogListModel.class);
						List<ImMsgLogModel> messTemp = model.getImMsgLogModelList();
						ChatSessionId = model.getChatSessionId();
						if(pageIndex==1){//第一页，先清空列表
							mAdapter.getShowList().clear();
						}
						mAdapter.notifyAppendDataHeadSetChanged(messTemp);
						checkWarn("赶快开始聊天吧");
						mListView.stopRefresh();
						if(pageIndex == 1){//第一页刷新时，自动滚到到最底部
							mListView.setSelection(mAdapter.getCount());
						}else{
							mListView.setSelection(messTemp.size()+1);
						}
						// A short page means there is nothing older. For example, 7 messages with
						// pageSize 10 turn off pull-to-refresh.
						if(messTemp.size()<pageSize){
							mListView.setPullRefreshEnable(false);
						}

						// Only one kind of pending share is sent per reply because of the else-if
						// chain, and each kind is cleared after sending so later pages skip it.
						if(fileMode_list!=null && fileMode_list.size()>0){
							for (int i = 0; i < fileMode_list.size(); i++) {
								FileModels fileModels = fileMode_list.get(i);
								// A file already on the server reuses its key and paths, skips the
								// local upload path and is sent through http_send_msg.
								if(fileModels.isFromHttp()){ //已在服务器上的文件，直接发送消息
									ImMsgLogModel fileMsg = new ImMsgLogModel();
									fileMsg.setFileMsg(new Date(), MessAdapter.TYPE_SENDING, "");
									String uuid = UUID.randomUUID().toString();
									fileMsg.uuid = uuid;
									ImFileModel imFileModel = fileMsg.getImFileModel();
									imFileModel.setFileKey(fileModels.getFilekey());
									imFileModel.setFilePath(fileModels.getFilepath());
									imFileModel.setFileType(fileModels.getFiletype());
									imFileModel.setThumbnailFilePath(fileModels.getThumbnailfilepath());
									sendMap.put(uuid, fileMsg);
									mAdapter.changeMessToEnd(fileMsg);
									sendMsgManager.http_send_msg(fileModels, fileMsg);
								}else{//本地文件，按类型走普通发送流程
									// Type "1" goes to onPic and type "2" to onVoice; any other
									// type goes to onFile. A voice time that is not numeric makes
									// Long.valueOf throw, and the catch below handles it.
									if(fileModels.getFiletype().equals("1")){
										onPic(fileModels.getFilepath());
									}else if(fileModels.getFiletype().equals("2")){
										onVoice(fileModels.getFilepath(), Long.valueOf(fileModels.getVoiceTime()));
									}else{
										onFile(fileModels.getFilepath());
									}
								}
							}
							fileMode_list.clear();
						}else if(!TextUtils.isEmpty(shareSendMsgText)){
							onText(shareSendMsgText);
							shareSendMsgText = "";
						}else if(imMsgLogModel_Forward!=null){
							SendWardMsg(imMsgLogModel_Forward);
						}
						if(pageIndex==1){
							// The first page replaces the stored list for this group, so the cache
							// holds the newest page.
							AppStore.saveChatMsgListGroupAndClearData(messTemp,SysApp.getApp().getKeyEntUser(),groupId,ChatSessionId);
						}
						break;
					case 305://获取未读消息
						ImMsgLogListModel logListModel = GsonUtil.getGson().fromJson(result, ImMsgLogListModel.class);
						List<ImMsgLogModel> unreadmessTemp = logListModel.getImMsgLogModelList();
						// Unread messages go at the end and are stored; an empty reply changes
						// nothing.
						if(unreadmessTemp.size() > 0) {
							mAdapter.notifyAppendDataEndSetChanged(unreadmessTemp);
							mListView.setSelection(mAdapter.getCount());
							AppStore.saveChatMsgListGroup(unreadmessTemp, SysApp.getApp().getKeyEntUser(), groupId, ChatSessionId);
						}
						break;
					case 306://群组文本发送
						if(msg.obj!=null){
							String uuid = (String)msg.obj;
							ImMsgLogModel imMsgLogModel = sendMap.get(uuid);
							if(imMsgLogModel!=null){
								imMsgLogModel.status = MessAdapter.TYPE_SUCCESS;
								// On success the response body, when it is not empty, becomes the
								// server message id of the sent text.
								if(!TextUtils.isEmpty(result)){
									imMsgLogModel.setMsgId(result);
								}
							}
							mAdapter.notifyDataSetChanged();

							List<ImMsgLogModel> messTemp1 = new ArrayList<ImMsgLogModel>();
							messTemp1.add(imMsgLogModel);
							AppStore.saveChatMsgListGroup(messTemp1, SysApp.getApp().getKeyEntUser(), groupId, ChatSessionId);
						}
						break;
					case 315://消息撤回
						if(msg.obj!=null){
							String uuid = (String)msg.obj;
							ImMsgLogModel imMsgLogModel = sendMap.get(uuid);
							if(imMsgLogModel!=null){
								// Marks the sent message as recalled, then stores the whole
								// visible list again.
								imMsgLogModel.setHasRecalled(true);
							}
							mAdapter.notifyDataSetChanged();

							List<ImMsgLogModel> messTemp1 = new ArrayList<ImMsgLogModel>();
							messTemp1.add(imMsgLogModel);
							AppStore.saveChatMsgListGroupAndClearData(mAdapter.getShowList(),SysApp.getApp().getKeyEntUser(),groupId,ChatSessionId);
						}
						break;
					case 314:
						groupDetailModel = GsonUtil.getGson().fromJson(result, ImGroupDetailSimpleModel.class);
						if(groupDetailModel!=null){
							// The title becomes the name, then the member count in brackets, then
							// "人".
							title_name.setText(groupDetailModel.getName()+"["+groupDetailModel.getMemberCount()+"]"+"人");
							// Blocked takes priority over a zero count of external users; when
							// neither holds, the hint is cleared.
							sendBarManager.setEditHintTxt(groupDetailModel.isWxUserBlocked()?"微信用户已被加入黑名单":groupDetailModel.getWxUserCount() == 0?"微信用户已取消关注":"");
						}
						break;

					case 322:
						groupDetailModel.setIsWxUserBlocked(true);
						sendBarManager.setEditHintTxt(groupDetailModel.isWxUserBlocked()?"微信用户已被加入黑名单":groupDetailModel.getWxUserCount() == 0?"微信用户已取消关注":"");
						showShortMessage("已加入黑名单");
						finishAndAnimation();
						break;
					}
				} else {
					switch (msg.arg1) {
					case 304:
						checkWarn("网络不通畅，无法获取聊天记录");
						mListView.stopRefresh();
						break;
					case 306://群组文本发送
						if(msg.obj!=null){
							String uuid = (String)msg.obj;
							ImMsgLogModel imMsgLogModel = sendMap.get(uuid);
							if(imMsgLogModel!=null){
								// A failed text stays in the list with a fail status and can be
								// resent through onItemClick type 1.
								imMsgLogModel.status = MessAdapter.TYPE_FAIL;
							}
							mAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
			} catch (Exception e) {
				L.d("ChatGroupActvity", "handleMessage " + msg.arg1 + ": " + e);
				// A reply that fails to parse would otherwise leave the pull-to-refresh spinner
				// running, so for code 304 it is stopped here.
				if(msg.arg1 == 304){
					mListView.stopRefresh();
					mAdapter.notifyDataSetChanged();
				}
			}
			
		};
	};
	
	/**
	 * A text forward is sent only when there is no file. A file forward reuses the existing server
	 * file. Both clear the extra and the field so later pages do not send them again.
	 */
	private void SendWardMsg(ImMsgLogModel imMsgLogModel) {
		if(imMsgLogModel!=null){
			// A forward with both text and a file takes the file branch, because the text branch
			// requires that there is no file.
			if(!TextUtils.isEmpty(imMsgLogModel.getContent())&&imMsgLogModel.getImFileModel()==null){
				onText(imMsgLogModel.getContent());
				getIntent().removeExtra("MsgModel");
				imMsgLogModel_Forward = null;
			}else if(imMsgLogModel.getImFileModel()!=null){
					ImMsgLogModel fileMsg = new ImMsgLogModel();
					fileMsg.setFileMsg(new Date(), MessAdapter.TYPE_SENDING, "");
					String uuid = UUID.randomUUID().toString();
					fileMsg.uuid = uuid;
					ImFileModel imFileModel = fileMsg.getImFileModel();
					// Copies the file data from the forwarded message, so the file is sent again
					// without a new upload.
					imFileModel.initMolde(imMsgLogModel.getImFileModel());
					sendMap.put(uuid, fileMsg);
					mAdapter.changeMessToEnd(fileMsg);
					sendMsgManager.http_send_msg(imMsgLogModel.getFileMode(), fileMsg);
					getIntent().removeExtra("MsgModel");
					imMsgLogModel_Forward = null;
				}
		}
	}

	private void checkWarn(String title){
		List<ImMsgLogModel> showList = mAdapter.getShowList();
		// The given hint shows only when the list is empty, so sends pass "" because they have
		// just added an item.
		if(showList.size() == 0){
			showWarn(0, title);
		}else{
			hideWarn();
		}
	}
	@Override
	public void onRefresh() {
		// Requests the page at the current pageIndex, which is the next older page after each
		// successful reply.
		http_get_chat_group_mess_list();
	}
	
	@Override
	public void onLoadMore() {
		
		
	}
	
	@Override
	public void onItemClick(int type, ImMsgLogModel item) {
		switch (type) {
		case 1:
			reSendMess(item);
			break;
			
		case 2:
			sendBarManager.setHide(false);
			sendBarManager.clickKeyboradBtn();
	        String str =  sendBarManager.getEditContent()+"@"+item.getUser().getName()+"\t";
	        sendBarManager.setEditContent(str);
			break;
		}
	}

	private void reSendMess(ImMsgLogModel item) {
		// Any message with text content is resent as text under its existing uuid, so the 306
		// reply updates that same entry. File types "3", "4", "1" and "2" go back through
		// SendMsgManager, and other types are left as they are.
		if(!TextUtils.isEmpty(item.getContent())){
			item.status = MessAdapter.TYPE_SENDING;
			mAdapter.changeMessToEnd(item);
			http_send_group_text_msg(item.getContent(), item.uuid);
		}else if(item.getImFileModel()!=null&&(item.getImFileModel().getFileType().equals("3")||item.getImFileModel().getFileType().equals("4"))){
			item.status = MessAdapter.TYPE_SENDING;
			mAdapter.changeMessToEnd(item);
			sendMsgManager.sendMessage(item);
		}else if(item.getImFileModel()!=null&&item.getImFileModel().getFileType().equals("1")){
			item.status = MessAdapter.TYPE_SENDING;
			mAdapter.changeMessToEnd(item);
			sendMsgManager.sendMessage(item);
		}else if(item.getImFileModel()!=null&&item.getImFileModel().getFileType().equals("2")){
			item.status = MessAdapter.TYPE_SENDING;
			mAdapter.changeMessToEnd(item);
			sendMsgManager.sendMessage(item);
		}
	}
	@Override
	public void onCallBack(ImMsgLogModel item, String warn,boolean isOk) {
		// Finds the shown model by uuid and copies the server message id to it on success. Only
		// successful sends are stored.
		ImMsgLogModel itemMsg = sendMap.get(item.uuid);
		if(isOk){
			itemMsg.status = MessAdapter.TYPE_SUCCESS; //设为发送成功
			itemMsg.setMsgId(item.getMsgId());
		}else{
			itemMsg.status = MessAdapter.TYPE_FAIL;
		}
		
		mAdapter.notifyDataSetChanged();
		if(isOk){
			List<ImMsgLogModel> messTemp1 = new ArrayList<ImMsgLogModel>();
			messTemp1.add(itemMsg);
			AppStore.saveChatMsgListGroup(messTemp1, SysApp.getApp().getKeyEntUser(), groupId, ChatSessionId);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(sendBarManager!=null){
			// Results from screens opened here, such as the member picker, are handled by the send
			// bar.
			sendBarManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		if(voice!=null&&voice.isPlay()){
			voice.stopPlaying();
		}
		// The receiver is set to null after unregistering, so it is unregistered only once.
		if(chatGroupReceiver!=null){
			LocalBroadcastManager.getInstance(this)
			.unregisterReceiver(chatGroupReceiver);
			chatGroupReceiver = null;
		}
		sendBarManager.onDestroy();
		SysApp.getApp().removeChatGroupActivity(this);
		super.onDestroy();
	}

	@Override
	public void onGroupText(String str) {
		// Typing a lone "@" opens the member list. The choice comes back through onActivityResult
		// to the send bar under REQUEST_CODE_GROUP.
		if(str != null && str.equals("@")){
			Intent intent = new Intent(ChatGroupActvity.this, ChatGroupUserListActivity.class);
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, SendBarManager.REQUEST_CODE_GROUP);
		}
	}
	@Override
	protected void clickBar(View view) {
		if(view.getId()==R.id.layout_right2){
			showPopChoose();
		}
	}

	@Override
	public void onDo(int type, Object object) {
		// Type 1 scrolls the list to the newest message.
		if(type == 1){
			mListView.setSelection(mAdapter.getCount());
		}
	}

	@Override
	public void onMenuClick(View view) {
		
	}
	
	/**
	 * 弹出菜单按钮点击
	 * @param v
	 */
	public void click(View v) {
		// Dismisses the popup before handling any button.
		if (topPop != null) {
			topPop.dismiss();
		}
		switch (v.getId()) {
		case R.id.popwindow_btn_1:
			Intent intent = new Intent(ChatGroupActvity.this, ChatGroupInfoActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("ChatSessionId", ChatSessionId);
			startActivity(intent);
			break;
		case R.id.popwindow_btn_2:
			// Blacklisting is offered only after the group info has loaded and the external user
			// is not yet blocked; otherwise the button opens the blacklist screen.
			if(groupDetailModel!=null && !groupDetailModel.isWxUserBlocked()){
				new ChooseRemindDialog(this, "", "确定加入黑名单？", "确定", "取消"){
					@Override
					public void doBtn1Click() {
						super.doBtn1Click();
						Http_blackadd();
					}
				}.show();
			}else{
				startActivity(BlackListActivity.class);
			}
			break;
		}
	}
	
	private void showPopChoose() {

		// The popup is inflated once and reused; its labels and visibility are set again on every
		// open.
		if (topPop == null) {
			view_pop = LayoutInflater.from(this).inflate(R.layout.public_layout_popwindows, null);
			topPop = new PopupWindow(view_pop, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		Button btn1 = (Button) view_pop.findViewById(R.id.popwindow_btn_1);
		btn1.setText("详情");
		btn1.setVisibility(View.VISIBLE);

		Button btn2 = (Button) view_pop.findViewById(R.id.popwindow_btn_2);
		btn2.setText(groupDetailModel!=null && !groupDetailModel.isWxUserBlocked()?"加入黑名单":"查看黑名单");
		// The second button is hidden only when the group info has loaded and isCanOps(1) is
		// false. While the info is missing it shows as "查看黑名单".
		if(groupDetailModel != null && !groupDetailModel.isCanOps(1)){
			btn2.setVisibility(View.GONE);
		}else{
			btn2.setVisibility(View.VISIBLE);
		}

		if (topPop.isShowing()) {
			topPop.dismiss();
		}
		topPop.setFocusable(true);
		topPop.setTouchable(true);
		// A non-null background lets the focusable popup close on outside touches and on back.
		topPop.setBackgroundDrawable(new BitmapDrawable());
		if (topPop.isShowing()) {
			topPop.dismiss();
		}
		topPop.showAsDropDown(layout_right2, 0, 0);
		// Scales the popup content up from zero height each time it opens.
		AnimationUtil.scaleYAnimation(view_pop, 0f, 1, 250, false, null, null);
	}

}
