/*
 * Registers this device with the app's own server after push registration. bindPushAccount builds
 * a parameter map from the stored push registration id, the device model, the OS release and the
 * app version. It sends the map through AsyncHttpTask with service flag 100. The reply lands in
 * the HttpHandler built in the constructor, which logs success or the error to the push-bind log
 * file. A device UUID is also generated and stored once if none is saved yet.
 */
package com.melrito.palerp.util.pushdao.buss;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.LogUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.common.L;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 极光推送消息处理
 *
 */
public class MsgGPushBindDealUtil {

	private Context mContext;

	private HttpHandler bindHttpHandler;

	public MsgGPushBindDealUtil(Context context) {
		this.mContext = context;
		// 绑定处理
		bindHttpHandler = new HttpHandler(mContext) {

			@Override
			public void handleMessage(Message msg) {
				try {
					String ret = getResult(msg);
					String error = getError(msg);
					int serviceFlag = msg.arg1;
					// Success needs both an empty error string and a non-null result; a null error
					// falls to the else branch because "".equals(null) is false.
					if ("".equals(error) && ret != null) {
						// 100 matches the flag bindPushAccount passes to AsyncHttpTask.execute.
						if (serviceFlag == 100) {
							// 绑定成功
							LogUtil.writePushBindMsgToFile("【极光】帐号绑定成功","");
						}
					} else {
						LogUtil.writePushBindMsgToFile("绑定 返回错误", error);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
	}

	/**
	 * 向服务器注册绑定
     */

	public void bindPushAccount(String deviceType) {

		// Hyphens are stripped from the stored value; an empty result means nothing was saved, so
		// a new 36-character UUID minus its 4 hyphens, 32 characters, is created and persisted.
		String tUUID = AppStore.getSettingValue("deviceUUID", "").replace("-", "");
		L.d("UUID>>>" + tUUID);
		if ("".equals(tUUID)) {
			UUID uuid = UUID.randomUUID();
			tUUID = uuid.toString().replace("-", "");
			AppStore.putSettingValue("deviceUUID", tUUID);
			L.d("UUID_not_exists，Create_UUID>>>" + tUUID);
		}

		Map<String, String> params = new HashMap<>();
		String sRegId = AppStore.getSettingValue("regId", "");
		params.put("userTag",sRegId);

		int serviceFlag = 100;
		LogUtil.writePushBindMsgToFile("【极光】开始和自身服务器进行绑定。。。regId>>>",sRegId);

		// ---记录应用版本号参数
		String appVersion = ((SysApp) SysApp.getApp().getApplicationContext()).versionName;
		params.put("deviceType","1");

		// Empty model or release strings are replaced with "UnKnown", so these two fields are
		// never sent empty.
		params.put("deviceModel",TextUtils.isEmpty(android.os.Build.MODEL) ? "UnKnown":android.os.Build.MODEL);
		params.put("deviceVersion",TextUtils.isEmpty(Build.VERSION.RELEASE) ? "UnKnown":Build.VERSION.RELEASE);

		// Falls back to the app_version string resource when the application object reports no
		// versionName.
		if (TextUtils.isEmpty(appVersion)){
			appVersion = SysApp.getApp().getString(R.string.app_version);
		}
		params.put("appVersion", appVersion);
		// Asynchronous: the outcome only reaches bindHttpHandler, so this method returns before
		// the server answers.
		AsyncHttpTask.execute(bindHttpHandler, params, serviceFlag);

	}


}
