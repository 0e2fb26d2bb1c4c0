/*
 * Receives the service contact result for MessagePresenter and dismisses the loading dialog. On
 * success it turns the first entry's desc into a ServiceLinkBean shown on the presenter's view; on
 * any error it falls back to the presenter's built-in contact.
 */
package com.solnerio.ui.mllmessage.presenter;

import com.solnerio.base.BaseSubscriber;
import com.solnerio.apis.mllchat.bean.ServiceCustomeEntity;
import com.solnerio.apis.mllchat.bean.ServiceLinkBean;
import com.solnerio.views.DialogHelper;

class ServiceSubscriber extends BaseSubscriber {
    final MessagePresenter presenter;

    ServiceSubscriber(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object entity) {
        onServiceLoaded((ServiceCustomeEntity) entity);
    }

    @Override
    public void onError(Throwable e) {
        DialogHelper.dismissLoading();
        presenter.sendServiceMessage();
    }

    public void onServiceLoaded(ServiceCustomeEntity result) {
        DialogHelper.dismissLoading();
        try {
            ServiceLinkBean bean = new ServiceLinkBean();
            // desc holds the name and url separated by '|', so "Help|123" gives name Help and url
            // 123; an empty list, a null desc or a missing separator throws and ends in the catch.
            String[] strings = result.mllapp_ltbd400.get(0).desc.split("\\|");
            bean.name = strings[0];
            bean.url = strings[1];
            presenter.view.showService(bean);
        } catch (Exception e) {
            presenter.sendServiceMessage();
        }
    }
}
