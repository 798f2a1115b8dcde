/*
 * Opens the member chooser hub. It reads the caller's id, type and preselection extras and builds
 * a DataHandle plus an adapter for the common-use list. It then fetches the user's selection info
 * over HTTP and fills the company row, the own-department row and the list from the response. Row
 * taps launch the all-users, department-list or own-department pages with the same type and id.
 * Selection state lives in the static ChooseMemberData, which is seeded here and cleared on
 * destroy or when a back broadcast arrives; a Change broadcast only redraws the list.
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
import com.melrito.palerp.util.doman.FriendChooseModel;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.choose.UserSelectInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 选择成员集合页
 */
public class ChooseMemberNewMainActivity extends BaseActivity implements View.OnClickListener, ChooseMemberNewAdapter.ClickByTypeListener {
    /**
     * Built in init from the id extra; a picked list row is first stored in ChooseMemberData and
     * then handed to its onclickChoose.
     */
    private DataHandle dataHandle;
    /**
     * 最近选择
     */
    private ListView listView1;
    /**
     * Starts with an empty list; rows arrive only when the selection-info response reaches
     * initUserSelectData.
     */
    private ChooseMemberNewAdapter adapter;
    private LinearLayout layout_choosemore_bottom;
    /**
     * Shows the current picks from ChooseMemberData; redrawn in onStart and on the -1000 adapter
     * callback.
     */
    private ChooseMoreView chooseMoreView;

    /**
     * Registered in init and unregistered in onDestroy; the null check there covers a destroy that
     * happens before init ran.
     */
    private RefreshListReceiver refreshListReceiver;
    private TextView tv_choose_depts_entname, tv_choose_mydept_deptname, tv_friendlyent_txt;

