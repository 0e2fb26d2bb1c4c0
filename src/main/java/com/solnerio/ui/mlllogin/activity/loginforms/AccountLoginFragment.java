/*
 * Account-and-password login form hosted by LoginActivity. onCreateView inflates the layout,
 * caches the activity and binds views, prefilling the last stored username. It then loads the
 * activity's moreUsers history and attaches listeners. AccountTextWatcher keeps the activity's
 * shared login button enabled only while both fields are non-empty, and closes the history list
 * when the account is cleared. Captcha fetches and logins go to the activity's security-code
 * presenter after a connectivity check, and showCaptcha displays the returned image.
 */
package com.solnerio.ui.mlllogin.activity.loginforms;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.adapter.name.UsernameAdapter;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.DialogHelper;

import java.util.List;

public class AccountLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared object handed out by getInstance; onDestroyView sets it to null, so the next
     * getInstance call builds a fresh fragment.
     */
    private static AccountLoginFragment instance;
    ClearEditText accountInput;
    private LoginActivity activity;
    /**
     * Points at the activity's moreUsers list, re-read on every refresh and toggle;
     * AccountHistoryAdapter indexes into it when a row is picked.
     */
    List<String> accountHistory;
    /**
     * Tracks whether the login button is currently on, so the text watcher switches it only when
     * the state actually changes.
     */
    private boolean loginEnabled;
    private ImageView moreUserArrow;
    private RecyclerView moreUsersList;
    ClearEditText passwordInput;
    private UsernameAdapter moreUsersAdapter;
    /**
     * True while the history list is open; toggleMoreUsers branches on it and hideMoreUsers resets
     * it.
     */
    private boolean moreUsersExpanded;
    /**
     * False on creation, so the first tap on the eye icon takes the branch that sets it to true.
     */
    private boolean passwordVisible;
    private TextView noCodeText;
    private ImageView seePasswordIcon;
    private View rootView;
    private ClearEditText captchaInput;
    private ImageView codeImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_login_by_pass, container, false);
        // bindActivity must come first because refreshAccountHistory reads this.activity.
        // Listeners are attached last, so the prefill setText calls in bindViews and
        // refreshAccountHistory do not yet reach AccountTextWatcher.
        bindActivity();
        bindViews(this.rootView);
        refreshAccountHistory();
        addListeners();
        return this.rootView;
    }

    private void addListeners() {
        // A separate watcher goes on each field, but both read both fields, so typing in either
        // one re-evaluates the button.
        this.passwordInput.addTextChangedListener(new AccountTextWatcher());
        this.accountInput.addTextChangedListener(new AccountTextWatcher());
        this.seePasswordIcon.setOnClickListener(this);
        this.moreUserArrow.setOnClickListener(this);
        this.codeImage.setOnClickListener(this);
    }

    private void bindActivity() {
        this.activity = (LoginActivity) getActivity();
    }

    private void bindViews(View rootView) {
        this.accountInput = (ClearEditText) rootView.findViewById(R.id.tv_login_account);
        this.passwordInput = (ClearEditText) rootView.findViewById(R.id.tv_login_password);
        this.captchaInput = (ClearEditText) rootView.findViewById(R.id.captcha_id);
        this.noCodeText = (TextView) rootView.findViewById(R.id.tv_nocode);
        this.moreUsersList = (RecyclerView) rootView.findViewById(R.id.ls_account_login_moreuser);
        this.seePasswordIcon = (ImageView) rootView.findViewById(R.id.iv_login_seepass);
        this.moreUserArrow = (ImageView) rootView.findViewById(R.id.iv_login_moreuser);
        this.codeImage = (ImageView) rootView.findViewById(R.id.iv_code);
        // Prefills the last stored username when one exists; refreshAccountHistory then overwrites
        // it with the first history entry if the history is non-empty.
        if (!TextUtils.isEmpty(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERNAME))) {
            this.accountInput.setText(LocalDataStore.getInstance().getLastUserField(LocalDataStore.COLUMN_USERNAME));
        }
    }

    private void enableLogin() {
        this.loginEnabled = true;
        // loginBtn belongs to the activity, and PhoneLoginFragment switches the same button, so
        // whichever form acted last decides its state.
        ViewUtils.setBackgroundCompat(this.activity, this.activity.loginBtn, R.drawable.login_button_able);
        this.activity.loginBtn.setEnabled(true);
    }

    private void disableLogin() {
        this.loginEnabled = false;
        ViewUtils.setBackgroundCompat(this.activity, this.activity.loginBtn, R.drawable.login_button_disable);
        this.activity.loginBtn.setEnabled(false);
    }

    /**
     * The first call switches to TYPE_TEXT_VARIATION_PASSWORD with no class flag. The next call
     * restores TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD. The eye icon follows
     * passwordVisible.
     */
    private void togglePasswordVisibility() {
        if (!this.passwordVisible) {
            this.passwordVisible = true;
            this.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordInput.setSelection(this.passwordInput.getText().toString().length());
            ViewUtils.setBackgroundCompat(this.activity, this.seePasswordIcon, R.drawable.can_see_pass);
        } else {
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordVisible = false;
            ViewUtils.setBackgroundCompat(this.activity, this.seePasswordIcon, R.drawable.not_see_pass);
        }
        // Runs in both branches and moves the cursor after the last character once the input type
        // has been replaced.
        this.passwordInput.setSelection(this.passwordInput.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        // Only the captcha image, the eye icon and the history arrow are registered in
        // addListeners; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_code:
                fetchCaptcha();
                return;
            case R.id.iv_login_seepass:
                togglePasswordVisibility();
                return;
            case R.id.iv_login_moreuser:
                toggleMoreUsers();
                return;
            default:
                return;
        }
    }

    /**
     * Offline, only a toast appears and the presenter is not called. Online, a loading dialog is
     * shown and the presenter is reset. This path runs when the captcha image is tapped.
     */
    private void fetchCaptcha() {
        if (!NetWorkUtils.isConnected(this.activity)) {
            showToast(getResources().getString(R.string.internet_problem));
            return;
        }
        DialogHelper.showLoading(this.activity, "正在获取图形验证码", false);
        this.activity.getSecurityCodePresenter().reset();
    }

    /**
     * Shows or hides the captcha row and its divider together; callers pass raw View constants, 0
     * for VISIBLE and 8 for GONE.
     */
    private void setCodeVisibility(int visibility) {
        this.rootView.findViewById(R.id.ll_login_code).setVisibility(visibility);
        this.rootView.findViewById(R.id.v_code_line).setVisibility(visibility);
    }

    /**
     * With null or empty history nothing changes. Otherwise the first entry goes into the account
     * field, the arrow is shown and the list is toggled. Because toggleMoreUsers flips state,
     * calling this while the list is already open closes it.
     */
    private void refreshAccountHistory() {
        this.accountHistory = this.activity.moreUsers;
        if (this.accountHistory != null && this.accountHistory.size() > 0) {
            this.accountInput.setText(this.accountHistory.get(0));
            this.moreUserArrow.setVisibility(View.VISIBLE);
            toggleMoreUsers();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the history each time the fragment is shown again, so changes to the activity's
        // moreUsers are picked up.
        if (!hidden) {
            refreshAccountHistory();
        }
    }

    /**
     * Re-reads activity.moreUsers before deciding. Opening rotates the arrow from 0 to 180 degrees
     * in 200 ms, and fillAfter keeps it turned. Closing is left to hideMoreUsers.
     */
    public void toggleMoreUsers() {
        this.accountHistory = this.activity.moreUsers;
        if (!this.moreUsersExpanded) {
            this.moreUsersExpanded = true;
            // A pivot type of 1 is Animation.RELATIVE_TO_SELF, so 0.5f on both axes turns the
            // arrow about its own center.
            Animation animation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(200L);
            animation.setFillAfter(true);
            this.moreUserArrow.startAnimation(animation);
            showMoreUsers();
            return;
        }
        hideMoreUsers();
    }

    private void showMoreUsers() {
        // The adapter and list layout are set up only on the first open. The height is fixed at 50
        // dp per entry using the history size at that moment: 3 names give ToolUtil.dip2px of 150.
        // Later history changes neither resize the list nor replace the adapter.
        if (this.moreUsersAdapter == null) {
            this.moreUsersAdapter = new AccountHistoryAdapter(this, this.activity, this.accountHistory);
            this.moreUsersList.setHasFixedSize(true);
            this.moreUsersList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(this.activity, this.accountHistory.size() * 50)));
            this.moreUsersList.setLayoutManager(new LinearLayoutManager(this.activity));
            this.moreUsersList.setItemAnimator(new DefaultItemAnimator());
            this.moreUsersList.setAdapter(this.moreUsersAdapter);
        }
        // Hides the placeholder view while the list is showing; hideMoreUsers makes it visible
        // again.
        this.rootView.findViewById(R.id.v_account_beformore).setVisibility(View.GONE);
        this.moreUsersList.setVisibility(View.VISIBLE);
    }

    /**
     * Also called from AccountHistoryAdapter and the text watcher. It runs its animation even if
     * the list is already closed. The 180 to 360 degree rotation returns the arrow to its starting
     * orientation.
     */
    final void hideMoreUsers() {
        this.moreUsersExpanded = false;
        this.activity.getWindow().getAttributes().alpha = 1.0f;
        Animation animation = new RotateAnimation(180.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        this.moreUserArrow.startAnimation(animation);
        this.rootView.findViewById(R.id.v_account_beformore).setVisibility(View.VISIBLE);
        this.moreUsersList.setVisibility(View.GONE);
    }

    /**
     * Lazily creates the shared fragment; callers get the same object until onDestroyView clears
     * it.
     */
    public static AccountLoginFragment getInstance() {
        if (instance == null) {
            instance = new AccountLoginFragment();
        }
        return instance;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    /**
     * Offline, only a toast is shown. Otherwise the trimmed account, password and captcha text go
     * to the presenter, followed by fixed false and empty-string arguments.
     */
    public void login() {
        if (!NetWorkUtils.isConnected(this.activity)) {
            showToast(getResources().getString(R.string.internet_problem));
            return;
        }
        DialogHelper.showLoading(this.activity, "正在登录", false);
        this.activity.getSecurityCodePresenter().login(this.accountInput.getText().toString().trim(), this.passwordInput.getText().toString().trim(), this.captchaInput.getText().toString().trim(), false, "", "");
    }

    /**
     * Always reveals the captcha row and clears the captcha field. With a null bitmap, the image
     * and the no-code text keep whatever visibility they had.
     */
    public void showCaptcha(Bitmap bitmap) {
        setCodeVisibility(0);
        this.captchaInput.setText("");
        if (bitmap != null) {
            this.codeImage.setVisibility(View.VISIBLE);
            this.noCodeText.setVisibility(View.GONE);
            this.codeImage.setImageBitmap(bitmap);
        }
    }

    protected void showToast(String show) {
        // Inflates the custom toast layout with no parent and hands the view to ToastHelper.
        View view = this.activity.getLayoutInflater().inflate(R.layout.customtoast, (ViewGroup) null, false);
        ((TextView) view.findViewById(R.id.custom_toast_text)).setText(show);
        ToastHelper.showView(view, this.activity);
    }

    private class AccountTextWatcher extends SimpleTextWatcher {
        public AccountTextWatcher() {
        }

        @Override // com.solnerio.adapter.filter.SimpleTextWatcher, android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // The loginEnabled tests make this act only on transitions. With account "a" and
            // password going from "" to "x", the button turns on once; more typing changes nothing
            // until either field is emptied. A field holding only spaces counts as non-empty.
            if (!AccountLoginFragment.this.accountInput.getText().toString().equals("") && !AccountLoginFragment.this.passwordInput.getText().toString().equals("") && !AccountLoginFragment.this.loginEnabled) {
                AccountLoginFragment.this.enableLogin();
            } else if ((AccountLoginFragment.this.accountInput.getText().toString().equals("") || AccountLoginFragment.this.passwordInput.getText().toString().equals("")) && AccountLoginFragment.this.loginEnabled) {
                AccountLoginFragment.this.disableLogin();
            }
            // Clearing the account hides the captcha row. If the history list is open, it also
            // closes the list, stops the arrow animation and hides the arrow;
            // refreshAccountHistory shows the arrow again when history exists.
            if (AccountLoginFragment.this.accountInput.getText().toString().equals("")) {
                AccountLoginFragment.this.setCodeVisibility(8);
                if (AccountLoginFragment.this.moreUsersExpanded) {
                    AccountLoginFragment.this.hideMoreUsers();
                    AccountLoginFragment.this.moreUserArrow.clearAnimation();
                    AccountLoginFragment.this.moreUserArrow.setVisibility(View.GONE);
                }
            }
        }
    }
}
