/*
 * Robolectric tests that drive HomeActivity against the stub server from ServerTest and read back
 * what the screens show: the acca hunt's filters, the basket's grouping by bookmaker, its sorting
 * and deletion, and the Bet Now links each bookmaker group opens. Screen rows come back as lists
 * of texts; groups parses them into a total plus each leg's percent and odd, and most checks
 * compare those numbers with the choices tapped. search must run after the hunt's choices are
 * loaded, and basketGroups opens every collapsed group before reading it.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.AdvanceResultFragment;
import com.milevio.zalrotia.fragments.BasketDetailsFragment;
import com.milevio.zalrotia.fragments.BetHuntFragment;
import com.milevio.zalrotia.fragments.MarketsGroupFragment;
import com.milevio.zalrotia.fragments.MarketsGroupItemFragment;
import com.milevio.zalrotia.fragments.MatchDetailsViewPagerFragment;
import com.milevio.zalrotia.models.MatchObject;
import com.milevio.zalrotia.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import stubserver.StubServer.MatchInfo;

/** The acca hunt, the basket and the bookmakers' Bet Now links. */
@RunWith(RobolectricTestRunner.class)
public class AccaHuntBasketTest extends ServerTest {

    /** A group of legs as a screen shows it: its total odds and each leg's probability and odd. */
    private record Group(double total, List<Integer> percents, List<Double> odds) {
    }

    /**
     * For example, the row [Arsenal, 64%, Over 1.5, 1.80, Total odds, 3.24] gives percent 64, odd
     * 1.80 and total 3.24.
     */
    private static List<Group> groups(List<List<String>> rows) {
        List<Group> groups = new ArrayList<>();
        for (List<String> row : rows) {
            List<Integer> percents = new ArrayList<>();
            List<Double> odds = new ArrayList<>();
            // The loop stops two texts short of the end because each odd sits two places after its
            // percent.
            for (int i = 0; i + 2 < row.size(); i++) {
                if (row.get(i).matches("\\d+%") && row.get(i + 2).matches("\\d+\\.\\d\\d")) {
                    percents.add(Integer.parseInt(row.get(i).replace("%", "")));
                    odds.add(Double.parseDouble(row.get(i + 2)));
                }
            }
            // Each row must contain the label Total odds with the total as the very next text.
            groups.add(new Group(Double.parseDouble(row.get(row.indexOf("Total odds") + 1)), percents, odds));
        }
        return groups;
    }

    private static void assertTotalIsTheProduct(Group group) {
        // The leg odds are multiplied starting from 1.0, so 1.80 and 1.80 give 3.24. The tolerance
        // allows 0.01 per leg, so 0.03 for three legs, since each shown odd has two decimals.
        double product = group.odds().stream().reduce(1.0, (a, b) -> a * b);
        assertEquals(group.toString(), product, group.total(), 0.01 * group.odds().size());
    }

    /**
     * Taps Search once the hunt has its choices (the button is off while they load, and the choices
     * hide until the saved settings come back), pre-match through the day after tomorrow.
     */
    private static void search(HomeActivity home) {
        AppDriver.waitFor("the hunt's choices", () -> {
            View search = home.findViewById(R.id.btn_search);
            return search != null && search.isShown() && search.isEnabled()
                    && AppDriver.fragment(home, BetHuntFragment.class).getView().findViewById(R.id.scrollView).isShown();
        });
        // When the to-date button is hidden, Search runs with whatever date range the screen
        // already has.
        if (home.findViewById(R.id.btnToDate).isShown()) {
            throughTheDayAfterTomorrow(home);
        }
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Search");
    }

