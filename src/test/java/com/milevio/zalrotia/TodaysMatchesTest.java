/*
 * Robolectric tests exercise Home's list of today's matches, chiefly for football (sport 1),
 * against the stub server. They cover the first page of 20 rows grouped by league, the next page,
 * the upcoming and finished filters, a refresh after the server clock moves, a pinned league, live
 * hub updates and the In Play count, the sort by time, switching sport and choosing another date.
 * shownMatches, shows and ids map drawn rows back to the server's MatchInfo records by team names,
 * so that the tests can compare what is drawn with what the server holds. shownGrid finds the
 * calendar grid that is currently visible.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milevio.zalrotia.common.SharedPrefHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer.MatchInfo;

/** Home tab 0: today's matches for the chosen sport and date, their filters, sort, pages and live values. */
@RunWith(RobolectricTestRunner.class)
public class TodaysMatchesTest extends ServerTest {

    /** The match each row shows, found by its home team. */
    private static List<MatchInfo> shownMatches(HomeActivity home, List<MatchInfo> candidates) {
        // Each row is matched to the first candidate whose home and away names are both among its
        // texts. A row that fits no candidate fails with both lists in the message, and the result
        // keeps row order.
        List<MatchInfo> shown = new ArrayList<>();
        for (List<String> row : AppDriver.rowTexts(AppDriver.matchList(home))) {
            MatchInfo match = candidates.stream().filter(m -> shows(row, m)).findFirst().orElse(null);
            assertNotNull("row " + row + " is none of " + candidates, match);
            shown.add(match);
        }
        return shown;
    }

    private static boolean shows(List<String> row, MatchInfo match) {
        // List.contains uses exact text equality, so a name must be a whole text of the row and
        // not part of one.
        return row.contains(match.home()) && row.contains(match.away());
    }

    /** The ids of the matches, of one stage or (null) all. */
    private static Set<Integer> ids(List<MatchInfo> matches, String stage) {
        // A null stage keeps every match. The result is a set, so order and duplicate ids are lost
        // and comparisons ignore row order.
        return matches.stream().filter(m -> stage == null || m.stage().equals(stage)).map(MatchInfo::id).collect(Collectors.toSet());
    }

    @Test
    public void listsTodaysMatchesGroupedByLeagueInPagesAndFiltersThem() {
        // Freezes the server clock so that match stages stay fixed until the explicit advance
        // below.
        server.stopClock();
        HomeActivity home = AppDriver.home();
        List<MatchInfo> football = server.matches(LocalDate.now(), 1);
        // More than 20 matches are needed for a second page to exist.
        assertTrue(football.size() > 20);

        List<List<String>> rows = AppDriver.rowTexts(AppDriver.matchList(home));
        assertEquals(20, rows.size());
        List<String> groups = new ArrayList<>();
        // A row starts a new group when its country and league differ from the previous row's, and
        // only such a row must carry the league header. A group that reappears later fails, so
        // each league forms one block; rows in groups A, A, B have headers on rows 1 and 3.
        for (List<String> row : rows) {
            MatchInfo match = football.stream().filter(m -> shows(row, m)).findFirst().orElseThrow();
            String group = match.country() + " / " + match.league();
            boolean first = groups.isEmpty() || !groups.get(groups.size() - 1).equals(group);
            assertEquals("league header on " + row, first, row.contains(match.league()) && row.contains(match.country()));
            if (first) {
                assertFalse("league " + group + " comes in one block", groups.contains(group));
                groups.add(group);
            }
        }

        RecyclerView list = AppDriver.matchList(home);
        // Scrolls past the first page so the list loads the rest, then requires the item count to
        // equal all of today's football matches and every id to be shown.
        list.scrollBy(0, 5000);
        AppDriver.waitFor("the next page", () -> list.getAdapter().getItemCount() == football.size());
        assertEquals(ids(football, null), new HashSet<>(ids(shownMatches(home, football), null)));

        // Switching to upcoming first shows 15 placeholder rows in the loader list and hides the
        // match list, and then only NOT_STARTED matches are shown.
        home.findViewById(R.id.upcoming).performClick();
        ListView loader = home.findViewById(R.id.lv_loader);
        assertTrue("placeholder rows while loading", loader.isShown());
        assertEquals(15, loader.getAdapter().getCount());
        assertFalse(list.isShown());
        assertEquals(ids(football, "NOT_STARTED"), ids(shownMatches(home, football), null));

        home.findViewById(R.id.finished).performClick();
        Set<Integer> finished = ids(football, "FINISHED");
        assertEquals(finished, ids(shownMatches(home, football), null));

        // After 150 server minutes more matches are FINISHED. A pull to refresh reloads the
        // filter's first page, which holds at most 20 rows: 27 finished give 20 rows and 12 give
        // 12.
        server.advance(Duration.ofMinutes(150));
        Set<Integer> finishedLater = ids(server.matches(LocalDate.now(), 1), "FINISHED");
        assertTrue(finishedLater.size() > finished.size());
        AppDriver.pullToRefresh(home.findViewById(R.id.swipeRefreshLayout));
        int firstPage = Math.min(20, finishedLater.size());
        AppDriver.waitFor("the refreshed list", () -> AppDriver.matchList(home).getAdapter().getItemCount() == firstPage);
        assertTrue(finishedLater.containsAll(ids(shownMatches(home, football), null)));
    }

