/*
 * Feeds the same non-JSON body with status 200 to three response handlers: login, unbind and
 * cancel-binding. Each must report exactly one onError and no onSuccess, but each picks its own
 * error text. The login handler uses the login_fail string, the unbind handler uses the
 * server_problem string, and the cancel-binding handler passes the raw body through unchanged.
 */
package com.solnerio.apis.mlllogin;

import static org.junit.Assert.assertEquals;

import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Answers of the login, unbind and cancel-binding requests that the server sends as HTTP 200. */
@RunWith(RobolectricTestRunner.class)
public class LoginHandlersTest {

    /** Records which of its two methods was called, with the error text. */
    static class Calls implements HttpCallBack {
        /**
         * Calls are kept in arrival order, so comparing toString against a one-element list also
         * proves that only one callback fired.
         */
        final List<String> calls = new ArrayList<>();

        public void onSuccess(ResponseBean bean) {
            calls.add("success");
        }

        public void onError(ResponseBean bean) {
            calls.add("error " + bean.errorMsg);
        }
    }

    @Test
    public void answersThatAreNotJsonAreReportedAsErrors() {
        LoginApi2 api = new LoginApi2(RuntimeEnvironment.getApplication());
        Calls login = new Calls();
        // Status 200 comes with a null header array, so only the body can decide that this answer
        // is an error.
        new LoginResponseHandler(api, new ResponseBean(), login).onSuccess(200, null, "<html>502 Bad Gateway</html>");
        assertEquals("[error " + api.context.getString(R.string.login_fail) + "]", login.calls.toString());
        Calls unbind = new Calls();
        new UnbindMobileResponseHandler(api, new ResponseBean(), unbind).onSuccess(200, null, "<html>502 Bad Gateway</html>");
        assertEquals("[error " + api.context.getString(R.string.server_problem) + "]", unbind.calls.toString());
        Calls cancel = new Calls();
        new CancelBindingResponseHandler(api, new ResponseBean(), cancel).onSuccess(200, null, "<html>502 Bad Gateway</html>");
        assertEquals("[error <html>502 Bad Gateway</html>]", cancel.calls.toString());
    }
}
