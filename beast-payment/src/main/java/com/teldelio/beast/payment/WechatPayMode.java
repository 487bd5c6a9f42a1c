package com.teldelio.beast.payment;

/**
 * WeChat Pay modes; JSAPI, APP and MWEB all go through pay/unifiedorder.
 */
public enum WechatPayMode {

    /**
     * 扫码支付
     */
    MICROPAY,

    /**
     * 扫码支付
     */
    NATIVE,

    /**
     * 公众号支付
     * Api: pay/unifiedorder
     */
    JSAPI,

    /**
     * APP支付
     * Api: pay/unifiedorder
     */
    APP,

    /**
     * 手机H5支付
     * Api: pay/unifiedorder
     */
    MWEB,

}
