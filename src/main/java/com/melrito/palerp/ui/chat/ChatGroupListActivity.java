/*
 * Shows the user's group chats in a pull-to-refresh list and opens a tapped group either directly
 * or, when the page is used to pick a share target, after a confirmation dialog. The list is
 * fetched again on every onResume and every pull-down refresh. The shared httpHandler parses each
 * reply, shows or hides the search header and ends the refresh animation. When the extra
 * "hideRight" is true, the add button is hidden and the file list or forwarded message extras are
 * kept in inherited fields, so that item taps and the search page can pass them on. The search
 * page is started for a result, and an OK result closes this page as well.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.GroupAdapter;
import com.melrito.palerp.ui.choose.ChooseMemberNewMainActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.chat.GroupListModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.PullToRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类功能描述：我的群聊列表界面
 */
public class ChatGroupListActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshListView.OnUpRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mListView;
    private GroupAdapter mAdapter;
    /**
     * Empty list given to GroupAdapter in init; this class never adds to it itself, and fetched
     * data reaches the adapter through notifyDataSetChanged(tempList).
     */
    private List<GroupListModel> showList = new ArrayList<GroupListModel>();
    /**
     * Header row added above the list items, which is why onItemClick offsets ListView positions
     * by the header count.
     */
    private View listTopView;
    /**
     * True when the caller asked to pick a target group for a file list or a forwarded message; it
     * hides the add button and turns item taps into confirmed sends.
     */
    private boolean hideRight;
    private View layout_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_group_list);
        // Views must be looked up before listeners are attached, and init needs mListView and
        // layout_right2 to exist.
        findViewById();
        setListener();
        init();
    }

    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Shows the right action bar button with an add icon and no text; init hides it again in
        // hideRight mode.
        initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_add);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我的群聊");
        mListView = (PullToRefreshListView) findViewById(R.id.chatgroup_listview);
        listTopView = getLayoutInflater().inflate(R.layout.oa_action_layout_search_bottom, null);
        layout_search = listTopView.findViewById(R.id.layout_search);
        // The search entry stays hidden until a list request returns at least one group.
        layout_search.setVisibility(View.GONE);
        mListView.addHeaderView(listTopView);
    }

    protected void setListener() {
        btn_back.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        layout_search.setOnClickListener(this);
    }

    /**
     * Sends "myGroups" with an empty value; 316 is the request id the handler reads back from
     * msg.arg1 to choose its branch.
     */
    public void http_get_group_list() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myGroups", "");
        AsyncHttpTask.execute(httpHandler, params, 316);
    }


    /**
     * A reply counts as successful only when the error text is exactly empty and a result body
     * exists.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String errStr = getError(msg);
                if ("".equals(errStr) && result != null) {
                    switch (msg.arg1) {
                        case 316:
                            List<GroupListModel> tempList = GsonUtil.getGroupListModelList(result);
                            // With zero groups, or a null parse, the search header is hidden, and
                            // with one or more groups it is shown; in both cases the adapter still
                            // receives tempList.
                            if (tempList != null && tempList.size() > 0) {
                                layout_search.setVisibility(View.VISIBLE);
                            } else {
                                layout_search.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged(tempList);
                            mListView.onRefreshComplete();
                            break;
                    }
                } else {
                    // On failure the refresh is still ended, so the pull-down header does not keep
                    // spinning.
                    mListView.onRefreshComplete();

                }
            } catch (Exception e) {
                // Any exception while parsing or updating the list also ends the refresh and shows
                // a short "failed to get group chat list" toast.
                e.printStackTrace();
                mListView.onRefreshComplete();
                Toast.makeText(ChatGroupListActivity.this, "获取群聊列表失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.btn_right:
                // Opens the member chooser in type 1 with friend choice shown and the title "start
                // group chat", the same call clickBar makes.
                Intent intent = new Intent(this, ChooseMemberNewMainActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("isShowFriendChoose", true);
                intent.putExtra("title", "发起群聊");
                startActivity(intent);
                AnimationUtil.rightIn(this);
                break;
            case R.id.layout_search:
                intent = new Intent(this, ChatGroupListSearchActivity.class);
                // Passes the adapter's current list as JSON so the search page can filter locally
                // without a new request; the share extras go along unchanged.
                intent.putExtra("listData", GsonUtil.getGson().toJson(mAdapter.getList()));
                intent.putExtra("hideRight", hideRight);
                intent.putExtra("fileMode_list", fileMode_docList);
                intent.putExtra("shareSendMsgText", getIntent().getStringExtra("shareSendMsgText"));
                intent.putExtra("MsgModel", str_ImMsgLogModel_forward);
                // 161744 is the request code that onActivityResult matches.
                startActivityForResult(intent, 161744);
                AnimationUtil.rightIn(this);
                break;
            default:
                break;
        }
    }

    protected void init() {
        // The share extras are read only in hideRight mode; otherwise this method does not set
        // them, and item taps open the chat directly.
        hideRight = getIntent().getBooleanExtra("hideRight", false);
        if (hideRight) {
            layout_right2.setVisibility(View.GONE);
            fileMode_docList = getIntent().getStringExtra("fileMode_list");
            str_ImMsgLogModel_forward = getIntent().getStringExtra("MsgModel");
        }

        mAdapter = new GroupAdapter(this, showList);
        mListView.setAdapter(mAdapter);
        // Only shows the loading header; the request itself is started by onResume, which runs
        // after onCreate.
        mListView.showTopLoading();
        mListView.setOnRefreshListener(this);
    }

    public void onRefresh() {
        http_get_group_list();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the page, so the list reflects groups created or changed
        // elsewhere.
        http_get_group_list();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Turns the ListView position into an adapter index by subtracting the header count; e.g.
        // with one header, position 1 selects item 0, while tapping the header gives -1 and is
        // ignored.
        if (mAdapter.getCount() > 0 && mAdapter.getCount() > position- mListView.getHeaderViewsCount() && position- mListView.getHeaderViewsCount() >= 0) {
            final GroupListModel model = mAdapter.getItem(position - mListView.getHeaderViewsCount());
            // File-share mode takes priority: confirming opens the chosen group chat with the file
            // list and any share text, then closes this page; cancelling only closes the dialog.
            if (hideRight && !TextUtils.isEmpty(fileMode_docList)) {
                ChooseRemindDialog rmdDlg = new ChooseRemindDialog(this,
                        R.style.oa_MyDialogStyleTop, "请确认", "您确定要发送到" + model.getName(),
                        "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListActivity.this, ChatGroupActvity.class);
                        intent.putExtra("groupId", "" + model.getId());
                        intent.putExtra("fileMode_list", fileMode_docList);
                        intent.putExtra("shareSendMsgText", getIntent().getStringExtra("shareSendMsgText"));
                        startActivity(intent);
                        finish();
                        dismiss();
                    }

                    @Override
                    public void doBtn2Click() {
                        super.doBtn2Click();
                        dismiss();
                    }
                };
                rmdDlg.show();
            } else if (hideRight && !TextUtils.isEmpty(str_ImMsgLogModel_forward)) {
                ChooseRemindDialog rmdDlg = new ChooseRemindDialog(this,
                        R.style.oa_MyDialogStyleTop, "请确认", "您确定要发送到" + model.getName(),
                        "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Intent intent = new Intent();
                        intent.setClass(ChatGroupListActivity.this, ChatGroupActvity.class);
                        intent.putExtra("groupId", "" + model.getId());
                        intent.putExtra("MsgModel", str_ImMsgLogModel_forward);
                        startActivity(intent);
                        finish();
                        dismiss();
                    }

                    @Override
                    public void doBtn2Click() {
                        super.doBtn2Click();
                        dismiss();
                    }
                };
                rmdDlg.show();
            } else {
                // Normal mode opens the chat at once and closes this list.
                Intent intent = new Intent();
                intent.setClass(this, ChatGroupActvity.class);
                intent.putExtra("groupId", "" + model.getId());
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void clickBar(View view) {
        // The right layout handled here is the one that init hides in hideRight mode.
        if (view.getId() == R.id.layout_right2) {
            Intent intent = new Intent(this, ChooseMemberNewMainActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("isShowFriendChoose", true);
            intent.putExtra("title", "发起群聊");
            startActivity(intent);
            AnimationUtil.rightIn(this);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the search page matters; that page sets it after opening a chat in
        // normal mode, so this page closes behind it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 161744:
                    finish();//搜索页已选中群聊,本页一并关闭
                    break;
            }
        }
    }
}
