/*
 * A stateless singleton Func1 that turns a captcha ResponseBody into a Bitmap through
 * CaptchaPresenter.decodeBitmap. The result is null when reading or decoding fails.
 */
package com.solnerio.ui.mlllogin.presenter;

import okhttp3.ResponseBody;

import rx.functions.Func1;

final class CaptchaBitmapMapper implements Func1 {
    private static final CaptchaBitmapMapper INSTANCE = new CaptchaBitmapMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private CaptchaBitmapMapper() {
    }

    @Override
    public Object call(Object o) {
        return CaptchaPresenter.decodeBitmap((ResponseBody) o);
    }
}
