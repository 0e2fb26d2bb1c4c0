/*
 * Watches the packets in the PacketManager that still wait for an ACK. A daemon java.util.Timer
 * checks each pending counter at the configured interval. An expired packet is resent and given a
 * new expiry. Once maxRetryCount resends have gone unanswered, the packet is removed and its
 * counter is finished.
 */
package com.rallelin.sdk.timer;

import com.rallelin.sdk.config.Configure;
import com.rallelin.sdk.manager.PacketManager;
import com.rallelin.sdk.manager.model.Counter;
import com.rallelin.sdk.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监控未收到ACK的包：过期后重发，重发maxRetryCount次仍无ACK则结束（通知失败）并移除
 */
public class SupervisorTimer {

	private static final String TAG = SupervisorTimer.class.getName();

	private Timer timer;

	public synchronized void start(final Configure configure, final PacketManager packetManager) {
		// Any running timer is cancelled first, so at most one runs, and resend counts start over
		// on each start.
		stop();
		// A resent message or notification is put again under its packet id as a new counter
		// (retry count 0), so the timer keeps the resends of each packet id itself.
		final Map<String, Integer> resends = new HashMap<String, Integer>();
		// The second argument makes this a daemon thread, so it never keeps the process alive.
		timer = new Timer("SupervisorTimer", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				long now = new Date().getTime();
				// Drops the counts of packets that were acknowledged or removed, so the map does
				// not grow and a reused id starts again from zero.
				resends.keySet().retainAll(packetManager.keySet());
				for (String packetId : packetManager.keySet()) {
					Counter counter = packetManager.getContainer().get(packetId);
					if (counter == null || !counter.isExpire(now)) {
						continue;
					}
					try {
						Integer sent = resends.get(packetId);
						// Example with maxRetryCount 3: the first three expiries find 0, 1 and 2
						// here and resend, and the fourth finds 3 and finishes.
						int retried = sent == null ? counter.getRetryCount() : sent;
						if (retried < configure.getMaxRetryCount()) {
							int before = counter.getRetryCount();
							counter.retry();
							if (counter.getRetryCount() == before) {
								// not resent (a presence reports its failure on retry): done
								packetManager.remove(packetId);
							} else {
								resends.put(packetId, retried + 1);
								// The new expiry counts from this tick, so the next resend comes
								// at least expireTime later.
								counter.setExpireTime(now + configure.getExpireTime());
							}
						} else {
							packetManager.remove(packetId);
							resends.remove(packetId);
							counter.finish();
						}
					} catch (Exception e) {
						// Catching each packet's failure here keeps one bad packet from ending the
						// loop, and keeps an uncaught exception from killing the Timer thread.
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
