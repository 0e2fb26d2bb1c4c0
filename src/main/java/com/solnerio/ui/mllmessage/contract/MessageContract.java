/*
 * Declares the view and presenter pair for the message screen, in which the presenter produces a
 * customer service link that the view displays through showService.
 */
package com.solnerio.ui.mllmessage.contract;

import com.solnerio.apis.mllchat.bean.ServiceLinkBean;
import com.solnerio.ui.ActivityActions;
import com.solnerio.ui.LoadView;

public class MessageContract {
    public interface View2 extends LoadView<Presenter> {

        public void showService(ServiceLinkBean bean);
    }

    public interface Presenter extends ActivityActions {
        public void loadService();

        public void onServiceClicked();
    }
}
