/*
 * Opens a match's detail screen from the Home list and checks its pages, tab and swipe navigation,
 * the league-table bar colours, the league link, live values pushed by the server, and variants
 * for basketball, e-soccer and high minimum odds. openDetails taps the row by home team and waits
 * until MatchDetailsViewPagerFragment's pager has an adapter; it returns that fragment's view for
 * the tests to search. pages lists each page's fragment class through
 * FragmentPagerAdapter.getItem, and barColor reads the colour filter on a table row's bar.
 * waitForText waits for a visible text that contains a substring.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.LeagueDetailFragment;
import com.milevio.zalrotia.fragments.LeaguesDetailsESportsFragment;
import com.milevio.zalrotia.fragments.MatchDetailH2HFragmentV3;
import com.milevio.zalrotia.fragments.MatchDetailInfoStatsFragment;
import com.milevio.zalrotia.fragments.MatchDetailLeaguesFragment;
import com.milevio.zalrotia.fragments.MatchDetailPreviewFragment;
import com.milevio.zalrotia.fragments.MatchDetailTrendsFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.MatchInfo;

/** A match row opens the match's details: header, pages by tab and by swipe, league link, live values. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest extends ServerTest {

    /** Taps the match's row on Home and waits for its details with their pages. */
    private static View openDetails(HomeActivity home, MatchInfo match) {
        AppDriver.tapRow(AppDriver.matchList(home), match.home());
        AppDriver.waitFor("the match details", () -> {
            MatchDetailsViewPagerFragment details = AppDriver.fragment(home, MatchDetailsViewPagerFragment.class);
            // Waits for the pager to have an adapter, since pages() reads getCount and getItem
            // from it and would fail on null.
            return details != null && details.getView() != null
                    && ((ViewPager) details.getView().findViewById(R.id.viewPager)).getAdapter() != null;
        });
        return AppDriver.fragment(home, MatchDetailsViewPagerFragment.class).getView();
    }

    private static List<Class<?>> pages(ViewPager pager) {
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The adapter is cast to FragmentPagerAdapter; any other adapter type fails here with
            // ClassCastException.
            pages.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return pages;
    }

    private static int barColor(RecyclerView table, int place) {
        Drawable bar = AppDriver.row(table, place).findViewById(R.id.img_colorBG).getBackground();
        // The colour is read from the bar's PorterDuffColorFilter rather than from the drawable
        // itself; a bar without a filter throws a NullPointerException.
        return ((PorterDuffColorFilter) bar.getColorFilter()).getColor();
    }

    private static void waitForText(View view, String text) {
        // Matches by substring, so the text may be part of a longer label.
        AppDriver.waitFor("\"" + text + "\" on screen", () -> AppDriver.visibleTexts(view).stream().anyMatch(t -> t.contains(text)));
    }

    @Test
    public void aMatchRowOpensItsPagesWhichTabsAndSwipesChange() {
        HomeActivity home = AppDriver.home();
        // The data set's news of today is about the Premier Division's first fixture.
        MatchInfo match = server.matches(LocalDate.now(), 1).stream().filter(m -> m.leagueId() == 11).findFirst().orElseThrow();

        View details = openDetails(home, match);

        ViewPager pager = details.findViewById(R.id.viewPager);
        // Five pages in this order; the tab labels checked next follow the same order, so tab
        // index 2 is League Table and index 3 is H2H.
        assertEquals(List.of(MatchDetailTrendsFragment.class, MatchDetailInfoStatsFragment.class, MatchDetailLeaguesFragment.class,
                MatchDetailH2HFragmentV3.class, MatchDetailPreviewFragment.class), pages(pager));
        assertTrue(AppDriver.visibleTexts(details).containsAll(List.of(match.home(), match.away(), match.country(), match.league(),
                "Top Trends", "Stats", "League Table", "H2H", "Preview")));
        // The first page, Trends, is ready once it shows the home team's last-5-home-matches line.
        waitForText(pager, "of " + match.home() + "'s last 5 home matches");

        AppDriver.tap(details, "League Table");
        assertEquals(2, pager.getCurrentItem());
        waitForText(pager, "Pts");
        // Only place 1 has a colour; each row's bar keeps its own, and a row without one shows white.
        RecyclerView table = AppDriver.fragment(home, MatchDetailLeaguesFragment.class).getView().findViewById(R.id.rcv_matchesListView);
        assertEquals(List.of(Color.parseColor("#2E7D32"), Color.WHITE), List.of(barColor(table, 0), barColor(table, 1)));
        AppDriver.tap(details, "H2H");
        assertEquals(3, pager.getCurrentItem());
        waitForText(pager, "Head to Head");
        // One left swipe moves from H2H at index 3 to Preview at index 4.
        AppDriver.swipeLeft(pager);
        assertEquals(4, pager.getCurrentItem());
        waitForText(pager, "Preview: " + match.home() + " v " + match.away());

        // Tapping the league's name in the header opens LeagueDetailFragment.
        AppDriver.tap(details.findViewById(R.id.li_countryNameContainer), match.league());
        AppDriver.waitFor("the league", () -> AppDriver.fragment(home, LeagueDetailFragment.class) != null);
    }

    @Test
    public void theHubsMinuteAndScoreReachTheOpenDetails() {
        HomeActivity home = AppDriver.home();
        // Takes the first live entry whose MatchStatus contains "Half", then finds its match among
        // today's football matches by id.
        JsonObject live = server.inPlay(1).stream().filter(e -> e.get("MatchStatus").getAsString().contains("Half")).findFirst().orElseThrow();
        MatchInfo match = server.matches(LocalDate.now(), 1).stream().filter(m -> m.id() == live.get("MatchId").getAsInt()).findFirst().orElseThrow();
        View details = openDetails(home, match);

        // Moves the server's clock on 3 minutes and pushes the new live state. The expected minute
        // and score are read from the server after the move.
        server.advance(Duration.ofMinutes(3));
        server.pushInPlay();

        JsonObject later = server.inPlay(1).stream().filter(e -> e.get("MatchId").getAsInt() == match.id()).findFirst().orElseThrow();
        AppDriver.waitFor("the hub's minute", () -> AppDriver.visibleTexts(details).contains(later.get("CurrentMinute").getAsString()));
        assertTrue(AppDriver.visibleTexts(details).contains(later.get("HomeScore").getAsString()));
    }

    @Test
    public void aBasketballMatchCallsItsTablePageDraw() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.sportsRecycleView), "Basketball");
        MatchInfo match = server.matches(LocalDate.now(), 2).get(0);
        // Waits until the Home list shows the basketball match, so the tap in openDetails finds
        // its row.
        AppDriver.waitFor("basketball", () -> AppDriver.rowTexts(AppDriver.matchList(home)).stream().anyMatch(row -> row.contains(match.home())));

        View details = openDetails(home, match);

        // For a basketball match, the tab that reads League Table in the football test reads Draw.
        assertEquals("Draw", ((TextView) details.findViewById(R.id.tv_leagueTableTab)).getText().toString());
    }

    @Test
    public void statsWithNothingOnOfferGiveWayToH2H() {
        // A minimum odd of 50 leaves the Stats page with nothing on offer; tapping Stats must then
        // end on the H2H page.
        SharedPrefHandler.saveMinOdds("50");
        HomeActivity home = AppDriver.home();
        MatchInfo match = server.matches(LocalDate.now(), 1).get(0);
        View details = openDetails(home, match);
        ViewPager pager = details.findViewById(R.id.viewPager);

        AppDriver.tap(details, "Stats");

        AppDriver.waitFor("the H2H page", () -> pages(pager).get(pager.getCurrentItem()) == MatchDetailH2HFragmentV3.class);
    }

    @Test
    public void anESportMatchCannotBeSwipedAndOpensItsESportLeague() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tapRow(home.findViewById(R.id.sportsRecycleView), "Esoccer");
        List<MatchInfo> esoccer = server.matches(LocalDate.now(), 101);
        // Waits until the saved sport id is 101 and every Home row holds an e-soccer home team, so
        // no rows of the old sport remain.
        AppDriver.waitFor("e-sport matches", () -> SharedPrefHandler.getSportID() == 101
                && AppDriver.rowTexts(AppDriver.matchList(home)).stream().allMatch(row -> esoccer.stream().anyMatch(m -> row.contains(m.home()))));

        View details = openDetails(home, esoccer.get(0));
        ViewPager pager = details.findViewById(R.id.viewPager);
        // There is more than one page, yet a left swipe stays on index 0: the e-sport pager
        // doesn't move by swipe.
        assertTrue(pages(pager).size() > 1);
        AppDriver.swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        // The league link of an e-sport match opens LeaguesDetailsESportsFragment rather than
        // LeagueDetailFragment.
        AppDriver.tap(details.findViewById(R.id.li_countryNameContainer), esoccer.get(0).league());
        AppDriver.waitFor("the e-sport league", () -> AppDriver.fragment(home, LeaguesDetailsESportsFragment.class) != null);
    }
}