    @Test
    public void aPinnedLeagueComesFirstUnderItsOwnHeader() {
        List<MatchInfo> football = server.matches(LocalDate.now(), 1);
        // Sorts by country, league, kick-off and id, and takes the match at index 19, the last row
        // of the first page under that order. Pinning its league must then move it from the end of
        // the page to the top.
        MatchInfo last = football.stream().sorted(Comparator.comparing(MatchInfo::country).thenComparing(MatchInfo::league)
                .thenComparing(MatchInfo::kickoff).thenComparingInt(MatchInfo::id)).toList().get(19);
        // The preference holds league ids each followed by a comma.
        SharedPrefHandler.savePinnedLeagues(last.leagueId() + ",");
        HomeActivity home = AppDriver.home();

        List<MatchInfo> shown = shownMatches(home, football);
        long pinned = football.stream().filter(m -> m.leagueId() == last.leagueId()).count();
        // All of the pinned league's matches come first, the first row carries its header, and
        // none of its matches appears after that block.
        assertTrue(shown.subList(0, (int) pinned).stream().allMatch(m -> m.leagueId() == last.leagueId()));
        assertTrue(AppDriver.rowTexts(AppDriver.matchList(home)).get(0).contains(last.league()));
        assertTrue(shown.subList((int) pinned, shown.size()).stream().noneMatch(m -> m.leagueId() == last.leagueId()));
    }

    @Test
    public void hubUpdatesShowTheNewMinuteScoreAndInPlayCount() {
        HomeActivity home = AppDriver.home();
        List<List<String>> before = AppDriver.rowTexts(AppDriver.matchList(home));

        // Moves the server clock three minutes and pushes in-play data through the hub.
        server.advance(Duration.ofMinutes(3));
        server.pushInPlay();
        List<JsonObject> inPlay = server.inPlay(1);
        // Picks a match-level entry (MarketId 0) whose status contains "Half" and whose home team
        // is already in a row, so the update has a row to change.
        JsonObject live = inPlay.stream()
                .filter(e -> e.get("MarketId").getAsInt() == 0 && e.get("MatchStatus").getAsString().contains("Half"))
                .filter(e -> before.stream().anyMatch(row -> row.contains(e.get("HomeTeam").getAsString())))
                .findFirst().orElseThrow();
        // The minute is shown with an apostrophe, for example "37'", and no row may show it for
        // that team before the update.
        String minute = live.get("CurrentMinute").getAsString() + "'";
        String team = live.get("HomeTeam").getAsString();
        assertTrue(before.stream().noneMatch(row -> row.contains(team) && row.contains(minute)));

        AppDriver.waitFor("the hub's minute for " + team, () -> AppDriver.rowTexts(AppDriver.matchList(home)).stream()
                .anyMatch(row -> row.contains(team) && row.contains(minute)
                        && row.contains(live.get("HomeScore").getAsString()) && row.contains(live.get("AwayScore").getAsString())));
        // The In Play count is the number of distinct match, market and bet-name triples among
        // entries whose MarketId is not 0. Two entries with the same triple count once.
        long bets = inPlay.stream().filter(e -> e.get("MarketId").getAsInt() != 0)
                .map(e -> e.get("MatchId").getAsString() + "-" + e.get("MarketId").getAsString() + "-" + e.get("BetName").getAsString())
                .distinct().count();
        AppDriver.waitFor("the In Play counter", () -> AppDriver.findText(home.findViewById(R.id.realtabcontent), String.valueOf(bets)) != null);
    }

    @Test
    public void sortByTimeOrdersTheMatchesByKickOff() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        // The filter button opens the sort options. Index 2 of getCompoundDrawables() is the
        // right-hand drawable, the tick on the current sort, which is League at first.
        home.findViewById(R.id.img_filterBtn).performClick();
        AppDriver.waitFor("the sort options", () -> home.findViewById(R.id.tvTime) != null);
        TextView league = home.findViewById(R.id.tvLeague);
        assertNotNull("the current sort is ticked", league.getCompoundDrawables()[2]);

