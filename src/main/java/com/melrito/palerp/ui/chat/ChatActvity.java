/*
 * Runs a one-to-one chat screen. Startup shows the conversation cached in AppStore, then asks the
 * server for history pages through onRefresh. Each outgoing message is added to the list at once
 * with a sending status and stored in sendMap under a random UUID. The HTTP handler (text) or
 * onCallBack (voice, image, file) later finds it by that UUID and marks it sent or failed. Pushes
 * from the same peer trigger an unread fetch or a recall. Files, shared text or a forwarded
 * message passed in the intent go out only after a history page loads successfully.
 */
package com.melrito.palerp.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.chat.adapter.MessAdapter;
import com.melrito.palerp.ui.chat.util.FormtoEntId;
import com.melrito.palerp.ui.chat.util.SendBarManager;
import com.melrito.palerp.ui.chat.util.SendMsgManager;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.chat.ImFileModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogListModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogListModelForDB;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 个人会话
 *
 */
public class ChatActvity extends BaseChatActivity implements View.OnClickListener, SendBarManager.SendBarManagerLisnter, UpOrDownRefreshListView.IXListViewListener, MessAdapter.MessAdapterListener, SendMsgManager.SendMsgManagerLisnter {
    /**
     * Action of the local broadcast that Receiver listens for; any such broadcast finishes this
     * screen unless it is already finishing.
     */
    public static final String FINISH = "com.eltatro.oa.chatactivity.finish";
    /**
     * Shared with SendBarManager and MessAdapter, and stopped in both onStop and onDestroy if it
     * is still playing.
     */
    private TalkVoice voice;

    private UpOrDownRefreshListView mListView;
    private MessAdapter mAdapter;
    private SendBarManager sendBarManager;

    //待发送至会话绑定文件集合 FileModels
    private List<FileModels> fileMode_list = new ArrayList<FileModels>();

    //聊天记录列表 获取参数
    private String userId;//对方的userid
    /**
     * Taken first from the cached record in onPostExecute, then from every 318 response, and
     * passed to every AppStore save, so saves made before either of those run pass a null id.
     */
    private String ChatSessionId;//会话ID
    /**
     * Number of history pages already loaded, sent as pageIdx; it grows only on a successful 318
     * response, so the first request sends 0 and its response is handled as page 1.
     */
    private int pageIndex = 0;
    /**
     * A response with fewer rows than this means no older history, and pull-down refresh is
     * switched off.
     */
    private int pageSize = 10;
    /**
     * Optional text from the intent; when present, the top bar shows it and btn_send sends it as a
     * text message, as many times as it is tapped.
     */
    private String sendTxtTop;

    //发送消息特征码和消息model绑定 在http 请求成功后取出消息model 使用
    private HashMap<String, ImMsgLogModel> sendMap = new HashMap<String, ImMsgLogModel>();

    private SendMsgManager sendMsgManager;
    private UserModel userDetailModel;// 对方的用户信息
    /**
     * Keeps the first onResume from fetching unread messages, because init already starts a full
     * page load.
     */
    private boolean isFrist = true;

    private Receiver receiver;

    /**
     * Set from isSysChat(userId); enables the report menu and the scan of unread messages for the
     * finish marker.
     */
    private boolean isSys = false;

