/*
 * Orders margin objects alphabetically by bet name with case-sensitive String.compareTo. A null
 * name throws.
 */
package com.zalrotia.stats24.Comparaters;

import com.milevio.zalrotia.models.MarketWinningMarginObject;

import java.util.Comparator;

public class CompareBetname implements Comparator<MarketWinningMarginObject> {

    @Override
    public int compare(MarketWinningMarginObject o1, MarketWinningMarginObject o2) {
        return o1.betName.compareTo(o2.betName);
    }
}
