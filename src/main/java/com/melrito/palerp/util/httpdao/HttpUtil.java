/*
 * Sends GET, POST and PUT requests through one lazily built Apache HttpClient held in a static
 * field, so every instance and every static requestMain* wrapper shares one connection pool. Each
 * request carries the cookie stored under "cookie_oa" plus Platform and ErpAppVersion headers; the
 * first Set-Cookie seen on a successful response while no cookie is stored is saved there for
 * later requests. Responses become strings the caller treats as JSON: 204 gives "", a 500 or a
 * thrown exception gives an object with an "error" field, and a body that looks like an HTML page
 * is swapped for an error whose "back" code is "login". The remaining static helpers build query
 * strings, form pairs and URLs, and flatten objects into maps with dotted and indexed keys.
 */
package com.melrito.palerp.util.httpdao;

import android.content.Context;
import android.text.TextUtils;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.ResultModel;
import com.eltatro.base.util.common.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	private static final String TAG = "HttpUtil";
	private static HttpClient httpUtils;
	private Context context;
	private static final String CHARSET = HTTP.UTF_8;
	/**
	 * Shared by the single client built in getHttpClient. Returning true makes the client send the
	 * same request again; the checks run in order, so the attempt limit wins over every exception
	 * type.
	 */
	static HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler(){
		@Override
		public boolean retryRequest(IOException exception, int executionCount,
		        HttpContext context) {
		
			L.d("retryRequest＝"+executionCount);
		    // executionCount counts attempts made so far, so a request runs at most three times:
		    // with counts 1 and 2 it may be retried, with 3 it is not.
		    if (executionCount >= 3) {
		        return false;
		    }
		    if (exception instanceof NoHttpResponseException) {
		        return true;
		    }
		    if (exception instanceof SSLHandshakeException) {
		        return false;
		    }
		    if (exception instanceof  ConnectTimeoutException) {
		        L.d("retryRequest ConnectTimeoutException ");
		        return true;
		    }
		    if (exception instanceof SocketTimeoutException) {
		        L.d("retryRequest SocketTimeoutException ");
		        return true;
		    }
		    
		    // Any other IOException is retried only for requests without a body. GET qualifies,
		    // while POST and PUT carry a form entity and are not resent, so a form is not
		    // submitted twice.
		    HttpRequest request = (HttpRequest) context.getAttribute(
		            ExecutionContext.HTTP_REQUEST);
		    boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		    if (idempotent) {
		        return true;
		    }
		    return false;
		}
	};
	public boolean userAgent=false;

	public HttpUtil() {
	}

	public HttpUtil(Context context) {
		this.context = context;
		this.userAgent = false;
	}

	public HttpUtil(Context context, boolean userAgent) {
		this.context = context;
		this.userAgent = userAgent;
	}

	/**
	 * Synchronized so that concurrent first calls build only one client; later calls reuse the
	 * static instance. Timeouts: 5 s to obtain a pooled connection, 15 s to connect, 30 s for a
	 * socket read. The pool allows 100 connections in total and 100 per route, and the thread-safe
	 * manager lets several threads share the client.
	 */
	public synchronized HttpClient getHttpClient() {
		if (null == httpUtils) {
			HttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, false);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// 超时设置
			/* 从连接池中取连接的超时时间 */
			ConnManagerParams.setTimeout(params, 5000);
			/* 连接超时 */
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			/* 请求超时 */
			HttpConnectionParams.setSoTimeout(params, 30000);

			// 设置连接池大小
			ConnManagerParams.setMaxTotalConnections(params, 100);
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRoute() {
						@Override
						public int getMaxForRoute(HttpRoute route) {
							return 100;
						}
					});

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			schReg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 430));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			httpUtils = new DefaultHttpClient(conMgr, params);
			((DefaultHttpClient) httpUtils).setHttpRequestRetryHandler(myRetryHandler);
		}

		// Runs on every call, not only at creation, and writes to the shared client's parameters,
		// so the User-Agent applies to requests from all instances.
		httpUtils
				.getParams()
				.setParameter(
						CoreProtocolPNames.USER_AGENT,
						"Mozilla/5.0 (Linux; U; Android 2.3.6; zh-cn; ME525+ Build/4.5.3-109_DPP-11) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		return httpUtils;
	}

	/**
	 * Used for POST and PUT bodies. A null map yields an empty list, so the request still carries
	 * an empty form entity. Values go through StringHelper.encodePostURL before
	 * UrlEncodedFormEntity applies its own form encoding, and pair order follows the map's key
	 * iteration.
	 */
	public static List<NameValuePair> convertMapToNameValuePairs(
			Map<String, String> params) {
		List<NameValuePair> rtn = new ArrayList<NameValuePair>();
		if (null != params) {
			Set<String> key = params.keySet();
			for (Iterator it = key.iterator(); it.hasNext();) {
				String o = (String) it.next();
				String k = o;
				String v = StringHelper.encodePostURL(params.get(o));
				try {
					rtn.add(new BasicNameValuePair(k, v));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return rtn;
	}

	/**
	 * Reads the entity line by line and joins the lines with no separator, so a body "a\nb" comes
	 * back as "ab". The reader uses the default charset. Any exception is logged and gives null.
	 */
	public static String getResponseText(HttpResponse response) {
		String html = null;
		HttpEntity responseEntity = response.getEntity();
		try {
			InputStream inputStream = responseEntity.getContent();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			html = sb.toString();
		} catch (Exception e) {
			L.d(TAG, e != null ? e.getMessage() : e.toString());
			e.printStackTrace();
		}
		return html;
	}

	/**
	 * parse<code>HttpEntity</code> to<code>String</code>.
	 * 
	 * @param entity
	 * @return
	 */
	public static String parseStringFromEntity(HttpEntity entity) {
		// Same line-joining read as getResponseText: line breaks are dropped and failures give
		// null.
		String result = null;
		try {
			InputStream inputStream = entity.getContent();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
		} catch (Exception e) {
			L.d((e != null ? e.getMessage() : e.toString()));
		}
		return result;
	}

	/**
	 * Changes the given map in place and returns that same map. Only values whose key appears in
	 * decodeNames are URL-decoded. Replacing the value of an existing key does not alter the key
	 * set, so the iteration continues safely. A name listed twice decodes twice, for example
	 * "%2520" becomes "%20" and then " ".
	 */
	public static Map<String,String> decodeByDecodeNames(List<String> decodeNames,Map<String,String> map){
		Set<String> keys = map.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = map.get(key);
			for (String decodeName : decodeNames) {

				if (key.equals(decodeName)) {
					value = URLDecoder.decode(value);
					map.put(key, value);

				}
			}
		}

		return map;
	}
	/**
	 * @descript uses <code>buildNameValuePairs</code> and formats the pairs
	 *           as a query string
	 * @param map
	 *            parameters map.
	 * @return query string like :
	 *         "params1=value1&parems2=value2&params3=value3&params4...", or ""
	 *         if map is null
	 */
	public static String buildQueryString(Map<String, String> map) {
		// A null map gives "". Otherwise each value first passes through StringHelper.encodeGetURL
		// in buildNameValuePairs and is then form-encoded by URLEncodedUtils.format as UTF-8, with
		// pairs joined by "&". An empty map also gives "".
		String result = "";

		List<NameValuePair> params = buildNameValuePairs(map);
		if (params == null) {
			result = "";
		} else {
			result = URLEncodedUtils.format(params, HTTP.UTF_8);
		}
		return result;

	}

	/**
	 * @descript appends the query string to the base url
	 * @param baseUrl
	 * @param queryString
	 *            like "..?xx=xx&xx=xx..."
	 * @return
	 */
	public static String buildUrlByQueryStringAndBaseUrl(String baseUrl,
			String queryString) {
		return baseUrl + queryString;
	}

	/**
	 * @descript Build default url by params map
	 * @param baseUrl
	 * @param queryStringMap
	 *            like {<"sss","aaa">,<"xxx","yyy">},params can be "null".
	 * @return
	 */
	public static String buildUrlByQueryStringMapAndBaseUrl(String baseUrl,
			Map<String, String> queryStringMap) {
		// With a null map the query is "" and the base URL comes back unchanged. getRedirectUrl,
		// getResourceSize and the one-argument doGet rely on this.
		return buildUrlByQueryStringAndBaseUrl(baseUrl,
				buildQueryString(queryStringMap));
	}

	/**
	 * @descript convert map {<"sss","aaa">,<"xxx","yyy">} to name-value
	 *           pairs, values encoded for GET; null if map is null
	 * @param map
	 * @return
	 */
	public static List<NameValuePair> buildNameValuePairs(final Map<String, String> map) {
		// Returns null rather than an empty list for a null map, which buildQueryString checks
		// for. Pair order follows the map's key iteration.
		List<NameValuePair> list = null;
		if (map == null) {
			return null;
		} else {
			Set<String> keySet = map.keySet();
			list = new ArrayList<NameValuePair>();
			for (String temp : keySet) {
				list.add(new BasicNameValuePair(temp,
						StringHelper.encodeGetURL(map.get(temp))));
			}
		}
		return list;
	}

	/**
	 * parse params from a string.
	 * 
	 * @param baseString
	 *            like: params1="value1", params2="value2" ...
	 * @return
	 */
	public static Map<String, String> parseMapFromString(String baseString) {
		// Input is split first on "," and then on "=", so neither character may occur inside a
		// value. The key is trimmed and the value loses its first and last character, which strips
		// the quotes: 'a="1", b="2"' gives a→1 and b→2. An entry with no "=" makes temp[1] throw
		// ArrayIndexOutOfBoundsException.
		String[] arr = baseString.split(",");
		Map<String, String> result = new HashMap<String, String>();
		for (int i = 0; i < arr.length; i++) {
			String[] temp = arr[i].split("=");
			// if key is ""params1" ,if only "params1=params..." ,not need to do
			// this
			String key = temp[0].trim();
			// value not need like """params2"""?if only "params2=params..." ,not
			// need to do this
			String value = temp[1].substring(1, temp[1].length() - 1);
			result.put(key, value);
		}
		return result;
	}

	/**
	 * Builds its own client with 3 s connect and read timeouts instead of the shared one, and
	 * sends no cookie or app headers. The entity is returned only for a 200 status; any other
	 * status or any exception gives null.
	 */
	public static HttpEntity getHttpEntity(String url) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return httpResponse.getEntity();
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 使用Get方式获取数据
	 * 
	 * @param url
	 * @param addtionalParams
	 * @return
	 */
	public String doGet(String url, Map<String, String> addtionalParams) {
		// Result mapping: 204 gives ""; any other non-200 status gives null, except 500, which is
		// rebuilt below from the body. A 200 carrying ErpErrMsg uses that header, and otherwise
		// the body is returned, with HTML pages replaced by the login error.
		String cookie="";
		String url1 = buildUrlByQueryStringMapAndBaseUrl(url, addtionalParams);
		HttpGet getRequest = new HttpGet(url1);
		L.d("doGet_url：",""+url1);
		// An empty stored cookie is still sent as an empty Cookie header. The empty value is also
		// what later allows a Set-Cookie to be stored.
		cookie= AppStore.getSettingValue(SysApp.getApp(), "cookie_oa", "");
		L.d("doGet_取cookie:", TextUtils.isEmpty(cookie) ? "" : "***");
		getRequest.addHeader("Cookie", cookie);
		getRequest.addHeader("Platform", "Android");
		getRequest.addHeader("ErpAppVersion", SysApp.getApp().getResources().getString(R.string.app_version));

		String result;
		HttpClient httpclient = getHttpClient();
		try {
			
			HttpResponse response = httpclient.execute(getRequest);
			// Status-line text arrives decoded as ISO-8859-1. Taking those bytes back and decoding
			// them as UTF-8 restores a reason phrase the server sent in UTF-8, such as Chinese
			// text.
			String errorString = new String(response.getStatusLine().toString().getBytes("iso-8859-1"), "UTF-8");
			String reason = new String(("" + response.getStatusLine().getReasonPhrase()).getBytes("iso-8859-1"), "UTF-8");
			L.d("getStatusCode:", response.getStatusLine().getStatusCode()+"");
			L.d("getReasonPhrase:", reason+"");
			L.d("getReasonToString:", errorString+"");
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode==500){
				L.d("HttpUtil",statusCode+":"+url1);	
			}
			
			if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NO_CONTENT) {
				// A cookie is captured only when none is stored yet, so a stored cookie is never
				// replaced here; both 200 and 204 qualify.
				if("".equals(cookie)&&response!=null&& response.getFirstHeader("Set-Cookie")!=null){
					String set_cookie = response.getFirstHeader("Set-Cookie").getValue();
					AppStore.putSettingValue(SysApp.getApp(), "cookie_oa", set_cookie);
				}
			}
			//当返回为204时 就不获取content
			if (statusCode == HttpStatus.SC_NO_CONTENT) {
				result = "";
			} else if (statusCode != HttpStatus.SC_OK) {
				

					L.d("HttpUtil", "doGet 连接失败");
					result = null;
				} else{
					// getErrorString returns "" when the header cannot be parsed into a
					// ResultModel, and the code then falls back to reading the body.
					if (response.containsHeader("ErpErrMsg")){
						String msgString = response.getFirstHeader("ErpErrMsg").getValue();
						result = getErrorString(msgString);
						if (TextUtils.isEmpty(result)) {
							result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
							// A body containing all four of <head>, </head>, <body> and </body> is
							// taken as an HTML page rather than data and replaced by an error
							// whose "back" Code is "login".
							if (result.trim().contains("<head>")&& result.trim().contains("</head>")&& result.trim().contains("<body>")&& result.trim().contains("</body>")) {
								L.d("http_doGet返回值:"+result.trim());
								result = "{\"error\":\"连接失败，请重试\", \"back\":{\"Code\":\"login\",\"Msg\":\"login\"}}";
							}
						}
						L.d("http_doGet返回值:"+result.trim());
					}else{
						result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
						if (result.trim().contains("<head>")&& result.trim().contains("</head>")&& result.trim().contains("<body>")&& result.trim().contains("</body>")) {
							L.d("http_doGet返回值:"+result.trim());
							result = "{\"error\":\"连接失败，请重试\", \"back\":{\"Code\":\"login\",\"Msg\":\"login\"}}";
						}
					}
				}

			
			//判断返回值的错误状态码
			if (response.getStatusLine().getStatusCode() == 500) {
				if("".equals(cookie)&&response!=null&& response.getFirstHeader("Set-Cookie")!=null){
					String set_cookie = response.getFirstHeader("Set-Cookie").getValue();
					AppStore.putSettingValue(SysApp.getApp(), "cookie_oa", set_cookie);
				}
				
				HttpEntity resEntity = response.getEntity();

				String resBody = resEntity == null ? null : EntityUtils.toString(resEntity, HTTP.UTF_8);
				if (!TextUtils.isEmpty(resBody)) {
					result = "{\"error\":\"" + reason + "\", \"back\":" + resBody + "}";

				} else {
					result = "{\"error\":\"" + reason + "\"}";
				}
			}
			
			if (response.getStatusLine().getStatusCode() == 204) {
				result = "";
			}
			
		} catch (Exception e) {

			L.d("HttpUtil", "doGet 连接失败  exception" + url1);
			e.printStackTrace();
			result = "{\"error\":\"连接失败，请重试\"}";
		} catch (Error e) {
			L.d("HttpUtil", "doGet 连接失败  exception" + url1);
			e.printStackTrace();
			result = "{\"error\":\"连接失败，请重试\"}";
		} finally {
			// Aborting in finally releases the connection back to the shared pool on every path,
			// including after a successful read and when the entity was never consumed.
			getRequest.abort();
		}
		
		L.d("http_doGet返回值:"+result);
		return result;
	}

	public String getRedirectUrl(String url) {
		String redirectUrl = "";
		HttpGet getRequest = new HttpGet(buildUrlByQueryStringMapAndBaseUrl(url, null));
		HttpContext localContext = new BasicHttpContext();
		HttpClient httpclient = getHttpClient();
		try {
			HttpResponse response = httpclient.execute(getRequest, localContext);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				L.d("HttpUtil", "doGet 连接失败");
			} else {
				HttpUriRequest currentReq = (HttpUriRequest) localContext.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost currentHost = (HttpHost) localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				redirectUrl = currentReq.getURI().isAbsolute() ? currentReq.getURI().toString() : currentHost.toURI() + currentReq.getURI();
			}
		} catch (Exception e) {
			L.d("HttpUtil", "getRedirectUrl doGet 连接失败  exception：" + url);
		} finally {
			getRequest.abort();
		}
		return redirectUrl;
	}

	/**
	 * 使用Get方式获取数据
	 * 
	 * @param url
	 * @return
	 * @throws IOException 
	 * @throws ParseException 
	 */
	public String doGet(String url) throws ParseException, IOException {
			// Passes a null map, so the URL is used unchanged.
			return doGet(url, null);
	}

	/**
	 * 使用Post方式获取数据
	 * 
	 * @param url
	 * @param params
	 *            post方式上传的数据
	 * @return
	 */
	public String doPost(String url, Map<String, String> params) {
		// Same header and cookie handling as doGet, with the parameters sent as a UTF-8 form body.
		// Unlike doGet, the cookie is captured only on 200, and a non-200 status other than 500 or
		// 204 leaves the result null.
		String result = null;
		HttpPost postRequest = new HttpPost(url);
		String cookie= AppStore.getSettingValue(SysApp.getApp(), "cookie_oa", "");
		L.d("doPost_取cookie:", (TextUtils.isEmpty(cookie) ? "" : "***")+"-->url"+url);
		postRequest.addHeader("Cookie", cookie);
		postRequest.addHeader("Platform", "Android");
		postRequest.addHeader("ErpAppVersion",SysApp.getApp().getResources().getString(R.string.app_version));
		List<NameValuePair> nameValuePairs = convertMapToNameValuePairs(params);
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);
			postRequest.setEntity(formEntity);
			
			HttpClient httpclient = getHttpClient();
			HttpResponse response = httpclient.execute(postRequest);

			String errorString = new String(response.getStatusLine().toString().getBytes("iso-8859-1"), "UTF-8");
			String reason = new String(("" + response.getStatusLine().getReasonPhrase()).getBytes("iso-8859-1"), "UTF-8");
			L.d("getStatusCode:", "" + response.getStatusLine().getStatusCode());
			L.d("getReasonPhrase:", reason);
			L.d("getReasonToString:", errorString + "");
			
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode==HttpStatus.SC_INTERNAL_SERVER_ERROR){
				L.d("HttpUtil",statusCode+":"+url);	
			}
			
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				L.d("HttpUtil", "doPost 连接失败》》》"+url);

			} else {
				if("".equals(cookie)&&response!=null&& response.getFirstHeader("Set-Cookie")!=null){
					String set_cookie = response.getFirstHeader("Set-Cookie").getValue();
					AppStore.putSettingValue(SysApp.getApp(), "cookie_oa", set_cookie);
				}
				//如果有erpErrMsg 则返回Msg
				if (response.containsHeader("ErpErrMsg")){
					String msgString = response.getFirstHeader("ErpErrMsg").getValue();
					result = getErrorString(msgString);
					if (TextUtils.isEmpty(result)) {
						result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
						if (result.trim().contains("<head>")&& result.trim().contains("</head>")&& result.trim().contains("<body>")&& result.trim().contains("</body>")) {
							result = "{\"error\":\"连接失败，请重试\", \"back\":{\"Code\":\"login\",\"Msg\":\"login\"}}";
						}
					}
					L.d("http_doPost返回值:"+result.trim());
				}else{
					result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					if (result.trim().contains("<head>")&& result.trim().contains("</head>")&& result.trim().contains("<body>")&& result.trim().contains("</body>")) {
						result = "{\"error\":\"连接失败，请重试\", \"back\":{\"Code\":\"login\",\"Msg\":\"login\"}}";
					}
					L.d("http_doPost返回值:"+result.trim());
				}
				
			}
			
			// Reached only for a non-200 status, so the entity is still unread and can be wrapped
			// as "back", just as in doGet.
			if (response.getStatusLine().getStatusCode() == 500) {
				
				if("".equals(cookie)&&response!=null&& response.getFirstHeader("Set-Cookie")!=null){
					String set_cookie = response.getFirstHeader("Set-Cookie").getValue();
					AppStore.putSettingValue(SysApp.getApp(), "cookie_oa", set_cookie);
				}
				
				HttpEntity resEntity = response.getEntity();

				String resBody = resEntity == null ? null : EntityUtils.toString(resEntity, HTTP.UTF_8);
				if (!TextUtils.isEmpty(resBody)) {
					result = "{\"error\":\"" + reason + "\", \"back\":" + resBody + "}";

				} else {
					result = "{\"error\":\"" + reason + "\"}";
				}
			}
			
			// Checked last, so a 204 always returns "", even though the 200 branch was skipped for
			// it.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				result = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "{\"error\":\"连接失败，请重试\"}";
			L.d("HttpUtil", "doPost 连接失败   " + url);
		} finally {
			postRequest.abort();
		}
		L.d("doPost返回结果："+result);
		return result;
	}

	/**
	 * 使用Post方式获取数据
	 * 
	 * @param url
	 * @return
	 */
	public String doPost(String url) {
		// A null map becomes an empty form entity through convertMapToNameValuePairs.
		return doPost(url, null);
	}

	/**
	 * 使用Put方式获取数据
	 * 
	 * @param url
	 * @param params
	 *            put上传的数据（以参数形式出现）
	 * @return
	 */
	public String doPut(String url, Map<String, String> params) {
		// Simpler than doPost. A 200 response returns the raw body, or null when there is no
		// entity, with no ErpErrMsg or HTML checks. A 500 gives {"error":reason} without the body,
		// and a 204 gives "".
		String result = null;

		HttpPut putRequest = new HttpPut(url);
		String cookie= AppStore.getSettingValue(SysApp.getApp(), "cookie_oa", "");
		L.d("doPost_取cookie:", TextUtils.isEmpty(cookie) ? "" : "***");
		putRequest.addHeader("Cookie", cookie);
		putRequest.addHeader("Platform", "Android");
		putRequest.addHeader("ErpAppVersion",SysApp.getApp().getResources().getString(R.string.app_version));
		List<NameValuePair> nameValuePairs = convertMapToNameValuePairs(params);
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);
			putRequest.setEntity(formEntity);
			
			HttpClient httpclient = getHttpClient();
			HttpResponse response = httpclient.execute(putRequest);

			String errorString = new String(response.getStatusLine().toString().getBytes("iso-8859-1"), "UTF-8");
			String reason = new String(("" + response.getStatusLine().getReasonPhrase()).getBytes("iso-8859-1"), "UTF-8");
			L.d("getStatusCode:", "" + response.getStatusLine().getStatusCode());
			L.d("getReasonPhrase:", reason);
			L.d("getReasonToString:", errorString + "");
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				L.d("HttpUtil", "doPost 连接失败");

			} else {
				if("".equals(cookie)&&response!=null&& response.getFirstHeader("Set-Cookie")!=null){
					String set_cookie = response.getFirstHeader("Set-Cookie").getValue();
					AppStore.putSettingValue(SysApp.getApp(), "cookie_oa", set_cookie);
				}
				HttpEntity resEntity = response.getEntity();
				if (null == resEntity) {
					result = null;
				} else {
					result = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			}
			
			if (response.getStatusLine().getStatusCode() == 500) {
				result = "{\"error\":\"" + reason + "\"}";
			}
			
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				result = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = "{\"error\":\"连接失败，请重试\"}";
			L.d("HttpUtil", "doPost 连接失败   " + url);
		} finally {
			putRequest.abort();
		}
		return result;
	}

	public void test() {
	}

	/**
	 * 获取URL资源的大小（字节数），失败时返回0
	 * 
	 * @param url
	 * @return
	 */
	public long getResourceSize(String url) {
		// Downloads the whole body into memory just to count its bytes. A 0 result covers a
		// non-200 status, a missing entity, an exception and an empty resource alike.
		long rtn = 0;

		String urlString = buildUrlByQueryStringMapAndBaseUrl(url, null);
		HttpGet getUrl = new HttpGet(urlString);
		HttpClient httpclient = getHttpClient();
		try {
			// 准备网络请求
			HttpResponse response = httpclient.execute(getUrl);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				rtn = 0;
				L.d("HttpUtil", "doGet 连接失败");
			} else {

				HttpEntity resEntity = response.getEntity();// 取到resEntity

				if (null == resEntity) {
					rtn = 0;
				} else {
					rtn = EntityUtils.toByteArray(resEntity).length;

				}
				L.d("HttpUtil", "downloadResource url=" + urlString);
				L.d("HttpUtil", "downloadResource size=" + rtn);

			}
		} catch (Exception e) {
			L.d("HttpUtil", "doGet 连接失败  exception" + urlString);
		} finally {
			getUrl.abort();
		}
		return rtn;
	}

	public double getFirstPackTime(String url) {
		if (url.toLowerCase().indexOf("http") == -1) {
			url = "http://" + url;
		}
		HttpGet getUrl = new HttpGet(url);
		HttpClient httpclient = getHttpClient();
		double lastTime = 0;
		double currentTime = 0;
		try {
			currentTime = System.currentTimeMillis();
			HttpResponse response = httpclient.execute(getUrl);
			response.getAllHeaders();
			lastTime = System.currentTimeMillis();
			return (lastTime - currentTime) / 1000;
		} catch (Exception e) {
			L.d("HttpUtil", "getFirstPackTime 连接失败  exception " + url);
			e.printStackTrace();
		} finally {
			getUrl.abort();
		}
		return -1;
	}

	/**
	 * Adds up the sizes of the resources in list order. Each URL gets "?" plus a random number so
	 * every fetch has a different URL. The elapsed time in seconds is checked only after each
	 * fetch, so the resource that crosses maxDuration is still fully counted, and a fetch that
	 * fails adds 0.
	 */
	public long getPageSize(List<String> resource, int maxDuration)
			throws InterruptedException {
		long totalSize = 0;
		long resourceSize = 0;
		double startTime = System.currentTimeMillis();
		double ret = 0;
		try {
			for (int i = 0; i < resource.size(); i++) {
				String tUrl = resource.get(i);
				resourceSize = getResourceSize(tUrl + "?" + Math.random());
				L.d("HttpUtil", "url =" + tUrl + ", resourceSize="
						+ resourceSize);
				totalSize = totalSize + resourceSize;
				ret = (System.currentTimeMillis() - startTime) / 1000;
				if (ret > maxDuration) {
					break;
				} else {
					Thread.sleep(1);
				}
			}
		} catch (InterruptedException e) {
			L.d("HttpUtil", e.getMessage());
			// The interrupt is rethrown after logging, so callers still see the
			// InterruptedException that the 1 ms sleep raises.
			throw e;
		}

		return totalSize;
	}

	/**
	 * 以Post方式提交请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String requestMainPost(String url, Map params) {
		// A new instance is made per call, but the HttpClient comes from the static field, so
		// connections are pooled across calls. The raw Map is passed on as the Map<String,String>
		// doPost expects.
		HttpUtil httpUtils = new HttpUtil(SysApp.getApp());
		String retResult = httpUtils.doPost(url, params);
		L.d("requestMainPost---result:" + retResult);
		return retResult;
	}

	/**
	 * Delegates to the two-argument form, so the application from SysApp.getApp() is used in place
	 * of the given context.
	 */
	public static String requestMainPost(Context context, String url, Map params) {
		return requestMainPost(url, params);
	}

	public static String requestMainGet(String url, Map params) {
		HttpUtil httpUtils = new HttpUtil(SysApp.getApp());
		return httpUtils.doGet(url, params);
	}

	public static String requestMainGet(Context context, String url, Map params) {
		return requestMainGet(url, params);
	}

	public static String requestMainPut(String url, Map params) {
		HttpUtil httpUtils = new HttpUtil(SysApp.getApp());
		return httpUtils.doPut(url, params);
	}

	/**
	 * Takes the header value back from ISO-8859-1 bytes to UTF-8, parses it into a ResultModel,
	 * and returns JSON with "error" set to its Msg and "back" set to the re-serialized model. A
	 * null parse result, which Gson gives for empty input, or any exception returns "", which is
	 * the cue for callers to read the body instead.
	 */
	private String getErrorString(String msg) {
		try {
			msg = new String(msg.getBytes("iso-8859-1"), "UTF-8");
			ResultModel back = GsonUtil.getGson().fromJson(msg, ResultModel.class);
			msg = back == null ? "" : "{\"error\":\"" + back.getMsg() + "\", \"back\":" + GsonUtil.getGson().toJson(back) + "}";
		} catch (Exception e) {
			msg = "";
		}
		return msg;
	}

	/**
	 * 将实体对象递归放入map：简单类型直接放入，List的元素键名追加[index]，
	 * Map的值和对象的get属性键名追加.key
	 * 
	 * @param map 最终的返回map
	 * @param thisObj 当前被操作的实例对象
	 * @param title 这个对象自身将要被放入map中的key值
	 */
	public static void getValue(Map<String, String> map, Object thisObj, String title) {
		// Null values are skipped, so a null field or element adds no key at all.
		if (thisObj == null) {
			return;
		}
		String titlekey = "";
		if (!TextUtils.isEmpty(title)) {
			titlekey = title;
		}
		
		if (thisObj instanceof Integer) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof String) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof Double) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof Float) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof Long) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof Boolean) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof Date) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof java.sql.Date) {
			map.put(titlekey, String.valueOf(thisObj));
		} else if (thisObj instanceof List) {
			List<Object> list = (List<Object>) thisObj;
			for (int j = 0; j < list.size(); j++) {
				getValue(map, list.get(j), titlekey + "[" + j + "]");
			}
		} else if (thisObj instanceof Map) {
			Map listMap = (Map) thisObj;
			Iterator it = listMap.entrySet().iterator();
			
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String listmapkey = (String) entry.getKey();
				Object listValue = entry.getValue();
				getValue(map, listValue, titlekey + "." + listmapkey);
			}
		} else {
			// Any other type is treated as a bean. Each public no-argument getter, inherited ones
			// included, becomes a key, and getClass is skipped so the walk does not recurse into
			// the Class object. With an empty title there is no prefix, so getName() returning "a"
			// gives Name→a. The order of getMethods is unspecified, so keys are added in no fixed
			// order.
			try {
				Class<?> clazz = Class.forName(thisObj.getClass().getName());
				Method methods[] = clazz.getMethods();
				String method;
				for (int i = 0; i < methods.length; i++) {
					method = methods[i].getName();
					if (!method.startsWith("get") || "getClass".equals(method)) {
						continue;
					}
					try {
						// 去除get
						method = (!TextUtils.isEmpty(title) ? titlekey + "." : "") + method.replace("get", "");
						// A getter that needs arguments or throws fails at invoke. That one
						// property is logged and skipped while the loop continues.
						Object value = methods[i].invoke(thisObj);
						getValue(map, value, method);
					} catch (Exception e) {
						System.out.println("error:" + method);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
