/*
 * Holds the body, status code and headers of one HTTP reply as filled by HttpUtil, which uses
 * status -1 and empty content for a failed request; headers keep one value per name.
 */
package com.solnerio.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpResponseInfo {
	
	public static final String SET_COOKIE = "Set-Cookie";
	
	private String content;
	
	private Map<String,String> heads;
	
	private int status;
	
	public HttpResponseInfo(String content,int status){
		this.heads = new HashMap<String,String>();
		this.content = content;
		this.status = status;
	}
	
	public String getContent(){
		return content;
	}
	
	public int getStatus(){
		return status;
	}
	
	public String getHead(String name){
		return this.heads.get(name);
	}
	
	/**
	 * Returns the value this name had before, or null if it had none.
	 */
	public String addHead(String name,String value){
		return this.heads.put(name, value);
	}
	
	public String removeHead(String name){
		return this.heads.remove(name);
	}
	
	public void clearHead(){
		this.heads.clear();
	}
	
	public Iterator<String> iteratorHead(){
		return this.heads.keySet().iterator();
	}
	
	/**
	 * Only exactly 200 counts, so 204, redirects and the -1 failure code all give false.
	 */
	public boolean isSuccess(){
		return this.status == 200;
	}

	public String getSetCookie() {
		return this.heads.get(SET_COOKIE);
	}

	public void setSetCookie(String value) {
		this.heads.put(SET_COOKIE, value);
	}

}
