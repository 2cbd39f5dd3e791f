/*
 * Opens a bookmaker's bet slip or page in an external viewer for a BookMakerObject and its
 * matches. betNowPressed rounds the bookmaker id to an int, stores the object in mBookMakerObject
 * and switches on the UrlBuilderToBetNow constants. Most of the open* methods then read the stored
 * object's matches, gather their BetSlipId values and ask UrlBuilderToBetNow for an address, and
 * openStaticPage fires an ACTION_VIEW intent. The PrefHideShowFlag preference, which defaults to
 * true, gates both the dispatch and the final launch.
 */
package com.milevio.zalrotia.utilities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.milevio.zalrotia.MainApplication;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.common.UrlBuilderToBetNow;
import com.milevio.zalrotia.models.BookMakerObject;
import com.milevio.zalrotia.models.MatchObject;

public class BetNowUtils {

    /**
     * Holds the object from the latest betNowPressed call. The slip-building methods read their
     * matches from here, so it must be set before they run.
     */
    BookMakerObject mBookMakerObject;

    public void betNowPressed(BookMakerObject bookMakerObject) {

        // When the preference is false, nothing happens; a preference that was never stored counts
        // as true.
        if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag,true)) {
            // The id is parsed as a double and rounded, so "23" and "23.0" both map to BET_365_ID.
            int bookmakerTag = (int) Math.round(ObjectsConvertorUtils.getDoubleValue(bookMakerObject.bookMakerId));
            // Stored before the switch because the methods it calls read this field, not a
            // parameter.
            mBookMakerObject = bookMakerObject;
            switch (bookmakerTag) {
                case UrlBuilderToBetNow.betWay:
                    openBetWay();
                    break;
                case UrlBuilderToBetNow.Boylesports:
                    openStaticPage("http://www.boylesports.com/addbet?idfiacampaign=2041&id=449509821.1");
                    break;
                case UrlBuilderToBetNow.betBright:
                    openBetBrightPage();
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
                case UrlBuilderToBetNow.MY_BET:
                    openMyBet();
                    break;
                // Shares the handler with case betWay.
                case UrlBuilderToBetNow.TenBet:
                    openBetWay();
                    break;

                case UrlBuilderToBetNow.Bet_Victor:
                    openBetVictor();
                    break;
                case UrlBuilderToBetNow.twelveBet:
                    openStaticPage("http://12bet.sbtech.com/goto.aspx?LineID=R45863593&&btag=a_3080b_920");
                    break;

                case UrlBuilderToBetNow.UNI_BET:
                    openUniBet();
                    break;
                default:
                    // Ids with no case fall back to the first match's bookmakerLink, which needs
                    // at least one match. A link that is empty after trimming opens nothing.
                    String webAddress = bookMakerObject.getMatchesArray().get(0).bookmakerLink;
                    if (webAddress.trim().length() > 0) {
                        openStaticPage(webAddress);
                    }
                    break;
            }
        }
    }

    public void openBet365() {

        // sRefs and sOdds are filled in step, so index i of both describes the same match.
        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];
        String[] sOdds = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
            sOdds[i] = matchObject.odd;
        }

        String webAddress = UrlBuilderToBetNow.Bets65UrlBuilder(sRefs, sOdds);
        openStaticPage(webAddress);

    }

    /**
     * Collects every match's BetSlipId in list order for this builder. openTitanBet, openUniBet,
     * openBetAtHome, openMyBet and openBetWay follow the same pattern, each with its own builder.
     */
    public void openBetVictor() {

        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }
        String webAddress = UrlBuilderToBetNow.BetVictorUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    public void openTitanBet() {

        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }

        String webAddress = UrlBuilderToBetNow.TitanBetUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    public void openUniBet() {

        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }

        String webAddress = UrlBuilderToBetNow.UniBetUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    public void openBetAtHome() {

        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }

        String webAddress = UrlBuilderToBetNow.BetAtHomeUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    public void openMyBet() {
        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }

        String webAddress = UrlBuilderToBetNow.MyBetUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    /**
     * Reached from two switch cases in betNowPressed.
     */
    public void openBetWay() {
        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            sRefs[i] = matchObject.BetSlipId;
        }
        String webAddress = UrlBuilderToBetNow.BetWayUrlBuilder(sRefs);
        openStaticPage(webAddress);
    }

    public void openBetBrightPage() {
        String[] sRefs = new String[mBookMakerObject.getMatchesArray().size()];

        String webAddress = "https://www.betbright.com/deeplink/btag/";

        // Slip ids are appended back to back with no separator onto the fixed base path, then the
        // fixed query string is added.
        for (int i = 0; i < mBookMakerObject.getMatchesArray().size(); i++) {
            MatchObject matchObject = mBookMakerObject.getMatchesArray().get(i);
            webAddress += matchObject.BetSlipId;
        }
        webAddress += "?btag=a_72b_12";

        openStaticPage(webAddress);
    }

    /**
     * Repeats the preference check, so callers that reach this method without going through
     * betNowPressed are gated too.
     */
    public void openStaticPage(String webAddress) {


        if (SharedPrefHandler.getBoolean(Constants.PrefHideShowFlag,true)) {
            Uri intentUri = Uri.parse(webAddress);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(intentUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                MainApplication.getAppActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainApplication.getAppActivity(), "Cannot open this link", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
