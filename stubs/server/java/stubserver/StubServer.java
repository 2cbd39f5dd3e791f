// Part of the server replacement that stands in for the app's API hosts and live hub: the server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP + WebSocket server on 127.0.0.1 that answers every API path the app calls (the app
 * strips the hosts) and serves the live hub at {@value #HUB_PATH}.
 *
 * <p>System properties read at start: {@code stubserver.hubPushSeconds} (push the in-play list to
 * hub groups at this interval; default off) and {@code stubserver.log} (print one line per
 * request); main turns both on.
 */
public final class StubServer {

    public static final String HUB_PATH = "/liveUpdateCoreApiHub";
    /** The ErrorMessage of a login while logins are refused. */
    public static final String LOGIN_REFUSED_MESSAGE = Router.LOGIN_REFUSED;

    /** Long enough for the hub client's 15 s keep-alive pings. */
    private static final int SOCKET_READ_TIMEOUT_MS = 120_000;
    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private final DataSet data;
    private final Hub hub;
    private final Router router;
    private final boolean log;
    private final Endpoint endpoint;

    private StubServer(int port) {
        endpoint = new Endpoint(port);
        ZoneId zoneId = ZoneId.systemDefault();
        data = new DataSet(Clock.system(zoneId), zoneId);
        hub = new Hub(this::inPlayForHub);
        router = new Router(data, hub);
        hub.setPushSeconds(Integer.getInteger("stubserver.hubPushSeconds", 0));
        log = Boolean.getBoolean("stubserver.log");
    }

    /** Starts a server on the port (0: any free port) and returns once it listens. */
    public static StubServer start(int port) {
        StubServer server = new StubServer(port);
        try {
            server.endpoint.start(SOCKET_READ_TIMEOUT_MS, true);
        } catch (IOException e) {
            server.hub.shutdown();
            throw new UncheckedIOException("Cannot start the server on port " + port, e);
        }
        return server;
    }

    public int port() {
        return endpoint.getListeningPort();
    }

    /** The address to point the app at, e.g. http://127.0.0.1:8089 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        hub.shutdown();
        endpoint.stop();
    }

    /** Refuse (true) or check (false) every login from now on. */
    public void setRefuseLogin(boolean refuse) {
        router.setRefuseLogin(refuse);
    }

    /** Deny (true) every bearer token, even one just issued, or check them (false), from now on. */
    public void setRefuseTokens(boolean refuse) {
        router.setRefuseTokens(refuse);
    }

    /** A match as a test sees it: its stage ("NOT_STARTED", "LIVE" or "FINISHED") is taken now. */
    public record MatchInfo(int id, String home, String away, java.time.Instant kickoff, String stage, String country, String league, int leagueId) {
    }

    /** The sport's matches on the day, in fixture order. */
    public List<MatchInfo> matches(java.time.LocalDate day, int sportId) {
        java.time.Instant now = data.now();
        return data.matchesOn(day, sportId).stream().map(match -> new MatchInfo(match.id, match.home.name(), match.away.name(), match.kickoff,
                match.stateAt(now).stage().name(), match.league.country.name(), match.league.name, match.league.id)).toList();
    }

    /** The bookmakers disabled in the country that the geo look-up gives (the data set's home country). */
    public java.util.Set<Integer> disabledBookmakers() {
        com.google.gson.JsonObject home = data.settings.getAsJsonObject("homeCountry");
        return data.geo(home.get("code").getAsString(), home.get("name").getAsString()).disabled();
    }

    /** The names of the sport's markets, in the data set's order. */
    public List<String> marketNames(int sportId) {
        return data.marketsOf(sportId).stream().map(DataSet.Market::name).toList();
    }

    /** Puts the app in store review (true): the approval answer then hides odds and bookmaker links. */
    public void setReviewMode(boolean review) {
        router.setReviewMode(review);
    }

    /** The bet slip id of the match's market at the bookmaker, as the bookmaker's links carry it. */
    public String betSlipId(int matchId, String marketName, int bookmakerId) {
        for (Match match : data.matchesOn(data.today())) {
            if (match.id == matchId) {
                DataSet.Market market = data.marketsOf(match.sport().id).stream().filter(m -> m.name().equals(marketName)).findFirst().orElseThrow();
                DataSet.Bookmaker bookmaker = data.bookmakers.stream().filter(b -> b.id() == bookmakerId).findFirst().orElseThrow();
                return match.betSlipId(market, bookmaker);
            }
        }
        throw new IllegalArgumentException("No match " + matchId + " today");
    }

    /** What the server holds for a device (as user-device-settings answers), or null. */
    public com.google.gson.JsonObject deviceSettings(String registrationToken) {
        return router.deviceSettings(registrationToken);
    }

    /** Stops the server's time, so that answers computed at different moments agree. */
    public void stopClock() {
        data.stopClock();
    }

    /** Moves the server's time on by the duration. */
    public void advance(java.time.Duration duration) {
        data.advance(duration);
    }

    /** Sends every hub connection the in-play list of its sport now, as the timed push does. */
    public void pushInPlay() {
        hub.pushAll();
    }

    /** The in-play entries of the sport as the hub sends them now. */
    public List<JsonObject> inPlay(int sportId) {
        return inPlayForHub(sportId);
    }

    private List<JsonObject> inPlayForHub(int sportId) {
        return router.inPlayEntries(sportId, 0, false);
    }

    //region NanoWSD

    /** The NanoHTTPD WebSocket server: hub upgrades go to the hub, everything else to the router. */
    private final class Endpoint extends NanoWSD {

        Endpoint(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (isWebsocketRequested(session)) {
                String id = first(session.getParameters(), "id");
                if (!normalise(session.getUri()).equals(HUB_PATH.toLowerCase(Locale.ROOT)) || !hub.accepts(id)) {
                    logLine(session, 404);
                    return json(new Router.Reply(404, Router.envelope(false, JsonNull.INSTANCE, "No hub connection " + id)));
                }
                logLine(session, 101);
            }
            return super.serve(session);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession session) {
            return hub.open(session, first(session.getParameters(), "id"));
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            Router.Reply reply;
            try {
                Router.Req request = request(session);
                try {
                    reply = router.handle(request);
                } catch (RuntimeException e) {
                    reply = new Router.Reply(500, Router.envelope(false, JsonNull.INSTANCE, "Server error: " + e));
                }
            } catch (JsonParseException e) {
                reply = new Router.Reply(400, Router.envelope(false, JsonNull.INSTANCE, "The request body is not JSON."));
            } catch (IOException | NumberFormatException e) {
                reply = new Router.Reply(400, Router.envelope(false, JsonNull.INSTANCE, "Cannot read the request: " + e.getMessage()));
            }
            logLine(session, reply.status());
            return json(reply);
        }

        private static Router.Req request(IHTTPSession session) throws IOException {
            return new Router.Req(session.getMethod().name(), normalise(session.getUri()), session.getHeaders(),
                    session.getParameters(), body(session), session.getRemoteIpAddress());
        }

        /**
         * The body as JSON: JSON text as it is, a form-encoded body as an object of its fields,
         * nothing as null.
         */
        private static JsonElement body(IHTTPSession session) throws IOException {
            String length = session.getHeaders().get("content-length");
            int size = length == null ? 0 : Integer.parseInt(length.trim());
            byte[] bytes = new byte[size];
            int read = 0;
            while (read < size) {
                int count = session.getInputStream().read(bytes, read, size - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            String contentType = session.getHeaders().getOrDefault("content-type", "");
            Charset charset = StandardCharsets.UTF_8;
            Matcher declared = CHARSET.matcher(contentType);
            if (declared.find() && Charset.isSupported(declared.group(1))) {
                charset = Charset.forName(declared.group(1));
            }
            String text = new String(bytes, 0, read, charset).trim();
            if (text.isEmpty()) {
                return null;
            }
            if (contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")
                    && !text.startsWith("{") && !text.startsWith("[")) {
                JsonObject fields = new JsonObject();
                for (String pair : text.split("&")) {
                    int equals = pair.indexOf('=');
                    String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), charset);
                    String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), charset);
                    fields.addProperty(key, value);
                }
                return fields;
            }
            return JsonParser.parseString(text);
        }

        /** The path in lower case without a trailing slash. */
        private static String normalise(String uri) {
            String path = uri == null ? "/" : uri.toLowerCase(Locale.ROOT);
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            return path;
        }

        private static String first(Map<String, List<String>> parameters, String key) {
            List<String> values = parameters.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        private static Response json(Router.Reply reply) {
            Response.Status status = Response.Status.lookup(reply.status());
            Response response = newFixedLengthResponse(status != null ? status : Response.Status.INTERNAL_ERROR,
                    "application/json; charset=utf-8", Router.GSON.toJson(reply.body()));
            response.addHeader("Cache-Control", "no-store");
            return response;
        }

        private void logLine(IHTTPSession session, int status) {
            if (log) {
                System.out.println(session.getMethod() + " " + session.getUri() + " -> " + status);
            }
        }
    }
    //endregion

    /** Runs a server until killed: args[0] is the port (default 8089). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        if (System.getProperty("stubserver.log") == null) {
            System.setProperty("stubserver.log", "true");
        }
        if (System.getProperty("stubserver.hubPushSeconds") == null) {
            System.setProperty("stubserver.hubPushSeconds", "30");
        }
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        new CountDownLatch(1).await();
    }
}
