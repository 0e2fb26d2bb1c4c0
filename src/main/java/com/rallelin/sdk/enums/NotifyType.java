/*
 * Four notification kinds, sent in the packet by name() alone.
 */
package com.rallelin.sdk.enums;

/**
 * 系统通知类型，包体notifyType字段取name()
 */
public enum NotifyType {
	STAFF_ALLOCATE_REQUEST,
	STAFF_ALLOCATE_SUCCESS,
	STAFF_ALLOCATE_FAIL,
	USER_OFFLINE_REQUEST
}
