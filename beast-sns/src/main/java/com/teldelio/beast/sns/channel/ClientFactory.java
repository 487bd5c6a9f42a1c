/*
 * Contract for building a client of type T from configuration C; name() deletes every
 * "ClientFactory" occurrence from the class name, so WechatClientFactory gives "Wechat".
 */
package com.teldelio.beast.sns.channel;

import com.teldelio.beast.core.support.Configurable;

public interface ClientFactory<T, C> extends Configurable<C> {

    /**
     * 创建对象
     */
    T newClient(C configuration);

    /**
     * 客户端的名字，默认是去掉 ClientFactory 后缀的类名
     */
    default String name() {
        return this.getClass().getSimpleName().replace(ClientFactory.class.getSimpleName(), "");
    }

}
