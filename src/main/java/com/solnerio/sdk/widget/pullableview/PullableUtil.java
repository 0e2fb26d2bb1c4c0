/*
 * Holds DIRECTION for setRefreshModel; pulling up loads more under both BOTH and BOTTOM_ONLY,
 * while pulling down works only under BOTH.
 */
package com.solnerio.sdk.widget.pullableview;

/**
 * Settings of PullableLayout.
 */
public class PullableUtil {

	/**
	 * Which pulls a PullableLayout answers: both (refresh and load more), none, or only the pull up
	 * that loads more.
	 */
	public enum DIRECTION {
		BOTH, DISABLE, BOTTOM_ONLY
	}
}
