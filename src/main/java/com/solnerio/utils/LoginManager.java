package com.solnerio.utils;

import android.content.Context;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;

/**
 * The account login's last steps: the logged-in user is signed in to chat, and once chat answers
 * the user is stored as the current one.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Stores user as the logged-in user, in place of any earlier one.
     */
    public void save(SecurityCodeBean user) {
        LocalDataStore.getInstance().replaceUser(user);
    }

    /**
     * Signs user in to chat; the chat listeners registered by the login screen hear the outcome.
     */
    public void save(SecurityCodeBean user, Context context) {
        ChatLoginHelper.loginChat(context, user.user_id, null);
    }
}
