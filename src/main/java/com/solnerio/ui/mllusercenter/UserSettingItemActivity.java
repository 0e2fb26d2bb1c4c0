/*
 * Screen for editing the user's nickname. It fills the field from the "name" intent extra and
 * leaves submission to NicknameEditorListener. If a reply tagged updateusername has error "0", it
 * returns the new name to the caller as RESULT_OK, saves it as the stored user's alias, and
 * finishes. Any other error code only shows a toast and keeps the screen open.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.CommonTitle;

public class UserSettingItemActivity extends AuthorityActivity {

    ClearEditText nameEditText;

    /**
     * Set in initParams, which runs after the listener is attached. The listener reads it only
     * when Done is pressed, so it is already set by then.
     */
    UserCenterProvider userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_item);
        // initViews must come before initListeners because the listener is attached to
        // nameEditText, which initViews looks up.
        initViews();
        setupTitleBar();
        initListeners();
        initParams();
    }

    private void setupTitleBar() {
        CommonTitle title = (CommonTitle) findViewById(R.id.ll_title);
        title.setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null).setBackgroundColor((Integer) getResources().getColor(R.color.white)).setTitleText(
                getResources().getString(R.string.nickname));

    }

    @Override
    protected void initParams() {
        userApi = new UserCenterProvider(this);
        super.initParams();
    }

    @Override
    protected void initViews() {
        super.initViews();
        String infoName = getIntent().getStringExtra("name");
        nameEditText = (ClearEditText) findViewById(R.id.ed_name);
        nameEditText.setText(infoName);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        nameEditText.setOnEditorActionListener(new NicknameEditorListener(this));
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // Replies with other flags are left to the base class alone.
        if (TextUtils.equals(responseBean.flagId, "updateusername")) {
            MesssageBean msg = (MesssageBean) responseBean.data;
            Intent intent = new Intent();
            // The result code is held as text; only "0" counts as success.
            if (msg.error.equals("0")) {
                intent.putExtra("username", nameEditText.getText().toString());
                setResult(RESULT_OK, intent);
                LocalDataStore localDataStore = LocalDataStore.getInstance();
                // The alias is stored under the user_id of the saved user, so the cached name
                // matches what was returned to the caller.
                localDataStore.updateUserAlias(localDataStore.getSavedUser().user_id, nameEditText.getText().toString());
                finish();
            } else {
                Toast.makeText(mContext, "请输入正确的昵称", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        // The failure toast is shown before the base class handles the error.
        Toast.makeText(mContext, "昵称修改失败", Toast.LENGTH_SHORT).show();
        super.onError(responseBean);
    }
}
