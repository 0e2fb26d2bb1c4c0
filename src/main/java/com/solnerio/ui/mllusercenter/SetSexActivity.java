/*
 * Lets the user pick one of three sex codes ("0", "1" or "2") and saves it on the server and in
 * local storage. onCreate reads the current code from the "sex" extra and the nickname from
 * "alias", fills the three-slot check-mark array and marks the current choice. Each tap checks
 * that a saved user exists, moves the mark, shows a loading dialog and sends updateProfile tagged
 * "updateSex". When the server's error field is "0", onSuccess writes the code into LocalDataStore
 * and hands it back to the caller with RESULT_OK; otherwise it toasts the server's message.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

/**
 * 修改性别
 */
public class SetSexActivity extends AuthorityActivity implements View.OnClickListener {
    /**
     * The alias is sent back unchanged with every update, because updateProfile takes both the sex
     * code and the alias.
     */
    private String alias;
    private UserCenterProvider userApi;
    /**
     * Set in onClick just before the request and read again in onSuccess, so it always holds the
     * code from the most recent tap.
     */
    private String selectedSex;

    /**
     * Slot indexes match the sex codes: 0 is secrecy, 1 is gentleman and 2 is lady. showSexCheck
     * and selectSex both depend on this order.
     */
    private final ImageView[] checkBoxes = new ImageView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
// 跨界面传值Bundle
        int value = 0;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().keySet() != null
                    && getIntent().getExtras().keySet().contains("sex")) {
                String sex = getIntent().getStringExtra("sex");
                if (sex != null && !sex.equals(""))
                    value = Integer.parseInt(sex);
            }
        }
        alias = getIntent().getStringExtra("alias");
        // initViews must run before selectSex so the checkBoxes slots are filled, and initParams
        // must run before any click so userApi exists.
        initViews();
        setupTitle();
        initListeners();
        initParams();
        selectSex(value);
    }

    private void setupTitle() {
        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.setActivity(this)
                .setBackButton((Integer) null, (View.OnClickListener) null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setInfo((Drawable) null, view -> {
                })
                .setTitleText(getResources().getString(R.string.sex));
    }

    /**
     * The title's info button does nothing on this screen; SetSexClickListener sends its clicks here.
     */
    static void ignoreView(View view) {
    }

    @Override
    protected void initParams() {
        super.initParams();
        userApi = new UserCenterProvider(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.sex_secrecy).setOnClickListener(this);
        findViewById(R.id.sex_gentleman).setOnClickListener(this);
        findViewById(R.id.sex_lady).setOnClickListener(this);

        // Each slot is filled in the same order as the sex codes, so slot i holds the mark for
        // code i.
        checkBoxes[0] = (ImageView) findViewById(R.id.checkBox_secrecy);
        checkBoxes[1] = (ImageView) findViewById(R.id.checkBox_gentleman);
        checkBoxes[2] = (ImageView) findViewById(R.id.checkBox_lady);

    }

    @Override
    public void onClick(View v) {
        // The guard runs before the loading dialog is shown, so a missing user only produces a
        // toast and leaves no dialog open.
        SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
        if (user == null) {
            Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogHelper.showLoading(this, "", false);
        switch (v.getId()) {
            case R.id.sex_secrecy:
                showSexCheck(0);
                selectedSex = "0";
                break;
            case R.id.sex_gentleman:
                showSexCheck(1);
                selectedSex = "1";
                break;
            case R.id.sex_lady:
                showSexCheck(2);
                selectedSex = "2";
                break;
        }
        // Only the three rows registered in initViews use this listener, so one of the cases
        // always sets selectedSex before the request is sent.
        userApi.updateProfile(selectedSex, alias, "updateSex", this);
    }

    // 默认选择性别
    private void selectSex(int position) {
        // A position outside 0–2 matches no case, so the marks are left exactly as the layout
        // defines them.
        switch (position) {
            case 0:
                showSexCheck(0);
                break;

            case 1:
                showSexCheck(1);
                break;
            case 2:
                showSexCheck(2);
        }
    }

    private void showSexCheck(int index) {
        // At most one mark ends up visible: for example, index 1 shows slot 1 and hides slots 0
        // and 2, while an index outside 0–2 hides all three.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (i == index) {
                checkBoxes[i].setVisibility(View.VISIBLE);
            } else {
                checkBoxes[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // The flagId check limits handling to the "updateSex" reply that onClick requested.
        if (TextUtils.equals(responseBean.flagId, "updateSex")) {
            MesssageBean sexBean = (MesssageBean) responseBean.data;
            Intent intent = new Intent();
            // An error value of "0" is treated as success; any other value shows the server's msg
            // and keeps this screen open.
            if (sexBean.error.equals("0")) {
                intent.putExtra("sex", selectedSex);
                LocalDataStore datastore = LocalDataStore.getInstance();
                // getSavedUser is used here without a null check; onClick only sends the request
                // after it has confirmed that a saved user exists.
                datastore.updateUserSex(datastore.getSavedUser().user_id,
                        selectedSex);

                // The caller reads the "sex" extra in its onActivityResult and parses it as an
                // integer code.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastHelper.showShortToast(this, sexBean.msg);
            }

        }

    }

}
