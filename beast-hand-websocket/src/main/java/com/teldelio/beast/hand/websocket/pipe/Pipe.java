/*
 * A push source that observers subscribe to for WSPushMessage items, and that is driven from
 * outside by WebSocket events passed to next.
 */
package com.teldelio.beast.hand.websocket.pipe;

import com.teldelio.beast.hand.websocket.handler.WSEvent;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public interface Pipe extends ObservableSource<WSPushMessage> {

    /**
     * 内部订阅
     *
     * @param observer 事件触发
     */
    @Override
    void subscribe(Observer<? super WSPushMessage> observer);

    /**
     * 外部驱动
     *
     * @param event WebSocket 事件
     */
    void next(WSEvent event);

}
