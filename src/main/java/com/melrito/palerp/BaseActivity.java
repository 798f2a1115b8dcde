package com.melrito.palerp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.util.app.ChangeICONUtil;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.NetUtil;
import com.melrito.palerp.util.app.SystemBarTintManager;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.doman.more.EntMemberInfo2Model;
import com.melrito.palerp.util.doman.more.EntMemberInfoModel;
import com.melrito.palerp.util.doman.msg.MsgUnionCountForListModel;
import com.melrito.palerp.util.doman.msg.MsgUnionCountModel;
import com.melrito.palerp.util.doman.register.EntCustomInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpBaseTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.ChatImageShow;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;
import com.melrito.palerp.util.ui.dialog.LoadingDlg;
import com.melrito.palerp.util.ui.dialog.LoadingNoBgDialog;
import com.melrito.palerp.util.ui.dialog.LoadingSuccessDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.util.warn.WarnManager;
import com.melrito.palerp.util.warn.WarnViewSytleUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for the app's screens. Subclasses supply findViewById, init and setListener, and get
 * status-bar tinting, dialogs, keyboard handling, delayed navigation and per-user cached values
 * keyed by account id and user id.
 */
public abstract class BaseActivity extends BaseMessActivity {
    public ChangeICONUtil chanegICON;
    public LoadingDialog dlg;
    public String fileMode_docList;
    public String str_ImMsgLogModel_forward;
    protected static final int LOADING = 0x001;
    protected static final int LOADING_FAIL = 0x002;
    protected static final int LOADING_ALL = 0x003;
    protected static final int LOADING_GONE = 0x004;
    protected HttpBaseTask task;
    protected LoginComModel userModel;
    public boolean isDelayed = false;
    // 是否在状态上显示与应用主色相同背景色
    protected boolean isSetNotificationColor = true;
    protected Map<String, String> params = new HashMap<String, String>();
    protected ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    protected DisplayImageOptions options;

    protected ActionBarRightLayout layout_right0;// 头部北部最左边图标
    protected ActionBarRightLayout layout_right1;// 头部北部右边图标
    protected ActionBarRightLayout layout_right2;// 头部北部右边图标
    protected LinearLayout client_search_li_but;// 底部customService_search_li
    protected TextView title_name;// 标题
    protected ImageView btn_back;// 头部返回键
    protected ImageView img_logo;
    /**
     * Request codes used with startActivity(cls, bundle, request).
     */
    protected int GET_PHOTO_INTERACT = 0;
    protected int GET_PHOTO_CHOOSE = 1;
    protected int FLAG_MODIFY_FINISH = 2; // 成功从另外界面跳转到活动界面
    protected EntCustomInfoModel entCustomInfo;
    protected View layout_data;// 主view
    protected LoadingDlg loadingDlg;
    private InputMethodManager inputManger;
    private LoadingNoBgDialog nobgDlg;
    private LoadingSuccessDialog successDialog;
    protected String entUserId;

    /**
     * When true, onCreate registers this screen with DataManager under its class name.
     */
    protected boolean isAddDatManager = true;// 是否进入ActivityManager
    private WarnManager warnManager;
    private WarnManager warnManager_showerror;
    private boolean isOpenWarnView = false;// 是否开启错误提示view
    protected boolean isShowModuleLink = false;// 是否事件链接进入而显示消息的分数
    protected boolean isShowModuleLinkChooseMore = true;// 是否事件链接进入而显示查看更多

    protected abstract void findViewById();

    protected abstract void init();

    protected abstract void setListener();

    protected void clickBar(View v) {

    }

