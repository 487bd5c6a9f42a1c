/*
 * Enum with three constants: trade, trade refund, and order.
 */
package com.teldelio.beast.payment.notify;

/**
 * 通知类型
 */
public enum NotifyType {
    TRADE,
    TRADE_REFUND,
    ORDER
    ;

}
