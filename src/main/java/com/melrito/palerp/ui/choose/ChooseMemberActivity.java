/*
 * Shows a searchable, letter-indexed list of users loaded from the server and hands the one the
 * user picks back to the calling screen. onCreate binds views, wires listeners and then calls
 * init, which sets the title for the requested type, builds the adapter and starts the first
 * request. Requests carry codes 402 (users of a department) or 403 (users for the friendly
 * enterprise), and httpHandler passes successful responses to dataFromHttp. dataFromHttp parses
 * the JSON, merges in users passed by the caller, sorts by pinyin and refreshes the adapter and
 * side bar. The isHttpGet flag keeps pull-to-refresh from starting a request while one is still
 * pending, and results leave through setResult with a "type" extra.
 */
package com.melrito.palerp.ui.choose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.choose.adapter.ChooseMemberAdapter;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.CharacterParser;
import com.melrito.palerp.util.common.UserModelPinyinComparator;
import com.melrito.palerp.util.doman.DeptModel;
import com.melrito.palerp.util.doman.FriendChooseModel;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.SideBar;
import com.melrito.palerp.util.ui.listview.PullToRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 */
public class ChooseMemberActivity extends BaseActivity implements View.OnClickListener, ChooseMemberAdapter.ClickByTypeListener {
    private final static String action_task_get_model = "com.eltatro.oa.ui.taskinfo.gettaskmodel";

    private EditText mClearEditText;
    private ImageView iv_del;
    /**
     * 请求获取接口 - 是否执行
     */
    private boolean isHttpGet = false;
    /**
     * 请选择联系人界面的 状态/类型
     */
    private int type = TYPE_TASK_CREATE_MAIN;
    /**
     * Only type constant in this class and also the default when the "type" extra is missing;
     * every switch on type acts only for this value and does nothing for others.
     */
    public static final int TYPE_TASK_CREATE_MAIN = 1;

    private RelativeLayout rly_back, choose_rly_dept;
    private TextView choose_tv_dept;
    private ImageView queding_image;

    private View layout_choose_all;
    /**
     * ListView 和 adapter
     */
    private ChooseMemberAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * 侧边栏 字母选择条
     */
    private SideBar sideBar;
    /**
     * 汉字转拼音
     */
    private CharacterParser characterParser;
    /**
     * Kept from findViewById so dataFromHttp can later read the "additionalUser" extra of the
     * launching intent.
     */
    private Intent intent;
    /**
     * 全部联系人列表
     */
    private List<UserModel> friendList = new ArrayList<>();
    /**
     * 比较器
     */
    private UserModelPinyinComparator comp = new UserModelPinyinComparator();

    /**
     * 需要显示 但不能被选中的数据
     */
    private List<UserModel> cannotClickAndChooseList = new ArrayList<>();
    private ArrayList<String> unChooseUsers = new ArrayList<>();
    /**
     * 被选择的用户
     */
    private List<UserModel> chooseList;
    private List<UserModel> submitList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById must run before setListener and init, because both use the views it
        // assigns; init comes last because it starts the network load once the adapter is in
        // place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_memeber);

        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {

        intent = getIntent();
        type = intent.getIntExtra("type", TYPE_TASK_CREATE_MAIN);

        title_name = (TextView) findViewById(R.id.title_name);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // 右边按钮
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right bar button shows only an icon; its taps reach clickBar through layout_right2.
        initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);

        mListView = (PullToRefreshListView) findViewById(R.id.depart_lv_choose_member);

        layout_choose_all = findViewById(R.id.layout_choose_all);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setBackgroudColorId(R.color.oa_transparent_44);
        // The side bar shows the currently touched letter in this dialog text view.
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        mClearEditText = (EditText) findViewById(R.id.et_edit);
        iv_del = (ImageView) findViewById(R.id.iv_del);

        choose_rly_dept = (RelativeLayout) findViewById(R.id.choose_rly_dept);
        choose_tv_dept = (TextView) findViewById(R.id.choose_tv_dept);

