/*
 * Wraps the JPush SDK as an IPalPush client and binds the device under a stored alias kept for
 * each install. Start resumes and initialises the SDK, then bind loads or creates the alias and
 * posts message 3 to bindHandler. There the alias is registered with JPush. On success the
 * returned id is stored and message 2 reports the binding to the server; on failure message 1
 * rebinds after a delay.
 */
package com.melrito.palerp.util.pushdao.impls;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melrito.palerp.util.app.LogUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.pushdao.dao.IPalPush;
import com.melrito.palerp.util.pushdao.receiver.JPushMessageReceiver;
import com.eltatro.base.util.common.L;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PalJiGuangPush extends JPushMessageReceiver implements IPalPush {
/**
 * Set only by Start, and read by bind and by bindHandler, so Start must run before either.
 */
private Context mContext;
	
	/**
	 * 极光别名
	 */
	private String alias;
	
	public HttpHandler httpHandler;

	/**
	 * 极光绑定
	 */
	Handler bindHandler = new Handler(){
		// The Handler is built without a Looper argument, so these messages run on the thread that
		// created this object.
		@Override
		public void handleMessage(Message msg) {

			// Message codes: 1 retries bind, 2 reports the binding to the server, 3 registers the
			// alias with JPush.
			switch (msg.what){

				case 1:
					// 绑定失败，重新绑定
					if (null != mContext){
						bind(mContext);
					}

					break;

				// Posted only from the successful alias callback. bindPushAccount comes from the
				// JPushMessageReceiver superclass.
				case 2:

					// 绑定到服务器
					bindPushAccount("2");

					break;

				// Registers the alias together with an empty tag set.
				case 3:
					// 设置别名
					JPushInterface.setAliasAndTags(mContext, alias,
							new HashSet<String>(),
							new TagAliasCallback() {
								@Override
								public void gotResult(int i, String s,
													  Set<String> set) {

									// A result code of 0 means success, and s carries the id that
									// is saved as regId.
									if (i == 0){

										AppStore.putSettingValue(mContext,"regId",s);

										bindHandler.sendEmptyMessage(2);

										LogUtil.writePushBindMsgToFile("【极光】推送和【极光】服务器》》》绑定成功，regId:", s);

									}else{
										LogUtil.writePushBindMsgToFile("【极光】推送和【极光】服务器》》》绑定失败，错误码："+i+",15秒后重新绑定", "");

										// Dropping any pending retry first keeps at most one
										// rebind queued. For example, two failures in a row still
										// lead to a single bind, 15000 ms after the latest one.
										bindHandler.removeMessages(1);
										bindHandler.sendEmptyMessageDelayed(1,15 * 1000);
									}

								}
							});
					break;
			}
		}
	};

	@Override
	public void Start(Context context) {
		this.mContext = context;
		// Sets both this class's private field and the superclass field of the same name, since
		// each class reads its own.
		super.mContext = context;
		JPushInterface.setDebugMode(L.isDebug);
		boolean isStoped = JPushInterface.isPushStopped(context.getApplicationContext());
		LogUtil.writePushBindMsgToFile("【极光】判断极光服务。。是否已经停止。"+isStoped,"");

        Resume(context); //保证推送服务开启
        LogUtil.writePushBindMsgToFile("【极光】调用启动极光推送","");
        // Resume runs first, then init; the alias request in bind is posted only after the SDK is
        // initialised.
        JPushInterface.init(context.getApplicationContext());
        LogUtil.writePushBindMsgToFile("【极光】启动极光推送初始化完毕","");

		bind(context);
	}

	@Override
	public void Stop(Context context) {
		JPushInterface.stopPush(context.getApplicationContext());
	}

	@Override
	public void Resume(Context context) {
		JPushInterface.resumePush(context.getApplicationContext());
	}

	@Override
	public void Receive(Context context, Intent intent) {
		// Hands the intent to the onReceive inherited from JPushMessageReceiver.
		this.onReceive(context, intent);
	}

	@Override
	public void enableDebugMode(Context context, boolean debugEnabled) {
		 
	}

	@Override
	public void bind(Context context) {
		
		// Reads through the mContext set by Start, not through the context parameter.
		String deviceUUID = AppStore.getSettingValue(mContext, "deviceUUID", "");

		boolean isStoped = JPushInterface.isPushStopped(context.getApplicationContext());
		LogUtil.writePushBindMsgToFile("【极光】广播绑定调用。","");
		LogUtil.writePushBindMsgToFile("【极光】判断极光服务。。是否已经停止。"+isStoped,"");
		// Hyphens are stripped so stored and newly made ids share the 32-hex-character form used
		// as the alias.
		deviceUUID = deviceUUID.replace("-", "");
		{
			LogUtil.writePushBindMsgToFile("【极光】获取UUID>>>",deviceUUID);
		}
		
		// Only a missing or empty stored id leads to a new random UUID. It is saved so that later
		// binds reuse the same alias.
		if ("".equals(deviceUUID)) {
			UUID deviceuuid = UUID.randomUUID();
			deviceUUID = deviceuuid.toString();
			deviceUUID = deviceUUID.replace("-", "");
			AppStore.putSettingValue("deviceUUID", deviceUUID);
			{
				LogUtil.writePushBindMsgToFile("【极光】UUID不存在，重新生成并保存UUID>>>",deviceUUID);
			}
		}
		alias = deviceUUID;

		{
			LogUtil.writePushBindMsgToFile("【极光】推送》》》开始绑定手机，alias:", alias);
		}
		// 设置别名
		bindHandler.sendEmptyMessage(3);
	}

}
