/*
 * Lets the user edit the nickname passed in the "name" extra and save it on the server. On submit
 * the text must be 4 to 20 characters, and it is sent with flag "updateusername". When the reply's
 * error is "0", the name is saved to the local user record and returned as "username" with
 * RESULT_OK before the screen closes. On a rejected reply or a request error, only a toast is
 * shown and the screen stays open.
 */
package com.solnerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.ClearEditText;

public class UserSettingItemActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private View title_view;
    private ClearEditText clearEditText;
    private Button submit;
    private UserCenterContentprovider contentprovider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_item);
        initViews();
        builderTitle();
        initListeners();
        initParams();
    }

    private void builderTitle() {
        titleBuilder.builderTitlecontent(getResources().getString(R.string.nickname))
                .builderBack(null, null);

    }

    @Override
    protected void initParams() {

        contentprovider = new UserCenterContentprovider(this);
        super.initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title_view = findViewById(R.id.title_view);
        title_view.setBackgroundColor(getResources().getColor(R.color.white));
        titleBuilder = new TitleBuilder(this, title_view);
        String name = getIntent().getStringExtra("name");
        clearEditText = (ClearEditText) findViewById(R.id.ed_name);
        clearEditText.setText(name);
        submit = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing stored user only shows a toast; unlike the settings screen, this screen stays
        // open.
        if (MLLCityDBDAO.getInstanceDao().QueryUser() == null) {
            Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.submit:
                    String content = clearEditText.getText().toString();
                    // Length counts chars, so "abc" (3) is rejected and 4 through 20 are accepted,
                    // inclusive.
                    if (content.length() < 4 || content.length() > 20) {
                        Toast.makeText(this, "昵称介于4-20个中文字符", Toast.LENGTH_SHORT).show();
                    } else {
                        contentprovider.updateUsername("http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info", clearEditText.getText()
                                .toString(), "updateusername", this);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        super.onSuccess(responseBeah);
        if (TextUtils.equals(responseBeah.flagId, "updateusername")) {
            MesssageBean messsageBean = (MesssageBean) responseBeah.data;
            Intent intent = new Intent();
            if (messsageBean.getError().equals("0")) {
                intent.putExtra("username", clearEditText.getText().toString());
                setResult(RESULT_OK, intent);
                MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
                SecurityCodeBean securityCodeBean = mllCityDBDAO.QueryUser();
                mllCityDBDAO.UpdateUserNameById(securityCodeBean.getUser_id(),
                        clearEditText.getText().toString());
                finish();
            } else {
                Toast.makeText(mContext, "请输入正确的昵称", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onError(ResponseBean responseBeah) {
        Toast.makeText(mContext, "昵称修改失败", Toast.LENGTH_SHORT).show();
        super.onError(responseBeah);
    }


}
