/*
 * Groups the interfaces of the login flow: LoginPresenter takes user actions, LoginView receives
 * their outcomes, and CaptchaView only displays a captcha image. LoginActivity implements
 * LoginView and is handed a LoginPresenter through setData.
 */
package com.solnerio.ui.mlllogin.contract;

import android.graphics.Bitmap;

import com.solnerio.apis.CommBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.ActivityActions;
import com.solnerio.ui.LoadView;

import java.util.List;

import rx.Observable;

public interface LoginContract {

   public interface CaptchaView extends LoadView<Observable> {

      void showCaptcha(Bitmap captcha);
   }

   public interface LoginPresenter extends ActivityActions {

      void checkUser(String user);

      /**
       * On the phone-code path LoginActivity passes the account and code with an empty password,
       * captcha and extra, and passwordLogin false.
       */
      void login(String account, String password, String captcha, boolean passwordLogin, String code, String extra);

      void reset();
   }

   public interface LoginView extends LoadView<LoginContract.LoginPresenter> {

      void enableLoginButton();

      void onLoginFailed(String message);

      void onLoginSuccess();

      void showBindPhone(SecurityCodeBean userData);

      void showCaptcha(Bitmap captcha);

      void showMoreUsers(List<String> users);

      void showSendCodeResult(CommBean result);

      void showToast(String message);
   }
}
