/*
 * Builds a MarketObject from a match by copying its market id and name; a null match gives null.
 */
package com.zalrotia.stats24.Common;

import com.zalrotia.stats24.Models.MarketObject;
import com.zalrotia.stats24.Models.MatchObject;

import java.util.ArrayList;

public class ObjectsConvertorUtils {

    public static MarketObject fetchMarketObjectForDetails(MatchObject match) {
        if (match == null) return null;
        MarketObject market = new MarketObject();
        market.marketId = match.marketId;
        market.marketName = match.marketName;
        // Starts with an empty list instead of carrying over any matches.
        market.setMatchesArray(new ArrayList<>());
        return market;
    }

}
