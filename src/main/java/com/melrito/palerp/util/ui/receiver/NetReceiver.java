package com.melrito.palerp.util.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrito.palerp.util.common.BroadcastActionUtil;

/**
 * 网络变化：记下当前网络类型（ConnectivityManager.TYPE_*，无网络为 -1），并广播 NetStateChange。
 */
public class NetReceiver extends BroadcastReceiver {
	/** 当前网络类型，ConnectivityManager.TYPE_WIFI / TYPE_MOBILE 等，无网络为 -1 */
	public static int CURRNETTYPE = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			CURRNETTYPE = info.getType();
		} else {
			CURRNETTYPE = -1;
		}
		BroadcastActionUtil.netStateChange(context);
	}
}
