package com.milevio.zalrotia.websocket;

import java.util.List;

/**
 * Factory to create {@link MyWebSocket}s.
 */
public interface MyWebSocketFactory {

    /**
     * Creates a MyWebSocket for the given adapter and draft.
     *
     * @return The Socket to return
     */
    MyWebSocket createWebSocket(MyWebSocketAdapter adapter, MyDraft draft);

    /**
     * Creates a MyWebSocket for the given adapter and drafts.
     *
     * @return The Socket to return
     */
    MyWebSocket createWebSocket(MyWebSocketAdapter adapter, List<MyDraft> drafts);
}
