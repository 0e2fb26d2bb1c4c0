/*
 * Adapts the untyped Observable.OnSubscribe call to a typed subscribe method, whose body takes no
 * action on the subscriber it receives.
 */
package com.solnerio.adapter.message;

import rx.Observable;
import rx.Subscriber;

class EmptyOnSubscribe implements Observable.OnSubscribe {
    final MessageAdapter adapter;

    EmptyOnSubscribe(MessageAdapter messageadapter) {
        super();
        adapter = messageadapter;
    }

    @Override
    public void call(Object obj) {
        subscribe((Subscriber) obj);
    }

    public void subscribe(Subscriber<? super Object> subscriber) {
    }
}
