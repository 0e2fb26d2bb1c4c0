/*
 * Describes one outgoing HTTP request for HttpUtil: URL, charset, headers, parameters, timeout,
 * retry count and an optional proxy. Headers and parameters live in two maps, so each name holds
 * one value and a later set replaces an earlier one; HttpUtil reads them back through the
 * iterators and getters. Timeout and retry start at 10,000 ms and 3.
 */
package com.solnerio.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestInfo {
	
	//连接超时时间
	public static final String TIME_OUT = "http.socket.timeout";
	
	//请求头信息
	public static final String COOKIE = "Cookie";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String USER_AGENT = "User-Agent";
	public static final String HOST = "Host";
	public static final String REFERER = "Referer";
	
	//默认参数
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**
	 * In seconds; the timeout field multiplies it by 1000, giving 10,000 ms.
	 */
	public static final int DEFAULT_TIME_OUT = 10;
	public static final int DEFAULT_RETRY = 3;
	
	private String url;
	
	private String charSet;
	
	private Map<String,String> head;
	
	/**
	 * Values are turned to text only when sent: a GET writes a null value as "null", while a POST
	 * calls toString on it and throws NullPointerException.
	 */
	private Map<String,Object> params;
	
	private int timeout = (DEFAULT_TIME_OUT * 1000);
	
	private int retry = DEFAULT_RETRY;
	
	private HttpProxy proxy;
	
	public HttpRequestInfo(String url,String charSet){
		this.head = new HashMap<String,String>();
		this.params = new HashMap<String,Object>();
		this.url = url;
		this.charSet = charSet;
	}
	
	
	/**
	 * Uses UTF-8 both for encoding the parameters and for reading the reply.
	 */
	public HttpRequestInfo(String url){
		this(url,DEFAULT_CHARSET);
	}
	
	public String getUrl(){
		return url;
	}
	
	public String getCharSet(){
		return this.charSet;
	}
	
	public Object getParam(String name){
		return this.params.get(name);
	}
	
	public void addParam(String name,Object value){
		this.params.put(name, value);
	}
	
	public void addParam(String name,String value){
		this.params.put(name, value);
	}
	
	public void removeParam(String name){
		this.params.remove(name);
	}
	
	public String getHead(Object name){
		return this.head.get(name);
	}

	public void addHead(String name,String value){
		this.head.put(name, value);
	}
	
	public void removeHead(Object name){
		this.head.remove(name);
	}
	
	public void clearHead(){
		this.head.clear();
	}
	
	public void setUserAgent(String name){
		this.head.put(USER_AGENT, name);
	}
	
	public String getUserAgent(){
		return this.head.get(USER_AGENT);
	}
	
	public void setCookie(String name){
		this.head.put(COOKIE, name);
	}
	
	public String getCookie(){
		return this.head.get(COOKIE);
	}
	
	public void setContentType(String name){
		this.head.put(CONTENT_TYPE, name);
	}
	
	public String getContentType(){
		return this.head.get(CONTENT_TYPE);
	}
	
	public void setHost(String name){
		this.head.put(HOST, name);
	}
	
	public String getHost(){
		return this.head.get(HOST);
	}
	
	public boolean isEmptyHead(){
		return this.head.isEmpty();
	}
	
	public boolean isEmptyParam(){
		return this.params.isEmpty();
	}
	
	public Iterator<String> iteratorHead(){
		return this.head.keySet().iterator();
	}
	
	public Iterator<String> iteratorParam(){
		return this.params.keySet().iterator();
	}
	
	public String getReferer(){
		return this.head.get(REFERER);
	}
	
	public void setReferer(String name){
		this.head.put(REFERER, name);
	}
	
	/**
	 * A proxy that is set but disabled is ignored, so HttpUtil connects directly.
	 */
	public boolean useProxy(){
		return this.proxy != null && this.proxy.enabled;
	}
	
	public HttpProxy getProxy(){
		return proxy;
	}
	
	public void setProxy(HttpProxy proxy){
		this.proxy = proxy;
	}
	
	public int getTimeout() {
		return timeout;
	}


	/**
	 * In milliseconds; zero or less makes HttpUtil skip setting the socket timeout.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}


	public int getRetryCount() {
		return retry;
	}

	/**
	 * Zero or less makes HttpUtil install no retry handler.
	 */
	public void setRetryCount(int retry) {
		this.retry = retry;
	}


	/**
	 * Constructors are protected, so code outside the package gets instances from the three
	 * factory methods below.
	 */
	public static class HttpProxy {
		private String host;
		
		private int port;
		
		private boolean enabled;
		
		protected HttpProxy(){
			
		}
		
		protected HttpProxy(String host,int port,boolean enabled){
			this();
			this.host = host;
			this.port = port;
			this.enabled = enabled;
		}
		
		public String getHost(){
			return this.host;
		}
		
		public void setHost(String ip){
			this.host = ip;
		}
		
		public int getPort(){
			return this.port;
		}
		
		public void setPort(int port){
			this.port = port;
		}
		
		public boolean isEnabled(){
			return this.enabled;
		}
		
		/**
		 * Checks that host is non-empty and port is above zero before turning the proxy on; for
		 * example host "" or port 0 throws IllegalStateException and leaves it off.
		 */
		public void enabled(){
			if(this.host == null || this.host.length() <= 0
					|| this.port <= 0){
				throw new IllegalStateException("illegal proxy host or port!host="
						+ this.host+",port="+ port);
			}
			this.enabled = true;
		}
		
		public void disabled(){
			this.enabled = false;
		}
		
		/**
		 * Sets enabled through the constructor, so unlike enabled() it does no host or port check.
		 */
		public static HttpProxy newEnabledProxy(String ip,int port){
			return new HttpProxy(ip,port,true);
		}
		
		/**
		 * Starts off; it takes effect only after enabled() succeeds.
		 */
		public static HttpProxy newBackupProxy(String ip,int port){
			return new HttpProxy(ip,port,false);
		}
		
		public static HttpProxy newEmptyProxy(){
			return new HttpProxy();
		}
		
	}
}
