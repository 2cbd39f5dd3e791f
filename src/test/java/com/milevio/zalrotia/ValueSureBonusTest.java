/*
 * Drives the app through AppDriver against the `server` inherited from ServerTest, reading each
 * list row as its visible texts. The first test checks that value bets are ordered by expected
 * return and that scrolling loads a second page. It then checks that every sure-bet row's odds
 * imply a total probability under one and that the shown profit matches. The calculator tests open
 * the first sure bet's dialog, enter a stake, press calculate and compare each stake and payout
 * with stake / (odds × implied sum). The bonus test checks the offer count against the server's
 * enabled bookmakers and follows a review to its join link.
 */
package com.milevio.zalrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.fragments.BookMakerBonusDetailFragment;
import com.milevio.zalrotia.fragments.BookmakersBonusFragment;
import com.milevio.zalrotia.fragments.SureBetFragment;
import com.milevio.zalrotia.fragments.ValueBetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Value prices (value and sure bets), the sure-bet calculator and the bonus offers. */
@RunWith(RobolectricTestRunner.class)
public class ValueSureBonusTest extends ServerTest {

    /** The expected return of a value-bet row: its last "N%" (the first is the probability). */
    private static int expectedReturn(List<String> row) {
        // reduce((a, b) -> b) keeps the last matching token, so ["55%", "12%"] gives 12;
        // orElseThrow fails the test when a row has no percent token.
        return row.stream().filter(t -> t.matches("-?\\d+%")).reduce((a, b) -> b).map(t -> Integer.parseInt(t.replace("%", ""))).orElseThrow();
    }

    /** The three odds under 1, X and 2 of a sure-bet row. */
    private static double[] outcomes(List<String> row) {
        // Each odd is the token right after its label, and indexOf finds the label's first
        // occurrence in the row.
        return new double[] {Double.parseDouble(row.get(row.indexOf("1") + 1)), Double.parseDouble(row.get(row.indexOf("X") + 1)),
                Double.parseDouble(row.get(row.indexOf("2") + 1))};
    }

    @Test
    public void valuePricesListValueBetsBestFirstAndToggleToSureBets() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Value Prices");

