/*
 * Serializable container for one set of bet-hunt data: lists of bookmakers, leagues, odds, bet
 * types, markets and probabilities, plus a flag telling whether the data has been fetched. The
 * fields are public, so callers may use them directly or through the getters and setters, and both
 * routes share the same state. Setters keep the list reference they are given rather than copying
 * it, so later changes to that list show up here. Each getFirst method returns element 0 of its
 * list, or null when that list is null or empty.
 */
package com.zalrotia.stats24.classes;

import com.zalrotia.stats24.Models.ModelBookmakers;
import com.zalrotia.stats24.Models.ModelContestGroups;
import com.zalrotia.stats24.Models.ModelMarkets;
import com.zalrotia.stats24.Models.ModelOdds;
import com.zalrotia.stats24.Models.ModelProbability;

import java.io.Serializable;
import java.util.ArrayList;

public class BetHunt implements Serializable
{

    public ArrayList<ModelBookmakers> bookmakers;
    public ArrayList<ModelContestGroups> leagues;
    public ArrayList<ModelOdds> odds;
    /**
     * Bet types use the same ModelOdds type as odds but are kept in their own list.
     */
    public ArrayList<ModelOdds> betTypes;
    public ArrayList<ModelMarkets> markets;
    public ArrayList<ModelProbability> probabilities;
    /**
     * Starts false and changes only through setDataFetched or a direct write; nothing in this
     * class sets it.
     */
    public boolean isDataFetched = false;

    public ArrayList<ModelOdds> getBetTypes()
    {
        return betTypes;
    }

    public void setBetTypes(ArrayList<ModelOdds> betTypes)
    {
        this.betTypes = betTypes;
    }

    public boolean isDataFetched()
    {
        return isDataFetched;
    }

    public void setDataFetched(boolean dataFetched)
    {
        isDataFetched = dataFetched;
    }

    public ArrayList<ModelContestGroups> getLeagues()
    {
        return leagues;
    }

    public void setLeagues(ArrayList<ModelContestGroups> leagues)
    {
        this.leagues = leagues;
    }

    public ArrayList<ModelProbability> getProbabilities()
    {
        return probabilities;
    }

    public void setProbabilities(ArrayList<ModelProbability> probabilities)
    {
        this.probabilities = probabilities;
    }

    public ArrayList<ModelMarkets> getMarkets()
    {
        return markets;
    }

    public void setMarkets(ArrayList<ModelMarkets> markets)
    {
        this.markets = markets;
    }

    public ArrayList<ModelOdds> getOdds()
    {
        return odds;
    }

    public void setOdds(ArrayList<ModelOdds> odds)
    {
        this.odds = odds;
    }

    public ArrayList<ModelBookmakers> getBookmakers()
    {
        return bookmakers;
    }

    public void setBookmakers(ArrayList<ModelBookmakers> bookmakers)
    {
        this.bookmakers = bookmakers;
    }

    /**
     * Checking for null before size lets callers ask for the first odd before any list has been
     * set.
     */
    public ModelOdds getFirstOdd()
    {
        if (odds != null && odds.size() > 0)
        {
            return odds.get(0);
        }

        return null;
    }

    public ModelOdds getFirstBetType()
    {
        if (betTypes != null && betTypes.size() > 0)
        {
            return betTypes.get(0);
        }

        return null;
    }

    public ModelMarkets getFirstMarket()
    {
        if (markets != null && markets.size() > 0)
        {
            return markets.get(0);
        }

        return null;
    }

    public ModelContestGroups getFirstContestGroup()
    {
        if (leagues != null && leagues.size() > 0)
        {
            return leagues.get(0);
        }

        return null;
    }

    public ModelBookmakers getFirstBookmaker()
    {
        if (bookmakers != null && bookmakers.size() > 0)
        {
            return bookmakers.get(0);
        }

        return null;
    }

    public ModelProbability getFirstProbability()
    {
        if (probabilities != null && probabilities.size() > 0)
        {
            return probabilities.get(0);
        }

        return null;
    }

    /**
     * Same check and same result as getFirstBetType, both reading betTypes.
     */
    public ModelOdds getFirstBettype()
    {
        if (betTypes != null && betTypes.size() > 0)
        {
            return betTypes.get(0);
        }

        return null;
    }
}
