/*
 * Background thread that runs one numeric action through HttpRouter and reports the outcome to an
 * HttpHandler as a Message. The message carries the action in arg1 and an optional caller object
 * in obj. Its what field is 1 for a non-null result, or 0 for a null result or an exception. The
 * raw response string is stored under the "result" bundle key.
 */
package com.melrito.palerp.util.httpdao;

import android.os.Bundle;
import android.os.Message;

import com.melrito.palerp.util.app.LUtil;
import com.eltatro.base.util.common.L;

import java.util.Map;

/**
 * 异步获取数据线程
 * 
 */
public class HttpBaseTask extends Thread {

	private HttpHandler httpHandler;

	private Map params;

	private static final int MSG_SUCCESS = 1;// 获取目标数据成功的标识

	private static final int MSG_FAILURE = 0;// 获取目标数据失败的标识
	
	public static final String Params_obj = "params_obj";
	
	private Object obj = null;
	
	private int action = -1; // 当前访问序号
	
	String result = null;

	public HttpBaseTask(HttpHandler httpHandler,Map params, int action) {
		this.httpHandler = httpHandler;
		this.params = params;
		// The params_obj entry is removed from the caller's own map, so it is not passed to
		// HttpRouter with the request parameters; it travels back to the handler as msg.obj
		// instead.
		if(params.containsKey(Params_obj)){
			this.obj = params.get(Params_obj);
			params.remove(Params_obj);
		}
		this.action = action;
	}

	// 运行接收常量事件
	public void run() {
		Message msg = null;
		if(httpHandler != null){
			msg = httpHandler.obtainMessage();
		}else{
			msg = new Message();
		}
		msg.arg1 = action;
		msg.obj = obj;
		Bundle data = new Bundle();
		
		try {
			result = HttpRouter.getDataByAction(action, params);
			L.d(LUtil.TAGHTTP, result);
			if (result != null) {
				msg.what = MSG_SUCCESS;
			} else {
				msg.what = MSG_FAILURE;
			}
			data.putString("result", result);
		} catch (Exception e) {
			msg.arg1 = action;
			msg.what = MSG_FAILURE;
			e.printStackTrace();
			data.putString("result", result);
		}finally{
			// Runs on every path, so a failed request still reaches the handler with a null
			// "result" and what set to 0.
			msg.setData(data);
			if (httpHandler == null) {
				L.d("测试", action + "错误");
			} else {
				httpHandler.sendMessage(msg);
			}
		}
		
	}
}
