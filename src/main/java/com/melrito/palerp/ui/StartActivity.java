/*
 * Decides at launch where the user goes next. onCreate reads a stored first-launch flag, and
 * checkLogin reads a stored cookie. With a saved cookie and a loaded user model, checkLogin opens
 * the main screen after two seconds. Otherwise it clears the cookie and either jumps straight to
 * login (flag already set) or sets the flag and slides in a login/register panel. While that panel
 * shows, the back key plays a slide-out and fade before closing, and the HTTP handler re-runs the
 * same login check when a request fails or returns no result.
 */
package com.melrito.palerp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.loginandregister.LoginActivity;
import com.melrito.palerp.ui.loginandregister.RegisterActivity;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.Map;

/**
 * 欢迎页
 */
public class StartActivity extends BaseActivity {

    private long startTime = 0;
    private View layout_content;//布局
    private ImageView img_loading;//启动图
    private LinearLayout lly_login;

    private String isFirst;//是否第一次启动
    private String tokenId;
    private String sourceId = "";
    /**
     * Set for the whole exit animation in toFinish, so repeated back presses during it start no
     * second animation.
     */
    private boolean isToFinish = false;//是否正在执行退出动画
    private boolean isTime = false;
    private boolean isCheck = false;
    private TextView tv_entcustom_version;

    private View mView;
    private Map params;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetNotificationColor = false;
        super.onCreate(savedInstanceState);
        hasMess = false;
        isDelayed = false;
        // 读取是否第一次启动
        isFirst = AppStore.getSettingValue(getApplicationContext(), "isFirst", "");
        // An empty flag means first launch, so only later launches hide the title bar and go
        // fullscreen; both calls come before setContentView below, as requestWindowFeature
        // requires.
        if (!TextUtils.isEmpty(isFirst)) {
            // 隐藏标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 隐藏系统状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        SysApp.getApp().exit();
        SysApp.getApp().addActivity(this);

        mView = getLayoutInflater().inflate(R.layout.start_activity, null);
        setContentView(mView);
        SysApp.getApp().initGetWindowWith();

        // findViewById must run before checkLogin, because checkLogin may show or animate
        // lly_login.
        findViewById();
        setListener();
        init();
        checkLogin();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen by class name before the base teardown; onCreate registered it with
        // addActivity.
        SysApp.getApp().closeActivity(getClass().getName());
        super.onDestroy();
    }

    private HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                String result = getResult(msg);
                String error = getError(msg);
                // A non-empty error text or a null result counts as failure and triggers
                // checkLogin again; a successful reply does nothing.
                if (!"".equals(error) || result == null) {
                    // 未获取到数据时重新检查登录
                    checkLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 检查是否自动登录
     */
    private void checkLogin() {
        String cookie_oa = AppStore.getSettingValue(getApplicationContext(), "cookie_oa", "");
        // Auto-login counts as done only when the saved cookie is non-empty and the base class
        // already holds a user model.
        if (!"".equals(cookie_oa) && userModel != null) {//判断自动登录是否成功
            // The two-second delay keeps the start screen visible before MainActivity opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAppActivity();
                }
            }, 2000);
        } else {
            // A cookie without a user model is wiped here, so the next launch takes the same
            // non-auto-login path.
            AppStore.putSettingValue(getApplicationContext(), "cookie_oa", "");
            // After the first launch the panel is skipped, and this screen finishes right after
            // starting LoginActivity.
            if (!TextUtils.isEmpty(isFirst)) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                AnimationUtil.scaleLogin4(this);
                finish();
            } else {
                // 记下已启动过，下次直接进入登录
                AppStore.putSettingValue(getApplicationContext(), "isFirst", "1");
                lly_login.setVisibility(View.VISIBLE);
                // Slides the panel from offset 1 to 0 with overshoot over 400 ms; toFinish plays
                // the reverse, 0 to 1.
                AnimationUtil.transyAnimation(lly_login, 1, 0, 400, false, new OvershootInterpolator(),
                        null);
            }
        }
    }

    /**
     * 启动主界面
     */
    private void startAppActivity() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP together with finish() below keeps this start screen out of the back stack
        // once the main screen is open.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnimationUtil.scaleLogin(this);
        hideNoBgLoadingDlgNoDelay();
        finish();
    }

    /**
     * 注册按钮
     */
    public void onRegister(View v) {
        // This screen does not finish here, so coming back from registration shows the panel
        // again; onLogin behaves the same.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), RegisterActivity.class);
        startActivity(intent);
        AnimationUtil.scaleLogin4(this);
    }

    /**
     * 跳至登录界面
     */
    public void onLogin(View v) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        AnimationUtil.scaleLogin4(this);
    }

    @Override
    protected void findViewById() {
        img_loading = (ImageView) findViewById(R.id.img_loading);
        layout_content = findViewById(R.id.layout_content);
        lly_login = (LinearLayout) findViewById(R.id.lly_login);
        // Kept hidden until checkLogin detects a first launch.
        lly_login.setVisibility(View.GONE);
        tv_entcustom_version = (TextView) findViewById(R.id.tv_entcustom_version);

        //会员类型为3或4时从本地缓存加载启动图
        if (entCustomInfo != null && (entCustomInfo.MemberType == 3 || entCustomInfo.MemberType == 4)) {
            Bitmap bitmap = chanegICON.getBitmap(0, HttpConstants.SDCARD +
                    HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + entCustomInfo.getIndexImgKey());
            if (bitmap != null) {
                img_loading.setImageBitmap(bitmap);
                tv_entcustom_version.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void init() {
        isTime = false;
        isCheck = false;

    }

    @Override
    protected void clickBar(View view) {

    }

    /**
     * 传入按键和动作,来拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isClick = false;
        // The back key never reaches the superclass and the method returns false for it. Back only
        // starts the exit animation when the panel is visible and not already closing; every other
        // key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lly_login != null && lly_login.getVisibility() == View.VISIBLE && !isToFinish) {
                toFinish();//执行退出动画后关闭
            }
        } else {
            isClick = super.onKeyDown(keyCode, event);
        }
        return isClick;
    }

    private void toFinish(){
        isToFinish = true;
        AnimationUtil.transyAnimation(lly_login, 0, 1, 400, false, null, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                lly_login.setVisibility(View.GONE);
                isToFinish = false;
                // Fades the whole layout from opaque to transparent over 500 ms while finish()
                // closes the screen.
                AnimationUtil.alphaAnimation(mView, 1f, 0f, 500, true);
                finish();
            }
        });
    }


}
