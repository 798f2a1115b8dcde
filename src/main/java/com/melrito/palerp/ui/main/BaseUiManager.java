/*
 * Base class for the pages shown inside the main activity. A subclass gets the activity through
 * init and the account and user ids from the activity's user model in onCreate. It then builds its
 * view with setContentView and looks up widgets through findViewById, which searches that view. If
 * the warn view is switched on before setContentView, the page content is placed inside a
 * WarnManager and that wrapper becomes the shown view, so showWarn and hideWarn can toggle its
 * overlay at once or, through uiHandler, after a delay. The lifecycle methods log the page number
 * or track visibility, and the activity helpers pass calls straight to the hosting activity.
 */
package com.melrito.palerp.ui.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.ui.viewgroup.FlipperLayout;
import com.melrito.palerp.util.warn.WarnManager;
import com.melrito.palerp.util.warn.WarnViewSytleUtil;
import com.eltatro.base.util.common.L;

import java.util.Map;

/**
 * 主界面各页面的UI基类
 */
public abstract class BaseUiManager {
    /**
     * Request codes subclasses can pass to startActivityForResult; each value is distinct, so
     * onActivityResult can tell which screen returned.
     */
    protected static final int REQUEST_EMEMBER = 50;// 员工列表1
    protected static final int REQUEST_DEPT = 51;// 部门列表
    protected static final int REQUEST_INFO = 53;// 我的信息
    protected static final int REQUEST_LOAD_MORE = 54;// 加载更多
    protected static final int REQUEST_NOTICE_INFO = 56;// 公告详情

    protected static final int PROJECT_REQUEST_EMEMBER = 57;// 团队项目人员
    protected static final int PROJECT_REQUEST_DEPT = 58;// 公司项目部门
    protected static final int PROJECT_REQUEST_INFO = 59;// 我的项目

    protected static final int REQUEST_PROJECT_LIST = 60;// 项目列表
    protected static final int REQUEST_APPROVE_INFO = 61;// 审批详情界面

    protected MainActivity mActivity;
    protected LayoutInflater layoutInflater;
    protected LoginComModel userModel = null;
    protected String entId;
    protected String entUserId;
    /**
     * Set true by onResume and false by onPause; only these two methods write it.
     */
    private boolean isOnShow = false;
    protected int currPage = 0;
    protected View layout_right;
    protected TextView tv_name_btn;
    protected View showView;
    protected TextView bar_title_name;
    protected LinearLayout bar_btn;
    protected Button btn_right_text;
    protected ImageView img_right_logo;
    private boolean isInitSameView = false;// 是否初始化顶部bar控件
    protected Map params;// 接口参数
    private boolean isOpenWarnView = false;
    protected int currViewId = -1;
    private MenuTouchManager menuTouchManager;
    private WarnManager warnManager;

    protected void showWarn() {
        if (warnManager != null)
            warnManager.showWarn();
    }

    protected void hideWarn() {
        if (warnManager != null)
            warnManager.hideWarn();
    }

    /**
     * Queues message 2 on uiHandler, which shows the warn overlay 600 ms later, or does nothing if
     * no warnManager exists by then.
     */
    protected void showWarnDelayed() {
        uiHandler.sendEmptyMessageDelayed(2, 600);
    }

    /**
     * Same as showWarnDelayed, but queues message 3, which hides the overlay after 600 ms.
     */
    protected void hideWarnDelayed() {
        uiHandler.sendEmptyMessageDelayed(3, 600);
    }

    /**
     * Needs setWarnViewOpenOrClose(true) to have run first, since that is where warnManager is
     * created.
     */
    protected void setWarnView(int resDrawId, String warn) {
        View v = WarnViewSytleUtil.getViewWarn(mActivity, resDrawId, warn);
        warnManager.setWarnView(v);
    }

    public boolean isOpenWarnView() {
        return isOpenWarnView;
    }

    /**
     * The WarnManager is created the first time the flag is turned on; turning it off keeps the
     * instance, but later setContentView calls no longer wrap content in it. Call this before
     * setContentView for the wrapping to happen.
     */
    public void setWarnViewOpenOrClose(boolean isOpenWarnView) {
        if (isOpenWarnView && warnManager == null)
            warnManager = new WarnManager(mActivity);
        this.isOpenWarnView = isOpenWarnView;
    }

    /**
     * Called first by the host: it stores the activity, then runs the initHttpHandler hook before
     * layoutInflater is set, so that hook cannot inflate views.
     */
    public void init(MainActivity mainMenuActivity) {
        mActivity = mainMenuActivity;
        initHttpHandler();
        layoutInflater = LayoutInflater.from(mainMenuActivity);
    }

