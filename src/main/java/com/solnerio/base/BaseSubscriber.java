/*
 * An error that reaches a subscriber which does not override onError is dropped silently, because
 * every callback here is empty.
 */
package com.solnerio.base;

import rx.Subscriber;

/**
 * A Subscriber whose callbacks do nothing, for subclasses that need some of them.
 */
public class BaseSubscriber extends Subscriber<Object> {

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onNext(Object o) {
	}
}
