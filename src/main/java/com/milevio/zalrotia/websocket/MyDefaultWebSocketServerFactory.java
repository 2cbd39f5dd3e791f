/*
 * Creates MyWebSocketImpl instances from an adapter and one draft or a list of drafts, and wraps
 * no channels, so sockets use plain SocketChannels.
 */
package com.milevio.zalrotia.websocket;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class MyDefaultWebSocketServerFactory implements MyWebSocketServerFactory {

    @Override
    public MyWebSocketImpl createWebSocket(MyWebSocketAdapter adapter, MyDraft draft) {
        return new MyWebSocketImpl(adapter, draft);
    }

    @Override
    public MyWebSocketImpl createWebSocket(MyWebSocketAdapter adapter, List<MyDraft> drafts) {
        return new MyWebSocketImpl(adapter, drafts);
    }

    @Override
    public void close() {
        // nothing to do
    }

    @Override
    public SocketChannel wrapChannel(SocketChannel channel, SelectionKey key) {
        // Returns the same channel, so reads and writes go straight to the socket without a
        // wrapping layer.
        return channel;
    }
}
