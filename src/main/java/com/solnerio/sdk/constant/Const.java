package com.solnerio.sdk.constant;

/**
 * Sizes are bytes. TIME_HOUR and TIME_DAY are seconds, but CACHEALIVETIME and CACHE_TIME_DEFAULT
 * are milliseconds.
 */
public class Const {
	/*************************** image cache config start **********************************/

	/** 内存缓存区大小，这里是10M */
	public static final int memeryCacheSize = 1024 * 1024 * 10;
	/** SD卡缓存区大小，这里100M */
	public static final int disCacheSize = 1024 * 1024 * 100;
	/** SD卡缓存数量，设置最多存储 500 张图 */
	public static final int disCacheCount = 500;

	/**
	 * 1024 * 1024 * 50 = 52,428,800 bytes.
	 */
	public static final int DISCACHESIZESTRING = 1024 * 1024 * 50;

	/*************************** image cache end Image end **********************************/

	public static final String CACHENAME = "MLL_CACHE";

	/** 缓存存活时间5分钟 */
	public static final long CACHEALIVETIME = 60 * 5 * 1000;

	/** 每小时 */
	public static final int TIME_HOUR = 60 * 60;

	/** 每天 */
	public static final int TIME_DAY = 24 * 60 * 60;

	/**
	 * 默认缓存时间（六十秒）
	 */
	public static final int CACHE_TIME_DEFAULT = 60 * 1000;

	/************************************* app config start **********************************/

	public static final boolean isAutoTime = true;
}