        AppDriver.tap(home.findViewById(R.id.tvTime).getRootView(), "Time");

        List<MatchInfo> football = server.matches(LocalDate.now(), 1);
        // Expected order is kick-off first, then country, league and id as tie-breakers. The first
        // 20 matches must equal the shown rows in that exact order.
        List<MatchInfo> byKickOff = football.stream().sorted(Comparator.comparing(MatchInfo::kickoff)
                .thenComparing(MatchInfo::country).thenComparing(MatchInfo::league).thenComparingInt(MatchInfo::id)).toList();
        assertEquals(byKickOff.subList(0, 20), shownMatches(home, football));
    }

    @Test
    public void choosingASportReloadsTheListAndTheDrawerItems() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        RecyclerView sports = home.findViewById(R.id.sportsRecycleView);
        List<List<String>> strip = AppDriver.rowTexts(sports);
        // The sport strip must list exactly these five sports in this order, each row with an
        // image set on its sport icon.
        assertEquals(List.of(List.of("Football"), List.of("Basketball"), List.of("Tennis"), List.of("Ice Hockey"), List.of("Esoccer")), strip);
        for (int i = 0; i < strip.size(); i++) {
            ImageView icon = AppDriver.row(sports, i).findViewById(R.id.sportImageView);
            assertNotNull(strip.get(i) + " has its image", icon.getDrawable());
        }
        sports.scrollToPosition(0);
        // With football chosen, the Streaks drawer item is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvStreaksItem).getVisibility());

        AppDriver.tap(sports, "Basketball");

        List<MatchInfo> basketball = server.matches(LocalDate.now(), 2);
        // The switch is complete when sport 2 is stored and the list holds every basketball match
        // of today.
        AppDriver.waitFor("basketball", () -> SharedPrefHandler.getSportID() == 2 && AppDriver.matchList(home).getAdapter().getItemCount() == basketball.size());
        assertEquals(ids(basketball, null), ids(shownMatches(home, basketball), null));
        // For basketball the Top Trends, Streaks and Sure Bet drawer items are gone, while
        // Previews stays visible.
        assertEquals(View.GONE, home.findViewById(R.id.tvTopTrendsItem).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvStreaksItem).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvSureBetItem).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvPreviewsItem).getVisibility());
    }

    @Test
    public void choosingADateInTheCalendarReloadsTheList() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        LocalDate today = LocalDate.now();
        // Yesterday is picked, or tomorrow on the 1st of the month, so the chosen day stays in the
        // current month's grid; on the 1st the 2nd is used.
        LocalDate day = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);

        home.findViewById(R.id.calContainer).performClick();
        // Runs the main looper's pending work so that the calendar opened by the click is shown
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View calendar = home.findViewById(R.id.lay_calender);
        assertTrue(calendar.isShown());
        AdapterView<?> month = shownGrid(calendar);
        for (int i = 0; i < month.getCount(); i++) {
            // Each grid item is a Date, converted to a LocalDate in the system zone. The cell's
            // child index is its position minus the first visible position, because children exist
            // only for the visible items.
            if (((Date) month.getItemAtPosition(i)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                month.performItemClick(month.getChildAt(i - month.getFirstVisiblePosition()), i, month.getItemIdAtPosition(i));
            }
        }

        assertFalse(calendar.isShown());
        // The selected day is shown with two digits, so the 5th reads "05".
        assertEquals(String.format("%02d", day.getDayOfMonth()), ((TextView) home.findViewById(R.id.selectedDateText)).getText().toString());
        List<MatchInfo> matches = server.matches(day, 1);
        // Waits until every row belongs to the chosen day's football matches. A subset is checked
        // because only the first page is drawn.
        AppDriver.waitFor("the day's matches", () -> AppDriver.rowTexts(AppDriver.matchList(home)).stream().allMatch(row -> matches.stream().anyMatch(m -> shows(row, m))));
        assertTrue(ids(matches, null).containsAll(ids(shownMatches(home, matches), null)));
    }

    /**
     * A depth-first search returns the first AdapterView that is shown and not wholly clipped
     * (getLocalVisibleRect is false when nothing of the view is visible), or null when there is
     * none.
     */
    private static AdapterView<?> shownGrid(View view) {
        if (view instanceof AdapterView && view.isShown() && view.getLocalVisibleRect(new android.graphics.Rect())) {
            return (AdapterView<?>) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = shownGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
