/*
 * Starts a new HttpBaseTask thread for each call, so the request runs off the calling thread.
 */
package com.melrito.palerp.util.httpdao;

import java.util.Map;

/**异步获取HTTP数据
 * 
 *
 */
public class AsyncHttpTask {

	public static void execute(HttpHandler httpHandler,Map<String, String> params, int action) {
		new HttpBaseTask(httpHandler,params, action).start();
	}

}
