/*
 * Facade over one UserCenterClient per provider. Each public method passes its arguments unchanged
 * to a client call and wraps the caller's HttpCallBack in its own forwarding class, so responses
 * reach the caller as received. The Context argument is not kept.
 */
package com.solnerio.contentprovider.mllusercenter;

import android.content.Context;

import com.solnerio.apis.mllusercenter.UserCenterClient;
import com.solnerio.apis.mllusercenter.module.FeedbackBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class UserCenterProvider {
    private final UserCenterClient api = new UserCenterClient();

    public UserCenterProvider(Context context) {
    }

    public void login(String userName, String pwd, HttpCallBack httpCallBack) {
        // The user name and password go to the client's getOrderCount call.
        api.getOrderCount(userName, pwd,new ForwardCallBack2Str(this,httpCallBack));
    }

    public void register(String mobile, String captche, HttpCallBack httpCallBack) {
        // mobile and captche are passed to the client's saveBasicInfo.
        api.saveBasicInfo(mobile, captche,new ForwardCallBack2StrAlt(this,httpCallBack));
    }

    public void updateProfile(String user_id, String alias, String sex, HttpCallBack httpCallBack) {
        api.saveNameAndAlias(user_id, alias, sex,new ForwardCallBack3Str(this,httpCallBack));
    }

    public void changePassword(String user_id, String token, String old_password, String new_password, HttpCallBack httpCallBack) {
        // Arguments go to the client's changeAvatar in the order user_id, token, old password, new
        // password.
        api.changeAvatar(user_id,token,old_password,new_password,new ForwardCallBack4Str(this,httpCallBack));
    }

    public void submitFeedback(String userName, FeedbackBean feedbackBean, String contact, HttpCallBack httpCallBack) {
        api.sendFeedback(userName, feedbackBean, contact,new ForwardCallBackFeedback(this,httpCallBack));
    }

    /**
     * Only logout uses the null-tolerant wrapper, so a null callback is accepted here.
     */
    public void logout(String userName, HttpCallBack httpCallBack) {
        api.logout(userName,new ForwardCallBackNullSafe(this,httpCallBack));
    }

    public void getWalletInfo(String userName, HttpCallBack httpCallBack) {
        api.getWalletInfo(userName, new ForwardCallBack1Str(this, httpCallBack));
    }
}