    /**
     * Picks the day after tomorrow as the to-date, so that tomorrow's matches, all still to come,
     * take part whatever the time of day.
     */
    private static void throughTheDayAfterTomorrow(HomeActivity home) {
        home.findViewById(R.id.btnToDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence the minus one: the 5th of March is passed
        // as month 2.
        LocalDate day = LocalDate.now().plusDays(2);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date callback and any queued UI work finish before
        // Search is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHuntFindsPerBookmakerAnAccumulatorReachingTheTotalOdds() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Acca Hunt");
        // Waits on the 5+ text because the choices appear only after they have loaded.
        AppDriver.waitFor("the hunt's choices", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "5+") != null);

        // 5+ sets a minimum total of 5 and 60% a minimum leg probability; the loop below checks
        // both on every group.
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "5+");
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "60%");
        search(home);

        List<Group> groups = groups(AppDriver.screenRows(home, AdvanceResultFragment.class));
        assertFalse(groups.isEmpty());
        for (Group group : groups) {
            assertTrue(group.toString(), group.total() >= 5);
            assertTrue(group.toString(), group.percents().stream().allMatch(p -> p >= 60));
            assertTotalIsTheProduct(group);
        }
    }

    @Test
    public void marketsPickedForTheHuntAreTheOnlyOnesItsLegsUse() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Acca Hunt");
        AppDriver.waitFor("the hunt's choices", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "Markets") != null);

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Markets");
        AppDriver.tapRow(AppDriver.screenList(home, MarketsGroupFragment.class), "Goals");
        // The result is ignored; the call is made before the rows of the item fragment are tapped.
        AppDriver.screenRows(home, MarketsGroupItemFragment.class);
        AppDriver.tapRow(AppDriver.screenList(home, MarketsGroupItemFragment.class), "Over 1.5 Goals");
        AppDriver.tapRow(AppDriver.screenList(home, MarketsGroupItemFragment.class), "Under 3.5 Goals");
        // Back to the market groups, then back to the hunt, which kept its state.
        home.onBackPressed();
        home.onBackPressed();
        search(home);

        List<List<String>> rows = AppDriver.screenRows(home, AdvanceResultFragment.class);
        for (List<String> row : rows) {
            // The row's leg count comes from its odds, and the two picked market names must appear
            // exactly that many times, so a three-leg row names them three times.
            long legs = groups(List.of(row)).get(0).odds().size();
            long ofThem = row.stream().filter(t -> t.equals("Over 1.5 Goals") || t.equals("Under 3.5 Goals")).count();
            assertEquals(row.toString(), legs, ofThem);
        }
    }

    @Test
    public void inPlaySingleBetsListEachLiveLegOnItsOwn() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Acca Hunt");
        // The pre-match choices are loaded first, so no late pre-match reply lands after the switch.
        AppDriver.waitFor("the hunt's choices", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "5+") != null);
        // The in-play switch changes the offered bet types; Single bets appears only once they
        // have loaded.
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "In-play");
        AppDriver.waitFor("the bet types", () -> AppDriver.findText(home.findViewById(R.id.tabscontainer), "Single bets") != null);

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Single bets");
        search(home);

        List<Group> groups = groups(AppDriver.screenRows(home, AdvanceResultFragment.class));
        assertFalse(groups.isEmpty());
        for (Group group : groups) {
            // A single bet has one leg, so its total must equal that leg's odd.
            assertEquals(group.toString(), 1, group.odds().size());
            assertEquals(group.odds().get(0), group.total(), 0.001);
        }
    }

    /** Adds the first rows' selections on Home, one per match, and returns those matches' rows. */
    private List<List<String>> addSelections(HomeActivity home, int count) {
        // Taps + Betslip count times; afterwards exactly count rows must read In Betslip, so each
        // tap must have added a different match.
        List<List<String>> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AppDriver.tapRow(AppDriver.matchList(home), "+ Betslip");
        }
        for (List<String> row : AppDriver.rowTexts(AppDriver.matchList(home))) {
            if (row.contains("In Betslip")) {
                added.add(row);
            }
        }
        assertEquals(count, added.size());
        return added;
    }

    /** The basket's bookmaker groups, each opened to show its selections. */
    private static List<Group> basketGroups(HomeActivity home) {
        AppDriver.screenRows(home, BasketDetailsFragment.class);
        RecyclerView list = AppDriver.screenList(home, BasketDetailsFragment.class);
        List<List<String>> rows = new ArrayList<>();
        // A group whose leg list is hidden is opened first, and its row is fetched again after the
        // click so the view that now shows the legs is the one read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View group = AppDriver.row(list, i);
            if (!group.findViewById(R.id.rcv_basketMatchesListView).isShown()) {
                group.findViewById(R.id.tvNumberOfItemsInList).performClick();
                group = AppDriver.row(list, i);
            }
            rows.add(AppDriver.visibleTexts(group));
        }
        return groups(rows);
    }

    private static String basketCounter(HomeActivity home) {
        TextView counter = home.findViewById(R.id.notificationsCounterBasketTV);
        // An invisible counter reads as the empty string, which the tests take to mean an empty
        // basket.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }

    @Test
    public void aMatchInTheBasketForTwoMarketsIsInItForEach() {
        // The same match 7 is saved for two markets, 51 and 55; after both are saved, each must
        // still be recognised as a favourite.
        MatchObject overGoals = new MatchObject();
        overGoals.matchId = 7;
        overGoals.marketId = 51;
        MatchObject bothScore = new MatchObject();
        bothScore.matchId = 7;
        bothScore.marketId = 55;
        SharedPrefHandler.addFavorite(overGoals);
        SharedPrefHandler.addFavorite(bothScore);

        assertTrue(Utils.checkIfMatchIsFavourite(overGoals));
        assertTrue(Utils.checkIfMatchIsFavourite(bothScore));
    }

    @Test
    public void theBasketGroupsByBookmakerSortsAndRemoves() {
        HomeActivity home = AppDriver.home();
        addSelections(home, 3);
        assertEquals("3", basketCounter(home));
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");

        List<Group> highestFirst = basketGroups(home);
        // One group per bookmaker: seven minus those the stub server has disabled, so two disabled
        // bookmakers leave 5 groups.
        int offering = 7 - server.disabledBookmakers().size();
        assertEquals(offering, highestFirst.size());
        for (int i = 0; i < highestFirst.size(); i++) {
            assertTotalIsTheProduct(highestFirst.get(i));
            // The default order is highest total first, so no total may exceed the one before it.
            assertTrue(i == 0 || highestFirst.get(i - 1).total() >= highestFirst.get(i).total());
        }
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Lowest odds");
        List<Double> lowestFirst = basketGroups(home).stream().map(Group::total).toList();
        // Lowest odds must show the same totals in ascending order.
        assertEquals(highestFirst.stream().map(Group::total).sorted().toList(), lowestFirst);

        // Removing one of the three selections must drop the counter to 2.
        AppDriver.tapRow(AppDriver.screenList(home, BasketDetailsFragment.class), "Remove");
        AppDriver.waitFor("two left", () -> basketCounter(home).equals("2"));

        // Waits until the first group's texts include 2, so the view is up to date before
        // deleting.
        AppDriver.waitFor("the groups of two", () -> AppDriver.screenRows(home, BasketDetailsFragment.class).get(0).contains("2"));
        // Deleting from the first group's row must empty the basket, as the wait below requires.
        AppDriver.screenList(home, BasketDetailsFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteMatch).performClick();
        AppDriver.waitFor("an empty basket", () -> basketCounter(home).isEmpty());
    }

    @Test
    public void deleteAllAsksFirstThenEmptiesTheBasket() {
        HomeActivity home = AppDriver.home();
        addSelections(home, 1);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");
        AppDriver.screenRows(home, BasketDetailsFragment.class);

        home.findViewById(R.id.deleteIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is showing and the counter is still 1, so nothing is deleted before Yes is
        // confirmed.
        assertTrue(dialog.isShowing());
        assertEquals("1", basketCounter(home));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppDriver.waitFor("an empty basket", () -> basketCounter(home).isEmpty());
        assertTrue(AppDriver.visibleTexts(home.findViewById(R.id.tabscontainer)).contains("Your basket is empty"));
    }

    @Test
    public void aBasketThatCannotLoadSaysSoAndNotThatItIsEmpty() {
        HomeActivity home = AppDriver.home();
        addSelections(home, 1);
        // The server is stopped after the selection is saved, so the basket's load fails.
        server.stop();
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");

        AppDriver.waitFor("the basket's message", () -> {
            BasketDetailsFragment basket = AppDriver.fragment(home, BasketDetailsFragment.class);
            return basket != null && basket.getView().findViewById(R.id.tv_noRecordFound).isShown();
        });
        TextView message = AppDriver.fragment(home, BasketDetailsFragment.class).getView().findViewById(R.id.tv_noRecordFound);
        assertEquals("Cannot connect internet. Please reconnect and try again later", message.getText().toString());
    }

    @Test
    public void aMatchOpenedFromTheBasketStaysOpenWhenTheAppComesBack() {
        HomeActivity home = AppDriver.home();
        addSelections(home, 1);
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");
        basketGroups(home);
        RecyclerView legs = AppDriver.row(AppDriver.screenList(home, BasketDetailsFragment.class), 0).findViewById(R.id.rcv_basketMatchesListView);
        AppDriver.row(legs, 0).findViewById(R.id.li_matchInfoLayout).performClick();
        AppDriver.waitFor("the match's details", () -> AppDriver.fragment(home, MatchDetailsViewPagerFragment.class) != null);

        // Pausing and resuming the activity stands for leaving the app and returning; idling runs
        // the resume work before the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        shadowOf(Looper.getMainLooper()).idle();
        MatchDetailsViewPagerFragment details = AppDriver.fragment(home, MatchDetailsViewPagerFragment.class);
        assertTrue(details != null && details.isVisible());
    }

    @Test
    public void betNowOpensEachBookmakersOwnSlipLink() {
        HomeActivity home = AppDriver.home();
        // Each added row is mapped back to its match id through its home and away names, and to
        // the market name it shows; these build the expected slip ids.
        List<MatchInfo> today = server.matches(LocalDate.now(), 1);
        List<Integer> matchIds = new ArrayList<>();
        List<String> marketNames = new ArrayList<>();
        for (List<String> row : addSelections(home, 2)) {
            matchIds.add(today.stream().filter(m -> row.contains(m.home()) && row.contains(m.away())).findFirst().orElseThrow().id());
            marketNames.add(server.marketNames(1).stream().filter(row::contains).findFirst().orElseThrow());
        }
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Basket");
        List<Group> groups = basketGroups(home);

        Map<String, Group> opened = new HashMap<>();
        RecyclerView list = AppDriver.screenList(home, BasketDetailsFragment.class);
        for (int i = 0; i < groups.size(); i++) {
            AppDriver.row(list, i).findViewById(R.id.tv_betNow).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.put(intent.getDataString(), groups.get(i));
        }

        // For a bookmaker id, gives the slip ids of the two selections in leg order.
        Function<Integer, List<String>> slips = bookmaker -> List.of(
                server.betSlipId(matchIds.get(0), marketNames.get(0), bookmaker), server.betSlipId(matchIds.get(1), marketNames.get(1), bookmaker));
        String bet365Prefix = "https://mobile.bet365.com/AddToInstantBetSlip.aspx?bs=";
        Group bet365 = opened.entrySet().stream().filter(e -> e.getKey().startsWith(bet365Prefix)).findFirst().orElseThrow().getValue();
        List<String> bet365Legs = new ArrayList<>();
        // The bet365 link pairs each slip id of bookmaker 23 with the group's shown odd, e.g.
        // id~1.80, and joins the pairs with |.
        for (int i = 0; i < 2; i++) {
            // Locale.ROOT keeps the decimal point a dot whatever the default locale.
            bet365Legs.add(slips.apply(23).get(i) + "~" + String.format(Locale.ROOT, "%.2f", bet365.odds().get(i)));
        }
        // Each link joins the same two selections' slip ids with its own separator: a dash,
        // nothing, |, a comma inside brackets, or ,p,.
        Set<String> expected = Set.of(
                "https://sports.betway.com/outcomes/" + String.join("-", slips.apply(1)) + "?s=bw31422&a=1387975032846212",
                "https://www.betbright.com/deeplink/btag/" + String.join("", slips.apply(3)) + "?btag=a_72b_12",
                bet365Prefix + String.join("|", bet365Legs) + "&affiliatecode=365_361328",
                "http://www.betvictor.com/sports/en/coupon/remotes?outcomeids=[" + String.join(",", slips.apply(136)) + "]&btagid=a_34618b_2085",
                "http://adserving.unibet.com/redirect.aspx?pid=402571&bid=23794&unibetTarget=/betting%23/event/1002751257/coupon/combination,"
                        + String.join(",p,", slips.apply(141)) + ",p,[0]");
        assertTrue(opened.keySet() + " holds " + expected, opened.keySet().containsAll(expected));
        Set<String> others = new HashSet<>(opened.keySet());
        others.removeAll(expected);
        // Exactly one opened link falls outside the expected set, and it must end with only the
        // first leg's slip id for bookmaker 120.
        assertEquals(1, others.size());
        assertTrue(others + " is bookmaker 120's own link to the first leg", others.iterator().next().endsWith("bet?selection=" + slips.apply(120).get(0)));
    }

    @Test
    public void inStoreReviewNoBetslipShowsAndBetNowOpensNothing() {
        server.setReviewMode(true);
        HomeActivity home = AppDriver.home();

        // With review mode on, no match row may offer + Betslip.
        assertTrue(AppDriver.rowTexts(AppDriver.matchList(home)).stream().noneMatch(row -> row.contains("+ Betslip")));
        AppDriver.tap(home.findViewById(R.id.realtabcontent), "Acca Hunt");
        search(home);
        AppDriver.screenRows(home, AdvanceResultFragment.class);
        AppDriver.tapRow(AppDriver.screenList(home, AdvanceResultFragment.class), "Bet Now");
        // getNextStartedActivity returns null when no activity was started, so any link that Bet
        // Now opened would fail here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
