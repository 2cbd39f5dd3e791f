/*
 * Turns a bookmaker selection into a web link and opens it in a browser. betNowPressed reads the
 * bookmaker id, stores the object in mBookMakerObject and picks a per-bookmaker link builder. Each
 * builder method walks the stored matches, collects their bet slip ids (and, in one case, their
 * odds) and hands the finished URL to openStaticPage. The builder methods read mBookMakerObject,
 * so betNowPressed must run before any of them is called directly.
 */
package com.zalrotia.stats24;

import android.content.Intent;
import android.net.Uri;

import com.zalrotia.stats24.Common.UrlBuilderToBetNow;
import com.zalrotia.stats24.Models.BookMakerObject;
import com.zalrotia.stats24.Models.MatchObject;

public class BetNowUtils {

    /**
     * Set by betNowPressed and read by the link builder methods below; it is null until then.
     */
    BookMakerObject mBookMakerObject;

    public void betNowPressed(BookMakerObject bookMakerObject) {

        // The id arrives as text and may carry a decimal part, so it is parsed as a double and
        // truncated: "7.0" gives 7, and "7.9" also gives 7. A null or non-numeric id makes
        // parseDouble throw.
        double bookmakerIDInDouble = Double.parseDouble(bookMakerObject.bookmakerId);

        int bookmakerID = (int) bookmakerIDInDouble;
        mBookMakerObject = bookMakerObject;

        switch (bookmakerID) {
            case UrlBuilderToBetNow.twelveBet:
                openStaticPage("http://12bet.sbtech.com/goto.aspx?LineID=R45863593&&btag=a_3080b_920");
                break;
            case UrlBuilderToBetNow.betWay:
                openBetWay();
                break;
            case UrlBuilderToBetNow.Boylesports:
                openStaticPage("http://www.boylesports.com/addbet?idfiacampaign=2041&id=449509821.1");
                break;
            case UrlBuilderToBetNow.TITAN_BET:
                openTitanBet();
                break;

            case UrlBuilderToBetNow.BET_AT_HOME:
                openBetAtHome();
                break;
            case UrlBuilderToBetNow.BET_365_ID:
                openBet365();
                break;

            case UrlBuilderToBetNow.betBright:
                openBetBrightPage();
                break;

            case UrlBuilderToBetNow.MY_BET:
                openMyBet();
                break;

            case UrlBuilderToBetNow.TenBet:
                openBetWay();
                break;
            case UrlBuilderToBetNow.UNI_BET:
                openUniBet();
                break;


            case UrlBuilderToBetNow.Bet_Victor:
                openBetVictor();
                break;


            // Ids without a dedicated builder fall back to the link stored on the first match, so
            // the match list must hold at least one element. A blank or whitespace-only link opens
            // nothing.
            default:

                MatchObject matchObject = bookMakerObject.getMatchesArray().get(0);

                String prefix = matchObject.bookmakerLink;

                if(prefix.trim().length() > 0)
                {
                    openStaticPage(prefix);
                }
        }
    }


    public void openBet365() {
        // The two arrays share indexes: slot i of each holds the bet slip id and the odd of match
        // i, and the builder receives them as parallel arrays.
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        String[] odds = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
            odds[index] = matchObject.odd;
        }
        openStaticPage(UrlBuilderToBetNow.Bets65UrlBuilder(legs, odds));
    }

    public void openBetVictor() {
        // Only bet slip ids are collected here, one entry per match in list order.
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.BetVictorUrlBuilder(legs));
    }

    public void openTitanBet() {
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.TitanBetUrlBuilder(legs));
    }

    public void openUniBet() {
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.UniBetUrlBuilder(legs));
    }

    public void openBetAtHome() {
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.BetAtHomeUrlBuilder(legs));
    }

    public void openMyBet() {
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.MyBetUrlBuilder(legs));
    }

    public void openBetWay() {
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            legs[index] = matchObject.BetSlipId;
        }
        openStaticPage(UrlBuilderToBetNow.BetWayUrlBuilder(legs));
    }

    public void openBetBrightPage(){
        String[] legs = new String[mBookMakerObject.getMatchesArray().size()];
        // Bet slip ids are appended directly after the base path with no separator, and the fixed
        // query string follows. For example, two matches with ids a and b put "ab" after the base
        // path.
        String url = "https://www.betbright.com/deeplink/btag/";
        for (int index = 0; index < mBookMakerObject.getMatchesArray().size(); index++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(index);
            url += matchObject.BetSlipId;
        }
        url += "?btag=a_72b_12";
        openStaticPage(url);
    }


    /**
     * The URL is wrapped in an ACTION_VIEW intent so the system picks an app that can show it. The
     * launch goes through the activity stored in MainApplication, which HomeActivity registers in
     * its onCreate. FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
     */
    public void openStaticPage(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getAppActivity().startActivity(launchBrowser);


    }

}
