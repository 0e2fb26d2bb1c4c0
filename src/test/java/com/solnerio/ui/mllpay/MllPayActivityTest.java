/*
 * Pays one unpaid order through MllPayActivity under Robolectric and checks what Backend recorded
 * and which screen follows. Each test resets Backend and may queue PayTask's next answer.
 * startPayment then builds the activity with the sn and orderInfos extras and clicks confirm_pay.
 * The payment finishes asynchronously, so await pumps the main looper until its outcome shows.
 * With no queued answer the test expects a toast and no notice request; with "9000" it expects the
 * success screen and a paid order; with "8000" it expects the waiting screen.
 */
package com.solnerio.ui.mllpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.alipay.sdk.app.PayTask;
import com.solnerio.R;
import com.solnerio.apis.mllpay.bean.OrderInfosBean;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an order as a web page hands it over (extras sn and orderInfos), with Alipay, the default way. */
@RunWith(RobolectricTestRunner.class)
public class MllPayActivityTest {
    static final String SN = "2026121500001";

    @Before
    public void setUp() {
        // Each test begins from a reset Backend, so the requests and orders it checks come from
        // that test alone.
        Backend.start();
        Backend.reset();
    }

    /**
     * Builds an order with nothing paid yet (1299 total, 0 paid, 1299 unpaid) and sends it as the
     * orderInfos extra beside sn. The click starts a payment that finishes later, so callers must
     * await its outcome.
     */
    MllPayActivity startPayment() {
        OrderInfosBean order = new OrderInfosBean();
        order.orderSN = SN;
        order.totalAmount = "1299";
        order.paidAmount = "0";
        order.unPaidAmount = "1299";
        order.validTime = "86400";
        order.canMutablePay = "true";
        order.minPayEveryTime = "100";
        order.orderStatus = "0.可以";
        order.payStatus = "0";
        Intent intent = new Intent().putExtra("sn", SN).putExtra("orderInfos", order);
        MllPayActivity activity = Robolectric.buildActivity(MllPayActivity.class, intent).setup().get();
        // setup() has already taken the activity through its lifecycle, so the button's listener
        // is in place before the click.
        activity.findViewById(R.id.confirm_pay).performClick();
        return activity;
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 seconds). Each pass idles the main looper so
     * callbacks posted by background work can run. The condition is checked before the first wait,
     * and the final assertTrue fails the test if it never held.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void unpaidAnswerLeavesTheOrderUnpaid() throws Exception {
        startPayment();
        await(() -> ShadowToast.getLatestToast() != null && "用户取消支付".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString()));
        // The pay request carries the pay type sent. No apiWXinNotice request means payment was
        // never reported, so the order's paidAmount stays at the 0 set in startPayment.
        assertEquals("25", Backend.last("apiWXinRePay").json.getString("payType"));
        assertNull(Backend.last("apiWXinNotice"));
        assertEquals("0", Backend.data().first("orders", "orderSN", SN).getString("paidAmount"));
    }

    @Test
    public void paidAnswerEndsInTheSuccessScreen() throws Exception {
        // Queued before startPayment, because the click inside it starts the payment that consumes
        // this answer.
        PayTask.answerNextPayment("9000");
        MllPayActivity activity = startPayment();
        // Peeks without consuming, so getNextStartedActivity below still returns the same intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MllPayResultActivity.class.getName(), next.getComponent().getClassName());
        MllPayResultActivity result = Robolectric.buildActivity(MllPayResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_paying_layout).getVisibility());
        // The tip shows the order's 1299 with its unit appended, built from the amount sent in
        // startPayment.
        assertEquals("1299元", ((TextView) result.findViewById(R.id.success_for_paying_tips)).getText().toString());
        assertEquals("1299", Backend.data().first("orders", "orderSN", SN).getString("paidAmount"));
    }

    @Test
    public void paymentThatIsNeverReportedPaidEndsWaiting() throws Exception {
        PayTask.answerNextPayment("8000");
        MllPayActivity activity = startPayment();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The payState extra selects which layout the result screen shows; here the waiting one.
        assertEquals("waitForPay", next.getStringExtra("payState"));
        MllPayResultActivity result = Robolectric.buildActivity(MllPayResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.wait_for_paying_layout).getVisibility());
    }
}
