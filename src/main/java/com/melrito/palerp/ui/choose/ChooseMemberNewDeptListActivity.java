/*
 * Shows the company's departments for picking members. init registers a receiver and loads the
 * list with request 406, which pull-to-refresh repeats. Tapping a department opens
 * ChooseMemberNewDeptActivity with this screen's type and id extras, plus the department's id and
 * name. The screen closes itself when a chooseResultBack broadcast reports that a choice is
 * complete.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.choose.adapter.DepartChooseAdapter;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.DeptModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.PullToRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择成员:公司的部门列表(406 /Org entId, getDeptList),点部门进入该部门的成员页。
 */
public class ChooseMemberNewDeptListActivity extends BaseActivity implements View.OnClickListener, DepartChooseAdapter.ClickByTypeListener {
    private PullToRefreshListView mListView;
    private DepartChooseAdapter mAdapter;
    private ChooseReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_choose_dept);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right action area is passed View.GONE here, so it starts hidden.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("选择部门");
        mListView = (PullToRefreshListView) findViewById(R.id.task_lv_dept);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        // A non-empty title extra replaces the default title.
        if (!TextUtils.isEmpty(title)) {
            title_name.setText(title);
        }
        mAdapter = new DepartChooseAdapter(this, new ArrayList<DeptModel>(), "", 1);
        mAdapter.setClickByTypeListener(this);
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh repeats the first request, and httpHandler replaces the adapter contents
        // with the reply.
        mListView.setOnRefreshListener(new PullToRefreshListView.OnUpRefreshListener() {
            @Override
            public void onRefresh() {
                http_get_dept_list();
            }
        });
        receiver = new ChooseReceiver();
        // Only chooseResultBack is registered, so the receiver can finish without checking the
        // action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BroadcastActionUtil.chooseResultBack));
        // The top loading indicator shown here is stopped by onRefreshComplete in httpHandler.
        mListView.showTopLoading();
        http_get_dept_list();
    }

    private void http_get_dept_list() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The entId extra is passed on as given, with no null check.
        params.put("entId", getIntent().getStringExtra("entId"));
        params.put("getDeptList", "");
        AsyncHttpTask.execute(httpHandler, params, 406);
    }

    @Override
    public void onClick(int type, DeptModel dept) {
        Intent intent = new Intent(this, ChooseMemberNewDeptActivity.class);
        // type and id are forwarded unchanged, so the department screen builds its DataHandle in
        // the same mode and for the same target as the caller chose. type keeps its default of 1
        // when the extra is absent.
        intent.putExtra("type", getIntent().getIntExtra("type", 1));
        intent.putExtra("id", getIntent().getSerializableExtra("id"));
        intent.putExtra("deptId", dept.getDeptId());
        intent.putExtra("title", dept.getDeptName());
        startActivity(intent);
        AnimationUtil.rightIn(this);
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
        // Unregistered here to match the registration in init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Runs before the error check, so the refresh indicator stops on failed replies
                // too.
                mListView.onRefreshComplete();
                String result = getResult(msg);
                if ("".equals(getError(msg)) && result != null) {
                    // The anonymous TypeToken subclass keeps the generic type List<DeptModel> for
                    // Gson.
                    List<DeptModel> list = new Gson().fromJson(result, new TypeToken<List<DeptModel>>() {
                    }.getType());
                    mAdapter.notifyDataSetChanged(list);
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the adapter keeps its previous list.
                e.printStackTrace();
            }
        }
    };

    class ChooseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 选择完成,本页一起关闭
            finish();
        }
    }
}
