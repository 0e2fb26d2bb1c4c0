package com.rallelin.sdk.timer;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.manager.model.Counter;
import com.rallelin.sdk.util.LogUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监控未收到ACK的包：过期后重发，重发maxRetryCount次仍无ACK则结束（通知失败）并移除
 */
public class SupervisorTimer {

	private static final String TAG = SupervisorTimer.class.getName();

	private Timer timer;

	public synchronized void start(final Configure configure, final PacketManager packetManager) {
		stop();
		timer = new Timer("SupervisorTimer", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				long now = new Date().getTime();
				for (String packetId : packetManager.keySet()) {
					Counter counter = packetManager.getContainer().get(packetId);
					if (counter == null || !counter.isExpire(now)) {
						continue;
					}
					try {
						if (counter.getRetryCount() < configure.getMaxRetryCount()) {
							int retried = counter.getRetryCount();
							counter.retry();
							if (counter.getRetryCount() == retried) {
								// not resent (a presence reports its failure on retry): done
								packetManager.remove(packetId);
							} else {
								counter.setExpireTime(now + configure.getExpireTime());
							}
						} else {
							packetManager.remove(packetId);
							counter.finish();
						}
					} catch (Exception e) {
						LogUtil.error(TAG, "【包监控异常】packetId = " + packetId, e);
					}
				}
			}
		}, configure.getTimerDelay(), configure.getInterval());
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
