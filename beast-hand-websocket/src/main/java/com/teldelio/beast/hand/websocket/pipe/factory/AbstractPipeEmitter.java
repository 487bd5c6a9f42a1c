/*
 * Turns raw message bytes or a stream into a WSPushMessage for pipes to emit, reading type,
 * target, headers and body through WSMessageReader.
 */
package com.teldelio.beast.hand.websocket.pipe.factory;

import com.teldelio.beast.hand.websocket.handler.WSMessageReader;
import com.teldelio.beast.hand.websocket.handler.WSPushMessage;
import com.teldelio.beast.hand.websocket.handler.WSType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AbstractPipeEmitter {

    protected WSPushMessage parse(byte[] bytes) throws IOException {
        return parse(new ByteArrayInputStream(bytes));
    }

    protected WSPushMessage parse(InputStream is) throws IOException {
        WSMessageReader reader = new WSMessageReader(is);

        WSPushMessage message = new WSPushMessage();
        // valueOf needs the exact name EVENT or PUSH; any other type string throws
        // IllegalArgumentException, and a null one throws NullPointerException.
        message.setType(WSType.valueOf(reader.type()));
        message.setTarget(reader.target());
        message.setHeader(reader.headers());
        message.setBody(reader.body());

        return message;
    }

}