    protected int color_notificationbg = R.color.c_00a6e4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super-chained onCreate, so isSetNotificationColor and
        // color_notificationbg must be set by field initializers in subclasses, not later. The
        // same holds for isAddDatManager below.
        initNotificationColor();
        userModel = getUserModel();
        // getUserModel must return a model with a non-null inner user here. entUserId and every
        // cache key in this class dereference it.
        entUserId = userModel.getUserModel().getUserId();
        entCustomInfo = getEntCustomInfo();
        chanegICON = ChangeICONUtil.getInstance();
        if (isAddDatManager)
            DataManager.addActivity(this.getClass().getName(), this);
        L.d("activity:onCreate--!!" + this.getClass().getName());
    }

    protected void initNotificationColor() {
        try {
            if (this.isSetNotificationColor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setTranslucentStatus(true);
                }
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(color_notificationbg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        if (this.isSetNotificationColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's XML layout_* attributes, and
        // super.setContentView(View) then applies match-parent params.
        View view = getLayoutInflater().inflate(layoutResID, null);
        if (this.isSetNotificationColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (this.isSetNotificationColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared. The window's other flags are
            // kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /***************************
     * 错误提示
     *************************/
    public void hideWarn() {
        if (warnManager != null) {
            warnManager.hideWarn();
        }
        if (warnManager_showerror != null) {
            warnManager_showerror.hideWarn();
        }
    }

    public void showWarn(int resDrawId, String warn) {
        if (warnManager == null)
            warnManager = new WarnManager(this);
        // isOpenWarnView is shared by both showWarn methods and initWarn, so the warn view is
        // attached only on the first call of any of them.
        if (!isOpenWarnView) {
            warnManager.attachToActivity(this);
        }
        isOpenWarnView = true;
        View v = WarnViewSytleUtil.getViewWarn(this, R.drawable.rizhi_zwnricn, warn);
        warnManager.setWarnView(v);
        warnManager.showWarn();
    }

    protected void showWarn(Context mContext, int resDrawId, String warn, View view) {
        if (warnManager_showerror == null)
            warnManager_showerror = new WarnManager(mContext);
        if (!isOpenWarnView) {
            // view must already have a ViewGroup parent, or the cast or the attach fails.
            warnManager_showerror.attachToView((ViewGroup) view.getParent(), view);
        }
        isOpenWarnView = true;
        View v = WarnViewSytleUtil.getViewWarn(mContext, R.drawable.rizhi_zwnricn, warn);
        warnManager_showerror.setWarnView(v);
        warnManager_showerror.showWarn();
    }

    protected void initWarn() {
        if (warnManager == null)
            warnManager = new WarnManager(this);
        if (!isOpenWarnView) {
            warnManager.attachToActivity(this);
        }
        isOpenWarnView = true;
    }

    /**************************
     * 最右边图标 初始化设置
     ******************************/
    protected void initRightLayout_0(int visible, String image_url, int defaultdraw) {
        if (layout_right0 != null) {
            layout_right0.setVisibility(visible);
            layout_right0.initValue(image_url, defaultdraw);
            // All three right-side buttons route clicks to clickBar. Subclasses override it and
            // tell buttons apart by the view passed in.
            layout_right0.setOnClickListener(new ActionBarRightLayout.clikBack() {

                @Override
                public void back(View view) {
                    clickBar(view);
                }
            });
        }
    }

    protected void initRightLayout_1(int visible, String image_url, int defaultdraw) {
        if (layout_right1 != null) {
            layout_right1.setVisibility(visible);
            layout_right1.initValue(image_url, defaultdraw);
            layout_right1.setOnClickListener(new ActionBarRightLayout.clikBack() {

                @Override
                public void back(View view) {
                    clickBar(view);
                }
            });
        }
    }

    protected void initRightLayout_2(int visible, String image_url, int defaultdraw) {
        if (layout_right2 != null) {
            layout_right2.setVisibility(visible);
            layout_right2.initValue(image_url, defaultdraw);
            layout_right2.setOnClickListener(new ActionBarRightLayout.clikBack() {

                @Override
                public void back(View view) {
                    clickBar(view);
                }
            });
        }
    }

    protected void setLayout_right2Drawable(int drawId, int visible) {
        // The two-argument forms pass 2 as args. A drawId of 0 leaves the button unchanged.
        setLayout_right2Drawable(drawId, visible, 2);
    }

    protected void setLayout_right1Drawable(int drawId, int visible) {
        setLayout_right1Drawable(drawId, visible, 2);
    }

    protected void setLayout_right0Drawable(int drawId, int visible) {
        setLayout_right0Drawable(drawId, visible, 2);
    }

    protected void setLayout_right2Drawable(int drawId, int visible, int args) {
        if (drawId != 0) {
            if (layout_right2 != null) {
                layout_right2.setTextDrawable(drawId, visible, args);
            }
        }
    }

    protected void setLayout_right1Drawable(int drawId, int visible, int args) {
        if (drawId != 0) {
            if (layout_right1 != null) {
                layout_right1.setTextDrawable(drawId, visible, args);
            }
        }
    }

    protected void setLayout_right0Drawable(int drawId, int visible, int args) {
        if (drawId != 0) {
            if (layout_right0 != null) {
                layout_right0.setTextDrawable(drawId, visible, args);
            }
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The target class is resolved against the application context. The slide-in animation is
        // applied after the launch call.
        intent.setClass(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        AnimationUtil.rightIn(this);
    }

    /**
     * getActivity
     *
     * @param cls     需要跳转的Class
     * @param bundle  需要带的参数
     * @param request requestCode
     */
    public void startActivity(Class<?> cls, Bundle bundle, int request) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, request);
        AnimationUtil.rightIn(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // There is no break, so BACK falls into default with result already true, and the
                // superclass is skipped. Every other key goes to super.onKeyDown.
                finish();
                AnimationUtil.LeftIn(this);
                result = true;
            default:
                if (!result) {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
        }
        return result;
    }

    public void showLoadingDlg(String remark) {
        showLoadingDlg(remark, true);
    }

    public void showSuccessDlg(String remark) {
        showSuccessDlg(remark, null);
    }

    public void showSuccessDlg(String remark, long time) {
        showSuccessDlg(remark, null, null, time);
    }

    public void showSuccessDlg(String remark, CompletedBackListener listener, long time) {
        showSuccessDlg(remark, listener, null, time);
    }

    public void showSuccessDlg(String remark, CompletedBackListener listener) {
        showSuccessDlg(remark, listener, null);
    }

    public void showSuccessDlg(String remark,
                               final CompletedBackListener listener, Object backObject) {
        showSuccessDlg(remark, listener, backObject, 700);
    }

    public void showSuccessDlg(String remark,
                               final CompletedBackListener listener, final Object backObject, long mendTime) {
        // An existing dialog is reused, so remark only matters when it is first built.
        // showSuccessText sets the text shown each time.
        if (dlg == null)
            dlg = new LoadingDialog(this, R.style.oa_MyDialogStyleTop, ""
                    + remark);
        if (!dlg.isShowing())
            dlg.show();
        dlg.setCancelable(true);
        dlg.showSuccessText(remark);
        // The display time is clamped to 10..6000 ms, e.g. 0 becomes 10 and 9000 becomes 6000. The
        // listener runs before the dialog is hidden.
        if (mendTime <= 10) {
            mendTime = 10;
        } else if (mendTime > 6000) {
            mendTime = 6000;
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.OnCompletedBack(backObject);
                }
                hideLoadingSuccessDlg();
            }
        }, mendTime);

    }

    public void showNoBgLoadingDlg() {
        if (nobgDlg == null)
            nobgDlg = new LoadingNoBgDialog(this, R.style.oa_MyDialogStyleTop);
        if (!nobgDlg.isShowing())
            nobgDlg.show();
    }

    public void hideNoBgLoadingDlg() {
        // Dismissal goes through hideNoBgLoadingDlgByHandler, created with the activity, so it
        // runs on that handler's thread. Nothing is sent once the activity is finishing.
        if (!isFinishing()) {
            if (hideNoBgLoadingDlgByHandler != null) {
                hideNoBgLoadingDlgByHandler.sendEmptyMessage(1);
            }
        }
    }

    public void hideNoBgLoadingDlgNoDelay() {
        if (!isFinishing()) {
            if (hideNoBgLoadingDlgByHandler != null) {
                hideNoBgLoadingDlgByHandler.sendEmptyMessage(1);
            }
        }
    }

    public Handler hideNoBgLoadingDlgByHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (nobgDlg != null) {
                nobgDlg.dismiss();
            }
        }
    };

    public void showLoadingDlg(String remark, boolean canceable) {
        L.d("loading", "showLoadingDlg");
        // Any showing dialog is replaced by a new one. "" + remark turns a null remark into the
        // text "null".
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        dlg = new LoadingDialog(this, R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.show();
        dlg.setCancelable(canceable);
    }

    public void setLoadingText(String text) {
        if (dlg != null) {
            dlg.setRemarkText(text);
        }
    }

    public void hideLoadingDlg() {
        L.d("loading", "hideLoadingDlg");
        // Skipped while finishing. onDestroy dismisses both dialogs anyway so no window outlives
        // the activity.
        if (!isFinishing() && dlg != null) {
            dlg.dismiss();
        }
    }

    public void hideLoadingSuccessDlg() {
        hideLoadingDlg();
    }

    public void showShortMessage(String message) {
        // Empty messages and the standard loading text are dropped instead of shown as a toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if ((getString(R.string.oa_data_loading).equals(message))) {
            return;
        }
        SysApp.getApp().showShortMessage(message);
    }

    public void showNetUnConnectedMsg() {
        SysApp.getApp().showShortMessage(
                getResources().getString(R.string.oa_net_error_tip));
    }

    public LoginComModel getUserModel() {
        return SysApp.getApp().getUserModel(this);
    }

    public void saveUserModel(LoginComModel userModel) {
        SysApp.getApp().setUserModel(this, userModel);
    }

    public EntCustomInfoModel getEntCustomInfo() {
        return SysApp.getApp().getEntCustomInfo(this);
    }

    public void saveEntMemberInfo(EntMemberInfoModel userModel) {
        SysApp.getApp().setEntMemberInfo(this, userModel);
    }

    public EntMemberInfoModel getEntMemberInfo() {
        return SysApp.getApp().getEntMemberInfo(this);
    }

    public void saveEntMember2Info(EntMemberInfo2Model userModel) {
        SysApp.getApp().setEntMember2Info(this, userModel);
    }

    public EntMemberInfo2Model getEntMember2Info() {
        return SysApp.getApp().getEntMember2Info(this);
    }

    public void saveEntCustomInfo(EntCustomInfoModel userModel) {
        SysApp.getApp().setEntCustomInfo(this, userModel);
    }

    public void showDataErrorMessage() {
        Toast.makeText(this.getApplicationContext(), "数据有错误", Toast.LENGTH_LONG)
                .show();
    }

    public void showLoadingDlg() {
        showLoadingDlg("数据加载中...");
    }

    /**
     * 隐藏软件键盘
     */

    public void hideKeyboard() {
        try {
            // The InputMethodManager is looked up once and cached for the keyboard methods.
            if (inputManger == null) {
                inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Nothing happens without a focused view that has a window token.
            if (inputManger != null && getCurrentFocus() != null) {
                IBinder iBinder = getCurrentFocus().getWindowToken();
                if (iBinder != null) {
                    inputManger.hideSoftInputFromWindow(iBinder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The soft-input mode is also set, so the keyboard stays hidden when this
                    // window regains focus.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    getWindow()
                            .getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开软件键盘
     */
    public void showKeyboard() {
        try {
            if (inputManger == null) {
                inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputManger != null && getCurrentFocus() != null) {
                IBinder iBinder = getCurrentFocus().getWindowToken();
                if (iBinder != null) {
                    inputManger.hideSoftInputFromWindow(iBinder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    getWindow()
                            .getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    protected boolean isKeyBoardShow() {
        L.d("BaseActivity",
                "isKeyBoardShow:" + getWindow().getAttributes().softInputMode);
        if (getWindow().getAttributes().softInputMode == 0) {
        }
        return true;
    }

    /**
     * 打开软件键盘
     */
    public void showKeyboard(View view) {
        try {
            if (inputManger == null) {
                inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputManger != null && view != null) {
                IBinder iBinder = view.getWindowToken();
                if (iBinder != null) {
                    inputManger.hideSoftInputFromWindow(iBinder,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    getWindow()
                            .getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相关第三方辅助应用打开文件
     *
     * @param file 文件路径
     */
    public void startFileActivity(String file) {
        // Opening needs a usable SD card and an existing, non-empty path. Otherwise the user gets
        // a message and nothing is launched.
        if (!SDCardUtil.checkSDCardState()) {
            SDCardUtil.showSDCardError(SysApp.getApp());
            return;
        }
        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
            showShortMessage("无法打开，文件目录为空");
            return;
        }
        // 第三方应用打开文件
        Intent intent = new Intent();

        // The viewer is another app, opened as a new task. A launch failure is swallowed by the
        // startActivity override.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        File f = new File(file);
        intent.setDataAndType(Uri.fromFile(f), FileUtils.getMIMEType(f));
        L.d("FileClickListener", FileUtils.getMIMEType(new File(file)));
        startActivity(intent);
        AnimationUtil.rightIn(this);
    }

    /**
     * 查看路径图片
     *
     * @param folderPath
     */
    public void showPicture(String folderPath) {
        File file = new File(folderPath);
        // The path must exist as a file or directory. ChatImageShow receives it as the "fileDir"
        // extra.
        if (file.exists()) {
            Intent intent = new Intent(this, ChatImageShow.class);
            intent.putExtra("fileDir", folderPath);
            startActivity(intent);
            AnimationUtil.rightIn(this);
        } else {
            showShortMessage("该图片不存在");
        }
    }

    /**
     * 设置临时值
     *
     * @param key
     * @param data
     */
    public void setTempData(String key, String data) {
        // The temp values share the store and the key space with setData and getData. An unset key
        // reads back as "".
        AppStore.putSettingValue(this, key, data);
    }

    /**
     * 获取临时值
     *
     * @param key
     */
    public String getTempData(String key) {
        return AppStore.getSettingValue(this, key, "");
    }

    public void setData(String key, String data) {
        AppStore.putSettingValue(this, key, data);
    }

    public String getData(String key) {
        return AppStore.getSettingValue(this, key, "");
    }

    public String getData(String key, String defaultData) {
        return AppStore.getSettingValue(this, key, defaultData);
    }

    @Override
    protected void onDestroy() {
        L.d("activity:onDestory--!!" + this.getClass().getName());
        super.onDestroy();
        if (dlg != null) {
            dlg.dismiss();
        }
        if (nobgDlg != null) {
            nobgDlg.dismiss();
        }
        // Dialogs are dismissed on destroy so they do not outlive this activity's window.
        SysApp.getApp().cancelChangeLiang();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the screen leaves view.
        hideKeyboard();
    }

    @Override
    public void startActivity(final Intent intent) {
        try {
            // isKeyBoardShow returns true in every case, so isDelayed alone decides whether the
            // launch is posted 150 ms later to let the keyboard close first. Any exception, such
            // as no app handling the intent, is only printed, so callers get no failure signal.
            if (isDelayed && isKeyBoardShow()) {
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.super.startActivity(intent);
                    }
                }, 150);
            } else {
                hideKeyboard();
                super.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        try {
            if (isDelayed && isKeyBoardShow()) {
                hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.super.startActivityForResult(intent,
                                requestCode);
                    }
                }, 150);
            } else {
                hideKeyboard();
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /***
     * 获取各模块消息数量并缓存
     */
    public void http_get_messageCount(String[] msgType) {
        // Nothing is sent for a null or empty list or with no network. Types are sent as indexed
        // fields, e.g. {"a","b"} gives moduleNameList[0]=a and moduleNameList[1]=b.
        if (msgType == null || msgType.length == 0
                || !NetUtil.isNetConnected(this)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < msgType.length; i++) {
            params.put("moduleNameList[" + i + "]", msgType[i]);
        }

        AsyncHttpTask.execute(new HttpHandler(this) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    String result = getResult(msg);
                    String error = getError(msg);
                    if ("".equals(error) && result != null) {
                        // 302 is the request code passed to AsyncHttpTask.execute below, echoed
                        // back in arg1. Any parse or cache error is dropped silently.
                        switch (msg.arg1) {
                            case 302:
                                MsgUnionCountForListModel model = GsonUtil
                                        .getGson().fromJson(result,
                                                MsgUnionCountForListModel.class);
                                if (model != null) {
                                    List<MsgUnionCountModel> list = model
                                            .getMsgUnionCountModelList();
                                    for (int i = 0; i < list.size(); i++) {
                                        MsgUnionCountModel model_info = list
                                                .get(i);
                                        // The cache key is moduleName_accountId_userId, e.g.
                                        // module "task", account 12, user 34 gives "task_12_34".
                                        // getMessageModel reads the same key, so both formats must
                                        // change together.
                                        setData(
                                                model_info.getModuleName()
                                                        + "_"
                                                        + userModel
                                                        .getUserModel()
                                                        .getAccountId() + "_"
                                                        + userModel
                                                        .getUserModel()
                                                        .getUserId(),
                                                GsonUtil.getGson().toJson(
                                                        model_info));
                                    }
                                    // Listeners are told to refresh unread counts only after every
                                    // module count is cached.
                                    BroadcastActionUtil
                                            .updateUnreadCount_FromType(BaseActivity.this);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, params, 302);

    }

    /***
     * 获取某个type是否显示红点
     *
     * @param type
     * @return
     */
    public boolean isShowRedDot(String type) {
        boolean result = false;
        // The red-dot key is type_RedDot_accountId_userId and holds the last red-dot count the
        // user has seen. The dot shows only while that count is below the cached model's count:
        // stored "3" against a server count of 5 gives true. A missing value defaults to "0", and
        // a non-numeric value throws inside the try, so the result stays false.
        String number = getData(type + "_RedDot_" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId(), "0");
        MsgUnionCountModel model = getMessageModel(type);
        L.d("type:" + type + "--number:" + number + "-- model.getRedDot():" + (model != null ? model.getRedDot() : null));
        if (model != null) {
            try {
                int numer = Integer.valueOf(number);
                if (numer < model.getRedDot()) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /***
     * 获取某个type在缓存中的数量
     *
     * @param type
     * @return
     */
    public MsgUnionCountModel getMessageModel(String type) {
        MsgUnionCountModel model = null;

        String json = getData(type + "_" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId());

        if (!TextUtils.isEmpty(json)) {
            model = GsonUtil.getGson().fromJson(json, MsgUnionCountModel.class);
        }

        return model;
    }

    /***
     * 清除某个type的红点
     *
     * @param type
     */
    public void cleanRedDot(String type) {
        MsgUnionCountModel model = getMessageModel(type);
        if (model != null) {
            // Storing the current server count makes isShowRedDot return false until a later
            // http_get_messageCount caches a higher count.
            setData(type + "_RedDot_" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId(), model.getRedDot() + "");
            BroadcastActionUtil.updateUnreadCount_FromType(BaseActivity.this);
        }
    }

    @Override
    public void finish() {
        hideKeyboard();
        // The keyboard is hidden before either branch. With isDelayed set, the real finish runs
        // 150 ms later through the superclass, skipping this override.
        if (isDelayed && isKeyBoardShow()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.super.finish();
                }
            }, 150);
        } else {
            super.finish();
        }
    }

    public void finishAndAnimation() {
        finish();
        // Unlike finish alone, this applies the left-in exit transition.
        AnimationUtil.LeftIn(this);
    }

    /***
     * 保存最近常使用的人
     *
     * @param user
     */

    protected void saveCommonUsers(List<UserModel> user) {
        if (user == null || user.size() == 0) {
            return;
        }
        List<UserModel> list = getCommonUsers(true);
        List<UserModel> users = new ArrayList<UserModel>();
        for (int i = 0; i < user.size(); i++) {
            if (!users.contains(user.get(i))) {
                users.add(user.get(i));
            }
        }
        // New users are kept first, in their given order and without duplicates, and older entries
        // are appended only if fewer than 50 new ones were given. contains relies on
        // UserModel.equals for the duplicate check. With 3 new and 60 old, the list can grow past
        // 50 and is cut to the first 50 below.
        if (users.size() < 50 && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!users.contains(list.get(i))) {
                    users.add(list.get(i));
                }
            }
        }
        if (users.size() <= 50) {
            // The key is "commonUsers" + accountId + "_" + userId, with no separator after
            // "commonUsers". getCommonUsers reads the same key.
            setData("commonUsers" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId(), GsonUtil.getGson().toJson(users));
        } else {
            setData("commonUsers" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId(), GsonUtil.getGson().toJson(users.subList(0, 50)));
        }
    }

    /***
     * 获取最近常使用的人
     *
     * @return
     */
    protected List<UserModel> getCommonUsers(boolean isHasFriendlyEnt) {
        String str = getData("commonUsers" + userModel.getUserModel().getAccountId() + "_" + userModel.getUserModel().getUserId());
        List<UserModel> list = new ArrayList<UserModel>();
        if (!TextUtils.isEmpty(str)) {
            list = GsonUtil.getUserModelList(str);
        }
        if (list == null) {
            list = new ArrayList<UserModel>();
            return list;
        } else {
            // When false, the caller gets a fresh copy. When true, it gets the parsed list itself.
            // Either way it is never null.
            if (!isHasFriendlyEnt) {
                List<UserModel> ls = new ArrayList<UserModel>();
                for (int i = 0; i < list.size(); i++) {
                    ls.add(list.get(i));
                }
                return ls;
            } else {
                return list;
            }
        }

    }

    public boolean isWifi() {
        ConnectivityManager mConnectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        boolean isWifiConnect = false;

        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // Both no active network and background data switched off count as not Wi-Fi. Network
        // types other than Wi-Fi also give false.
        if (info == null || !mConnectivity.getBackgroundDataSetting()) {
            isWifiConnect = false;
        } else {

            int netType = info.getType();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                isWifiConnect = true;

            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                isWifiConnect = false;
            }
        }
        return isWifiConnect;
    }

    /***
     * FileModel转化FileModels
     *
     * @param model
     * @return
     */
    protected FileModels fileToFileModels(FileModel model) {
        FileModels file = new FileModels();
        file.setFromHttp(true);
        file.setFiletype(model.getFileType() + "");
        file.setFilepath(model.getFilePath());
        file.setThumbnailfilepath(model.getThumbnailFilePath());
        file.setExtensionname(model.getExtensionName());
        file.setDescription(model.getDescription());
        // getId() must be non-null, as it supplies both the file id and the version.
        file.setFileid(model.getId().getId());
        file.setFilekey(model.getFileKey());
        file.setFilelength(model.getFileLength() + "");
        file.setImageheight(model.getImageHeight() + "");
        file.setImagewidth(model.getImageWidth() + "");
        file.setVersion(model.getId().getVersion());
        // The same VVLength value fills the voice length, the video length and the voice time.
        // Numeric fields are stored as strings via + "".
        file.setVoicelength(model.getVVLength() + "");
        file.setVideolength(model.getVVLength() + "");
        file.setVoiceTime(model.getVVLength() + "");
        return file;
    }

    /**
     * 获取当前自己的对象
     *
     * @return
     */
    public UserModel getSelfUserModel() {
        // Only the id, the enterprise id and the name are filled, all taken from the logged-in
        // model.
        UserModel userSelf = new UserModel();
        userSelf.setId(userModel.getUserModel().getUserId());
        userSelf.setEntId(userModel.getUserModel().getAccountId());
        userSelf.setName(userModel.getUserModel().getName());
        return userSelf;
    }

    /***
     * 获取系统人员对象
     *
     * @return
     */
    public UserModel getSysUser() {
        String sysInfo = this.getData("sysUser");
        UserModel userModel = null;
        try {
            userModel = GsonUtil.getUserModel(sysInfo);
        } catch (Exception e) {
            e.printStackTrace();
            userModel = new UserModel();
        }
        return userModel;
    }
}
