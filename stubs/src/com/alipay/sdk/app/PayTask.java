// Stand-in for the Alipay SDK's PayTask (a billing service). A payment is answered unpaid: the user
// cancelled (resultStatus 6001). Only a test's own call to answerNextPayment makes it answer
// otherwise; a paid answer (9000) is first reported to the shop's server, as Alipay's gateway does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the result status of the next payment (e.g. "9000" paid, "8000" processing). */
    public static void answerNextPayment(String resultStatus) {
        nextStatus = resultStatus;
    }

    /** Blocks like the real call; answers "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading and the activity are ignored and no payment screen is shown, unlike Alipay's
        // PayTask, which lets the user pay; memo and result always come back empty.
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        Matcher trade = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(String.valueOf(orderInfo));
        if ("9000".equals(status) && trade.find() && !notifyPaid("http://mclient.alipay.com/stand-in/paid", trade.group(1))) {
            status = "6002";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }

    /** Tells the shop's server that the trade was paid; false when it could not be reached. */
    public static boolean notifyPaid(String gateway, String trade) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("trade=" + URLEncoder.encode(trade, "UTF-8")).getBytes("UTF-8"));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
