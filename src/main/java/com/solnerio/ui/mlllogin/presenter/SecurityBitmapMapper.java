/*
 * A stateless singleton Func1 that SecurityCodePresenter.reset uses to turn the captcha
 * ResponseBody into a Bitmap through SecurityCodePresenter.decodeBitmap. It yields null when
 * reading or decoding fails.
 */
package com.solnerio.ui.mlllogin.presenter;

import okhttp3.ResponseBody;

import rx.functions.Func1;

final class SecurityBitmapMapper implements Func1 {
    private static final SecurityBitmapMapper INSTANCE = new SecurityBitmapMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private SecurityBitmapMapper() {
    }

    @Override
    public Object call(Object o) {
        return SecurityCodePresenter.decodeBitmap((ResponseBody) o);
    }
}