    private LinearLayout layout_send;
    private TextView tv_sendTxt;
    private Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's chat-activity registry is cleared before this screen adds itself; onDestroy
        // removes it again.
        SysApp.getApp().clearAllChatActivity();
        SysApp.getApp().addChatActivity(this);
        setContentView(R.layout.chat_activity);
        // Views and listeners must exist before init, which uses title_name, mListView and the
        // send bar.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);//返回按钮
        title_name = (TextView) findViewById(R.id.title_name);
        mListView = (UpOrDownRefreshListView) findViewById(R.id.mess_list);

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right action-bar button is hidden, and clickBar does nothing for it.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_chatgroup);

        layout_send = (LinearLayout) findViewById(R.id.layout_send);
        tv_sendTxt = (TextView) findViewById(R.id.tv_sendTxt);
        btn_send = (Button) findViewById(R.id.btn_send);

    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void init() {
        voice = new TalkVoice();

        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        sendTxtTop = getIntent().getStringExtra("sendTxtTop");
        title_name.setText(userName);

        String fileListJosn = getIntent().getStringExtra("fileMode_list");
        shareSendMsgText = getIntent().getStringExtra("shareSendMsgText");

        // The parsed file list is only stored here; it is sent after the next successful page
        // load, in the 318 branch.
        if (!TextUtils.isEmpty(fileListJosn)) {//文件列表
            List<FileModels> tempList = GsonUtil.getFileModelsList(fileListJosn);
            fileMode_list.clear();
            fileMode_list.addAll(tempList);
        }
        String strModel = getIntent().getStringExtra("MsgModel");
        if (!TextUtils.isEmpty(strModel)) {
            // Parsed into the inherited forward field, which the 318 branch hands to SendWardMsg
            // after a page load.
            imMsgLogModel_Forward = GsonUtil.getGson().fromJson(strModel, ImMsgLogModel.class);
        }


        sendBarManager = new SendBarManager();
        sendBarManager.initBar(this, voice, this);
        // Uses the inherited userModel and the chat type; its send results come back through
        // onCallBack.
        sendMsgManager = new SendMsgManager(this, userModel, userId, SendMsgManager.type_chat);
        sendMsgManager.setSendMsgManagerLisnter(this);
        mAdapter = new MessAdapter(this, voice);
        mAdapter.setMessAdapterListener(this);

        // Only pull-down is active: it calls onRefresh to load the next older page, while
        // onLoadMore stays empty.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        mListView.setIsTopAutoLoad(true);
        mListView.setXListViewListener(this);
        // Sends request 320; its response replaces the title from the intent with the name the
        // server returns.
        ContactGetFriendInfo();
        initBoradcast();

        // The cache is read off the main thread; onPostExecute runs on the main thread and calls
        // onRefresh whether or not a cache was found, so page 1 is always requested.
        new AsyncTask<String, String, ImMsgLogListModelForDB>() {
            @Override
            protected ImMsgLogListModelForDB doInBackground(String... params) {
                ImMsgLogListModelForDB imMsgLogListModelForDB = AppStore.getChatMsgListOne(SysApp.getApp().getKeyEntUser(), userId);
                return imMsgLogListModelForDB;
            }

            @Override
            protected void onPostExecute(ImMsgLogListModelForDB imMsgLogListModelForDB) {
                if (imMsgLogListModelForDB != null) {
                    ChatSessionId = imMsgLogListModelForDB.getChatSessionId();
                    List<ImMsgLogModel> messTemp = imMsgLogListModelForDB.getImMsgLogModelList();
                    L.d("AppStore", "List<ImMsgLogModel>.size:" + messTemp.size());
                    mAdapter.notifyAppendDataHeadSetChanged(messTemp);
                    checkWarn("赶快开始聊天吧");
                    // Selecting the last position scrolls to the newest message.
                    mListView.setSelection(mAdapter.getCount());
                }
                onRefresh();//拉取最新数据
            }
        }.execute("");


        //是否是系统会话
        isSys = isSysChat(userId);
        // Adds two menu entries; onMenuClick sends the first to toReportList and the second to
        // sending "CBB ?" as text.
        if (isSys) {
            List<String> strings = new ArrayList<>();
            strings.add("查看报表");
            strings.add("更新报表");
            sendBarManager.initMenu(strings, true);
        }

        // A "from" extra equal to 1717 opens the report list as soon as init runs.
        if (getIntent().getIntExtra("from", 0) == 1717) {
            toReportList();
        }

        if (TextUtils.isEmpty(sendTxtTop)) {
            layout_send.setVisibility(View.GONE);
        } else {
            layout_send.setVisibility(View.VISIBLE);
            tv_sendTxt.setText(sendTxtTop);
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach it;
     * onDestroy unregisters it.
     */
    private void initBoradcast() {
        receiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left to the send bar, and its return value decides whether the event
        // is consumed.
        return sendBarManager.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                onText(sendTxtTop);
                break;
            case R.id.btn_back:// 头部－返回
                finish();
                // The transition is set right after finish so it applies to the closing screen.
                AnimationUtil.LeftIn(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onText(String text) {
        ImMsgLogModel imMsgLogModel = new ImMsgLogModel();
        imMsgLogModel.setTextMsg(text, new Date(), MessAdapter.TYPE_SENDING);
        mAdapter.notifyAppendDataEndSetChanged(imMsgLogModel);
        mListView.setSelection(mAdapter.getCount());
        checkWarn("");
        String uuid = UUID.randomUUID().toString();
        imMsgLogModel.uuid = uuid;
        sendMap.put(uuid, imMsgLogModel);
        http_send_text_msg(text, uuid);
    }

    @Override
    public void onGroupText(String str) {

    }

    @Override
    public void onVoice(String filePath, long time) {
        ImMsgLogModel voiceMsg = new ImMsgLogModel();
        voiceMsg.setVoiceMsg(new Date(), MessAdapter.TYPE_SENDING, filePath, (int) time);
        mAdapter.notifyAppendDataEndSetChanged(voiceMsg);
        mListView.setSelection(mAdapter.getCount());
        checkWarn("");
        String uuid = UUID.randomUUID().toString();
        voiceMsg.uuid = uuid;
        sendMap.put(uuid, voiceMsg);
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

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /****************************************** HTTP 部分 **************************************/
    private void ContactGetFriendInfo() {
        // Writes the inherited params field, not a local map, then sends request 320 for the
        // peer's profile.
        params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("getUser", "");
        AsyncHttpTask.execute(httpHandler, params, 320);
    }

    //http 取聊天记录
    private void http_get_chat_mess_list() {
        // History page request, handled as 318; pageIdx is the number of pages already loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("msgLogUserId", userId);
        params.put("pageIdx", pageIndex + "");
        params.put("pageSize", pageSize + "");
        AsyncHttpTask.execute(httpHandler, params, 318);
    }

    //取得会话的历史消息 增量后取 HTTP
    private void http_get_unread_chat_mess_list() {
        // Request 319 asks only for unread messages from this peer; the handler adds them to the
        // end of the list.
        HashMap<String, String> params = new HashMap<>();
        params.put("unReadMsgUserId", userId);
        AsyncHttpTask.execute(httpHandler, params, 319);
    }


    // http 发送消息 文本消息
    private void http_send_text_msg(String text, String flag) {
        // params_obj carries the UUID, which case 310 reads back from msg.obj.
        HashMap<String, String> params = new HashMap<>();
        params.put("ToUserId", userId);
        params.put("Content", text);
        params.put("params_obj", flag);
        AsyncHttpTask.execute(httpHandler, params, 310);

    }

    /**
     * Dispatches on msg.arg1, the request code each sender passed. Success means an empty error
     * string and a non-null result. Any exception is logged, and only request 318 gets cleanup
     * (stopping the refresh).
     */
    public HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 319: {
                            ImMsgLogListModel unreadmodel = GsonUtil.getGson().fromJson(result, ImMsgLogListModel.class);
                            List<ImMsgLogModel> unreadmessTemp = unreadmodel.getImMsgLogModelList();
                            // Spaces are removed before comparing, so "CBB FINISHED" also matches;
                            // the break sends at most one report request per batch.
                            if (isSys && unreadmessTemp.size() > 0) {
                                for (int i = 0; i < unreadmessTemp.size(); i++) {
                                    if ("CBBFINISHED".equals(unreadmessTemp.get(i).getContent().replace(" ", ""))) {
                                        http_getreport();
                                        break;
                                    }
                                }
                            }

                            // New messages go to the end of the list and are added to the cache
                            // under the current session id.
                            if (unreadmessTemp.size() > 0) {
                                mAdapter.notifyAppendDataEndSetChanged(unreadmessTemp);
                                mListView.setSelection(mAdapter.getCount());
                                AppStore.saveChatMsgListOne(unreadmessTemp, SysApp.getApp().getKeyEntUser(), userId, ChatSessionId);
                            }
                        }
                        break;
                        case 310: {
                            // Sets the server's result as the message id only when it is
                            // non-empty; the updated row is then saved to the cache.
                            if (msg.obj != null) {
                                String uuid = (String) msg.obj;
                                ImMsgLogModel imMsgLogModel = sendMap.get(uuid);
                                if (imMsgLogModel != null) {
                                    imMsgLogModel.status = MessAdapter.TYPE_SUCCESS;
                                    if (!TextUtils.isEmpty(result)) {
                                        imMsgLogModel.setMsgId(result);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                List<ImMsgLogModel> messTemp1 = new ArrayList<ImMsgLogModel>();
                                messTemp1.add(imMsgLogModel);
                                AppStore.saveChatMsgListOne(messTemp1, SysApp.getApp().getKeyEntUser(), userId, ChatSessionId);

                            }
                        }
                        break;
                        case 318: {
                            // Incremented before use, so the first response sees 1: it clears the
                            // rows shown from the cache and puts the server page in their place.
                            pageIndex++;
                            ImMsgLogListModel model = GsonUtil.getGson().fromJson(result, ImMsgLogListModel.class);
                            ChatSessionId = model.getChatSessionId();
                            List<ImMsgLogModel> messTemp = model.getImMsgLogModelList();
                            if (pageIndex == 1) {
                                mAdapter.getShowList().clear();
                            }
                            mAdapter.notifyAppendDataHeadSetChanged(messTemp);
                            checkWarn("赶快开始聊天吧");
                            mListView.stopRefresh();
                            if (pageIndex == 1) {
                                mListView.setSelection(mAdapter.getCount());
                            } else {
                                // Older pages are put at the head, so selecting one past the
                                // number of added rows keeps the view near where the user was; for
                                // example, 10 added rows select position 11.
                                mListView.setSelection(messTemp.size() + 1);
                            }
                            if (messTemp.size() < pageSize) {
                                mListView.setPullRefreshEnable(false);
                            }

                            // Only one kind of pending send runs per page load, in this order:
                            // files, then shared text, then the forward. Each is cleared after use
                            // (the list, the text, or the forward field inside SendWardMsg), so it
                            // goes out only once, and a lower-priority kind waits for a later
                            // load.
                            if (fileMode_list != null && fileMode_list.size() > 0) {//文件选择列表 发送
                                for (int i = 0; i < fileMode_list.size(); i++) {
                                    FileModels fileModels = fileMode_list.get(i);
                                    // Files already on the server get a model filled from their
                                    // key, path, type and thumbnail, and are sent with
                                    // http_send_msg instead of sendMessage.
                                    if (fileModels.isFromHttp()) {//网络文件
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
                                        continue;
                                    }
                                    // Local files are routed by type string: "1" to onPic, "2" to
                                    // onVoice and anything else to onFile. A voice time that is
                                    // not numeric makes Long.valueOf throw, and the outer catch
                                    // handles it.
                                    if (fileModels.getFiletype().equals("1")) {//图片
                                        onPic(fileModels.getFilepath());
                                    } else if (fileModels.getFiletype().equals("2")) {//语音
                                        onVoice(fileModels.getFilepath(), Long.valueOf(fileModels.getVoiceTime()));
                                    } else {//文件
                                        onFile(fileModels.getFilepath());
                                    }
                                }
                                fileMode_list.clear();
                            } else if (!TextUtils.isEmpty(shareSendMsgText)) {
                                onText(shareSendMsgText);
                                shareSendMsgText = "";
                            } else if (imMsgLogModel_Forward != null) {
                                SendWardMsg(imMsgLogModel_Forward);
                            }

                            // Only page 1 is written, through the save-and-clear call; older pages
                            // are never cached.
                            if (pageIndex == 1) {//第一页 一次拉取，缓存到本地
                                AppStore.saveChatMsgListOneAndClearData(messTemp, SysApp.getApp().getKeyEntUser(), userId, ChatSessionId);
                            }
                        }
                        break;
                        case 320: {
                            // Closes the loading dialog and sets the title from the returned
                            // profile.
                            hideNoBgLoadingDlg();
                            userDetailModel = GsonUtil.getGson().fromJson(result, UserModel.class);
                            title_name.setText(userDetailModel.getName());
                        }
                        break;
                        case 615: {
                            hideNoBgLoadingDlg();
                            if (!TextUtils.isEmpty(result)) {
                                // Stored under "reportList" plus the own user id, the same key
                                // that toReportList checks.
                                setData("reportList" + userModel.getUserModel().getUserId(), result);
                            }
                        }
                        break;

                    }
                } else {//error
                    // A failed text send is marked failed, so tapping it reaches reSendMess. A
                    // failed page load leaves pageIndex as it was, so pulling again asks for the
                    // same page.
                    switch (msg.arg1) {
                        case 310: {
                            if (msg.obj != null) {
                                String uuid = (String) msg.obj;
                                ImMsgLogModel imMsgLogModel = sendMap.get(uuid);
                                if (imMsgLogModel != null) {
                                    imMsgLogModel.status = MessAdapter.TYPE_FAIL;//发送失败
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                        case 318: {
                            checkWarn("网络不通畅，无法获取聊天记录");
                            mListView.stopRefresh();

                        }
                        break;
                    }
                }

            } catch (Exception e) {
                L.d("ChatActvity", "handleMessage " + msg.arg1 + ": " + e);
                // A 318 failure can come after pageIndex was incremented; only the spinner and the
                // adapter are reset here.
                if (msg.arg1 == 318) {
                    mListView.stopRefresh();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 推送消息处理
     */
    @Override
    public boolean onMessage(PushMsgModel msg) {
        // A personal message from the open peer, matched after FormtoEntId converts the source id,
        // triggers an unread fetch and is consumed by returning true; anything else goes to the
        // base class.
        if (msg != null && "ImPerMsg".equals(msg.getSourceType())) {//推送 个人聊天消息
            if (userId.equals(FormtoEntId.getEntUserId(userModel, msg.getSourceId()))) {//是当前会话聊天的人的推送消息
                http_get_unread_chat_mess_list();
                return true;
            } else {
                return super.onMessage(msg);
            }

        } else if (msg != null && "ImRecallPerMsg".equals(msg.getSourceType())) {//撤回
            L.d("聊天撤回--Id:" + msg.getMsgId());
            if (userId.equals(FormtoEntId.getEntUserId(userModel, msg.getSourceId()))) {//是当前会话聊天的人的推送消息
                String msgId = msg.getMsgId();
                if (!TextUtils.isEmpty(msgId)) {
                    // A recall is applied only with a non-empty message id; otherwise the base
                    // class handles it.
                    mAdapter.notifyDataSetChangedBackMess(msgId);
                    return true;
                } else {
                    return super.onMessage(msg);
                }
            } else {
                return super.onMessage(msg);
            }

        } else {
            return super.onMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes fetch unread messages that arrived while the screen was hidden.
        if (!isFrist) {
            http_get_unread_chat_mess_list();
        }

        isFrist = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        if (voice != null && voice.isPlay()) {
            voice.stopPlaying();
        }
    }

    /**
     * Request 615; its response is stored as the report list.
     */
    private void http_getreport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("getMyReportsList", "");
        AsyncHttpTask.execute(httpHandler, params, 615);
    }

    //转发消息
    private void SendWardMsg(ImMsgLogModel imMsgLogModel) {
        if (imMsgLogModel == null)
            return;

        // Text is forwarded only when there is content and no file model. A message with empty
        // content and no file matches neither branch and stays in the forward field, so every
        // later page load tries it again.
        if (!TextUtils.isEmpty(imMsgLogModel.getContent()) && imMsgLogModel.getImFileModel() == null) {//有文本信息 且不是文件消息
            onText(imMsgLogModel.getContent());
            getIntent().removeExtra("MsgModel");
            imMsgLogModel_Forward = null;
        } else if (imMsgLogModel.getImFileModel() != null) {
            ImMsgLogModel fileMsg = new ImMsgLogModel();
            fileMsg.setFileMsg(new Date(), MessAdapter.TYPE_SENDING, "");
            String uuid = UUID.randomUUID().toString();
            fileMsg.uuid = uuid;
            ImFileModel imFileModel = fileMsg.getImFileModel();
            // The new model copies the original's file data through initMolde, while http_send_msg
            // gets the original getFileMode().
            imFileModel.initMolde(imMsgLogModel.getImFileModel());

            sendMap.put(uuid, fileMsg);
            mAdapter.changeMessToEnd(fileMsg);
            sendMsgManager.http_send_msg(imMsgLogModel.getFileMode(), fileMsg);
            // Both the text and the file branch drop the forward, from both the intent and the
            // field, so a later page load does not forward it again.
            getIntent().removeExtra("MsgModel");
            imMsgLogModel_Forward = null;
        }
    }

    private void checkWarn(String s) {
        // The hint s shows only when the list is empty; any row hides it, so the "" passed after
        // an append always results in hiding.
        List<ImMsgLogModel> showList = mAdapter.getShowList();
        if (showList.size() == 0) {
            showWarn(0, s);
        } else {
            hideWarn();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down and the initial load both come here; each call asks for the page after the
        // ones already loaded.
        http_get_chat_mess_list();
    }

    @Override
    public void onLoadMore() {

    }

    //消息状态点击监听
    @Override
    public void onItemClick(int type, ImMsgLogModel item) {
        // Type 1 is the only handled value; it resends a message.
        switch (type) {
            case 1://重发消息
                reSendMess(item);
                break;
            default:
                break;
        }
    }

    /**
     * 重新发送消息
     */
    private void reSendMess(ImMsgLogModel item) {
        // Text is resent over HTTP with its old UUID, so case 310 updates the same sendMap entry.
        // Types "1" to "4" go through SendMsgManager. Any other model keeps its status and is not
        // moved. Each resent row moves to the end of the list.
        if (!TextUtils.isEmpty(item.getContent())) {//文本
            item.status = MessAdapter.TYPE_SENDING;
            mAdapter.changeMessToEnd(item);
            http_send_text_msg(item.getContent(), item.uuid);
        } else if (item.getImFileModel() != null
                && (item.getImFileModel().getFileType().equals("3")
                || item.getImFileModel().getFileType().equals("4"))) {//文件
            item.status = MessAdapter.TYPE_SENDING;
            mAdapter.changeMessToEnd(item);
            sendMsgManager.sendMessage(item);
        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("1")) {//图片
            item.status = MessAdapter.TYPE_SENDING;
            mAdapter.changeMessToEnd(item);
            sendMsgManager.sendMessage(item);
        } else if (item.getImFileModel() != null && item.getImFileModel().getFileType().equals("2")) {//语音
            item.status = MessAdapter.TYPE_SENDING;
            mAdapter.changeMessToEnd(item);
            sendMsgManager.sendMessage(item);
        }
    }

    /**
     * 发送消息 成功或失败的回调
     */
    @Override
    public void onCallBack(ImMsgLogModel item, String warn, boolean isOk) {
        // The model is looked up by UUID, so the status change lands on the object the adapter
        // shows. Only successful sends copy the server id and are saved to the cache.
        ImMsgLogModel itemMsg = sendMap.get(item.uuid);
        if (isOk) {
            itemMsg.status = MessAdapter.TYPE_SUCCESS;
            itemMsg.setMsgId(item.getMsgId());
        } else {
            itemMsg.status = MessAdapter.TYPE_FAIL;//发送失败
        }
        mAdapter.notifyDataSetChanged();
        if (isOk) {
            List<ImMsgLogModel> messTemp1 = new ArrayList<ImMsgLogModel>();
            messTemp1.add(itemMsg);
            AppStore.saveChatMsgListOne(messTemp1, SysApp.getApp().getKeyEntUser(), userId, ChatSessionId);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the send bar first, whatever its request code.
        if (sendBarManager != null) {
            sendBarManager.onActivityResult(requestCode, resultCode, data);
        }

        // 5161606 is the request code toReportList uses; a non-empty msgCode sent back is sent as
        // a text message.
        if (requestCode == 5161606 && data != null) {
            String msgCode = data.getStringExtra("msgCode");
            if (!TextUtils.isEmpty(msgCode)) {
                onText(msgCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Voice, send bar, registry and receiver are released before the base class is destroyed.
        if (voice != null && voice.isPlay()) {
            voice.stopPlaying();
        }
        sendBarManager.onDestroy();
        SysApp.getApp().removeChatActivity(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onDo(int type, Object object) {
        // Type 1 scrolls to the newest message; other types are ignored.
        if (type == 1) {
            mListView.setSelection(mAdapter.getCount());
        }
    }

    @Override
    public void onMenuClick(View view) {
        if (R.id.chat_menu_tv1 == view.getId()) {
            toReportList();
        } else if (R.id.chat_menu_tv2 == view.getId()) {
            onText("CBB ?");
        }

    }

    private void toReportList() {
        // With no stored report list, it shows a loading dialog and sends "CBB ?". The list is
        // stored only when an unread batch containing the finish marker triggers request 615, so
        // the user has to open the menu again to see it.
        if (TextUtils.isEmpty(getData("reportList" + userModel.getUserModel().getUserId()))) {
            showShortMessage("您的报表还没有获取,正在为您获取。。。");
            showNoBgLoadingDlg();
            onText("CBB ?");
        } else {
            startActivityForResult(new Intent(this, ReportlListActivity.class), 5161606);
        }
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {

        }

    }

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early if the screen is already finishing, so finish is not called twice.
            if (isFinishing())
                return;
            String action = intent.getAction();
            if (FINISH.equals(action)) {
                finish();
            }
        }
    }

}
