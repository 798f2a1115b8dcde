/*
 * Lists every member of the company for picking. init reads the type and id extras, builds a
 * DataHandle shared with the bottom multi-select bar, and then requests the user list. The reply
 * is sorted and shown through httpHandler. Row taps come back through onClick(int, UserModel).
 * Every choice is stored in ChooseMemberData, and DataHandle takes over from there. ChooseReceiver
 * closes the screen when a choice completes and redraws the rows when the selection changes
 * elsewhere. Subclasses change only http_get_users and reuse the rest.
 */
package com.melrito.palerp.ui.choose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.choose.adapter.ChooseMemberNewAdapter;
import com.melrito.palerp.ui.choose.utils.ChooseMemberData;
import com.melrito.palerp.ui.choose.utils.ChooseMoreView;
import com.melrito.palerp.ui.choose.utils.DataHandle;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.UserModelPinyinComparator;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 选择成员:公司所有成员(404 /MyInfo getAllUserList)。
 * 选中的人和多选列表都放在 ChooseMemberData,完成时由 DataHandle 发出 choose.back 广播,
 * 选择首页据此返回结果,本页随之关闭。
 */
public class ChooseMemberNewAllUsersActivity extends BaseActivity implements View.OnClickListener, ChooseMemberNewAdapter.ClickByTypeListener {
    private ListView listView1;
    private ChooseMemberNewAdapter adapter;
    private LinearLayout layout_choosemore_bottom;
    private ChooseMoreView chooseMoreView;
    private DataHandle dataHandle;
    private ChooseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseuser_activity_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("所有成员");
        listView1 = (ListView) findViewById(R.id.listView1);
        layout_choosemore_bottom = (LinearLayout) findViewById(R.id.layout_choosemore_bottom);
        chooseMoreView = (ChooseMoreView) findViewById(R.id.chooseMoreView);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The type defaults to 1 and is passed to both DataHandle and the adapter, so both apply
        // the same selection mode.
        int type = getIntent().getIntExtra("type", 1);
        dataHandle = new DataHandle(this, (ID) getIntent().getSerializableExtra("id"));
        dataHandle.setType(type);
        chooseMoreView.setDataHandle(dataHandle);
        // Starts empty; the rows arrive when httpHandler receives the reply.
        adapter = new ChooseMemberNewAdapter(this, new ArrayList<UserModel>(), type);
        adapter.setClickByTypeListener(this);
        listView1.setAdapter(adapter);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            title_name.setText(title);
        }
        receiver = new ChooseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActionUtil.chooseResultBack);
        filter.addAction(BroadcastActionUtil.chooseChangeBack);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // The dialog shown here is hidden in httpHandler, whether or not the request succeeded.
        showNoBgLoadingDlg();
        http_get_users();
    }

    /**
     * 取成员列表
     */
    protected void http_get_users() {
        // Protected so subclasses can send a different request; the reply still goes to the shared
        // httpHandler.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("getAllUserList", "");
        AsyncHttpTask.execute(httpHandler, params, 404);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 多选时底部显示已选成员,从其他页返回时重画
        if (!adapter.isShowChoose()) {
            layout_choosemore_bottom.setVisibility(View.GONE);
        } else {
            layout_choosemore_bottom.setVisibility(View.VISIBLE);
            chooseMoreView.initData(ChooseMemberData.getChooseList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(int type, UserModel model) {
        // -1000 only redraws the bottom bar. Any other type stores the tapped member as the
        // current choice, and dataHandle then acts on it.
        if (type == -1000) {
            chooseMoreView.initData(ChooseMemberData.getChooseList());
        } else {
            ChooseMemberData.setChooseModel(model);
            dataHandle.onclickChoose();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
            AnimationUtil.LeftIn(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Registered in init, so it must be unregistered here, or the broadcast manager keeps a
        // reference to this finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Package-visible so subclasses pass the same handler to their own requests.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Hidden before the error check, so the dialog also closes on failed replies.
                hideNoBgLoadingDlg();
                String result = getResult(msg);
                if ("".equals(getError(msg)) && result != null) {
                    List<UserModel> list = GsonUtil.getUserModelList(result);
                    // Sorted in place before being handed to the adapter.
                    Collections.sort(list, new UserModelPinyinComparator());
                    adapter.notifyDataSetChanged(list);
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the list keeps its previous rows.
                e.printStackTrace();
            }
        }
    };

    class ChooseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActionUtil.chooseResultBack.equals(intent.getAction())) {
                // 选择完成,首页返回结果,本页一起关闭
                finish();
            } else {
                // Any other registered action, here chooseChangeBack, only redraws the rows with
                // the current checks.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
