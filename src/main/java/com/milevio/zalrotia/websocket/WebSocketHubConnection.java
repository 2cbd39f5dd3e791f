/*
 * Runs one hub session as a four-state machine guarded by the instance lock. connect moves IDLE to
 * NEGOTIATING and hands off to a daemon thread, negotiateAndOpen creates a HubSocket and enters
 * HANDSHAKING, and a good handshake reply moves to CONNECTED and flushes the queued records. Each
 * HubSocket callback first compares itself with the current socket field, so events from a socket
 * that was replaced or reset are ignored. The attempt counter does the same for negotiations,
 * which run without holding the lock. disconnect, a failed negotiation and a closed socket all go
 * through resetLocked, which returns to IDLE so connect can start again.
 */
package com.milevio.zalrotia.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnection;
import com.smartarmenia.dotnetcoresignalrclientjava.HubConnectionListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubEventListener;
import com.smartarmenia.dotnetcoresignalrclientjava.HubMessage;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link HubConnection} that speaks the SignalR JSON hub protocol over Java-WebSocket.
 *
 * <p>connect() runs in the background: it POSTs to {@code <url>/negotiate} for a connection id,
 * opens the websocket at the same url (http becomes ws, https becomes wss) with
 * {@code ?id=<connectionId>}, and sends the JSON handshake. onConnected is reported once the hub
 * answers the handshake. Invocations made before that are queued and sent then. Listener callbacks
 * run on the main thread, in the order the hub sent them, since the app's handlers update views
 * and the match maps that the main thread also fills. onDisconnected is only
 * reported for a connection that had reported onConnected.
 */
public class WebSocketHubConnection implements HubConnection {

    private static final String TAG = "WebSocketHubConnection";
    /**
     * Every record ends with this character, whether it is sent or received; HubSocket.onMessage
     * splits incoming text on it.
     */
    private static final char RECORD_SEPARATOR = '\u001e';
    /**
     * This is the first record sent on a fresh websocket; the hub's reply to it goes to
     * onHandshakeReply, not to ordinary message handling.
     */
    private static final String HANDSHAKE = "{\"protocol\":\"json\",\"version\":1}" + RECORD_SEPARATOR;
    private static final String PING = "{\"type\":6}" + RECORD_SEPARATOR;
    /**
     * These are the only message types acted on; any other type, pings included, falls to the
     * default branch in onRecord.
     */
    private static final int TYPE_INVOCATION = 1;
    private static final int TYPE_CLOSE = 7;
    /**
     * Used for both the connect timeout and the read timeout of the negotiate POST.
     */
    private static final int HTTP_TIMEOUT_MS = 15000;
    /**
     * Used both as the delay before the first ping and as the period between pings.
     */
    private static final long KEEP_ALIVE_MS = 15000;

    /**
     * connect starts only from IDLE; NEGOTIATING and HANDSHAKING queue invocations, and CONNECTED
     * sends them at once.
     */
    private enum State { IDLE, NEGOTIATING, HANDSHAKING, CONNECTED }

    /**
     * All listener notifications and invocation dispatch are posted to the main looper, so they
     * run there in posting order.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final String hubUrl;
    private final String authHeader;
    private final Gson gson = new Gson();
    /**
     * Copy-on-write lists let the main thread iterate the listeners while other threads add or
     * remove them without a ConcurrentModificationException.
     */
    private final List<HubConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the lower-cased event name from eventKey; a list is created on the first
     * subscription and is kept even after it becomes empty.
     */
    private final Map<String, List<HubEventListener>> eventListeners = new ConcurrentHashMap<>();

    // Guarded by this.
    private final List<String> pendingRecords = new ArrayList<>();
    private State state = State.IDLE;
    // Raised by every connect and disconnect, so a negotiation that finishes late is dropped.
    private int attempt;
    /**
     * Null while IDLE or NEGOTIATING and set only when HANDSHAKING begins; callbacks compare their
     * source with it to tell the current socket from a stale one.
     */
    private HubSocket socket;
    /**
     * Non-null only while CONNECTED: it is started when the handshake succeeds and cancelled by
     * resetLocked.
     */
    private Timer keepAliveTimer;

