package com.milevio.zalrotia.websocket;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.HandshakeImpl1Server;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;

/**
 * Default implementations of the {@link MyWebSocketListener} callbacks.
 * Almost every method takes a first parameter conn which represents the source of the respective event.
 */
public abstract class MyWebSocketAdapter implements MyWebSocketListener {

    /**
     * This default implementation does not do anything. Go ahead and overwrite it.
     *
     * @see MyWebSocketListener#onWebsocketHandshakeReceivedAsClient(MyWebSocket, ClientHandshake, ServerHandshake)
     */
    @Override
    public void onWebsocketHandshakeReceivedAsClient(MyWebSocket conn, ClientHandshake request, ServerHandshake response) throws InvalidDataException {
    }

    /**
     * This default implementation will send a pong in response to the received ping.
     * The pong frame will have the same payload as the ping frame.
     */
    @Override
    public void onWebsocketPing(MyWebSocket conn, Framedata frame) {
        // Create pong frame with the ping's payload
        PongFrame pongFrame = new PongFrame((PingFrame) frame);

        // The cast requires that only ping frames are passed here. The pong carries the same
        // payload back.
        conn.sendFrame(pongFrame);
    }

    /**
     * This default implementation does not do anything. Go ahead and overwrite it.
     */
    @Override
    public void onWebsocketPong(MyWebSocket conn, Framedata frame) {
    }

    /**
     * This default implementation does not do anything. Go ahead and overwrite it.
     *
     * @see #onWebsocketHandshakeReceivedAsClient(MyWebSocket, ClientHandshake, ServerHandshake)
     */
    @Override
    public void onWebsocketHandshakeSentAsClient(MyWebSocket conn, ClientHandshake request) throws InvalidDataException {
    }

    /**
     * This default implementation returns a new empty {@link HandshakeImpl1Server}.
     * Go ahead and overwrite it. It is used only by the server.
     */
    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(MyWebSocket conn, MyDraft draft, ClientHandshake request) throws InvalidDataException {
        // Returns a new builder with no extra fields on each call. An override may add fields, or
        // reject the request by throwing InvalidDataException.
        return new HandshakeImpl1Server();
    }

    /**
     * This default implementation does not do anything. Go ahead and overwrite it if needed.
     */
    @Override
    @Deprecated
    public void onWebsocketMessageFragment(MyWebSocket conn, Framedata frame) {
    }
}