    private final int requestCode_listtoother = 7385;
    /**
     * 选择所有用户
     **/
    private LinearLayout layout_choose_alluser;
    /**
     * 选择部门选择所有用户一级目录
     **/
    private LinearLayout layout_choose_depts, layout_choose_mydept, layout_choose_friendlyent;
    /**
     * Null until the 405 response is parsed; while null, the department clicks start their pages
     * without entId, deptId or title extras.
     */
    private UserSelectInfoModel userSelect;
    boolean isShowFriendChoose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseuser_activity_main);
        // Views must be bound before setListener and init, since both dereference the fields
        // findViewById fills.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("选择成员");
        layout_choose_alluser = (LinearLayout) findViewById(R.id.layout_choose_alluser);
        layout_choose_depts = (LinearLayout) findViewById(R.id.layout_choose_depts);
        tv_choose_depts_entname = (TextView) findViewById(R.id.tv_choose_depts_entname);
        layout_choose_mydept = (LinearLayout) findViewById(R.id.layout_choose_mydept);
        tv_choose_mydept_deptname = (TextView) findViewById(R.id.tv_choose_mydept_deptname);
        layout_choose_friendlyent = (LinearLayout) findViewById(R.id.layout_choose_friendlyent);
        listView1 = (ListView) findViewById(R.id.listView1);
        layout_choosemore_bottom = (LinearLayout) findViewById(R.id.layout_choosemore_bottom);
        chooseMoreView = (ChooseMoreView) findViewById(R.id.chooseMoreView);

        tv_friendlyent_txt = (TextView) findViewById(R.id.tv_friendlyent_txt);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_choose_alluser.setOnClickListener(this);
        layout_choose_depts.setOnClickListener(this);
        layout_choose_mydept.setOnClickListener(this);
        layout_choose_friendlyent.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        ID id = (ID) intent.getSerializableExtra("id");
        dataHandle = new DataHandle(ChooseMemberNewMainActivity.this, id);
        // type defaults to 1 when the caller omits it; onClick(View) reapplies the same default
        // when forwarding it.
        int type = intent.getIntExtra("type", 1);
        /**好友选择(界面处理) 是否为好友选择 **/
        isShowFriendChoose = false;
        dataHandle.setType(type);
        chooseMoreView.setDataHandle(dataHandle);
        //type 1好友选择(单选) 可选择0 公司1 部门 2 群组
        adapter = new ChooseMemberNewAdapter(ChooseMemberNewMainActivity.this, new ArrayList<UserModel>(), type);
        //初始化已经选中的成员
        FriendChooseModel chooseModelEdit = (FriendChooseModel) intent.getSerializableExtra("friendChooseModel");
        // Preselection comes from two optional extras: a serialized FriendChooseModel marks chosen
        // rows, and a JSON user list marks rows that are shown but cannot be clicked.
        if (chooseModelEdit != null) {
            adapter.setChooseList(chooseModelEdit.getChooseList());
        }
        //初始化选择的成员（渲染界面不可点击不高亮）
        String appaddByJson = intent.getStringExtra("friendChooseModelByJson");
        if (!TextUtils.isEmpty(appaddByJson)) {
            List<UserModel> userModelList = GsonUtil.getUserModelList(appaddByJson);
            adapter.setCannotClickAndChooseList(userModelList);
        }
        String defaultEntUserId = intent.getStringExtra("defaultEntUserId");
        String defaultEntId = intent.getStringExtra("defaultEntId");
        adapter.setChooseEntUserId(defaultEntUserId, defaultEntId);
        listView1.setAdapter(adapter);
        adapter.setClickByTypeListener(this);

        adapter.setShowTitle(false);
        if (isShowFriendChoose) {
            layout_choose_friendlyent.setVisibility(View.GONE);
        }
        if (intent.hasExtra("title")) {
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                title_name.setText(title);
            }
        }
        // Stores all caller extras in the shared ChooseMemberData so pages launched from here can
        // read them; onDestroy clears it again.
        ChooseMemberData.setTempObject(intent.getExtras());
        //接收广播
        initBroadCast();
        // The request is sent last, after the adapter is attached to the list, because its
        // response writes into the header views and the adapter.
        Http_get_selecterInfo();
    }

    private void initBroadCast() {
        refreshListReceiver = new RefreshListReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Child pages signal through these two local actions: back closes this page with a result,
        // Change redraws the list.
        intentFilter.addAction("com.eltatro.oa.ui.choose.back");
        intentFilter.addAction("com.eltatro.oa.ui.choose.Change");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshListReceiver,
                intentFilter);
    }

    /**
     * Assumes the parsed model has non-null company and own-department entries; the common-use
     * users replace the adapter's list.
     */
    protected void initUserSelectData(UserSelectInfoModel userData) {
        userSelect = userData;
        tv_choose_depts_entname.setText(userData.getCompanyDept().getDeptName());
        tv_choose_mydept_deptname.setText(userData.getMyDept().getDeptName());
        adapter.notifyDataSetChanged(userData.getCommonUseUserList());
    }


    @Override
    protected void onDestroy() {
        // Clears the shared selection before unregistering, so no picks stay in the static store
        // once this page is gone.
        ChooseMemberData.cleanData();
        if (refreshListReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    refreshListReceiver);
        }
        super.onDestroy();
    }

    //多选回调
    @Override
    public void onClick(int type, UserModel model) {
        // -1000 is a refresh signal from the adapter, not a pick: only the avatar strip is redrawn
        // from the shared list. Any other type stores the model as the current pick and lets
        // DataHandle process it.
        if (type == -1000) {
            //更新数据 动态改变右侧头像信息
            chooseMoreView.initData(ChooseMemberData.getChooseList());
        } else {
            ChooseMemberData.setChooseModel(model);
            dataHandle.onclickChoose();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the page becomes visible again, so picks made on child pages show up in
        // the bottom bar and the list after returning.
        if (!adapter.isShowChoose()) {
            layout_choosemore_bottom.setVisibility(View.GONE);
        } else {
            layout_choosemore_bottom.setVisibility(View.VISIBLE);
            chooseMoreView.initData(ChooseMemberData.getChooseList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every launch forwards the caller's original type and id extras, so child pages choose
        // under the same mode.
        final Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_choose_alluser: {
                intent.setClass(ChooseMemberNewMainActivity.this, ChooseMemberNewAllUsersActivity.class);
                intent.putExtra("type", getIntent().getIntExtra("type", 1));
                intent.putExtra("id", getIntent().getSerializableExtra("id"));
                startActivity(intent);
                break;
            }
            case R.id.layout_choose_depts: {
                intent.setClass(ChooseMemberNewMainActivity.this, ChooseMemberNewDeptListActivity.class);
                intent.putExtra("type", getIntent().getIntExtra("type", 1));
                intent.putExtra("id", getIntent().getSerializableExtra("id"));

                if (userSelect != null) {
                    // entId and title come from the company department in the selection info.
                    intent.putExtra("entId", userSelect.getCompanyDept().getDeptId());
                    intent.putExtra("title", userSelect.getCompanyDept().getDeptName());
                }
                startActivity(intent);
                AnimationUtil.rightIn(ChooseMemberNewMainActivity.this);
                break;
            }
            case R.id.layout_choose_mydept: {
                intent.setClass(ChooseMemberNewMainActivity.this, ChooseMemberNewDeptActivity.class);
                intent.putExtra("type", getIntent().getIntExtra("type", 1));
                intent.putExtra("id", getIntent().getSerializableExtra("id"));
                if (userSelect != null) {
                    intent.putExtra("deptId", userSelect.getMyDept().getDeptId());
                    intent.putExtra("title", userSelect.getMyDept().getDeptName());
                }
                startActivity(intent);
                AnimationUtil.rightIn(ChooseMemberNewMainActivity.this);
                break;
            }
            case R.id.btn_back: {
                // Back closes without setting a result; the shared picks are cleared later in
                // onDestroy.
                finish();
                AnimationUtil.LeftIn(this);
                break;
            }

        }
    }

    /***
     * 获取选择成员信息
     */
    private void Http_get_selecterInfo() {
        Map<String, String> params = new HashMap<>();
        // The single empty-valued key names the server action; 405 is the request code that comes
        // back in msg.arg1, which the handler switches on.
        params.put("getUserSelectInfo", "");
        AsyncHttpTask.execute(httpHandler, params, 405);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A response counts only when the error text is empty and a result exists;
                // otherwise only the loading dialogs are dismissed.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 405: {
                            UserSelectInfoModel userData = GsonUtil.getGson()
                                    .fromJson(result, UserSelectInfoModel.class);
                            // A null parse result leaves the page as init set it up.
                            if (userData != null) {
                                initUserSelectData(userData);
                            }

                            break;
                        }
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                }
            } catch (Exception e) {
                // Parse or UI failures are printed and swallowed, so a bad response leaves the
                // page usable with empty rows.
                e.printStackTrace();
            }
        }
    };

    class RefreshListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the page is already finishing are ignored.
            if (!isFinishing()) {
                if (intent.getAction().equals("com.eltatro.oa.ui.choose.back")) {
                    // The received broadcast intent itself becomes the result for the caller, so
                    // its extras carry the selection back; the shared data is cleared right away
                    // instead of waiting for onDestroy.
                    ChooseMemberNewMainActivity.this.setResult(RESULT_OK, intent);
                    finish();
                    //清空数据后直接退出当前页面
                    ChooseMemberData.cleanData();
                    AnimationUtil.LeftIn(ChooseMemberNewMainActivity.this);
                } else if (intent.getAction().equals("com.eltatro.oa.ui.choose.Change")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


}
