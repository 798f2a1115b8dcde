/*
 * Handles update pushes: checkUpdate turns the message into an UpdateModel through GsonUtil, has
 * AutoUpdate compare versions, shows a forced or optional dialog, and stores the raw message under
 * the setting "updateModel". getUpdateModel and CheckShouldUpdApp later read that stored string
 * back. The static fields hold the last parsed model and AutoUpdate.
 */
package com.melrito.palerp.util.app;

import android.content.Context;
import android.text.TextUtils;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.UpdateModel;

public class UpdateUtil {
	private static UpdateModel updateModel;
	private static AutoUpdate autoUpdate = null;
	
	public static void checkUpdate(Context context, String sourceType, String msg) {
		// Any other source type, or a null msg, is ignored.
		if(msg != null && SourceType.UPDATE.equals(sourceType)){
			autoUpdate = new AutoUpdate(context);
			updateModel =  GsonUtil.getUpdateModel(msg);
			String status = autoUpdate.checkServerAndClientVersion(updateModel);
			// Status "2" shows the forced-update dialog and "1" the optional one; any other status
			// shows nothing, but the message is still stored.
			if("2".equals(status)){
				autoUpdate.showMustUpdateDialog("系统升级","您的客户端版本过低，为保证正常使用，请您升级客户端到最新版本<br/>本次升级内容：<br/>" +updateModel.getUpdates());
			}else if("1".equals(status)){
				autoUpdate.showUpdateDialog("系统升级","本次升级内容：<br/>" +updateModel.getUpdates());
			}
			AppStore.putSettingValue(context, "updateModel", msg);
		}
	}

	public static UpdateModel getUpdateModel(){
		String str = AppStore.getSettingValue(SysApp.getApp(), "updateModel", "");
		if(!TextUtils.isEmpty(str)){
			return GsonUtil.getUpdateModel(str);
		}else{
			return null;
		}
	}
	
	public static boolean CheckShouldUpdApp(Context context){
		// An empty stored value returns false without creating an AutoUpdate; status "1" or "2"
		// gives true.
		String str = AppStore.getSettingValue(context, "updateModel", "");
		boolean shouldUpdApp = false;
		if(!TextUtils.isEmpty(str)){
			updateModel =  GsonUtil.getUpdateModel(str);
			autoUpdate = new AutoUpdate(context);
			String status = autoUpdate.checkServerAndClientVersion(updateModel);
			if("2".equals(status) || "1".equals(status))
				shouldUpdApp = true;
		}
		return shouldUpdApp;
	}
}
