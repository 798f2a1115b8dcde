/*
 * Receives WeChat SDK callbacks. The intent given at creation, or any later one, is handed to the
 * app's WeChat API, which calls back onResp. A successful pay response broadcasts
 * StaticUtils.MallPAYWX, and every response then closes this screen.
 */
package com.melrito.palerp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调，成功后通知付款页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getApp().getWeChatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest callback intent rather than the one that
        // first created the screen.
        setIntent(intent);
        SysApp.getApp().getWeChatApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BroadcastActionUtil.sendBroadcast(this, StaticUtils.MallPAYWX);
        }
        finish();
    }
}
