// Part of the server replacement that stands in for the app's API hosts and live hub: the live hub.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

/**
 * The live-update hub: the SignalR JSON protocol over a WebSocket. After the handshake it sends
 * "getConnectionId" with the connection's id; it keeps group memberships from AddInGroup /
 * RemoveFromGroup (group name = sport id + suffix) and answers SendAllInPlayMatchesList with
 * "AllInPlayMatchesList" carrying the in-play entries of the sport the connection's group was
 * added for. Optionally it pushes the same list to every group member at a fixed interval.
 */
final class Hub {

    /**
     * Unlike an ASP.NET Core SignalR server, this hub never sends ping messages of its own and
     * never closes a connection that stays silent; a real server sends a ping on a keep-alive
     * interval and drops a client it has not heard from within its client timeout.
     */
    static final char RECORD_SEPARATOR = '\u001e';
    private static final int TYPE_INVOCATION = 1;
    private static final int TYPE_COMPLETION = 3;
    private static final int TYPE_PING = 6;
    private static final int TYPE_CLOSE = 7;

    private final IntFunction<List<JsonObject>> inPlayOfSport;
    private final Set<String> negotiated = ConcurrentHashMap.newKeySet();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ScheduledExecutorService pusher;

    /** @param inPlayOfSport the in-play entries of a sport, as the hub sends them */
    Hub(IntFunction<List<JsonObject>> inPlayOfSport) {
        this.inPlayOfSport = inPlayOfSport;
    }

