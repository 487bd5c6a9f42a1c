/*
 * Enumerates the three payment providers, WeChat Pay, Alipay and PayPal.
 */
package com.teldelio.beast.payment;

public enum PayMethod {

    /**
     * 微信支付
     */
    WECHATPAY,

    /**
     * 支付宝
     */
    ALIPAY,

    /**
     * Paypal
     */
    PAYPAL,

}
