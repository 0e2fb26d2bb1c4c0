/*
 * Second initialization listener for a speech helper; its onInit does nothing.
 */
package com.solnerio.utils;

import com.iflytek.cloud.InitListener;

class SpeechInitCallbackB implements InitListener {
	final SpeechHelper owner;
	SpeechInitCallbackB(SpeechHelper helper) {
		this.owner = helper;
	}

	@Override
	public void onInit(int i) {
	}
}
