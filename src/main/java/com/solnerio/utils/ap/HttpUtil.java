/*
 * Runs requests described by HttpRequestInfo through Apache HttpClient and returns an
 * HttpResponseInfo or a cookie. post, get and getCookie each build a fresh DefaultHttpClient, add
 * a retry handler when the retry count is positive, copy the headers, add the parameters with the
 * socket timeout (a form body for POST, a query string for GET), apply the proxy when enabled, and
 * execute. Errors while sending and reading are printed and come back as status -1 with empty
 * content, or as a null cookie.
 */
package com.solnerio.utils.ap;

import com.solnerio.utils.HttpRequestInfo;
import com.solnerio.utils.HttpResponseInfo;
import com.solnerio.utils.IOUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {
	
	/**
	 * 为请求添加头信息
	 * @param base 请求对象
	 * @param request 头信息容器
	 */
	private static void addHead(HttpRequestBase base,HttpRequestInfo request){
		if(!request.isEmptyHead()){
			Iterator<String> iter = request.iteratorHead();
			while(iter.hasNext()){
				String headName = iter.next();
				String headValue = request.getHead(headName);
				base.addHeader(headName, headValue);
			}
		}
	}
	
	/**
	 * 为请求添加参数<br />
	 * 注:POST请求构造参数时使用addPostParam().
	 * @param base 请求对象
	 * @param request 参数容器
	 */
	private static void addParam(HttpRequestBase base,HttpRequestInfo request){
		// The values are added to the URL's query, after any query the URL already has.
		if(!request.isEmptyParam()){
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Iterator<String> iter = request.iteratorParam();
			while(iter.hasNext()){
				String name = iter.next();
				Object paramValue = request.getParam(name);
				// String.valueOf writes a null value as the text "null" instead of failing.
				params.add(new BasicNameValuePair(name, String.valueOf(paramValue)));
			}
			String url = request.getUrl();
			// format percent-encodes in the request charset, so name "a b" becomes name=a+b; a URL
			// that is not a valid URI makes URI.create throw, which get and getCookie catch.
			base.setURI(URI.create(url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, request.getCharSet())));
		}
		// The timeout is set whether or not there are parameters.
		if(request.getTimeout() > 0){
			// The key is HttpClient's socket read timeout, in milliseconds (10,000 by default).
			base.getParams().setIntParameter(HttpRequestInfo.TIME_OUT, request.getTimeout());
		}
	}
	
	/**
	 * 为POST请求添加参数<br />
	 * 注:GET请求参数使用addParam().
	 * @param base 请求对象
	 * @param request 参数容器
	 * @param charSet 参数编码
	 */
	private static void addPostParam(HttpPost base,HttpRequestInfo request,String charSet){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(!request.isEmptyParam()){
			Iterator<String> iter = request.iteratorParam();
			while(iter.hasNext()){
				String name = iter.next();
				Object paramValue = request.getParam(name);
				// A null value throws NullPointerException here, outside post's try block, so it
				// reaches the caller.
				params.add(new BasicNameValuePair(name, paramValue.toString()));
			}
			try {
				// Only set when there are parameters, so a POST without them sends no body.
				base.setEntity(new UrlEncodedFormEntity(params,charSet));
			} catch (UnsupportedEncodingException e) {
				// post does not catch this either, so a bad charset name reaches the caller.
				throw new IllegalArgumentException("Unsupported Encoding, value=" + charSet + " error:" + e.getCause());
			}
		}
		if(request.getTimeout() > 0){
			base.getParams().setIntParameter(HttpRequestInfo.TIME_OUT, request.getTimeout());
		}
	}
	
	private static HttpResponseInfo parse(String charset,HttpResponse response){
		HttpResponseInfo info;
		try{
			int status = response.getStatusLine().getStatusCode();
			// Reads the whole body in the request charset; a reply without an entity throws here
			// and ends in the -1 result.
			String content = IOUtil.toString(response.getEntity().getContent(), charset);
			info = new HttpResponseInfo(content,status);
			Header[] hs = response.getHeaders(HttpResponseInfo.SET_COOKIE);
			if(hs != null && hs.length > 0){
				// Only the first Set-Cookie header is kept when the server sends several.
				info.setSetCookie(hs[0].getValue());
			}
		}catch(Exception e){
			e.printStackTrace();
			info = new HttpResponseInfo("",-1);
		}
		return info;
	}
	
	/**
	 * getProxy must be non-null; callers reach this only after useProxy() returns true.
	 */
	public static void setProxy(HttpRequestBase base,HttpRequestInfo info){
		HttpHost proxy = new HttpHost(info.getProxy().getHost(),
				info.getProxy().getPort());
		base.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	}
	
	public static HttpResponseInfo post(HttpRequestInfo request){
		DefaultHttpClient httpclient = new DefaultHttpClient();
		if(request.getRetryCount() > 0){
			// Retries up to the given count after I/O errors, including requests already sent,
			// since the second argument is true.
			DefaultHttpRequestRetryHandler handler = new DefaultHttpRequestRetryHandler(request.getRetryCount(), true);
			httpclient.setHttpRequestRetryHandler(handler);
		}
		HttpPost httpPost = new HttpPost(request.getUrl());
		addHead(httpPost, request);
		addPostParam(httpPost,request,request.getCharSet());
		
		if(request.useProxy()){
			setProxy(httpPost, request);
		}
		
		HttpResponseInfo info;
		try {
			HttpResponse response = httpclient.execute(httpPost);
			info = parse(request.getCharSet(),response);
		} catch (Exception e) {
			e.printStackTrace();
			info = new HttpResponseInfo("",-1);
		}
		return info;
	}
	
	public static HttpResponseInfo get(HttpRequestInfo request){
		HttpResponseInfo info;
		try{
			DefaultHttpClient httpclient = new DefaultHttpClient();
			if(request.getRetryCount() > 0){
				DefaultHttpRequestRetryHandler handler = new DefaultHttpRequestRetryHandler(request.getRetryCount(), true);
				httpclient.setHttpRequestRetryHandler(handler);
			}
			HttpGet httpGet = new HttpGet(request.getUrl());
			addHead(httpGet,request);
			addParam(httpGet,request);
			
			if(request.useProxy()){
				setProxy(httpGet, request);
			}
			
			HttpResponse response = httpclient.execute(httpGet);
			
			int status = response.getStatusLine().getStatusCode();
			String content = IOUtil.toString(response.getEntity().getContent(), request.getCharSet());
			
			// Unlike post, the Set-Cookie header is not copied into the result.
			info = new HttpResponseInfo(content, status);
		}catch(Exception e){
			e.printStackTrace();
			info = new HttpResponseInfo("",-1);
		}
		return info;
	}
	
	public static Cookie getCookie(HttpRequestInfo request){
		Cookie cookie = null;
		try{
			DefaultHttpClient httpclient = new DefaultHttpClient();
			if(request.getRetryCount() > 0){
				DefaultHttpRequestRetryHandler handler = new DefaultHttpRequestRetryHandler(request.getRetryCount(), true);
				httpclient.setHttpRequestRetryHandler(handler);
			}
			HttpGet httpGet = new HttpGet(request.getUrl());
			addHead(httpGet,request);
			addParam(httpGet,request);
			
			if(request.useProxy()){
				setProxy(httpGet, request);
			}

			// The reply body is not read; cookies come from the client's cookie store, which the
			// response fills.
			httpclient.execute(httpGet);

			List<Cookie> cookies = httpclient.getCookieStore().getCookies();
			for (Cookie item : cookies) {
				String str = item.getName() + "=" + item.getValue() + ";";
			}

			// Returns the first stored cookie; with none, get(0) throws IndexOutOfBoundsException,
			// which is caught below, and null is returned.
			cookie = cookies.get(0);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return cookie;
	}
}
