// Stand-in for the shop's HTTP back end: the orders' payment service (order info, pay again, payment
// notice, all JSON posts) and the payment gateways' notices of a paid trade, which the Alipay and
// WeChat stand-ins send only when they answer paid.
package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

public class PayRoutes implements Routes {
    private static final String API = "/core_api/WapPayQueryAppInterface/";

    @Override
    public void register(Router router) {
        router.on(".shop.example", "POST", API + "apiWXinGetOrderInfo", PayRoutes::orderInfo);
        router.on(".shop.example", "POST", API + "apiWXinRePay", PayRoutes::rePay);
        router.on(".shop.example", "POST", API + "apiWXinNotice", PayRoutes::notice);
        router.on("mclient.alipay.com", "POST", "/stand-in/paid", PayRoutes::paid);
        router.on("api.mch.weixin.qq.com", "POST", "/stand-in/paid", PayRoutes::paid);
    }

    /** Payments asked for this run: trade number (or WeChat prepay id) -> {order, amount, paid}. */
    private static Map<String, Object> payments() {
        return Backend.data().table("payments");
    }

    static Response orderInfo(Request request) throws Exception {
        JSONObject order = Backend.data().first("orders", "orderSN", request.json.optString("tradeNo"));
        if (order == null) return error("pay_err_1001", "订单不存在");
        BigDecimal unpaid = new BigDecimal(order.getString("totalAmount")).subtract(new BigDecimal(order.getString("paidAmount")));
        JSONObject data = new JSONObject(order.toString());
        data.remove("user_id");
        data.put("unPaidAmount", plain(unpaid));
        data.put("payStatus", unpaid.signum() <= 0 ? "1" : "0");
        return Response.json(new JSONObject().put("code", 0).put("data", data));
    }

    /** payType 25 is Alipay (a signed order string), anything else WeChat (prepay parameters). */
    static Response rePay(Request request) throws Exception {
        JSONObject body = request.json;
        JSONObject order = Backend.data().first("orders", "orderSN", body.optString("tradeNo"));
        if (order == null) return error("pay_err_1001", "订单不存在");
        BigDecimal unpaid = new BigDecimal(order.getString("totalAmount")).subtract(new BigDecimal(order.getString("paidAmount")));
        if (unpaid.signum() <= 0) return error("pay_err_2001", "订单已支付");
        BigDecimal amount = unpaid;
        if ("1".equals(body.optString("isPart"))) {
            try {
                amount = new BigDecimal(body.optString("totalFee"));
            } catch (NumberFormatException e) {
                return error("pay_err_2002", "金额有误");
            }
            if (amount.compareTo(unpaid) > 0 || amount.compareTo(new BigDecimal(order.getString("minPayEveryTime")).min(unpaid)) < 0) {
                return error("pay_err_2002", "金额有误");
            }
        }
        String trade = "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JSONObject payment = new JSONObject().put("order", order.getString("orderSN")).put("amount", plain(amount)).put("paid", false);
        payments().put(trade, payment);
        JSONObject data = new JSONObject().put("ouTradeNo", trade);
        if ("25".equals(body.optString("payType"))) {
            // The sign here is the hex of the trade number's Java hashCode, not the RSA signature
            // over the order parameters that Alipay issues and checks.
            data.put("sign", "out_trade_no=\"" + trade + "\"&total_fee=\"" + plain(amount) + "\"&sign=\"" + Integer.toHexString(trade.hashCode()) + "\"");
        } else {
            String prepay = "wx" + trade;
            payments().put(prepay, payment);
            // partnerid is a fixed value and sign is the hex hashCode of the prepay id, unlike
            // WeChat Pay, whose app parameters carry the merchant id and an MD5 or HMAC-SHA256
            // signature over the sorted fields.
            data.put("appid", body.optString("appID")).put("partnerid", "stand-in").put("prepayid", prepay)
                    .put("noncestr", trade).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("package", "Sign=WXPay").put("sign", Integer.toHexString(prepay.hashCode()));
        }
        return Response.json(new JSONObject().put("code", 0).put("data", data));
    }

    /** The app asks whether the trade was paid: only a gateway's notice makes it so. */
    static Response notice(Request request) throws Exception {
        String trade = request.json.optString("ouTradeNo");
        JSONObject payment = (JSONObject) payments().get(trade);
        if (payment == null) return error("pay_err_3006", "支付失败");
        if (!payment.getBoolean("paid")) return error("pay_err_3010", "支付结果未知");
        return Response.json(new JSONObject().put("code", 0)
                .put("data", new JSONObject().put("ouTradeNo", trade).put("transactionId", "TX" + trade)));
    }

    /** A gateway reports the trade paid: the order's paid amount grows by the payment, once. */
    static synchronized Response paid(Request request) throws Exception {
        JSONObject payment = (JSONObject) payments().get(request.param("trade"));
        if (payment == null) return Response.text(404, "text/plain", "no such trade");
        if (!payment.getBoolean("paid")) {
            payment.put("paid", true);
            JSONObject order = Backend.data().first("orders", "orderSN", payment.getString("order"));
            order.put("paidAmount", plain(new BigDecimal(order.getString("paidAmount")).add(new BigDecimal(payment.getString("amount")))));
        }
        return Response.text(200, "text/plain", "success");
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static Response error(String code, String message) throws Exception {
        return Response.json(new JSONObject().put("code", 1)
                .put("errDesc", new JSONObject().put("errCode", code).put("errMsg", message).toString()));
    }
}
