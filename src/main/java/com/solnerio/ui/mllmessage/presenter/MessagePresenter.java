/*
 * Presents the customer service entry on the message screen. loadService fetches the service
 * contact on an IO thread and hands the result on the main thread to a ServiceSubscriber. That
 * subscriber either shows the contact or falls back to sendServiceMessage. Each subscription goes
 * into one shared CompositeSubscription, so onRefresh and onDestroyView can cancel any pending
 * load. onServiceClicked skips the network and shows the built-in contact directly.
 */
package com.solnerio.ui.mllmessage.presenter;

import android.support.annotation.NonNull;

import com.solnerio.apis.mllchat.AdApi;
import com.solnerio.apis.mllchat.bean.ServiceLinkBean;
import com.solnerio.ui.mllmessage.contract.MessageContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessagePresenter implements MessageContract.Presenter {
    @NonNull
    final MessageContract.View2 view;
    @NonNull
    final AdApi chatService;
    @NonNull
    private final CompositeSubscription subscriptions;

    public MessagePresenter(MessageContract.View2 view, AdApi chatService) {
        this.view = view;
        this.chatService = chatService;
        subscriptions = new CompositeSubscription();
        // The presenter registers itself in its constructor, so the view holds it from the moment
        // it is created.
        view.setData(this);
    }

    @Override
    public void onLoad() {

    }


    @Override
    public void loadService() {
        Subscription subscription = chatService.loadServiceCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void onRefresh() {
        // clear unsubscribes pending loads but leaves the composite usable, so later loadService
        // calls can still add subscriptions.
        subscriptions.clear();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
    }

    @Override
    public void onServiceClicked() {
        sendServiceMessage();
    }

    /**
     * Builds the built-in contact, used on click and whenever loading fails or returns unusable
     * data; it is package-private so ServiceSubscriber can call it.
     */
    final void sendServiceMessage() {
        ServiceLinkBean linkBean = new ServiceLinkBean();
        linkBean.url = "4000000000";
        linkBean.name = "示例商城客服热线";
        view.showService(linkBean);
    }
}
