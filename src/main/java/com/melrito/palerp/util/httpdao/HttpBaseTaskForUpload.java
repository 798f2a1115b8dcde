/*
 * Background thread that picks a request by a string type, performs it through HttpUtil and posts
 * the response to an HttpHandler. run sets arg1 to the action and what to 1 when a response string
 * came back, or 0 otherwise. It puts the response under the "result" bundle key, the same layout
 * HttpBaseTask uses, so HttpHandler reads both alike. getDataByBussType is the static table that
 * maps each type to its URL and HTTP method.
 */
package com.melrito.palerp.util.httpdao;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.melrito.palerp.util.common.StringHelper;
import com.eltatro.base.util.common.L;

import java.util.Map;

/**
 * 异步获取数据线程
 * 
 * 
 */
public class HttpBaseTaskForUpload extends Thread {
	private static final String TAG = "HttpBaseTask";

	private HttpHandler httpHandler;

	private Map params;

	private String url = "";

	private String type = "";

	private int action = 0;

	private Context context;

	private static final int MSG_SUCCESS = 1;// 获取目标数据成功的标识

	private static final int MSG_FAILURE = 0;// 获取目标数据失败的标识

	public HttpBaseTaskForUpload(Context context, String type,
			HttpHandler httpHandler, Map params, int action) {
		this.context = context;
		this.type = type;
		this.httpHandler = httpHandler;
		this.params = params;
		this.action = action;
	}

	// 运行接收常量事件
	@Override
	public void run() {
		// The message is created directly rather than obtained from the handler. httpHandler must
		// not be null, because the finally block calls sendMessage on it without a check.
		Message msg = new Message();
		msg.arg1 = action;
		Bundle data = new Bundle();
		String result = null;
		try {
			L.d("HttpBaseTask---context》》》" + context);
			result = getDataByBussType(context, type, params);
			if (result != null) {
				msg.what = MSG_SUCCESS;
			} else {
				msg.what = MSG_FAILURE;
			}
			data.putString("result", result);
		} catch (Exception e) {
			msg.arg1 = action;
			msg.what = MSG_FAILURE;
			data.putString("result", result);
		} finally {
			msg.setData(data);
			httpHandler.sendMessage(msg);
		}
	}



	/**
	 * 获取业务数据
	 * 
	 * @param type
	 *            业务类型标识
	 * @param params
	 *            获取数据所需要的必要参数
	 * @return 返回成功的业务JSON字符串
	 * @throws Exception

	 */
	public static String getDataByBussType(Context context, String type,
			Map params) throws Exception {
		String result = null;

		// A type that matches no branch returns null, which run reports as failure. A null type
		// throws on equals before any branch, and run catches that as a failure too.
		if (type.equals("checkAccount")) {
			/** 执行登录验证操作 */
			result = HttpUtil.requestMainGet(context, HttpConstants.URL_CHECKLOGIN, params);
		} else if (type.equals("changeEntInfo")) {
			result = HttpUtil.requestMainGet(context, HttpConstants.URL_GET_ENTUSER, params);
		}else if(type.equals("CHECK_ENTISNEW")){
			result = HttpUtil.requestMainGet(context, HttpConstants.URL_CHECKLOGIN, params);
		}else if(type.equals("YunFileGetFileSign")){
			// For both YunFile types, a non-empty "url" entry replaces URL_UPLOAD as the target
			// and is removed from params, so it is not sent with the other parameters. Example:
			// params {url=X, a=1} issues a GET to X with only a=1; without url, the same params go
			// to URL_UPLOAD.
			String url = StringHelper.get(params, "url");
			if (!TextUtils.isEmpty(url)){
			    params.remove("url");
			    result = HttpUtil.requestMainGet(context, url, params);
	        }else{
	            result = HttpUtil.requestMainGet(context, HttpConstants.URL_UPLOAD, params);
	        }
		}else if(type.equals("YunFileToYunPan")){
			String url = StringHelper.get(params, "url");
            if (!TextUtils.isEmpty(url)){
                params.remove("url");
                result = HttpUtil.requestMainGet(context, url, params);
            }else{
                result = HttpUtil.requestMainGet(context, HttpConstants.URL_UPLOAD, params);
            }
		}else if(type.equals("AppsReqServerToGetToken")){
			result = HttpUtil.requestMainGet(context, HttpConstants.URL_GET_APPTOKEN, params);
		}else if(type.equals("UploadAppErrorInfo")){
		    // Only the error-info type uses POST; every other branch uses GET.
		    result = HttpUtil.requestMainPost(context, HttpConstants.URL_UPLOAD_ERRORINFO, params);
		}
		return result;

	}

}