        client_search_li_but = (LinearLayout) findViewById(R.id.client_search_li_but);
    }

    private LinearLayout client_search_li_but;

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_choose_all.setOnClickListener(this);
        choose_rly_dept.setOnClickListener(this);
        iv_del.setOnClickListener(this);

        // 给EditText 新增Text改变事件 -- > 进行实时查询动作
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, including clearing the box, where an empty string restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Clearing the text fires the watcher above, so the list returns to the unfiltered
                // data.
                mClearEditText.setText("");
                break;
            case R.id.layout_choose_all:
                // 全部可见
                UserModel userModel_all = new UserModel();
                // "全部可见" is returned as a synthetic UserModel with id "0", so the caller receives
                // it through the same "friendModel" extra as a normal pick.
                userModel_all.setId("0");
                userModel_all.setName("全部可见");
                // 设置为 自己的账户ID
                userModel_all.setEntId(userModel.getUserModel().getAccountId());
                setResultData(userModel_all, type);
                break;

            case R.id.choose_rly_dept:
                // 选择部门
                Intent intent = new Intent(ChooseMemberActivity.this, ChooseDeptActivity.class);
                // Passes the current department and the cached department list, when present, so
                // the department screen can start from them.
                if (defaultDept != null)
                    intent.putExtra("defaultDeptId", defaultDept.getDeptId());
                if (!TextUtils.isEmpty(deptListGson))
                    intent.putExtra("deptListGson", deptListGson);
                intent.putExtra("type", 3);
                // The chosen department comes back in onActivityResult under REQUSET_CHOOSE_DEPT.
                startActivityForResult(intent, REQUSET_CHOOSE_DEPT);
                AnimationUtil.rightIn(ChooseMemberActivity.this);
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.lowerOut(ChooseMemberActivity.this);
                break;

            case R.id.btn_right:
                submitAddMember();
                break;
            default:
                break;
        }
    }

    private DeptModel defaultDept;
    private String deptListGson;
    /**
     * 选择部门
     */
    private final static int REQUSET_CHOOSE_DEPT = 1;
    private ID id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUSET_CHOOSE_DEPT:
                // data is null when the department screen finishes without setting a result, for
                // example on back, and then nothing changes.
                if (data != null) {
                    // 选择的 新部门
                    DeptModel deptModel = (DeptModel) data.getSerializableExtra("deptModel");
                    if (deptModel != null) {
                        defaultDept = deptModel;
                        choose_tv_dept.setText(deptModel.getDeptName());
                        // Shows the top loading indicator, then reloads the users of the new
                        // department with request code 402.
                        mListView.showTopLoading();
                        http_task_User_list();// 部门改 变更人员清单
                    } else
                        T.showShort(ChooseMemberActivity.this, "数据有错误,请重新选择部门");
                }
                break;
            default:
                break;
        }

    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds a List of UserModel objects
     * rather than a list of maps.
     */
    private Type UserType = new TypeToken<List<UserModel>>() {
    }.getType();
    String defalutUserTxt = "";


    private void submitAddMember() {
        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
            default:
                break;
        }
    }

    /**
     * Returns the adapter's multiple selection under "friendChooseModel"; with a null or empty
     * selection it shows msg and keeps the screen open.
     */
    public void setResultData(int dataType, String msg) {
        List<UserModel> mulList = mAdapter.getChooseList(chooseList);
        if (mulList == null || mulList.size() == 0) {
            T.showLong(this, msg);
            return;
        }
        Intent intentMore = new Intent();
        Bundle bundleMore = new Bundle();
        intentMore.putExtra("type", dataType);
        FriendChooseModel friendChoose = new FriendChooseModel();
        friendChoose.setChooseList(mulList);
        bundleMore.putSerializable("friendChooseModel", friendChoose);
        intentMore.putExtras(bundleMore);
        this.setResult(RESULT_OK, intentMore);
        finish();
        AnimationUtil.lowerOut(ChooseMemberActivity.this);
    }

    /**
     * Same result as the two-argument form but without the empty check, so an empty or null
     * selection is returned as it is.
     */
    public void setResultData(int dataType) {
        List<UserModel> mulList = mAdapter.getChooseList(chooseList);
        Intent intentMore = new Intent();
        Bundle bundleMore = new Bundle();
        intentMore.putExtra("type", dataType);
        FriendChooseModel friendChoose = new FriendChooseModel();
        friendChoose.setChooseList(mulList);
        bundleMore.putSerializable("friendChooseModel", friendChoose);
        intentMore.putExtras(bundleMore);
        this.setResult(RESULT_OK, intentMore);
        finish();
        AnimationUtil.lowerOut(ChooseMemberActivity.this);
    }


    @Override
    protected void init() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_TASK_CREATE_MAIN);

        // defaultEntId and defaultEntUserId are used after each load to preselect a user in the
        // adapter.
        defaultEntId = intent.getStringExtra("defaultEntId");

        // 是否显示 "全部可见" 选项
        boolean isShowAll = intent.getBooleanExtra("showAll", false);
        // The "showAll" extra, false by default, decides whether the "全部可见" row appears.
        if (isShowAll) {
            layout_choose_all.setVisibility(View.VISIBLE);
        } else {
            layout_choose_all.setVisibility(View.GONE);
        }

        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
                title_name.setText("请选择负责人");
                // Default selected user and friendly enterprise id; friendId becomes the fdeId
                // parameter of request 403.
                defaultEntUserId = intent.getStringExtra("defaultEntUserId");
                friendId = intent.getStringExtra("friendlyentId");
                // The search button is hidden but keeps its space (INVISIBLE), while the
                // department row is removed from layout (GONE).
                client_search_li_but.setVisibility(View.INVISIBLE);
                choose_rly_dept.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        characterParser = CharacterParser.getInstance();
        // 初始化 adapter
        mAdapter = new ChooseMemberAdapter(this, friendList, type);
        mAdapter.setClickByTypeListener(this);
        mAdapter.setCannotClickAndChooseList(cannotClickAndChooseList);
        mListView.setAdapter(mAdapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row whose section matches the touched letter; -1 means no row
                // starts with it, so the list stays put.
                int position;
                try {
                    // 该字母首次出现的位置
                    position = mAdapter
                            .getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Any exception, such as charAt(0) on an empty string, is swallowed and
                        // the list does not move.
                        mListView.setSelection(position);
                    }
                } catch (Exception e) {
                }

            }
        });

        mListView.setOnRefreshListener(new PullToRefreshListView.OnUpRefreshListener() {
            @Override
            public void onRefresh() {
                // Only one request at a time: the flag is set back to false in dataFromHttp or on
                // the handler's error paths.
                if (!isHttpGet) {
                    isHttpGet = true;
                    getRefreshData();
                }
            }
        });
        // 开始数据加载
        isHttpGet = true;
        // The flag is set before the first load, so pulling during that load cannot send a second
        // request.
        getStartData();
    }

    /**
     * 选中数据
     */
    @Override
    public void onClick(int type, UserModel userModel) {
        // The adapter reports the row type; only TYPE_TASK_CREATE_MAIN returns the tapped user and
        // closes the screen.
        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
                setResultData(userModel, TYPE_TASK_CREATE_MAIN);
                break;
            default:
                break;
        }
    }

    /**
     * 结果返回
     *
     * @param userModel 用户信息
     * @param type      类型
     */
    private void setResultData(UserModel userModel, int type) {
        Intent intentMain = new Intent();
        Bundle bundleMain = new Bundle();
        // The caller reads the picked user from "friendModel" and the screen type from "type".
        intentMain.putExtra("type", type);
        bundleMain.putSerializable("friendModel", userModel);
        intentMain.putExtras(bundleMain);
        this.setResult(RESULT_OK, intentMain);
        finish();
        AnimationUtil.lowerOut(ChooseMemberActivity.this);
    }

    /**
     * 下拉刷新
     */
    private void getRefreshData() {
        // Refresh and first load send the same request for this type.
        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
                Http_get_friendlyent_users();
                break;
            default:
                break;
        }
    }

    /**
     * 第一次 加载中
     */
    private void getStartData() {
        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
                Http_get_friendlyent_users();
                break;
            default:
                break;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<UserModel> filterDateList = new ArrayList<UserModel>();

        // For an empty filter the result list is friendList itself, so the sort below reorders
        // friendList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = friendList;
        } else {
            filterDateList.clear();
            for (UserModel sortModel : friendList) {
                String name = sortModel.getName();
                // 编码 或者 拼音 -- > 有一个为真则显示
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).contains(filterStr.toString()))
                    filterDateList.add(sortModel);
            }
        }
        // Asks Java's sorts to use the legacy merge sort instead of TimSort, which can throw
        // IllegalArgumentException when a comparator breaks its contract; the property is
        // process-wide.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // 根据a-z进行排序
        Collections.sort(filterDateList, comp);
        // The side bar gets the same sorted list the adapter shows, so its letters line up with
        // row positions.
        sideBar.initRightTxt(filterDateList);
        // 更新 adapter
        mAdapter.notifyDataSetChanged(filterDateList);
    }

    /**
     * 根据 选中 部门id 获取 人员清单
     */
    public void http_task_User_list() {
        // Both branches send request 402; without a department or with an empty id, deptId is "0".
        params = new HashMap<String, String>();
        if (defaultDept != null && !TextUtils.isEmpty(defaultDept.getDeptId())) {
            params.put("deptId", defaultDept.getDeptId());
            // Request code 402. The handler sends code 402 and 403 results to dataFromHttp.
            AsyncHttpTask.execute(httpHandler, params, 402);
        } else {
            params.put("deptId", "0");
            AsyncHttpTask.execute(httpHandler, params, 402);
        }
    }

    private String friendId = "";

    public void Http_get_friendlyent_users() {
        Map<String, String> params = new HashMap<String, String>();
        // friendId holds the "friendlyentId" extra read in init for TYPE_TASK_CREATE_MAIN.
        params.put("fdeId", friendId);
        params.put("getViewUsersForFriendlyEntAddTask", "");
        // Code 403 is routed by the handler to dataFromHttp.
        AsyncHttpTask.execute(httpHandler, params, 403);
    }

    /**
     * 数据处理 -- > 可能jsonException 为此异常上抛
     *
     * @param result
     */
    private void dataFromHttp(String result) {
        // Cleared first, so a parse exception, which the handler catches, still lets the next
        // pull send a request.
        isHttpGet = false;
        // Malformed JSON makes Gson throw; the handler's catch then resets the flag, stops the
        // refresh and shows "数据有错误".
        List<UserModel> newUserList = new Gson().fromJson(result, UserType);
        // Users passed by the caller are added unless the list already contains them, as judged by
        // UserModel.equals, so a user sent twice appears once.
        FriendChooseModel additionalUser = (FriendChooseModel) intent.getSerializableExtra("additionalUser");
        if (additionalUser != null) {
            List<UserModel> additionalUserList = additionalUser.getChooseList();
            if (additionalUserList != null) {
                for (UserModel userModel : additionalUserList) {
                    if (!newUserList.contains(userModel))
                        newUserList.add(userModel);
                }
            }
        }
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // 根据a-z进行排序源数据
        Collections.sort(newUserList, comp);
        sideBar.initRightTxt(newUserList);
        // The adapter shows the new list before friendList is replaced, so text typed during a
        // load still filters the old data until friendList is updated.
        mAdapter.notifyDataSetChanged(newUserList);

        switch (type) {
            case TYPE_TASK_CREATE_MAIN:
                // 默认选中人员
                mAdapter.setChooseEntUserId(defaultEntUserId, defaultEntId);
                break;
            default:
                break;
        }
        // From here on filterData searches the new data rather than the list the adapter was built
        // with.
        friendList = newUserList;
        // Ends the pull or top-loading indicator started by the refresh or the department change.
        mListView.onRefreshComplete();
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                // With search text present the first tap only clears it; a tap with an empty box
                // calls submitAddMember.
                if (mClearEditText != null && !TextUtils.isEmpty(mClearEditText.getText().toString())) {
                    mClearEditText.setText("");
                } else {
                    submitAddMember();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 默认人员 - 第一次加载标记
     */
    private String defaultEntUserId, defaultEntId;
    /**
     * A response counts as success only when getError returns "" and getResult is non-null;
     * anything else goes to the else branch without a message.
     */
    public HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String err = getError(msg);
                if ("".equals(err) && result != null) {
                    // Results with any other request code are dropped here.
                    switch (msg.arg1) {
                        case 402:
                        case 403:
                            dataFromHttp(result);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Failure path: hides the loading dialog, allows the next pull to send a
                    // request and ends the refresh indicator.
                    hideLoadingDlg();
                    isHttpGet = false;
                    mListView.onRefreshComplete();
                }
            } catch (Exception e) {
                // Catches exceptions raised while handling the response, including parse errors
                // from dataFromHttp, with the same cleanup plus a short error toast.
                hideLoadingDlg();
                isHttpGet = false;
                mListView.onRefreshComplete();
                T.showShort(ChooseMemberActivity.this, "数据有错误");
            }
        }
    };
}
