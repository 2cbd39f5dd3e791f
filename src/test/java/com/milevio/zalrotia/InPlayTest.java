/*
 * Drives the home screen into the In Play tab, the In-Play Value Hunter and the Streaks screens
 * with Robolectric, and checks what those screens list against the live bets and matches the
 * server hands out. Each test reads a screen as rows of texts through AppDriver. The three private
 * helpers pull values out of such rows: odd takes the first two-decimal text, number takes a
 * regex's first group, and assertFalling checks that a key never rises from one row to the next.
 * Tests that compare with server.inPlay call server.stopClock before the app is opened.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.InPlayValueHunterFragment;
import com.milevio.zalrotia.fragments.LiveMarketFragment;
import com.milevio.zalrotia.fragments.LiveOddsFragment;
import com.milevio.zalrotia.fragments.LiveProbabilityFragment;
import com.milevio.zalrotia.fragments.LiveTimeFragment;
import com.milevio.zalrotia.fragments.MarketsGroupFragment;
import com.milevio.zalrotia.fragments.MarketsGroupItemFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.fragments.StreaksFragment;
import com.milevio.zalrotia.fragments.WonFragment;
import com.milevio.zalrotia.models.MatchObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The In Play tab's pages and market picker, the in-play value hunter and the streaks. */
@RunWith(RobolectricTestRunner.class)
public class InPlayTest extends ServerTest {
    /**
     * Must match the whole text: digits, a point and exactly two decimals, such as 2.35. Texts
     * like 12.5 or 1.234 don't match, because matches() needs the full string.
     */
    private static final Pattern ODD = Pattern.compile("\\d+\\.\\d\\d");

    /** The first number of the form 1.23 in the row: its odd. */
    private static double odd(List<String> row) {
        // A row with no such text throws from orElseThrow, so the test fails there. For example,
        // ["Arsenal", "72%", "1.85"] gives 1.85.
        return Double.parseDouble(row.stream().filter(t -> ODD.matcher(t).matches()).findFirst().orElseThrow());
    }