    /**
     * @param url        the hub url, http or https
     * @param authHeader sent as the Authorization header when not null or empty
     */
    public WebSocketHubConnection(String url, String authHeader) {
        // authHeader may be null; only the url is checked here.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url must not be empty");
        }
        this.hubUrl = url;
        this.authHeader = authHeader;
    }

    //region HubConnection

    /** Starts negotiating unless this connection is already connecting or connected. */
    @Override
    public void connect() {
        final int myAttempt;
        synchronized (this) {
            // A second connect while negotiating, handshaking or connected returns at once, so
            // concurrent callers cannot start two sockets.
            if (state != State.IDLE) {
                return;
            }
            state = State.NEGOTIATING;
            // The thread keeps this number. For example, connect makes attempt 1 and disconnect
            // makes it 2, so a negotiate reply that arrives late for attempt 1 is dropped.
            myAttempt = ++attempt;
        }
        Thread thread = new Thread(() -> negotiateAndOpen(myAttempt), "SignalR-negotiate");
        // Runs as a daemon; the negotiate call is bounded by the two HTTP timeouts.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Drops queued invocations and closes the websocket. Listeners get onDisconnected, on the
     * calling thread, if the connection had been reported connected.
     */
    @Override
    public void disconnect() {
        HubSocket closing;
        boolean wasConnected;
        synchronized (this) {
            // Raised in every state, so a negotiation still running finds its attempt stale and
            // discards its result.
            attempt++;
            wasConnected = state == State.CONNECTED;
            closing = socket;
            resetLocked();
        }
        // The socket is closed outside the lock. Its onClose then finds socket already null and
        // returns, so onDisconnected is reported only once, from here.
        if (closing != null) {
            closing.close();
        }
        if (wasConnected) {
            notifyDisconnected();
        }
    }

    /**
     * Sends a non-blocking invocation. While negotiating or handshaking the record is queued.
     *
     * @throws IllegalStateException when the connection is neither connecting nor connected
     */
    @Override
    public void invoke(String event, Object... parameters) {
        // The record is built before the lock is taken, so JSON work does not hold up other
        // threads.
        JsonObject message = new JsonObject();
        message.addProperty("type", TYPE_INVOCATION);
        message.addProperty("target", event);
        // A null varargs array becomes an empty one. For example, invoke("Join", 5, "x") yields
        // {"type":1,"target":"Join","arguments":[5,"x"]} followed by the separator.
        message.add("arguments", gson.toJsonTree(parameters != null ? parameters : new Object[0]));
        String record = gson.toJson(message) + RECORD_SEPARATOR;

        synchronized (this) {
            switch (state) {
                case CONNECTED:
                    try {
                        // Sending under the lock keeps new records behind any queued ones that
                        // onHandshakeReply flushes.
                        socket.send(record);
                    } catch (WebsocketNotConnectedException e) {
                        throw new IllegalStateException("Hub connection is not open; cannot invoke " + event, e);
                    }
                    return;
                // Queued records are sent in order once the handshake succeeds, and are dropped if
                // the attempt is reset first.
                case NEGOTIATING:
                case HANDSHAKING:
                    pendingRecords.add(record);
                    return;
                default:
                    throw new IllegalStateException("Hub connection is not open; cannot invoke " + event);
            }
        }
    }

    @Override
    public void addListener(HubConnectionListener listener) {
        // Duplicates are ignored, so a listener that is added twice is notified once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(HubConnectionListener listener) {
        listeners.remove(listener);
    }

    /** Targets are matched without regard to case. */
    @Override
    public void subscribeToEvent(String eventName, HubEventListener listener) {
        if (eventName == null || listener == null) {
            return;
        }
        // computeIfAbsent on the concurrent map creates the list atomically, so two threads
        // subscribing to the same new event share one list.
        List<HubEventListener> list = eventListeners.computeIfAbsent(eventKey(eventName), k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void unSubscribeFromEvent(String eventName, HubEventListener listener) {
        if (eventName == null) {
            return;
        }
        List<HubEventListener> list = eventListeners.get(eventKey(eventName));
        if (list != null) {
            list.remove(listener);
        }
    }
    //endregion

    //region connecting

    private void negotiateAndOpen(int myAttempt) {
        try {
            String connectionId = negotiate();
            synchronized (this) {
                // A disconnect or a newer connect happened during negotiation, so this result
                // belongs to an abandoned attempt.
                if (attempt != myAttempt) {
                    return;
                }
                // The websocket carries the same Authorization header as the negotiate POST.
                HubSocket opening = new HubSocket(webSocketUri(connectionId), headers());
                socket = opening;
                state = State.HANDSHAKING;
                // connect() only starts the socket's own thread.
                opening.connect();
            }
        } catch (Exception e) {
            boolean current;
            synchronized (this) {
                // Only the current attempt resets and reports the error; otherwise a stale failure
                // would wipe out a newer connection's state.
                current = attempt == myAttempt;
                if (current) {
                    resetLocked();
                }
            }
            if (current) {
                notifyError(e);
            }
        }
    }

    /** POSTs to the negotiate endpoint and returns the "connectionId" of the JSON reply. */
    private String negotiate() throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(negotiateUrl()).openConnection();
        try {
            http.setRequestMethod("POST");
            http.setConnectTimeout(HTTP_TIMEOUT_MS);
            http.setReadTimeout(HTTP_TIMEOUT_MS);
            http.setUseCaches(false);
            http.setDoOutput(true);
            // With a fixed length of 0 and the output stream closed, the POST is sent with an
            // empty body.
            http.setFixedLengthStreamingMode(0);
            for (Map.Entry<String, String> header : headers().entrySet()) {
                http.setRequestProperty(header.getKey(), header.getValue());
            }
            http.getOutputStream().close();

            // Any status other than 200 fails the connect, including other 2xx codes.
            int code = http.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Negotiate failed with HTTP " + code);
            }
            JsonObject reply;
            // Gson throws a RuntimeException on malformed JSON; it is rewrapped so that negotiate
            // only ever throws IOException.
            try (InputStream in = http.getInputStream()) {
                reply = gson.fromJson(readAll(in), JsonObject.class);
            } catch (RuntimeException e) {
                throw new IOException("Negotiate reply is not JSON", e);
            }
            // Gson returns null for an empty body.
            if (reply == null) {
                throw new IOException("Negotiate reply is empty");
            }
            JsonElement error = reply.get("error");
            // A reply may carry an error field instead of an id; an error that is JSON null counts
            // as no error.
            if (error != null && !error.isJsonNull()) {
                throw new IOException("Negotiate failed: " + error.getAsString());
            }
            JsonElement id = reply.get("connectionId");
            // For example, {"connectionId":"abc"} yields abc, while an empty string, a missing id
            // or an object value is rejected.
            if (id == null || !id.isJsonPrimitive() || id.getAsString().isEmpty()) {
                throw new IOException("Negotiate reply has no connectionId");
            }
            return id.getAsString();
        } finally {
            http.disconnect();
        }
    }

    /** The hub url with "/negotiate" added to its path; any query string is kept. */
    private String negotiateUrl() {
        int query = hubUrl.indexOf('?');
        String path = query < 0 ? hubUrl : hubUrl.substring(0, query);
        String rest = query < 0 ? "" : hubUrl.substring(query);
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path + "/negotiate" + rest;
    }

    private URI webSocketUri(String connectionId) throws IOException, URISyntaxException {
        String url = hubUrl;
        if (url.regionMatches(true, 0, "https:", 0, 6)) {
            url = "wss" + url.substring(5);
        } else if (url.regionMatches(true, 0, "http:", 0, 5)) {
            url = "ws" + url.substring(4);
        }
        url += (url.indexOf('?') < 0 ? "?" : "&") + "id=" + URLEncoder.encode(connectionId, "UTF-8");
        return new URI(url);
    }

    private Map<String, String> headers() {
        // A new map is built on each call; when authHeader is null or empty the map is empty and
        // no Authorization header is sent.
        Map<String, String> headers = new HashMap<>();
        if (authHeader != null && !authHeader.isEmpty()) {
            headers.put("Authorization", authHeader);
        }
        return headers;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // The bytes are collected first and decoded once as UTF-8, so a multi-byte character split
        // across two reads still decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
    //endregion

    //region receiving

    private void onSocketOpen(HubSocket source) {
        boolean current;
        synchronized (this) {
            // The socket may have been replaced or reset between its connect and its open.
            current = socket == source;
        }
        if (!current) {
            // Disconnected while the socket was opening.
            source.close();
            return;
        }
        try {
            // The handshake is the first record sent; the state stays HANDSHAKING until the hub
            // replies.
            source.send(HANDSHAKE);
        } catch (WebsocketNotConnectedException e) {
            // onClose follows and resets the state.
        }
    }

    /** Handles one complete record, without its separator. */
    private void onRecord(HubSocket source, String record) {
        State current;
        synchronized (this) {
            // Records from a stale socket are discarded before any parsing.
            if (socket != source) {
                return;
            }
            // The state is read once under the lock, and parsing and dispatch then run without
            // holding it.
            current = state;
        }

        JsonObject message;
        try {
            // A record that fails to parse is reported to listeners as an error and skipped; the
            // socket stays open.
            message = gson.fromJson(record, JsonObject.class);
        } catch (RuntimeException e) {
            notifyError(new IOException("Malformed hub message: " + record, e));
            return;
        }
        // Gson yields null for a record that is the literal null.
        if (message == null) {
            return;
        }

        // While handshaking, the first record is taken as the handshake reply whatever its shape;
        // {} counts as success because it has no error.
        if (current == State.HANDSHAKING) {
            onHandshakeReply(source, message);
            return;
        }

        JsonElement type = message.get("type");
        if (type == null || !type.isJsonPrimitive()) {
            return;
        }
        switch (type.getAsInt()) {
            case TYPE_INVOCATION:
                // Listener code runs on the main thread, never on the websocket's own thread.
                mainThread.post(() -> dispatchInvocation(message));
                break;
            case TYPE_CLOSE:
                JsonElement error = message.get("error");
                if (error != null && !error.isJsonNull()) {
                    notifyError(new IOException("Hub closed the connection: " + error.getAsString()));
                }
                // Closing the socket leads to onSocketClosed, which resets the state and reports
                // onDisconnected if the connection was CONNECTED.
                source.close();
                break;
            default:
                // Pings (6), completions and stream messages need no action.
                break;
        }
    }

    private void onHandshakeReply(HubSocket source, JsonObject reply) {
        JsonElement error = reply.get("error");
        // A rejected handshake is reported, and the socket is then closed so that its close
        // callback resets the state.
        if (error != null && !error.isJsonNull()) {
            notifyError(new IOException("Hub handshake failed: " + error.getAsString()));
            source.close();
            return;
        }
        synchronized (this) {
            // Checked again because the lock was released after onRecord's check, and a disconnect
            // may have happened in between.
            if (socket != source) {
                return;
            }
            state = State.CONNECTED;
            // The state change and the flush happen together under the lock, so an invoke cannot
            // send a record ahead of the queued ones.
            for (String record : pendingRecords) {
                try {
                    source.send(record);
                } catch (WebsocketNotConnectedException e) {
                    // After a failed send the rest of the queue is not sent; the clear below drops
                    // it.
                    break;
                }
            }
            pendingRecords.clear();
            startKeepAliveLocked(source);
        }
        // Reported outside the lock, after the queued records have been sent.
        notifyConnected();
    }

    private void dispatchInvocation(JsonObject message) {
        JsonElement targetElement = message.get("target");
        // A missing target becomes the empty string, which matches only listeners subscribed under
        // an empty name.
        String target = targetElement != null && !targetElement.isJsonNull() ? targetElement.getAsString() : "";
        JsonElement[] arguments = new JsonElement[0];
        JsonElement argumentsElement = message.get("arguments");
        if (argumentsElement != null && argumentsElement.isJsonArray()) {
            JsonArray array = argumentsElement.getAsJsonArray();
            arguments = new JsonElement[array.size()];
            for (int i = 0; i < array.size(); i++) {
                arguments[i] = array.get(i);
            }
        }
        HubMessage hubMessage = new HubMessage(target, arguments);

        // Each connection listener sees the invocation first; then the listeners subscribed to the
        // target run, matched ignoring case, so target ReceiveOdds reaches a subscription to
        // receiveodds.
        for (HubConnectionListener listener : listeners) {
            // A listener that throws is logged and skipped, so the remaining listeners still run.
            try {
                listener.onMessage(hubMessage);
            } catch (RuntimeException e) {
                Log.w(TAG, "onMessage failed for " + target, e);
            }
        }
        List<HubEventListener> subscribed = eventListeners.get(eventKey(target));
        if (subscribed != null) {
            for (HubEventListener listener : subscribed) {
                try {
                    listener.onEventMessage(hubMessage);
                } catch (RuntimeException e) {
                    Log.w(TAG, "onEventMessage failed for " + target, e);
                }
            }
        }
    }

    private void onSocketClosed(HubSocket source) {
        boolean wasConnected;
        synchronized (this) {
            // A close from a stale socket is ignored here, including one closed by disconnect.
            if (socket != source) {
                return;
            }
            wasConnected = state == State.CONNECTED;
            // A socket that closes before its handshake completes only returns to IDLE; no
            // listener callback comes from here.
            resetLocked();
        }
        if (wasConnected) {
            notifyDisconnected();
        }
    }

    private void onSocketError(HubSocket source, Exception error) {
        synchronized (this) {
            if (socket != source) {
                return;
            }
        }
        // Reported for the current socket in any state; the state itself is left unchanged here.
        notifyError(error);
    }
    //endregion

    //region helpers

    /** Back to IDLE: forgets the socket, drops queued records and stops the keep-alive. */
    private void resetLocked() {
        // Callers must hold the lock; the socket itself is not closed here.
        state = State.IDLE;
        socket = null;
        pendingRecords.clear();
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }

    /** Sends a protocol ping regularly so the hub does not time the client out. */
    private void startKeepAliveLocked(final HubSocket source) {
        // One daemon timer per connection; each tick takes the instance lock, so a ping never
        // interleaves with invoke's sends.
        keepAliveTimer = new Timer("SignalR-keepalive", true);
        keepAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (WebSocketHubConnection.this) {
                    // A tick that was already waiting for the lock when resetLocked ran sees the
                    // stale socket here and stops instead of pinging.
                    if (socket != source || state != State.CONNECTED) {
                        cancel();
                        return;
                    }
                    try {
                        source.send(PING);
                    } catch (WebsocketNotConnectedException e) {
                        cancel();
                    }
                }
            }
        }, KEEP_ALIVE_MS, KEEP_ALIVE_MS);
    }

    private static String eventKey(String eventName) {
        // Locale.ROOT makes the lower-casing the same under any device locale, so INIT always
        // becomes init.
        return eventName.toLowerCase(Locale.ROOT);
    }

    /**
     * Each notify posts one task that walks the current listener list, so connect, message and
     * error callbacks keep their posting order.
     */
    private void notifyConnected() {
        mainThread.post(() -> {
            for (HubConnectionListener listener : listeners) {
                try {
                    listener.onConnected();
                } catch (RuntimeException e) {
                    Log.w(TAG, "onConnected failed", e);
                }
            }
        });
    }

    private void notifyDisconnected() {
        mainThread.post(() -> {
            for (HubConnectionListener listener : listeners) {
                try {
                    listener.onDisconnected();
                } catch (RuntimeException e) {
                    Log.w(TAG, "onDisconnected failed", e);
                }
            }
        });
    }

    private void notifyError(Exception error) {
        mainThread.post(() -> {
            for (HubConnectionListener listener : listeners) {
                try {
                    listener.onError(error);
                } catch (RuntimeException e) {
                    Log.w(TAG, "onError failed", e);
                }
            }
        });
    }
    //endregion

    /** One websocket; keeps the text of a record that has not yet reached its separator. */
    private final class HubSocket extends WebSocketClient {

        /**
         * Only onMessage touches this buffer. A record may span several text frames, and one frame
         * may carry several records.
         */
        private final StringBuilder partial = new StringBuilder();

        HubSocket(URI uri, Map<String, String> headers) {
            super(uri, headers);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            onSocketOpen(this);
        }

        @Override
        public void onMessage(String text) {
            partial.append(text);
            int end;
            // For example, text a<RS>b<RS>c emits a and b and leaves c in the buffer until its
            // separator arrives.
            while ((end = partial.indexOf(String.valueOf(RECORD_SEPARATOR))) >= 0) {
                String record = partial.substring(0, end);
                partial.delete(0, end + 1);
                // Blank records, such as whitespace between two separators, are skipped.
                if (!record.trim().isEmpty()) {
                    onRecord(this, record);
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            onSocketClosed(this);
        }

        @Override
        public void onError(Exception ex) {
            onSocketError(this, ex);
        }
    }
}
