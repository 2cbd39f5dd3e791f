// Part of the server replacement that stands in for the app's API hosts and live hub: the data set.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SplittableRandom;

/**
 * Loads the JSON files under /stubserver/ from the class path and generates the matches of any
 * day from them: fixtures are a double round robin on the calendar, kick-off times come from the
 * sport's slots (today: from its offsets around the moment the day was first asked for), and
 * results come from a random generator seeded with the data set's seed and the match, so every
 * run gives the same matches for the same date.
 */
final class DataSet {

    record Phase(double from, double to, double clockFrom, double clockTo, int statusId, String status) {
    }

    record Country(int id, String name) {
    }

    record Team(int id, String name, double rating) {
    }

    record Market(int id, Set<Integer> sports, String group, String name, String bet, String kind, double line, int sortOrder) {

        boolean wins(int home, int away) {
            return switch (kind) {
                case "HOME" -> home > away;
                case "AWAY" -> away > home;
                case "DRAW" -> home == away;
                case "HOME_OR_DRAW" -> home >= away;
                case "AWAY_OR_DRAW" -> away >= home;
                case "OVER" -> home + away > line;
                case "UNDER" -> home + away < line;
                case "BTTS_YES" -> home > 0 && away > 0;
                case "BTTS_NO" -> home == 0 || away == 0;
                default -> false;
            };
        }
    }

    record Bookmaker(int id, String name, String link, double margin, boolean inPlay, Set<Integer> sports) {

        String logo() {
            return "https://api.oddsfeed.example/images/bookmakers/png-logos/250x113/" + id + ".png";
        }
    }

    /** A user's country as the geo targeting knows it; id 0 when the country is not listed. */
    record GeoCountry(int id, String name, String iso2, String iso3, List<Integer> order, Set<Integer> disabled) {
    }

    static final class Sport {
        final int id;
        final String name;
        final String scoring;
        final double length;
        final boolean showMinute;
        final List<Phase> phases = new ArrayList<>();
        final List<LocalTime> slots = new ArrayList<>();
        final List<Integer> todayOffsets = new ArrayList<>();
        private final JsonObject json;

        Sport(JsonObject json) {
            this.json = json;
            id = json.get("id").getAsInt();
            name = json.get("name").getAsString();
            scoring = json.get("scoring").getAsString();
            length = json.get("length").getAsDouble();
            showMinute = json.get("showMinute").getAsBoolean();
            for (JsonElement element : json.getAsJsonArray("phases")) {
                JsonArray p = element.getAsJsonArray();
                phases.add(new Phase(p.get(0).getAsDouble(), p.get(1).getAsDouble(), p.get(2).getAsDouble(),
                        p.get(3).getAsDouble(), p.get(4).getAsInt(), p.get(5).getAsString()));
            }
            for (JsonElement element : json.getAsJsonArray("slots")) {
                slots.add(LocalTime.parse(element.getAsString()));
            }
            for (JsonElement element : json.getAsJsonArray("todayOffsets")) {
                todayOffsets.add(element.getAsInt());
            }
        }

        double param(String key, double fallback) {
            return json.has(key) ? json.get(key).getAsDouble() : fallback;
        }
    }

    static final class League {
        final int id;
        final int index;
        final Sport sport;
        final Country country;
        final String name;
        final int perDay;
        final boolean table;
        final List<Team> teams = new ArrayList<>();

        League(int index, JsonObject json, Sport sport, Country country, long seed) {
            this.index = index;
            this.sport = sport;
            this.country = country;
            id = json.get("id").getAsInt();
            name = json.get("name").getAsString();
            perDay = json.get("perDay").getAsInt();
            table = json.get("table").getAsBoolean();
            JsonArray names = json.getAsJsonArray("teams");
            JsonArray suffixes = json.has("suffixes") ? json.getAsJsonArray("suffixes") : new JsonArray();
            for (int i = 0; i < names.size(); i++) {
                int teamId = id * 100 + i + 1;
                String teamName = names.get(i).getAsString();
                if (i < suffixes.size()) {
                    teamName = teamName + " " + suffixes.get(i).getAsString();
                }
                double rating = new SplittableRandom(mix(seed, teamId)).nextGaussian() * sport.param("ratingSd", 0.3);
                teams.add(new Team(teamId, teamName, rating));
            }
        }
    }