    /**
     * Passes when each key is at least the next one, so equal neighbours are allowed, and a list
     * of zero or one row passes with nothing checked. Keys 80, 80, 65 pass; 65, 80 fails with a
     * message naming both rows.
     */
    private static <T extends Comparable<T>> void assertFalling(List<List<String>> rows, Function<List<String>, T> key) {
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1) + " before " + rows.get(i), key.apply(rows.get(i - 1)).compareTo(key.apply(rows.get(i))) >= 0);
        }
    }

    /**
     * Returns capture group 1, parsed as an int, from the first text that matches the whole
     * pattern. The pattern therefore needs one group of digits. For "(\\d+)%" and a row holding
     * "72%" the result is 72; a row with no matching text fails with the pattern and the row in
     * the message.
     */
    private static int number(List<String> row, String pattern) {
        for (String text : row) {
            Matcher matcher = Pattern.compile(pattern).matcher(text);
            if (matcher.matches()) {
                return Integer.parseInt(matcher.group(1));
            }
        }
        throw new AssertionError("no " + pattern + " in " + row);
    }

    @Test
    public void inPlayPagesShowTheBestOddOfEachLiveBetInTheirOrder() {
        server.stopClock();
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "In Play");

        List<List<String>> byProbability = AppDriver.screenRows(home, LiveProbabilityFragment.class);
        // Sport id 1 is the football list, the same id the other tests pass to server.matches for
        // football.
        List<JsonObject> inPlay = server.inPlay(1);
        for (List<String> row : byProbability) {
            // A row is tied to a live bet when both the home team and the market name are among
            // its texts; a row that fits no bet fails the test.
            JsonObject bet = inPlay.stream().filter(e -> row.contains(e.get("HomeTeam").getAsString()) && row.contains(e.get("MarketName").getAsString()))
                    .findFirst().orElseThrow(() -> new AssertionError(row + " is no live bet"));
            // The expected odd is the highest over every entry for the same match and market,
            // leaving out bookmakers the server lists as disabled. For example, 1.80, 1.95 and a
            // disabled 2.10 give 1.95.
            double best = inPlay.stream().filter(e -> e.get("MatchId").equals(bet.get("MatchId")) && e.get("MarketId").equals(bet.get("MarketId"))
                            && !server.disabledBookmakers().contains(e.get("BookmakerId").getAsInt()))
                    .mapToDouble(e -> e.get("Odd").getAsDouble()).max().orElseThrow();
            // The small tolerance absorbs the rounding of the shown two-decimal text against the
            // server's double.
            assertEquals(row.toString(), best, odd(row), 0.001);
        }
        // The Probability page falls by its percentage, e.g. 82% above 75%.
        assertFalling(byProbability, row -> number(row, "(\\d+)%"));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Time");
        // On the Time page a half-time row counts as minute 45; other rows take their minute from
        // a text like 67'. So 67', HT, 30' counts as falling.
        assertFalling(AppDriver.screenRows(home, LiveTimeFragment.class), row -> row.contains("HT") ? 45 : number(row, "(\\d+)'"));
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Odds");
        assertFalling(AppDriver.screenRows(home, LiveOddsFragment.class), InPlayTest::odd);

        // Taps the first Odds row by its fourth text (index 3); the details screen opening shows
        // that the row leads to its match.
        AppDriver.tapRow(AppDriver.screenList(home, LiveOddsFragment.class), AppDriver.screenRows(home, LiveOddsFragment.class).get(0).get(3));
        AppDriver.waitFor("the match details", () -> AppDriver.fragment(home, MatchDetailsViewPagerFragment.class) != null);
    }

    @Test
    public void theMarketPickerNarrowsTheMarketPageAndMinimumOddsDropCheaperBets() {
        server.stopClock();
        // The minimum is the lowest best odd of a live bet at 1.05 or more: that bet stays, from
        // the server's list and after the hub pushes it, while cheaper bets go.
        JsonObject bet = server.inPlay(1).stream()
                .filter(e -> e.get("MarketId").getAsInt() != 0 && !server.disabledBookmakers().contains(e.get("BookmakerId").getAsInt()))
                .collect(Collectors.toMap(e -> e.get("MatchId") + "-" + e.get("MarketId") + "-" + e.get("BetName"), e -> e,
                        (a, b) -> a.get("Odd").getAsDouble() >= b.get("Odd").getAsDouble() ? a : b))
                .values().stream().filter(e -> e.get("Odd").getAsDouble() >= 1.05)
                .min(Comparator.comparingDouble(e -> e.get("Odd").getAsDouble())).orElseThrow();
        // The stream above keys bets by match, market and bet name, leaving out MarketId 0 entries
        // and disabled bookmakers, and keeps each key's highest odd. The smallest of those bests
        // at 1.05 or more is the minimum. With bests 1.02, 1.10 and 1.40 the minimum is 1.10.
        double minimum = bet.get("Odd").getAsDouble();
        // Saved before AppDriver.home, so the preference is already in place when the home screen
        // first loads.
        SharedPrefHandler.saveMinOdds(bet.get("Odd").getAsString());
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "In Play");
        // Exact double equality works because both sides parse the same value; for example, a
        // shown "1.10" equals a server odd of 1.1.
        Predicate<List<String>> betShown = row -> row.contains(bet.get("HomeTeam").getAsString())
                && row.contains(bet.get("MarketName").getAsString()) && odd(row) == minimum;
        List<List<String>> rows = AppDriver.screenRows(home, LiveProbabilityFragment.class);
        // Every row must sit at or above the minimum, and the chosen bet must be among the rows.
        assertTrue(rows.stream().allMatch(row -> odd(row) >= minimum) && rows.stream().anyMatch(betShown));

        // The set compares by identity. The wait below therefore passes only once every list
        // element is a new object, even if the new ones are equal to the old by equals.
        Set<MatchObject> before = Collections.newSetFromMap(new IdentityHashMap<>());
        before.addAll(home.getInPlayMatchesList());
        server.pushInPlay();
        AppDriver.waitFor("the hub's list", () -> !home.getInPlayMatchesList().isEmpty() && home.getInPlayMatchesList().stream().noneMatch(before::contains));
        // Runs the main looper's queued tasks so the pushed list has reached the Probability page
        // before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.screenRows(home, LiveProbabilityFragment.class).stream().anyMatch(betShown));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Market");
        // The group tapped is the first text of the group page's second row; the market tapped is
        // the first text of the group item page's first row.
        String group = AppDriver.screenRows(home, MarketsGroupFragment.class).get(1).get(0);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), group);
        String market = AppDriver.screenRows(home, MarketsGroupItemFragment.class).get(0).get(0);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), market);

        // Once the market is picked, every row of the Market page must hold that market's name.
        AppDriver.waitFor("only " + market, () -> AppDriver.screenRows(home, LiveMarketFragment.class).stream().allMatch(row -> row.contains(market)));
    }

    @Test
    public void theWonPageListsBetsTheScoreHasWonAndIsFootballOnly() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "In Play");
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Won");

        for (List<String> row : AppDriver.screenRows(home, WonFragment.class)) {
            // Sums every all-digit text in the row, taken as the two scores; 2 and 1 give 3.
            int goals = row.stream().filter(t -> t.matches("\\d+")).mapToInt(Integer::parseInt).sum();
            if (row.contains("Both Teams To Score")) {
                // A Both Teams To Score row passes only when no text is exactly "0", so each side
                // has scored.
                assertFalse(row.toString(), row.contains("0"));
            } else {
                // Any other row must be an Over N.5 Goals market with N below the goal sum: with
                // Over 2.5 Goals, 3 goals pass and 2 fail. A row with neither market fails inside
                // number.
                assertTrue(row.toString(), goals > number(row, "Over (\\d+)\\.5 Goals"));
            }
        }

        AppDriver.tap(home.findViewById(R.id.sportsRecycleView), "Basketball");
        // With Basketball picked, the Won filter button must no longer be visible.
        AppDriver.waitFor("the Won button hidden", () -> home.findViewById(R.id.btn_wonFilter).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theValueHunterSortsByValueOrHighestOdd() {
        server.stopClock();
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "In-Play Value Hunter");

        List<List<String>> byValue = AppDriver.screenRows(home, InPlayValueHunterFragment.class);
        // One row per live match that still has an offer with a pre-match odd.
        Set<String> live = server.inPlay(1).stream().filter(e -> e.get("MarketId").getAsInt() == 0).map(e -> e.get("HomeTeam").getAsString()).collect(Collectors.toSet());
        assertFalse(byValue.isEmpty());
        // Each row is mapped to the first of its texts that is a live home team. The distinct
        // count equals the row count, so no match appears twice; a row holding no live home team
        // fails in orElseThrow.
        assertEquals(byValue.size(), byValue.stream().map(row -> row.stream().filter(live::contains).findFirst().orElseThrow()).distinct().count());
        // The value text, such as "12 %" or "-3 %", may be negative, and the list falls by it.
        assertFalling(byValue, row -> number(row, "(-?\\d+) %"));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Highest odds");
        // The order is checked as a wait condition that reads the rows afresh each time, rather
        // than once right after the tap; equal neighbouring odds pass.
        AppDriver.waitFor("the sort by highest odd", () -> {
            List<List<String>> rows = AppDriver.screenRows(home, InPlayValueHunterFragment.class);
            for (int i = 1; i < rows.size(); i++) {
                if (odd(rows.get(i - 1)) < odd(rows.get(i))) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void streaksListTeamsOnARunLongestFirst() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Streaks");

        List<List<String>> wins = AppDriver.screenRows(home, StreaksFragment.class);
        // Every winning-streak row must show a run of 3 or more, and the longest run comes first.
        assertTrue(wins.stream().allMatch(row -> number(row, "Win Streak (\\d+)") >= 3));
        assertFalling(wins, row -> number(row, "Win Streak (\\d+)"));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Losing streaks");
        // Waits until every row reads Loss Streak, so the winning rows are gone before the order
        // is checked; note that an empty list also satisfies allMatch.
        AppDriver.waitFor("losing streaks", () -> AppDriver.screenRows(home, StreaksFragment.class).stream().allMatch(row -> row.stream().anyMatch(t -> t.startsWith("Loss Streak"))));
        assertFalling(AppDriver.screenRows(home, StreaksFragment.class), row -> number(row, "Loss Streak (\\d+)"));
    }
}
