/*
 * Shows the confirmation screen after the verification email is sent. It reads the user name and
 * email passed by ValidateEmailActivity, shows the name and a tip that contains the email, and
 * closes when the next button is tapped. onCreate must run initParams before initViews, because
 * initViews reads the fields that initParams fills.
 */
package com.solnerio.ui.mlllogin.foundpassbyemail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.BaseActivity;
import com.solnerio.views.CommonTitle;

public class SendEmailActivity extends BaseActivity {

    private String userName;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        initParams();
        initViews();
        initListeners();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.send_email_next).setOnClickListener(this);
    }

    @Override
    protected void initParams() {
        super.initParams();

        // These keys must match the extras that ValidateEmailActivity puts; an absent extra leaves
        // the field null.
        userName = getIntent().getStringExtra("user_name");
        email = getIntent().getStringExtra("email");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_email_next:
                // ValidateEmailActivity finished itself when it opened this screen, so closing
                // here does not go back to the email form.
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupTitle();

        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserName.setText(userName);

        TextView tvtip = (TextView) findViewById(R.id.tv_vermail_tip);
        // If the email extra is missing, Java string concatenation puts the text "null" into the
        // tip.
        tvtip.setText("已发送邮件至" + email + "，验证邮件24小时内有效，请您及时登录邮箱完成认证。");
    }

    /**
     * Sets up the shared title bar with the found_back_pass title and a white background, the same
     * chain ValidateEmailActivity uses.
     */
    private void setupTitle() {
        ((CommonTitle) findViewById(R.id.ll_title))
                .setActivity(this)
                .setInfo(null, null)
                .setTitle(getResources().getString(R.string.found_back_pass))
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)));
    }

}