        List<List<String>> values = AppDriver.screenRows(home, ValueBetFragment.class);
        for (int i = 1; i < values.size(); i++) {
            // Neighbouring rows must never increase in return; equal returns are allowed.
            assertTrue(values.get(i - 1) + " before " + values.get(i), expectedReturn(values.get(i - 1)) >= expectedReturn(values.get(i)));
        }
        RecyclerView list = AppDriver.screenList(home, ValueBetFragment.class);
        // Scrolling far past the end makes the list fetch more rows.
        list.scrollBy(0, 20000);
        int matches = server.matches(LocalDate.now(), 1).size();
        // The count must pass 20 but stay within the number of matches the server holds for today.
        AppDriver.waitFor("the second page", () -> list.getAdapter().getItemCount() > 20 && list.getAdapter().getItemCount() <= matches);

        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Sure bets");
        List<List<String>> sure = AppDriver.screenRows(home, SureBetFragment.class);
        for (List<String> row : sure) {
            double[] odds = outcomes(row);
            // The odds 2.1, 3.6 and 4.2 give 0.4762 + 0.2778 + 0.2381 = 0.9921, and a sum under
            // one is what makes a sure bet.
            double implied = 1 / odds[0] + 1 / odds[1] + 1 / odds[2];
            assertTrue(row.toString(), implied < 1);
            // The first token with one decimal and a percent sign is the profit; for 0.9921 it
            // should read about 0.8%. The 0.06 tolerance covers rounding to one decimal.
            double profit = Double.parseDouble(row.stream().filter(t -> t.matches("\\d+\\.\\d%")).findFirst().orElseThrow().replace("%", ""));
            assertEquals(row.toString(), (1 / implied - 1) * 100, profit, 0.06);
        }
    }

    /** Opens the first sure bet's calculator and returns it with that bet's row. */
    private static Dialog calculator(HomeActivity home) {
        AppDriver.drawerItem(home, "Value Prices");
        AppDriver.tap(home.findViewById(R.id.tabscontainer), "Sure bets");
        AppDriver.screenRows(home, SureBetFragment.class);
        AppDriver.tapRow(AppDriver.screenList(home, SureBetFragment.class), "Calculator");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static double shown(Dialog dialog, int id) {
        // Commas become dots so that comma-decimal locales still parse.
        return Double.parseDouble(((TextView) dialog.findViewById(id)).getText().toString().replace(',', '.'));
    }

    private static void calculate(Dialog dialog, String stake) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(stake);
        dialog.findViewById(R.id.btn_calculateBets).performClick();
        // Idling the main looper runs the UI work posted by the click before the test reads the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCalculatorSplitsTheStakeSoEveryOutcomePaysTheSame() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        Dialog dialog = calculator(home);
        double[] odds = outcomes(AppDriver.screenRows(home, SureBetFragment.class).get(0));
        double implied = 1 / odds[0] + 1 / odds[1] + 1 / odds[2];

        calculate(dialog, "250");

        int[] stakes = {R.id.tv_homeStake, R.id.tv_drawStake, R.id.tv_awayStake};
        int[] winnings = {R.id.tv_homeWinnings, R.id.tv_drawWinnings, R.id.tv_awayWinnings};
        for (int i = 0; i < 3; i++) {
            // With 250 and odds 2.1, the stake is 250 / (2.1 × 0.9921) ≈ 120.0, and 120.0 × 2.1 ≈
            // 252.0, which equals 250 / 0.9921. A 0.006 tolerance allows two-decimal rounding.
            assertEquals(250 / (odds[i] * implied), shown(dialog, stakes[i]), 0.006);
            assertEquals(250 / implied, shown(dialog, winnings[i]), 0.006);
        }
        assertEquals(250 / implied - 250, shown(dialog, R.id.tv_upperRatioValue), 0.006);
        // The percent text is that amount as a share of the stake.
        String percent = ((TextView) dialog.findViewById(R.id.tv_percentValue)).getText().toString();
        // The regex deletes everything through "to " and the closing "%)", which leaves only the
        // number.
        assertEquals((1 / implied - 1) * 100, Double.parseDouble(percent.replaceAll(".*to +|%\\)", "").replace(',', '.')), 0.006);

        // An empty stake must leave the previous split on screen.
        calculate(dialog, "");
        assertEquals(250 / (odds[0] * implied), shown(dialog, R.id.tv_homeStake), 0.006);
    }

    @Test
    public void inUkOddsTheCalculatorShowsFractionsAndStillSplitsByDecimalOdds() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        // The preference is set before the dialog opens so that the dialog is built in UK format.
        SharedPrefHandler.put("Stats_oddType", "UK");
        Dialog dialog = calculator(home);

        assertTrue(((TextView) dialog.findViewById(R.id.tv_homeOdds)).getText().toString().contains("/"));
        double stakes = shown(dialog, R.id.tv_homeStake) + shown(dialog, R.id.tv_drawStake) + shown(dialog, R.id.tv_awayStake);
        // With no stake entered, the three split stakes total 100; the 0.02 tolerance covers three
        // rounded values.
        assertEquals(100, stakes, 0.02);
        double paid = shown(dialog, R.id.tv_homeWinnings);
        assertTrue(paid > 100);
        assertEquals(paid, shown(dialog, R.id.tv_drawWinnings), 0.006);
        assertEquals(paid, shown(dialog, R.id.tv_awayWinnings), 0.006);
    }

    @Test
    public void bonusOffersListEachBookmakersOfferAndItsReview() {
        HomeActivity home = AppDriver.home();
        AppDriver.matchList(home);
        AppDriver.drawerItem(home, "Bonus Offers");

        List<List<String>> offers = AppDriver.screenRows(home, BookmakersBonusFragment.class);
        // Seven offers in all, less one for each bookmaker the server has disabled.
        assertEquals(7 - server.disabledBookmakers().size(), offers.size());
        assertEquals(List.of("Tri-Odds", "Bet 10, get 30 in free bets", "Read review", "Join now"), offers.get(0));

        AppDriver.tapRow(AppDriver.screenList(home, BookmakersBonusFragment.class), "Read review");
        AppDriver.waitFor("the review", () -> AppDriver.fragment(home, BookMakerBonusDetailFragment.class) != null);
        View review = AppDriver.fragment(home, BookMakerBonusDetailFragment.class).getView();
        AppDriver.waitFor("the offer's terms", () -> AppDriver.visibleTexts(review).stream().anyMatch(t -> t.contains("free bets expire after 7 days")));

        AppDriver.tap(review, "Join now");
        // "Join now" starts an activity whose data is the offer's join URL.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://tri-odds.example/join?offer=welcome30", intent.getDataString());
        // The review must still show text after the join link is opened.
        assertFalse(AppDriver.visibleTexts(review).isEmpty());
    }
}