    final long seed;
    final JsonObject settings;
    final List<Sport> sports = new ArrayList<>();
    final Map<Integer, Country> countries = new HashMap<>();
    final List<League> leagues = new ArrayList<>();
    final List<Market> markets = new ArrayList<>();
    final List<Bookmaker> bookmakers = new ArrayList<>();
    final List<GeoCountry> geoCountries = new ArrayList<>();
    final List<JsonObject> promotions = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    final List<JsonObject> freeBets = new ArrayList<>();
    final JsonArray conversionChart;
    final ZoneId zone;

    private final Clock clock;
    private Duration shift = Duration.ZERO;
    private Instant stoppedAt;
    private LocalDate anchorDay;
    private Instant anchor;
    private final Map<LocalDate, List<Match>> cache = new HashMap<>();

    DataSet(Clock clock, ZoneId zone) {
        this.clock = clock;
        this.zone = zone;
        settings = read("settings");
        seed = settings.get("seed").getAsLong();
        for (JsonElement element : read("sports").getAsJsonArray("sports")) {
            sports.add(new Sport(element.getAsJsonObject()));
        }
        for (JsonElement element : read("countries").getAsJsonArray("countries")) {
            JsonObject c = element.getAsJsonObject();
            countries.put(c.get("id").getAsInt(), new Country(c.get("id").getAsInt(), c.get("name").getAsString()));
        }
        JsonArray leagueArray = read("leagues").getAsJsonArray("leagues");
        for (int i = 0; i < leagueArray.size(); i++) {
            JsonObject l = leagueArray.get(i).getAsJsonObject();
            leagues.add(new League(i, l, sport(l.get("sportId").getAsInt()), countries.get(l.get("countryId").getAsInt()), seed));
        }
        JsonArray marketArray = read("markets").getAsJsonArray("markets");
        for (int i = 0; i < marketArray.size(); i++) {
            JsonObject m = marketArray.get(i).getAsJsonObject();
            markets.add(new Market(m.get("id").getAsInt(), intSet(m.getAsJsonArray("sports")), m.get("group").getAsString(),
                    m.get("name").getAsString(), m.get("bet").getAsString(), m.get("kind").getAsString(),
                    m.has("line") ? m.get("line").getAsDouble() : 0, i + 1));
        }
        JsonObject bookmakerFile = read("bookmakers");
        for (JsonElement element : bookmakerFile.getAsJsonArray("bookmakers")) {
            JsonObject b = element.getAsJsonObject();
            bookmakers.add(new Bookmaker(b.get("id").getAsInt(), b.get("name").getAsString(), b.get("link").getAsString(),
                    b.get("margin").getAsDouble(), b.get("inPlay").getAsBoolean(), intSet(b.getAsJsonArray("sports"))));
        }
        for (JsonElement element : bookmakerFile.getAsJsonArray("countries")) {
            JsonObject c = element.getAsJsonObject();
            geoCountries.add(new GeoCountry(c.get("id").getAsInt(), c.get("name").getAsString(), c.get("iso2").getAsString(),
                    c.get("iso3").getAsString(), new ArrayList<>(intSet(c.getAsJsonArray("order"))), intSet(c.getAsJsonArray("disabled"))));
        }
        for (JsonElement element : read("promotions").getAsJsonArray("promotions")) {
            promotions.add(element.getAsJsonObject());
        }
        for (JsonElement element : read("news").getAsJsonArray("news")) {
            news.add(element.getAsJsonObject());
        }
        for (JsonElement element : read("freebets").getAsJsonArray("offers")) {
            freeBets.add(element.getAsJsonObject());
        }
        conversionChart = buildConversionChart(read("conversion").getAsJsonArray("fractions"));
    }

    //region clock and days

    synchronized Instant now() {
        return (stoppedAt != null ? stoppedAt : clock.instant()).plus(shift);
    }

    /** Holds the data set's time where it is; advance still moves it on. */
    synchronized void stopClock() {
        stoppedAt = clock.instant();
    }

    /** Moves the data set's time on: matches in play go on, others start or finish. */
    synchronized void advance(Duration duration) {
        shift = shift.plus(duration);
    }

    LocalDate today() {
        return LocalDate.ofInstant(now(), zone);
    }

