/*
 * Robolectric tests open each secondary screen from Home, using its tabs, drawer items and row
 * taps through AppDriver, and compare what is drawn with the stub server's data. They cover
 * predictions and their confidence scores, the big accumulator whose total must equal the product
 * of its legs' odds, the monthly record, trending markets with their time sort and second page,
 * news previews and an article, the notification list with its settings gear, and the routing of
 * opened pushes. openPush feeds push data to the OneSignal entry point and then follows the splash
 * and the tutorial to a fresh Home.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.fragments.BettingTipsFragment;
import com.milevio.zalrotia.fragments.InPlayValueHunterContainerFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.fragments.NewsDetailFragment;
import com.milevio.zalrotia.fragments.NewsPreviewsFragment;
import com.milevio.zalrotia.fragments.NotificationsContainerFragment;
import com.milevio.zalrotia.fragments.NotificationsFragment;
import com.milevio.zalrotia.fragments.SettingsFragment;
import com.milevio.zalrotia.fragments.TopTrendsFragment;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import stubserver.StubServer.MatchInfo;

/** Predictions, trending markets, news, the notification list and what an opened push shows. */
@RunWith(RobolectricTestRunner.class)
public class TipsNewsNotificationsTest extends ServerTest {

    /**
     * Parses displayed odds. Text that is not a number throws NumberFormatException and fails the
     * test.
     */
    private static double number(String text) {
        return Double.parseDouble(text);
    }

    @Test
    public void predictionsShowTodaysTipsAccumulatorsWithTheirTotalAndTheRecord() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Predictions");

