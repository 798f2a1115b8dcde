/*
 * Lists the members of one group so the user can pick one and return it to the caller. Member data
 * can arrive twice: from a "groupDetail" JSON extra shown at once in init, and from a detail
 * request sent on every onResume, whose reply replaces it. Both paths end in initViewData, which
 * rebuilds the list and the adapter and shows a no-data warning when there are no members. A type
 * 0 callback from the adapter returns the chosen member under "chooseUser" and closes the page.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.adapter.GroupUsersAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.chat.GroupDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类功能描述：群聊成员界面
 */
public class ChatGroupUserListActivity extends BaseChatActivity implements
        GroupUsersAdapter.ClickByTypeListener {
    /**
     * Set from the "groupId" extra in init and sent as detailGroupId; it is null when the caller
     * gave no such extra.
     */
    private String groupId = "";
    private GroupUsersAdapter adapter;
    private ListView listView;
    private List<UserModel> list = new ArrayList<>();
    private GroupDetailModel groupDetailModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_group_user_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        listView = (ListView) findViewById(R.id.list_group_users);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("选择成员");
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnimationUtil.LeftIn(ChatGroupUserListActivity.this);
            }
        });


    }


    @Override
    protected void init() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        String groupDetail = intent.getStringExtra("groupDetail");
        if (!TextUtils.isEmpty(groupDetail)) {
            groupDetailModel = GsonUtil.getGroupDetailModel(groupDetail);
            initViewData();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次进入界面需要请求群详情
        this.http_get_group_info(groupId);
    }

    /**
     * type为0时将选中的成员返回上一页
     */
    @Override
    public void onClick(int type, UserModel model) {
        // Other type values are ignored here.
        if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("chooseUser", model);
            setResult(RESULT_OK, intent);
            finish();
            AnimationUtil.LeftIn(ChatGroupUserListActivity.this);
        }
    }


    protected void clickBar(View view) {

    }

    private void http_get_group_info(String groupId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("detailGroupId", groupId);
        // 314 is the request id that the handler matches in msg.arg1.
        AsyncHttpTask.execute(httpHandler, params, 314);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String errStr = getError(msg);
                if ("".equals(errStr) && result != null) {
                    switch (msg.arg1) {
                        case 314:
                            // The loading dialog is hidden on both success and error replies.
                            hideNoBgLoadingDlg();
                            groupDetailModel = GsonUtil.getGroupDetailModel(result);
                            //初始化界面
                            initViewData();
                            break;
                    }
                } else {
                    hideNoBgLoadingDlg();
                }
            } catch (Exception e) {
            }
        }
    };


    protected void initViewData() {
        if (groupDetailModel != null) {
            list.clear();
            // Copies the group's main member list into list, which the new adapter is built on.
            list.addAll(groupDetailModel.getGroupUserMainList());
            // A new adapter is created on every call, with this activity as its click callback.
            adapter = new GroupUsersAdapter(this, list,this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Checked even when groupDetailModel is null, so a page with no detail and no earlier
        // members shows the no-data warning.
        if (list != null && list.size() > 0) {
            hideWarn();
        } else {
            showWarn(R.drawable.rizhi_zwnricn, getString(R.string.http_nodata));
        }
    }


}
