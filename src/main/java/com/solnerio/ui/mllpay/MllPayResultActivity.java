/*
 * Shows the outcome of a payment as either a waiting state or a success state with paid and unpaid
 * amounts, chosen from the payState and orderInfos intent extras. onCreate binds the views and
 * reads the extras, then initParams sets visibility and button text, then every button is wired to
 * onClick. The go-around button's text doubles as state: onClick reads it to decide between
 * returning RESULT_OK to pay more and opening the main screen. A fully paid order triggers the
 * finish_MllPayActivity broadcast. When order data is missing, the see-order buttons request it
 * through PayService.
 */
package com.solnerio.ui.mllpay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllpay.bean.OrderInfosBean;
import com.solnerio.contentprovider.pay.PayService;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.MainActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.umeng.analytics.MobclickAgent;

public class MllPayResultActivity extends AuthorityActivity {

    private RelativeLayout waitingLayout;
    private RelativeLayout successLayout;
    private Button failSeeOrderButton;
    private Button successSeeOrderButton;
    private Button repayButton;
    private Button goAroundButton;
    private TextView unpaidLabelText;
    private TextView unpaidAmountText;
    private TextView paidAmountText;
    private String tradeNo;
    private OrderInfosBean orderInfo;
    private String payState;
    private String sessionId;
    private PayService orderInfoLoader;
    /**
     * Action name sent with every order info request made from the see-order buttons.
     */
    private final String orderInfoAction = "getOrderInfo";

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics library can record visits to this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_pay_result);

        // The order of these calls matters. bindViews also reads the intent extras that initParams
        // needs, and initParams sets the button text that onClick reads later.
        bindViews();
        initParams();
        initListeners();
    }

    private void bindViews() {
        View actionView = findViewById(R.id.title_view);

        waitingLayout = (RelativeLayout) findViewById(R.id.wait_for_paying_layout);
        successLayout = (RelativeLayout) findViewById(R.id.success_paying_layout);

        repayButton = (Button) findViewById(R.id.repay_button);
        failSeeOrderButton = (Button) findViewById(R.id.fail_see_order);
        goAroundButton = (Button) findViewById(R.id.go_around_or_pay);
        successSeeOrderButton = (Button) findViewById(R.id.success_see_order);

        unpaidAmountText = (TextView) findViewById(R.id.has_need_payfor_tips);
        unpaidAmountText.setVisibility(View.GONE);
        unpaidLabelText = (TextView) findViewById(R.id.has_need_payfor_text_tips);
        unpaidLabelText.setVisibility(View.GONE);

        paidAmountText = (TextView) findViewById(R.id.success_for_paying_tips);

        orderInfoLoader = new PayService(this);

        //初始化titlebar
        actionView.setBackgroundColor(getResources().getColor(R.color.white));
        CommonTitle title = (CommonTitle) findViewById(R.id.pay_title);
        title.setActivity(this)
                .setBackButton((Integer) null, (View.OnClickListener) null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setInfo((Drawable) null, (View.OnClickListener) null)
                .setLeftVisible(false)
                .setTitleText("支付结果");

        // A null payState together with a non-null orderInfos selects the success state, and
        // "waitForPay" selects the waiting state.
        payState = getIntent().getStringExtra("payState");
        sessionId = getIntent().getStringExtra("sessionId");
        tradeNo = getIntent().getStringExtra("tradeNo");
        orderInfo = (OrderInfosBean) getIntent().getSerializableExtra("orderInfos");
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (payState != null && "waitForPay".equals(payState)) {
            waitingLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        }
        // If payState is neither "waitForPay" nor null, or orderInfo is null with no payState,
        // neither branch runs and both layouts keep the visibility from the layout file.
        if (orderInfo != null && payState == null) {
            successLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.GONE);
            // unPaidAmount is a decimal string. "0" counts as fully paid, while "30.5" shows the
            // paid amount, the unpaid 30.5元 and the continue-paying button text.
            if (Double.parseDouble(orderInfo.unPaidAmount) <= 0) {
                paidAmountText.setText(orderInfo.totalAmount + "元");
                goAroundButton.setText("随便逛逛");

                // With nothing left to pay, this broadcasts finish_MllPayActivity to any receiver
                // registered for that action.
                Intent intent = new Intent();
                intent.setAction("finish_MllPayActivity");
                sendBroadcast(intent);
            } else {
                paidAmountText.setText(orderInfo.paidAmount + "元");
                unpaidAmountText.setVisibility(View.VISIBLE);
                unpaidLabelText.setVisibility(View.VISIBLE);
                unpaidAmountText.setText(orderInfo.unPaidAmount + "元");

                goAroundButton.setText("继续支付");
            }

        }


    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself handles all four buttons in onClick.
        goAroundButton.setOnClickListener(this);
        successSeeOrderButton.setOnClickListener(this);
        failSeeOrderButton.setOnClickListener(this);
        repayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes with RESULT_OK for the starting activity to act on.
            case R.id.repay_button:
                setResult(MainActivity.RESULT_OK);
                finish();
                break;

            // There is no break here, so the failure screen's see-order button falls through to
            // the same handling as the success screen's.
            case R.id.fail_see_order: {
            }
            case R.id.success_see_order:
                // With order data present, this broadcasts finish_MllPayActivity and opens the
                // order page; a tradeNo containing a comma opens the order list instead of one
                // order's detail.
                if (orderInfo != null) {
                    Intent intent = new Intent();
                    intent.setAction("finish_MllPayActivity");
                    sendBroadcast(intent);

                    Intent intent2 = new Intent(this, AuthWebActivity.class);
                    if (tradeNo.contains(",")) {
                        intent2.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
                    } else {
                        intent2.putExtra("urlKey", "http://m.shop.example/user/?act=order_detail&order_sn=" + orderInfo.orderSN);
                        intent2.putExtra("whereFrom", "MllPayResultActivity");
                    }
                    startActivity(intent2);
                    finish();
                } else {
                    // Order data is not loaded yet. When offline in the waiting state, only the
                    // network error is shown; otherwise order info is requested with this activity
                    // as the callback.
                    showToast("正在获取数据，请稍后");
                    if (!NetWorkUtils.isConnected(mContext) && "waitForPay".equals(payState)) {
                        showToast(getResources().getString(R.string.internet_problem));
                    } else {
                        orderInfoLoader.requestPay(sessionId, tradeNo, orderInfoAction,MllPayResultActivity.this);
                    }
                }
                break;
            case R.id.go_around_or_pay:
                // Compares the label set in initParams or onBackPressed. The continue-paying text
                // returns RESULT_OK, and any other label opens MainActivity with from=goAround.
                if ("继续支付".equals(goAroundButton.getText().toString())) {
                    setResult(MainActivity.RESULT_OK);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("from", "goAround");
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    private void showToast(String text) {
        // 自定义toast
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.customtoast, null, false);

        TextView mo = (TextView) layout.findViewById(R.id.custom_toast_text);
        mo.setText(text);
        ToastHelper.showView(layout, this);
    }

    @Override
    public void onBackPressed() {
        // For a fully paid order, back mirrors initParams and broadcasts finish_MllPayActivity;
        // when money is still owed or there is no order data, RESULT_OK is returned instead.
        if (orderInfo != null) {
            if (Double.parseDouble(orderInfo.unPaidAmount) <= 0) {
                paidAmountText.setText(orderInfo.totalAmount + "元");
                goAroundButton.setText("随便逛逛");
                Intent intent = new Intent();
                intent.setAction("finish_MllPayActivity");
                sendBroadcast(intent);
            } else {
                setResult(MainActivity.RESULT_OK);
            }
        } else {
            setResult(MainActivity.RESULT_OK);
        }
        // Finishes after the result is set, so the caller receives it.
        super.onBackPressed();
    }
}
