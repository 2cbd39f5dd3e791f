/*
 * Checks the first-run tutorial, the settings screens and what they save on the server or in
 * SharedPrefHandler, the country's hidden bookmakers, the tab bar's banner, the drawer's outside
 * links, the odds and probability pickers, failing refreshes and the push token. openSettings
 * reaches settings through the drawer and waits for the Notification settings entry;
 * openNotificationSettings and openBetHuntSettings go one screen further. choose opens a value on
 * the settings screen, taps a choice in either the time-zone list or the screen's texts, then
 * returns home. Saved settings are read back with server.deviceSettings(""), and two tests start a
 * new SplashActivity to see what a later launch shows or sends.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.BetHuntSettingsFragment;
import com.milevio.zalrotia.fragments.NotificationSettingFragment;
import com.milevio.zalrotia.fragments.OddsAdvFragment;
import com.milevio.zalrotia.fragments.ProbabilityFragment;
import com.milevio.zalrotia.fragments.SettingsLeaguesFragment;
import com.milevio.zalrotia.fragments.SettingsMarketsFragment;
import com.milevio.zalrotia.fragments.TermsConditionsFragment;
import com.milevio.zalrotia.models.ModelOdds;
import com.milevio.zalrotia.models.ModelProbability;
import com.milevio.zalrotia.services.Stats24FireBaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer.MatchInfo;

/** The tutorial, the settings, geo-hidden bookmakers, the tab bar's banner, the drawer's links and the push token. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    @Test
    public void theTutorialShowsFivePagesAndSkipLeadsHome() {
        // The splash is built from the launcher intent; AppDriver.next then moves on to the
        // tutorial activity that the splash starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup().get();
        NewsLetterTutorialActivity tutorial = AppDriver.next(splash, NewsLetterTutorialActivity.class);
        AppDriver.waitFor("the tutorial", () -> AppDriver.findText(tutorial.getWindow().getDecorView(), "Skip") != null);
        // The tutorial fragment's root holds the pager as child 0 and the page indicator as child
        // 1.
        ViewGroup root = (ViewGroup) tutorial.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer).getView();
        ViewPager pager = (ViewPager) root.getChildAt(0);
        TextView indicator = (TextView) root.getChildAt(1);

        List<String> titles = List.of("Today's Matches", "Predictions", "In Play", "Acca Hunt", "Basket");
        for (int page = 0; page < 5; page++) {
            // The indicator counts from 1 while the pager counts from 0, so page 0 reads "1/5".
            assertEquals((page + 1) + "/5", indicator.getText().toString());
            assertEquals(page, pager.getCurrentItem());
            assertNotNull(titles.get(page), AppDriver.findText(pager, titles.get(page)));
            AppDriver.swipeLeft(pager);
        }
        // The fifth swipe, from the last page, leaves the pager at index 4.
        assertEquals("the last page stays", 4, pager.getCurrentItem());

        AppDriver.tap(root, "Skip");
        AppDriver.next(tutorial, HomeActivity.class);
        // Skipping must store that the tutorial was seen.
        assertTrue(SharedPrefHandler.getBoolean("stats_IsUserHaveSeenTutorial", false));
    }

    private static void openSettings(HomeActivity home) {
        AppDriver.drawerItem(home, "Settings");
        AppDriver.waitFor("the settings", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "Notification settings") != null);
    }

    private static void openNotificationSettings(HomeActivity home) {
        AppDriver.matchList(home);
        openSettings(home);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Notification settings");
        // The switch container must be both present and shown before it is clicked.
        AppDriver.waitFor("the notification settings", () -> home.findViewById(R.id.rl_switchContainer) != null
                && home.findViewById(R.id.rl_switchContainer).isShown());
    }

    private static void openBetHuntSettings(HomeActivity home) {
        AppDriver.matchList(home);
        openSettings(home);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Bet hunt notifications");
    }

    private static List<List<String>> homeRows(HomeActivity home) {
        return AppDriver.rowTexts(AppDriver.matchList(home));
    }

    @Test
    public void notificationSettingsAreSavedAndComeBackOnTheNextVisit() {
        HomeActivity home = AppDriver.home();
        openNotificationSettings(home);

        // Clicking the switch container turns notifications off; the saved NotificationToggle of
        // false below confirms it.
        home.findViewById(R.id.rl_switchContainer).performClick();
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Leagues");
        AppDriver.waitFor("the countries", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "England") != null);
        // The search keeps the countries whose name or first league holds the text.
        ((EditText) AppDriver.fragment(home, SettingsLeaguesFragment.class).getView().findViewById(R.id.searchView)).setText("eng");
        AppDriver.waitFor("the search", () -> AppDriver.rowTexts(AppDriver.screenList(home, SettingsLeaguesFragment.class))
                .stream().noneMatch(row -> row.contains("Spain")));
        assertEquals(List.of("England"), AppDriver.rowTexts(AppDriver.screenList(home, SettingsLeaguesFragment.class)).stream()
                .map(row -> row.get(0)).toList());
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "England");
        AppDriver.waitFor("England's leagues", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "Premier Division") != null);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Premier Division");
        // Two back presses leave England's leagues and then the countries, returning to the
        // notification settings; idle lets the fragment changes run.
        home.onBackPressed();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Probability");
        AppDriver.waitFor("the ranges", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "70% - 100%") != null);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "70% - 100%");
        // The summary counts the single league picked, Premier Division.
        AppDriver.waitFor("the summary", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "1 leagues selected") != null);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Save");

        // Waits for the server to hold the settings with ContestGroupIds "11" for the one league
        // picked.
        AppDriver.waitFor("the saved settings", () -> server.deviceSettings("") != null && server.deviceSettings("").has("ContestGroupIds")
                && server.deviceSettings("").get("ContestGroupIds").getAsString().equals("11"));
        JsonObject saved = server.deviceSettings("");
        assertFalse(saved.get("NotificationToggle").getAsBoolean());
        // FromProbability holds the lower end of the range picked, 70.
        assertEquals(70, saved.get("FromProbability").getAsInt());
        AppDriver.waitFor("the confirmation", () -> AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your settings has been updated."));
        // The confirmation dialog is dismissed so it isn't the latest dialog of a later check.
        ShadowDialog.getLatestDialog().dismiss();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup().get();
        // A fresh launch goes splash, tutorial, home; the choices shown there must come back from
        // what was saved.
        HomeActivity again = AppDriver.next(AppDriver.next(splash, NewsLetterTutorialActivity.class), HomeActivity.class);
        AppDriver.matchList(again);
        openSettings(again);
        AppDriver.tap(again.findViewById(R.id.tabscontainer), "Notification settings");
        AppDriver.waitFor("the saved choices", () -> {
            View screen = AppDriver.fragment(again, NotificationSettingFragment.class) == null ? null
                    : AppDriver.fragment(again, NotificationSettingFragment.class).getView();
            return screen != null && AppDriver.visibleTexts(screen).containsAll(List.of("1 leagues selected", "70% - 100%"));
        });
        // The switch stays off on the later visit.
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_notificationSwitch)).isChecked());
    }

    /** Opens a setting from the settings screen by its shown value and picks a choice there. */
    private static void choose(HomeActivity home, int valueId, String choice) {
        openSettings(home);
        // Opens the setting by clicking its shown value; idle runs the main looper so the next
        // screen is laid out before it is searched.
        home.findViewById(valueId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = home.findViewById(R.id.lv_timeZoneList);
        // Some settings open the time-zone RecyclerView and others a screen of texts; whichever is
        // shown decides how the choice is tapped.
        if (list != null && list.isShown()) {
            AppDriver.tapRow((RecyclerView) list, choice);
        } else {
            AppDriver.tap(home.findViewById(R.id.tabscontainer), choice);
        }
        // Returns to Home, so the tests read the updated match list.
        AppDriver.backHome(home);
    }

    @Test
    public void ukOddsTurnTheListsOddsIntoFractions() {
        HomeActivity home = AppDriver.home();
        // Before the change, at least one odd shows in decimal form.
        assertTrue(homeRows(home).stream().flatMap(List::stream).anyMatch(t -> t.matches("\\d+\\.\\d\\d")));

        choose(home, R.id.odds, "UK (fractional, e.g. 1/2)");

        List<String> texts = homeRows(home).stream().flatMap(List::stream).collect(Collectors.toList());
        // After picking UK odds, there is at least one fraction such as 5/4 and no two-decimal
        // odds.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d+/\\d+")));
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.matches("\\d+\\.\\d\\d")));
    }

    @Test
    public void minimumOddsKeepCheaperOddsOffTheList() {
        HomeActivity home = AppDriver.home();
        // Before the setting, some odd from 1.00 to 1.49 is listed, so the check below can fail.
        assertTrue(homeRows(home).stream().flatMap(List::stream).anyMatch(t -> t.matches("1\\.[0-4]\\d")));

        choose(home, R.id.minOddsSettings, "Greater than 1.5");

        // The preference holds the choice as the text "1.5".
        assertEquals("1.5", SharedPrefHandler.getMinOddsValue());
        List<Double> odds = homeRows(home).stream().flatMap(List::stream).filter(t -> t.matches("\\d+\\.\\d\\d")).map(Double::parseDouble).toList();
        // The non-empty check keeps the allMatch below from passing on an empty list.
        assertFalse(odds.isEmpty());
        assertTrue(odds.toString(), odds.stream().allMatch(o -> o >= 1.5));
    }

    @Test
    public void aTimeZoneMovesTheListsKickOffTimes() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);

        choose(home, R.id.timeSettings, "GMT +3");

        List<MatchInfo> today = server.matches(LocalDate.now(), 1);
        int checked = 0;
        for (List<String> row : homeRows(home)) {
            // Every Home row must be one of today's football matches, found by both team names.
            MatchInfo match = today.stream().filter(m -> row.contains(m.home()) && row.contains(m.away())).findFirst().orElseThrow();
            // The expected time is the kickoff at offset +3 turned into LocalTime text, e.g.
            // "17:30"; LocalTime.toString leaves out seconds when they are zero.
            String time = match.kickoff().atOffset(ZoneOffset.ofHours(3)).toLocalTime().toString();
            // Only matches not yet started are checked against a kickoff time, and at least one
            // must have been checked.
            if (match.stage().equals("NOT_STARTED")) {
                assertTrue(row + " at " + time, row.contains(time));
                checked++;
            }
        }
        assertTrue(checked > 0);
    }

    @Test
    public void theBookmakersHiddenAreThoseDisabledInTheUsersCountry() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);

        // geoBookmakersMap is static on HomeActivity; its Long keys, turned into ints, must equal
        // the server's disabled bookmaker ids exactly.
        AppDriver.waitFor("the country's settings", () -> HomeActivity.geoBookmakersMap != null
                && HomeActivity.geoBookmakersMap.keySet().stream().map(Long::intValue).collect(Collectors.toSet()).equals(server.disabledBookmakers()));
    }

    @Test
    public void theTabBarShowsAPromotionWhoseTapOpensItsLink() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        // findWebView returns the first WebView in depth-first order, or null if the tree holds
        // none.
        WebView banner = findWebView(home.findViewById(R.id.realtabcontent));
        AppDriver.waitFor("the banner", () -> {
            // Each check moves the main looper's clock on half a second, so timed work can run
            // before the banner is tested again.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return banner.getVisibility() == View.VISIBLE && shadowOf(banner).getLastLoadDataWithBaseURL() != null;
        });
        String html = shadowOf(banner).getLastLoadDataWithBaseURL().data;
        // The loaded HTML must start with the centring div and hold more than an empty div.
        assertTrue(html, html.startsWith("<div align=center>") && html.length() > "<div align=center></div>".length());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10) is sent as the tap. The banner must then start a VIEW
        // intent to an https address.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("https://"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDrawerRatesOpensFaqAndContactAndShowsTheTerms() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);

        // No Play Store here: the in-app review request fails and the app falls back to its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        AppDriver.drawerItem(home, "Rate App");
        AppDriver.waitFor("the rating dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(rate.getWindow().getDecorView()).contains("Rate App"));
        // The rating dialog's positive button must start the store page for the app's own package.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.milevio.zalrotia", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        AppDriver.drawerItem(home, "FAQ");
        // FAQ and Contact each start one intent, and getNextStartedActivity takes them in the
        // order they started.
        assertEquals("https://www.oddsboard.example/faqs", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        AppDriver.drawerItem(home, "Contact");
        assertEquals("https://www.oddsboard.example/contact", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        AppDriver.drawerItem(home, "Terms & Conditions");
        AppDriver.waitFor("the terms", () -> AppDriver.fragment(home, TermsConditionsFragment.class) != null);
        // The terms screen must show the adults-only text.
        assertTrue(AppDriver.visibleTexts(AppDriver.fragment(home, TermsConditionsFragment.class).getView()).stream()
                .anyMatch(t -> t.startsWith("Betting is only for adults")));
    }

    @Test
    public void accaHuntAlertsAreSavedWithTheBetTypePicked() {
        HomeActivity home = AppDriver.home();
        openBetHuntSettings(home);
        // The heading shows once the options and the saved settings of the mode have both come back.
        BooleanSupplier modeLoaded = () -> AppDriver.fragment(home, BetHuntSettingsFragment.class) != null
                && AppDriver.fragment(home, BetHuntSettingsFragment.class).getView().findViewById(R.id.tv_mainHeading).isShown();
        AppDriver.waitFor("the hunt's choices", modeLoaded);
        // The In-play mode loads its own options and saved settings, so the wait needs the
        // heading, Bet type and 60% all present again.
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "In-play");
        AppDriver.waitFor("the in-play choices", () -> modeLoaded.getAsBoolean()
                && AppDriver.findText(home.findViewById(R.id.tabscontainer), "Bet type") != null
                && AppDriver.findText(home.findViewById(R.id.tabscontainer), "60%") != null);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Bet type");
        // pick taps Single bets in the list picker, which then returns to the hunt settings.
        pick(home, "Single bets");
        AppDriver.waitFor("the hunt settings again", () -> home.findViewById(R.id.btn_save) != null && home.findViewById(R.id.btn_save).isShown());
        // The targets are picked last: coming back from a picker sets them to their first choice.
        AppDriver.waitFor("the targets", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "60%") != null);
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "60%");

        // Save asks for confirmation; the next line presses its positive button.
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Save");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppDriver.waitFor("the saved alert", () -> server.deviceSettings("") != null && server.deviceSettings("").has("InPlayBetHuntSetting"));
        JsonObject saved = server.deviceSettings("").getAsJsonObject("InPlayBetHuntSetting");
        // Single bets is saved as SelectedBet Id "1", and the 60% target as SelectedProbability Id
        // "60".
        assertEquals("1", saved.getAsJsonObject("SelectedBet").get("Id").getAsString());
        assertEquals("60", saved.getAsJsonObject("SelectedProbability").get("Id").getAsString());
        AppDriver.waitFor("the confirmation", () -> AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your settings has been updated."));
    }

    /** Picks the row with the text in the picker shown, as a finger would. */
    private static void pick(HomeActivity home, String text) {
        // Waits until the picker list is present and shows the text; getPositionForView works only
        // for a row that is a child of the list.
        AppDriver.waitFor("the picker", () -> home.findViewById(R.id.list_adv_odds) != null
                && AppDriver.findText(home.findViewById(R.id.list_adv_odds), text) != null);
        ListView list = home.findViewById(R.id.list_adv_odds);
        View row = AppDriver.findText(list, text);
        int position = list.getPositionForView(row);
        // The row's position is passed as both position and id, so the list's item-click listener
        // runs as it would for a tap.
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOddsAndProbabilityPickersListTheirValuesAndHandBackTheOnePicked() {
        HomeActivity home = AppDriver.home();
        openBetHuntSettings(home);
        AppDriver.waitFor("the hunt settings", () -> AppDriver.fragment(home, BetHuntSettingsFragment.class) != null);
        BetHuntSettingsFragment from = AppDriver.fragment(home, BetHuntSettingsFragment.class);

        ArrayList<ModelOdds> odds = new ArrayList<>();
        // Each model's id equals its value; "1.50" is passed as the current choice.
        for (String value : List.of("1.50", "2.00")) {
            ModelOdds model = new ModelOdds();
            model.setOddsID(value);
            model.setOddsValue(value);
            odds.add(model);
        }
        Bundle oddsPicked = new Bundle();
        // The picker opens over the settings fragment and writes the pick into the Bundle that is
        // passed in.
        OddsAdvFragment.show(from, odds, "1.50", oddsPicked, false);
        pick(home, "2.00");
        // The model picked is stored under TAG_UPDATED_ODD, and the settings fragment is visible
        // again after the pick.
        assertEquals("2.00", ((ModelOdds) oddsPicked.getSerializable(OddsAdvFragment.TAG_UPDATED_ODD)).oddsID);
        assertTrue(from.isVisible());

        ModelProbability seventy = new ModelProbability();
        seventy.setProbabilityID("70");
        seventy.setProbabilityValue("70%");
        Bundle probabilityPicked = new Bundle();
        ProbabilityFragment.show(from, new ArrayList<>(List.of(seventy)), "", probabilityPicked);
        pick(home, "70%");
        // The probability picker works the same way, storing its pick under
        // TAG_UPDATED_PROBABILITY.
        assertEquals("70", ((ModelProbability) probabilityPicked.getSerializable(ProbabilityFragment.TAG_UPDATED_PROBABILITY)).probabilityID);
        assertTrue(from.isVisible());
    }

    @Test
    public void aMarketsRefreshThatFailsStopsItsSpinner() {
        HomeActivity home = AppDriver.home();
        openNotificationSettings(home);
        home.findViewById(R.id.li_favoriteMarketsContainer).performClick();
        AppDriver.waitFor("the markets", () -> AppDriver.fragment(home, SettingsMarketsFragment.class) != null
                && AppDriver.findText(AppDriver.fragment(home, SettingsMarketsFragment.class).getView(), "Select All") != null);
        SwipeRefreshLayout spinner = AppDriver.fragment(home, SettingsMarketsFragment.class).getView().findViewById(R.id.swipeRefreshLayout);
        // The first load must have finished before the pull, or the later waits could pass on the
        // first load's end.
        AppDriver.waitFor("the first load", () -> !spinner.isRefreshing());

        // A token that is still refused after a refresh is an error, not a reason to refresh again.
        server.setRefuseTokens(true);
        AppDriver.pullToRefresh(spinner);
        AppDriver.waitFor("the refused refresh", () -> !spinner.isRefreshing());

        // With the server stopped, the refresh request fails, and the spinner must still stop.
        server.stop();
        AppDriver.pullToRefresh(spinner);
        AppDriver.waitFor("the refresh with no server", () -> !spinner.isRefreshing());
    }

    @Test
    public void aNewPushTokenIsStoredAndReachesTheServerWithTheSettings() {
        AppDriver.matchList(AppDriver.home());

        // The service is created directly and given a new token, as the platform would on a token
        // change.
        Robolectric.setupService(Stats24FireBaseInstanceIdService.class).onNewToken("push-token-42");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppDriver.launcherIntent()).setup().get();
        AppDriver.next(AppDriver.next(splash, NewsLetterTutorialActivity.class), HomeActivity.class);
        // On the next launch the settings reach the server with DeviceToken equal to the new
        // token.
        AppDriver.waitFor("the token on the server", () -> server.deviceSettings("") != null
                && server.deviceSettings("").get("DeviceToken").getAsString().equals("push-token-42"));
    }
}