    /**
     * 初始化异步数据
     */
    protected void initHttpHandler() {
    }

    /**
     * 初始化view
     */
    protected abstract void init();

    /**
     * 查找view
     */
    protected abstract void findViewById();

    /**
     * 设置view事件
     */
    protected abstract void setListener();

    /**
     * 更新消息数量
     */
    public abstract void updateMessageCount();

    /**
     * 设置开关监听
     */
    public abstract void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener);

    protected FlipperLayout.OnOpenListener mOnOpenListener;

    protected void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs onShow every time the view is fetched, then returns showView, which stays null until a
     * subclass has called setContentView.
     */
    public View getView() {
        onShow();
        return showView;
    }

    /**
     * Needs init to have run, because the user model is read from mActivity. Missing account or
     * user ids become empty strings, so later code can use entId and entUserId without null
     * checks.
     */
    public void onCreate() {
        userModel = mActivity.getUserModel();
        entId = userModel.getUserModel().getAccountId();
        entUserId = userModel.getUserModel().getUserId();
        if (entId == null)
            entId = "";// 防止空值
        if (entUserId == null)
            entUserId = "";// 防止空值
        menuTouchManager = new MenuTouchManager(mActivity);
    }

    protected void setContentView(int resId) {
        setContentView(layoutInflater.inflate(resId, null));
    }

    /**
     * With the warn view on, the content goes inside warnManager and showView is the warnManager
     * itself, so widget lookups search through the wrapper; otherwise the content is shown as it
     * is.
     */
    protected void setContentView(View view) {
        if (isOpenWarnView) {
            warnManager.setContentView(view);
            showView = warnManager;
        } else
            showView = view;
    }

    /**
     * Searches the current showView, so it works only after setContentView.
     */
    protected View findViewById(int resId) {
        return showView.findViewById(resId);
    }

    public void onStart() {
        L.d("BaseUiManage", "onstart:" + currPage);
    }

    public void onRestart() {
        L.d("BaseUiManage", "onRestart:" + currPage);
    }

    public void onResume() {
        isOnShow = true;
        L.d("BaseUiManage", "onResume:" + currPage);
    }

    public void onDestroy() {
        L.d("BaseUiManage", "onDestroy:" + currPage);
    }

    public void onPause() {
        isOnShow = false;
        L.d("BaseUiManage", "onPause:" + currPage);
    }

    public void onStop() {
        L.d("BaseUiManage", "onStop:" + currPage);
    }

    protected Resources getResources() {
        return mActivity.getResources();
    }

    protected MainActivity getContext() {
        return mActivity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void sendBroadcast(Intent intent) {
        mActivity.sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mActivity.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mActivity.unregisterReceiver(receiver);
    }

    public void onShow() {
        L.d("BaseUiManage", "onShow:" + currPage);
    }

    public void netStateChange() {
        L.d("BaseUiManage", "netStateChange:" + currPage);
    }

    /**
     * 统一顶部栏样式提取
     */

    protected void initTopBarSameView() {
        // Needs setContentView first, because each lookup goes through findViewById(int) on
        // showView; the casts assume the layout's widgets have these types.
        isInitSameView = true;
        tv_name_btn = (TextView) findViewById(R.id.tv_name_btn);
        bar_title_name = (TextView) findViewById(R.id.bar_title_name);
        bar_btn = (LinearLayout) findViewById(R.id.bar_btn);
        layout_right = findViewById(R.id.layout_right);
        btn_right_text = (Button) findViewById(R.id.btn_right_text);
        img_right_logo = (ImageView) findViewById(R.id.img_right_logo);
    }

    /**
     * 界面发生变化
     *
     * @param id 当前的界面ID
     */
    public void onViewChange(int id) {
        currViewId = id;
    }

    public void onBasePageSelected(int id) {
    }

    /**
     * 收到UI主线程消息
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler runs these messages on the looper of the thread that
            // constructed this manager. Message 2 shows and message 3 hides the warn overlay; both
            // are posted by the delayed helpers and are skipped when warnManager is null.
            switch (msg.what) {
                case 2:
                    if (warnManager != null)
                        warnManager.showWarn();
                    break;
                case 3:
                    if (warnManager != null)
                        warnManager.hideWarn();
                    break;
                default:
                    break;
            }
        }
    };

    protected int oldshowItem = -1;
}
