/*
 * Every public method ends in one of two paths. GET variants go through AndroidHttpUtils,
 * optionally with a cache file from AndroidCacheUtils. POST, PUT and DELETE go through execute,
 * which builds a new DefaultHttpClient for each call. buildUrl builds the query string for GET and
 * DELETE, and token normalizes the header value on both paths. The single instance keeps only the
 * latest Context, which the GET and cache helpers use.
 */
package com.yg.yjbabyshop.http.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.yg.yjbabyshop.bean.BaseBean;
import com.yg.yjbabyshop.utils.JSONUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求：GET 走 AndroidHttpUtils（参数拼成 UTF-8 编码的查询串），POST/PUT 发送 JSON 请求体，
 * DELETE 带查询串；令牌放在 accessToken 请求头（null 当作 ""）。任何失败都返回 null（或 false），不抛受检异常。
 */
public class HttpDoRequest {

	private static HttpDoRequest instance;
	private Context context;

	private HttpDoRequest() {
	}

	/**
	 * 单例；每次都换成调用方给的 Context（应用重建后不会拿着旧的）
	 */
	public static synchronized HttpDoRequest getInstance(Context context) {
		if (instance == null) {
			instance = new HttpDoRequest();
		}
		// The context is overwritten on every call, so the GET and cache helpers always use the
		// Context of the most recent getInstance caller.
		instance.context = context;
		return instance;
	}

	public String doGetRequest(String url, HashMap<String, String> params) {
		try {
			return AndroidHttpUtils.getJsonByGet(context, buildUrl(url, params), null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String doGetHeaderRequest(String url, HashMap<String, String> params, String accessToken) {
		try {
			return AndroidHttpUtils.getHeadJsonByGet(context, buildUrl(url, params), null, token(accessToken));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 带缓存的 GET：forceRefresh 为 false 且缓存文件未超过 cacheTime 毫秒时直接返回缓存内容，否则请求并写入缓存
	 */
	public String doGetHeadRequest(String url, HashMap<String, String> params, String accessToken,
			boolean forceRefresh, long cacheTime) {
		try {
			String fullUrl = buildUrl(url, params);
			// getCacheFile receives the full URL including the encoded query, so the same path
			// with different params leads to a different lookup.
			File cacheFile = AndroidCacheUtils.getCacheFile(context, fullUrl);
			if (!forceRefresh && AndroidCacheUtils.isCacheValid(cacheFile, cacheTime)) {
				return AndroidCacheUtils.getCacheContent(context, cacheFile);
			}
			// An unreadable cache and a failed fetch both end in the catch and return null. The
			// old cache content is not used as a fallback.
			return AndroidHttpUtils.getHeadJsonByGet(context, fullUrl, cacheFile, token(accessToken));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String doPostJsonRequest(String url, String json, String accessToken) {
		return execute(new HttpPost(url), json, accessToken);
	}

	public String doPostMapInJson(String url, HashMap<String, String> params, String accessToken) {
		// A null params map is serialized by Gson as the JSON literal null and sent as the body.
		return execute(new HttpPost(url), new Gson().toJson(params), accessToken);
	}

	public String doPutStrHeader(String url, HashMap<String, String> params, String accessToken) {
		return execute(new HttpPut(url), new Gson().toJson(params), accessToken);
	}

	/**
	 * 成功（HTTP 200 且 resultStatus 为 true）时返回 true
	 */
	public boolean doPutHeader(String url, HashMap<String, String> params, String accessToken) {
		// A null response from a non-200 status or an error reaches fromJson. The method returns
		// false whenever the parsed bean is null.
		BaseBean result = JSONUtils.fromJson(doPutStrHeader(url, params, accessToken), BaseBean.class);
		return result != null && result.resultStatus;
	}

	public String doDeleteRequest(String url, HashMap<String, String> params, String accessToken) {
		// DELETE has no body. Its params go into the query string, and passing json as null keeps
		// execute from casting an HttpDelete, which is not entity-enclosing.
		return execute(new HttpDelete(buildUrl(url, params)), null, accessToken);
	}

	/**
	 * 发送请求：json 不为 null 时作为 UTF-8 的 JSON 请求体；只有 HTTP 200 才返回响应体
	 */
	private String execute(HttpRequestBase request, String json, String accessToken) {
		request.addHeader("accessToken", token(accessToken));
		// The cast below holds only for POST and PUT, so a body may only be passed with those
		// request types.
		if (json != null) {
			((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		}
		HttpParams params = new BasicHttpParams();
		// Both connecting and waiting for data time out after 20 seconds. A timeout surfaces as an
		// exception and returns null.
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		try {
			HttpResponse response = new DefaultHttpClient(params).execute(request);
			// Any other status, including 201 or 204, yields null, the same result as a network
			// error.
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// abort releases the connection in every case: after the body was read, after a
			// non-200 status, and after an exception.
			request.abort();
		}
	}

	private static String token(String accessToken) {
		return accessToken == null ? "" : accessToken;
	}

	/**
	 * url?k1=v1&k2=v2，值按 UTF-8 编码，null 值记为 ""
	 */
	private static String buildUrl(String url, HashMap<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// The separator starts as & when the URL already has a query. For example, a?x=1 with {y:
		// "b c"} gives a?x=1&y=b+c, because URLEncoder encodes a space as +.
		char sep = url.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value gives key= with an empty value. Parameter order follows HashMap
				// iteration and is not fixed.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) { // UTF-8 is always there
			throw new AssertionError(e);
		}
		return sb.toString();
	}

}