    /** All matches of a day, in fixture order. */
    synchronized List<Match> matchesOn(LocalDate day) {
        LocalDate today = LocalDate.ofInstant(clock.instant(), zone);
        if (!today.equals(anchorDay)) {
            // A new day (or a new clock): today's kick-offs are placed around this moment.
            anchorDay = today;
            Instant instant = clock.instant().truncatedTo(ChronoUnit.MINUTES);
            anchor = instant.minus(instant.atZone(zone).getMinute() % 5, ChronoUnit.MINUTES);
            cache.clear();
        }
        return cache.computeIfAbsent(day, d -> generate(d, d.equals(today)));
    }

    List<Match> matchesOn(LocalDate day, int sportId) {
        List<Match> result = new ArrayList<>();
        for (Match match : matchesOn(day)) {
            if (match.league.sport.id == sportId) {
                result.add(match);
            }
        }
        return result;
    }

    private List<Match> generate(LocalDate day, boolean isToday) {
        List<Match> result = new ArrayList<>();
        long epochDay = day.toEpochDay();
        for (League league : leagues) {
            List<int[]> pairs = roundRobin(league.teams.size(), (int) Math.floorMod(epochDay, 2L * (league.teams.size() - 1)));
            for (int k = 0; k < Math.min(league.perDay, pairs.size()); k++) {
                int[] pair = pairs.get(k);
                // Ids lie 1000 apart, as a real feed's do: the app's list rows take matchId +
                // position as their stable id, which neighbouring ids would make collide.
                int matchId = (int) Math.floorMod(epochDay, 10000L) * 100000 + (league.index * 5 + k) * 1000;
                LocalTime slot = league.sport.slots.get((k + league.index) % league.sport.slots.size());
                Instant kickoff = day.atTime(slot).atZone(zone).toInstant();
                result.add(new Match(matchId, league, league.teams.get(pair[0]), league.teams.get(pair[1]), kickoff, mix(seed, matchId)));
            }
        }
        if (isToday) {
            placeTodaysKickoffs(day, result);
        }
        return result;
    }

    /**
     * Spreads today's matches of each sport over the sport's offsets around the anchor, in an
     * order shuffled per sport, so that at most hours some are finished, some in play and some to
     * come. Offsets after the anchor are scaled down when they would pass the end of the day;
     * kick-offs before the start of the day are moved to its start (so just after midnight the
     * "finished" ones are still in play). Matches beyond the offsets keep their slot.
     */
    private void placeTodaysKickoffs(LocalDate day, List<Match> matches) {
        Instant dayStart = day.atStartOfDay(zone).toInstant();
        Instant dayLast = day.plusDays(1).atStartOfDay(zone).toInstant().minus(5, ChronoUnit.MINUTES);
        long minutesLeft = Math.max(0, ChronoUnit.MINUTES.between(anchor, dayLast));
        for (Sport sport : sports) {
            List<Match> ofSport = new ArrayList<>();
            for (Match match : matches) {
                if (match.league.sport == sport) {
                    ofSport.add(match);
                }
            }
            Collections.shuffle(ofSport, new Random(mix(seed, day.toEpochDay() * 1000 + sport.id)));
            int latest = Collections.max(sport.todayOffsets);
            double scale = latest > minutesLeft ? (double) minutesLeft / latest : 1;
            for (int i = 0; i < ofSport.size() && i < sport.todayOffsets.size(); i++) {
                int offset = sport.todayOffsets.get(i);
                long minutes = offset > 0 ? Math.max(1, Math.round(offset * scale)) : offset;
                Instant kickoff = anchor.plus(minutes, ChronoUnit.MINUTES);
                if (kickoff.isBefore(dayStart)) {
                    kickoff = dayStart;
                } else if (kickoff.isAfter(dayLast)) {
                    kickoff = dayLast;
                }
                ofSport.get(i).kickoff = kickoff;
            }
        }
    }

    /** The pairs (home, away team index) of one round of a double round robin (circle method). */
    static List<int[]> roundRobin(int teams, int round) {
        int half = teams - 1;
        boolean second = round >= half;
        int r = round % half;
        List<int[]> pairs = new ArrayList<>();
        for (int i = 0; i < teams / 2; i++) {
            int a = i == 0 ? teams - 1 : (r + i) % half;
            int b = (r + half - i) % half;
            boolean swap = (i == 0 ? r % 2 == 1 : i % 2 == 1) != second;
            pairs.add(swap ? new int[]{b, a} : new int[]{a, b});
        }
        return pairs;
    }
    //endregion

    //region look-ups

