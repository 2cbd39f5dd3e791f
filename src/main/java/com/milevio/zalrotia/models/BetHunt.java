/*
 * Holds the Gson-mapped option lists for a bet hunt: odds, contest groups, bookmakers, markets,
 * probabilities, intervals, bet types and minimum odds per match, each starting as an empty list.
 * Helper methods move the entry whose id is zero to the front of a list, return the head of a list
 * or null, and hide every item by setting its visibility to View.GONE. isDataFetched is an
 * unannotated flag that callers set through setDataFetched.
 */
package com.milevio.zalrotia.models;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BetHunt implements Serializable {
    @SerializedName("Odds")
    public ArrayList<ModelOdds> odds = new ArrayList<>();
    @SerializedName("ContestGroups")
    public ArrayList<LeagueContestObject> leagues = new ArrayList<>();
    @SerializedName("Bookmakers")
    public ArrayList<ModelBookmakers> bookmakers = new ArrayList<>();
    @SerializedName("Markets")
    public ArrayList<MarketObject> markets = new ArrayList<>();
    @SerializedName("Probability")
    public ArrayList<ModelProbability> probabilities = new ArrayList<>();
    @SerializedName("Interval")
    public ArrayList<ModelOdds> intervals = new ArrayList<>();
    @SerializedName("BetTypes")
    public ArrayList<ModelOdds> betTypes = new ArrayList<>();
    @SerializedName("MinOddsPerMatch")
    public ArrayList<ModelOdds> minOddsPerMatch = new ArrayList<>();

    public boolean isDataFetched = false;

    /**
     * Moves the bookmaker whose id is "0" (ignoring case) to index 0 and keeps the others in
     * order; e.g. ids [5, 0, 7] become [0, 5, 7]. The method returns at once if that bookmaker is
     * already first. The list must be non-empty, since get(0) throws otherwise, and every
     * bookmakerID must be non-null.
     */
    public void bringAnyBookmakerToFirstIndex() {
        if (bookmakers.get(0).bookmakerID.equalsIgnoreCase("0"))
            return;
        else {
            for (ModelBookmakers bookmaker : bookmakers) {
                if (bookmaker.bookmakerID.equalsIgnoreCase("0")) {
                    // The break right after this remove and re-insert ends the for-each; going on
                    // iterating after changing the list would throw
                    // ConcurrentModificationException.
                    this.bookmakers.remove(bookmaker);
                    this.bookmakers.add(0, bookmaker);
                    break;
                }
            }
        }
    }

    /**
     * Same move for the contest group whose contestGroupId is 0; an empty list makes get(0) throw.
     */
    public void bringAnyLeagueToFirstIndex() {
        if (leagues.get(0).contestGroupId == 0)
            return;
        else {
            for (LeagueContestObject league : leagues) {
                if (league.contestGroupId == 0) {
                    this.leagues.remove(league);
                    this.leagues.add(0, league);
                    break;
                }
            }
        }
    }

    /**
     * Same move for the market whose marketId is 0; an empty list makes get(0) throw.
     */
    public void bringAnyMarketToFirstIndex() {
        if (markets.get(0).marketId == 0)
            return;
        else {
            for (MarketObject market : markets) {
                if (market.marketId == 0) {
                    this.markets.remove(market);
                    this.markets.add(0, market);
                    break;
                }
            }
        }
    }

    public void setDataFetched(boolean dataFetched) {
        isDataFetched = dataFetched;
    }

    public void setBetTypes(ArrayList<ModelOdds> betTypes) {
        this.betTypes = betTypes;
    }

    public void setLeagues(ArrayList<LeagueContestObject> leagues) {
        this.leagues = leagues;
    }

    public void setProbabilities(ArrayList<ModelProbability> probabilities) {
        this.probabilities = probabilities;
    }

    public void setMarkets(ArrayList<MarketObject> markets) {
        this.markets = markets;
    }

    public void setOdds(ArrayList<ModelOdds> odds) {
        this.odds = odds;
    }

    public void setBookmakers(ArrayList<ModelBookmakers> bookmakers) {
        this.bookmakers = bookmakers;
    }

    public boolean isDataFetched() {
        return isDataFetched;
    }

    /**
     * This getter and the ones below return the head of their list, or null when the list is null
     * or empty.
     */
    public ModelOdds getFirstOdd() {
        if (odds != null && odds.size() > 0)
            return odds.get(0);
        else
            return null;
    }

    public ModelOdds getFirstMinOdd() {
        if (minOddsPerMatch != null && minOddsPerMatch.size() > 0)
            return minOddsPerMatch.get(0);
        else
            return null;
    }

    /**
     * Returns index 1, the second bet type, so it gives null unless the list holds at least two
     * entries.
     */
    public ModelOdds getFirstBetType() {
        if (betTypes != null && betTypes.size() > 1)
            return betTypes.get(1);
        else
            return null;
    }

    public MarketObject getFirstMarket() {
        if (markets != null && markets.size() > 0)
            return markets.get(0);
        else
            return null;
    }

    public LeagueContestObject getFirstContestGroup() {
        if (leagues != null && leagues.size() > 0)
            return leagues.get(0);
        else
            return null;
    }

    public ModelBookmakers getFirstBookmaker() {
        if (bookmakers != null && bookmakers.size() > 0)
            return bookmakers.get(0);
        else
            return null;
    }

    public ModelProbability getFirstProbability() {
        if (probabilities != null && probabilities.size() > 0)
            return probabilities.get(0);
        else
            return null;
    }

    /**
     * Returns index 0 of betTypes, unlike getFirstBetType, which returns index 1.
     */
    public ModelOdds getFirstBettype() {
        if (betTypes != null && betTypes.size() > 0)
            return betTypes.get(0);
        else
            return null;
    }

    /**
     * A null or empty list is left untouched, here and in the two methods below.
     */
    public void resetAllMarketsVisibility() {
        if (markets != null && markets.size() > 0) {
            for (MarketObject marketObject : markets)
                marketObject.visibility = View.GONE;
        }
    }

    public void resetAllLeaguesVisibility() {
        if (leagues != null && leagues.size() > 0) {
            for (LeagueContestObject leagueContestObject : leagues)
                leagueContestObject.visibility = View.GONE;
        }
    }

    public void resetAllBookmakersVisibility() {
        if (bookmakers != null && bookmakers.size() > 0) {
            for (ModelBookmakers modelBookmakers : bookmakers)
                modelBookmakers.visibility = View.GONE;
        }
    }
}
