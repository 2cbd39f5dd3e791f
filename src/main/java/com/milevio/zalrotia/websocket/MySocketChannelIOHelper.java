/*
 * Reads from and writes to a channel for a MyWebSocketImpl. The read methods flip the buffer for
 * parsing and call eot at end of stream. batch drains the socket's outQueue in order and, for a
 * server that asked to flush and close, closes the connection once the queue is empty.
 */
package com.milevio.zalrotia.websocket;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import org.java_websocket.WrappedByteChannel;

public class MySocketChannelIOHelper {

    public static boolean read(final ByteBuffer buf, MyWebSocketImpl ws, ByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        // Clearing before the read and flipping after it leaves position 0 and limit at the bytes
        // read, ready for parsing.
        int read = channel.read(buf);
        ((Buffer) buf).flip();

        // -1 means the peer closed the stream; eot is called and false tells the caller to stop
        // reading.
        if (read == -1) {
            ws.eot();
            return false;
        }
        // A read of 0 bytes returns false, since there is nothing to process.
        return read != 0;
    }

    public static boolean readMore(final ByteBuffer buf, MyWebSocketImpl ws, WrappedByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        int read = channel.readMore(buf);
        ((Buffer) buf).flip();
        if (read == -1) {
            ws.eot();
            return false;
        }
        // True while the wrapped channel still holds data needing another readMore.
        return channel.isNeedRead();
    }

    public static boolean batch(MyWebSocketImpl ws, ByteChannel sockchannel) throws IOException {
        // Peeked, not polled, so a partly written buffer stays at the head of the queue for the
        // next batch.
        ByteBuffer buffer = ws.outQueue.peek();
        WrappedByteChannel c = null;

        if (buffer == null) {
            if (sockchannel instanceof WrappedByteChannel) {
                c = (WrappedByteChannel) sockchannel;
                if (c.isNeedWrite()) {
                    c.writeMore();
                }
            }

        } else {
            do {
                sockchannel.write(buffer);
                if (buffer.remaining() > 0) {
                    // The socket took only part of the buffer; false means more writing is needed
                    // later.
                    return false;
                }
                ws.outQueue.poll(); // Buffer finished. Remove it.
            }
            while ((buffer = ws.outQueue.peek()) != null);
        }

        // Only a server-role socket that has both emptied its queue and been marked
        // flush-and-close is closed here.
        if (
                ws != null &&
                        (ws.outQueue.isEmpty()) &&
                        (ws.isFlushAndClose()) &&
                        (ws.getDraft() != null && ws.getDraft().getRole() != null && ws.getDraft().getRole() == MyWebSocket.Role.SERVER)
        ) {
            synchronized (ws) {
                ws.closeConnection();
            }
        }

        // When queued buffers were written, c stays null and true is returned; otherwise true
        // means the wrapped channel has no write pending.
        return c == null || !c.isNeedWrite();
    }
}
