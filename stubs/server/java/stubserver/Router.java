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
    private volatile boolean refuseTokens;
    private volatile boolean reviewMode;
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
        routes.put("/api/app/matchdetailbyid", this::liveMatchDetail);
        routes.put("/api/core/matchdetailbyid", this::matchDetail);
        routes.put("/api/core/toptrendsbyid", this::matchTrends);
        routes.put("/api/core/matchmarketsbyid", this::matchMarkets);
        routes.put("/api/core/leaguetable", this::leagueTable);
        routes.put("/api/core/lastresult", this::lastResults);
        routes.put("/api/core/matchpreviews", this::matchPreviews);
        routes.put("/api/core/leaguelist", this::leagueList);
        routes.put("/api/core/league-round-stats", this::leagueRound);
        routes.put("/api/core/marketlist", this::marketList);
        routes.put("/api/core/databymarket", this::dataByMarket);
        routes.put("/api/core/search-results", this::searchNames);
        routes.put("/api/core/search-results-data", this::searchMatches);
        routes.put("/api/app/inplaymarketlist", this::inPlayMarkets);
        routes.put("/api/app/freezed-won", this::frozenWon);
        routes.put("/api/core/valuehunter", this::valueHunter);
        routes.put("/api/streaks-matches/list", this::streaks);
        routes.put("/api/core/bettingtips", this::bettingTips);
        routes.put("/api/core/bettingtips-stats", this::bettingTipsStats);
        routes.put("/api/core/toptrends", this::topTrends);
        routes.put("/api/app/newslist", this::newsList);
        routes.put("/api/app/newsdetail", this::newsDetail);
        routes.put("/api/core/user-notification-list", this::notifications);
        routes.put("/api/core/advance-search", req -> huntOptions(req, false));
        routes.put("/api/core/inplay-advance-search", req -> huntOptions(req, true));
        routes.put("/api/core/advance-search-result", req -> huntResult(req, false));
        routes.put("/api/core/inplay-advance-search-result", req -> huntResult(req, true));
        routes.put("/api/core/fav-stats-basket", this::basket);
        routes.put("/api/core/save-bet-hunt-settings", this::saveHuntSettings);
        routes.put("/api/app/valuebets", this::valueBets);
        routes.put("/api/app/surebets", this::sureBets);
        routes.put("/api/freebets-list", this::freeBets);
        routes.put("/json", this::geoIp);
        routes.put(StubServer.HUB_PATH.toLowerCase(Locale.ROOT) + "/negotiate", this::negotiate);
    }

    void setRefuseLogin(boolean refuse) {
        refuseLogin = refuse;
    }

    void setRefuseTokens(boolean refuse) {
        refuseTokens = refuse;
    }

    JsonObject deviceSettings(String registrationToken) {
        JsonObject saved = deviceSettings.get(registrationToken);
        return saved == null ? null : saved.deepCopy();
    }

    void setReviewMode(boolean review) {
        reviewMode = review;
    }

    Reply handle(Req req) {
        Function<Req, Reply> route = routes.get(req.path);
        if (route == null) {
            return new Reply(404, envelope(false, JsonNull.INSTANCE, "No endpoint " + req.method + " " + req.path));
        }
        if (req.path.startsWith("/api/") && !req.path.equals("/api/account/login") && (refuseTokens || !authorized(req))) {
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

    /** The store-review switch: while the app is in review, IsAndroidShow is false. */
    private Reply approval(Req req) {
        JsonObject approval = data.settings.getAsJsonObject("approval").deepCopy();
        if (reviewMode) {
            approval.addProperty("IsAndroidShow", false);
        }
        return ok(true, approval, null);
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
        for (String hunt : List.of("BetHuntSetting", "InPlayBetHuntSetting")) {
            if (previous != null && previous.has(hunt)) {
                saved.add(hunt, previous.get(hunt));
            }
        }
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
        DataSet.GeoCountry geo = geo(req);
        JsonObject result = new JsonObject();
        result.add("GeoTargetBookmakers", geoTargets(geo, req.str("countryName", "")));
        return ok(true, result, null);
    }

    /** The live-center settings: the geo targeting of bookmakers for the user's country. */
    private Reply liveCenterSettings(Req req) {
        DataSet.GeoCountry geo = geo(req);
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
            JsonObject item = marketItem(market);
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

    private static JsonObject marketItem(DataSet.Market market) {
        JsonObject item = new JsonObject();
        item.addProperty("MarketId", market.id());
        item.addProperty("MarketName", market.name());
        item.addProperty("BetName", market.bet());
        item.addProperty("SortOrder", market.sortOrder());
        return item;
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
        DataSet.GeoCountry geo = geo(req);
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
            return invalidDate(req, "date");
        }
        int filter = req.integer("filter", 0);
        int sorting = req.integer("sortingVal", 3);
        int page = Math.max(0, req.integer("pageNo", 0));
        double minOdd = req.decimal("minOdd", 0);
        DataSet.GeoCountry geo = geo(req);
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
        return ok(true, page(sorted(rows, sorting), page), null);
    }

    /** The rows in the app's sort: 3 league, 5 time, 7 probability, 8 odds (rows without a tip last). */
    private static List<Row> sorted(List<Row> rows, int sorting) {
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
        List<Row> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        return sorted;
    }

    /** One page (0-based) of the rows with its PaginationInfo, as {"Matches", "PaginationInfo"}. */
    private JsonObject page(List<Row> rows, int page) {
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
        return result;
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
            Tip tip = offer(match, market, geo, minOdd);
            if (tip == null) {
                continue;
            }
            double p = tip.probability();
            if (p >= threshold && (best == null || p * tip.odd() > best.probability() * best.odd())) {
                best = tip;
            }
            if (likeliest == null || p > likeliest.probability()) {
                likeliest = tip;
            }
        }
        return best != null ? best : likeliest;
    }

    /** The market's pre-match probability and best odd of at least minOdd in the country; null when none. */
    Tip offer(Match match, DataSet.Market market, DataSet.GeoCountry geo, double minOdd) {
        return offer(match, market, match.preMatch(), geo, minOdd);
    }

    /**
     * The market's probability in the state and its best odd of at least minOdd in the country;
     * in play only bookmakers that take bets in play, at their live prices. Null when none.
     */
    Tip offer(Match match, DataSet.Market market, Match.State state, DataSet.GeoCountry geo, double minOdd) {
        boolean live = state.stage() == Match.Stage.LIVE;
        double p = match.probability(market, state);
        Tip best = null;
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            Tip tip = live && !bookmaker.inPlay() ? null : priced(match, market, p, bookmaker, live ? match.oddStep(state) : 0);
            if (tip != null && tip.odd() >= minOdd && (best == null || tip.odd() > best.odd())) {
                best = tip;
            }
        }
        return best;
    }

    /** The bet at the bookmaker's price (step 0 before kick-off); null when it does not price it. */
    private static Tip priced(Match match, DataSet.Market market, double p, DataSet.Bookmaker bookmaker, int step) {
        double odd = bookmaker.sports().contains(match.sport().id) ? match.odd(bookmaker, market, p, step) : 0;
        return odd > 0 ? new Tip(market, p, bookmaker, odd) : null;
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

    //region match details

    /** Matches are found by id among the days around today that the app can show. */
    private Match match(Req req) {
        int id = req.integer("matchId", -1);
        LocalDate today = data.today();
        for (int offset = -60; offset <= 30; offset++) {
            for (Match match : data.matchesOn(today.plusDays(offset))) {
                if (match.id == id) {
                    return match;
                }
            }
        }
        return null;
    }

    private Reply noMatch(Req req) {
        return ok(false, JsonNull.INSTANCE, "No match " + req.str("matchId", ""));
    }

    /** The match as a list row: its state now and its pre-match tip. */
    private JsonObject matchRow(Match match, Req req, boolean isoDate) {
        Match.State state = match.stateAt(data.now());
        JsonObject row = matchJson(match, state, isoDate);
        Tip tip = tip(match, geo(req), req.decimal("minOdd", 0));
        if (tip != null) {
            addBet(row, match, tip.market(), tip.probability(), tip.bookmaker(), tip.odd());
            addTipFields(row, match, tip, state);
        } else {
            addNoBet(row);
        }
        return row;
    }

    /** The detail screen's refresh: the match now, with what its pages have to show. */
    private Reply liveMatchDetail(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        JsonObject row = matchRow(match, req, true);
        row.add("News", previews(match));
        JsonArray result = new JsonArray();
        result.add(row);
        return ok(true, result, null);
    }

    /** One match with its dates split, as a notification opens it. */
    private Reply matchDetail(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        JsonArray result = new JsonArray();
        result.add(matchRow(match, req, false));
        return ok(true, result, null);
    }

    /** Every market of the match with its probability and best odd; finished matches tick the bets that won. */
    private Reply matchMarkets(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        DataSet.GeoCountry geo = geo(req);
        Match.State state = match.stateAt(data.now());
        JsonArray markets = new JsonArray();
        for (DataSet.Market market : data.marketsOf(match.sport().id)) {
            Tip offer = offer(match, market, geo, req.decimal("minOdd", 0));
            if (offer == null) {
                continue;
            }
            markets.add(tipRow(match, offer, state));
        }
        JsonObject result = new JsonObject();
        result.add("Markets", markets);
        result.add("InFrontBehindMarkets", new JsonArray());
        return ok(true, result, null);
    }

    /**
     * Trends: the bets that won in at least three of the home team's last five home matches
     * (HomeMarkets) and of the away team's last five away matches (AwayMarkets), each offered at
     * its best odd for this match.
     */
    private Reply matchTrends(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        DataSet.GeoCountry geo = geo(req);
        JsonObject result = new JsonObject();
        result.addProperty("SportId", match.sport().id);
        result.addProperty("SportName", match.sport().name);
        result.addProperty("MatchId", match.id);
        result.addProperty("MatchDate", SPLIT_DATE.format(match.kickoff));
        result.addProperty("MatchTime", SPLIT_TIME.format(match.kickoff));
        result.addProperty("MatchStatusId", matchJson(match, match.stateAt(data.now()), true).get("MatchStatusId").getAsInt());
        result.addProperty("HomeTeamId", match.home.id());
        result.addProperty("HomeTeamName", match.home.name());
        result.addProperty("AwayTeamId", match.away.id());
        result.addProperty("AwayTeamName", match.away.name());
        result.add("HomeMarkets", trends(match, match.home, true, geo, req.decimal("minOdd", 0)));
        result.add("AwayMarkets", trends(match, match.away, false, geo, req.decimal("minOdd", 0)));
        JsonArray list = new JsonArray();
        list.add(result);
        return ok(true, list, null);
    }

    private JsonArray trends(Match match, DataSet.Team team, boolean atHome, DataSet.GeoCountry geo, double minOdd) {
        List<Match> past = lastMatches(team, match.kickoff, 5, m -> (m.home == team) == atHome);
        JsonArray rows = new JsonArray();
        for (DataSet.Market market : data.marketsOf(match.sport().id)) {
            long won = past.stream().filter(m -> market.wins(m.finalHome, m.finalAway)).count();
            Tip offer = offer(match, market, geo, minOdd);
            if (won < 3 || offer == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("MatchId", match.id);
            row.addProperty("MarketId", market.id());
            row.addProperty("MarketName", market.name());
            row.addProperty("BetName", market.bet());
            row.addProperty("Comment", "<b>" + market.name() + "</b> won in " + won + " of " + team.name() + "'s last "
                    + past.size() + (atHome ? " home" : " away") + " matches");
            row.addProperty("Odds", String.format(Locale.ROOT, "%.2f", offer.odd()));
            row.addProperty("TotalVal", percent(offer.probability()));
            row.addProperty("HomeVal", percent(match.homeSideProbability(market)));
            row.addProperty("AwayVal", percent(match.awaySideProbability(market)));
            row.addProperty("BookmakerId", String.valueOf(offer.bookmaker().id()));
            row.addProperty("BookmakerName", offer.bookmaker().name());
            row.addProperty("BookmakerLogo", offer.bookmaker().logo());
            row.addProperty("BookmakerLink", offer.bookmaker().link() + "bet?selection=" + match.betSlipId(market, offer.bookmaker()));
            row.addProperty("Thumb", "");
            rows.add(row);
        }
        return rows;
    }

    /** The team's finished matches before the moment that pass the filter, latest first, at most count. */
    private List<Match> lastMatches(DataSet.Team team, Instant before, int count, java.util.function.Predicate<Match> filter) {
        List<Match> found = new ArrayList<>();
        LocalDate day = LocalDate.ofInstant(before, data.zone);
        Instant now = data.now();
        for (int back = 0; back <= 60 && found.size() < count; back++) {
            List<Match> ofDay = new ArrayList<>(data.matchesOn(day.minusDays(back)));
            ofDay.sort(Comparator.comparing((Match m) -> m.kickoff).reversed());
            for (Match m : ofDay) {
                if ((m.home == team || m.away == team) && m.kickoff.isBefore(before) && filter.test(m)
                        && m.stateAt(now).stage() == Match.Stage.FINISHED && found.size() < count) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    /** Standings of the league from its finished matches of the last two rounds of fixtures: win 3, draw 1. */
    private Reply leagueTable(Req req) {
        int leagueId = req.integer("contestGroupId", -1);
        DataSet.League league = data.leagues.stream().filter(l -> l.id == leagueId).findFirst().orElse(null);
        if (league == null || !league.table) {
            return ok(false, JsonNull.INSTANCE, "No table for league " + req.str("contestGroupId", ""));
        }
        Map<DataSet.Team, int[]> table = new LinkedHashMap<>();
        for (DataSet.Team team : league.teams) {
            table.put(team, new int[5]);
        }
        Instant now = data.now();
        int days = 2 * (league.teams.size() - 1);
        for (int back = 0; back < days; back++) {
            for (Match m : data.matchesOn(data.today().minusDays(back))) {
                if (m.league == league && m.stateAt(now).stage() == Match.Stage.FINISHED) {
                    record(table.get(m.home), m.finalHome, m.finalAway);
                    record(table.get(m.away), m.finalAway, m.finalHome);
                }
            }
        }
        List<Map.Entry<DataSet.Team, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort(Comparator.<Map.Entry<DataSet.Team, int[]>>comparingInt(e -> -points(e.getValue()))
                .thenComparingInt(e -> e.getValue()[4] - e.getValue()[3])
                .thenComparing(e -> e.getKey().name()));
        JsonArray result = new JsonArray();
        int place = 1;
        for (Map.Entry<DataSet.Team, int[]> entry : rows) {
            int[] r = entry.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("Place", place);
            row.addProperty("TeamId", entry.getKey().id());
            row.addProperty("TeamName", entry.getKey().name());
            row.addProperty("Played", String.valueOf(r[0] + r[1] + r[2]));
            row.addProperty("Won", String.valueOf(r[0]));
            row.addProperty("Draw", String.valueOf(r[1]));
            row.addProperty("Lost", String.valueOf(r[2]));
            row.addProperty("Scored", String.valueOf(r[3]));
            row.addProperty("Conceded", String.valueOf(r[4]));
            row.addProperty("Difference", String.valueOf(r[3] - r[4]));
            row.addProperty("Points", String.valueOf(points(r)));
            row.addProperty("ContestGroupId", String.valueOf(league.id));
            row.addProperty("ContestGroupName", league.name);
            if (place == 1) {
                row.addProperty("BgColor", "#2E7D32");
                row.addProperty("LeagueName", "Champions Cup");
            }
            result.add(row);
            place++;
        }
        return ok(true, result, null);
    }

    /** won, drawn, lost, scored, conceded */
    private static void record(int[] row, int scored, int conceded) {
        row[scored > conceded ? 0 : scored == conceded ? 1 : 2]++;
        row[3] += scored;
        row[4] += conceded;
    }

    private static int points(int[] row) {
        return 3 * row[0] + row[1];
    }

    /** The two teams' earlier meetings, and each team's last five matches with its result W, D or L. */
    private Reply lastResults(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        JsonArray meetings = new JsonArray();
        lastMatches(match.home, match.kickoff, 5, m -> m.home == match.away || m.away == match.away).forEach(m -> meetings.add(result(m, null)));
        JsonArray home = new JsonArray();
        lastMatches(match.home, match.kickoff, 5, m -> true).forEach(m -> home.add(result(m, match.home)));
        JsonArray away = new JsonArray();
        lastMatches(match.away, match.kickoff, 5, m -> true).forEach(m -> away.add(result(m, match.away)));
        JsonObject result = new JsonObject();
        result.add("HeadToHeadMatches", meetings);
        result.add("HomeTeamMatches", home);
        result.add("AwayTeamMatches", away);
        return ok(true, result, null);
    }

    private JsonObject result(Match m, DataSet.Team side) {
        JsonObject row = new JsonObject();
        row.addProperty("MatchId", String.valueOf(m.id));
        row.addProperty("MatchDate", API_DATE_TIME.format(m.kickoff));
        row.addProperty("ContestGroupId", String.valueOf(m.league.id));
        row.addProperty("ContestGroupName", m.league.name);
        row.addProperty("HomeTeamId", String.valueOf(m.home.id()));
        row.addProperty("HomeTeam", m.home.name());
        row.addProperty("AwayTeamId", String.valueOf(m.away.id()));
        row.addProperty("AwayTeam", m.away.name());
        row.addProperty("HomeScore", String.valueOf(m.finalHome));
        row.addProperty("AwayScore", String.valueOf(m.finalAway));
        String result = "";
        if (side != null) {
            int own = side == m.home ? m.finalHome : m.finalAway;
            int other = side == m.home ? m.finalAway : m.finalHome;
            result = own > other ? "W" : own == other ? "D" : "L";
        }
        row.addProperty("Result", result);
        return row;
    }

    private Reply matchPreviews(Req req) {
        Match match = match(req);
        if (match == null) {
            return noMatch(req);
        }
        JsonArray previews = previews(match);
        return previews.isEmpty() ? ok(false, JsonNull.INSTANCE, "No Preview Found") : ok(true, previews, null);
    }

    /**
     * The news of the match's league and day, written for the league's first match that day
     * ({home} and {away} filled in); other matches have none.
     */
    private JsonArray previews(Match match) {
        JsonArray previews = new JsonArray();
        for (JsonObject news : data.news) {
            if (newsMatch(news) == match) {
                previews.add(preview(news, match));
            }
        }
        return previews;
    }

    /** The match a news item is about: its league's first fixture on its day; null when there is none. */
    private Match newsMatch(JsonObject news) {
        LocalDate day = data.today().plusDays(news.get("day").getAsInt());
        return data.matchesOn(day).stream().filter(m -> m.league.id == news.get("LeagueId").getAsInt()).findFirst().orElse(null);
    }

    /** A news item written for its match; published at 09:00 the day before kick-off. */
    private JsonObject preview(JsonObject news, Match match) {
        JsonObject preview = new JsonObject();
        preview.addProperty("NewsId", news.get("Id").getAsInt());
        preview.addProperty("MatchId", match.id);
        String title = news.get("Title").getAsString().replace("{home}", match.home.name()).replace("{away}", match.away.name());
        preview.addProperty("Title", title);
        preview.addProperty("Headline", title);
        preview.addProperty("Strapline", match.league.name);
        preview.addProperty("BodyText", "<p>" + news.get("Body").getAsString().replace("{home}", match.home.name()).replace("{away}", match.away.name()) + "</p>");
        preview.addProperty("PreviewDate", SPLIT_DATE.format(match.kickoff));
        Instant published = LocalDate.ofInstant(match.kickoff, data.zone).minusDays(1).atTime(9, 0).atZone(data.zone).toInstant();
        long hours = Math.max(0, Duration.between(published, data.now()).toHours());
        preview.addProperty("DateDiff", hours < 24 ? hours + " hours ago" : hours < 48 ? "1 day ago" : hours / 24 + " days ago");
        preview.addProperty("HomeTeamName", match.home.name());
        preview.addProperty("AwayTeamName", match.away.name());
        preview.addProperty("HomeTeamLogo", "");
        preview.addProperty("AwayTeamLogo", "");
        preview.addProperty("ThumbnailURL", "");
        return preview;
    }
    //endregion

    //region leagues, markets and search

    /** The sport's countries with their leagues, by country name; FavLeagues stays empty (the data set has none). */
    private Reply leagueList(Req req) {
        int sportId = req.integer("sportid", 1);
        Map<String, JsonObject> countries = new java.util.TreeMap<>();
        for (DataSet.League league : data.leagues) {
            if (league.sport.id != sportId) {
                continue;
            }
            JsonObject country = countries.computeIfAbsent(league.country.name(), name -> {
                JsonObject c = new JsonObject();
                c.addProperty("SportId", sportId);
                c.addProperty("SportName", league.sport.name);
                c.addProperty("CountryId", league.country.id());
                c.addProperty("CountryName", name);
                c.addProperty("IsFavorite", "0");
                c.add("ContestGroups", new JsonArray());
                return c;
            });
            JsonObject group = new JsonObject();
            group.addProperty("CountryId", league.country.id());
            group.addProperty("LeagueId", league.id);
            group.addProperty("LeagueName", league.name);
            group.addProperty("ContestGroupId", league.id);
            group.addProperty("ContestGroupName", league.name);
            group.addProperty("Season", season());
            group.addProperty("SortOrder", league.index + 1);
            group.addProperty("IsSelected", false);
            country.getAsJsonArray("ContestGroups").add(group);
        }
        JsonObject result = new JsonObject();
        result.add("FavLeagues", new JsonArray());
        JsonArray list = new JsonArray();
        countries.values().forEach(list::add);
        result.add("Countries", list);
        return ok(true, result, null);
    }

    private String season() {
        int year = data.today().getYear() - (data.today().getMonthValue() < 7 ? 1 : 0);
        return year + "/" + (year + 1) % 100;
    }

    /**
     * A round of the league: each day of its current round-robin cycle is one round, so round r
     * is the cycle's r-th day; roundNumber 0 asks for today's round. Rounds outside the cycle
     * have no matches.
     */
    private Reply leagueRound(Req req) {
        int leagueId = req.integer("contestGroupId", -1);
        DataSet.League league = data.leagues.stream().filter(l -> l.id == leagueId).findFirst().orElse(null);
        if (league == null) {
            return ok(false, JsonNull.INSTANCE, "No league " + req.str("contestGroupId", ""));
        }
        int rounds = 2 * (league.teams.size() - 1);
        LocalDate today = data.today();
        // Today's round is never the season's last, so that it always has a next one.
        int todayRound = (int) Math.floorMod(today.toEpochDay(), (long) rounds - 1) + 1;
        int round = req.integer("roundNumber", 0) == 0 ? todayRound : req.integer("roundNumber", 0);
        JsonArray result = new JsonArray();
        if (round < 1 || round > rounds) {
            return ok(true, result, null);
        }
        LocalDate day = today.plusDays(round - todayRound);
        for (Match match : data.matchesOn(day)) {
            if (match.league == league) {
                JsonObject row = matchRow(match, req, false);
                row.addProperty("RoundNumber", String.valueOf(round));
                row.addProperty("RoundName", "Round " + round);
                row.addProperty("TotalRounds", rounds);
                result.add(row);
            }
        }
        return ok(true, result, null);
    }

    private Reply marketList(Req req) {
        JsonArray result = new JsonArray();
        for (DataSet.Market market : data.marketsOf(req.integer("sportid", 1))) {
            result.add(marketItem(market));
        }
        return ok(true, result, null);
    }

    /**
     * With a marketid: the day's matches of the sport that offer the market, each with its
     * probability and best odd, sorted (3 league, 7 probability, 8 odds) and paged. With
     * marketid 0: the day's matches of the league contestgroupid, as one flat list.
     */
    private Reply dataByMarket(Req req) {
        int sportId = req.integer("sportid", 1);
        LocalDate day = dateField(req, "date");
        if (day == null) {
            return invalidDate(req, "date");
        }
        int marketId = req.integer("marketid", 0);
        if (marketId == 0) {
            int leagueId = req.integer("contestgroupid", -1);
            JsonArray result = new JsonArray();
            data.matchesOn(day, sportId).stream().filter(m -> m.league.id == leagueId).forEach(m -> result.add(matchRow(m, req, false)));
            return ok(true, result, null);
        }
        DataSet.Market market = data.marketsOf(sportId).stream().filter(m -> m.id() == marketId).findFirst().orElse(null);
        if (market == null) {
            return ok(false, JsonNull.INSTANCE, "No market " + marketId);
        }
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        List<Row> rows = new ArrayList<>();
        for (Match match : data.matchesOn(day, sportId)) {
            Tip offer = offer(match, market, geo, req.decimal("minOdd", 0));
            if (offer != null) {
                rows.add(new Row(match, tipRow(match, offer, match.stateAt(now)), offer));
            }
        }
        return ok(true, page(sorted(rows, req.integer("sortingVal", 3)), Math.max(0, req.integer("pageNo", 0))), null);
    }

    /** The teams and leagues of the sport whose names hold the text (three characters at least), leagues first. */
    private Reply searchNames(Req req) {
        String text = req.str("inputString", "").trim().toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        if (text.length() < 3) {
            return ok(true, result, null);
        }
        int sportId = req.integer("sportid", 1);
        List<String> names = new ArrayList<>();
        for (DataSet.League league : data.leagues) {
            if (league.sport.id == sportId && league.name.toLowerCase(Locale.ROOT).contains(text)) {
                names.add(league.name);
            }
        }
        for (DataSet.League league : data.leagues) {
            for (DataSet.Team team : league.teams) {
                if (league.sport.id == sportId && team.name().toLowerCase(Locale.ROOT).contains(text)) {
                    names.add(team.name());
                }
            }
        }
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", name);
            result.add(item);
        }
        return ok(true, result, null);
    }

    /** The matches of the team or league so named, over the days the app's calendar offers, by kick-off, paged. */
    private Reply searchMatches(Req req) {
        String name = req.str("inputString", "").trim();
        int sportId = req.integer("sportid", 1);
        LocalDate today = data.today();
        List<Row> rows = new ArrayList<>();
        for (LocalDate day = today.minusDays(4); !day.isAfter(today.plusDays(6)); day = day.plusDays(1)) {
            for (Match match : data.matchesOn(day, sportId)) {
                if (match.league.name.equalsIgnoreCase(name) || match.home.name().equalsIgnoreCase(name) || match.away.name().equalsIgnoreCase(name)) {
                    rows.add(new Row(match, matchRow(match, req, false), null));
                }
            }
        }
        return ok(true, page(sorted(rows, 5), Math.max(0, req.integer("pageNo", 0))), null);
    }
    //endregion

    //region in play, value hunter and streaks

    /** The markets that have in-play offers for the sport now. */
    private Reply inPlayMarkets(Req req) {
        int sportId = req.integer("sportId", 1);
        Set<Integer> offered = new java.util.HashSet<>();
        for (JsonObject entry : inPlayEntries(sportId, req.decimal("minOdd", 0), true)) {
            offered.add(entry.get("MarketId").getAsInt());
        }
        JsonArray result = new JsonArray();
        for (DataSet.Market market : data.marketsOf(sportId)) {
            if (offered.contains(market.id())) {
                result.add(marketItem(market));
            }
        }
        return ok(true, result, null);
    }

    /**
     * Bets of matches in play that the score has already won for good (more goals than an over
     * line, both teams scored), each with the pre-match tip's probability and best odd.
     */
    private Reply frozenWon(Req req) {
        int sportId = req.integer("sportid", 1);
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        JsonArray result = new JsonArray();
        for (Match match : data.matchesOn(data.today(), sportId)) {
            Match.State state = match.stateAt(now);
            if (state.stage() != Match.Stage.LIVE) {
                continue;
            }
            for (DataSet.Market market : data.marketsOf(sportId)) {
                boolean settled = switch (market.kind()) {
                    case "OVER" -> state.home() + state.away() > market.line();
                    case "BTTS_YES" -> state.home() > 0 && state.away() > 0;
                    default -> false;
                };
                Tip offer = settled ? offer(match, market, geo, req.decimal("minOdd", 0)) : null;
                if (offer != null) {
                    JsonObject row = matchJson(match, state, true);
                    addBet(row, match, market, offer.probability(), offer.bookmaker(), offer.odd());
                    row.addProperty("thumb", "1");
                    result.add(row);
                }
            }
        }
        return ok(true, result, null);
    }

    /**
     * For each match in play, the bet whose live probability most beats its pre-match price:
     * Value = (live probability x best pre-match odd - 1) in %, with the best live odd on offer
     * now; "Now" when that value is positive.
     */
    private Reply valueHunter(Req req) {
        int sportId = req.integer("sportId", 1);
        DataSet.GeoCountry geo = geo(req);
        double minOdd = req.decimal("minOdd", 0);
        Instant now = data.now();
        JsonArray result = new JsonArray();
        for (Match match : data.matchesOn(data.today(), sportId)) {
            Match.State state = match.stateAt(now);
            if (state.stage() != Match.Stage.LIVE) {
                continue;
            }
            JsonObject best = null;
            int bestValue = Integer.MIN_VALUE;
            for (DataSet.Market market : data.marketsOf(sportId)) {
                Tip before = offer(match, market, geo, 0);
                Tip live = offer(match, market, state, geo, minOdd);
                if (before == null || live == null) {
                    continue;
                }
                double p = live.probability();
                int value = (int) Math.round((p * before.odd() - 1) * 100);
                if (value > bestValue) {
                    bestValue = value;
                    best = matchJson(match, state, false);
                    addBet(best, match, market, p, live.bookmaker(), live.odd());
                    best.addProperty("Percentage", percent(p));
                    best.addProperty("Value", value);
                    best.addProperty("HighestOdd", Math.round(live.odd() * 100) / 100.0);
                    best.addProperty("PreOdd", String.format(Locale.ROOT, "%.2f", before.odd()));
                    best.addProperty("CalculationFor", switch (market.kind()) {
                        case "HOME" -> "1";
                        case "DRAW" -> "2";
                        case "AWAY" -> "3";
                        default -> "";
                    });
                    best.addProperty("IsLive", "1");
                    best.addProperty("WhenToBet", value > 0 ? "Now" : "Later");
                }
            }
            if (best != null) {
                result.add(best);
            }
        }
        return ok(true, result, null);
    }

    /**
     * Teams playing on matchDate whose latest results run to at least three wins (streakFor W)
     * or losses (L) in a row, with the match's best home, draw and away odds.
     */
    private Reply streaks(Req req) {
        int sportId = req.integer("sportId", 1);
        LocalDate day = dateField(req, "matchDate");
        if (day == null) {
            return invalidDate(req, "matchDate");
        }
        String wanted = req.str("streakFor", "W").toUpperCase(Locale.ROOT);
        DataSet.GeoCountry geo = geo(req);
        JsonArray result = new JsonArray();
        for (Match match : data.matchesOn(day, sportId)) {
            for (DataSet.Team team : List.of(match.home, match.away)) {
                int streak = 0;
                for (Match past : lastMatches(team, match.kickoff, 20, m -> true)) {
                    int own = past.home == team ? past.finalHome : past.finalAway;
                    int other = past.home == team ? past.finalAway : past.finalHome;
                    if (!(wanted.equals("W") ? own > other : own < other)) {
                        break;
                    }
                    streak++;
                }
                if (streak < 3) {
                    continue;
                }
                JsonObject row = matchJson(match, match.stateAt(data.now()), true);
                row.addProperty("TeamId", team.id());
                row.addProperty("TeamName", team.name());
                row.addProperty("StreakVal", String.valueOf(streak));
                row.addProperty("StreakFor", wanted);
                row.addProperty("OCMatchDetailLink", "https://www.oddsboard.example/match/" + match.id);
                String[][] sides = {{"HOME", "Home"}, {"DRAW", "Draw"}, {"AWAY", "Away"}};
                for (String[] side : sides) {
                    Tip offer = data.marketsOf(sportId).stream().filter(m -> m.kind().equals(side[0])).findFirst()
                            .map(m -> offer(match, m, geo, 0)).orElse(null);
                    row.addProperty("Current" + side[1], offer == null ? "" : String.format(Locale.ROOT, "%.2f", offer.odd()));
                    row.addProperty(side[1] + "BookmakerId", offer == null ? "" : String.valueOf(offer.bookmaker().id()));
                    row.addProperty(side[1] + "BookmakerLogo", offer == null ? "" : offer.bookmaker().logo());
                    row.addProperty(side[1] + "BookmakerLink", offer == null ? "" : offer.bookmaker().link());
                }
                result.add(row);
            }
        }
        return ok(true, result, null);
    }
    //endregion

    //region tips, trends, news and notifications

    /** The day's tips: the best bet of each match that reaches the tip threshold; null when none does. */
    private Tip strongTip(Match match, DataSet.GeoCountry geo, double minOdd) {
        Tip tip = tip(match, geo, minOdd);
        return tip != null && tip.probability() >= data.settings.get("minProbabilityTip").getAsDouble() / 100 ? tip : null;
    }

    private JsonObject tipRow(Match match, Tip tip, Match.State state) {
        JsonObject row = matchJson(match, state, false);
        addBet(row, match, tip.market(), tip.probability(), tip.bookmaker(), tip.odd());
        addTipFields(row, match, tip, state);
        return row;
    }

    /**
     * Tips of the day (strong tips by kick-off, stake = probability in tenths), an accumulator of
     * the three likeliest strong tips of matches not yet started and a big one of five, each
     * offered by every bookmaker that prices all its legs (total odds = product of the legs).
     */
    private Reply bettingTips(Req req) {
        int sportId = req.integer("sportId", 1);
        LocalDate day = dateField(req, "date");
        if (day == null) {
            return invalidDate(req, "date");
        }
        DataSet.GeoCountry geo = geo(req);
        double minOdd = req.decimal("minOdd", 0);
        Instant now = data.now();
        JsonArray today = new JsonArray();
        List<Row> open = new ArrayList<>();
        for (Match match : data.matchesOn(day, sportId).stream().sorted(Comparator.comparing((Match m) -> m.kickoff)).toList()) {
            Tip tip = strongTip(match, geo, minOdd);
            if (tip == null) {
                continue;
            }
            Match.State state = match.stateAt(now);
            JsonObject row = tipRow(match, tip, state);
            row.addProperty("Stake", Math.max(1, Math.min(10, (int) Math.round(tip.probability() * 10))));
            row.addProperty("Tipster", "Model");
            row.addProperty("Comment", "<b>" + tip.market().name() + "</b>: " + percent(tip.probability()) + "% likely against "
                    + percent(1 / tip.odd()) + "% implied by the best odd.");
            today.add(row);
            if (state.stage() == Match.Stage.NOT_STARTED) {
                open.add(new Row(match, row, tip));
            }
        }
        open.sort(Comparator.comparingDouble((Row r) -> -r.tip().probability()));
        JsonObject result = new JsonObject();
        result.add("TipOfTheDay", today);
        result.add("AccumulatorTip", accumulators(open.stream().limit(3).toList(), 3, geo, minOdd));
        result.add("BigAccumulatorTip", accumulators(open.stream().limit(5).toList(), 5, geo, minOdd));
        return ok(true, result, null);
    }

    private JsonArray accumulators(List<Row> legs, int size, DataSet.GeoCountry geo, double minOdd) {
        JsonArray result = new JsonArray();
        if (legs.size() < size) {
            return result;
        }
        Instant now = data.now();
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            List<Row> atBookmaker = new ArrayList<>();
            for (Row leg : legs) {
                Tip tip = priced(leg.match(), leg.tip().market(), leg.tip().probability(), bookmaker, 0);
                if (tip == null || tip.odd() < minOdd) {
                    break;
                }
                atBookmaker.add(new Row(leg.match(), tipRow(leg.match(), tip, leg.match().stateAt(now)), tip));
            }
            if (atBookmaker.size() == legs.size()) {
                JsonObject accumulator = new JsonObject();
                accumulator.addProperty("BookmakerId", String.valueOf(bookmaker.id()));
                accumulator.addProperty("TotalOdds", String.format(Locale.ROOT, "%.2f", totalOdds(atBookmaker)));
                accumulator.addProperty("MultiBookmakerLink", slipLink(atBookmaker, bookmaker));
                JsonArray matches = new JsonArray();
                atBookmaker.forEach(leg -> matches.add(leg.json()));
                accumulator.add("Matches", matches);
                result.add(accumulator);
            }
        }
        return result;
    }

    /** The product of the legs' odds. */
    private static double totalOdds(List<Row> legs) {
        return legs.stream().mapToDouble(leg -> leg.tip().odd()).reduce(1, (a, b) -> a * b);
    }

    /** The bookmaker's link that puts all the legs on one slip. */
    private static String slipLink(List<Row> legs, DataSet.Bookmaker bookmaker) {
        return bookmaker.link() + "bet?selections=" + String.join(",", legs.stream().map(leg -> leg.match().betSlipId(leg.tip().market(), bookmaker)).toList());
    }

    /**
     * The record of every settled strong tip (all sports, home country, no minimum odd), one
     * unit each: this month (Total_) and this season from 1 July (Seasonal_).
     */
    private Reply bettingTipsStats(Req req) {
        LocalDate today = data.today();
        JsonObject home = data.settings.getAsJsonObject("homeCountry");
        DataSet.GeoCountry geo = data.geo(home.get("code").getAsString(), home.get("name").getAsString());
        LocalDate seasonStart = LocalDate.of(today.getYear() - (today.getMonthValue() < 7 ? 1 : 0), 7, 1);
        JsonObject result = new JsonObject();
        tipRecord(result, "Total_", today.withDayOfMonth(1), today, geo);
        tipRecord(result, "Seasonal_", seasonStart, today, geo);
        result.addProperty("CurrentMonth", today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear());
        return ok(true, result, null);
    }

    private void tipRecord(JsonObject result, String prefix, LocalDate from, LocalDate to, DataSet.GeoCountry geo) {
        int picks = 0;
        int won = 0;
        double odds = 0;
        double profit = 0;
        Instant now = data.now();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (Match match : data.matchesOn(day)) {
                Tip tip = match.stateAt(now).stage() == Match.Stage.FINISHED ? strongTip(match, geo, 0) : null;
                if (tip != null) {
                    boolean win = tip.market().wins(match.finalHome, match.finalAway);
                    picks++;
                    won += win ? 1 : 0;
                    odds += tip.odd();
                    profit += win ? tip.odd() - 1 : -1;
                }
            }
        }
        result.addProperty(prefix + "Picks", String.valueOf(picks));
        result.addProperty(prefix + "AverageOdds", String.format(Locale.ROOT, "%.2f", picks == 0 ? 0 : odds / picks));
        result.addProperty(prefix + "HitRate", (picks == 0 ? 0 : Math.round(100.0 * won / picks)) + "% " + won + "/" + picks);
        result.addProperty(prefix + "Yield", String.format(Locale.ROOT, "%.1f%%", picks == 0 ? 0 : 100 * profit / picks));
        result.addProperty(prefix + "Profit", String.format(Locale.ROOT, "%.2f", profit));
    }

    /**
     * The day's matches that have trends (see toptrendsbyid), one group per match, sorted by
     * sortVal (3 league, 5 time, 7 probability and 8 odds of the likeliest trend) and paged.
     */
    private Reply topTrends(Req req) {
        int sportId = req.integer("sportId", 1);
        LocalDate day = dateField(req, "Date");
        if (day == null) {
            return invalidDate(req, "Date");
        }
        DataSet.GeoCountry geo = geo(req);
        double minOdd = req.decimal("minOdd", 0);
        Instant now = data.now();
        List<Row> rows = new ArrayList<>();
        for (Match match : data.matchesOn(day, sportId)) {
            JsonArray home = trends(match, match.home, true, geo, minOdd);
            JsonArray away = trends(match, match.away, false, geo, minOdd);
            Tip likeliest = null;
            for (JsonElement element : home) {
                likeliest = likelier(match, element.getAsJsonObject(), likeliest, geo, minOdd);
            }
            for (JsonElement element : away) {
                likeliest = likelier(match, element.getAsJsonObject(), likeliest, geo, minOdd);
            }
            if (likeliest == null) {
                continue;
            }
            JsonObject trend = matchJson(match, match.stateAt(now), false);
            trend.addProperty("HomeTeamName", match.home.name());
            trend.addProperty("AwayTeamName", match.away.name());
            trend.add("HomeMarkets", home);
            trend.add("AwayMarkets", away);
            JsonObject group = new JsonObject();
            for (String key : List.of("SportId", "SportName", "CountryId", "CountryName", "LeagueId", "LeagueName", "ContestGroupId", "ContestGroupName")) {
                group.add(key, trend.get(key));
            }
            group.addProperty("SortOrder", match.league.index + 1);
            JsonArray matches = new JsonArray();
            matches.add(trend);
            group.add("Matches", matches);
            rows.add(new Row(match, group, likeliest));
        }
        return ok(true, page(sorted(rows, req.integer("sortVal", 3)), Math.max(0, req.integer("pageNo", 0))), null);
    }

    private Tip likelier(Match match, JsonObject trend, Tip than, DataSet.GeoCountry geo, double minOdd) {
        int marketId = trend.get("MarketId").getAsInt();
        DataSet.Market market = data.marketsOf(match.sport().id).stream().filter(m -> m.id() == marketId).findFirst().orElseThrow();
        Tip offer = offer(match, market, geo, minOdd);
        return than == null || offer.probability() > than.probability() ? offer : than;
    }

    /** The sport's news, latest match first, paged. */
    private Reply newsList(Req req) {
        int sportId = req.integer("sportId", 1);
        List<JsonObject> previews = new ArrayList<>();
        for (JsonObject news : data.news) {
            Match match = news.get("SportId").getAsInt() == sportId ? newsMatch(news) : null;
            if (match != null) {
                previews.add(preview(news, match));
            }
        }
        int pageSize = data.settings.get("pageSize").getAsInt();
        int page = Math.max(0, req.integer("pageNo", 0));
        JsonArray items = new JsonArray();
        previews.stream().skip((long) page * pageSize).limit(pageSize).forEach(items::add);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("CurrentPage", page);
        pagination.addProperty("TotalPages", (previews.size() + pageSize - 1) / pageSize);
        pagination.addProperty("TotalEntries", previews.size());
        JsonObject result = new JsonObject();
        result.add("Previews", items);
        result.add("PaginationInfo", pagination);
        return ok(true, result, null);
    }

    private Reply newsDetail(Req req) {
        int id = req.integer("newsid", -1);
        for (JsonObject news : data.news) {
            Match match = news.get("Id").getAsInt() == id ? newsMatch(news) : null;
            if (match != null) {
                JsonArray result = new JsonArray();
                result.add(preview(news, match));
                return ok(true, result, null);
            }
        }
        return ok(false, JsonNull.INSTANCE, "No news " + req.str("newsid", ""));
    }

    /**
     * The notifications the device was sent: a strong tip of every match that kicked off within
     * the last two days, as its saved settings allow (notifications on, league and market ids,
     * probability range, minimum odd), latest first, paged.
     */
    private Reply notifications(Req req) {
        JsonObject settings = deviceSettings.getOrDefault(req.str("deviceToken", ""), new JsonObject());
        if (settings.has("NotificationToggle") && !settings.get("NotificationToggle").getAsBoolean()) {
            return ok(true, page(List.of(), 0), null);
        }
        Set<String> leagues = idSet(settings, "ContestGroupIds");
        Set<String> markets = idSet(settings, "MarketIds");
        double from = settings.has("FromProbability") ? settings.get("FromProbability").getAsDouble() / 100 : 0;
        double to = settings.has("ToProbability") ? settings.get("ToProbability").getAsDouble() / 100 : 1;
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        List<Row> rows = new ArrayList<>();
        for (int back = 0; back <= 2; back++) {
            for (Match match : data.matchesOn(data.today().minusDays(back))) {
                Tip tip = match.kickoff.isBefore(now) && match.kickoff.isAfter(now.minus(Duration.ofDays(2)))
                        ? strongTip(match, geo, req.decimal("minOdd", 0)) : null;
                if (tip != null && (leagues.isEmpty() || leagues.contains(String.valueOf(match.league.id)))
                        && (markets.isEmpty() || markets.contains(String.valueOf(tip.market().id())))
                        && tip.probability() >= from && tip.probability() <= to) {
                    rows.add(new Row(match, tipRow(match, tip, match.stateAt(now)), tip));
                }
            }
        }
        rows.sort(Comparator.comparing((Row r) -> r.match().kickoff).reversed());
        JsonObject result = page(rows, Math.max(0, req.integer("pageNo", 0)));
        result.add("Notifications", result.remove("Matches"));
        return ok(true, result, null);
    }

    private static Set<String> idSet(JsonObject settings, String key) {
        Set<String> ids = new java.util.HashSet<>();
        if (settings.has(key)) {
            for (String id : settings.get(key).getAsString().split(",")) {
                if (!id.isBlank()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }
    //endregion

    //region acca hunt and basket

    private static final String[][] HUNT_TOTAL_ODDS = {{"2", "2+"}, {"5", "5+"}, {"10", "10+"}, {"20", "20+"}, {"50", "50+"}};
    private static final String[][] HUNT_MIN_ODDS = {{"0", "Any"}, {"1.2", "1.20"}, {"1.5", "1.50"}, {"2", "2.00"}};
    private static final String[][] HUNT_PROBABILITY = {{"50", "50"}, {"60", "60"}, {"70", "70"}, {"80", "80"}};
    private static final String[][] HUNT_BET_TYPES = {{"1", "Single bets"}, {"2", "Multi bets"}};

    /** The acca hunt's choices for the sport: targets, markets, leagues and bookmakers, each list led by Any. */
    private Reply huntOptions(Req req, boolean inPlay) {
        int sportId = req.integer("sportid", 1);
        DataSet.GeoCountry geo = geo(req);
        JsonObject result = new JsonObject();
        result.add("Odds", options(HUNT_TOTAL_ODDS));
        result.add("MinOddsPerMatch", options(HUNT_MIN_ODDS));
        result.add("Probability", options(HUNT_PROBABILITY));
        result.add("Interval", new JsonArray());
        result.add("BetTypes", inPlay ? options(HUNT_BET_TYPES) : new JsonArray());
        JsonArray markets = new JsonArray();
        JsonObject anyMarket = new JsonObject();
        anyMarket.addProperty("MarketId", 0);
        anyMarket.addProperty("MarketName", "Any");
        markets.add(anyMarket);
        data.marketsOf(sportId).forEach(m -> markets.add(marketItem(m)));
        result.add("Markets", markets);
        JsonArray leagues = new JsonArray();
        JsonObject anyLeague = new JsonObject();
        anyLeague.addProperty("CountryId", 0);
        anyLeague.addProperty("ContestGroupId", 0);
        anyLeague.addProperty("ContestGroupName", "Any");
        anyLeague.addProperty("LeagueName", "Any");
        leagues.add(anyLeague);
        for (DataSet.League league : data.leagues) {
            if (league.sport.id == sportId) {
                JsonObject item = new JsonObject();
                item.addProperty("CountryId", league.country.id());
                item.addProperty("LeagueId", league.id);
                item.addProperty("ContestGroupId", league.id);
                item.addProperty("ContestGroupName", league.name);
                item.addProperty("LeagueName", league.name);
                leagues.add(item);
            }
        }
        result.add("ContestGroups", leagues);
        JsonArray bookmakers = new JsonArray();
        JsonObject anyBookmaker = new JsonObject();
        anyBookmaker.addProperty("BookmakerId", "0");
        anyBookmaker.addProperty("BookmakerName", "Any");
        anyBookmaker.addProperty("BookmakerLogo", "");
        bookmakers.add(anyBookmaker);
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            if (bookmaker.sports().contains(sportId) && (!inPlay || bookmaker.inPlay())) {
                JsonObject item = new JsonObject();
                item.addProperty("BookmakerId", String.valueOf(bookmaker.id()));
                item.addProperty("BookmakerName", bookmaker.name());
                item.addProperty("BookmakerLogo", bookmaker.logo());
                bookmakers.add(item);
            }
        }
        result.add("Bookmakers", bookmakers);
        return ok(true, result, null);
    }

    private static JsonArray options(String[][] choices) {
        JsonArray list = new JsonArray();
        for (String[] choice : choices) {
            JsonObject item = new JsonObject();
            item.addProperty("Id", choice[0]);
            item.addProperty("Value", choice[1]);
            list.add(item);
        }
        return list;
    }

    /** Ids from a comma-separated field; "0" stands for Any and gives none. */
    private static Set<Integer> ids(Req req, String key) {
        Set<Integer> ids = new java.util.HashSet<>();
        for (String id : req.str(key, "0").split(",")) {
            if (!id.isBlank() && !id.trim().equals("0")) {
                ids.add((int) Double.parseDouble(id.trim()));
            }
        }
        return ids;
    }

    /**
     * Accumulators per bookmaker: for each bookmaker chosen (or any), each match (pre-match: not
     * started, fromdate to todate; in play: live) gives its likeliest chosen market that reaches
     * the probability and the minimum odd; these legs, likeliest first, are added until their
     * odds multiply to the total odds asked for. In-play single bets (bettypeid 1) give every
     * leg on its own.
     */
    private Reply huntResult(Req req, boolean inPlay) {
        int sportId = req.integer("SportId", 1);
        double target = req.decimal("odds", 2);
        double minOdd = req.decimal("minOdds", 0);
        double probability = req.decimal("probability", 50) / 100;
        Set<Integer> markets = ids(req, "marketid");
        Set<Integer> leagues = ids(req, "leagueid");
        Set<Integer> bookmakerIds = ids(req, "bookmakerid");
        boolean singles = inPlay && req.str("bettypeid", "2").equals("1");
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        List<Match> candidates = new ArrayList<>();
        if (inPlay) {
            candidates.addAll(data.matchesOn(data.today().minusDays(1), sportId));
            candidates.addAll(data.matchesOn(data.today(), sportId));
        } else {
            LocalDate from = dateField(req, "fromdate");
            LocalDate to = dateField(req, "todate");
            for (LocalDate day = from; day != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
                candidates.addAll(data.matchesOn(day, sportId));
            }
        }
        Match.Stage wanted = inPlay ? Match.Stage.LIVE : Match.Stage.NOT_STARTED;
        candidates.removeIf(m -> m.stateAt(now).stage() != wanted || !(leagues.isEmpty() || leagues.contains(m.league.id)));
        JsonArray result = new JsonArray();
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            if (!bookmaker.sports().contains(sportId) || (inPlay && !bookmaker.inPlay())
                    || !(bookmakerIds.isEmpty() || bookmakerIds.contains(bookmaker.id()))) {
                continue;
            }
            List<Row> legs = new ArrayList<>();
            for (Match match : candidates) {
                Match.State state = inPlay ? match.stateAt(now) : match.preMatch();
                Tip best = null;
                for (DataSet.Market market : data.marketsOf(sportId)) {
                    Tip tip = priced(match, market, match.probability(market, state), bookmaker, inPlay ? match.oddStep(state) : 0);
                    if ((markets.isEmpty() || markets.contains(market.id())) && tip != null && tip.probability() >= probability
                            && tip.odd() >= minOdd && (best == null || tip.probability() > best.probability())) {
                        best = tip;
                    }
                }
                if (best != null) {
                    legs.add(new Row(match, tipRow(match, best, match.stateAt(now)), best));
                }
            }
            legs.sort(Comparator.comparingDouble((Row r) -> -r.tip().probability()));
            if (singles) {
                for (Row leg : legs) {
                    result.add(withSlipLink(List.of(leg), bookmaker).get(0));
                }
                continue;
            }
            List<Row> accumulator = new ArrayList<>();
            double total = 1;
            for (Row leg : legs) {
                if (total >= target) {
                    break;
                }
                accumulator.add(leg);
                total *= leg.tip().odd();
            }
            if (total >= target) {
                withSlipLink(accumulator, bookmaker).forEach(result::add);
            }
        }
        return ok(true, result, null);
    }

    /** The legs' rows with the bookmaker's link for all of them together and their total odds. */
    private static List<JsonObject> withSlipLink(List<Row> legs, DataSet.Bookmaker bookmaker) {
        String link = slipLink(legs, bookmaker);
        String total = String.format(Locale.ROOT, "%.2f", totalOdds(legs));
        List<JsonObject> rows = new ArrayList<>();
        for (Row leg : legs) {
            JsonObject row = leg.json().deepCopy();
            row.addProperty("MultipleOddsLink", link);
            row.addProperty("TotalOdd", total);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Stores the acca-hunt alert of a device (pre-match or in play) under its registration
     * token, in the form user-device-settings gives it back: the chosen targets and the markets,
     * leagues and bookmakers named from their ids.
     */
    private Reply saveHuntSettings(Req req) {
        String token = req.str("registerationToken", "");
        int sportId = req.integer("sportid", 1);
        boolean inPlay = req.integer("isInPlay", 0) == 1;
        JsonObject hunt = new JsonObject();
        hunt.add("SelectedOdds", choice(HUNT_TOTAL_ODDS, req.str("odds", "")));
        hunt.add("SelectedMinOdds", choice(HUNT_MIN_ODDS, req.str("minOdds", "")));
        hunt.add("SelectedProbability", choice(HUNT_PROBABILITY, req.str("probability", "")));
        hunt.add("SelectedBet", inPlay ? choice(HUNT_BET_TYPES, req.str("betType", "2")) : JsonNull.INSTANCE);
        JsonArray markets = new JsonArray();
        Set<Integer> marketIds = ids(req, "marketid");
        data.marketsOf(sportId).stream().filter(m -> marketIds.contains(m.id())).forEach(m -> markets.add(marketItem(m)));
        hunt.add("SelectedMarketsList", markets);
        JsonArray leagues = new JsonArray();
        Set<Integer> leagueIds = ids(req, "leagueid");
        for (DataSet.League league : data.leagues) {
            if (leagueIds.contains(league.id)) {
                JsonObject item = new JsonObject();
                item.addProperty("CountryId", league.country.id());
                item.addProperty("ContestGroupId", league.id);
                item.addProperty("ContestGroupName", league.name);
                leagues.add(item);
            }
        }
        hunt.add("SelectedLeaguesList", leagues);
        JsonArray bookmakers = new JsonArray();
        Set<Integer> bookmakerIds = ids(req, "bookmakerid");
        for (DataSet.Bookmaker bookmaker : data.bookmakers) {
            if (bookmakerIds.contains(bookmaker.id())) {
                JsonObject item = new JsonObject();
                item.addProperty("BookmakerId", String.valueOf(bookmaker.id()));
                item.addProperty("BookmakerName", bookmaker.name());
                item.addProperty("BookmakerLogo", bookmaker.logo());
                bookmakers.add(item);
            }
        }
        hunt.add("SelectedBookmaker", bookmakers);
        if (!inPlay) {
            hunt.addProperty("Interval", req.str("interval", "1"));
            hunt.addProperty("FromDate", req.str("fromdate", ""));
            hunt.addProperty("ToDate", req.str("todate", ""));
        }
        JsonObject device = deviceSettings.computeIfAbsent(token, t -> new JsonObject());
        device.add(inPlay ? "InPlayBetHuntSetting" : "BetHuntSetting", hunt);
        return ok(true, hunt.deepCopy(), null);
    }

    /** The choice with the id, as {Id, Value}; the first choice when the id is none of them. */
    private static JsonObject choice(String[][] choices, String id) {
        String[] chosen = choices[0];
        for (String[] option : choices) {
            if (option[0].equals(id)) {
                chosen = option;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("Id", chosen[0]);
        item.addProperty("Value", chosen[1]);
        return item;
    }

    /**
     * The basket: the body is a JSON array of selections {matchId, marketId, betName,
     * countryName, countryCode}; each is priced by every bookmaker of the user's country that
     * offers it, one row per selection and bookmaker, each bookmaker's rows together.
     */
    private Reply basket(Req req) {
        JsonArray selections = req.body != null && req.body.isJsonArray() ? req.body.getAsJsonArray() : new JsonArray();
        DataSet.GeoCountry geo = null;
        Map<DataSet.Bookmaker, List<Row>> byBookmaker = new LinkedHashMap<>();
        Instant now = data.now();
        for (JsonElement element : selections) {
            JsonObject selection = element.getAsJsonObject();
            if (geo == null) {
                geo = data.geo(selection.get("countryCode").getAsString(), selection.get("countryName").getAsString());
                data.sortedBookmakers(geo).forEach(b -> byBookmaker.put(b, new ArrayList<>()));
            }
            Req one = new Req("POST", req.path, req.headers, Map.of(), selection, req.remoteIp);
            Match match = match(one);
            int marketId = selection.get("marketId").getAsInt();
            DataSet.Market market = match == null ? null
                    : data.marketsOf(match.sport().id).stream().filter(m -> m.id() == marketId).findFirst().orElse(null);
            if (market == null) {
                continue;
            }
            double p = match.probability(market, match.preMatch());
            for (Map.Entry<DataSet.Bookmaker, List<Row>> entry : byBookmaker.entrySet()) {
                Tip tip = priced(match, market, p, entry.getKey(), 0);
                if (tip != null) {
                    entry.getValue().add(new Row(match, tipRow(match, tip, match.stateAt(now)), tip));
                }
            }
        }
        JsonArray result = new JsonArray();
        byBookmaker.forEach((bookmaker, legs) -> {
            if (!legs.isEmpty()) {
                withSlipLink(legs, bookmaker).forEach(result::add);
            }
        });
        return ok(true, result, null);
    }
    //endregion

    //region value bets, sure bets and bonus offers

    /**
     * Each match's tip of the day with its expected return, ReturnValue = 100 x probability x
     * best odd, highest first, paged.
     */
    private Reply valueBets(Req req) {
        int sportId = req.integer("sportId", 1);
        LocalDate day = dateField(req, "date");
        if (day == null) {
            return invalidDate(req, "date");
        }
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        List<Row> rows = new ArrayList<>();
        for (Match match : data.matchesOn(day, sportId)) {
            Tip tip = tip(match, geo, req.decimal("minOdd", 0));
            if (tip != null) {
                JsonObject row = tipRow(match, tip, match.stateAt(now));
                row.addProperty("ReturnValue", Math.round(100 * tip.probability() * tip.odd()));
                row.addProperty("Percentage", percent(tip.probability()));
                rows.add(new Row(match, row, tip));
            }
        }
        rows.sort(Comparator.comparingDouble((Row r) -> -r.tip().probability() * r.tip().odd()));
        return ok(true, page(rows, Math.max(0, req.integer("pageNo", 0))), null);
    }

    /**
     * Matches not yet finished whose best home, draw and away odds, each perhaps at another
     * bookmaker of the country, sum to less than 1 in implied probability: staking in proportion
     * returns the same whatever the result. ProfitPercentage = (1 / sum - 1) x 100.
     */
    private Reply sureBets(Req req) {
        int sportId = req.integer("sportId", 1);
        LocalDate day = dateField(req, "date");
        if (day == null) {
            return invalidDate(req, "date");
        }
        DataSet.GeoCountry geo = geo(req);
        Instant now = data.now();
        String[][] sides = {{"HOME", "One", "Home"}, {"DRAW", "X", "Draw"}, {"AWAY", "Two", "Away"}};
        JsonArray result = new JsonArray();
        for (Match match : data.matchesOn(day, sportId)) {
            Match.State state = match.stateAt(now);
            if (state.stage() == Match.Stage.FINISHED) {
                continue;
            }
            JsonObject row = matchJson(match, state, false);
            addNoBet(row);
            double implied = 0;
            for (String[] side : sides) {
                Tip offer = data.marketsOf(sportId).stream().filter(m -> m.kind().equals(side[0])).findFirst()
                        .map(m -> offer(match, m, geo, req.decimal("minOdd", 0))).orElse(null);
                if (offer == null) {
                    implied = Double.MAX_VALUE;
                    break;
                }
                implied += 1 / offer.odd();
                String odd = String.format(Locale.ROOT, "%.2f", offer.odd());
                row.addProperty(side[1], odd);
                row.addProperty("NonUk" + side[1], odd);
                row.addProperty(side[2] + "BookmakerId", String.valueOf(offer.bookmaker().id()));
                row.addProperty(side[2] + "Bookmaker", offer.bookmaker().name());
                row.addProperty(side[2] + "BookmakerLink", offer.bookmaker().link() + "bet?selection=" + match.betSlipId(offer.market(), offer.bookmaker()));
            }
            if (implied < 1) {
                row.addProperty("ProfitPercentage", String.format(Locale.ROOT, "%.2f", (1 / implied - 1) * 100));
                result.add(row);
            }
        }
        return ok(true, result, null);
    }

    /** The welcome offer of each bookmaker of the user's country, in the country's order. */
    private Reply freeBets(Req req) {
        DataSet.GeoCountry geo = geo(req);
        JsonArray result = new JsonArray();
        for (DataSet.Bookmaker bookmaker : data.sortedBookmakers(geo)) {
            for (JsonObject offer : data.freeBets) {
                if (offer.get("bookmakerId").getAsInt() != bookmaker.id()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("BookmakerId", String.valueOf(bookmaker.id()));
                item.addProperty("BookmakerName", bookmaker.name());
                item.addProperty("BookmakerLogo", bookmaker.logo());
                item.addProperty("Description", offer.get("headline").getAsString());
                item.addProperty("Bonus", offer.get("amount").getAsString());
                item.addProperty("Terms", offer.get("terms").getAsString());
                item.addProperty("TrackingCode", bookmaker.link() + offer.get("path").getAsString());
                item.addProperty("BonusOffersAndFreeBets", "<p>" + offer.get("headline").getAsString() + ".</p><p>" + offer.get("terms").getAsString() + "</p>");
                item.addProperty("OddsAndMarkets", "<p>Pays out " + String.format(Locale.ROOT, "%.1f", 100 * (1 - bookmaker.margin()))
                        + "% of stakes on average.</p>");
                item.addProperty("InPlayAndMobileBetting", "<p>" + (bookmaker.inPlay() ? "Takes bets in play." : "Takes bets before kick-off only.") + "</p>");
                result.add(item);
            }
        }
        return ok(true, result, null);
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

    /** The user's country as the request names it. */
    private DataSet.GeoCountry geo(Req req) {
        return data.geo(req.str("countryCode", ""), req.str("countryName", ""));
    }

    private static Reply invalidDate(Req req, String key) {
        return ok(false, JsonNull.INSTANCE, "Invalid date " + req.str(key, ""));
    }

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
