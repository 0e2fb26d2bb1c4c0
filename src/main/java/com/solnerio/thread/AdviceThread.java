/*
 * Singleton worker thread that, while its flag stays set, sleeps three seconds and then sends
 * message code 1 to the most recently supplied handler; closeThread clears the flag, the shared
 * instance and the handler.
 */
package com.solnerio.thread;

import android.os.Handler;
import android.os.Message;

public class AdviceThread extends Thread {

	static AdviceThread instance;
	
	static Handler mHandler;
	private volatile boolean openThread = true;
	
	
	private AdviceThread() {
		super();
		openThread = true;
	}

	/**
	 * Each call replaces the shared handler, even when an existing instance is returned.
	 */
	public static synchronized AdviceThread getInstance(Handler bHandler) {
		mHandler = bHandler;
		if(instance == null){
			instance = new AdviceThread();
		}
        return instance;  
    }
	
	public void run() {
		super.run();
		while(openThread){
			try {
				if(mHandler != null){
					AdviceThread.sleep(3000);
					Message msg = mHandler.obtainMessage(1);
					mHandler.sendMessage(msg);
				}else{
					String timeStrp = "";
					timeStrp.subSequence(2, 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void closeThread(){
		openThread = false;
		instance = null;
		mHandler = null;
	}
	
	public boolean isRunning(){
		return openThread;
	}

}
