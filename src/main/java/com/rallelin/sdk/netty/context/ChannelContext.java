package com.rallelin.sdk.netty.context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每个channel维护自己的上下文
 *
 */
public class ChannelContext {

	/**
	 * max idle duration
	 */
	public static final int MAX_IDLE_DURATION = 6;

	/**
	 * idle duration
	 */
	private AtomicInteger idleDuration = new AtomicInteger();

	/**
	 * clear idle duration when reading data
	 */
	public void clearDuration() {
		this.idleDuration.set(0);
	}

	/**
	 * increase one duration when idle
	 */
	public int incresDuration() {
		return this.idleDuration.incrementAndGet();
	}

	/**
	 * return the current idle duration
	 * 
	 * @return
	 */
	public int getDuration() {
		return this.idleDuration.get();
	}

	/**
	 * whether exceed max idle duration
	 * 
	 * @return
	 */
	public boolean isExceedIdleDuration() {
		// Counts as exceeded once the counter reaches 6, not only when it goes above 6. Only
		// clearDuration sets it back to zero.
		return this.idleDuration.intValue() >= MAX_IDLE_DURATION;
	}
}
