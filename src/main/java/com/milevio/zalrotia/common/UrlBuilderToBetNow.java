/*
 * Builds outbound bet-slip link strings by wrapping caller-supplied selection ids between a fixed
 * prefix and, for some builders, a fixed suffix. Each builder walks the selections array in order,
 * appends each id, and puts its own separator between neighbours, so the ids keep the caller's
 * order. The class holds no mutable state; every method is static and returns a new string. Ids
 * are inserted as given, with no escaping.
 */
package com.milevio.zalrotia.common;

public class UrlBuilderToBetNow {
    /**
     * Public integer ids, all with distinct values; none of the builders below reads them.
     */
    public static final int betWay = 1;
    public static final int Boylesports = 2;
    public static final int betBright = 3;
    public static final int Coral = 5;
    public static final int TenBet = 117;
    public static final int twelveBet = 118;
    public static final int Bet_Victor = 136;
    public static final int UNI_BET = 141;
    public static final int BET_AT_HOME = 14;
    public static final int TITAN_BET = 20;
    public static final int BET_365_ID = 23;
    public static final int one38Dotcom = 21;
    public static final int MY_BET = 33;

    /**
     * Fixed prefix and suffix strings for the builders; a builder with no matching END constant
     * returns right after its last selection.
     */
    private static final String BET_WAY_START = "https://sports.betway.com/outcomes/";
    private static final String BET_WAY_END = "?s=bw31422&a=1387975032846212";
    private static final String BET_365_START ="https://mobile.bet365.com/AddToInstantBetSlip.aspx?bs=";
    private static final String BET_365_END= "&affiliatecode=365_361328";
    private static final String BET_VICTOR_START = "http://www.betvictor.com/sports/en/coupon/remotes?outcomeids=[";
    private static final String BET_VICTOR_END= "]&btagid=a_34618b_2085";
    private static final String UNI_BET_START = "http://adserving.unibet.com/redirect.aspx?pid=402571&bid=23794&unibetTarget=/betting%23/event/1002751257/coupon/combination,";
    private static final String UNI_BET_END= ",p,[0]";
    private static final String BET_AT_HOME_START ="https://affiliates.bet-at-home.com/processing/clickthrgh.asp?btag=a_80749b_34009&lang=EN&odddata=";
    private static final String MY_BET_START ="http://media.mybet.com/redirect.aspx?pid=76235&bid=3818&stake=5";
    private static final String TITAN_BET_START ="http://online.titanbet.co.uk/promoRedirect?key=ej0yMTkzNDUyNjkyJmw9MjE5MzQ1NTM4MiZwPTEwMjk3MzE%3D&";
    private static final String TITAN_BET_END= "&_key=betslip.do_deep_link_add_selns&lang=en";

    /**
     * Pairs each selection with the odds at the same index as "sel~odd" and joins the pairs with
     * "|", so {"a","b"} with {"1.5","3"} gives prefix + "a~1.5|b~3" + suffix. odds must be at
     * least as long as Selections or an ArrayIndexOutOfBoundsException is thrown; an empty
     * Selections yields just prefix + suffix.
     */
    public static String Bets65UrlBuilder(String[] Selections, String[] odds) {
        String Bets65Url = BET_365_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];
            String ODD = odds[i];

            Bets65Url = Bets65Url + Selection + "~"+odds[i];
            // The separator goes only between entries, never after the last one; the other joining
            // builders use the same check.
            if (i != Selections.length - 1)
                Bets65Url = Bets65Url + "|";
        }

        Bets65Url = Bets65Url + BET_365_END;

        return Bets65Url;
    }

    /**
     * Joins ids with commas inside the brackets that end the prefix and start the suffix, so
     * {"x","y"} becomes "[x,y]".
     */
    public static String BetVictorUrlBuilder(String[] Selections) {
        String BetVictorUrl = BET_VICTOR_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            BetVictorUrl = BetVictorUrl + Selection;
            if (i != Selections.length - 1)
                BetVictorUrl = BetVictorUrl + ",";
        }

        BetVictorUrl = BetVictorUrl + BET_VICTOR_END;

        return BetVictorUrl;
    }
    /**
     * Emits one query parameter per selection; the prefix already ends with "&", so the first
     * parameter follows it directly.
     */
    public static String TitanBetUrlBuilder(String[] Selections) {
        String TitanBetUrl = TITAN_BET_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            // The first key is bet_ref with no number, and later keys are bet_ref1, bet_ref2 and
            // so on, so {"a","b","c"} gives "bet_ref=a&bet_ref1=b&bet_ref2=c".
            if (i!= 0)
                TitanBetUrl = TitanBetUrl+ "bet_ref"+i+"="+Selection;
            else
                TitanBetUrl = TitanBetUrl+ "bet_ref="+Selection;
            if (i != Selections.length - 1)
                TitanBetUrl = TitanBetUrl + "&";
        }

        TitanBetUrl = TitanBetUrl + TITAN_BET_END;

        return TitanBetUrl;
    }

    /**
     * With ",p," between ids and ",p,[0]" as the suffix, {"a","b"} ends in "a,p,b,p,[0]" and a
     * single id gives "a,p,[0]".
     */
    public static String UniBetUrlBuilder(String[] Selections) {
        String UniBetUrl = UNI_BET_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            UniBetUrl = UniBetUrl + Selection;
            if (i != Selections.length - 1)
                UniBetUrl = UniBetUrl + ",p,";
        }

        UniBetUrl = UniBetUrl + UNI_BET_END;

        return UniBetUrl;
    }

    /**
     * Joins ids with "-" and appends nothing after the last one.
     */
    public static String BetAtHomeUrlBuilder(String[] Selections) {
        String BetAtHomeUrl = BET_AT_HOME_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            BetAtHomeUrl = BetAtHomeUrl + Selection;
            if (i != Selections.length - 1)
                BetAtHomeUrl = BetAtHomeUrl + "-";
        }

        return BetAtHomeUrl;
    }

    /**
     * Puts "&" before every selection, the first included, and a literal "0.00" after each, so
     * {"a"} adds "&a0.00"; an empty array returns the prefix alone.
     */
    public static String MyBetUrlBuilder(String[] Selections) {
        String MyBetUrl = MY_BET_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            MyBetUrl = MyBetUrl + "&"+Selection+"0.00";
        }

        return MyBetUrl;
    }

    /**
     * Joins ids with "-" between the prefix and the suffix; an empty array yields prefix + suffix.
     */
    public static String BetWayUrlBuilder(String[] Selections) {

        String BetWayUrl = BET_WAY_START;

        for (int i = 0; i<Selections.length; i++) {
            String Selection = Selections[i];

            BetWayUrl = BetWayUrl + Selection;
            if (i != Selections.length - 1)
                BetWayUrl = BetWayUrl + "-";
        }

        BetWayUrl = BetWayUrl + BET_WAY_END;

        return BetWayUrl;
    }
    /**
     * Returns one fixed link and takes no selections.
     */
    public static String getCoralUrl() {
        return "http://affiliate.coral.co.uk/processing/clickthrgh.asp?btag=a_11820b_7";
    }

}
