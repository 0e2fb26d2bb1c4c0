package com.solnerio.contentprovider.mllusercenter;

import com.solnerio.sdk.bean.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A logout asked for with no callback, as UserCenterProvider.logout allows, that the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class LogoutWithoutCallbackTest {

    @Test
    public void refusedLogoutWithoutACallbackIsDropped() {
        new ForwardCallBackNullSafe(new UserCenterProvider(RuntimeEnvironment.getApplication()), null).onError(new ResponseBean());
    }
}