    /** A new connection id for the negotiate reply; the WebSocket must present it. */
    String negotiate() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        negotiated.add(id);
        return id;
    }

    /** Whether a WebSocket may open with this id (none: a new id is given, as without negotiation). */
    boolean accepts(String id) {
        return id == null || negotiated.contains(id);
    }

    NanoWSD.WebSocket open(NanoHTTPD.IHTTPSession session, String id) {
        return new Connection(session, id != null ? id : negotiate());
    }

    /** Pushes every group's in-play list to its members each interval; 0 stops pushing. */
    synchronized void setPushSeconds(int seconds) {
        if (pusher != null) {
            pusher.shutdownNow();
            pusher = null;
        }
        if (seconds > 0) {
            pusher = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "hub-push");
                thread.setDaemon(true);
                return thread;
            });
            pusher.scheduleAtFixedRate(this::pushAll, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    synchronized void shutdown() {
        setPushSeconds(0);
        for (Connection connection : connections.values()) {
            try {
                connection.close(NanoWSD.WebSocketFrame.CloseCode.GoingAway, "Server stopping", false);
            } catch (IOException e) {
                // Closing anyway.
            }
        }
        connections.clear();
        groups.clear();
        negotiated.clear();
    }

    void pushAll() {
        for (Connection connection : connections.values()) {
            Integer sport = connection.groupSport;
            if (connection.handshaken && sport != null) {
                connection.sendInPlayList(sport);
            }
        }
    }

    private static String groupName(JsonArray arguments) {
        return argument(arguments, 0) + argument(arguments, 2);
    }

    private static String argument(JsonArray arguments, int index) {
        if (arguments == null || index >= arguments.size() || arguments.get(index).isJsonNull()) {
            return "";
        }
        JsonElement element = arguments.get(index);
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static Integer sportOf(JsonArray arguments) {
        try {
            return (int) Double.parseDouble(argument(arguments, 0));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One hub connection; records are JSON texts each ended by the record separator. */
    final class Connection extends NanoWSD.WebSocket {
        final String id;
        private final StringBuilder partial = new StringBuilder();
        volatile boolean handshaken;
        volatile Integer groupSport;

        Connection(NanoHTTPD.IHTTPSession session, String id) {
            super(session);
            this.id = id;
        }

        @Override
        protected void onOpen() {
            connections.put(id, this);
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            connections.remove(id, this);
            negotiated.remove(id);
            for (Set<String> members : groups.values()) {
                members.remove(id);
            }
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            if (frame.getOpCode() != NanoWSD.WebSocketFrame.OpCode.Text) {
                return;
            }
            // Text is buffered here with no size limit, whereas an ASP.NET Core SignalR server by
            // default refuses an incoming message larger than 32 KB.
            partial.append(frame.getTextPayload());
            int end;
            while ((end = partial.indexOf(String.valueOf(RECORD_SEPARATOR))) >= 0) {
                String record = partial.substring(0, end);
                partial.delete(0, end + 1);
                if (!record.isBlank()) {
                    onRecord(record);
                }
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
        }

        private void onRecord(String record) {
            JsonObject message;
            try {
                message = JsonParser.parseString(record).getAsJsonObject();
            } catch (RuntimeException e) {
                // A record that does not parse as a JSON object is dropped and the connection
                // stays open; an ASP.NET Core SignalR server closes the connection on a message it
                // cannot parse.
                return;
            }
            if (!handshaken) {
                JsonElement protocol = message.get("protocol");
                // Only the protocol name is checked: the handshake's version is ignored, so any
                // version is accepted, while a real server answers an unsupported version with an
                // error and closes.
                if (protocol != null && "json".equalsIgnoreCase(protocol.getAsString())) {
                    handshaken = true;
                    sendRaw("{}" + RECORD_SEPARATOR);
                    JsonArray arguments = new JsonArray();
                    arguments.add(id);
                    sendInvocation("getConnectionId", arguments);
                } else {
                    sendRaw("{\"error\":\"Only the json protocol is supported.\"}" + RECORD_SEPARATOR);
                    try {
                        close(NanoWSD.WebSocketFrame.CloseCode.PolicyViolation, "Unsupported protocol", false);
                    } catch (IOException e) {
                        // Closed anyway.
                    }
                }
                return;
            }
            // A record with no type, or a type other than invocation or close, is silently ignored
            // here rather than treated as a protocol error.
            int type = message.has("type") ? message.get("type").getAsInt() : 0;
            if (type == TYPE_INVOCATION) {
                String target = message.has("target") ? message.get("target").getAsString() : "";
                JsonArray arguments = message.has("arguments") && message.get("arguments").isJsonArray()
                        ? message.getAsJsonArray("arguments") : new JsonArray();
                String error = invoke(target, arguments);
                if (message.has("invocationId")) {
                    JsonObject completion = new JsonObject();
                    completion.addProperty("type", TYPE_COMPLETION);
                    completion.add("invocationId", message.get("invocationId"));
                    if (error != null) {
                        completion.addProperty("error", error);
                    } else {
                        completion.add("result", JsonNull.INSTANCE);
                    }
                    sendRaw(Router.GSON.toJson(completion) + RECORD_SEPARATOR);
                }
            } else if (type == TYPE_CLOSE) {
                try {
                    close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, "", false);
                } catch (IOException e) {
                    // Closed anyway.
                }
            }
            // TYPE_PING and anything else need no answer.
        }

        /** Runs a hub method; returns an error text for an unknown one. */
        private String invoke(String target, JsonArray arguments) {
            switch (target.toLowerCase(Locale.ROOT)) {
                case "newconnection" -> {
                    Connection named = connections.get(argument(arguments, 1));
                    if (named != null && named.groupSport == null) {
                        named.groupSport = sportOf(arguments);
                    }
                    return null;
                }
                case "addingroup" -> {
                    String member = argument(arguments, 1);
                    groups.computeIfAbsent(groupName(arguments), name -> ConcurrentHashMap.newKeySet()).add(member);
                    Connection named = connections.get(member);
                    if (named != null) {
                        named.groupSport = sportOf(arguments);
                    }
                    return null;
                }
                case "removefromgroup" -> {
                    String member = argument(arguments, 1);
                    Set<String> members = groups.get(groupName(arguments));
                    if (members != null) {
                        members.remove(member);
                    }
                    Connection named = connections.get(member);
                    Integer sport = sportOf(arguments);
                    if (named != null && sport != null && sport.equals(named.groupSport)) {
                        named.groupSport = null;
                    }
                    return null;
                }
                case "sendallinplaymatcheslist" -> {
                    Integer sport = groupSport;
                    sendInPlayList(sport != null ? sport : 0);
                    return null;
                }
                default -> {
                    return "Unknown hub method '" + target + "'.";
                }
            }
        }

        void sendInPlayList(int sportId) {
            JsonArray list = new JsonArray();
            if (sportId != 0) {
                for (JsonObject entry : inPlayOfSport.apply(sportId)) {
                    list.add(entry);
                }
            }
            JsonArray arguments = new JsonArray();
            arguments.add(list);
            sendInvocation("AllInPlayMatchesList", arguments);
        }

        private void sendInvocation(String target, JsonArray arguments) {
            JsonObject message = new JsonObject();
            message.addProperty("type", TYPE_INVOCATION);
            message.addProperty("target", target);
            message.add("arguments", arguments);
            sendRaw(Router.GSON.toJson(message) + RECORD_SEPARATOR);
        }

        private void sendRaw(String text) {
            try {
                send(text);
            } catch (IOException e) {
                // The socket is gone; onClose cleans up.
            }
        }
    }
}
