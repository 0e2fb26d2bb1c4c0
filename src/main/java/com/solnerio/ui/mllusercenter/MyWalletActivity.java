/*
 * Shows the signed-in user's wallet totals for bonuses, lecoin and goldcoin, and opens a web page
 * for each of the three. onCreate sets up the title and the three labels, registers the row
 * clicks, and then asks UserCenterProvider for the wallet of the saved user, passing this activity
 * as the callback. The reply comes back through onSuccess, which fills the labels, or through
 * onError, which toasts the server's message.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.TotalWalletBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

public class MyWalletActivity extends AuthorityActivity implements View.OnClickListener {

    /**
     * These three labels are written only by onSuccess, so initView must have found them before
     * any response can arrive.
     */
    private TextView bonusText;// 红包
    private TextView lebellText;// 乐币
    private TextView goldbellText;// 金币

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_wallet);
        // The order matters here: the views and listeners are set up before setUser starts the
        // request, so the label fields are non-null by the time the callback writes to them.
        initView();
        initEvent();
        setUser();
    }

    private void setUser() {
        // The loading dialog is shown before the user and network checks; the offline branch
        // closes it again itself.
        DialogHelper.showLoading(this, "获取信息中...", false);
        SecurityCodeBean userBean = LocalDataStore.getInstance()
                .getSavedUser();
        if (userBean != null) {
            UserCenterProvider ucProvider = new UserCenterProvider(this);
            // The request is sent only when both a saved user exists and the device is connected.
            if (NetWorkUtils.isConnected(mContext)) {
                // This activity is passed as the listener, so the result is delivered to onSuccess
                // or onError below.
                ucProvider.getWalletInfo(userBean.user_id,
                        this);
            }else{
                Toast.makeText(mContext, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                DialogHelper.dismissLoading();
            }
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // The cast assumes that every success reaching this screen carries a TotalWalletBean;
        // nothing checks flagId, because setUser issues only this one request.
        TotalWalletBean walletBean = (TotalWalletBean) responseBean.data;
        // Each label wraps its count in a fixed Chinese sentence: for example, bonus 3 gives
        // "共3个红包可用", which reads as three red packets available.
        bonusText.setText("共" + walletBean.bonus + "个红包可用");
        lebellText.setText("共" + walletBean.lecoin + "个乐币可用");
        goldbellText.setText("共" + walletBean.goldcoin + "个金币可用");
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // A null or empty errorMsg shows nothing, so only messages that have text are toasted.
        if (!TextUtils.isEmpty(responseBean.errorMsg)) {
            ToastHelper.showShortToast(this, responseBean.errorMsg);
        }
    }

    private void initView() {

        CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
        commonTitle.setActivity(this)
                .setBackButton((Integer) null, (View.OnClickListener) null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setTitleText(getResources().getString(R.string.wallet));

        bonusText = (TextView) findViewById(R.id.my_wallet_allbonus);// 红包
        lebellText = (TextView) findViewById(R.id.my_wallet_alllebell);// 乐币
        goldbellText = (TextView) findViewById(R.id.my_wallet_allgoldbell);// 金币
    }

    private void initEvent() {
        findViewById(R.id.my_wallet_bonus).setOnClickListener(this);
        findViewById(R.id.my_wallet_lebell).setOnClickListener(this);
        findViewById(R.id.my_wallet_goldbell).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts AuthWebActivity with its page address in the "urlKey" extra; an id that
        // matches none of the cases starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.my_wallet_bonus:// 红包
                intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey", "https://m.shop.example/user/?act=bonus");
                startActivity(intent);
                break;
            case R.id.my_wallet_lebell:// 乐币
                intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey", "https://m.shop.example/user/?act=lebi");
                startActivity(intent);
                break;
            case R.id.my_wallet_goldbell:// 金币
                intent = new Intent(mContext, AuthWebActivity.class);
                intent.putExtra("urlKey", "https://m.shop.example/user/?act=coin_log");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
