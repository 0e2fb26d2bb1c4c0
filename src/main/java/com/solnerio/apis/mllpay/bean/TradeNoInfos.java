/*
 * Serializable pairing of a session id with an order number.
 */
package com.solnerio.apis.mllpay.bean;

import java.io.Serializable;

public class TradeNoInfos implements Serializable{

   public String sessionId;
   //订单号
   public String tradeNo;

}
