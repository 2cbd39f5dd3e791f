// Part of the server replacement that stands in for the app's API hosts and live hub: the HTTP endpoints.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Answers the API paths of every host the app calls (the host is stripped by the app, so only the
 * path counts). Every answer is computed from the request's fields and the data set; replies use
 * the envelope {"Success", "Data", "ErrorMessage"} that the app checks.
 */
final class Router {

    static final String DENIED = "Authorization has been denied for this request.";
    static final String LOGIN_FAILED = "The user name or password is incorrect.";
    static final String LOGIN_REFUSED = "Login is not possible at the moment. Please try again later.";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.US);
    private static final DateTimeFormatter API_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SPLIT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SPLIT_TIME = DateTimeFormatter.ofPattern("HH:mm", Locale.US).withZone(ZoneOffset.UTC);

    /** A reply: HTTP status and JSON body. */
    record Reply(int status, JsonElement body) {
    }

    /** A request: method, lower-case path, headers (lower-case names), query and JSON body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> headers;
        final Map<String, List<String>> query;
        final JsonElement body;
        final String remoteIp;

        Req(String method, String path, Map<String, String> headers, Map<String, List<String>> query, JsonElement body, String remoteIp) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
            this.remoteIp = remoteIp;
        }

        /** A field of the JSON body, or else of the query string; names match without regard to case. */
        String str(String key, String fallback) {
            if (body != null && body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(key)) {
                        JsonElement value = entry.getValue();
                        if (value.isJsonNull()) {
                            return fallback;
                        }
                        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                    }
                }
            }
            for (Map.Entry<String, List<String>> entry : query.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return fallback;
        }

        boolean has(String key) {
            return str(key, null) != null;
        }

        int integer(String key, int fallback) {
            String value = str(key, null);
            if (value == null || value.isBlank()) {
                return fallback;
            }
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A decimal field; "Any", "" and unparsable values give the fallback. */
        double decimal(String key, double fallback) {
            String value = str(key, null);
            if (value == null || value.isBlank()) {
                return fallback;
            }
            try {
                return Double.parseDouble(value.trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** The pre-match tip of a match: its best bet and the best odd for it in the user's country. */
    record Tip(DataSet.Market market, double probability, DataSet.Bookmaker bookmaker, double odd) {
    }

    /** A row of a match list with the match and tip it was built from. */
    private record Row(Match match, JsonObject json, Tip tip) {
    }

    private final DataSet data;
    private final Hub hub;
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();
    private final Map<String, Instant> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> deviceSettings = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean refuseLogin;
    private final String homeCountryName;
    private final String homeCountryCode;

    Router(DataSet data, Hub hub) {
        this.data = data;
        this.hub = hub;
        JsonObject home = data.settings.getAsJsonObject("homeCountry");
        homeCountryName = home.get("name").getAsString();
        homeCountryCode = home.get("code").getAsString();
        routes.put("/api/account/login", this::login);
        routes.put("/api/core/bookmakerlist", this::bookmakerList);
        routes.put("/api/app/changes-for-approve-app", this::approval);
        routes.put("/api/app/save-device-token", this::saveDeviceToken);
        routes.put("/api/app/user-device-settings", this::userDeviceSettings);
        routes.put("/api/app/sportslist", this::sportsList);
        routes.put("/api/core/todayspredictions", this::todaysPredictions);
        routes.put("/api/livecenter/settings", this::liveCenterSettings);
        routes.put("/api/livecenter/promotions", this::promotions);
        routes.put("/api/core/marketlistbygroup", this::marketGroups);
        routes.put("/api/app/inplaymatches", this::inPlayMatches);
        routes.put("/api/app/conversionchart", this::conversionChart);
        routes.put("/json", this::geoIp);
        routes.put(StubServer.HUB_PATH.toLowerCase(Locale.ROOT) + "/negotiate", this::negotiate);
    }

    void setRefuseLogin(boolean refuse) {
        refuseLogin = refuse;
    }

    Reply handle(Req req) {
        Function<Req, Reply> route = routes.get(req.path);
        if (route == null) {
            return new Reply(404, envelope(false, JsonNull.INSTANCE, "No endpoint " + req.method + " " + req.path));
        }
        if (req.path.startsWith("/api/") && !req.path.equals("/api/account/login") && !authorized(req)) {
            JsonObject denied = new JsonObject();
            denied.addProperty("Message", DENIED);
            return new Reply(401, denied);
        }
        return route.apply(req);
    }

    private boolean authorized(Req req) {
        String header = req.headers.getOrDefault("authorization", "");
        if (!header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return false;
        }
        Instant expiry = tokens.get(header.substring(7).trim());
        return expiry != null && expiry.isAfter(data.now());
    }

    //region start-up: login, geo, approval, device settings

    /** Checks userName/password against the data set's credentials and issues a bearer token. */
    private Reply login(Req req) {
        if (refuseLogin) {
            return ok(false, JsonNull.INSTANCE, LOGIN_REFUSED);
        }
        String user = req.str("userName", "");
        String password = req.str("password", "");
        boolean known = false;
        for (JsonElement element : data.settings.getAsJsonArray("credentials")) {
            JsonObject credential = element.getAsJsonObject();
            known |= credential.get("userName").getAsString().equals(user) && credential.get("password").getAsString().equals(password);
        }
        if (!known) {
            return ok(false, JsonNull.INSTANCE, LOGIN_FAILED);
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Duration lifetime = Duration.ofHours(data.settings.get("tokenHours").getAsLong());
        Instant expiry = data.now().plus(lifetime);
        tokens.put(token, expiry);
        JsonObject result = new JsonObject();
        result.addProperty("auth_token", token);
        result.addProperty("token_type", "bearer");
        result.addProperty("expires_in", lifetime.getSeconds());
        result.addProperty("expiration_time", EXPIRY.format(expiry.atZone(data.zone)));
        result.addProperty("userName", user);
        return ok(true, result, null);
    }

    /** The geo-IP look-up: the data set's home country (the caller's address is echoed). */
    private Reply geoIp(Req req) {
        JsonObject result = new JsonObject();
        DataSet.GeoCountry geo = data.geo(homeCountryCode, homeCountryName);
        result.addProperty("ip", req.remoteIp);
        result.addProperty("country_name", homeCountryName);
        result.addProperty("country_code", homeCountryCode);
        result.addProperty("country_code_iso3", geo.iso3());
        result.addProperty("status", "success");
        return new Reply(200, result);
    }

    private Reply approval(Req req) {
        return ok(true, data.settings.getAsJsonObject("approval").deepCopy(), null);
    }

    /** Stores the posted notification settings under the RegisterationToken. */
    private Reply saveDeviceToken(Req req) {
        if (!req.has("RegisterationToken")) {
            JsonObject failure = envelope(false, JsonNull.INSTANCE, "RegisterationToken is required.");
            failure.addProperty("Message", "RegisterationToken is required.");
            return new Reply(200, failure);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("DeviceToken", req.str("DeviceToken", ""));
        saved.addProperty("DeviceTypeId", req.integer("DeviceTypeId", 2));
        saved.addProperty("RegisterationToken", req.str("RegisterationToken", ""));
        if (req.has("NotificationToggle")) {
            saved.addProperty("NotificationToggle", Boolean.parseBoolean(req.str("NotificationToggle", "true")));
            saved.addProperty("ContestGroupIds", req.str("ContestGroupIds", ""));
            saved.addProperty("MarketIds", req.str("MarketIds", ""));
            saved.addProperty("BookmakerIds", req.str("BookmakerIds", ""));
            saved.addProperty("FromProbability", req.integer("FromProbability", 60));
            saved.addProperty("ToProbability", req.integer("ToProbability", 100));
            saved.addProperty("Odds", req.decimal("Odds", 0));
            saved.addProperty("MaxOdds", req.decimal("Odds", 0));
            saved.addProperty("MinOdds", req.decimal("MinOdds", 0));
            saved.addProperty("SportIds", req.str("SportIds", ""));
            saved.addProperty("TimeZone", req.integer("TimeZone", 0));
            saved.addProperty("OddsType", req.integer("OddsType", 1));
            saved.addProperty("CountryName", req.str("countryName", ""));
            saved.addProperty("CountryCode", req.str("countryCode", ""));
        }
        JsonObject previous = deviceSettings.get(req.str("RegisterationToken", ""));
        if (previous != null && !saved.has("NotificationToggle")) {
            // A token-only save keeps the settings stored before.
            for (Map.Entry<String, JsonElement> entry : previous.entrySet()) {
                if (!saved.has(entry.getKey())) {
                    saved.add(entry.getKey(), entry.getValue());
                }
            }
        }
        deviceSettings.put(req.str("RegisterationToken", ""), saved);
        JsonObject reply = envelope(true, saved.deepCopy(), null);
        reply.addProperty("Message", "Saved");
        return new Reply(200, reply);
    }

    /** The settings stored for the RegisterationToken; Data null when none were saved. */
    private Reply userDeviceSettings(Req req) {
        JsonObject saved = deviceSettings.get(req.str("RegisterationToken", ""));
        if (saved == null) {
            return ok(true, JsonNull.INSTANCE, "No Settings Found.");
        }
        return ok(true, saved.deepCopy(), null);
    }
    //endregion

    //region sports, bookmakers, markets, conversion, promotions

    /** All sports, each with the number of its matches on the requested (or current) day. */
    private Reply sportsList(Req req) {
        LocalDate day = dateField(req, "date");
        JsonArray result = new JsonArray();
        int order = 1;
        for (DataSet.Sport sport : data.sports) {
            JsonObject item = new JsonObject();
            item.addProperty("SportId", sport.id);
            item.addProperty("SportName", sport.name);
            item.addProperty("SortOrder", order++);
            item.addProperty("IsEsport", sport.id > 100);
            item.addProperty("MatchCount", day == null ? 0 : data.matchesOn(day, sport.id).size());
            result.add(item);
        }
        return ok(true, result, null);
    }

    /** Bookmakers for the country in countryCode/countryName: sorted ones and disabled ones. */
    private Reply bookmakerList(Req req) {
        DataSet.GeoCountry geo = data.geo(req.str("countryCode", ""), req.str("countryName", ""));
        JsonObject result = new JsonObject();
        result.add("GeoTargetBookmakers", geoTargets(geo, req.str("countryName", "")));
        return ok(true, result, null);
    }

    /** The live-center settings: the geo targeting of bookmakers for the user's country. */
    private Reply liveCenterSettings(Req req) {
        DataSet.GeoCountry geo = data.geo(req.str("countryCode", ""), req.str("countryName", ""));
        JsonObject result = new JsonObject();
        result.addProperty("LiveCenter", req.str("liveCenter", ""));
        result.addProperty("CountryName", geo.id() != 0 ? geo.name() : req.str("countryName", ""));
        result.addProperty("CountryCode", geo.iso3());
        result.addProperty("MinOdd", req.decimal("minOdd", 0));
        result.add("GeoTargetBookmakers", geoTargets(geo, req.str("countryName", "")));
        return ok(true, result, null);
    }

    private JsonObject geoTargets(DataSet.GeoCountry geo, String requestedName) {
        JsonArray sorted = new JsonArray();
        int order = 1;
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            sorted.add(geoEntry(geo, bookmaker, order++, requestedName));
        }
        JsonArray disabled = new JsonArray();
        for (DataSet.Bookmaker bookmaker : data.bookmakers) {
            if (geo.disabled().contains(bookmaker.id())) {
                disabled.add(geoEntry(geo, bookmaker, 0, requestedName));
            }
        }
        JsonObject targets = new JsonObject();
        targets.add("SortedBookmakers", sorted);
        targets.add("DisabledBookmakers", disabled);
        return targets;
    }

    private static JsonObject geoEntry(DataSet.GeoCountry geo, DataSet.Bookmaker bookmaker, int order, String requestedName) {
        JsonObject entry = new JsonObject();
        entry.addProperty("GeoTargetId", geo.id() * 1000 + bookmaker.id());
        entry.addProperty("BookmakerId", bookmaker.id());
        entry.addProperty("BookmakerName", bookmaker.name());
        entry.addProperty("BookmakerLink", bookmaker.link());
        entry.addProperty("BookmakerLogo", bookmaker.logo());
        entry.addProperty("CountryId", geo.id());
        entry.addProperty("CountryName", geo.id() != 0 ? geo.name() : requestedName);
        entry.addProperty("CountryCode", geo.iso3());
        entry.addProperty("SortOrder", order);
        return entry;
    }

    /** The markets of the sport in sportid, grouped as the data set groups them. */
    private Reply marketGroups(Req req) {
        int sportId = req.integer("sportid", 1);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (DataSet.Market market : data.marketsOf(sportId)) {
            JsonObject item = new JsonObject();
            item.addProperty("MarketId", market.id());
            item.addProperty("MarketName", market.name());
            item.addProperty("BetName", market.bet());
            item.addProperty("SortOrder", market.sortOrder());
            item.addProperty("SportId", sportId);
            groups.computeIfAbsent(market.group(), g -> new JsonArray()).add(item);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("GroupName", group.getKey());
            item.add("Markets", group.getValue());
            result.add(item);
        }
        return ok(true, result, null);
    }

    /** The decimal-to-fractional chart; the same for every sport, so sportid only has to be known. */
    private Reply conversionChart(Req req) {
        int sportId = req.integer("sportid", 1);
        if (data.sport(sportId) == null) {
            return ok(false, JsonNull.INSTANCE, "Unknown sport " + sportId);
        }
        return ok(true, data.conversionChart.deepCopy(), null);
    }

    /** Banners running on promotionDate, for sportId (or every sport) and the user's country. */
    private Reply promotions(Req req) {
        LocalDate day = dateField(req, "promotionDate");
        if (day == null) {
            return ok(false, JsonNull.INSTANCE, "Invalid promotionDate " + req.str("promotionDate", ""));
        }
        int sportId = req.integer("sportId", 0);
        DataSet.GeoCountry geo = data.geo(req.str("countryCode", ""), req.str("countryName", ""));
        LocalDate today = data.today();
        JsonArray result = new JsonArray();
        for (JsonObject promotion : data.promotions) {
            LocalDate from = today.plusDays(promotion.get("fromDay").getAsInt());
            LocalDate to = today.plusDays(promotion.get("toDay").getAsInt());
            int promotionSport = promotion.get("SportId").getAsInt();
            boolean inCountry = promotion.getAsJsonArray("countries").isEmpty();
            for (JsonElement country : promotion.getAsJsonArray("countries")) {
                inCountry |= country.getAsString().equalsIgnoreCase(geo.iso3()) || country.getAsString().equalsIgnoreCase(geo.iso2());
            }
            if (day.isBefore(from) || day.isAfter(to) || !inCountry || (promotionSport != 0 && promotionSport != sportId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("Id", promotion.get("Id").getAsInt());
            item.addProperty("SportId", promotionSport);
            item.addProperty("BookmakerId", promotion.get("BookmakerId").getAsInt());
            item.addProperty("Description", promotion.get("Description").getAsString());
            item.addProperty("TrackingLink", promotion.get("TrackingLink").getAsString());
            item.addProperty("CyclePeriod", promotion.get("CyclePeriod").getAsInt());
            item.addProperty("StartDate", APP_DATE.format(from));
            item.addProperty("EndDate", APP_DATE.format(to));
            result.add(item);
        }
        return ok(true, result, null);
    }
    //endregion

    //region matches

    /**
     * One row per match of sportid on date: its pre-match tip (best bet, probability, best odd at
     * least minOdd from a bookmaker not disabled in the user's country) with the live or final
     * score. filter 0 all, 1 not started, 2 finished; sortingVal 3 league, 5 time, 7 probability,
     * 8 odds; pageNo counts from 0.
     */
    private Reply todaysPredictions(Req req) {
        int sportId = req.integer("sportid", 1);
        LocalDate day = dateField(req, "date");
        if (day == null) {
            return ok(false, JsonNull.INSTANCE, "Invalid date " + req.str("date", ""));
        }
        int filter = req.integer("filter", 0);
        int sorting = req.integer("sortingVal", 3);
        int page = Math.max(0, req.integer("pageNo", 0));
        double minOdd = req.decimal("minOdd", 0);
        DataSet.GeoCountry geo = data.geo(req.str("countryCode", ""), req.str("countryName", ""));
        Instant now = data.now();

        List<Row> rows = new ArrayList<>();
        for (Match match : data.matchesOn(day, sportId)) {
            Match.State state = match.stateAt(now);
            boolean keep = switch (filter) {
                case 1 -> state.stage() == Match.Stage.NOT_STARTED;
                case 2 -> state.stage() == Match.Stage.FINISHED;
                default -> true;
            };
            if (!keep) {
                continue;
            }
            JsonObject json = matchJson(match, state, true);
            Tip tip = tip(match, geo, minOdd);
            if (tip != null) {
                addBet(json, match, tip.market(), tip.probability(), tip.bookmaker(), tip.odd());
                addTipFields(json, match, tip, state);
            } else {
                addNoBet(json);
            }
            rows.add(new Row(match, json, tip));
        }
        Comparator<Row> byLeague = Comparator.<Row, String>comparing(r -> r.match().league.country.name())
                .thenComparing(r -> r.match().league.name)
                .thenComparing(r -> r.match().kickoff)
                .thenComparingInt(r -> r.match().id);
        Comparator<Row> byTime = Comparator.<Row, Instant>comparing(r -> r.match().kickoff).thenComparing(byLeague);
        Comparator<Row> order = switch (sorting) {
            case 5 -> byTime;
            case 7 -> Comparator.<Row>comparingDouble(r -> r.tip() == null ? 1 : -r.tip().probability()).thenComparing(byTime);
            case 8 -> Comparator.<Row>comparingDouble(r -> r.tip() == null ? 1 : -r.tip().odd()).thenComparing(byTime);
            default -> byLeague;
        };
        rows.sort(order);

        int pageSize = data.settings.get("pageSize").getAsInt();
        int totalPages = (rows.size() + pageSize - 1) / pageSize;
        int from = Math.min(rows.size(), page * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JsonArray matches = new JsonArray();
        for (Row row : rows.subList(from, to)) {
            matches.add(row.json());
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("CurrentPage", page);
        pagination.addProperty("TotalPages", totalPages);
        pagination.addProperty("TotalEntries", rows.size());
        pagination.addProperty("CurrentEntry", to > from ? from + 1 : 0);
        JsonObject result = new JsonObject();
        result.add("Matches", matches);
        result.add("PaginationInfo", pagination);
        return ok(true, result, null);
    }

    /** The in-play offers of sportid, at least minOdd, as the app's in-play screens read them. */
    private Reply inPlayMatches(Req req) {
        int sportId = req.integer("sportid", 1);
        double minOdd = req.decimal("minOdd", 0);
        JsonArray result = new JsonArray();
        for (JsonObject entry : inPlayEntries(sportId, minOdd, true)) {
            result.add(entry);
        }
        return ok(true, result, null);
    }

    /**
     * For every match of the sport now in play: one match-level entry (MarketId 0, no bet) with
     * score, minute and status, then one entry per bet whose live probability reaches the data
     * set's threshold and per in-play bookmaker offering it at an odd of at least minOdd. The REST
     * answer carries MatchDate as yyyy-MM-ddTHH:mm:ss; the hub answer (isoDate false) carries
     * MatchDate dd/MM/yyyy and MatchTime HH:mm, since the app parses the two differently.
     */
    List<JsonObject> inPlayEntries(int sportId, double minOdd, boolean isoDate) {
        Instant now = data.now();
        LocalDate today = LocalDate.ofInstant(now, data.zone);
        List<Match> candidates = new ArrayList<>(data.matchesOn(today.minusDays(1), sportId));
        candidates.addAll(data.matchesOn(today, sportId));
        double threshold = data.settings.get("minProbabilityInPlay").getAsDouble() / 100;
        List<JsonObject> entries = new ArrayList<>();
        for (Match match : candidates) {
            Match.State state = match.stateAt(now);
            if (state.stage() != Match.Stage.LIVE) {
                continue;
            }
            JsonObject matchEntry = matchJson(match, state, isoDate);
            addNoBet(matchEntry);
            entries.add(matchEntry);
            for (DataSet.Market market : data.marketsOf(sportId)) {
                double p = match.probability(market, state);
                if (p < threshold) {
                    continue;
                }
                for (DataSet.Bookmaker bookmaker : data.bookmakersOf(sportId)) {
                    double odd = bookmaker.inPlay() ? match.odd(bookmaker, market, p, match.oddStep(state)) : 0;
                    if (odd == 0 || odd < minOdd) {
                        continue;
                    }
                    JsonObject entry = matchJson(match, state, isoDate);
                    addBet(entry, match, market, p, bookmaker, odd);
                    entry.addProperty("thumb", "");
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /**
     * The best pre-match bet: among bets of at least the tip threshold, the one with the highest
     * expected return (probability times best odd), else the most likely bet; only odds of at
     * least minOdd from bookmakers not disabled in the country count. Null when nothing is offered.
     */
    Tip tip(Match match, DataSet.GeoCountry geo, double minOdd) {
        int sportId = match.sport().id;
        double threshold = data.settings.get("minProbabilityTip").getAsDouble() / 100;
        Tip best = null;
        Tip likeliest = null;
        for (DataSet.Market market : data.marketsOf(sportId)) {
            double p = match.probability(market, match.preMatch());
            DataSet.Bookmaker bestBookmaker = null;
            double bestOdd = 0;
            for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
                if (!bookmaker.sports().contains(sportId)) {
                    continue;
                }
                double odd = match.odd(bookmaker, market, p, 0);
                if (odd > bestOdd && odd >= minOdd) {
                    bestOdd = odd;
                    bestBookmaker = bookmaker;
                }
            }
            if (bestBookmaker == null) {
                continue;
            }
            Tip tip = new Tip(market, p, bestBookmaker, bestOdd);
            if (p >= threshold && (best == null || p * bestOdd > best.probability() * best.odd())) {
                best = tip;
            }
            if (likeliest == null || p > likeliest.probability()) {
                likeliest = tip;
            }
        }
        return best != null ? best : likeliest;
    }

    /** The match fields every match list shares. */
    JsonObject matchJson(Match match, Match.State state, boolean isoDate) {
        DataSet.League league = match.league;
        DataSet.Sport sport = league.sport;
        JsonObject row = new JsonObject();
        row.addProperty("SportId", sport.id);
        row.addProperty("SportName", sport.name);
        row.addProperty("CountryId", league.country.id());
        row.addProperty("CountryName", league.country.name());
        row.addProperty("ContestGroupId", league.id);
        row.addProperty("ContestGroupName", league.name);
        row.addProperty("LeagueId", league.id);
        row.addProperty("LeagueName", league.name);
        row.addProperty("MatchId", match.id);
        row.addProperty("MatchDate", isoDate ? API_DATE_TIME.format(match.kickoff) : SPLIT_DATE.format(match.kickoff));
        row.addProperty("MatchTime", SPLIT_TIME.format(match.kickoff));
        JsonArray status = switch (state.stage()) {
            case NOT_STARTED -> data.settings.getAsJsonArray("notStarted");
            case FINISHED -> data.settings.getAsJsonArray("finished");
            case LIVE -> null;
        };
        row.addProperty("MatchStatusId", status != null ? status.get(0).getAsInt() : state.phase().statusId());
        row.addProperty("MatchStatus", status != null ? status.get(1).getAsString() : state.phase().status());
        boolean started = state.stage() != Match.Stage.NOT_STARTED;
        row.addProperty("MatchScore", started ? state.home() + "-" + state.away() : "");
        row.addProperty("HomeScore", started ? String.valueOf(state.home()) : "");
        row.addProperty("AwayScore", started ? String.valueOf(state.away()) : "");
        row.addProperty("CurrentMinute", sport.showMinute ? Match.minute(state) : "");
        row.addProperty("HomeTeamId", match.home.id());
        row.addProperty("HomeTeam", match.home.name());
        row.addProperty("HomeTeamLogo", "");
        row.addProperty("AwayTeamId", match.away.id());
        row.addProperty("AwayTeam", match.away.name());
        row.addProperty("AwayTeamLogo", "");
        row.addProperty("IsLeagueTableAvailable", league.table);
        row.addProperty("Stats", true);
        return row;
    }

    private static void addBet(JsonObject row, Match match, DataSet.Market market, double p, DataSet.Bookmaker bookmaker, double odd) {
        row.addProperty("MarketId", market.id());
        row.addProperty("MarketName", market.name());
        row.addProperty("BetName", market.bet());
        row.addProperty("SortOrder", market.sortOrder());
        row.addProperty("TotalVal", percent(p));
        row.addProperty("Odd", String.format(Locale.ROOT, "%.2f", odd));
        row.addProperty("nonUKOdds", String.format(Locale.ROOT, "%.2f", odd));
        row.addProperty("BookmakerId", String.valueOf(bookmaker.id()));
        row.addProperty("BookmakerName", bookmaker.name());
        row.addProperty("BetSlipId", match.betSlipId(market, bookmaker));
        row.addProperty("BookmakerLink", bookmaker.link() + "bet?selection=" + match.betSlipId(market, bookmaker));
        row.addProperty("BookmakerLogo", bookmaker.logo());
    }

    /** HomeVal/AwayVal (each side against an average opponent), 1X2 shares and the result tick. */
    private void addTipFields(JsonObject row, Match match, Tip tip, Match.State state) {
        row.addProperty("HomeVal", percent(match.homeSideProbability(tip.market())));
        row.addProperty("AwayVal", percent(match.awaySideProbability(tip.market())));
        double[] shares = resultShares(match);
        row.addProperty("TotalWonVal", percent(shares[0]));
        row.addProperty("TotalDrawVal", percent(shares[1]));
        row.addProperty("TotalLoseVal", percent(shares[2]));
        String thumb = "";
        if (state.stage() == Match.Stage.FINISHED) {
            thumb = tip.market().wins(match.finalHome, match.finalAway) ? "1" : "0";
        }
        row.addProperty("thumb", thumb);
    }

    /** Pre-match probabilities of home win, draw and away win. */
    private double[] resultShares(Match match) {
        double[] shares = new double[3];
        String[] kinds = {"HOME", "DRAW", "AWAY"};
        for (int i = 0; i < 3; i++) {
            DataSet.Market market = new DataSet.Market(0, Set.of(), "", "", "", kinds[i], 0, 0);
            shares[i] = match.probability(market, match.preMatch());
        }
        return shares;
    }

    private static void addNoBet(JsonObject row) {
        row.addProperty("MarketId", 0);
        row.addProperty("MarketName", "");
        row.addProperty("BetName", "");
        row.addProperty("TotalVal", "");
        row.addProperty("Odd", "");
        row.addProperty("nonUKOdds", "");
        row.addProperty("BookmakerId", "");
        row.addProperty("BookmakerName", "");
        row.addProperty("BookmakerLink", "");
        row.addProperty("BookmakerLogo", "");
        row.addProperty("BetSlipId", "");
        row.addProperty("thumb", "");
    }
    //endregion

    //region hub negotiation

    private Reply negotiate(Req req) {
        JsonObject result = new JsonObject();
        String id = hub.negotiate();
        result.addProperty("connectionId", id);
        result.addProperty("connectionToken", id);
        result.addProperty("negotiateVersion", 0);
        JsonArray transports = new JsonArray();
        JsonObject webSockets = new JsonObject();
        webSockets.addProperty("transport", "WebSockets");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        webSockets.add("transferFormats", formats);
        transports.add(webSockets);
        result.add("availableTransports", transports);
        return new Reply(200, result);
    }
    //endregion

    //region helpers

    /** A date field in MM/dd/yyyy; today when absent, null when unparsable. */
    private LocalDate dateField(Req req, String key) {
        String value = req.str(key, "");
        if (value.isBlank()) {
            return data.today();
        }
        try {
            return LocalDate.parse(value.trim(), APP_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String percent(double p) {
        return String.format(Locale.ROOT, "%.1f", p * 100);
    }

    static JsonObject envelope(boolean success, JsonElement data, String errorMessage) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Success", success);
        envelope.add("Data", data);
        envelope.add("ErrorMessage", errorMessage == null ? JsonNull.INSTANCE : new JsonPrimitive(errorMessage));
        return envelope;
    }

    private static Reply ok(boolean success, JsonElement data, String errorMessage) {
        return new Reply(200, envelope(success, data, errorMessage));
    }
    //endregion
}
