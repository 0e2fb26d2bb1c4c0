/*
 * Keeps one shared timer that fetches a site cookie at once and then every 30 minutes, trying up
 * to three times per run, and stores the result in the application object.
 */
package com.solnerio.utils;

import android.util.Log;

import com.solnerio.UILApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.cookie.Cookie;

public class CookieTimerUtil {
	
	private Timer timer;
	
	private TimerTask timerTask;
	
	private static CookieTimerUtil cookieTimer;
	
	/**
	 * 获取Cookie的已尝试次数
	 * */
	private int retry = 0;
	
	private CookieTimerUtil(){
		timer = new Timer();
	}
	
	public static CookieTimerUtil getCookieTimer(){
		if(cookieTimer == null){
			cookieTimer = new CookieTimerUtil();
		}
		return cookieTimer;
	}
	
	
	public void startTimer(){
		if(timer == null){
			timer = new Timer();
		}
		if(timerTask == null){
			timerTask = new TimerTask() {
				@Override
				public void run() {
					/*
					 * 开始获取cookie
					 */
					Cookie temp = null;
					retry = 0;
					while(retry < 3) {
						Log.e("从新连接获取cookie","获取次数:" + retry);
						HttpRequestInfo loginInfo = new HttpRequestInfo("http://www.shop.example/ecsid_maker/?domain=.shop.example");
						temp = com.solnerio.utils.ap.HttpUtil.getCookie(loginInfo);
						
						if(temp != null) {
							Log.e("获取cookie成功","获取次数:" + retry);
							retry = 0;
							break;
						}
						retry++;
						Log.e("获取cookie失败","获取次数:" + retry);
					}
					// Runs even after three failures, so a failed run replaces the stored cookie
					// with null.
					UILApplication.getInstance().setCookie(temp);
				}
			};
		}
		//调用启动闹钟方法
		if(timer != null && timerTask != null){
			// The period is 1000 * 60 * 30 = 1,800,000 ms; a timer task can be scheduled only
			// once, so calling startTimer again before cancelTimer throws IllegalStateException.
			timer.schedule(timerTask, 0, 1000 * 60 * 30);			
		}
	}
	
	public void cancelTimer(){
		if(timer != null){
			// A cancelled Timer or task cannot be scheduled again, so both are dropped and
			// startTimer builds new ones.
			timer.cancel();
			timer = null;
		}
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
	}
}
