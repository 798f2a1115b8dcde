/*
 * Confirms logout on a dialog-styled screen. Any touch the inner layout does not consume closes
 * the screen, and tapping the layout itself only shows a hint. exitbutton1 simply closes.
 * exitbutton0 sends the logout request, stops push, ends the app session and clears the stored
 * user info. It then asks DownLoadManager to pause all downloads and opens LoginActivity.
 */
package com.melrito.palerp.ui.loginandregister;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.downloads.DownLoadManager;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.common.L;

import java.util.HashMap;

public class ExitFromSettings extends BaseActivity {
    private LinearLayout layout;
    /**
     * Only the logout reply (code 204) is handled: the cookie, which the request had to carry,
     * is cleared now whatever the reply, and success is logged.
     */
    public HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {// 非耗时操作，主线程执行，可操作UI
            if (msg.arg1 == 204) {
                // 重新启动时需要登录
                AppStore.putSettingValue(getApplicationContext(), "cookie_oa", "");
            }
            super.handleMessage(msg);

            String json = getResult(msg);
            String error = getError(msg);
            if (json != null && "".equals(error)) {

                switch (msg.arg1) {
                    case 204:
                        L.d("退出登录成功！>>>>");
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isSetNotificationColor=false;
        super.onCreate(savedInstanceState);
        isDelayed=false;
        setContentView(R.layout.exit_dialog_from_settings);
        hasMess=false;
        layout = (LinearLayout) findViewById(R.id.exit_layout2);
        // Giving the dialog body a click listener makes it consume its own touches, so only
        // touches outside it fall through to onTouchEvent.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void clickBar(View v) {

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so any such touch
        // closes the screen.
        this.finish();
        return true;
    }

    public void exitbutton1(View v) {
        this.finish();
    }

    public void logout(){
        // A fresh map replaces any earlier parameters. The registration id saved under regId is
        // sent as userTag, with "" passed as the fallback value.
        params = new HashMap();
        params.put("loginOut", "");
        String userTag = AppStore.getSettingValue("regId", "");
        params.put("userTag", userTag);
        // Request code 204 routes the reply to the 204 branches of httpHandler.
        AsyncHttpTask.execute(httpHandler, params,204);
    }

    public void exitbutton0(View v) {
        // logout is sent asynchronously with the session cookie, so the cookie is cleared by its
        // reply (httpHandler), which may arrive after this activity has finished.
        logout();
        // These steps run right after the request is queued, without waiting for its reply.
        JPushInterface.stopPush(getApplicationContext());
        SysApp.getApp().exit();
        this.finish();
        // finish only marks the activity to close, so the clearing and resetting below still run.
        AppStore.putSettingValue(getApplicationContext(), "userInfo", "");
        SysApp.getApp().resetData();
        // 停止所有下载任务
        DownLoadManager.getInstance().upDataDownloadAllToPause(this);
        // LoginActivity is started last, after the session state above has been cleared.
        startActivity(LoginActivity.class);
    }

}