        List<MatchInfo> today = server.matches(LocalDate.now(), 1);
        // Every prediction row must name the home and the away team of one of today's football
        // matches and carry a score from 5/10 to 10/10. Because matches() requires the whole
        // string to fit, "4/10" and "11/10" both fail.
        for (List<String> row : AppDriver.screenRows(home, BettingTipsFragment.class)) {
            assertTrue(row + " is a match of the day", today.stream().anyMatch(m -> row.contains(m.home()) && row.contains(m.away())));
            assertTrue(row.toString(), row.stream().anyMatch(t -> t.matches("([5-9]|10)/10")));
        }

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Big Acca");
        View big = AppDriver.fragment(home, BettingTipsFragment.class).getView();
        // Waits for the "Total odds" label, since the legs are found by their position before it.
        AppDriver.waitFor("a big accumulator", () -> AppDriver.visibleTexts(big).contains("Total odds"));
        List<String> texts = AppDriver.visibleTexts(big);
        double product = 1;
        int legs = 0;
        // A leg is a percentage text with a two-decimal odds text two places later, as in "72%",
        // name, "1.85". Five legs at 1.50 give a product of 7.59375, which the text after "Total
        // odds" must match within 0.05.
        for (int i = 0; i < texts.indexOf("Total odds"); i++) {
            if (texts.get(i).matches("\\d+%") && texts.get(i + 2).matches("\\d+\\.\\d\\d")) {
                product *= number(texts.get(i + 2));
                legs++;
            }
        }
        assertEquals(5, legs);
        assertEquals(product, number(texts.get(texts.indexOf("Total odds") + 1)), 0.05);

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Stats");
        View stats = AppDriver.fragment(home, BettingTipsFragment.class).getView();
        // The record header is the current month's full English name, a space and the year.
        String month = LocalDate.now().getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        AppDriver.waitFor("this month's record", () -> AppDriver.visibleTexts(stats).contains(month + " " + LocalDate.now().getYear()));
        // A record entry looks like "80%", a line break, then "(8/10)".
        assertTrue(AppDriver.visibleTexts(stats).stream().anyMatch(t -> t.matches("\\d+%\\n\\(\\d+/\\d+\\)")));
    }

    @Test
    public void trendingMarketsSortByTimeAndLoadTheirNextPage() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Trending Markets");
        // The first trend row describes a run over a team's last five matches, in a text
        // containing "of " and "'s last 5".
        assertTrue(AppDriver.screenRows(home, TopTrendsFragment.class).get(0).stream().anyMatch(t -> t.contains("of ") && t.contains("'s last 5")));

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Time");
        // Each row's first HH:mm text is its time, and a row without one throws from orElseThrow.
        // The wait ends only when the times never decrease and exactly 20 rows, the first page,
        // are shown.
        AppDriver.waitFor("the sort by time", () -> {
            List<LocalTime> times = AppDriver.screenRows(home, TopTrendsFragment.class).stream()
                    .map(row -> row.stream().filter(t -> t.matches("\\d\\d:\\d\\d")).findFirst().map(LocalTime::parse).orElseThrow()).toList();
            for (int i = 1; i < times.size(); i++) {
                if (times.get(i).isBefore(times.get(i - 1))) {
                    return false;
                }
            }
            return times.size() == 20;
        });

        RecyclerView list = AppDriver.screenList(home, TopTrendsFragment.class);
        // A scroll far past the end reaches the last row, so the list must append a second page
        // beyond the first 20 items.
        list.scrollBy(0, 20000);
        AppDriver.waitFor("the second page", () -> list.getAdapter().getItemCount() > 20);
    }

    @Test
    public void newsListsTheSportsPreviewsAndOpensAnArticle() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Previews");

        // The first football match of league 11 today gives the expected preview headline, in the
        // form "Preview: Home v Away".
        MatchInfo first = server.matches(LocalDate.now(), 1).stream().filter(m -> m.leagueId() == 11).findFirst().orElseThrow();
        String headline = "Preview: " + first.home() + " v " + first.away();
        List<List<String>> rows = AppDriver.screenRows(home, NewsPreviewsFragment.class);
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.contains(headline)));

        // Tapping the headline's row must open the article fragment, whose texts include the
        // headline and "Premier Division".
        AppDriver.tapRow(AppDriver.screenList(home, NewsPreviewsFragment.class), headline);
        AppDriver.waitFor("the article", () -> AppDriver.fragment(home, NewsDetailFragment.class) != null
                && AppDriver.visibleTexts(AppDriver.fragment(home, NewsDetailFragment.class).getView()).containsAll(List.of(headline, "Premier Division")));
    }

    @Test
    public void notificationsListTheTipsSentAndTheGearOpensSettings() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Notifications");

        List<List<String>> rows = AppDriver.screenRows(home, NotificationsFragment.class);
        // Every notification row must hold a percentage text, such as "65%".
        assertTrue(rows.stream().allMatch(row -> row.stream().anyMatch(t -> t.matches("\\d+%"))));

        // The gear button in Home's layout opens the settings fragment.
        home.findViewById(R.id.img_settingsButton).performClick();
        AppDriver.waitFor("the settings", () -> AppDriver.fragment(home, SettingsFragment.class) != null);
    }

    /** Opens a notification with the data, as the push service hands it to the app, and follows the app to Home. */
    private HomeActivity openPush(JSONObject data) {
        // The push entry point must report that it handled the data. The application's next
        // started activity must then be the splash, and its intent is reused so the push data
        // reaches it.
        assertTrue(OneSignal.openNotification(data));
        Intent splashIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // A push follows the same path as a launch: the splash, then the tutorial, then Home.
        NewsLetterTutorialActivity tutorial = AppDriver.next(splash, NewsLetterTutorialActivity.class);
        return AppDriver.next(tutorial, HomeActivity.class);
    }

    @Test
    public void anOpenedPushShowsItsTargetInTheCodesOrder() throws JSONException {
        // Home and its match list are loaded once before any push, and match 0 of today's football
        // supplies the push target.
        AppDriver.matchList(AppDriver.home());
        MatchInfo match = server.matches(LocalDate.now(), 1).get(0);

        // matchId and sportId travel as strings. The match details must show the pushed match's
        // away team.
        HomeActivity home = openPush(new JSONObject().put("matchId", String.valueOf(match.id())).put("sportId", "1"));
        AppDriver.waitFor("the match", () -> AppDriver.fragment(home, MatchDetailsViewPagerFragment.class) != null
                && AppDriver.visibleTexts(AppDriver.fragment(home, MatchDetailsViewPagerFragment.class).getView()).contains(match.away()));

        // With openValueHunter set and a newsId also present, the value hunter is opened rather
        // than the news article.
        HomeActivity both = openPush(new JSONObject().put("openValueHunter", true).put("newsId", "1"));
        AppDriver.waitFor("the value hunter first", () -> AppDriver.fragment(both, InPlayValueHunterContainerFragment.class) != null);

        // newsId alone opens the news detail fragment.
        HomeActivity news = openPush(new JSONObject().put("newsId", "1"));
        AppDriver.waitFor("the news", () -> AppDriver.fragment(news, NewsDetailFragment.class) != null);

        // Empty push data still reaches Home and falls back to the notification list.
        HomeActivity none = openPush(new JSONObject());
        assertNotNull(none);
        AppDriver.waitFor("the notification list", () -> AppDriver.fragment(none, NotificationsContainerFragment.class) != null);
    }
}
