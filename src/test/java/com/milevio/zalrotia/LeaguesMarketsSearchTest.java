/*
 * Walks the drawer's Leagues, Markets and Search screens and the Home search box, comparing their
 * lists with the matches the server gives for a day and a sport id (1 football, 101 e-soccer).
 * shownList searches the view tree from a root for the last shown RecyclerView with id
 * rcv_matchesListView, and listRows waits until that list has children and returns their texts.
 * shows and ofLeague compare server MatchInfo records with rows and filter them by league name.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.fragments.LeagueContestsFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MarketsDetailFragment;
import com.milevio.zalrotia.fragments.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import stubserver.StubServer.MatchInfo;

/** The drawer's Leagues, Markets and Search, and the Home search box. */
@RunWith(RobolectricTestRunner.class)
public class LeaguesMarketsSearchTest extends ServerTest {

    /** The rows of the list that the current screen shows under R.id.rcv_matchesListView, once they come. */
    private static List<List<String>> listRows(HomeActivity home) {
        // The condition looks the list up afresh on each check, so a list that appears after the
        // screen changes is still found.
        AppDriver.waitFor("the list", () -> {
            RecyclerView list = shownList(home.findViewById(R.id.tabscontainer));
            return list != null && list.getChildCount() > 0;
        });
        // The list is looked up once more here rather than kept from the wait, so the rows come
        // from whichever shown list is last at this moment.
        return AppDriver.rowTexts(shownList(home.findViewById(R.id.tabscontainer)));
    }

    /** The last shown list with the id: screens opened on top keep the ones below in the layout. */
    private static RecyclerView shownList(View view) {
        RecyclerView found = null;
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // lists of hidden screens are skipped.
        if (view.getId() == R.id.rcv_matchesListView && view.isShown()) {
            found = (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView inside = shownList(((android.view.ViewGroup) view).getChildAt(i));
                // A later match in tree order replaces an earlier one, and a match found below a
                // view replaces the view itself; the deepest, last shown list wins.
                found = inside != null ? inside : found;
            }
        }
        return found;
    }

    private static boolean shows(List<String> row, MatchInfo match) {
        // Both team names must equal whole texts of the row.
        return row.contains(match.home()) && row.contains(match.away());
    }

    private static List<MatchInfo> ofLeague(List<MatchInfo> matches, String league) {
        // Filters by exact league name; toList returns an unmodifiable list.
        return matches.stream().filter(m -> m.league().equals(league)).toList();
    }

    @Test
    public void leaguesGoFromCountriesToALeaguesRoundsAndItsPinPutsItFirstOnHome() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        LocalDate today = LocalDate.now();
        List<MatchInfo> football = server.matches(today, 1);

