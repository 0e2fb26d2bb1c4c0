/*
 * Calls the avatar upload handler's onFailure directly with status 0, no headers, no body and an
 * IOException. It then checks that the callback gets a single onError whose ResponseBean carries
 * that same exception.
 */
package com.solnerio.apis.mllusercenter;

import static org.junit.Assert.assertEquals;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The avatar upload's answer when the request fails before any body arrives. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHandlersTest {

    @Test
    public void avatarUploadThatFailsWithoutABodyIsReported() {
        List<String> calls = new ArrayList<>();
        HttpCallBack callback = new HttpCallBack() {
            public void onSuccess(ResponseBean bean) {
                calls.add("success");
            }

            public void onError(ResponseBean bean) {
                // Reading bean.throwable here throws a NullPointerException, failing the test, if
                // the handler calls onError without first setting the throwable on the bean.
                calls.add("error " + bean.throwable.getMessage());
            }
        };
        new MessageImageHandler(new UserCenterClient(), new ResponseBean(), callback).onFailure(0, null, null, new IOException("no network"));
        assertEquals("[error no network]", calls.toString());
    }
}
