package com.teldelio.beast.payment;

/**
 * Alipay payment modes, each tied to the Alipay trade API named on it.
 */
public enum AlipayPayMode {

    /**
     * 二维码
     * Api: alipay.trade.precreate
     */
    PRECREATE,

    /**
     * 电脑网站支付
     * Api: alipay.trade.page.pay
     */
    PAGE,

    /**
     * 手机网站支付
     * Api: alipay.trade.wap.pay
     */
    WAP,

}