        AppDriver.drawerItem(home, "Leagues");
        Set<String> countries = football.stream().map(MatchInfo::country).collect(Collectors.toCollection(TreeSet::new));
        // The expected countries are the day's football countries, unique and in natural order
        // through the TreeSet. They are compared in order with the first text of each row.
        assertEquals(new ArrayList<>(countries), listRows(home).stream().map(row -> row.get(0)).toList());

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "England");
        Set<String> england = football.stream().filter(m -> m.country().equals("England")).map(MatchInfo::league).collect(Collectors.toSet());
        // England's leagues are compared as sets against each row's last text, so order and
        // repeats don't matter.
        assertEquals(england, AppDriver.screenRows(home, LeagueContestsFragment.class).stream().map(row -> row.get(row.size() - 1)).collect(Collectors.toSet()));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "First Division");
        View league = home.findViewById(R.id.rcv_leagueFixture);
        // Waits for a round heading in the form dd/mm/yyyy (Round n) before checking the teams.
        AppDriver.waitFor("today's round", () -> AppDriver.visibleTexts(league).stream().anyMatch(t -> t.matches("\\d\\d/\\d\\d/\\d{4} \\(Round \\d+\\)")));
        for (MatchInfo match : ofLeague(football, "First Division")) {
            assertTrue(match + " in today's round", AppDriver.visibleTexts(league).contains(match.home()));
        }
        // Tomorrow's matches are read before Next is tapped; the wait below needs all their home
        // teams on screen.
        List<MatchInfo> tomorrow = ofLeague(server.matches(today.plusDays(1), 1), "First Division");
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Next");
        AppDriver.waitFor("the next round", () -> AppDriver.visibleTexts(league).containsAll(tomorrow.stream().map(MatchInfo::home).toList()));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Table");
        // The table counts as loaded once the place label "1." is visible.
        AppDriver.waitFor("the table", () -> AppDriver.visibleTexts(home.findViewById(R.id.rcv_leagueTable)).contains("1."));

        home.findViewById(R.id.img_pin).performClick();
        AppDriver.backHome(home);
        AppDriver.waitFor("the pinned league first", () -> {
            List<List<String>> rows = AppDriver.rowTexts(AppDriver.matchList(home));
            // rows.size() > 2 keeps subList(0, 3) from throwing. Every First Division match of
            // today must appear within the first three Home rows.
            return rows.size() > 2 && ofLeague(football, "First Division").stream().allMatch(m -> rows.subList(0, 3).stream().anyMatch(r -> shows(r, m)));
        });
    }

    @Test
    public void aMarketListsItsMatchesSortedByOddsAndPaged() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);

        AppDriver.drawerItem(home, "Markets");
        // The market names must come in exactly the order server.marketNames(1) gives.
        assertEquals(server.marketNames(1), listRows(home).stream().map(row -> row.get(0)).toList());
        AppDriver.tapRow(shownList(home.findViewById(R.id.tabscontainer)), "Over 2.5 Goals");
        List<List<String>> byLeague = AppDriver.screenRows(home, MarketsDetailFragment.class);
        // Every row of the market's page, first shown in league order, holds the market's name.
        assertTrue(byLeague.stream().allMatch(row -> row.contains("Over 2.5 Goals")));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Odds");
        // The Odds sort counts as applied once the top row differs from the league order's top
        // row.
        AppDriver.waitFor("the sort by odds", () -> !AppDriver.screenRows(home, MarketsDetailFragment.class).get(0).equals(byLeague.get(0)));
        List<Double> odds = AppDriver.screenRows(home, MarketsDetailFragment.class).stream()
                .map(row -> Double.parseDouble(row.stream().filter(t -> t.matches("\\d+\\.\\d\\d")).findFirst().orElseThrow())).toList();
        for (int i = 1; i < odds.size(); i++) {
            assertTrue("odds " + odds + " fall", odds.get(i - 1) >= odds.get(i));
        }

        RecyclerView list = AppDriver.screenList(home, MarketsDetailFragment.class);
        // Scrolls far down the list. The wait then needs the adapter to hold one item for each of
        // today's football matches.
        list.scrollBy(0, 5000);
        int all = server.matches(LocalDate.now(), 1).size();
        AppDriver.waitFor("the next page", () -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void searchWantsThreeCharactersAndAPickListsItsMatches() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Search");
        AppDriver.waitFor("the search screen", () -> AppDriver.fragment(home, SearchFragment.class) != null);
        EditText box = AppDriver.fragment(home, SearchFragment.class).getView().findViewById(R.id.searchView);

        box.setText("At");
        // Moves the main looper's clock on by one second, so anything the box schedules after
        // typing gets to run; with two letters the list must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, shownList(home.findViewById(R.id.tabscontainer)).getAdapter().getItemCount());

        box.setText("Ath");
        List<String> names = listRows(home).stream().map(row -> row.get(0)).toList();
        assertFalse(names.isEmpty());
        // Each name must contain "ath" in any case; Locale.ROOT keeps the lowering independent of
        // the device's locale.
        assertTrue(names + " all hold the text", names.stream().allMatch(n -> n.toLowerCase(Locale.ROOT).contains("ath")));

        String team = names.get(0);
        List<MatchInfo> played = new ArrayList<>();
        // Collects the team's home and away matches over eleven days, from four days back to six
        // ahead. The team's screen must list exactly that many rows, each holding the team's name.
        for (int day = -4; day <= 6; day++) {
            server.matches(LocalDate.now().plusDays(day), 1).stream().filter(m -> m.home().equals(team) || m.away().equals(team)).forEach(played::add);
        }
        AppDriver.tapRow(shownList(home.findViewById(R.id.tabscontainer)), team);
        AppDriver.waitFor("the team's matches", () -> {
            RecyclerView list = home.findViewById(R.id.notificationslistView);
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == played.size();
        });
        assertTrue(AppDriver.rowTexts(home.findViewById(R.id.notificationslistView)).stream().allMatch(row -> row.contains(team)));
    }

    @Test
    public void theHomeSearchBoxOpensTheSearch() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);

        // The clickable mask over the Home search box opens SearchFragment; idle runs the
        // resulting main-looper work.
        home.findViewById(R.id.imgClickMask).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AppDriver.waitFor("the search screen", () -> AppDriver.fragment(home, SearchFragment.class) != null);
    }

    @Test
    public void anESportLeagueListsItsMatchesOfTheDay() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        // Picking Esoccer switches the app to sport id 101, which server.matches is asked for
        // next.
        AppDriver.tapRow(home.findViewById(R.id.sportsRecycleView), "Esoccer");
        List<MatchInfo> esoccer = server.matches(LocalDate.now(), 101);
        AppDriver.drawerItem(home, "Leagues");
        // The Leagues list must then start with the country of the first e-soccer match.
        AppDriver.waitFor("e-sport countries", () -> listRows(home).get(0).contains(esoccer.get(0).country()));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), esoccer.get(0).country());
        AppDriver.tap(home.findViewById(R.id.tabscontainer), esoccer.get(0).league());

        AppDriver.waitFor("the e-sport league", () -> AppDriver.fragment(home, LeaguesDetailsESportsFragment.class) != null);
        List<List<String>> rows = AppDriver.screenRows(home, LeaguesDetailsESportsFragment.class);
        // One row for each of today's e-soccer matches, and every match shown by its two teams.
        assertEquals(esoccer.size(), rows.size());
        assertTrue(esoccer.stream().allMatch(m -> rows.stream().anyMatch(r -> shows(r, m))));
    }
}