    Sport sport(int id) {
        for (Sport sport : sports) {
            if (sport.id == id) {
                return sport;
            }
        }
        return null;
    }

    List<Market> marketsOf(int sportId) {
        List<Market> result = new ArrayList<>();
        for (Market market : markets) {
            if (market.sports.contains(sportId)) {
                result.add(market);
            }
        }
        return result;
    }

    List<Bookmaker> bookmakersOf(int sportId) {
        List<Bookmaker> result = new ArrayList<>();
        for (Bookmaker bookmaker : bookmakers) {
            if (bookmaker.sports.contains(sportId)) {
                result.add(bookmaker);
            }
        }
        return result;
    }

    /**
     * The geo-targeting entry for a country given by 2- or 3-letter code or by name; an unlisted
     * country gets id 0, no order of its own and nothing disabled.
     */
    GeoCountry geo(String code, String name) {
        String c = code == null ? "" : code.trim();
        String n = name == null ? "" : name.trim();
        for (GeoCountry geo : geoCountries) {
            if ((!c.isEmpty() && (c.equalsIgnoreCase(geo.iso3) || c.equalsIgnoreCase(geo.iso2)))
                    || (c.isEmpty() && !n.isEmpty() && n.equalsIgnoreCase(geo.name))) {
                return geo;
            }
        }
        return new GeoCountry(0, n, c.length() == 2 ? c.toUpperCase(Locale.ROOT) : "", c.length() == 3 ? c.toUpperCase(Locale.ROOT) : "",
                List.of(), Set.of());
    }

    /** Bookmakers not disabled in the country, the country's order first, then the file order. */
    List<Bookmaker> sortedBookmakers(GeoCountry geo) {
        List<Bookmaker> result = new ArrayList<>();
        for (int id : geo.order) {
            Bookmaker bookmaker = bookmaker(id);
            if (bookmaker != null && !geo.disabled.contains(id)) {
                result.add(bookmaker);
            }
        }
        for (Bookmaker bookmaker : bookmakers) {
            if (!result.contains(bookmaker) && !geo.disabled.contains(bookmaker.id)) {
                result.add(bookmaker);
            }
        }
        return result;
    }

    Bookmaker bookmaker(int id) {
        for (Bookmaker bookmaker : bookmakers) {
            if (bookmaker.id == id) {
                return bookmaker;
            }
        }
        return null;
    }
    //endregion

    //region helpers

    /**
     * One row per fractional odd, sorted by its decimal value; each row covers the decimal odds
     * (two places) nearer to it than to its neighbours.
     */
    private static JsonArray buildConversionChart(JsonArray fractions) {
        List<String> sorted = new ArrayList<>();
        for (JsonElement element : fractions) {
            sorted.add(element.getAsString());
        }
        sorted.sort((a, b) -> Double.compare(decimal(a), decimal(b)));
        // Of fractions with the same two-place decimal value only the first is kept.
        List<String> distinct = new ArrayList<>();
        for (String fraction : sorted) {
            if (distinct.isEmpty() || round2(decimal(fraction)) > round2(decimal(distinct.get(distinct.size() - 1)))) {
                distinct.add(fraction);
            }
        }
        JsonArray chart = new JsonArray();
        double from = 1.0;
        for (int i = 0; i < distinct.size(); i++) {
            double eu = round2(decimal(distinct.get(i)));
            double to = i + 1 < distinct.size() ? Math.floor((eu + round2(decimal(distinct.get(i + 1)))) / 2 * 100 + 1e-9) / 100 : 1001.0;
            JsonObject row = new JsonObject();
            row.addProperty("Id", i + 1);
            row.addProperty("FromValue", round2(from));
            row.addProperty("ToValue", round2(to));
            row.addProperty("UKOdd", distinct.get(i));
            row.addProperty("EUOdd", eu);
            chart.add(row);
            from = to + 0.01;
        }
        return chart;
    }

    private static double decimal(String fraction) {
        String[] parts = fraction.split("/");
        return 1 + Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static long mix(long a, long b) {
        long z = a * 0x9E3779B97F4A7C15L + b;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private static Set<Integer> intSet(JsonArray array) {
        Set<Integer> set = new LinkedHashSet<>();
        for (JsonElement element : array) {
            set.add(element.getAsInt());
        }
        return set;
    }

    static JsonObject read(String name) {
        String path = "/stubserver/" + name + ".json";
        try (InputStream in = DataSet.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Data set file " + path + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
    //endregion
}
